/*
 * Files an exception approval request for one punch interval on a given day. The caller passes a
 * date, an interval number and the interval's punch log as JSON; onCreate parses these, builds the
 * views and shows the date, weekday, punch record and status. On submit a non-empty reason is
 * required, and any picked attachments are uploaded first, each tracked by a random id in
 * attachMap and counted down in attacmentCount. When that count reaches zero the approval request
 * is sent with the collected descriptors, and without attachments it is sent at once. On success
 * the result is set to OK, the returned flow-case URL is opened and the screen closes.
 */
package com.taltevo.android.oa.punch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.oa.punch.utils.PunchUtils;
import com.taltevo.android.rest.approval.CreateApprovalRequestBySceneRequest;
import com.taltevo.android.router.Router;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.approval.ApprovalExceptionContent;
import com.taltevo.officeauto.rest.approval.ApprovalType;
import com.taltevo.officeauto.rest.approval.CreateApprovalRequestBySceneCommand;
import com.taltevo.officeauto.rest.approval.CreateApprovalRequestBySceneResponse;
import com.taltevo.officeauto.rest.officeauto.ui.approval.UiApprovalCreateApprovalRequestBySceneRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.PunchIntevalLogDTO;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.news.AttachmentDescriptor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

@Deprecated
public class PunchAbnormalApplyActivity extends BaseFragmentActivity implements RestCallback, OnRequest, UploadRestCallback, PermissionUtils.PermissionListener {
    /**
     * Keys for the intent extras; parseArgument must read the same keys, including the literal
     * "date" key, that actionActivityForResult writes.
     */
    private static final String KEY_PUNCH_INTEVAL_LOG_JSON = "punch_day_logs_json";
    private static final String KEY_PUNCH_INTERVAL_NO = "punch_interval_no";

    /**
     * Formats the chosen day as a four-digit year, month and day joined by hyphens.
     */
    private final SimpleDateFormat YYYYMMDD_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    private Date mDate;
    private int mPunchIntervalNo;
    private PunchIntevalLogDTO mPunchIntevalLogDTO;
    private String mReason;

    private TextView tvDate;
    private TextView tvWeek;
    private EditText mEditText;
    private TextView mTvInputLimit;
    private TextView mTvPunchRecord;
    private TextView mTvPunchStatus;
    private FrameLayout mLayoutAttachments;
    private EditAttachments mEditAttachments;

    private OnRequest.OnRequestListener onRequestListener;
    /**
     * Number of uploads still outstanding; it is set when uploads start, lowered by one per
     * completed upload, and the approval request is sent when it reaches zero.
     */
    private volatile int attacmentCount = 0;
    /**
     * Maps each upload request id to the attachment being uploaded, so a completion can recover
     * that attachment's content type.
     */
    private HashMap<Integer, AttachmentDTO> attachMap = new HashMap<>();
    /**
     * Descriptors of uploaded files, sent as the approval's attachment list.
     */
    private List<AttachmentDescriptor> attachments = new ArrayList<>();

    /**
     * punchIntervalNo must not be null, because putInt unboxes it.
     */
    public static void actionActivityForResult(Activity activity, int requestCode, Date date, Integer punchIntervalNo, String punchDayLogsJson) {
        Intent intent = new Intent();
        intent.setClass(activity, PunchAbnormalApplyActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString(KEY_PUNCH_INTEVAL_LOG_JSON, punchDayLogsJson);
        bundle.putSerializable("date", date);
        bundle.putInt(KEY_PUNCH_INTERVAL_NO, punchIntervalNo);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_abnormal_apply);
        // Order matters: showPunchLog reads the date and log set by parseArgument, and it and
        // initListeners use the views found by initViews.
        parseArgument();
        initViews();
        initListeners();
        showPunchLog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_submit: {
                onSubmit();
                return true;
            }
            default:
                return super.onOptionsItemMildSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the listener stored in onRequest only once; clearing it keeps a later
        // result from reaching a stale listener.
        if (onRequestListener != null) {
            onRequestListener.onActivityResult(requestCode, resultCode, data);
            onRequestListener = null;
        }
    }

    private void parseArgument() {
        mDate = (Date) getIntent().getSerializableExtra("date");
        // The interval number defaults to 0 when the extra is absent.
        mPunchIntervalNo = getIntent().getIntExtra(KEY_PUNCH_INTERVAL_NO, 0);

        String json = getIntent().getStringExtra(KEY_PUNCH_INTEVAL_LOG_JSON);
        // The log stays null when the JSON is missing or empty, and later code checks for that
        // null.
        if (!Utils.isNullString(json)) {
            mPunchIntevalLogDTO = GsonHelper.fromJson(json, PunchIntevalLogDTO.class);
        }
    }

