/*
 * Drives a screen for writing, resuming or editing a work report. It reads ids from the fragment
 * arguments to pick one of three modes. It then loads the report, either by applying a template or
 * by fetching an existing value, and renders the returned fields through FormLayoutController,
 * with receivers shown in a grid adapter. Submitting validates the form, uploads pending images
 * one at a time through a shared queue, and then either posts a new value or updates the existing
 * one, depending on the mode. Leaving with unsaved input can instead upload images and save a
 * draft. Every request carries an id constant, and the shared RestCallback methods switch on it to
 * update progress, show errors, post an EventBus event and finish the activity.
 */
package com.taltevo.android.oa.workreport.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.common.navigationbar.BaseActionBar;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.contacts.activity.OAContactsSelectActivity;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectParamenter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;
import com.taltevo.android.oa.contacts.utils.ListUtils;
import com.taltevo.android.oa.salary.utils.SpanUtils;
import com.taltevo.android.oa.workreport.activity.WorkReportDetailActivity;
import com.taltevo.android.oa.workreport.adapter.OAWorkReportChooseListAdapter;
import com.taltevo.android.oa.workreport.event.WorkReportWriteReportEvent;
import com.taltevo.android.oa.workreport.rest.ApplyUserReportTemplateRequest;
import com.taltevo.android.oa.workreport.rest.GetWorkReportValItemRequest;
import com.taltevo.android.oa.workreport.rest.PostWorkReportDraftValRequest;
import com.taltevo.android.oa.workreport.rest.PostWorkReportValRequest;
import com.taltevo.android.oa.workreport.rest.UpdateWorkReportValRequest;
import com.taltevo.android.oa.workreport.utils.WorkReportUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NoScrollGridView;
import com.taltevo.android.sdk.widget.ObservableScrollView;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.TopTip;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.storage.UploadedUri;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportApplyUserReportTemplateRestResponse;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportGetWorkReportValItemRestResponse;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportPostWorkReportValRestResponse;
import com.taltevo.officeauto.rest.workReport.ApplyUserReportTemplateCommand;
import com.taltevo.officeauto.rest.workReport.PostWorkReportValCommand;
import com.taltevo.officeauto.rest.workReport.WorkReportReceiverDTO;
import com.taltevo.officeauto.rest.workReport.WorkReportValDTO;
import com.taltevo.officeauto.rest.workReport.WorkReportValIdCommand;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own RestCallback for every request it sends, so all responses meet in
 * onRestComplete, onRestError and onRestStateChanged and are told apart by response type or
 * request id.
 */
public class WorkReportFormV2EditFragment extends BaseFragment implements UiProgress.Callback, FormLayoutController.OnFormListener, RestCallback {

    private FrameLayout mFlContainer;
    private LinearLayout mllContainer;
    private ObservableScrollView mOsvContainer;
    private TextView mTvReprotDate;
    private TextView mTvReportTip;
    private LinearLayout mllWorkReportContainer;
    private NoScrollGridView mNsgvContactList;
    private TextView mTvWorkReprotType;
    private SubmitMaterialButton mSmbCommit;

    private OAWorkReportChooseListAdapter mAdapter;

    private UiProgress mProgress;

    /**
     * Default used only when no arguments bundle exists; parseArgument otherwise replaces it, with
     * 0 when the key is missing.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();

    /**
     * Epoch milliseconds sent as the report time in every post, update and draft command. It
     * starts as the fragment's creation time, and updateUI replaces it only when the server
     * returns a positive timestamp.
     */
    private long mReportTimeTime = System.currentTimeMillis();

    /**
     * Field list handed to the form controller; updateFormUI refills it from the chosen list and
     * leaves the old contents in place when given an empty one.
     */
    private List<GeneralFormFieldDTO> mComponents = new ArrayList<>();

    private FormLayoutController mFormLayoutController;

    // Upload
    private Map<String, UploadedUri> mAttachmentUriUrlMaps = new HashMap<String, UploadedUri>();
    /**
     * Queue of uploads not yet started. uploadAttachments fills it and starts the head, and each
     * completion pops and starts the next, so uploads run strictly one after another. The map
     * above collects the results keyed by local image path, which keeps an already uploaded path
     * from being queued again on a later attempt.
     */
    private List<UploadRequest> mUploadRequestList = new ArrayList<UploadRequest>();

    /**
     * Boxed report type copied from the loaded DTO in updateUI; it stays null until a load
     * succeeds and is then echoed into every command and event.
     */
    private Byte mReportType;

