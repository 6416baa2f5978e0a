/*
 * Runs a dynamic approval form. Launch extras pick the owner, source and template identifiers, and
 * the template is loaded from a local cache when offline or from one of three server requests when
 * online; an editor then builds field views from it. On submit the form is validated, and pending
 * attachments are uploaded from a queue while sub-forms upload their own. The values are posted
 * only when both outstanding counters reach zero. All responses come back through shared callbacks
 * keyed by request id, and typed values are cached on every pause under a key taken from the
 * template request.
 */
package com.taltevo.android.oa.approval.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.ApprovalCache;
import com.taltevo.android.editor.EditAttachments;
import com.taltevo.android.editor.EditAttendanceApproval;
import com.taltevo.android.editor.EditEnterpriseContact;
import com.taltevo.android.editor.EditFile;
import com.taltevo.android.editor.EditMultiSelectView;
import com.taltevo.android.editor.EditNewDateTimePicker;
import com.taltevo.android.editor.EditNumberInput;
import com.taltevo.android.editor.EditOvertimeApproval;
import com.taltevo.android.editor.EditPickerInput;
import com.taltevo.android.editor.EditPunchException;
import com.taltevo.android.editor.EditTextInput;
import com.taltevo.android.editor.EditTextMultiLineInput;
import com.taltevo.android.editor.EditView;
import com.taltevo.android.editor.helper.DataPoolHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.approval.ApprovalEditor;
import com.taltevo.android.oa.approval.DimissionApproval;
import com.taltevo.android.oa.approval.EditPunchExchange;
import com.taltevo.android.oa.approval.RegularizationApproval;
import com.taltevo.android.oa.approval.event.ApprovalCommitSuccessEvent;
import com.taltevo.android.oa.approval.event.ApprovalListChangedEvent;
import com.taltevo.android.oa.approval.event.AttachmentUploadSuccessEvent;
import com.taltevo.android.oa.approval.rest.GetFormFieldsConfigRequest;
import com.taltevo.android.oa.approval.rest.GetGeneralFormByOriginIdAndVersion;
import com.taltevo.android.oa.approval.rest.GetGeneralFormReminderRequest;
import com.taltevo.android.oa.approval.rest.GetTemplateBySourceIdRequest;
import com.taltevo.android.oa.approval.rest.PostGeneralFormRequest;
import com.taltevo.android.oa.approval.view.SubFormView;
import com.taltevo.android.rest.hotline.ListActiveUserAddressRequest;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.enterprisesettled.util.BuildingUtil;
import com.taltevo.android.vendor.modual.servicealliance.view.ServiceAllianceChooseOrganization;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.general_approval.GeneralFormDTO;
import com.taltevo.officeauto.rest.general_approval.GeneralFormDataSourceType;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldDTO;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldType;
import com.taltevo.officeauto.rest.general_approval.GeneralFormReminderCommand;
import com.taltevo.officeauto.rest.general_approval.GeneralFormReminderDTO;
import com.taltevo.officeauto.rest.general_approval.GeneralFormSourceType;
import com.taltevo.officeauto.rest.general_approval.GetFormFieldsConfigCommand;
import com.taltevo.officeauto.rest.general_approval.GetGeneralFormByOriginIdAndVersionCommand;
import com.taltevo.officeauto.rest.general_approval.GetTemplateBySourceIdCommand;
import com.taltevo.officeauto.rest.general_approval.PostApprovalFormFileDTO;
import com.taltevo.officeauto.rest.general_approval.PostApprovalFormFileValue;
import com.taltevo.officeauto.rest.general_approval.PostApprovalFormImageValue;
import com.taltevo.officeauto.rest.general_approval.PostApprovalFormItem;
import com.taltevo.officeauto.rest.general_approval.PostApprovalFormSubformValue;
import com.taltevo.officeauto.rest.general_approval.PostApprovalFormTextValue;
import com.taltevo.officeauto.rest.general_approval.PostGeneralFormDTO;
import com.taltevo.officeauto.rest.general_approval.PostGeneralFormValCommand;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.contentserver.UploadFileInfo;
import com.taltevo.rest.flow.FlowUserType;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.general_form.GetGeneralFormReminderRestResponse;
import com.taltevo.rest.general_form.GetTemplateBySourceIdRestResponse;
import com.taltevo.rest.general_form.PostGeneralFormRestResponse;
import com.taltevo.rest.user.AddressUserType;
import com.taltevo.rest.user.FieldContentType;
import com.taltevo.rest.user.ListActiveUserAddressCommand;
import com.taltevo.rest.user.ListActiveUserAddressRestResponse;
import com.taltevo.rest.user.ListUserAddressResponse;
import com.taltevo.rest.user.UserAddressDTO;

import java.io.File;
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
 * Acts as its own REST and upload callback, so every response arrives at
 * onRestComplete/onRestError or onUploadComplete/onUploadFailed and is told apart only by the id
 * set on the request before it was sent.
 */
public class ApprovalActivity extends BaseFragmentActivity implements OnRequest, RestCallback, UploadRestCallback {

    /**
     * When this extra is present, parseArguments fixes the source type to general approval, uses
     * this value as the source id and reads KEY_SOURCE_ID as the business id instead.
     */
    public static final String KEY_APPROVAL_ID = "approvalId";
    /**
     * Sent as the source type by both the form-fields-config request and the origin-id-and-version
     * request, each of which pairs it with mFlowCaseId as the source id.
     */
    public static final String REQUEST_SOURCE_TYPE = "EhFlowCases";

    /**
     * All three template requests share this id, so onRestComplete and onRestError handle them in
     * one case whichever request was sent.
     */
    private static final int REST_ID_GET_TEMPLATE_BY_APPROVAL_ID = 1000;
    private static final int REST_ID_POST_APPROVAL_FORM = 1001;
    /**
     * Id of the reminder request; onRestError returns true for it without doing anything.
     */
    private static final int CECHK_ARCHIVES_APPROVAL = 1002;

    private Activity mActivity;

    private FrameLayout mContentContainer;
    private FrameLayout mContainer;

    private LinearLayout mContentLayout;
    private TextView mTvUnsupport;

    private ApprovalEditor mApprovalEditor;
    private SubmitMaterialButton mSmbCommit;
    private ProgressDialog mProgressDialog;
    private UiProgress mUiProgress;

    private Bundle mBundle;
    private String mActionBarTitle;

    private String mSourceType;
    /**
     * Zero means unset, and parseArguments then replaces it with the organization id or the
     * community id.
     */
    private Long mOwnerId = 0l;
    private String mOwnerType;
    private Long mSourceId = 0l;

    /**
     * Read from the bundle only outside approval-id mode. A value above zero is added to the
     * by-source-id request and to the submitted form, and it is always sent as the source id of
     * the other two template requests.
     */
    private long mFlowCaseId;

    /**
     * Raw JSON text from the extras. Its lease fields are stored through BuildingUtil, and the
     * whole text is submitted as the value of a CUSTOM_DATA text field.
     */
    private String mMetaObject;

    public static final String KEY_DISPLAY_NAME = "displayName";
    public static final String KEY_MODULE_TYPE = "moduleType";
    public static final String KEY_MODULE_ID = "moduleId";
    public static final String KEY_OWNER_TYPE = "ownerType";
    public static final String KEY_OWNER_ID = "ownerId";
    public static final String KEY_META_OBJECT = "metaObject";

    public static final String KEY_SOURCE_TYPE = "sourceType";
    public static final String KEY_SOURCE_ID = "sourceId";

