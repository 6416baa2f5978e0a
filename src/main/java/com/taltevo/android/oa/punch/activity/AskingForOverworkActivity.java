/*
 * Runs a form for filing an overtime approval request: the user picks a date and a duration, types
 * a reason and may add attachments. Submitting checks the fields and then uploads any attachments.
 * Each finished upload adds a descriptor to a shared list and lowers a pending counter. The
 * approval is created only when that counter reaches zero, or at once when there are no
 * attachments. On success the activity returns RESULT_OK to its caller, opens the returned flow
 * case URL and closes.
 */
package com.taltevo.android.oa.punch.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.oa.punch.utils.PunchUtils;
import com.taltevo.android.oa.punch.widget.OverworkDurationPickerDialog;
import com.taltevo.android.rest.approval.CreateApprovalRequestBySceneRequest;
import com.taltevo.android.router.Router;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.officeauto.rest.approval.ApprovalType;
import com.taltevo.officeauto.rest.approval.CreateApprovalRequestBySceneCommand;
import com.taltevo.officeauto.rest.approval.CreateApprovalRequestBySceneResponse;
import com.taltevo.officeauto.rest.officeauto.ui.approval.UiApprovalCreateApprovalRequestBySceneRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.news.AttachmentDescriptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

@Deprecated
public class AskingForOverworkActivity extends BaseFragmentActivity implements RestCallback, OnRequest, PermissionUtils.PermissionListener, UploadRestCallback {
    /**
     * Set as the id of the create-approval request so that onRestComplete can recognise that
     * request's response.
     */
    private static final int REST_ID_CREATE = 1;
    
    private TextView mTvDateTime;
    private TextView mTvHourLength;
    private EditText mEditText;
    private TextView mTvInputLimit;

    private FrameLayout mLayoutAttachments;

    /**
     * Captured when the activity is built and never changed; it only supplies the date the picker
     * first shows.
     */
    private Calendar mCalendar = Calendar.getInstance();

    /**
     * Stays null until a date is picked, and onSubmit refuses to submit while it is null; its
     * time-of-day fields keep the moment it was first created.
     */
    private Calendar mOverworkCalendar;
    /**
     * Boxed so that null can mean not chosen yet; onSubmit rejects both null and 0.
     */
    private Double mHourLength;
    private String mReason;
    
    private EditAttachments mEditAttachments;
    /**
     * Set by onRequest and used once by the next OK result in onActivityResult, which then clears
     * it.
     */
    private OnRequest.OnRequestListener onRequestListener;

