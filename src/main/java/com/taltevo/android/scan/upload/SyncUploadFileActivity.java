/*
 * Shows the result of sending one upload-info request built from a JSON string and an upload id
 * passed in the launch intent. onCreate parses the JSON into BusinessUploadInfo, shows a loading
 * state and sends the request with this activity as its callback. onRestComplete or onRestError
 * then reveals the success or failure panel. The isSuccess flag set by those callbacks decides
 * back handling: after success, back and home ask for confirmation, otherwise back leaves
 * directly. The complete button posts SyncFileCompleteEvent with the upload id before finishing.
 */
package com.taltevo.android.scan.upload;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.scan.upload.request.SignalScanEventRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.NetworkSdkPreferences;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.contentserver.UploadFileInfoCommand;

import org.greenrobot.eventbus.EventBus;

public class SyncUploadFileActivity extends BaseFragmentActivity implements RestCallback {

    private FrameLayout mRoot, mLayoutContent;
    private UiProgress mUiProgress;

    private View mLayoutSuccess, mLayoutFailed;
    private TextView mBtnRetryScan;
    private TextView mTvTaskId;
    private TextView mBtnUploadComplete;
    private TextView mTvFailedDes;

    private static final String KEY_JSON_STRING = "jsonString";
    private static final String KEY_UPLOAD_ID = "uploadId";
    private BusinessUploadInfo mBusinessUploadInfo;

    private String mUploadId;

    private boolean isSuccess;

    /**
     * Puts the serialized BusinessUploadInfo and the upload id in the intent as extras; parseData
     * reads them back under the same keys.
     */
    public static void actionActivity(Context context, String jsonString, String uploadId){
        Intent intent = new Intent(context, SyncUploadFileActivity.class);
        intent.putExtra(KEY_JSON_STRING, jsonString);
        intent.putExtra(KEY_UPLOAD_ID, uploadId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_upload_file_layout);
        setSupportHomeButtonFinish(false);
        setTitle(getString(R.string.sync_upload_file));
        // Order matters: parseData fills mBusinessUploadInfo and initView creates mUiProgress, and
        // signalScanEventRequest needs both, even on its early error path.
        parseData();
        initView();

        signalScanEventRequest();
    }

    private void parseData() {
        // A malformed string throws and is only printed, leaving mBusinessUploadInfo null;
        // signalScanEventRequest then shows the load error instead of sending.
        try {
            mBusinessUploadInfo = GsonHelper.fromJson(getIntent().getStringExtra(KEY_JSON_STRING), BusinessUploadInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Read apart from the JSON, so it is kept even when parsing fails; it is null if the extra
        // was never set.
        mUploadId = getIntent().getStringExtra(KEY_UPLOAD_ID);
    }

    private void initView(){
        mRoot = findViewById(R.id.root);
        mLayoutContent = findViewById(R.id.layout_content);
        mTvTaskId = findViewById(R.id.tv_task_id);
        mBtnUploadComplete = findViewById(R.id.btn_upload_complete);
        mTvFailedDes = findViewById(R.id.tv_failed_des);
        mBtnRetryScan = findViewById(R.id.btn_retry_scan);
        mLayoutSuccess = findViewById(R.id.layout_success);
        mLayoutFailed = findViewById(R.id.layout_failed);

        // Both result panels start hidden; only the REST callbacks make one of them visible.
        mLayoutSuccess.setVisibility(View.GONE);
        mLayoutFailed.setVisibility(View.GONE);

        // Shows the loading state over the content area; the callbacks or the missing-data check
        // later call loadingSuccess or error on it.
        mUiProgress = new UiProgress(this, null);
        mUiProgress.attach(mRoot, mLayoutContent);
        mUiProgress.loading();

        setOnClickListener();
    }

    private void setOnClickListener(){
        mBtnUploadComplete.setOnClickListener(mMildClickListener);
        mBtnRetryScan.setOnClickListener(mMildClickListener);
    }

    /**
     * One listener serves both buttons and tells them apart by view id. It is created as a field
     * initializer, so it already exists when initView attaches it.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if(v.getId() == R.id.btn_upload_complete){ //完成
                // The event carries mUploadId, the id this screen was launched with.
                EventBus.getDefault().post(new SyncFileCompleteEvent(mUploadId));
                finish();
            }else if(v.getId() == R.id.btn_retry_scan){ //重新扫描
                // Retry only closes this screen and posts no event, so nothing is reported as
                // complete.
                finish();
            }
        }
    };

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Home goes through onBack, which acts only after success; in any other state this returns
        // true without finishing.
        if (item.getItemId() == android.R.id.home) {
            onBack();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    private void signalScanEventRequest() {

        if(mBusinessUploadInfo == null){
            mUiProgress.error(getString(R.string.load_data_fail));
            return;
        }

        // Title, infos, extension, limits and read-only flag come from the parsed info; the token
        // and content server come from NetworkSdkPreferences.
        UploadFileInfoCommand cmd = new UploadFileInfoCommand();
        cmd.setTitle(mBusinessUploadInfo.getTitle());
        cmd.setInfos(mBusinessUploadInfo.getInfos());
        cmd.setFileExtension(mBusinessUploadInfo.getFileExtension());
        cmd.setLimitCount(mBusinessUploadInfo.getLimitCount());
        cmd.setUploadId(mUploadId);
        cmd.setUserToken(NetworkSdkPreferences.getToken(this));
        cmd.setLimitPerSize(mBusinessUploadInfo.getLimitPerSize());
        cmd.setReadOnly(mBusinessUploadInfo.getReadOnly());
        cmd.setContentServer(NetworkSdkPreferences.getContentServer(this));

        SignalScanEventRequest request = new SignalScanEventRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        mUiProgress.loadingSuccess();
        // Setting isSuccess makes back and home show the cancel-confirmation dialog from now on.
        isSuccess = true;
        mLayoutFailed.setVisibility(View.GONE);
        mLayoutSuccess.setVisibility(View.VISIBLE);
        mTvTaskId.setText(getString(R.string.upload_task_id, mUploadId));
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        mUiProgress.loadingSuccess();
        // Clearing isSuccess lets back leave without a dialog; the failure text comes from the
        // request's error description, not errorMessage.
        isSuccess = false;
        mLayoutFailed.setVisibility(View.VISIBLE);
        mLayoutSuccess.setVisibility(View.GONE);
        mTvFailedDes.setText(request.getErrDesc());
        return true;
    }

    /**
     * Only shows a dialog and never finishes directly. Confirming finishes with the close
     * animation; the negative button has a null listener and only dismisses the dialog.
     */
    private void onBack(){
        if(isSuccess){
            new AlertDialog.Builder(this)
                    .setTitle(R.string.confirm_cancel_upload)
                    .setMessage(R.string.cancel_upload_will_not_sync)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            overridePendingTransition(R.anim.activity_close_enter, 0);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create().show();
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
        // The super call runs only when onBack showed no confirmation dialog.
        if(!isSuccess){
            super.onBackPressed();
        }
    }
}