    public static final String KEY_FORM_FIELDS_CONFIG = "formFieldsConfigId";
    public static final String KEY_FORM_VERSION = "formVersion";
    public static final String KEY_FORM_ORIGINID = "formOriginId";
    public static final String KEY_ORGANIZATION_ID = "OrganizationId";
    public static final String FORM_ROUTER_WITH_NEXT_STEP = "FORM_ROUTER_WITH_NEXT_STEP";

    /**
     * A zero means the identifier is absent. A nonzero mFormFieldsConfigId outranks mFormOriginId
     * when the template request is chosen.
     */
    private Long mFormVersion = 0l;
    private Long mFormOriginId = 0l;
    private Long mFormFieldsConfigId = 0l;
    /**
     * Set only in approval-id mode. When positive, it replaces whatever the user typed in a
     * SOURCE_ID text field at submit.
     */
    private Long mBizId = 0l;

    /**
     * Starts the form with the caller's bundle copied unchanged into the intent extras;
     * parseArguments gives that bundle its meaning.
     */
    public static void actionActivity(Context context, Bundle bundle){
        Intent intent = new Intent(context, ApprovalActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same as actionActivity, but the result comes back to the caller; a successful submit sets
     * RESULT_OK before finishing.
     */
    public static void actionActivityForResult(int requestCode, Activity activity, Bundle bundle){
        Intent intent = new Intent(activity, ApprovalActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds a general-approval launch in which the organization id serves as both owner id and
     * source id, with owner type ORGANIZATIONS.
     */
    public static void actionActivityForResult(int requestCode, Activity activity, long organizationId, String displayName, long flowCaseId){
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_OWNER_ID, organizationId);
        bundle.putLong(KEY_SOURCE_ID, organizationId);
        bundle.putString(KEY_SOURCE_TYPE, GeneralFormSourceType.GENERAL_APPROVE.getCode());
        bundle.putString(KEY_OWNER_TYPE, EntityType.ORGANIZATIONS.getCode());
        bundle.putString(KEY_DISPLAY_NAME, displayName);
        // Stored under a literal key, which parseArguments reads only when KEY_APPROVAL_ID is
        // absent, as it is here.
        bundle.putLong("flowCaseId", flowCaseId);

        Intent intent = new Intent(activity, ApprovalActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Form values cached from an earlier session, loaded in initData; onRestComplete stores them
     * back into the cache together with a freshly fetched template.
     */
    private Map<String, String> mFormValues;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: parseArguments must run before initViews because the ApprovalEditor
        // is built from mSourceType and mBundle, and initData needs the editor and mUiProgress
        // that initViews creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval);

        // The check avoids a second registration if onCreate runs again on the same instance.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        parseArguments();
        initViews();
        initListeners();
        initData();
    }

    private void initData(){
        // The cache key is the API key of the template request, built without sending it, so the
        // same key is found again in onRestComplete and onPause.
        mFormValues = ApprovalCache.queryFormValues(mActivity, getTemplateBySourceId(mFormFieldsConfigId, true));
        // The cached values go to the editor before any template is inflated.
        mApprovalEditor.setFormValues(mFormValues);
        // Loads the template; the reminder request below runs in parallel and does not wait for
        // it.
        getCustomRequestTemplate();

        // 2、考勤规则、审批规则
        getGeneralFormReminderRequest();
    }

    /**
     * Fills the source, owner and form identifiers from the launch extras, then fills in defaults
     * for anything still empty.
     */
    private void parseArguments(){
        // Assigned first because later steps and request callbacks use mActivity as their context.
        mActivity = this;
        mBundle =  getIntent().getExtras();

        // Either key alone makes all five values be read; missing numbers default to 0 and the
        // next-step marker to an empty string.
        if(mBundle.get(KEY_FORM_FIELDS_CONFIG)!=null || mBundle.get(KEY_FORM_ORIGINID)!=null){
            mFormFieldsConfigId = mBundle.getLong(KEY_FORM_FIELDS_CONFIG, 0);
            mFormVersion = mBundle.getLong(KEY_FORM_VERSION, 0);
            mFormOriginId = mBundle.getLong(KEY_FORM_ORIGINID, 0);
            // Overrides the value mOrganizationId got from WorkbenchHelper when the activity was
            // constructed.
            mOrganizationId = mBundle.getLong(KEY_ORGANIZATION_ID, 0);
            mParamForm = mBundle.getString(FORM_ROUTER_WITH_NEXT_STEP,"");
        }

        if(mBundle.get(KEY_APPROVAL_ID)!=null){
            mSourceType = GeneralFormSourceType.GENERAL_APPROVE.getCode();
            mSourceId = mBundle.getLong(KEY_APPROVAL_ID, 0);
            mBizId = mBundle.getLong(KEY_SOURCE_ID, 0);
        }else{
            mSourceType = mBundle.getString(KEY_SOURCE_TYPE);

            mOwnerId = mBundle.getLong(KEY_OWNER_ID, 0);
            mOwnerType = mBundle.getString(KEY_OWNER_TYPE);

            mSourceId = mBundle.getLong(KEY_SOURCE_ID, 0);
            mActionBarTitle = mBundle.getString(KEY_DISPLAY_NAME);
            mMetaObject = mBundle.getString(KEY_META_OBJECT);

            // getLong returns 0 when the key is absent, which leaves the flow case id out of the
            // later requests.
            mFlowCaseId = mBundle.getLong("flowCaseId");

            // Only a non-empty meta object is parsed. A JSON error is printed and ignored, so the
            // lease names are then not stored at all.
            if (!Utils.isNullString(mMetaObject)) {
                try {
                    JSONObject leaseObject = new JSONObject(mMetaObject);
                    String projectName = leaseObject.optString(GeneralFormDataSourceType.LEASE_PROJECT_NAME.getCode());
                    String promotionBuilding = leaseObject.optString(GeneralFormDataSourceType.LEASE_PROMOTION_BUILDING.getCode());
                    String promotionApartment = leaseObject.optString(GeneralFormDataSourceType.LEASE_PROMOTION_APARTMENT.getCode());
                    BuildingUtil.saveLeaseProjectName(this, projectName);
                    BuildingUtil.saveBuildingName(this, promotionBuilding);
                    BuildingUtil.saveApartmentName(this, promotionApartment);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        //SourceType为空，默认通用审批
        mSourceType = TextUtils.isEmpty(mSourceType) ? GeneralFormSourceType.GENERAL_APPROVE.getCode(): mSourceType;
        //OwnerId为空，取OrganizationId或CommunityId
        Long ownerId = mSourceType.equals(GeneralFormSourceType.GENERAL_APPROVE.getCode())? mOrganizationId: CommunityHelper.getCommunityId().longValue();
        // Example: in general approval with no owner extra and mOrganizationId 42, mOwnerId
        // becomes 42; a positive extra such as 7 is kept whatever the source type.
        mOwnerId = mOwnerId > 0 ? mOwnerId : (ownerId == null ? 0L : ownerId);
        //OwnerType为空，默认ORGANIZATIONS
        mOwnerType = TextUtils.isEmpty(mOwnerType) ? EntityType.ORGANIZATIONS.getCode(): mOwnerType;
    }

    private void initViews() {
        // The home button is not wired to finish directly; onOptionsItemMildSelected sends it to
        // onBack, which may ask before leaving.
        setSupportHomeButtonFinish(false);

        // The title changes only when a display name was passed, which happens only outside
        // approval-id mode.
        if(!Utils.isNullString(mActionBarTitle))
            setTitle(mActionBarTitle);

        mContainer = (FrameLayout) findViewById(R.id.container);
        mContentContainer = (FrameLayout)findViewById(R.id.content_container);

        mContentLayout = (LinearLayout) findViewById(R.id.layout_content);
        mSmbCommit = (SubmitMaterialButton) findViewById(R.id.smb_commit);
        mSmbCommit.setEnabled(true);

        mTvUnsupport = (TextView) findViewById(R.id.tv_unsupport);

        // The editor receives the whole launch bundle along with the source type, so extras beyond
        // those parsed here can still reach it.
        mApprovalEditor = new ApprovalEditor(this, 5, mSourceType, mBundle);

        // Each retry path (empty, error, no network) runs getCustomRequestTemplate again, which
        // checks connectivity anew.
        mUiProgress = new UiProgress(mActivity, new UiProgress.Callback() {
            @Override
            public void todoAfterEmpty() {
                getCustomRequestTemplate();
            }

            @Override
            public void todoAfterError() {
                getCustomRequestTemplate();
            }

            @Override
            public void todoAfterNetworkBlocked() {
                getCustomRequestTemplate();
            }
        });

        // The progress view is attached over the content container and starts in the loading state
        // until a template is inflated or an error is shown.
        mUiProgress.attach(mContainer, mContentContainer);
        mUiProgress.loading();
    }

    private void initListeners(){
        // Both views share one MildClickListener, which tells them apart by view id.
        mSmbCommit.setOnClickListener(mMildClickListener);
        mTvUnsupport.setOnClickListener(mMildClickListener);
    }

    /**
     * Set by onRequest and used once: the next onActivityResult goes to this listener, which is
     * then cleared, so only one pending request is tracked at a time.
     */
    private OnRequestListener mOnRequestListener;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // While a listener is pending, the result is not passed to the superclass.
        if(mOnRequestListener!=null){
            mOnRequestListener.onActivityResult(requestCode, resultCode, data);
            mOnRequestListener = null;
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            onBack();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * When false, onPause writes an empty value map to the cache instead of the typed values. It
     * becomes false after a successful submit, after the user confirms discarding, and when the
     * blocking error dialog is dismissed.
     */
    private boolean needSave = true;
    /**
     * Decides how back works. With no fields it finishes; if the editor reports isShow, back is
     * ignored; if the progress state is 3 it finishes; otherwise it asks before discarding, but
     * only when some field holds content.
     */
    private void onBack(){
        if(mApprovalEditor.getSize()==0){
            finish();
        }else{
            // When isShow is true, nothing at all happens here, so the press is used up without
            // closing the activity.
            if(!mApprovalEditor.isShow()){

                if(mUiProgress.getProgress() == 3){
                    // 请求成功
                    finish();
                }else{
                    // 请求异常
                    if(!mApprovalEditor.isEmpty()){

                        // Confirming clears needSave before finish, so onPause stores an empty map
                        // and the discarded input is not restored next time.
                        new AlertDialog.Builder(this)
                                .setTitle(R.string.prompt_dialog_title)
                                .setMessage(R.string.dialog_msg_give_up_edit)
                                .setNegativeButton(R.string.button_cancel, null)
                                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        needSave = false;
                                        finish();
                                    }
                                })
                                .create().show();
                    }else{
                        finish();
                    }
                }

            }
        }
    }

    /**
     * Asks the server for a reminder tied to this source and owner. onRestComplete shows it only
     * if its flag is nonzero, and onRestError ignores failures of this request.
     */
    private void getGeneralFormReminderRequest(){
        GeneralFormReminderCommand cmd = new GeneralFormReminderCommand();
        cmd.setSourceId(mSourceId);
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setCurrentOrganizationId(mOrganizationId);
        cmd.setOwnerId(mOwnerId);
        cmd.setOwnerType(mOwnerType);
        cmd.setSourceType(mSourceType);
        GetGeneralFormReminderRequest request = new GetGeneralFormReminderRequest(ApprovalActivity.this, cmd);
        request.setId(CECHK_ARCHIVES_APPROVAL);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Loads the form template. The progress view shows loading first, and the cached template is
     * inflated only when there is no network.
     */
    private void getCustomRequestTemplate(){

        // Calling loading again lets the UiProgress retry callbacks reuse this method.
        mUiProgress.loading();

        // 1、本地获取
        generalFormDTO = ApprovalCache.queryTemplate(mActivity, getTemplateBySourceId(true));

        // 2、网络不可用，提示用户，网络可用请求网络
        if(!NetHelper.isNetworkConnected(mActivity)){
            // Offline, a cached template that has fields is inflated at once; without one the
            // no-network state is shown and its retry callback comes back here.
            if(generalFormDTO!=null && generalFormDTO.getFormFields()!=null){
                // fill data
                inflateLayout(generalFormDTO);
            }else{
                mUiProgress.networkNo();
            }
        }else{
            // 3、请求网络获取模板
            getTemplateBySourceId(mFormFieldsConfigId, false);
        }
    }

    /**
     * Picks one of three template requests by which identifier is set. Example: config id 0 and
     * origin id 5 leads to the origin-id-and-version request. With isCache true only that
     * request's API key is returned; with false the request is sent and an empty string is
     * returned.
     */
    private String getTemplateBySourceId(Long mFormFieldsConfigId, Boolean isCache){
        if(mFormFieldsConfigId != 0){
            return getFormFieldsConfig( isCache);
        }else if(mFormOriginId != 0){
            return getGeneralFormByOriginIdAndVersion( isCache);
        }else{
            return getTemplateBySourceId( isCache);
        }
    }

    /**
     * The last template loaded. It is inflated again after the insufficient-balance error and
     * supplies the module id for the workflow route after submit.
     */
    private GeneralFormDTO generalFormDTO;
    
    /**
     * Fallback template lookup by source and owner, used when neither a config id nor an origin id
     * was given.
     */
    private String getTemplateBySourceId(Boolean isCache) {
        GetTemplateBySourceIdCommand cmd = new GetTemplateBySourceIdCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setOwnerType(mOwnerType);
        cmd.setOwnerId(mOwnerId);
        cmd.setSourceType(mSourceType);
        cmd.setSourceId(mSourceId);
        // The flow case id is attached only when positive, which also changes the API key and so
        // the cache entry.
        if(mFlowCaseId>0)
            cmd.setValuesOfFlowCaseId(mFlowCaseId);

        GetTemplateBySourceIdRequest request = new GetTemplateBySourceIdRequest(ApprovalActivity.this, cmd);
        request.setId(REST_ID_GET_TEMPLATE_BY_APPROVAL_ID);
        request.setRestCallback(this);
        // In cache mode the request is built but never sent, so callers can take its API key as a
        // stable cache key.
        if(isCache){
            String cmdJson = request.getApiKey();
            return cmdJson;
        }
        executeRequest(request.call());
        return "";
    }

    /**
     * Looks up a fixed version of a form by origin id and version, using REQUEST_SOURCE_TYPE and
     * the flow case id as its source.
     */
    private String getGeneralFormByOriginIdAndVersion(Boolean isCache){
        GetGeneralFormByOriginIdAndVersionCommand cmd = new GetGeneralFormByOriginIdAndVersionCommand();
        cmd.setFormOriginId(mFormOriginId);
        cmd.setFormVersion(mFormVersion);
        cmd.setSourceId(mFlowCaseId);
        cmd.setSourceType(REQUEST_SOURCE_TYPE);

        GetGeneralFormByOriginIdAndVersion request = new GetGeneralFormByOriginIdAndVersion(ApprovalActivity.this, cmd);
        request.setId(REST_ID_GET_TEMPLATE_BY_APPROVAL_ID);
        request.setRestCallback(this);
        if(isCache){
            String cmdJson = request.getApiKey();
            return cmdJson;
        }
        executeRequest(request.call());
        return "";
    }

    /**
     * Looks up a form-fields configuration by id, with the same source pairing as the origin-id
     * request.
     */
    private String getFormFieldsConfig(Boolean isCache){
        GetFormFieldsConfigCommand cmd = new GetFormFieldsConfigCommand();
        cmd.setFormFieldsConfigId(mFormFieldsConfigId);
        cmd.setSourceType(REQUEST_SOURCE_TYPE);
        cmd.setSourceId(mFlowCaseId);

        GetFormFieldsConfigRequest request = new GetFormFieldsConfigRequest(ApprovalActivity.this, cmd);
        request.setId(REST_ID_GET_TEMPLATE_BY_APPROVAL_ID);
        request.setRestCallback(this);
        if(isCache){
            String cmdJson = request.getApiKey();
            return cmdJson;
        }
        executeRequest(request.call());
        return "";
    }

    /**
     * Set from WorkbenchHelper when the activity is constructed and overwritten by the bundle in
     * config mode. It is used as the owner fallback, sent as the current organization, and matched
     * against user-address entries.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    private static final int REST_ID_LIST_ACTIVE_USER_ADDRESS = 1004;

    /**
     * Starts the active-user-address lookup. The address type comes from the first cached address
     * of the current community, and the method returns silently when there are no cached addresses
     * or the type code is unknown.
     */
    private void getListActiveUserAddress() {
        List<AddressModel> addressModels = AddressCache.getAddressesByCommunity(ContextHelper.getAppContext().getCommunityId());

        if(addressModels == null || addressModels.isEmpty())
            return;

        AddressUserType addressUserType = AddressUserType.fromCode(addressModels.get(0).getType());

        if(addressUserType==null)
            return;

        ListActiveUserAddressCommand cmd = new ListActiveUserAddressCommand();
        cmd.setType(addressUserType.getCode());
        ListActiveUserAddressRequest request = new ListActiveUserAddressRequest(ApprovalActivity.this, cmd);
        request.setRestCallback(this);
        request.setId(REST_ID_LIST_ACTIVE_USER_ADDRESS);
        executeRequest(request.call());
    }

    private void confirm(){
        // The progress dialog appears before validation, so the invalid branch below must hide it
        // again.
        showSubmitDialog();

        // 1、检查
        if(mApprovalEditor.checkValid()){
            List<SubFormView> subFormViews = mApprovalEditor.getSubFormViews();
            // Reset on every submit. Each sub-form whose commit returns true adds one pending
            // upload that onAttachmentUploadSuccess later counts down.
            subFormCount = 0;
            for(SubFormView subFormView: subFormViews){
                if(subFormView.commit()){
                    subFormCount++;
                }
            }

            // 2、附件处理
            if(!attachTransaction()){
                if(subFormCount==0){
                    commit();
                }
            }

        }else{
            hideSubmitDialog();
        }
    }

    /**
     * One resolved attachment ready for submit. The constructor guarantees a non-null file, while
     * targetFieldName stays null if the metadata cannot be parsed.
     */
    public static class AttachmentInfo {
        public PostApprovalFormFileDTO file;
        public String url;
        public String targetFieldName;
        public String contentType;

        public AttachmentInfo() {
            file = new PostApprovalFormFileDTO();
        }
    }


    /**
     * The number of uploads still in flight for the current submit. It reaches zero before commit
     * is triggered from onUploadComplete.
     */
    private int mAttachmentCount = 0;
    /**
     * Maps each queued upload's request id to its attachment, so upload callbacks can find the
     * attachment and ignore ids from an earlier submit.
     */
    private HashMap<Integer, AttachmentDTO> mAttachMap = new HashMap<Integer, AttachmentDTO>();
    /**
     * Every attachment resolved so far in this submit, whether it was uploaded earlier or just
     * now; getFormInput reads it by target field name.
     */
    List<AttachmentInfo> mAttachments = new ArrayList<>();
    /**
     * Holds the local file name of each queued upload by request id, because the upload response
     * supplies only the uri and url.
     */
    private Map<Integer, String> mFileNames = new HashMap();
    private String mPostUri = null;

    /**
     * Counts sub-forms that are still uploading in this submit. It is set in confirm and counted
     * down by AttachmentUploadSuccessEvent.
     */
    private int subFormCount = 0;

    /**
     * Sorts every attachment of every attachment field into already-uploaded (recorded now) or
     * to-upload (queued), and starts queued uploads. Example: one field with three attachments,
     * one of which has a url, gives a count of 3 minus 1 = 2, two queued requests, and the first
     * one started. Returns true if anything was queued.
     */
    private boolean attachTransaction(){
        List<Boolean> isUpload = new ArrayList<>();
        // All per-submit state is reset first, so callbacks left over from a previous submit find
        // no map entry and are dropped in onUploadComplete.
        mAttachments.clear();
        mAttachMap.clear();
        mFileNames.clear();
        mUploadRequestList.clear();
        mPostUri = null;
        mAttachmentCount = 0;
        int attachmentCount = mApprovalEditor.getEditAttachmentses().size();
        for (int i = 0; i < attachmentCount; i++) {
            EditAttachments editAttachments = mApprovalEditor.getEditAttachmentses().get(i);
            ArrayList<AttachmentDTO> attachments = editAttachments.getAttachments();
            if (CollectionUtils.isNotEmpty(attachments)) {
                // Every attachment is counted first; those that already have a url are subtracted
                // again below.
                mAttachmentCount += attachments.size();
                for (AttachmentDTO dto : attachments) {
                    int requestId = UUID.randomUUID().hashCode();
                    String contentUrl = dto.getContentUrl();
                    String contentUri = dto.getContentUri();

                    // A non-empty content url means the file is already on the server, so it is
                    // recorded directly and does not affect the pending count.
                    if (!TextUtils.isEmpty(contentUrl)) {
                        //上传过了
                        synchronized (this) {
                            mAttachmentCount--;
                        }
                        AttachmentInfo attachmentInfo = new AttachmentInfo();
                        String metadata = dto.getMetadata();
                        try {
                            JSONObject fieldNameObject = new JSONObject(metadata);
                            // This metadata key ties an attachment to its form field; getFormInput
                            // later matches it against each attachment view's tag name.
                            String fieldName = fieldNameObject.optString("meta_fieldname");
                            attachmentInfo.targetFieldName = fieldName;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        attachmentInfo.contentType = dto.getContentType();
                        attachmentInfo.file.setUri(dto.getContentUri());
                        attachmentInfo.file.setFileName(dto.getFileName());
                        attachmentInfo.url = dto.getContentUrl();
                        mAttachments.add(attachmentInfo);
                        isUpload.add(false);
                    } else {
                        // The request is built and queued but not started; only the head of the
                        // queue is started below, and each completion starts the next one.
                        UploadRequest uploadRequest = new UploadRequest(this, contentUri, this);
                        uploadRequest.setNeedCompress(editAttachments.isNeedCompress(dto));
                        uploadRequest.setId(requestId);
                        mAttachMap.put(requestId, dto);
                        // The file name shown in the form is the last path segment of the local
                        // content uri.
                        File file = new File(contentUri);
                        String fileName = file.getName();
                        mFileNames.put(requestId, fileName);
                        mUploadRequestList.add(uploadRequest);
                        isUpload.add(true);
                    }
                }
                //上传
                if (mUploadRequestList.size() > 0) {
                    mUploadRequestList.remove(0).call();
                }
            } else {
                isUpload.add(false);
            }
        }

        // True means at least one upload was queued, so the caller must not commit yet.
        return isUpload.contains(true);
    }

    /**
     * Builds and sends the final form post from the identifiers gathered at launch and the values
     * that getFormInput collects from the editor's views.
     */
    private void commit(){

        PostGeneralFormValCommand cmd = new PostGeneralFormValCommand();

        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setOwnerType(mOwnerType);
        cmd.setOwnerId(mOwnerId);
        cmd.setSourceType(mSourceType);
        cmd.setSourceId(mSourceId);
        cmd.setCurrentOrganizationId(mOrganizationId);
        if(mFlowCaseId>0)
            cmd.setFlowCaseId(mFlowCaseId);
        // The config id is sent only when positive, while the origin id and version are always
        // sent, even when zero.
        if(mFormFieldsConfigId > 0)
            cmd.setFormFieldsConfigId(mFormFieldsConfigId);
        cmd.setFormOriginId(mFormOriginId);
        cmd.setFormVersion(mFormVersion);
        // Launching with the next-step extra set to its own key name sends flag 0; any other
        // value, including the empty default, sends 1.
        if(mParamForm.equals(FORM_ROUTER_WITH_NEXT_STEP)){
            cmd.setFlowNextStepFlag((byte) 0);
        }else{
            cmd.setFlowNextStepFlag((byte) 1);
        }
        cmd.setValues(getFormInput());

        PostGeneralFormRequest request = new PostGeneralFormRequest(this, cmd);
        request.setId(REST_ID_POST_APPROVAL_FORM);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Next-step marker read from the extras; it stays an empty string unless the form-config
     * extras were given.
     */
    private String mParamForm = "";

    /**
     * Turns the editor's field views, in order, into submit items. Most branches parse the view's
     * JSON tag as a GeneralFormFieldDTO for name and type and use getString as the value. Views of
     * any other type add nothing, and since the first matching instanceof wins, the branch order
     * decides the outcome for subclasses.
     */
    private List<PostApprovalFormItem> getFormInput(){
        List<PostApprovalFormItem> resultList = new ArrayList<>();
        List<EditView> editViews = mApprovalEditor.getEditViews();
        int size = editViews.size();
        EditView editView;
        PostApprovalFormItem dto;
        for(int i=0; i<size; i++){
            editView = editViews.get(i);
            if (editView instanceof EditNumberInput) {
                EditNumberInput editView1 = (EditNumberInput) editView;
                GeneralFormFieldDTO fieldDTO = GsonHelper.fromJson(editView1.getTag(), GeneralFormFieldDTO.class);
                dto = new PostApprovalFormItem();
                dto.setFieldName(fieldDTO.getFieldName());
                dto.setFieldValue(editView.getString());
                dto.setFieldType(fieldDTO.getFieldType());
                resultList.add(dto);
            } else if (editView instanceof EditNewDateTimePicker) {
                EditNewDateTimePicker editDateTimePicker = (EditNewDateTimePicker) editView;
                GeneralFormFieldDTO fieldDTO = GsonHelper.fromJson(editDateTimePicker.getTag(), GeneralFormFieldDTO.class);
                dto = new PostApprovalFormItem();
                dto.setFieldName(fieldDTO.getFieldName());
                dto.setFieldValue(editView.getString());
                dto.setFieldType(fieldDTO.getFieldType());
                resultList.add(dto);
            } else if (editView instanceof EditPickerInput) {
                EditPickerInput editPickerInput = (EditPickerInput) editView;
                GeneralFormFieldDTO fieldDTO = GsonHelper.fromJson(editPickerInput.getTag(), GeneralFormFieldDTO.class);
                dto = new PostApprovalFormItem();
                dto.setFieldName(fieldDTO.getFieldName());
                dto.setFieldValue(editView.getString());
                dto.setFieldType(fieldDTO.getFieldType());
                resultList.add(dto);
            } else if (editView instanceof SubFormView) {
                SubFormView subFormView = (SubFormView) editView;
                // A sub-form with null forms is left out of the post entirely, not sent as an
                // empty value.
                if(subFormView.getForms() != null) {
                    GeneralFormFieldDTO fieldDTO = GsonHelper.fromJson(subFormView.getTag(), GeneralFormFieldDTO.class);
                    PostApprovalFormItem itemDTO = new PostApprovalFormItem();
                    itemDTO.setFieldName(fieldDTO.getFieldName());
                    PostApprovalFormSubformValue formValue = new PostApprovalFormSubformValue();
                    formValue.setForms(subFormView.getForms());
                    itemDTO.setFieldValue(GsonHelper.toJson(formValue));
                    itemDTO.setFieldType(fieldDTO.getFieldType());
                    resultList.add(itemDTO);
                }
            } else if (editView instanceof EditTextInput) {
                EditTextInput editTextInput = (EditTextInput) editView;
                GeneralFormFieldDTO fieldDTO = GsonHelper.fromJson(editTextInput.getTag(), GeneralFormFieldDTO.class);
                String fieldName = fieldDTO.getFieldName();
                // A text field whose tag has no field name adds no item.
                if (fieldName != null) {
                    PostApprovalFormItem item = new PostApprovalFormItem();
                    // The SOURCE_ID override applies only when mBizId is positive; otherwise the
                    // typed text is sent as usual.
                    if (GeneralFormDataSourceType.SOURCE_ID.getCode().equalsIgnoreCase(fieldName) && mBizId > 0) {
                        item.setFieldName(fieldName);
                        PostApprovalFormTextValue value = new PostApprovalFormTextValue();
                        value.setText(mBizId + "");
                        item.setFieldValue(GsonHelper.toJson(value));
                        item.setFieldType(fieldDTO.getFieldType());
                    }else if(GeneralFormDataSourceType.CUSTOM_DATA.getCode().equalsIgnoreCase(fieldName)){
                        item.setFieldName(GeneralFormDataSourceType.CUSTOM_DATA.getCode());
                        item.setFieldType(GeneralFormFieldType.SINGLE_LINE_TEXT.getCode());
                        PostApprovalFormTextValue value = new PostApprovalFormTextValue();
                        value.setText(mMetaObject);
                        item.setFieldValue(GsonHelper.toJson(value));
                    } else {
                        item.setFieldName(fieldName);
                        item.setFieldValue(editTextInput.getString());
                        item.setFieldType(fieldDTO.getFieldType());
                    }
                    resultList.add(item);
                }
            }else if(editView instanceof EditTextMultiLineInput){
                EditTextMultiLineInput editTextMultiLineInput = (EditTextMultiLineInput) editView;
                GeneralFormFieldDTO fieldDTO = GsonHelper.fromJson(editTextMultiLineInput.getTag(), GeneralFormFieldDTO.class);
                dto = new PostApprovalFormItem();
                dto.setFieldName(fieldDTO.getFieldName());
                dto.setFieldValue(editTextMultiLineInput.getString());
                dto.setFieldType(fieldDTO.getFieldType());
                resultList.add(dto);
            }else if(editView instanceof EditAttachments){
                String fieldName = ((EditAttachments) editView).getTagName();
                PostApprovalFormImageValue itemDTO = new PostApprovalFormImageValue();
                itemDTO.setUris(new ArrayList<>());
                itemDTO.setUrls(new ArrayList<>());
                itemDTO.setImageNames(new ArrayList<>());
                // Entries with an empty content type are skipped before the field-name comparison.
                for (AttachmentInfo sharedAttachment : mAttachments) {
                    if (!TextUtils.isEmpty(sharedAttachment.contentType)) {
                        if (sharedAttachment.targetFieldName.equals(fieldName)) {

                            // Only IMAGE entries are added; other content types fall through the
                            // switch and are left out of this field.
                            switch (FieldContentType.fromCode(sharedAttachment.contentType)) {
                                case IMAGE:
                                    PostApprovalFormFileDTO attachment = sharedAttachment.file;
                                    // A null part becomes an empty string, so the url, uri and
                                    // name lists stay the same length and aligned by index.
                                    String contentUrl = sharedAttachment.url == null ? "" : sharedAttachment.url;
                                    String contentUri = attachment.getUri() == null ? "" : attachment.getUri();
                                    String contentName = attachment.getFileName() == null ? "" : attachment.getFileName();
                                    itemDTO.getUrls().add(contentUrl);
                                    itemDTO.getUris().add(contentUri);
                                    itemDTO.getImageNames().add(contentName);
                                    break;
                            }
                        }
                    }
                }
                PostApprovalFormItem sharedItemDTO = new PostApprovalFormItem();
                sharedItemDTO.setFieldName(fieldName);
                sharedItemDTO.setFieldValue(GsonHelper.toJson(itemDTO));
                sharedItemDTO.setFieldType(GeneralFormFieldType.IMAGE.getCode());
                resultList.add(sharedItemDTO);
            }else if(editView instanceof EditFile){
                EditFile fileEditor = (EditFile) editView;
                String fieldName = fileEditor.getTagName();

                PostApprovalFormFileValue itemDTO = new PostApprovalFormFileValue();
                itemDTO.setFiles(new ArrayList<>());
                itemDTO.setUrls(new ArrayList<>());
                for (UploadFileInfo uploadFileInfo : fileEditor.getUploadFileInfoList()) {
                    PostApprovalFormFileDTO dto1 = new PostApprovalFormFileDTO();
                    dto1.setFileName(uploadFileInfo.getFileName());
                    dto1.setUri(uploadFileInfo.getUri());

                    itemDTO.getFiles().add(dto1);
                    itemDTO.getUrls().add(uploadFileInfo.getUrl());
                }
                PostApprovalFormItem sharedItemDTO = new PostApprovalFormItem();
                sharedItemDTO.setFieldName(fieldName);
                sharedItemDTO.setFieldValue(GsonHelper.toJson(itemDTO));
                sharedItemDTO.setFieldType(GeneralFormFieldType.FILE.getCode());
                resultList.add(sharedItemDTO);
            }else if(editView instanceof EditEnterpriseContact) {
                EditEnterpriseContact editEnterpriseContact = (EditEnterpriseContact) editView;
                GeneralFormFieldDTO fieldDTO = GsonHelper.fromJson(editEnterpriseContact.getTag(), GeneralFormFieldDTO.class);
                dto = new PostApprovalFormItem();
                dto.setFieldName(fieldDTO.getFieldName());
                dto.setFieldValue(editView.getString());
                dto.setFieldType(fieldDTO.getFieldType());
                resultList.add(dto);
            } else if (editView instanceof EditOvertimeApproval) {
               EditOvertimeApproval overtimeApproval = (EditOvertimeApproval) editView;
                GeneralFormFieldDTO fieldDTO = GsonHelper.fromJson(overtimeApproval.getTag(), GeneralFormFieldDTO.class);
                dto = new PostApprovalFormItem();
                dto.setFieldName(fieldDTO.getFieldName());
                dto.setFieldValue(editView.getString());
                dto.setFieldType(fieldDTO.getFieldType());
                resultList.add(dto);
            }else if (editView instanceof EditAttendanceApproval) {
                EditAttendanceApproval attendanceApproval = (EditAttendanceApproval) editView;
                GeneralFormFieldDTO fieldDTO = GsonHelper.fromJson(attendanceApproval.getTag(), GeneralFormFieldDTO.class);
                dto = new PostApprovalFormItem();
                dto.setFieldName(fieldDTO.getFieldName());
                dto.setFieldValue(editView.getString());
                dto.setFieldType(fieldDTO.getFieldType());
                resultList.add(dto);
            }else if (editView instanceof EditPunchException) {
                EditPunchException editPunchException = (EditPunchException) editView;
                GeneralFormFieldDTO fieldDTO = GsonHelper.fromJson(editPunchException.getTag(), GeneralFormFieldDTO.class);
                dto = new PostApprovalFormItem();
                dto.setFieldName(fieldDTO.getFieldName());
                dto.setFieldValue(editView.getString());
                dto.setFieldType(fieldDTO.getFieldType());
                resultList.add(dto);
            }else if (editView instanceof RegularizationApproval) {
                RegularizationApproval regularizationApproval = (RegularizationApproval) editView;
                GeneralFormFieldDTO fieldDTO = GsonHelper.fromJson(regularizationApproval.getTag(), GeneralFormFieldDTO.class);
                dto = new PostApprovalFormItem();
                dto.setFieldName(fieldDTO.getFieldName());
                dto.setFieldValue(editView.getString());
                dto.setFieldType(fieldDTO.getFieldType());
                resultList.add(dto);
            } else if (editView instanceof DimissionApproval) {
                DimissionApproval dimissionApproval = (DimissionApproval) editView;
                GeneralFormFieldDTO fieldDTO = GsonHelper.fromJson(dimissionApproval.getTag(), GeneralFormFieldDTO.class);
                dto = new PostApprovalFormItem();
                dto.setFieldName(fieldDTO.getFieldName());
                dto.setFieldValue(editView.getString());
                dto.setFieldType(fieldDTO.getFieldType());
                resultList.add(dto);
            } else if (editView instanceof EditMultiSelectView) {
                EditMultiSelectView editMultiSelectView = (EditMultiSelectView) editView;
                GeneralFormFieldDTO fieldDTO = GsonHelper.fromJson(editMultiSelectView.getTag(), GeneralFormFieldDTO.class);
                dto = new PostApprovalFormItem();
                dto.setFieldName(fieldDTO.getFieldName());
                dto.setFieldValue(editMultiSelectView.getString());
                dto.setFieldType(fieldDTO.getFieldType());
                resultList.add(dto);
            } else if (editView instanceof EditPunchExchange) {
                EditPunchExchange editPunchException = (EditPunchExchange) editView;
                GeneralFormFieldDTO fieldDTO = GsonHelper.fromJson(editPunchException.getTag(), GeneralFormFieldDTO.class);
                dto = new PostApprovalFormItem();
                dto.setFieldName(fieldDTO.getFieldName());
                dto.setFieldValue(editView.getString());
                dto.setFieldType(fieldDTO.getFieldType());
                resultList.add(dto);
            } else if (editView instanceof ServiceAllianceChooseOrganization) {
                ServiceAllianceChooseOrganization editPunchException = (ServiceAllianceChooseOrganization) editView;
                GeneralFormFieldDTO fieldDTO = GsonHelper.fromJson(editPunchException.getTag(), GeneralFormFieldDTO.class);
                dto = new PostApprovalFormItem();
                dto.setFieldName(fieldDTO.getFieldName());
                dto.setFieldValue(editView.getString());
                dto.setFieldType(fieldDTO.getFieldType());
                resultList.add(dto);
            }
        }

        return resultList;
    }

    //RestCallback
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Routes each successful response by request id: the template is cached and inflated, the
        // post result opens the follow-up screen and finishes, the reminder may show a dialog, and
        // the address fills the editor.
        switch(request.getId()){
            case REST_ID_GET_TEMPLATE_BY_APPROVAL_ID:
                // The response is read as a GetTemplateBySourceIdRestResponse whichever of the
                // three template requests produced it.
                generalFormDTO = ((GetTemplateBySourceIdRestResponse)response).getResponse();
                // The new template is cached along with the values loaded at startup, under the
                // same key that initData used.
                ApprovalCache.update(mActivity, getTemplateBySourceId(mFormFieldsConfigId, true), generalFormDTO, mFormValues);
                inflateLayout(generalFormDTO);
                // The user address is requested only after a template has come from the network,
                // never from the offline cache path.
                getListActiveUserAddress();
                break;
            case REST_ID_POST_APPROVAL_FORM:
                PostGeneralFormDTO dto = ((PostGeneralFormRestResponse)response).getResponse();

                // A null result is treated as success: cached values are dropped, a commit event
                // is posted with the owner id, and the activity finishes with RESULT_OK.
                if(dto == null){ // 审批流程 返回值为空
                    needSave = false;
                    EventBus.getDefault().post(new ApprovalCommitSuccessEvent(mOwnerId));
                    setResult(Activity.RESULT_OK);
                    finish();
                    return true;
                }
                // Only the first CUSTOM_DATA item in the returned values is used. It decides where
                // to navigate and ends the activity.
                List<PostApprovalFormItem> itemDTOs = dto.getValues();
                for(PostApprovalFormItem itemDTO: itemDTOs) {
                    if(itemDTO.getFieldName().equals(GeneralFormDataSourceType.CUSTOM_DATA.getCode())){

                        JSONObject fieldObject = null;
                        try {
                            fieldObject = new JSONObject(itemDTO.getFieldValue());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A value that fails to parse becomes an empty object, so neither
                        // navigation branch runs but the success steps still do.
                        if(fieldObject == null){
                            fieldObject = new JSONObject();
                        }

                        // A non-empty url is opened as it stands and takes priority over a
                        // flowCaseId.
                        String url = fieldObject.optString("url");
                        if(!Utils.isNullString(url)) {
                            Router.open(this, url);
                        }else if(fieldObject.has("flowCaseId")) {

                            String flowCaseId = fieldObject.optString("flowCaseId");
                            // Without a module id in the template, 0 is sent in the route.
                            long moduleId = generalFormDTO.getModuleId()==null? 0: generalFormDTO.getModuleId();

                            // The route is the workflow-detail address with the flow case id, the
                            // module id and the applier flow-user type as query parameters.
                            String action = "zl://workflow/detail?flowCaseId=" + flowCaseId + "&moduleId=" + moduleId + "&flowUserType=" + FlowUserType.APPLIER.getCode();
                            Router.open(mActivity, action);
                        }

                        ToastManager.show(this, getString(R.string.oa_approval_commit_success));

                        needSave = false;
                        EventBus.getDefault().post(new ApprovalCommitSuccessEvent(mOwnerId));
                        setResult(Activity.RESULT_OK);
                        finish();
                        return true;
                    }

                }
                // When no CUSTOM_DATA item comes back, the form stays open, the dialog is hidden
                // and no toast appears.
                hideSubmitDialog();
                break;

            case CECHK_ARCHIVES_APPROVAL:
                if(response instanceof GetGeneralFormReminderRestResponse){
                    GeneralFormReminderDTO dtos = ((GetGeneralFormReminderRestResponse) response).getResponse();

                    if(dtos == null)
                        break;

                    // A null flag counts as 0 and shows nothing. Otherwise a two-button dialog
                    // appears, and its cancel button finishes the activity.
                    byte flag = dtos.getFlag() !=null? dtos.getFlag(): 0;
                    if (flag != 0){
                        String title = TextUtils.isEmpty(dtos.getTitle())?"":dtos.getTitle();
                        String content = TextUtils.isEmpty(dtos.getContent())?"":dtos.getContent();
                        showDialog(title, content);
                    }
                }
                break;
            case REST_ID_LIST_ACTIVE_USER_ADDRESS:
                ListUserAddressResponse userAddressResponse = ((ListActiveUserAddressRestResponse)response).getResponse();

                // An empty or missing list ends handling without changing the editor.
                if(userAddressResponse == null || !CollectionUtils.isNotEmpty(userAddressResponse.getDtos()))
                    break;

                List<UserAddressDTO> dtos = userAddressResponse.getDtos();

                for(UserAddressDTO userAddressDTO: dtos){
                    // The Long is unboxed for the comparison with mOrganizationId. If several
                    // entries match, the last one with a non-null first address wins, since each
                    // match overwrites the editor's address.
                    if(userAddressDTO.getId()!=null && userAddressDTO.getId()==mOrganizationId){
                        if(!CollectionUtils.isNotEmpty(userAddressDTO.getAddressDTOS()))
                            continue;
                        if(userAddressDTO.getAddressDTOS().get(0)==null)
                            continue;

                        mApprovalEditor.setUserAddress(userAddressDTO.getAddressDTOS().get(0).getAddress());
                    }
                }

                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Shows the template's fields, or the error state when the template or its field list is null.
     */
    private void inflateLayout(GeneralFormDTO generalFormDTO){
        if(generalFormDTO == null || generalFormDTO.getFormFields() ==null){
            mUiProgress.error(mActivity.getString(R.string.load_data_error));
            return;
        }

        // A false return only reveals the unsupported label; the inflated fields stay on screen
        // and can still be submitted.
        boolean isSupport = mApprovalEditor.inflateLayout(mContentLayout, generalFormDTO==null? null: generalFormDTO.getFormFields(), this);

        if(!isSupport)
            mTvUnsupport.setVisibility(View.VISIBLE);

        int titleSize = mApprovalEditor.getTitleSize();
        mApprovalEditor.setTitleSize(titleSize);
        // Ends the loading state, which onBack later checks to decide whether it can finish
        // without asking.
        mUiProgress.loadingSuccess();
    }

    /**
     * Handles failures by request id. Template failures show the error page, post failures are
     * reported or rebuild the form, and reminder failures are ignored. Other ids fall through to
     * the check at the end.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        switch (request.getId()){
            case REST_ID_GET_TEMPLATE_BY_APPROVAL_ID:
                // 异常处理 展示异常页面
                mUiProgress.error(mActivity.getString(R.string.load_data_error));
                break;
            case REST_ID_POST_APPROVAL_FORM:
            {
                // The submit dialog is hidden first in every post-error branch.
                hideSubmitDialog();

                // For these two codes a dialog is shown whose dismissal turns off saving and
                // finishes the activity, and a list-changed event is posted for other screens.
                if(errorCode==20001 || errorCode==20002){
                    hideSubmitDialog();
                    showDialog(getString(R.string.oa_approval_unable_apply), errorMessage, getString(R.string.form_know_the));
                    EventBus.getDefault().post(new ApprovalListChangedEvent());
                }else if(errorCode==10035) {// 假期余额不足
                    Map<String, String> formValues = mApprovalEditor.getFormValues();
                    mContentLayout.removeAllViews();
                    mApprovalEditor.clear();
                    mApprovalEditor.setFormValues(formValues);
                    inflateLayout(generalFormDTO);
                    ToastManager.showToastLong(this, R.string.oa_approval_insufficient_holiday_balance);
                }else if(errorCode==10034) {// 假期类型没有开启
                    ToastManager.showToastLong(this, R.string.oa_approval_leave_type_not_enabled);
                } else{
                    commitFail(errorMessage);
                }

            }
            // Every post error counts as handled, including those passed to commitFail with the
            // server message.
            return true;
            case CECHK_ARCHIVES_APPROVAL:
                return true;
        }

        // Reached by the address request and by unknown ids. Code 10001 shows the empty state with
        // the message that the form is not configured, and the method returns false.
        if(errorCode == 10001){
            mUiProgress.loadingSuccessButEmpty(getString(R.string.oa_approval_administrator_not_configure_form));
        }
        return false;
    }

    /**
     * A request that quits while the form is being posted is reported as a failed commit with the
     * default message.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

        switch (state){
            case QUIT:
                if(request.getId()==REST_ID_POST_APPROVAL_FORM){
                    commitFail(null);
                }
                break;
        }
    }

    //UploadRestCallback
    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // 1、多次提交 2、前次请求的回调
        if(mAttachMap==null || !mAttachMap.containsKey(request.getId()))
            return;

        // Starts the next queued upload before the current result is recorded, so the queue keeps
        // moving one at a time. Results from earlier submits never get here, because the guard
        // above checks the freshly reset map.
        if(mUploadRequestList.size()>0){
            mUploadRequestList.remove(0).call();
        }

        // The counter is decremented under the activity's lock, the same lock used by the
        // increments and decrements in attachTransaction.
        synchronized (this) {
            mAttachmentCount--;
        }

        // Builds the same record as an already-uploaded attachment, but the uri and url come from
        // the upload response and the name from mFileNames.
        AttachmentInfo attachmentInfo = new AttachmentInfo();
        AttachmentDTO dto = mAttachMap.get(request.getId());
        if (dto != null) {
            String metadata = dto.getMetadata();
            try {
                JSONObject fieldNameObject = new JSONObject(metadata);
                String fieldName = fieldNameObject.optString("meta_fieldname");
                attachmentInfo.targetFieldName = fieldName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            attachmentInfo.contentType = dto.getContentType();
            attachmentInfo.file.setUri(response.getResponse().getUri());
            attachmentInfo.file.setFileName(mFileNames.get(request.getId()));
            attachmentInfo.url = response.getResponse().getUrl();
            mAttachments.add(attachmentInfo);
            // Remembers the uri of the first image or file upload in mPostUri, which is reset to
            // null at the start of each submit.
            boolean isMV = dto.getContentType().equals(FieldContentType.IMAGE.getCode()) || dto.getContentType().equals(FieldContentType.FILE.getCode());
            if (mPostUri == null && isMV) {
                mPostUri = response.getResponse().getUri();
            }
        }

        // 全部上传完毕
        if (mAttachmentCount == 0 && subFormCount==0) {
            // Example: two queued uploads and one sub-form. The second upload brings the count to
            // 0 while subFormCount is still 1, so the commit happens in onAttachmentUploadSuccess
            // instead.
            commit();
        }
    }

    /**
     * A failed upload hides the dialog and shows the default failure. The queue is not advanced,
     * so the remaining uploads in that chain do not start.
     */
    @Override
    public void onUploadFailed(UploadRequest request, String error) {
        commitFail(null);
    }

    /**
     * Lets a field editor launch another screen and receive its result through onActivityResult.
     * The listener is stored even when permissions are requested instead, in which case the intent
     * is not started.
     */
    @Override
    public void onRequest(OnRequestListener onRequestListener, Intent intent, int requestCode) {
        mOnRequestListener = onRequestListener;
        // Permissions are requested only when neither storage nor camera is granted; having either
        // one is enough to launch.
        if (!PermissionUtils.hasPermissionForStorage(this) && !PermissionUtils.hasPermissionForCamera(this)) {
            PermissionUtils.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA}, 1);
        } else {
            if (null != intent) {
                startActivityForResult(intent, requestCode);
                Bundle bundle = intent.getExtras();
                // An intent extra asks for the bottom-enter animation to be used in place of the
                // default transition.
                if (bundle != null && bundle.getBoolean("is_bottom_into_anim", false)) {
                    this.overridePendingTransition(R.anim.activity_bottom_enter, R.anim.activity_open_exit);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pending requests tagged with this activity's string form are cancelled first, so no
        // callback reaches a destroyed activity.
        RestRequestManager.cancelAll(this.toString());
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        // Releases the data pool entries registered under this activity's string form.
        DataPoolHelper.unRegister(mActivity.toString());
    }

    /**
     * A sub-form reports its upload result here. Success counts one sub-form down and commits once
     * no attachment or sub-form is pending; failure reports a failed commit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttachmentUploadSuccess(AttachmentUploadSuccessEvent event){
        // A success event that arrives while the activity is finishing is dropped without touching
        // the counter.
        if(event != null && !isFinishing() && event.isSuccess){
            synchronized (this) {
                subFormCount--;
            }

            // 全部上传完毕
            if (mAttachmentCount == 0 && subFormCount==0) {
                commit();
            }
        }else if(!event.isSuccess){
            commitFail(null);
        }
    }

    /**
     * Hides the progress dialog and shows the given message, or the default failure text when the
     * message is null or empty.
     */
    public void commitFail(String err){
        hideSubmitDialog();
        ToastManager.show(mActivity, Utils.isNullString(err)? getString(R.string.oa_approval_commit_failure): err);
    }

    private void showSubmitDialog(){
        // The dialog is created once and reused for later submits. Outside touches and the back
        // key cannot dismiss it, so only hideSubmitDialog closes it.
        if(mProgressDialog == null){
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.oa_approval_data_being_submitted));
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if(keyCode == KeyEvent.KEYCODE_BACK){
                        return true;
                    }
                    return false;
                }
            });
        }
        mProgressDialog.show();
        // Moves the submit button into its in-progress state while the dialog is shown;
        // hideSubmitDialog sets it back.
        mSmbCommit.updateState(2);
    }

    /**
     * Uploads still waiting to start. Each completion removes and starts the head, and
     * attachTransaction clears the list at the start of every submit.
     */
    private List<UploadRequest> mUploadRequestList = new ArrayList<>();

    /**
     * Safe to call before any dialog exists; it still resets the button state.
     */
    private void hideSubmitDialog(){
        if(mProgressDialog!=null){
            mProgressDialog.dismiss();
        }
        mSmbCommit.updateState(1);
    }

    /**
     * A MildClickListener; the submit button hides the keyboard and starts confirm, and the
     * unsupported label does nothing.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {

            switch (v.getId()){
                case R.id.smb_commit:
                    // The keyboard is hidden before validation, so any message that confirm shows
                    // is not covered by it.
                    hideSoftInputFromWindow();
                    confirm();
                    break;
                case R.id.tv_unsupport:
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs on every pause and stores the current values, or an empty map, next to the cached
     * template under the template request's API key.
     */
    @Override
    protected void onPause() {
        super.onPause();
        hideSoftInputFromWindow();

        // The key is built the same way as in initData and onRestComplete, so the next launch with
        // the same extras finds these values.
        String apiKey = getTemplateBySourceId(mFormFieldsConfigId, true);

        // 1、更新模板
        // 2、更新缓存
        if(needSave){
            // The cached template is read back and stored again unchanged, so only the form values
            // change.
            Map<String, String> formValues = mApprovalEditor.getFormValues();
            ApprovalCache.update(mActivity, apiKey, ApprovalCache.queryTemplate(mActivity, apiKey), formValues);

        }else{
            // After a submit or a confirmed discard, an empty map replaces the saved values, so
            // the next launch starts blank.
            ApprovalCache.update(mActivity, apiKey, ApprovalCache.queryTemplate(mActivity, apiKey), new HashMap<String, String>());
        }
    }

    /**
     * Shows a dialog that cannot be cancelled and has a single button. Any dismissal turns off
     * saving and finishes the activity.
     */
    private Dialog showDialog(String title, String content, String ok) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setMessage(content);
        builder.setNegativeButton(ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // The dismiss listener, not the button, ends the activity, so this happens however the
        // dialog closes.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                needSave = false;
                finish();
            }
        });

        return builder.show();
    }

    /**
     * Reminder dialog: the cancel button closes the form, while the confirm button only dismisses
     * the dialog and the user stays on the form.
     */
    private Dialog showDialog(String title, String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setMessage(content);
        // Cancel dismisses the dialog and then finishes the activity, with needSave left as it is,
        // so onPause still stores the typed values.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();
            }
        });
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        return builder.show();
    }



}
