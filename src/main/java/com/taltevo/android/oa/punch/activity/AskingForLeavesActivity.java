/*
 * Collects and files a leave request for the current scene. On creation it asks the server for
 * absence categories and shows them as a tag row with the first one checked. The user then picks
 * start and end date-times through a date dialog followed by a time dialog, types a reason and
 * adds attachments. Submitting checks these fields, uploads any attachments one request each, and
 * counts down the pending uploads; the create request goes out once that count reaches zero.
 * Responses are routed by request id, and a successful create opens the returned flow case URL and
 * finishes with RESULT_OK.
 */
package com.taltevo.android.oa.punch.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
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
import android.widget.TimePicker;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.oa.punch.utils.PunchUtils;
import com.taltevo.android.oa.punch.widget.HorizontalTagGroupView;
import com.taltevo.android.rest.approval.CreateApprovalRequestBySceneRequest;
import com.taltevo.android.rest.approval.ListApprovalCategoryBySceneRequest;
import com.taltevo.android.router.Router;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DateUtils;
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
import com.taltevo.officeauto.rest.approval.ApprovalCategoryDTO;
import com.taltevo.officeauto.rest.approval.ApprovalType;
import com.taltevo.officeauto.rest.approval.CreateApprovalRequestBySceneCommand;
import com.taltevo.officeauto.rest.approval.CreateApprovalRequestBySceneResponse;
import com.taltevo.officeauto.rest.approval.ListApprovalCategoryBySceneCommand;
import com.taltevo.officeauto.rest.approval.ListApprovalCategoryBySceneResponse;
import com.taltevo.officeauto.rest.approval.TimeRange;
import com.taltevo.officeauto.rest.officeauto.ui.approval.UiApprovalCreateApprovalRequestBySceneRestResponse;
import com.taltevo.officeauto.rest.officeauto.ui.approval.UiApprovalListApprovalCategoryBySceneRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.news.AttachmentDescriptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Acts as its own REST, upload, tag and permission callback, so every network reply and tag choice
 * comes back into the fields below.
 */
@Deprecated
public class AskingForLeavesActivity extends BaseFragmentActivity implements RestCallback, HorizontalTagGroupView.OnTagListener, UploadRestCallback, OnRequest, PermissionUtils.PermissionListener {

    /**
     * The request ids let onRestComplete and onRestError tell the category list reply from the
     * create reply.
     */
    private static final int REST_ID_LIST_APPROVAL_CATEGORY = 1;
    private static final int REST_ID_CREATE_ABSENCE_REQUEST = 2;

    private HorizontalTagGroupView mHorizontalTagGroupView;
    private View mDivider1;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private EditText mEditText;
    private TextView mTvInputLimit;
    private FrameLayout mLayoutAttachments;
    private EditAttachments mEditAttachments;

    /**
     * Start and end texts are null until picked, then hold the formatted date, a space,
     * hour:minute and a fixed ":00" seconds part, which onSubmit parses.
     */
    private String mStartTime;
    private String mEndTime;
    private String mReason;

    /**
     * Epoch milliseconds parsed in onSubmit and sent as the single TimeRange of the request.
     */
    private long mStartTimeLong;
    private long mEndTimeLong;

    /**
     * Captured once at creation, so both pickers always open at this instant rather than at a
     * value picked earlier.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Stays null until categories arrive or a tag is checked, and is sent as it is.
     */
    private Long mCategoryId = null;
    private List<HorizontalTagGroupView.Tag> mTags = new ArrayList<>();

    // 附件
    private volatile int attacmentCount = 0;
    private HashMap<Integer, AttachmentDTO> attachMap = new HashMap<>();
    private List<AttachmentDescriptor> attachments = new ArrayList<>();

    /**
     * Set in onRequest and consumed once by onActivityResult.
     */
    private OnRequest.OnRequestListener onRequestListener;