    // Constant
    private static final int CONTACT_REQUEST_CODE = 10001;
    /**
     * Request code the contact picker result comes back with; the picker parameter also gets
     * CONTACT_REQUEST_CODE, but that value is overwritten by this one.
     */
    private static final int REQUEST_RECIPIENT_CODE = 10002;
    /**
     * The ids from here down are set on REST requests rather than activity results, and the
     * callback switches use them to tell requests apart.
     */
    private static final int REQUEST_APPLYUSERTEMPLATE = 10006;
    private static final int REQUEST_WORKREPORTVALITEM = 10007;
    private static final int REQUEST_POST_FORM = 10008;
    private static final int REQUEST_UP_DATE_FORM = 10009;
    private static final int REQUEST_POST_DRAFT_FORM = 10010;

    /**
     * Built lazily on first use by showCoverDraftDialog and reused afterwards.
     */
    private BottomDialog mBottomDialog;
    /**
     * Template id; a positive value makes loading apply that template instead of fetching a report
     * value.
     */
    private long mModelId;
    /**
     * Boxed so commands can send it as null; they map the 0 default to null.
     */
    private Long mReportId;
    private int mColor001;
    private int mColor20;
    /**
     * A positive value puts the screen in update mode, where submit sends an update request and
     * leaving never offers a draft.
     */
    private Long mReportValId; // reportVal ID
    /**
     * Last DTO returned by either load request; the draft choice dialog and the overwrite-draft
     * check read it again later.
     */
    private WorkReportValDTO mWorkReportValDTO;
    /**
     * Default action bar title, replaced by the displayName argument and then by the loaded DTO's
     * title when that is present.
     */
    private String mTitle = TaltevoApp.getContext().getString(R.string.oa_report_write_report);
    /**
     * Derived in parseArgument: reportValId > 0 gives 2, otherwise modelId > 0 gives 1, otherwise
     * 0. For example, modelId 5 with reportValId 0 gives 1.
     */
    private int status; //  new：（0） ; apply:(1) ; update:(2)
    /**
     * Holds the last scroll-top state so the action bar is restyled only when that state flips,
     * not on every over-scroll callback.
     */
    private boolean isScrollTop = true;
    /**
     * Set once a post or update succeeds, so leaving afterwards never offers to save a draft.
     */
    private boolean isPostFormSuc;

    /**
     * Shared by every queued UploadRequest. Each completion starts the next upload. Only when the
     * queue is empty does it hand the collected URLs to the form and send either the draft or the
     * final request.
     */
    private UploadRestCallback mUploadRestCallback = new UploadRestCallback() {
        @Override
        public void onUploadComplete(UploadRequest loadRequest, UploadRestResponse response) {
            // A response with no payload is not recorded, so that image stays out of the map and
            // is queued again the next time uploadAttachments runs.
            if (response.getResponse() != null) {
                mAttachmentUriUrlMaps.put(loadRequest.getKey(), response.getResponse());
            }
            if (CollectionUtils.isNotEmpty(mUploadRequestList)) {
                // Removing before calling keeps the queue holding only uploads that have not been
                // started.
                UploadRequest request = mUploadRequestList.remove(0);
                if (request != null) {
                    request.call();
                }
            } else {
                // Runs before the request is built, so the controller already holds the uploaded
                // URLs when getInputs is called for the command.
                mFormLayoutController.setAttachmentUriUrlMaps(mAttachmentUriUrlMaps);
                if (isSavingDraft) {
                    postWorkReportDraftValRequest();
                } else {
                    toPostWorkReportVal();
                }
            }
        }

        @Override
        public void onUploadFailed(UploadRequest loadRequest, String error) {
            // The chain stops here: the remaining queued requests stay in the list unstarted, and
            // no report or draft request is sent.
            hideProgress();
            ToastManager.show(getContext(), R.string.picture_upload_failed_tip);
        }
    };
    /**
     * Set by toSaveDraft and cleared by submit, so an upload completion follows whichever of
     * the two started last.
     */
    private boolean isSavingDraft;

