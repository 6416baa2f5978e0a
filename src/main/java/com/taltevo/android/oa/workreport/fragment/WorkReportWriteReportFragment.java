/*
 * Drives a screen for writing a new work report or editing an existing one. It loads the report's
 * fields from the server, builds the form with ApprovalEditor, lets the user pick receivers, and
 * submits. A submit runs through confirm, which validates, commits sub-forms and queues attachment
 * uploads. The sub-form event and the upload callbacks lower the counters subFormCount and
 * mAttachmentCount, and whichever brings both to zero calls submitWorkReportVal, which posts or
 * updates depending on mReportValId. For a new report the form values and receivers are kept as a
 * draft in preferences, keyed by the load request's API key, restored in initData and written in
 * onDestroyView.
 */
package com.taltevo.android.oa.workreport.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditEnterpriseContact;
import com.taltevo.android.editor.EditFile;
import com.taltevo.android.editor.EditMultiSelectView;
import com.taltevo.android.editor.EditNewDateTimePicker;
import com.taltevo.android.editor.EditNumberInput;
import com.taltevo.android.editor.EditPickerInput;
import com.taltevo.android.editor.EditTextInput;
import com.taltevo.android.editor.EditTextMultiLineInput;
import com.taltevo.android.editor.EditView;
import com.taltevo.android.editor.helper.DataPoolHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.approval.ApprovalEditor;
import com.taltevo.android.oa.approval.activity.ApprovalActivity;
import com.taltevo.android.oa.approval.event.AttachmentUploadSuccessEvent;
import com.taltevo.android.oa.approval.view.SubFormView;
import com.taltevo.android.oa.contacts.activity.OAContactsSelectActivity;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectParamenter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;
import com.taltevo.android.oa.contacts.utils.ListUtils;
import com.taltevo.android.oa.salary.utils.SpanUtils;
import com.taltevo.android.oa.workreport.WorkReportConstants;
import com.taltevo.android.oa.workreport.activity.WorkReportDetailActivity;
import com.taltevo.android.oa.workreport.adapter.OAWorkReportChooseListAdapter;
import com.taltevo.android.oa.workreport.event.WorkReportWriteReportEvent;
import com.taltevo.android.oa.workreport.rest.GetWorkReportValItemRequest;
import com.taltevo.android.oa.workreport.rest.PostWorkReportValRequest;
import com.taltevo.android.oa.workreport.rest.UpdateWorkReportValRequest;
import com.taltevo.android.oa.workreport.utils.WorkReportUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NoScrollGridView;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldDTO;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldType;
import com.taltevo.officeauto.rest.general_approval.PostApprovalFormFileDTO;
import com.taltevo.officeauto.rest.general_approval.PostApprovalFormFileValue;
import com.taltevo.officeauto.rest.general_approval.PostApprovalFormImageValue;
import com.taltevo.officeauto.rest.general_approval.PostApprovalFormItem;
import com.taltevo.officeauto.rest.general_approval.PostApprovalFormSubformValue;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportGetWorkReportValItemRestResponse;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportPostWorkReportValRestResponse;
import com.taltevo.officeauto.rest.workReport.PostWorkReportValCommand;
import com.taltevo.officeauto.rest.workReport.WorkReportReceiverDTO;
import com.taltevo.officeauto.rest.workReport.WorkReportValDTO;
import com.taltevo.officeauto.rest.workReport.WorkReportValIdCommand;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.contentserver.UploadFileInfo;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.user.FieldContentType;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 汇报编辑界面
 */
@Deprecated
public class WorkReportWriteReportFragment extends BaseFragment implements RestCallback, UiProgress.Callback, OnRequest, UploadRestCallback {

    private final static String TAG = WorkReportWriteReportFragment.class.getSimpleName();

    /**
     * Ids set on each REST request so the shared callbacks onRestComplete, onRestError and
     * onRestStateChanged can tell the load, create and update responses apart.
     */
    private static final int REQUEST_GET_WORK_REPORT_VAL_ITEM = 1;
    private static final int REQUEST_POST_WORK_REPORT_VAL = 2;
    private static final int REQUEST_UPDATE_WORK_REPORT_VAL = 3;

    private static final int REQUEST_CODE_ADD_CONTACTS = 8888;

    private FrameLayout mContainer;
    private LinearLayout mContentContainer;
    private TextView mTvReprotDate;
    private TextView mTvReprotTip;
    private LinearLayout mLlWorkReportWriteReportContainer;
    private RelativeLayout mRlWorkReportWriteReportChooseContact;
    private NoScrollGridView mNsgvContactList;
    private SubmitMaterialButton mSmbCommit;

    private UiProgress mProgress;
    private FragmentActivity mActivity;

    /**
     * Listener handed in by onRequest for a single pending activity result; onActivityResult calls
     * it once and then clears it.
     */
    private OnRequest.OnRequestListener mOnRequestListener;
    private OAWorkReportChooseListAdapter mAdapter;
    /**
     * Builds the form from the server's field values and owns the edit views that getFormInput,
     * checkValid and the attachment and sub-form lists read back.
     */
    private ApprovalEditor mApprovalEditor;