    private void initViews() {
        tvWeek = (TextView) findViewById(R.id.tv_week);
        tvDate = (TextView) findViewById(R.id.tv_date);
        mEditText = (EditText) findViewById(R.id.et_edit_text);
        mTvInputLimit = (TextView) findViewById(R.id.tv_input_limit);
        mTvPunchRecord = (TextView) findViewById(R.id.tv_punch_record);
        mTvPunchStatus = (TextView) findViewById(R.id.tv_punch_status);
        mLayoutAttachments = (FrameLayout) findViewById(R.id.layout_attachment);

        // The attachment editor, with audio off, calls back into onRequest when it needs to start
        // another activity.
        mEditAttachments = new EditAttachments("", false);
        mEditAttachments.setAudioEnable(false);
        mEditAttachments.setOnEditViewRequest(this);
        View mAttachmentView = mEditAttachments.getView(LayoutInflater.from(this), mLayoutAttachments);
        // 6dp is converted to pixels for equal padding on all four sides.
        int defaultPadding = DensityUtils.dp2px(this, 6f);
        mAttachmentView.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
        mLayoutAttachments.addView(mAttachmentView);
    }

    private void initListeners() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // The limit is only shown beside the current length; input is not cut here, so
                // typing 60 characters shows 60 against 50.
                int limit = 50;
                mTvInputLimit.setText(getString(R.string.formater_text_limit, String.valueOf(editable.toString().length()), String.valueOf(limit)));
            }
        });
    }

    private void showPunchLog() {
        // Expects a non-null date, since the formatter cannot format null.
        tvDate.setText(YYYYMMDD_FORMAT.format(mDate));
        tvWeek.setText(getWeek(mDate));
        if (mPunchIntevalLogDTO != null) {
            // The status string is parsed as a byte, so a non-numeric or out-of-range value throws
            // NumberFormatException.
            String punchStatus = PunchUtils.getPunchStatus(Byte.parseByte(mPunchIntevalLogDTO.getStatus()));
            mTvPunchRecord.setText(getString(R.string.punch_abnormal_apply_record, PunchUtils.formatPunchRecord(this, mPunchIntevalLogDTO)));
            mTvPunchStatus.setText(getString(R.string.punch_abnormal_apply_status, punchStatus));
        }
    }

    /**
     * Returns the full weekday name in the device's default locale.
     */
    public static String getWeek(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("EEEE");
        return format.format(date);
    }

    private void onSubmit() {
        // The reason is kept in a field because the request may be built later, from an upload
        // callback.
        mReason = mEditText.getText().toString();
        if (Utils.isNullString(mReason)) {
            ToastManager.show(this, R.string.punch_apply_empty);
            return;
        }
        // With attachments, the request is sent once all uploads have completed
        if (!attachTransaction()) {
            createForgotRequestByScene();
        }
    }

    /**
     * Returns true when uploads were started; the request is then sent from onUploadComplete, and
     * onUploadFailed resets the state.
     */
    private boolean attachTransaction() {
        // Descriptors from an earlier attempt are dropped first, so neither path sends them again.
        attachments.clear();
        ArrayList<AttachmentDTO> mAttachmentDTOs = mEditAttachments.getAttachments();
        if (mAttachmentDTOs == null || mAttachmentDTOs.size() == 0) {
            return false;
        }
        showProgress(getString(R.string.uploading));
        // The count is set before any upload starts, so an early completion cannot bring it to
        // zero before every upload is counted.
        attacmentCount = mAttachmentDTOs.size();
        attachMap.clear();
        for (AttachmentDTO dto : mAttachmentDTOs) {
            // The random id tags the request, so onUploadComplete can find its attachment in
            // attachMap.
            int id = UUID.randomUUID().hashCode();
            attachMap.put(id, dto);
            UploadRequest request = new UploadRequest(this, dto.getContentUri(), this);
            request.setId(id);
            request.call();
        }
        return true;
    }

    /**
     * Returns an empty string when no punch log was passed.
     */
    private String getPunchStatus() {
        String status = "";
        if (mPunchIntevalLogDTO != null) {
            status = PunchUtils.getPunchStatus(Byte.parseByte(mPunchIntevalLogDTO.getStatus()));
        }
        return status;
    }
    
    private void createForgotRequestByScene() {

        ApprovalExceptionContent content = new ApprovalExceptionContent();
        // The punch date is sent as epoch milliseconds, or null when no date was passed.
        content.setPunchDate(mDate == null ? null:mDate.getTime());
        if (mPunchIntevalLogDTO != null) {
            content.setPunchDetail(PunchUtils.formatPunchRecord(this, mPunchIntevalLogDTO));
        }
        content.setPunchStatusName(getPunchStatus());
        content.setPunchIntervalNo(mPunchIntervalNo);

        CreateApprovalRequestBySceneCommand cmd = new CreateApprovalRequestBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setApprovalType(ApprovalType.EXCEPTION.getCode());
        cmd.setReason(mReason);
        // On the path without attachments this list was just cleared in attachTransaction, so it
        // is sent empty.
        cmd.setAttachmentList(attachments);
        cmd.setContentJson(GsonHelper.toJson(content));

        CreateApprovalRequestBySceneRequest request = new CreateApprovalRequestBySceneRequest(this, cmd);
        request.setRestCallback(this);
        // Progress changes come through onRestStateChanged, and the outcome through onRestComplete
        // or onRestError.
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
        // The result is set before finish so the caller's onActivityResult sees RESULT_OK. The
        // cast relies on the create-approval request being the only one sent here with this
        // callback.
        setResult(RESULT_OK);
        UiApprovalCreateApprovalRequestBySceneRestResponse response = (UiApprovalCreateApprovalRequestBySceneRestResponse) restResponseBase;
        CreateApprovalRequestBySceneResponse mResponse = response.getResponse();
        if (mResponse != null) {
            Router.open(this, mResponse.getFlowCaseUrl());
        }
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase restRequestBase, int i, String s) {
        // Only code 506 is consumed here with its own message; for any other code false is
        // returned.
        switch (i) {
            // No approval rule has been set up
            case 506:
                ToastManager.show(this, R.string.punch_unset_approval_rule);
                return true;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
        // Progress is shown while the request runs and hidden when it quits or is done.
        switch (restState) {
            case RUNNING:
                showProgress();
                break;
            case QUIT:
            case DONE:
                hideProgress();
                break;
        }
    }

    @Override
    public void onRequest(OnRequest.OnRequestListener onRequestListener, Intent intent, int i) {
        // The listener is stored so onActivityResult can hand it the launched activity's result.
        // When permissions are requested instead, the intent is not started, and the grant and
        // deny callbacks below do nothing.
        this.onRequestListener = onRequestListener;
        // Permissions are only requested when none of them has been granted
        boolean hasNoPermission = !PermissionUtils.hasPermissionForStorage(this)
                && !PermissionUtils.hasPermissionForCamera(this)
                && !PermissionUtils.hasPermissionForAudio(this);
        if (hasNoPermission) {
            // Request code 1 asks for storage, camera and audio together.
            PermissionUtils.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, 1);
        } else {
            startActivityForResult(intent, i);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Returns early when PermissionUtils reports that it handled the result.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions
                , grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onUploadComplete(UploadRequest uploadRequest, UploadRestResponse uploadRestResponse) {
        // A null response hides progress and leaves the count unchanged, so no request is sent for
        // this submit.
        if (uploadRestResponse == null) {
            hideProgress();
            return;
        }
        // Only uploads still recorded in attachMap are counted; after onUploadFailed clears the
        // map, late completions from that batch are ignored.
        if (attachMap != null && attachMap.containsKey(uploadRequest.getId())) {
            // The decrement is synchronized on the activity.
            synchronized (this) {
                attacmentCount--;
            }

            AttachmentDescriptor attachmentDescriptor = new AttachmentDescriptor();
            AttachmentDTO mAttachment = attachMap.get(uploadRequest.getId());
            attachmentDescriptor.setContentType(mAttachment.getContentType());
            // The uploaded URI is used as both the content URI and the content URL.
            attachmentDescriptor.setContentUri(uploadRestResponse.getResponse().getUri());
            attachmentDescriptor.setContentUrl(uploadRestResponse.getResponse().getUri());
            attachments.add(attachmentDescriptor);

            // With three attachments the count goes 3, 2, 1, 0, and the third completion sends the
            // request with all three descriptors.
            if (attacmentCount == 0) {
                createForgotRequestByScene();
            }
        }
    }

    @Override
    public void onUploadFailed(UploadRequest uploadRequest, String s) {
        // A failed upload clears the map, descriptors and count, so the next submit starts a fresh
        // batch.
        hideProgress();
        attachMap.clear();
        attachments.clear();
        attacmentCount = 0;
        ToastManager.show(this, R.string.upload_failed);
    }
}