    /**
     * The caller gets RESULT_OK through its own onActivityResult once an approval has been
     * created.
     */
    public static void actionActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, AskingForOverworkActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asking_for_overwork);
        initViews();
        initListeners();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_submit) {
            onSubmit();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }
    
    /**
     * A cancelled or failed result returns early and keeps the stored listener, so a later OK
     * result still reaches it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (null != onRequestListener) {
            onRequestListener.onActivityResult(requestCode, resultCode, data);
            onRequestListener = null;
        }
    }
    
    private void initViews() {
        mTvDateTime = (TextView) findViewById(R.id.tv_datetime);
        mTvHourLength = (TextView) findViewById(R.id.tv_hourlength);
        mEditText = (EditText) findViewById(R.id.et_edit_text);
        mTvInputLimit = (TextView) findViewById(R.id.tv_input_limit);

        // 加入附件列表
        mLayoutAttachments = (FrameLayout) findViewById(R.id.layout_attachment);
        mEditAttachments = new EditAttachments("", false);
        mEditAttachments.setAudioEnable(false);
        // Routes the attachment editor's activity launches through onRequest, so its results come
        // back through onActivityResult.
        mEditAttachments.setOnEditViewRequest(this);
        View attachView = mEditAttachments.getView(LayoutInflater.from(this), mLayoutAttachments);
        // 6dp is converted to pixels for the current density and used as padding on all four
        // sides.
        int attachmentPadding = DensityUtils.dp2px(this, 6);
        attachView.setPadding(attachmentPadding, attachmentPadding, attachmentPadding, attachmentPadding);
        mLayoutAttachments.addView(attachView);
    }

    private void initListeners() {
        findViewById(R.id.date_time_container).setOnClickListener(mMildClickListener);
        findViewById(R.id.hourlength_container).setOnClickListener(mMildClickListener);
        mEditText.addTextChangedListener(mReasonEditTextWatcher);
    }

    /**
     * Checks run in order (date, then duration, then reason), and the first failure shows a toast
     * and stops.
     */
    private void onSubmit() {
        if (null == mOverworkCalendar) {
            ToastManager.show(this, R.string.punch_overwork_date_empty);
            return;
        }

        if (null == mHourLength || mHourLength == 0) {
            ToastManager.show(this, R.string.punch_overwork_duration_empty);
            return;
        }

        mReason = mEditText.getText().toString();
        if (Utils.isNullString(mReason)) {
            ToastManager.show(this, R.string.punch_apply_empty);
            return;
        }

        // True means uploads were started and onUploadComplete will call createApproval later;
        // false means there are no attachments, so the request goes out now.
        if (!attachTransaction()) {
            createApproval();
        }
    }

    /**
     * Builds the command from the shared form state; attachments is empty when nothing was
     * attached, or holds one descriptor per upload that completed.
     */
    private void createApproval() {
        CreateApprovalRequestBySceneCommand cmd = new CreateApprovalRequestBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setApprovalType(ApprovalType.OVERTIME.getCode());
        cmd.setReason(mReason);
        cmd.setAttachmentList(attachments);
        // Sent as epoch milliseconds, so it carries the time of day held by mOverworkCalendar as
        // well as the chosen date.
        cmd.setEffectiveDate(mOverworkCalendar.getTimeInMillis());
        cmd.setHourLength(mHourLength);
        CreateApprovalRequestBySceneRequest request = new CreateApprovalRequestBySceneRequest(this, cmd);
        request.setId(REST_ID_CREATE);
        request.setRestCallback(this);
        // The progress indicator for this request is shown and hidden by onRestStateChanged.
        executeRequest(request.call());
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.date_time_container) { // 加班日期
                selectDate();
            } else if (v.getId() == R.id.hourlength_container) { // 加班时长
                selectHourLength();
            }
        }
    };

    private void selectDate() {
        // The picker opens on mCalendar's year, month and day; the month is 0-based, as Calendar
        // uses.
        DatePickerDialog picker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The chosen date is stored and shown only while the picker's view is shown.
                if (view.isShown()) {
                    if (null == mOverworkCalendar) {
                        mOverworkCalendar = Calendar.getInstance();
                    }
                    mOverworkCalendar.set(year, month, dayOfMonth);
                    // The month is 0-based here, so month index 2 is shown as
                    // PunchUtils.formatTime(3).
                    mTvDateTime.setText(getString(R.string.formater_yyyy_mm_dd, String.valueOf(year), PunchUtils.formatTime(month+1), PunchUtils.formatTime(dayOfMonth)));
                }
            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        picker.show();
    }

    private void selectHourLength() {
        OverworkDurationPickerDialog picker = new OverworkDurationPickerDialog(this);
        picker.setOnConfirmListener(new OverworkDurationPickerDialog.OnConfirmListener() {
            @Override
            public void onHourLengthConfirm(double hourLength, String hourLengthString) {
                mHourLength = hourLength;
                // Shown with String.valueOf, so 1.5 appears as "1.5" and 2 appears as "2.0".
                mTvHourLength.setText(getString(R.string.format_hour, String.valueOf(mHourLength)));
            }
        });
        // Starts the dialog on the earlier choice, so reopening it does not reset the duration.
        if (null != mHourLength) {
            picker.setHourLength(mHourLength);
        }
        picker.show();
    }

    private TextWatcher mReasonEditTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Shows the current character count against 50, for example 12 and 50; nothing here
            // stops input longer than 50.
            mTvInputLimit.setText(getString(R.string.formater_text_limit, String.valueOf(editable.toString().length()), String.valueOf(50)));
        }
    };

    @Override
    public void onRequest(OnRequestListener listener, Intent intent, int requestCode) {
        // Stored before any permission check, so the next OK result is passed to this listener.
        this.onRequestListener = listener;
        // The intent is launched right away if any one of storage, camera or audio permission is
        // granted; otherwise all four permissions are requested with request code 1, and the
        // intent is not launched from this method.
        if (PermissionUtils.hasPermissionForStorage(this)
                || PermissionUtils.hasPermissionForCamera(this)
                || PermissionUtils.hasPermissionForAudio(this)) {
            startActivityForResult(intent, requestCode);
        } else {
            PermissionUtils.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO},
                    1);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results that PermissionUtils reports as handled stop here; any others go to the
        // superclass.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    };

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only the create request is handled; any other id returns false.
        switch (request.getId()) {
            case REST_ID_CREATE:
                // RESULT_OK is set before finish, so the caller sees success even when the
                // response body is null.
                setResult(RESULT_OK);
                CreateApprovalRequestBySceneResponse respond = ((UiApprovalCreateApprovalRequestBySceneRestResponse) response).getResponse();
                if (respond != null) {
                    Router.open(this, ((UiApprovalCreateApprovalRequestBySceneRestResponse) response).getResponse().getFlowCaseUrl());
                }
                finish();
                return true;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Error code 506 gets its own toast and is reported as handled; every other code returns
        // false.
        switch (errorCode) {
            case 506:
                ToastManager.show(this, R.string.punch_unset_approval_rule);
                return true;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows the progress indicator, and QUIT or DONE hides it; other states change
        // nothing.
        switch (state){
            case RUNNING:
                showProgress();
                break;
            case QUIT:
            case DONE:
                hideProgress();
                break;
        }
    }

    /**
     * Maps each upload request id to its source attachment so that a completion can recover its
     * content type.
     */
    private HashMap<Integer, AttachmentDTO> attachMap = new HashMap<>();
    /**
     * Filled in the order uploads complete, not the order the attachments were chosen.
     */
    private List<AttachmentDescriptor> attachments = new ArrayList<>();
    /**
     * Counts uploads still pending; it is decremented under synchronized(this) and read as
     * volatile.
     */
    private volatile int attacmentCount = 0;

    /**
     * 有附件则先上传，成功再上传本地内容。
     */
    private boolean attachTransaction() {

        // 提交附件
        // Descriptors from an earlier attempt are dropped first, so neither path sends them again.
        attachments.clear();
        ArrayList<AttachmentDTO> attachmentList = mEditAttachments.getAttachments();
        if (attachmentList == null || attachmentList.size() == 0)
            return false;
        // The progress shown here lasts through the uploads; the create request's state changes
        // drive it after that.
        showProgress(getString(R.string.uploading));
        attacmentCount = attachmentList.size();
        attachMap.clear();
        for (AttachmentDTO attachmentDTO : attachmentList) {
            // A random UUID's hashCode serves as both the request id and the map key.
            int id = UUID.randomUUID().hashCode();
            attachMap.put(id, attachmentDTO);
            UploadRequest request = new UploadRequest(AskingForOverworkActivity.this, attachmentDTO.getContentUri(), this);
            request.setId(id);
            // Each upload is started directly with call(), not through executeRequest, and reports
            // back through this activity's upload callbacks.
            request.call();
        }
        return true;
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // A null response only hides progress; the counter is left as it was, so this attempt
        // never reaches createApproval.
        if (response == null){
            // 返回为空时结束进度显示
            hideProgress();
            return;
        }
        // An id missing from the map, for example after onUploadFailed has cleared it, is ignored.
        if (attachMap != null && attachMap.containsKey(request.getId())){
            synchronized (this){
                attacmentCount--;
            }
            AttachmentDescriptor attachment = new AttachmentDescriptor();
            attachment.setContentType(attachMap.get(request.getId()).getContentType());
            // The uploaded URI is used as both the content URI and the content URL.
            attachment.setContentUri(response.getResponse().getUri());
            attachment.setContentUrl(response.getResponse().getUri());
            attachments.add(attachment);
        }else{
            return;
        }
        // With three attachments the counter starts at 3, and the third completion brings it to 0
        // and sends the approval.
        if (attacmentCount == 0){
            createApproval();
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String reason) {
        hideProgress();
        // Clearing the map makes completions that arrive later from other uploads of this attempt
        // fail the containsKey check, so no approval is created until the user submits again.
        attachMap.clear();
        attachments.clear();
        attacmentCount = 0;
        ToastManager.show(this, R.string.upload_failed);
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onPermissionGranted(int requestCode) {
    }
}