    /**
     * Attachments still to be uploaded in the current submit. attachTransaction adds every
     * attachment of each field and subtracts those that already have a URL, and onUploadComplete
     * subtracts one per finished upload. Submission starts only when this and subFormCount are
     * both zero.
     */
    private int mAttachmentCount = 0;
    /**
     * Maps each upload request id to the attachment it uploads, so onUploadComplete can ignore
     * responses it did not queue and can read the attachment's metadata and content type.
     */
    private HashMap<Integer, AttachmentDTO> mAttachMap = new HashMap<>();
    /**
     * Attachments ready to send, whether already on the server or just uploaded; getFormInput
     * picks the image entries for each attachment field by targetFieldName.
     */
    private List<ApprovalActivity.AttachmentInfo> mAttachments = new ArrayList<>();
    /**
     * File name per upload request id, taken from the last segment of the local path.
     */
    private Map<Integer, String> mFileNames = new HashMap<>();

    /**
     * First URI returned for an uploaded image or file attachment in the current submit;
     * attachTransaction resets it to null and it is set only once after that.
     */
    private String mPostUri = null;
    /**
     * Bundle.getLong yields 0 when the argument is absent, and every command built here turns 0
     * into null.
     */
    private Long mReportId = 0L;

    /**
     * Zero or null means a new report: it selects post over update and enables saving and
     * restoring the draft.
     */
    private Long mReportValId = 0L;
    /**
     * Copied from the loaded report and sent back on submit and in the result event.
     */
    private Byte mReportType;

    /**
     * Sub-forms whose commit() returned true in confirm and that have not yet reported back
     * through AttachmentUploadSuccessEvent.
     */
    private int subFormCount = 0;

    /**
     * Cleared after a successful submit, so onDestroyView overwrites the saved form draft with an
     * empty string instead of the current values.
     */
    private boolean needSave = true;

    /**
     * Last loaded report; when it is null, updateUI leaves the header untouched.
     */
    private WorkReportValDTO workReportValDTO;

    private int mColor20;

    /**
     * Defaults to the workbench organization; parseArgument replaces it only with a positive
     * organizationId argument.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    /**
     * Report time sent on submit. It starts at the moment the fragment is created and is replaced
     * by the server's report time when that value is positive.
     */
    private long reportTimeTime = System.currentTimeMillis();

    private String mTitle = TaltevoApp.getContext().getString(R.string.oa_report_title);

    // 以下为附件上传
    private List<UploadRequest> mUploadRequestList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = this.getActivity();

        // The guard stops a re-created view on the same fragment from registering twice. The
        // subscription delivers sub-form results to onAttachmentUploadSuccess.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        View rootView = inflater.inflate(R.layout.fragment_workreport_write_report, null);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Draft saving applies only to new reports. Receivers are stored under the load API key
        // plus a suffix, and form values under the key itself, which matches what initData reads
        // back.
        if (mReportValId == null || mReportValId == 0) {
            BasePreferences.saveString(mActivity, getWorkReportValItemApiKey() + WorkReportConstants.WORK_REPORT_CHOOSE_DTO, GsonHelper.toJson(mAdapter.getContactList()));
            // After a successful submit the form draft is blanked so the next visit starts empty,
            // while the receiver list above is still saved.
            if (needSave) {
                String saveStr = GsonHelper.toJson(mApprovalEditor.getFormValues());
                BasePreferences.saveString(mActivity, getWorkReportValItemApiKey(), saveStr);
            } else {
                BasePreferences.saveString(mActivity, getWorkReportValItemApiKey(), "");
            }
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        DataPoolHelper.unRegister(mActivity.toString());
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters. The ids read here decide the draft key and the load command used in
        // initData, and initViews creates the adapter and progress view that the listeners and
        // initData use.
        parseArgument();

        initViews();
        initListener();
        initData();
    }

    private void parseArgument() {
        // Read before the argument check, so the highlight color for the deadline is set even when
        // there are no arguments.
        mColor20 = ContextCompat.getColor(TaltevoApp.getContext(),R.color.sdk_color_020);

        Bundle arguments = this.getArguments();
        if (arguments == null) {
            return;
        }
        this.mReportId = arguments.getLong("reportId");
        this.mReportValId = arguments.getLong("reportValId");
        mTitle = arguments.getString("displayName", mTitle);
        long orgId = arguments.getLong("organizationId", 0);
        // A missing or non-positive organizationId keeps the workbench default.
        this.mOrganizationId = orgId <= 0 ? mOrganizationId : orgId;
    }