    /**
     * The caller sees RESULT_OK for requestCode once a leave request has been created.
     */
    public static void actionActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, AskingForLeavesActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must exist before listeners are bound, and the category request comes last
        // because its reply fills the tag view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asking_for_leaves);
        initViews();
        initListeners();
        listApprovalCategory();
    }

    private void initViews() {
        mHorizontalTagGroupView = findViewById(R.id.horizontal_tag_group_view);
        mDivider1 = findViewById(R.id.divider1);
        // The tag row and its divider stay hidden until at least one category is received.
        mHorizontalTagGroupView.setVisibility(View.GONE);
        mDivider1.setVisibility(View.GONE);

        mTvStartTime = findViewById(R.id.tv_start_time);
        mTvEndTime = findViewById(R.id.tv_end_time);
        mEditText = findViewById(R.id.et_edit_text);
        mTvInputLimit = findViewById(R.id.tv_input_limit);
        mLayoutAttachments = findViewById(R.id.layout_attachment);
        // The view is given the same mTags list that the category reply appends to later.
        mHorizontalTagGroupView.setTags(mTags);
        mHorizontalTagGroupView.setOnTagListener(this);

        LayoutInflater inflater = LayoutInflater.from(this);

        mEditAttachments = new EditAttachments("", false);
        mEditAttachments.setAudioEnable(false);
        // Routes the attachment editor's pick requests to onRequest, with audio turned off.
        mEditAttachments.setOnEditViewRequest(this);
        View view = mEditAttachments.getView(inflater, mLayoutAttachments);
        int padding = DensityUtils.dp2px(this, 6.0f);
        view.setPadding(padding, padding, padding, padding);
        mLayoutAttachments.addView(view);
    }

    private void initListeners() {
        findViewById(R.id.start_time_container).setOnClickListener(mMildClickListener);
        findViewById(R.id.end_time_container).setOnClickListener(mMildClickListener);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 50; for example, 12 typed characters format the
                // resource with "12" and "50".
                mTvInputLimit.setText(getString(R.string.formater_text_limit, String.valueOf(s.toString().length()), String.valueOf(50)));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // The submit menu item runs the checks in onSubmit.
        if (item.getItemId() == R.id.menu_action_submit) {
            onSubmit();
            return true;
        }

        return super.onOptionsItemMildSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are dropped and the stored listener is kept.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (onRequestListener != null) {
            onRequestListener.onActivityResult(requestCode, resultCode, data);
            // Cleared after one delivery, so a later result is not routed to the same listener.
            onRequestListener = null;
        }
    }

    @Override
    public void onRequest(OnRequestListener listener, Intent intent, int requestCode) {
        onRequestListener = listener;

        // The intent is launched when any one of storage, camera or audio access is held;
        // otherwise all four permissions are requested under request code 1 and the intent is not
        // started here.
        if (PermissionUtils.hasPermissionForStorage(this)
                || PermissionUtils.hasPermissionForCamera(this)
                || PermissionUtils.hasPermissionForAudio(this)) {
            startActivityForResult(intent, requestCode);
        } else {
            String[] requestPermissions = new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
            };
            PermissionUtils.requestPermissions(this, requestPermissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When the helper returns true, the superclass handling is skipped.
        boolean executeNext = PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this);
        if(executeNext) {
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

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {

            // Each time container opens the matching picker.
            if (v.getId() == R.id.start_time_container) {
                selectStartTime();

            } else if (v.getId() == R.id.end_time_container) {
                selectEndTime();

            }
        }
    };

    private void selectStartTime() {

        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // The time dialog is chained only while the date picker view is still shown.
                if (view.isShown()) {

                    new TimePickerDialog(AskingForLeavesActivity.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            // monthOfYear is zero-based, so March arrives as 2 and is written as
                            // 3. The label omits seconds, while the stored value adds ":00" for
                            // parsing.
                            String date = getString(R.string.formater_yyyy_mm_dd,
                                    String.valueOf(year),
                                    PunchUtils.formatTime(monthOfYear + 1),
                                    PunchUtils.formatTime(dayOfMonth));
                            mTvStartTime.setText(date + " " + PunchUtils.formatTime(hourOfDay) + ":" + PunchUtils.formatTime(minute));
                            mStartTime = date + " " + PunchUtils.formatTime(hourOfDay) + ":" + PunchUtils.formatTime(minute) + ":00";
                        }
                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();

                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();

    }

    private void selectEndTime() {

        // Mirrors selectStartTime but writes the end label and mEndTime.
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                if (view.isShown()) {

                    new TimePickerDialog(AskingForLeavesActivity.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            String date = getString(R.string.formater_yyyy_mm_dd,
                                    String.valueOf(year),
                                    PunchUtils.formatTime(monthOfYear + 1),
                                    PunchUtils.formatTime(dayOfMonth));
                            mTvEndTime.setText(date + " " + PunchUtils.formatTime(hourOfDay) + ":" + PunchUtils.formatTime(minute));
                            mEndTime = date + " " + PunchUtils.formatTime(hourOfDay) + ":" + PunchUtils.formatTime(minute) + ":00";
                        }
                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();

    }

    private void onSubmit() {
        // The checks run in order: both times set, start strictly before end, then a non-empty
        // reason. For example, 09:00 to 09:00 is rejected because equal times fail the check at
        // 294.
        if (Utils.isNullString(mStartTime) || Utils.isNullString(mEndTime)) {
            ToastManager.show(AskingForLeavesActivity.this, R.string.punch_leave_time_empty);
            return;
        }
        mStartTimeLong = DateUtils.changeString2DateDetail(mStartTime).getTime();
        mEndTimeLong = DateUtils.changeString2DateDetail(mEndTime).getTime();
        if (mStartTimeLong >= mEndTimeLong) {
            ToastManager.show(AskingForLeavesActivity.this, R.string.punch_leave_time_error);
            return;
        }
        mReason = mEditText.getText().toString();
        if (Utils.isNullString(mReason)) {
            ToastManager.show(AskingForLeavesActivity.this, R.string.punch_leave_reason_empty);
            return;
        }

        // attachTransaction returns true when uploads have started; the create request is then
        // sent from onUploadComplete instead of here.
        if (!attachTransaction()) {
            createAbsenceRequestByScene();
        }

    }

    /**
     * 请假类型列表
     */
    private void listApprovalCategory() {
        ListApprovalCategoryBySceneCommand cmd = new ListApprovalCategoryBySceneCommand();
        // Asks for ABSENCE-type categories for the current scene token; the reply comes back to
        // onRestComplete under id 1.
        cmd.setApprovalType(ApprovalType.ABSENCE.getCode());
        cmd.setSceneToken(SceneHelper.getToken());

        ListApprovalCategoryBySceneRequest request = new ListApprovalCategoryBySceneRequest(this, cmd);
        request.setRestCallback(this);
        request.setId(REST_ID_LIST_APPROVAL_CATEGORY);
        executeRequest(request.call());
    }

    /**
     * 创建请假请求
     */
    private void createAbsenceRequestByScene() {
        CreateApprovalRequestBySceneCommand cmd = new CreateApprovalRequestBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setApprovalType(ApprovalType.ABSENCE.getCode());
        // Category, reason and the parsed times are all taken from fields that onSubmit and the
        // tag callbacks filled beforehand.
        cmd.setCategoryId(mCategoryId);
        cmd.setReason(mReason);
        // The request carries exactly one range, from the start to the end milliseconds.
        List<TimeRange> timeRangeList = new ArrayList<>();
        TimeRange timeRange = new TimeRange();
        timeRange.setFromTime(mStartTimeLong);
        timeRange.setEndTime(mEndTimeLong);
        timeRangeList.add(timeRange);
        cmd.setTimeRangeList(timeRangeList);
        // Empty when nothing was attached, otherwise filled by onUploadComplete.
        cmd.setAttachmentList(attachments);
        cmd.setContentJson(null);

        CreateApprovalRequestBySceneRequest request = new CreateApprovalRequestBySceneRequest(this, cmd);
        request.setRestCallback(this);
        request.setId(REST_ID_CREATE_ABSENCE_REQUEST);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        int id = request.getId();
        switch (id) {
            case REST_ID_LIST_APPROVAL_CATEGORY:
                onListApprovalCategoryResponse(response);
                break;
            case REST_ID_CREATE_ABSENCE_REQUEST:
                // RESULT_OK is set before finish, whether or not a flow case URL came back.
                setResult(RESULT_OK);
                CreateApprovalRequestBySceneResponse rsp = ((UiApprovalCreateApprovalRequestBySceneRestResponse)response).getResponse();
                if (rsp != null) {
                    Router.open(this, rsp.getFlowCaseUrl());
                }
                finish();
                break;
        }
        // Every completion is reported as handled.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        int id = request.getId();
        // Only this code on the create request gets its own toast and is marked handled; any other
        // error returns false.
        if (id == REST_ID_CREATE_ABSENCE_REQUEST && errorCode == 506) { // 无审批规则
            ToastManager.show(AskingForLeavesActivity.this, R.string.punch_unset_approval_rule);
            return true;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // The progress indicator shows while a request runs and hides on QUIT or DONE.
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            case QUIT:
            case DONE:
                hideProgress();
                break;
        }
    }

    private void onListApprovalCategoryResponse(RestResponseBase response) {
        // The cast relies on id 1 replies carrying this response type.
        ListApprovalCategoryBySceneResponse rsp = ((UiApprovalListApprovalCategoryBySceneRestResponse)response).getResponse();
        if (rsp != null) {
            List<ApprovalCategoryDTO> categoryDTOs = rsp.getCategoryList();
            if (categoryDTOs != null && categoryDTOs.size() > 0) {
                // Each non-null category adds a tag holding its id, name and JSON. After every
                // add, the view is reset, tag 0 is checked, and mCategoryId is taken from the
                // first tag. With categories of ids 7 and 9, the tags become [7, 9] and
                // mCategoryId ends as 7.
                for (ApprovalCategoryDTO categoryDTO : categoryDTOs) {
                    if (categoryDTO != null) {
                        mTags.add(new HorizontalTagGroupView.Tag(categoryDTO.getId(), categoryDTO.getCategoryName(), GsonHelper.toJson(categoryDTO)));
                        mHorizontalTagGroupView.setTags(mTags);
                        mHorizontalTagGroupView.checkTag(0);
                        HorizontalTagGroupView.Tag tag = (mTags != null && mTags.size() != 0) ? mTags.get(0) : null;
                        mCategoryId = tag != null ? tag.getId() : null;
                    }
                }
                mHorizontalTagGroupView.setVisibility(View.VISIBLE);
                mDivider1.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onTagCheckedChanged(HorizontalTagGroupView.Tag tag) {
        // A tag the user checks replaces the default first category.
        mCategoryId = tag.getId();
    }

    @Override
    public void onTagCustomClick() {

    }

    private boolean attachTransaction() {
        // Old descriptors from an earlier submit attempt are dropped first, so neither path sends
        // them again.
        this.attachments.clear();
        // This local list shadows the field; the field is reached through this.attachments. Null
        // or empty returns false so onSubmit creates the request right away.
        ArrayList<AttachmentDTO> attachments = mEditAttachments.getAttachments();
        if (attachments == null || attachments.size() == 0) {
            return false;
        }
        showProgress(getString(R.string.uploading));
        // The count is set to the full batch size before any upload is started.
        attacmentCount = attachments.size();

        attachMap.clear();
        for (AttachmentDTO attachment: attachments) {
            // The random request id is the key that matches each completion back to its source
            // attachment's content type.
            int requestId = UUID.randomUUID().hashCode();
            attachMap.put(requestId, attachment);

            // Each upload reports to this activity through onUploadComplete or onUploadFailed.
            UploadRequest uploadRequest = new UploadRequest(this, attachment.getContentUri(), this);
            uploadRequest.setId(requestId);
            uploadRequest.call();
        }
        return true;
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // A null response only hides the progress; the count is not decremented.
        if (response == null) {
            hideProgress();
            return;
        }
        // Completions whose id is not in attachMap, such as those arriving after a failure cleared
        // it, are ignored.
        if (attachMap != null && attachMap.containsKey(request.getId())) {
            synchronized (this) {
                attacmentCount--;
            }
        } else {
            return;
        }

        AttachmentDescriptor descriptor = new AttachmentDescriptor();
        descriptor.setContentType(attachMap.get(request.getId()).getContentType());
        // The returned URI is stored as both the content URI and the content URL.
        descriptor.setContentUri(response.getResponse().getUri());
        descriptor.setContentUrl(response.getResponse().getUri());
        attachments.add(descriptor);

        // The last pending upload sends the request; with three attachments the count goes 3, 2,
        // 1, 0, and the third completion calls createAbsenceRequestByScene.
        if (attacmentCount == 0) {
            createAbsenceRequestByScene();
        }
    }

    @Override
    public void onUploadFailed(UploadRequest request, String errorCode) {
        // A failure resets the map, the descriptors and the count, so later completions from this
        // batch miss the containsKey check and the next submit starts from an empty state.
        hideProgress();
        attachMap.clear();
        attachments.clear();
        attacmentCount = 0;
        ToastManager.show(this, R.string.upload_failed);
    }

}
