/*
 * A computer step screen that shows the browser link from cached system info and starts a scan via
 * UploadCaptureActivity. When a ScanUploadIdSucEvent arrives, it sends the settings from its JSON
 * extra, the scanned upload id, the stored token and the content server in a
 * SignalScanEventRequest. It finishes when that request succeeds or when a SyncFileCompleteEvent
 * arrives. On a request error it shows a toast and stays open.
 */
package com.taltevo.android.scan.upload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserSystemInfoMMKV;
import com.taltevo.android.scan.PcStepActivity;
import com.taltevo.android.scan.upload.request.SignalScanEventRequest;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.NetworkSdkPreferences;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.contentserver.UploadFileInfoCommand;
import com.taltevo.rest.user.SystemInfoResponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PcDownloadStepActivity extends PcStepActivity implements RestCallback {

    private BusinessUploadInfo mBusinessUploadInfo;

    /**
     * Must match the extra name written by actionActivity.
     */
    private static final String KEY_JSON_STRING = "jsonString";

    public static void actionActivity(Activity activity, String jsonString) {
        Intent intent = new Intent(activity, PcDownloadStepActivity.class);
        intent.putExtra(KEY_JSON_STRING, jsonString);
        activity.startActivity(intent);
        // The new screen slides in from the bottom.
        activity.overridePendingTransition(R.anim.dialog_bottom_in, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseData();
    }

    private void parseData(){
        // If this yields null, signalScanEventRequest shows a toast instead of sending.
        mBusinessUploadInfo = GsonHelper.fromJson(getIntent().getStringExtra(KEY_JSON_STRING),BusinessUploadInfo.class);
    }

    @Override
    protected String getLinkStr() {
        SystemInfoResponse systemInfoResponse = UserSystemInfoMMKV.getUserSystemInfo();
        // Shows an empty link when no system info is cached.
        return (systemInfoResponse == null) ? "" : systemInfoResponse.getUploadUrlInBrowser();
    }

    @Override
    protected void onBtnScanClick() {
        UploadCaptureActivity.actionActivity(this);
    }

    @Override
    protected int getIcLinkRes() {
        return R.drawable.donwload_steps1_instructions_icon;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncFileCompleteEvent(SyncFileCompleteEvent event) {
        // Sync completion closes this step.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanUploadIdSucEvent(ScanUploadIdSucEvent event) {
        signalScanEventRequest(event);
    }

    private void signalScanEventRequest(ScanUploadIdSucEvent event){
        if(mBusinessUploadInfo == null){
            ToastManager.show(this, R.string.load_data_fail);
            return;
        }
        // Copies the title, file list, extension, count and size limits, and read-only flag from
        // the settings. It adds the scanned upload id plus the token and content server stored in
        // NetworkSdkPreferences.
        UploadFileInfoCommand command = new UploadFileInfoCommand();
        command.setTitle(mBusinessUploadInfo.getTitle());
        command.setInfos(mBusinessUploadInfo.getInfos());
        command.setFileExtension(mBusinessUploadInfo.getFileExtension());
        command.setLimitCount(mBusinessUploadInfo.getLimitCount());
        command.setUploadId(event.getUploadId());
        command.setUserToken(NetworkSdkPreferences.getToken(this));
        command.setLimitPerSize(mBusinessUploadInfo.getLimitPerSize());
        command.setReadOnly(mBusinessUploadInfo.getReadOnly());
        command.setContentServer(NetworkSdkPreferences.getContentServer(this));

        SignalScanEventRequest request = new SignalScanEventRequest(this, command);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Success closes the step; errors show a toast and leave it open for another scan.
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        ToastManager.show(this, R.string.load_data_fail);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }
}