    private void initViews() {
        mContainer = (FrameLayout) findViewById(R.id.container);
        mContentContainer = (LinearLayout) findViewById(R.id.content_container);
        mTvReprotDate = (TextView) findViewById(R.id.tv_oa_workreport_report_date);
        mTvReprotTip = (TextView) findViewById(R.id.tv_oa_workreport_tip);
        mLlWorkReportWriteReportContainer = (LinearLayout) findViewById(R.id.linear_workreport_write_report_container);
        mRlWorkReportWriteReportChooseContact = (RelativeLayout) findViewById(R.id.relative_workreport_write_report_choose_contact);
        mNsgvContactList = (NoScrollGridView) findViewById(R.id.nsgv_workreport_write_report_contact_list);

        mSmbCommit = (SubmitMaterialButton) findViewById(R.id.smb_commit);
        // State 1 is restored by hideLoadingProgress after a submit ends; showLoadingProgress
        // switches the button to state 2.
        mSmbCommit.updateState(1);

        mProgress = new UiProgress(mActivity, this);
        mProgress.attach(mContainer, mContentContainer);

        mAdapter = new OAWorkReportChooseListAdapter();
        mNsgvContactList.setAdapter(mAdapter);

        setTitle(mTitle);
    }

    private void initListener() {
        mSmbCommit.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                confirm();
            }
        });

        // Opens the contact picker with the current receivers preselected. The request code that
        // takes effect is 10002, the value onActivityResult matches.
        mAdapter.setOnAddContactsClickListener(() -> {
            List<OAContactsSelected> contactList = mAdapter.getContactList();
            OAContactsSelectParamenter paramenter = new OAContactsSelectParamenter();
            paramenter.setCanChooseUnSignup(false);
            paramenter.setOrganizationId(mOrganizationId);
            paramenter.setSelectType(2);
            paramenter.setRequestCode(10001);
            paramenter.setPreprocessList(contactList);
            paramenter.setMode(1);
            paramenter.setRequestCode(10002);
            paramenter.setTitle(getString(R.string.oa_report_select_recipient));
            OAContactsSelectActivity.actionActivityForResult(this, paramenter);
        });
    }

    private void initData() {
        mApprovalEditor = new ApprovalEditor(mActivity, 0x05, null, null);

        // Only a new report restores a draft; an existing report gets its receivers from the
        // server in updateUI.
        if(mReportValId == null || mReportValId <= 0){
            String saveContactList = BasePreferences.getString(mActivity, getWorkReportValItemApiKey() + WorkReportConstants.WORK_REPORT_CHOOSE_DTO, "");
            List<OAContactsSelected> oaContactsSelecteds = GsonHelper.newGson().fromJson(saveContactList, new TypeToken<ArrayList<OAContactsSelected>>() {
            }.getType());
            mAdapter.setContactList(oaContactsSelecteds,false);
            String str = BasePreferences.getString(mActivity, getWorkReportValItemApiKey(), "");
            if (!TextUtils.isEmpty(str)) {
                Map<String, String> mapFromJson = GsonHelper.newGson().fromJson(str, new TypeToken<HashMap<String, String>>() {
                }.getType());
                // The restored values are set on the editor before getWorkReportValItem loads and
                // inflates the form.
                mApprovalEditor.setFormValues(mapFromJson);
            }
        }

        getWorkReportValItem();
    }

    /**
     * Builds the same command as getWorkReportValItem, with zeros mapped to null in the same way,
     * but only to read its API key. That key serves as the draft key, so a draft belongs to one
     * pair of report id and value id.
     */
    private String getWorkReportValItemApiKey() {
        WorkReportValIdCommand cmd = new WorkReportValIdCommand();
        cmd.setReportId(mReportId == 0 ? null : mReportId);
        cmd.setReportValId(mReportValId == 0 ? null : mReportValId);
        cmd.setOriginFieldFlag((byte) 1);
        GetWorkReportValItemRequest request = new GetWorkReportValItemRequest(TaltevoApp.getContext(), cmd);
        return request.getApiKey();
    }


    /**
     * Loads the report's fields and values. The progress view shows loading while it runs, and its
     * retry callbacks call this method again.
     */
    private void getWorkReportValItem() {
        WorkReportValIdCommand cmd = new WorkReportValIdCommand();
        cmd.setReportId(mReportId == 0 ? null : mReportId);
        cmd.setReportValId(mReportValId == 0 ? null : mReportValId);
        cmd.setOriginFieldFlag((byte) 1);
        GetWorkReportValItemRequest request = new GetWorkReportValItemRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(this);
        request.setId(REQUEST_GET_WORK_REPORT_VAL_ITEM);
        executeRequest(request.call());
    }

    /**
     * Creates a new report value. Receivers, report time, type and form values are all gathered at
     * call time, so it must run only after every upload and sub-form commit has finished, which
     * confirm and the callbacks ensure.
     */
    private void postWorkReportVal() {
        PostWorkReportValCommand cmd = new PostWorkReportValCommand();
        cmd.setReportId(mReportId == 0 ? null : mReportId);
        cmd.setReportValId(mReportValId == 0 ? null : mReportValId);
        cmd.setOrganizationId(mOrganizationId);

        cmd.setReceiverIds(getReceiverId());
        cmd.setReportTime(reportTimeTime);
        cmd.setReportType(mReportType);

        cmd.setValues(getFormInput());

        PostWorkReportValRequest request = new PostWorkReportValRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(this);
        request.setId(REQUEST_POST_WORK_REPORT_VAL);
        executeRequest(request.call());
    }

    /**
     * Builds the same command as postWorkReportVal but sends it through the update request, tagged
     * with its own id so the callbacks handle it separately.
     */
    private void updateWorkReportVal() {
        PostWorkReportValCommand cmd = new PostWorkReportValCommand();
        cmd.setReportId(mReportId == 0 ? null : mReportId);
        cmd.setReportValId(mReportValId == 0 ? null : mReportValId);
        cmd.setOrganizationId(mOrganizationId);

        cmd.setReceiverIds(getReceiverId());
        cmd.setReportTime(reportTimeTime);
        cmd.setReportType(mReportType);

        cmd.setValues(getFormInput());

        UpdateWorkReportValRequest request = new UpdateWorkReportValRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(this);
        request.setId(REQUEST_UPDATE_WORK_REPORT_VAL);
        executeRequest(request.call());
    }

    /**
     *  新建汇报时提交，已有汇报时更新
     */
    private void submitWorkReportVal() {
        if (mReportValId == null || mReportValId == 0) {
            postWorkReportVal();
        } else {
            updateWorkReportVal();
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REQUEST_GET_WORK_REPORT_VAL_ITEM:
                // The response body may be null. The editor is then inflated with null values, the
                // report type becomes null and the empty state is shown.
                workReportValDTO = ((WorkReportGetWorkReportValItemRestResponse) response).getResponse();
                mLlWorkReportWriteReportContainer.removeAllViews(); // 删除已添加的itemView
                mApprovalEditor.inflateLayout(mLlWorkReportWriteReportContainer, workReportValDTO == null ? null : workReportValDTO.getValues(), this);
                mReportType = workReportValDTO == null ? null : workReportValDTO.getReportType();
                updateUI();
                // A load that succeeds but returns no field values shows the empty state.
                if (workReportValDTO != null && workReportValDTO.getValues() != null && workReportValDTO.getValues().size() != 0) {
                    mProgress.loadingSuccess();
                } else {
                    mProgress.loadingSuccessButEmpty();
                }
                break;
            case REQUEST_POST_WORK_REPORT_VAL:
                ToastManager.show(mActivity, R.string.toast_commit_success);
                needSave = false;
                WorkReportValDTO postedValDTO = ((WorkReportPostWorkReportValRestResponse) response).getResponse();
                // Opens the detail page of the created report before this screen finishes.
                WorkReportDetailActivity.actionActivity(mActivity, mOrganizationId, postedValDTO, new ArrayList<>(), null, 2);
                // true marks a newly created report and false an update. The event carries the ids
                // as this fragment knew them, so mReportValId is still 0 here for a new report.
                WorkReportWriteReportEvent postEvent = new WorkReportWriteReportEvent(true);
                postEvent.setReportId(mReportId);
                postEvent.setReportValId(mReportValId);
                postEvent.setReportType(mReportType);
                EventBus.getDefault().post(postEvent);
                mActivity.finish();
                break;
            case REQUEST_UPDATE_WORK_REPORT_VAL:
                hideLoadingProgress();
                ToastManager.show(mActivity, R.string.toast_commit_success);
                needSave = false;
                WorkReportWriteReportEvent updateEvent = new WorkReportWriteReportEvent(false);
                updateEvent.setReportId(mReportId);
                updateEvent.setReportValId(mReportValId);
                updateEvent.setReportType(mReportType);
                EventBus.getDefault().post(updateEvent);
                mActivity.finish();
                break;
            default:
                break;
        }
        // Detaches this fragment from the finished request.
        request.setRestCallback(null);
        return true;
    }

    private void updateUI() {
        if (workReportValDTO == null) {
            return;
        }
        String dateStr = workReportValDTO.getReportTimeText();
        String tipStr = workReportValDTO.getValidText();
        String title = workReportValDTO.getTitle();
        dateStr = Utils.isNullString(dateStr) ? "" : dateStr;
        tipStr = Utils.isNullString(tipStr) ? "" : tipStr;
        // A blank server title keeps the title from the arguments or the default.
        mTitle = Utils.isNullString(title) ? mTitle : title;

        // An empty deadline hides the tip line; otherwise the deadline text is highlighted between
        // two fixed strings.
        if(Utils.isNullString(tipStr)){
            mTvReprotTip.setVisibility(View.GONE);
        }else {
            SpanUtils spanUtils = new SpanUtils();
            spanUtils.append(getString(R.string.oa_report_submission_deadline_1))
                    .append(tipStr).setForegroundColor(mColor20)
                    .append(getString(R.string.oa_report_submission_deadline_2));
            mTvReprotTip.setText(spanUtils.create());
            mTvReprotTip.setVisibility(View.VISIBLE);
        }

        mTvReprotDate.setText(dateStr);

        setTitle(mTitle);

        Timestamp reportTime = workReportValDTO.getReportTime();
        if(reportTime != null){
            // A missing or non-positive server time keeps the creation-time default.
            reportTimeTime = reportTime.getTime() > 0 ? reportTime.getTime() : reportTimeTime;
        }

        List<WorkReportReceiverDTO> receiverDtos = workReportValDTO.getReceiverDtos();
        // Receivers come from the server only for an existing report; a new report keeps the draft
        // or the picked receivers.
        if(mReportValId != null && mReportValId > 0){
            List<OAContactsSelected> list = WorkReportUtils.getSelectedStaticListByContacts(receiverDtos);
            mAdapter.setContactList(list,false);
        }
    }

    private int getIntegerByStr(String str) {
        int int_result = 1;
        str = Utils.isNullString(str) ? String.valueOf(1) : str;
        try {
            int_result = Integer.valueOf(str);
        } catch (Exception e) {
            int_result = 1;
        }
        return int_result;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Codes 10001, 10002, 10003 and 10005 get their own blank pages when loading, and 10005
        // shows the server's message as an empty state. Any other code shows a toast plus an error
        // page with a retry action.
        switch (request.getId()) {
            case REQUEST_GET_WORK_REPORT_VAL_ITEM:
                switch (errorCode) {
                    case 10001:
                        mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, "汇报未启用，无法编辑", null);
                        break;
                    case 10002:
                        mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, "该汇报已被作者删除", null);
                        break;
                    case 10003:
                        mProgress.error(R.drawable.uikit_blankpage_only_inside_icon, "您无权查看该汇报", null);
                        break;
                    case 10005:
                        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_error_interface_icon, message, null);
                        break;
                    default:
                        ToastManager.show(getContext(), message);
                        mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon,
                                getResources().getString(R.string.workreport_request_error),
                                getResources().getString(R.string.workreport_request_retry));
                        break;
                }
                break;
            case REQUEST_POST_WORK_REPORT_VAL:
            // Both submit paths restore the button. 10004 opens a dialog saying the deadline has
            // passed and the content will be cleared on leaving; any other code only toasts the
            // server message.
            case REQUEST_UPDATE_WORK_REPORT_VAL:
                hideLoadingProgress();
                if (10004 == errorCode) {
                    showCanNotPostDialog();
                } else {
                    ToastManager.show(getContext(), message);
                }
                break;
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only RUNNING and QUIT are handled. A running load shows the spinner and a quit load
        // shows the error page with retry; a quit submit restores the button and shows a failure
        // toast.
        switch (request.getId()) {
            case REQUEST_GET_WORK_REPORT_VAL_ITEM:
                switch (state) {
                    case RUNNING:
                        mProgress.loading();
                        break;
                    case QUIT:
                        mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon,
                                getResources().getString(R.string.workreport_request_error),
                                getResources().getString(R.string.workreport_request_retry));
                        break;
                }
                break;
            case REQUEST_POST_WORK_REPORT_VAL:
            case REQUEST_UPDATE_WORK_REPORT_VAL:
                switch (state) {
                    case QUIT:
                        hideLoadingProgress();
                        ToastManager.show(mActivity, "提交失败");
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The dialog can be dismissed and its one button takes no action.
     */
    private void showCanNotPostDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setCancelable(true);
        dialog.setTitle("无法提交");
        dialog.setMessage("已超出截止时间，请自行保存汇报内容，退出界面后将清空内容");
        dialog.setNegativeButton("知道了", null);
        dialog.show();
    }

    /**
     * Retrying from the error page reloads the form; the empty page has no retry action.
     */
    @Override
    public void todoAfterError() {
        getWorkReportValItem();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        getWorkReportValItem();
    }

    @Override
    public void todoAfterEmpty() {

    }

    /**
     * Called by form fields that need to start an activity. Permissions are requested only when
     * neither storage nor camera access is held. In that case the intent is not started and the
     * listener stays stored for the next result.
     */
    @Override
    public void onRequest(OnRequestListener listener, Intent intent, int requestCode) {
        mOnRequestListener = listener;
        if (!PermissionUtils.hasPermissionForStorage(mActivity)
                && !PermissionUtils.hasPermissionForCamera(mActivity)) {
            PermissionUtils.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
        } else {
            this.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The picker leaves its selection in a static list rather than in the intent, so the
        // result is read from ListUtils. Other results go to the one-shot field listener, which is
        // cleared after use.
        if (requestCode == 10002 && resultCode == Activity.RESULT_OK) {
            List<OAContactsSelected> list = ListUtils.selectedStaticList;
            mAdapter.setContactList(list,false);
        } else if (null != mOnRequestListener) {
            mOnRequestListener.onActivityResult(requestCode, resultCode, intent);
            mOnRequestListener = null;
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Entry point for a submit. Receivers are checked first, then the editor's validation. The
     * loading state starts before any async work, and submission happens here only when no
     * sub-form and no upload is pending; otherwise the last callback to finish submits.
     */
    private void confirm() {
        if(CollectionUtils.isEmpty(mAdapter.getContactList())){
            ToastManager.show(mActivity, "请设置接收人");
            return;
        }

        if (mApprovalEditor.checkValid()) {
            showLoadingProgress();
            List<SubFormView> subFormViews = mApprovalEditor.getSubFormViews();
            // Reset so counts from an earlier failed attempt do not carry over. Each sub-form
            // whose commit() returns true is expected to report back through
            // AttachmentUploadSuccessEvent.
            subFormCount = 0;
            for (SubFormView subFormView : subFormViews) {
                if (subFormView.commit()) {
                    subFormCount++;
                }
            }

            if (!attachTransaction() && subFormCount == 0) {
                submitWorkReportVal();
            }

        }
    }

    /**
     * Shows a blocking progress message and keeps the button in state 2 until hideLoadingProgress
     * resets it.
     */
    private void showLoadingProgress() {
        showProgress(getString(R.string.committing));
        mSmbCommit.updateState(2);
    }

    /**
     * Rebuilds the attachment state for this submit and starts the uploads. Returns true if at
     * least one attachment without a URL was queued. Example: one field with three attachments,
     * one of them already uploaded, gives mAttachmentCount 3 - 1 = 2, two queued requests and
     * true; each finished upload lowers the count, and reaching 0 triggers the submit.
     */
    private boolean attachTransaction() {
        List<Boolean> isPostAttachmentses = new ArrayList<>();
        // Clearing first keeps attachments from a previous failed attempt from being sent twice.
        mAttachments.clear();
        mAttachMap.clear();
        mFileNames.clear();
        mUploadRequestList.clear();

        mPostUri = null;
        mAttachmentCount = 0;

        int size = mApprovalEditor.getEditAttachmentses().size();
        for (int i = 0; i < size; i++) {
            ArrayList<AttachmentDTO> attachments = ((EditAttachments) mApprovalEditor.getEditAttachmentses().get(i)).getAttachments();
            if (CollectionUtils.isNotEmpty(attachments)) {
                mAttachmentCount += attachments.size();

                String uriToken;
                String urlToken;
                
                for (AttachmentDTO attachment : attachments) {

                    // Random id that links the upload callback back to this attachment through
                    // mAttachMap and mFileNames.
                    int requestId = UUID.randomUUID().hashCode();
                    urlToken = attachment.getContentUrl();
                    uriToken = attachment.getContentUri();
                    // An attachment that has a URL is already on the server, so it is recorded as
                    // it is and not counted as pending.
                    if (!TextUtils.isEmpty(urlToken)) {

                        synchronized (this) {
                            mAttachmentCount--;
                        }

                        ApprovalActivity.AttachmentInfo attachmentInfo = new ApprovalActivity.AttachmentInfo();
                        String metadata = attachment.getMetadata();

                        // Missing or malformed metadata leaves targetFieldName at its default, and
                        // getFormInput matches attachments to fields by that name.
                        try {
                            JSONObject jsonObject = new JSONObject(metadata);
                            attachmentInfo.targetFieldName = jsonObject.optString("meta_fieldname");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        attachmentInfo.contentType = attachment.getContentType();
                        attachmentInfo.file.setUri(attachment.getContentUri());
                        attachmentInfo.file.setFileName(attachment.getFileName());
                        attachmentInfo.url = attachment.getContentUrl();

                        mAttachments.add(attachmentInfo);
                        isPostAttachmentses.add(false);

                    } else {
                        // Without a URL the content URI is a local path; it is uploaded with
                        // compression, and its file name is taken from that path.
                        UploadRequest uploadRequest = new UploadRequest(mActivity, uriToken, this);
                        uploadRequest.setNeedCompress(true);
                        uploadRequest.setId(requestId);

                        mAttachMap.put(requestId, attachment);
                        File f = new File(uriToken);
                        mFileNames.put(requestId, f.getName());

                        mUploadRequestList.add(uploadRequest);
                        isPostAttachmentses.add(true);
                    }
                }

                // Starts the request at the head of the queue; onUploadComplete starts the
                // remaining ones, one per completion.
                if (mUploadRequestList.size() > 0) {
                    mUploadRequestList.remove(0).call();
                }
            } else {
                // A field without attachments records false, so it does not change the result.
                isPostAttachmentses.add(false);
            }
        }
        return isPostAttachmentses.contains(true);
    }

    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // Responses for requests that attachTransaction did not queue are ignored.
        if (null != mAttachMap && mAttachMap.containsKey(request.getId())) {

            // Starts the next queued upload before handling this one, so the queue drains one
            // request per completion.
            if (mUploadRequestList.size() > 0) {
                mUploadRequestList.remove(0).call();
            }

            synchronized (this) {
                mAttachmentCount--;
            }

            ApprovalActivity.AttachmentInfo attachmentInfo = new ApprovalActivity.AttachmentInfo();
            AttachmentDTO attachment = mAttachMap.get(request.getId());
            if (attachment != null) {
                String metadata = attachment.getMetadata();
                try {
                    JSONObject jsonObject = new JSONObject(metadata);
                    attachmentInfo.targetFieldName = jsonObject.optString("meta_fieldname");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                attachmentInfo.contentType = attachment.getContentType();
                attachmentInfo.file.setUri(response.getResponse().getUri());
                attachmentInfo.file.setFileName(mFileNames.get(request.getId()));
                attachmentInfo.url = response.getResponse().getUrl();

                mAttachments.add(attachmentInfo);

                // Only image and file attachments can set mPostUri, and only the first of them
                // does.
                boolean isUriNeeded = attachment.getContentType().equals(FieldContentType.IMAGE.getCode()) || attachment.getContentType().equals(FieldContentType.FILE.getCode());
                if (null == mPostUri && isUriNeeded) {
                    mPostUri = response.getResponse().getUri();
                }
            }

            // Both counters must reach zero. Uploads and sub-form commits finish in any order, and
            // whichever finishes last submits.
            if (mAttachmentCount == 0 && subFormCount == 0) {
                submitWorkReportVal();
            }
        }

    }

    @Override
    public void onUploadFailed(UploadRequest request, String error) {
        // Any failed upload ends the attempt by hiding progress. The user retries with confirm,
        // which rebuilds all the upload state.
        commitFail();
    }

    /**
     * 子表单提交结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttachmentUploadSuccess(AttachmentUploadSuccessEvent subFormSubmitResultEvent) {
        // Ignored once the host activity is finishing, for example after a successful submit has
        // closed the screen.
        if (subFormSubmitResultEvent != null && !isFinishing()) {
            if (subFormSubmitResultEvent.isSuccess) {
                synchronized (this) {
                    subFormCount--;
                }
                if (mAttachmentCount == 0 && subFormCount == 0) {
                    submitWorkReportVal();
                }
            } else {
                commitFail();
            }
        }
    }

    private void commitFail() {
        hideLoadingProgress();
        ToastManager.show(mActivity, "提交失败,请稍后重试.");
    }

    private void hideLoadingProgress() {
        hideProgress();
        mSmbCommit.updateState(1);
    }

    /**
     * Turns each edit view into a form item with a name, value and type, reading the name and type
     * from the GeneralFormFieldDTO JSON kept in the view's tag. Views of other classes are
     * skipped, and the result is empty when no editor exists yet.
     */
    private List<PostApprovalFormItem> getFormInput() {
        if (mApprovalEditor == null) {
            return new ArrayList<>();
        }
        List<EditView> editViews = mApprovalEditor.getEditViews();
        List<PostApprovalFormItem> values = new ArrayList<>();
        PostApprovalFormItem item;
        int size = editViews.size();
        for (int i = 0; i < size; i++) {
            Object object = editViews.get(i);
            if (object instanceof EditNumberInput) {
                GeneralFormFieldDTO dto = GsonHelper.fromJson(((EditNumberInput) object).getTag(), GeneralFormFieldDTO.class);
                item = new PostApprovalFormItem();
                item.setFieldName(dto.getFieldName());
                item.setFieldValue(((EditNumberInput) object).getString());
                item.setFieldType(dto.getFieldType());
                values.add(item);
            } else if (object instanceof EditNewDateTimePicker) {
                GeneralFormFieldDTO dto = GsonHelper.fromJson(((EditNewDateTimePicker) object).getTag(), GeneralFormFieldDTO.class);
                item = new PostApprovalFormItem();
                item.setFieldName(dto.getFieldName());
                item.setFieldValue(((EditNewDateTimePicker) object).getString());
                item.setFieldType(dto.getFieldType());
                values.add(item);
            } else if (object instanceof EditPickerInput) {
                GeneralFormFieldDTO dto = GsonHelper.fromJson(((EditPickerInput) object).getTag(), GeneralFormFieldDTO.class);
                item = new PostApprovalFormItem();
                item.setFieldName(dto.getFieldName());
                item.setFieldValue(((EditPickerInput) object).getString());
                item.setFieldType(dto.getFieldType());
                values.add(item);
            } else if (object instanceof SubFormView) {
                // A sub-form without forms adds no item; otherwise its forms are sent as JSON
                // inside a sub-form value.
                if(((SubFormView) object).getForms() != null) {
                    GeneralFormFieldDTO dto = GsonHelper.fromJson(((SubFormView) object).getTag(), GeneralFormFieldDTO.class);
                    item = new PostApprovalFormItem();
                    item.setFieldName(dto.getFieldName());
                    PostApprovalFormSubformValue value = new PostApprovalFormSubformValue();
                    value.setForms(((SubFormView) object).getForms());
                    item.setFieldValue(com.taltevo.android.volley.vendor.tools.GsonHelper.toJson(value));
                    item.setFieldType(dto.getFieldType());
                    values.add(item);
                }
            } else if (object instanceof EditTextInput) {
                GeneralFormFieldDTO dto = GsonHelper.fromJson(((EditTextInput) object).getTag(), GeneralFormFieldDTO.class);
                String fieldName = dto.getFieldName();
                // Text inputs without a field name are left out.
                if (fieldName != null) {
                    item = new PostApprovalFormItem();
                    item.setFieldName(fieldName);
                    item.setFieldValue(((EditTextInput) object).getString());
                    item.setFieldType(dto.getFieldType());
                    values.add(item);
                }
            } else if (object instanceof EditTextMultiLineInput) {
                GeneralFormFieldDTO dto = GsonHelper.fromJson(((EditTextMultiLineInput) object).getTag(), GeneralFormFieldDTO.class);
                item = new PostApprovalFormItem();
                item.setFieldName(dto.getFieldName());
                item.setFieldValue(((EditTextMultiLineInput) object).getString());
                item.setFieldType(dto.getFieldType());
                values.add(item);

            } else if (object instanceof EditAttachments) {
                // Attachment fields take their values from mAttachments, not from the view. Only
                // image entries whose targetFieldName equals this field's tag name are kept, and
                // nulls become empty strings so the URL, URI and name lists stay the same length
                // and aligned by index.
                String tagName = ((EditAttachments) object).getTagName();
                PostApprovalFormImageValue editImageValue = new PostApprovalFormImageValue();
                editImageValue.setUris(new ArrayList<>());
                editImageValue.setUrls(new ArrayList<>());
                editImageValue.setImageNames(new ArrayList<>());
                for (ApprovalActivity.AttachmentInfo attachmentInfo : mAttachments) {
                    if (TextUtils.isEmpty(attachmentInfo.contentType)) {
                        continue;
                    }
                    if (!attachmentInfo.targetFieldName.equals(tagName)) {
                        continue;
                    }
                    switch (FieldContentType.fromCode(attachmentInfo.contentType)) {
                        case IMAGE:
                            PostApprovalFormFileDTO postApprovalFormFileDTO = attachmentInfo.file;
                            String url = attachmentInfo.url == null ? "" : attachmentInfo.url;
                            String uri = postApprovalFormFileDTO.getUri() == null ? "" : postApprovalFormFileDTO.getUri();
                            String fileName = postApprovalFormFileDTO.getFileName() == null ? "" : postApprovalFormFileDTO.getFileName();
                            editImageValue.getUrls().add(url);
                            editImageValue.getUris().add(uri);
                            editImageValue.getImageNames().add(fileName);

                            break;
                        default:
                            break;
                    }
                }
                item = new PostApprovalFormItem();
                item.setFieldName(tagName);
                item.setFieldValue(com.taltevo.android.volley.vendor.tools.GsonHelper.toJson(editImageValue));
                // The type is set here as the image code rather than read from a tag.
                item.setFieldType(GeneralFormFieldType.IMAGE.getCode());
                values.add(item);
            } else if (object instanceof EditFile) {
                // File fields use the view's own uploaded file list, so mAttachments plays no
                // part. Names and URIs go into files and URLs into a parallel list, and the type
                // is the file code.
                EditFile editFile = (EditFile) object;
                String tagName = editFile.getTagName();
                PostApprovalFormFileValue value = new PostApprovalFormFileValue();
                value.setFiles(new ArrayList<>());
                value.setUrls(new ArrayList<>());
                for (UploadFileInfo fileInfo : editFile.getUploadFileInfoList()) {
                    PostApprovalFormFileDTO file = new PostApprovalFormFileDTO();
                    file.setFileName(fileInfo.getFileName());
                    file.setUri(fileInfo.getUri());
                    value.getFiles().add(file);
                    value.getUrls().add(fileInfo.getUrl());
                }
                item = new PostApprovalFormItem();
                item.setFieldName(tagName);
                item.setFieldValue(com.taltevo.android.volley.vendor.tools.GsonHelper.toJson(value));
                item.setFieldType(GeneralFormFieldType.FILE.getCode());
                values.add(item);
            } else if(object instanceof EditEnterpriseContact){
                GeneralFormFieldDTO dto = GsonHelper.fromJson(((EditEnterpriseContact) object).getTag(), GeneralFormFieldDTO.class);
                item = new PostApprovalFormItem();
                item.setFieldName(dto.getFieldName());
                item.setFieldValue(((EditEnterpriseContact) object).getString());
                item.setFieldType(dto.getFieldType());
                values.add(item);
            }else if(object instanceof EditMultiSelectView){
                GeneralFormFieldDTO dto = GsonHelper.fromJson(((EditMultiSelectView) object).getTag(), GeneralFormFieldDTO.class);
                item = new PostApprovalFormItem();
                item.setFieldName(dto.getFieldName());
                item.setFieldValue(((EditMultiSelectView) object).getString());
                item.setFieldType(dto.getFieldType());
                values.add(item);
            }
        }
        return values;
    }

    /**
     * Receiver ids for the command, in the adapter's order; an empty or null contact list gives an
     * empty list.
     */
    public List<Long> getReceiverId(){
        List<Long> ids = new ArrayList<>();
        List<OAContactsSelected> contactList = mAdapter.getContactList();
        if(CollectionUtils.isNotEmpty(contactList)){
            for (OAContactsSelected selected : contactList){
                ids.add(selected.getDetailDTO().getDetailId());
            }
        }
        return ids;
    }
}