    /**
     * Builds the arguments that parseArgument reads. A null value omits its key, which
     * parseArgument then reads back as 0, or as the default title for displayName.
     */
    public static Bundle getBundle(Long organizationId, Long modelId, Long reportId, Long reportValId, String displayName) {
        Bundle bundle = new Bundle();
        if (organizationId != null) {
            bundle.putLong("organizationId", organizationId);
        }
        if (modelId != null) {
            bundle.putLong("modelId", modelId);
        }
        if (reportId != null) {
            bundle.putLong("reportId", reportId);
        }
        if (reportValId != null) {
            bundle.putLong("reportValId", reportValId);
        }
        if (displayName != null) {
            bundle.putString("displayName", displayName);

        }
        return bundle;
    }

    public WorkReportFormV2EditFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_workreport_form_v2_edit, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
    }

    /**
     * Order matters. Arguments are parsed before views so the toolbar gets the title. Views and
     * the controller must exist before listeners attach, and loading starts last because its
     * callbacks touch those views.
     */
    private void initialize() {
        parseArgument();
        initViews();
        initListener();
        initData();
    }

    private void parseArgument() {
        // Colors are resolved before the null-bundle return, so later styling has them even
        // without arguments.
        mColor001 = getResources().getColor(R.color.sdk_color_001);
        mColor20 = ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_020);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // Missing keys read as 0, which the commands below turn into null ids.
        mOrganizationId = bundle.getLong("organizationId", 0);
        mModelId = bundle.getLong("modelId",0);
        mReportId = bundle.getLong("reportId",0);
        mReportValId = bundle.getLong("reportValId",0);
        mTitle = bundle.getString("displayName", mTitle);
        if (mReportValId>0){
            status = 2;
        }else {
            if (mModelId>0){
                status = 1;
            }else {
                status = 0;
            }
        }
    }

    private void initViews() {
        initToolbar();
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mllContainer = (LinearLayout) findViewById(R.id.ll_container);
        mOsvContainer = (ObservableScrollView) findViewById(R.id.osv_container);
        mTvReprotDate = (TextView) findViewById(R.id.tv_oa_workreport_report_date);
        mTvReportTip = (TextView) findViewById(R.id.tv_oa_workreport_tip);
        mllWorkReportContainer = (LinearLayout) findViewById(R.id.ll_workreport_container);
        mNsgvContactList = (NoScrollGridView) findViewById(R.id.nsgv_contact_list);
        mTvWorkReprotType = (TextView) findViewById(R.id.tv_workreport_type);
        mTvWorkReprotType.setVisibility(View.VISIBLE);
        mSmbCommit = (SubmitMaterialButton) findViewById(R.id.smb_commit);
        // Starts in state 0; updateInputEvent switches it to 1 once receivers and required fields
        // are filled.
        mSmbCommit.updateState(0);
        // The controller renders the form fields and owns their input, pickers, permission results
        // and pending images; this fragment is passed as its host and listener.
        mFormLayoutController = new FormLayoutController(this,null);
        mFormLayoutController.setOnFormListener(this);

        mAdapter = new OAWorkReportChooseListAdapter();
        mNsgvContactList.setAdapter(mAdapter);

        mProgress = new UiProgress(getContext(), this);
        mProgress.attach(mFlContainer, mllContainer);
    }

    private void initToolbar() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseFragmentActivity) {
            BaseFragmentActivity baseFragmentActivity = (BaseFragmentActivity) activity;
            baseFragmentActivity.setSupportHomeButtonFinish(false);
            BaseActionBar actionBar = baseFragmentActivity.getBaseActionBar();
            if (actionBar == null) {
                return;
            }
            actionBar.setShowDivide(false);
            actionBar.setTitle(mTitle);
        }
    }

    private void initListener() {
        mSmbCommit.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                submit();
            }
        });

        // Opens the contact picker preloaded with the current receivers; the chosen list comes
        // back through ListUtils.selectedStaticList in onActivityResult.
        mAdapter.setOnAddContactsClickListener(() -> {
            List<OAContactsSelected> selectedStaticList = mAdapter.getContactList();

            OAContactsSelectParamenter paramenter = new OAContactsSelectParamenter();
            paramenter.setCanChooseUnSignup(false);
            paramenter.setOrganizationId(mOrganizationId);
            paramenter.setSelectType(2);
            paramenter.setRequestCode(CONTACT_REQUEST_CODE);
            paramenter.setPreprocessList(selectedStaticList);
            paramenter.setMode(1);
            // This second call replaces the CONTACT_REQUEST_CODE set above, so the result arrives
            // with REQUEST_RECIPIENT_CODE.
            paramenter.setRequestCode(REQUEST_RECIPIENT_CODE);
            paramenter.setTitle(getString(R.string.oa_report_select_recipient));
            OAContactsSelectActivity.actionActivityForResult(WorkReportFormV2EditFragment.this, paramenter);
        });

        // Removing a receiver can empty the list, so the commit button state is recomputed.
        mAdapter.setOnItemDeleteClickListener(position -> {
            updateInputEvent();
        });

        mOsvContainer.setOnOverScrolledListener(new ObservableScrollView.OnOverScrolledListener() {
            @Override
            public void onOverScrolled(boolean isInitialScrollTop, boolean isFinalScrollTop) {
                // Example: with isScrollTop true, an event whose isInitialScrollTop is false flips
                // it to false and shows the title and divider. A later event back at the top flips
                // it again. Repeated events in the same state do nothing.
                if (!isScrollTop && isInitialScrollTop){
                    isScrollTop = true;
                    showActionBarDivider(true);
                }else if (isScrollTop && !isInitialScrollTop){
                    isScrollTop = false;
                    showActionBarDivider(false);
                }
            }
        });
    }

    /**
     * At the top, the bar gets the sdk_color_001 background and an empty title; once scrolled, it
     * shows the title and the divider.
     */
    private void showActionBarDivider(boolean show) {
        BaseActionBar actionBar = getBaseActionBar();
        if (actionBar == null) {
            return;
        }
        if (show){
            actionBar.setBackgroundColor(mColor001);
            actionBar.setTitle("");
        }else {
            actionBar.setTitle(mTitle);
            actionBar.setShowDivide(true);
        }

    }

    private void submit() {
        // checkInput(true) gates the whole submit. Only valid input clears the tip, marks the flow
        // as a final submit, and either starts uploads (whose callback posts when done) or posts
        // at once when nothing needs uploading.
        if (mFormLayoutController.checkInput(true).isValid){
            TopTip.dismiss();
            isSavingDraft = false;
            if (!uploadAttachments(mFormLayoutController.getWaitingUploadImages())) {
                toPostWorkReportVal();
            }
        }
    }

    /**
     * POST REQUEST
     */
    private void toPostWorkReportVal() {
        // Update mode edits the existing value; both other modes create a new one.
        if (status == 2) {
            updateWorkReportVal();
        } else {
            postWorkReportVal();
        }
    }

    /**
     * Queues one upload per image that has a non-empty local path not already uploaded, keyed by
     * that path so the callback can record the URL under it. Returns true when uploads were
     * started, meaning the callback will send the request; false means the caller must send it.
     * Example: three images, one already in the map and one with an empty path, queue one request.
     */
    private boolean uploadAttachments(List<Image> images) {
        for (Image image : images) {
            if (!Utils.isNullString(image.urlPath) && !mAttachmentUriUrlMaps.containsKey(image.urlPath)) {
                UploadRequest request = new UploadRequest(getContext(), image.urlPath, mUploadRestCallback);
                request.setNeedCompress(image.needCompress);
                // Passes the largest int as the size limit for these uploads.
                request.setLimitSize(Integer.MAX_VALUE);
                request.setKey(image.urlPath);
                mUploadRequestList.add(request);
            }
        }
        if (CollectionUtils.isNotEmpty(mUploadRequestList)) {
            this.showProgress(getString(R.string.oa_report_uploading_file));
            // Only the head is started here; the callback starts each following upload.
            mUploadRequestList.remove(0).call();
            return true;
        }
        return false;
    }

    /**
     * requestData
     */
    private void initData() {
        requestData();
    }

    /**
     * Also the retry path for both UiProgress callbacks. A template id wins: with modelId > 0 the
     * template is applied even when reportValId is set.
     */
    private void requestData() {
        if (mModelId>0){
            applyUserReportTemplateRequest();
        }else {
            getWorkReportValItem();
        }
    }

    private void getWorkReportValItem() {
        WorkReportValIdCommand cmd = new WorkReportValIdCommand();
        // Zero ids are sent as null rather than 0.
        cmd.setReportId(mReportId == 0 ? null : mReportId);
        cmd.setReportValId(mReportValId == 0 ? null : mReportValId);
        cmd.setOriginFieldFlag((byte) 1);
        GetWorkReportValItemRequest request = new GetWorkReportValItemRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(this);
        request.setId(REQUEST_WORKREPORTVALITEM);
        executeRequest(request.call());
    }

    private void applyUserReportTemplateRequest() {
        WorkReportValIdCommand workReportValidComamnd = new WorkReportValIdCommand();
        workReportValidComamnd.setOriginFieldFlag((byte) 1);
        // Here mReportId is sent as it is, without the 0-to-null mapping the other commands apply.
        workReportValidComamnd.setReportId(mReportId);

        ApplyUserReportTemplateCommand cmd = new ApplyUserReportTemplateCommand();
        cmd.setId(mModelId);
        cmd.setWorkReportValidComamnd(workReportValidComamnd);

        ApplyUserReportTemplateRequest request = new ApplyUserReportTemplateRequest(getContext(),cmd);
        request.setId(REQUEST_APPLYUSERTEMPLATE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void postWorkReportVal() {
        // Builds the command from current state: ids with 0 mapped to null, receivers from the
        // adapter, report time and type from the last load, and the field values the controller
        // gathers.
        PostWorkReportValCommand cmd = new PostWorkReportValCommand();
        cmd.setReportId(mReportId == 0 ? null : mReportId);
        cmd.setReportValId(mReportValId == 0 ? null : mReportValId);
        cmd.setOrganizationId(mOrganizationId);
        cmd.setReceiverIds(getReceiverId());
        cmd.setReportTime(mReportTimeTime);
        cmd.setReportType(mReportType);
        cmd.setValues_v2(mFormLayoutController.getInputs());
        PostWorkReportValRequest request = new PostWorkReportValRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(this);
        request.setId(REQUEST_POST_FORM);
        executeRequest(request.call());
    }

    private void updateWorkReportVal() {
        // Same command as postWorkReportVal; only the request class and id differ, which lets the
        // callbacks tell an update from a new post.
        PostWorkReportValCommand cmd = new PostWorkReportValCommand();
        cmd.setReportId(mReportId == 0 ? null : mReportId);
        cmd.setReportValId(mReportValId == 0 ? null : mReportValId);
        cmd.setOrganizationId(mOrganizationId);
        cmd.setReceiverIds(getReceiverId());
        cmd.setReportTime(mReportTimeTime);
        cmd.setReportType(mReportType);
        cmd.setValues_v2(mFormLayoutController.getInputs());
        UpdateWorkReportValRequest request = new UpdateWorkReportValRequest(TaltevoApp.getContext(), cmd);
        request.setRestCallback(this);
        request.setId(REQUEST_UP_DATE_FORM);
        executeRequest(request.call());
    }

    @Override
    public void todoAfterEmpty() {
    }

    @Override
    public void todoAfterError() {
        // Both retry hooks simply repeat the initial load.
        requestData();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        requestData();
    }

    @Override
    public void onRequireInputCheck(boolean isReady) {
        // Any change in required-field state recomputes the commit button.
        updateInputEvent();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Both load responses take the same path: keep the DTO, render it, and leave the loading
        // page.
        if (response instanceof WorkReportApplyUserReportTemplateRestResponse){
            mWorkReportValDTO = ((WorkReportApplyUserReportTemplateRestResponse) response).getResponse();
            updateUI(mWorkReportValDTO);
            mProgress.loadingSuccess();
        } else if (response instanceof WorkReportGetWorkReportValItemRestResponse){
            mWorkReportValDTO = ((WorkReportGetWorkReportValItemRestResponse) response).getResponse();
            updateUI(mWorkReportValDTO);
            mProgress.loadingSuccess();
        } else if (request.getId() == REQUEST_POST_FORM) {
            // postWorkReportVal
            isPostFormSuc = true;
            hideProgress();
            ToastManager.show(getContext(), getString(R.string.toast_commit_success));

            // The detail screen gets the value returned by the server, not the local form, before
            // this activity finishes.
            WorkReportValDTO postedValDTO = ((WorkReportPostWorkReportValRestResponse) response).getResponse();
            WorkReportDetailActivity.actionActivity(getContext(),mOrganizationId,postedValDTO, new ArrayList<>(),null,2);

            // The event flag is true for a new post and false for an update. Both events carry the
            // ids passed in as arguments, not any id the server created.
            WorkReportWriteReportEvent event = new WorkReportWriteReportEvent(true);
            event.setReportId(mReportId);
            event.setReportValId(mReportValId);
            event.setReportType(mReportType);
            EventBus.getDefault().post(event);
            finishActivity();

        } else if (request.getId() == REQUEST_UP_DATE_FORM) {
            // update form
            isPostFormSuc = true;
            hideProgress();
            ToastManager.show(getContext(), getString(R.string.toast_commit_success));
            WorkReportWriteReportEvent event = new WorkReportWriteReportEvent(false);
            event.setReportId(mReportId);
            event.setReportValId(mReportValId);
            event.setReportType(mReportType);
            EventBus.getDefault().post(event);
            finishActivity();
        } else if (request.getId() == REQUEST_POST_DRAFT_FORM) {
            // save draft
            hideProgress();
            // A successful draft save just closes the screen.
            finishActivity();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Only load failures use the full-page error view. Submit failures keep the form so the
        // user can try again, and a draft failure still closes the screen.
        switch (request.getId()){
            case REQUEST_WORKREPORTVALITEM:
                // For error code 10005, null is passed as the button text instead of the retry
                // label.
                String text = errorCode == 10005 ? null : getString(R.string.retry);
                mProgress.error( R.drawable.uikit_blankpage_error_interface_icon,
                        errorMessage,
                        text);
                break;
            case REQUEST_POST_FORM: // reportVal
            case REQUEST_UP_DATE_FORM:// reportVal
                hideProgress();
                // Error code 10004 gets a dialog; other codes show the server message as a toast.
                if (10004 == errorCode){
                    showCanNotPostDialog();
                }else {
                    ToastManager.show(getContext(), errorMessage);
                }
                break;
            case REQUEST_POST_DRAFT_FORM:
                hideProgress();
                finishActivity();
                break;
            // Covers the template request, which gets the retry label whatever the code.
            default:
                mProgress.error( R.drawable.uikit_blankpage_error_interface_icon,
                        errorMessage,
                        getString(R.string.retry));
                break;
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows the page loader for loads and a progress message for submits and drafts.
        // QUIT shows the network-blocked page for loads, a failure toast for submits, and closes
        // the screen for drafts.
        switch (state) {
            case RUNNING:
                switch (request.getId()) {
                    case REQUEST_APPLYUSERTEMPLATE:
                    case REQUEST_WORKREPORTVALITEM:
                        mProgress.loading();
                        break;
                    case REQUEST_POST_FORM:
                    case REQUEST_UP_DATE_FORM:
                        this.showProgress(getString(R.string.committing));
                        break;
                    case REQUEST_POST_DRAFT_FORM:
                        this.showProgress(getString(R.string.oa_report_save_draft_in));
                        break;

                }

                break;
            case QUIT:
                switch (request.getId()) {
                    case REQUEST_POST_FORM: // reportVal
                    case REQUEST_UP_DATE_FORM:
                        hideProgress();
                        ToastManager.show(getContext(), getString(R.string.toast_post_failure));
                        break;
                    case REQUEST_POST_DRAFT_FORM: // draft
                        hideProgress();
                        finishActivity();
                        break;
                    default:
                        mProgress.networkblocked();
                        break;
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Receiver results are read from the shared ListUtils.selectedStaticList, not from the
        // intent. Any other result goes to the form controller first and reaches the superclass
        // only when the controller does not consume it.
        if (requestCode == REQUEST_RECIPIENT_CODE && resultCode == Activity.RESULT_OK) {
            List<OAContactsSelected> selectedStaticList = ListUtils.selectedStaticList;
            mAdapter.setContactList(selectedStaticList,false);
            updateInputEvent();
        }else if (!mFormLayoutController.onActivityResult(requestCode, resultCode, data)){
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are offered to the form controller first.
        if (!mFormLayoutController.onRequestPermissionsResult(requestCode, permissions, grantResults)){
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the controller before the view is destroyed.
        mFormLayoutController.onDestroy();
        super.onDestroyView();
    }

    private void updateUI(WorkReportValDTO workReportValDTO) {
        // Fills the header texts, report time, receivers and fields from a loaded DTO and
        // refreshes the commit button. It returns early for a null DTO or a finishing host, so a
        // late response does not touch views.
        if (workReportValDTO == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        String reportTime = workReportValDTO.getReportTimeText();
        String validText = workReportValDTO.getValidText();
        // title
        mTitle = workReportValDTO.getTitle() == null ? mTitle : workReportValDTO.getTitle();
        reportTime = Utils.isNullString(reportTime) ? "" : reportTime;
        validText = Utils.isNullString(validText) ? "" : validText;
        mReportType = workReportValDTO.getReportType();
        mTvWorkReprotType.setText(mTitle);
        // tips
        if (Utils.isNullString(validText)){
            mTvReportTip.setVisibility(View.GONE);
        }else {
            SpanUtils spanUtils = new SpanUtils();
            spanUtils.append(getString(R.string.oa_report_submission_deadline_1))
                    .append(validText)
                    .setForegroundColor(mColor20)
                    .append(getString(R.string.oa_report_submission_deadline_2));
            mTvReportTip.setText(spanUtils.create());
            mTvReportTip.setVisibility(View.VISIBLE);
        }
        //report time
        mTvReprotDate.setText(reportTime);
        // reportTime ms
        Timestamp rTime = workReportValDTO.getReportTime();
        if (rTime != null) {
            // A zero or negative server time keeps the previous value.
            mReportTimeTime = rTime.getTime() > 0 ? rTime.getTime() : mReportTimeTime;
        }

        // updateReceiverUI
        List<WorkReportReceiverDTO> receiverDtos = workReportValDTO.getReceiverDtos();
        List<WorkReportReceiverDTO> draftReceiverDtos = workReportValDTO.getDraftReceiverDtos();
        List<GeneralFormFieldDTO> values_v2 = workReportValDTO.getValues_v2();
        List<GeneralFormFieldDTO> draftValues_v2 = workReportValDTO.getDraftValues_v2();
        // The lists shown depend on whether a draft exists and on the mode. Template mode lets the
        // user choose through a dialog, new mode loads the draft at once, and update mode ignores
        // the draft. With no draft, the saved values are shown.
        if (CollectionUtils.isNotEmpty(draftValues_v2)) {
            if (status == 1){// edit model
                showDraftValuesDialog();
            }else if (status == 0) {// new model
                updateFormUI(draftValues_v2);
                updateReceiverUI(draftReceiverDtos);
            } else {
                updateReceiverUI(receiverDtos);
                updateFormUI(values_v2);
            }
        } else {
            updateReceiverUI(receiverDtos);
            updateFormUI(values_v2);
        }
        // Runs after every load, which resets the action bar to its at-top style.
        showActionBarDivider(true);
        updateInputEvent();
    }

    private void updateReceiverUI(List<WorkReportReceiverDTO> receiverDtos) {
        // Converts the receiver DTOs to the adapter's contact model and replaces the current list.
        List<OAContactsSelected> contactList = WorkReportUtils.getSelectedStaticListByContacts(receiverDtos);
        mAdapter.setContactList(contactList,false);
    }

    private void showDraftValuesDialog() {
        // Not cancelable, so the user must pick one. The positive button keeps the template values
        // and receivers; the negative one restores the draft's.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.oa_report_draft_tip);
        builder.setPositiveButton(R.string.oa_report_user_model, (dialog, which) -> {
            updateFormUI(mWorkReportValDTO.getValues_v2());
            updateReceiverUI(mWorkReportValDTO.getReceiverDtos());
        });
        builder.setNegativeButton(R.string.oa_report_user_draft, (dialog, which) -> {
            updateFormUI(mWorkReportValDTO.getDraftValues_v2());
            updateReceiverUI(mWorkReportValDTO.getDraftReceiverDtos());
        });
        builder.setCancelable(false);
        builder.show();
    }

    private void updateFormUI(List<GeneralFormFieldDTO> values_v2) {
        // Old field views are removed first. With an empty list the container stays empty and
        // mComponents keeps its earlier entries.
        mllWorkReportContainer.removeAllViews();
        if (CollectionUtils.isNotEmpty(values_v2)) {
            mComponents.clear();
            mComponents.addAll(values_v2);
            FormLayoutController.Config config = new FormLayoutController.Config();
            config.isEditMode = true;
            config.isVerticalViewer = false;
            config.orgId = mOrganizationId;
            View contentView = mFormLayoutController.inflateLayout(mComponents, config);
            mllWorkReportContainer.addView(contentView);
        }
    }


    private void updateInputEvent() {
        // The button gets state 1 only when at least one receiver is chosen and the controller
        // reports the required input as filled. Example: all fields filled but no receivers gives
        // 0.
        List<OAContactsSelected> contactList = mAdapter.getContactList();
        boolean checkRequireInput = mFormLayoutController.checkRequireInput();
        int state = (CollectionUtils.isNotEmpty(contactList) && checkRequireInput)
                ? 1 : 0;
        mSmbCommit.updateState(state);
    }


    public List<Long> getReceiverId() {
        // Collects each contact's detail id in adapter order; a null adapter list gives an empty
        // list rather than null.
        List<Long> receiverIds = new ArrayList<>();
        List<OAContactsSelected> contactList = mAdapter.getContactList();
        if (contactList != null) {
            for (OAContactsSelected currentAuthorizationMapping : contactList) {
                receiverIds.add(currentAuthorizationMapping.getDetailDTO()
                        .getDetailId());
            }
        }
        return receiverIds;
    }

    /**
     * can not post dialog
     */
    private void showCanNotPostDialog() {
        // Cancelable, with a single acknowledge button that has no action.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(true);
        builder.setTitle(R.string.oa_report_unable_submit);
        builder.setMessage(R.string.oa_report_unable_submit_message);
        builder.setNegativeButton(R.string.know_the,null);
        builder.show();
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Home behaves like Back: when neither the controller nor a draft offer consumes it, the
        // activity is finished directly.
        if (item.getItemId() == android.R.id.home) {
            if (!onBackPressed()) {
                finishActivity();
            }
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public boolean onBackPressed() {
        // The controller gets the first chance to consume Back, then the draft offer. Returning
        // false lets the host handle Back normally.
        if (mFormLayoutController.onBackPressed()) {
            return true;
        }
        return isSaveDraft();
    }

    /**
     * Returns true when it takes over leaving. Outside update mode, with some input present and no
     * successful submit, it either saves a draft directly or, in template mode with an existing
     * server draft, asks whether to overwrite it. Example: new mode with one filled field saves a
     * draft, and the draft callbacks close the screen.
     */
    private boolean isSaveDraft() {
        // 非更新状态下可保存草稿
        if (status != 2) {
            // 判断是否可以草稿
            if (isCanSaveDraft()){
                // Only template mode checks for an existing server draft before overwriting it.
                if (status == 1 && CollectionUtils.isNotEmpty(mWorkReportValDTO.getDraftValues_v2())) {
                    showCoverDraftDialog();
                } else {
                    toSaveDraft();
                }
                return true;
            }
        }
        return false;
    }

    private void toSaveDraft() {
        // Marks the draft flow so upload completion sends the draft; with no pending uploads, the
        // draft is sent at once.
        isSavingDraft =true;
        if (!uploadAttachments(mFormLayoutController.getWaitingUploadImages())) {
            postWorkReportDraftValRequest();
        }
    }

    /**
     * 显示覆盖草稿对话框
     */
    private void showCoverDraftDialog() {
        // Built once; its two items either save the draft or discard the edits and close the
        // screen.
        if (mBottomDialog == null) {
            List<BottomDialogItem> menus = new ArrayList<>();
            menus.add(new BottomDialogItem(0, getString(R.string.oa_work_report_save_draft), 0));
            menus.add(new BottomDialogItem(1, getString(R.string.oa_report_give_up_editor), 1));
            mBottomDialog = new BottomDialog(getContext(), menus, item -> {
                switch (item.id) {
                    case 0:
                        toSaveDraft();
                        break;
                    case 1:
                        finishActivity();
                        break;
                    default:
                        break;
                }
            });
        }
        mBottomDialog.show();
    }

    private void finishActivity() {
        // The host may already be gone when a late callback arrives.
        if (getActivity()==null){
            return;
        }
        getActivity().finish();
    }

    private boolean isCanSaveDraft() {
        // A draft is offered only while nothing has been submitted successfully and the controller
        // does not report all input as empty.
        return !isPostFormSuc && !mFormLayoutController.isEmptyAllInput();
    }

    private void postWorkReportDraftValRequest() {
        // Sends the same fields as a final submit, but as a draft request; the callbacks close the
        // screen whether it succeeds, fails or quits.
        PostWorkReportValCommand cmd = new PostWorkReportValCommand();
        cmd.setReportId(mReportId == 0 ? null : mReportId);
        cmd.setReportValId(mReportValId == 0 ? null : mReportValId);
        cmd.setOrganizationId(mOrganizationId);
        cmd.setReceiverIds(getReceiverId());
        cmd.setReportTime(mReportTimeTime);
        cmd.setReportType(mReportType);
        cmd.setValues_v2(mFormLayoutController.getInputs());
        PostWorkReportDraftValRequest request = new PostWorkReportDraftValRequest (getContext(), cmd);
        request.setRestCallback(this);
        request.setId(REQUEST_POST_DRAFT_FORM);
        executeRequest(request.call());
    }

}
