/*
 * Shows a single workflow case on screen and lets the user act on it. Launch extras are read into
 * fields, and the case is then fetched by id. The reply is stored in mFlowCaseDetailDto and drives
 * everything else: the status header, a case-info view and button listener picked by module id,
 * the lane log, and the action buttons for the viewer's role. A button tap passes through
 * handleButtonClick and process. It can fire the button on the server, open a selection or form
 * screen, or only re-fetch. Results return through onActivityResult, EventBus events or onResume,
 * and each of these re-fetches the case. Every request that uses this class as its callback is
 * told apart by its request id.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.modual.form.event.FormCopySuccessEvent;
import com.taltevo.android.modual.form.event.FormEditDialogStatus;
import com.taltevo.android.modual.form.rest.GetGeneralFormValueByIdRequest;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.approval.event.RefreshFlowCaseEvent;
import com.taltevo.android.oa.approval.event.UpdateSupervisorEvent;
import com.taltevo.android.oa.filemanager.fragment.FileManagerViewerFragment;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.panel.dialog.ActionPanelDialog;
import com.taltevo.android.sdk.widget.panel.dialog.OnActionPanelItemClickListener;
import com.taltevo.android.sdk.widget.panel.dialog.PanelHalfDialog;
import com.taltevo.android.utils.ColorUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.model.NodeParam;
import com.taltevo.android.vendor.modual.propertyrepair.PaySuccessActivity;
import com.taltevo.android.vendor.modual.task.event.UpdateWorkflowEvent;
import com.taltevo.android.vendor.modual.workflow.custom.NcpApproveFragment;
import com.taltevo.android.vendor.modual.workflow.event.FlowCaseStatusUpdatedEvent;
import com.taltevo.android.vendor.modual.workflow.event.UpdateFlowCaseUserRoleEvent;
import com.taltevo.android.vendor.modual.workflow.event.WorkflowEvent;
import com.taltevo.android.vendor.modual.workflow.fragment.SelectFlowCaseUserRoleFragment;
import com.taltevo.android.vendor.modual.workflow.independent.CaseInfoViewMapping;
import com.taltevo.android.vendor.modual.workflow.independent.listener.BaseOnWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.listener.OnPropertyRepairWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.listener.OnReservationWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.view.BaseCaseInfoView;
import com.taltevo.android.vendor.modual.workflow.model.FlowCaseUserTypeText;
import com.taltevo.android.vendor.modual.workflow.module.FlowCaseFireBean;
import com.taltevo.android.vendor.modual.workflow.rest.DeleteFlowCaseRequest;
import com.taltevo.android.vendor.modual.workflow.rest.FireButtonRequest;
import com.taltevo.android.vendor.modual.workflow.rest.GetFlowCaseDetailByIdV2Request;
import com.taltevo.android.vendor.modual.workflow.rest.ListAheadFlowNodesRequest;
import com.taltevo.android.vendor.modual.workflow.view.FlowLaneLogView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.flow.DeleteFlowCaseCommand;
import com.taltevo.rest.flow.FireButtonRestResponse;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowCaseEntity;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.flow.FlowCaseStatus;
import com.taltevo.rest.flow.FlowCaseUserDTO;
import com.taltevo.rest.flow.FlowCaseUserInfo;
import com.taltevo.rest.flow.FlowConstants;
import com.taltevo.rest.flow.FlowEntityType;
import com.taltevo.rest.flow.FlowFireButtonCommand;
import com.taltevo.rest.flow.FlowLaneLogDTO;
import com.taltevo.rest.flow.FlowNodeLogDTO;
import com.taltevo.rest.flow.FlowNodeRejectType;
import com.taltevo.rest.flow.FlowStepType;
import com.taltevo.rest.flow.FlowUserType;
import com.taltevo.rest.flow.GetFlowCaseDetailByIdV2Command;
import com.taltevo.rest.flow.GetFlowCaseDetailByIdV2RestResponse;
import com.taltevo.rest.flow.ListAheadFlowNodesCommand;
import com.taltevo.rest.flow.ListAheadFlowNodesRestResponse;
import com.taltevo.rest.generalformv2.GeneralFormValueDTO;
import com.taltevo.rest.generalformv2.GetGeneralFormValueByIdCommand;
import com.taltevo.rest.generalformv2.GetGeneralFormValueByIdRestResponse;
import com.taltevo.rest.generaltask.GeneralTaskRelationType;
import com.google.android.material.button.MaterialButton;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own RestCallback, so detail, fire, delete and form-value replies all arrive
 * in the same three callback methods and are routed by request.getId(). As the
 * UiProgress.Callback, its retry hooks at the end of the class re-fetch the case.
 */
public class FlowCaseDetailActivity extends BaseFragmentActivity implements RestCallback, UiProgress.Callback {

    /**
     * Extra key for the module id. Launch helpers store -1 when no module is given, and initView
     * then falls back to the DEFAULT case-info mapping.
     */
    public static final String MODULE_ID = "moduleId";

    private static final String TAG = FlowCaseDetailActivity.class.getSimpleName();
    /**
     * The four request ids (1 to 4) share this class's callbacks and must stay distinct, because
     * the callback methods switch on request.getId(). listAheadFlowNodes has a callback of its
     * own, so it needs no id here.
     */
    private final int REQUEST_REMOVE = 3;
    private final int REQUEST_GET_FORM_VALUE = 4;

    private static final int FIRE_BUTTON = 2;
    private static final int GET_FLOW_CASE_DETAIL = 1;
    /**
     * Sent with every detail query. It is 1 when the screen was opened from the done list through
     * getFlowCaseDetailBundle, and 0 otherwise.
     */
    private byte mCompletedProcessorCommentFlag;

    private ImageView mImgStatus;
    private TextView mTvStatus;

    public static final String COMPLETED_PROCESSOR_COMMENT_FLAG = "completedProcessorCommentFlag";
    private UiProgress mUiProgress;
    private FrameLayout mContainer;
    private FrameLayout mContainerContent;
    private NestedScrollView mScrollView;
    private FrameLayout mCaseInfo;
    private FrameLayout mFlowInfo;
    private LinearLayout mLayoutStatusSign;
    private View mLayoutStatusBackground;
    private FrameLayout mLayoutFilterUserRoleContainer;
    private TextView mTvUserRoleOperation;
    private View mLayoutScrollContent;
    private LinearLayout mButtonContainer;
    private View mLayoutViewForm;

    private BottomDialog mRemoveDialog;

    /**
     * Keys of the launch bundle read in parseArguments. Status and evaluate flag default to 0 when
     * absent.
     */
    public static final String EXTRA_EVALUATE_FLAG = "evaluate_flag";
    public static final String EXTRA_STATUS = "status";
    public static final String FLOW_CASE_ID = "flowCaseId";
    public static final String FLOW_USER_TYPE = "flowUserType";
    public static final String FLOW_NODE_FORM_ROUTER = "flow_node_form_router";


    private FlowCaseDetailDTOV2 mFlowCaseDetailDto;
    private BaseCaseInfoView mBciw;
    private FlowLaneLogView mFlowLogView;
    private BaseOnWorkflowButtonListener mBowb;
    /**
     * Node id from the previous detail load. It stays null until the first reply and is compared
     * with the new node id to decide whether the continue-to-process hint appears.
     */
    private Long currentNodeId;
    private byte mEvaluateFlag;
    private byte mStatus;

    /**
     * Self reference, used as the Context inside anonymous listeners and dialog builders.
     */
    private FlowCaseDetailActivity mActivity;
    /**
     * Stays -1 when the launch bundle carries no case id. It is sent in detail, fire and delete
     * commands.
     */
    private long mFlowCaseId;
    /**
     * Role code sent with the detail query and put into the fire bean. In multi-role mode
     * showLogList and the role event overwrite it with the selected role's code.
     */
    private String mFlowUserType;
    /**
     * True when no role code, or an unrecognised one, was passed at launch. In that case the
     * server's userInfos list drives the role picker instead of a fixed button set.
     */
    private boolean isMultiRoleFlag;
    private long mModuleId;
    /**
     * Once onWorkflowEvent sets this, handleButtonClick stops asking mBowb for a result and uses
     * mOnWorkflowButtonClickResult instead.
     */
    private boolean flag;
    /**
     * Scroll offset where the title starts to fade in, and the distance over which it reaches full
     * opacity. Both are set to 51dp in onCreate.
     */
    private int mTitleStartShowPosition;
    private int mTitleAlphaChangeRange;
    private int mTitleColor;

    //新流程参数
    private List<FlowCaseUserInfo> mFlowCaseUserInfos;
    /**
     * The whole extras bundle. It is kept so that initView can hand it to the module's case-info
     * view factory.
     */
    private Bundle mBundle;
    /**
     * 当前节点的处理人
     */
    private List<FlowCaseUserDTO> mCurrentNodeProcessors;
    /**
     * 用于处理点击底部按钮时的节点跳转
     */
    private FlowLaneLogDTO curFlowLaneLogDto;
    /**
     * 是否已跳转到节点表单
     */
    private boolean isHandleNoStepRouter;

    /**
     * Role whose buttons are shown in multi-role mode. A fresh reply replaces it with the matching
     * item from the new list, so its button list stays current.
     */
    private FlowCaseUserInfo mSelectedFlowCaseUserInfo;
    private View mContinueToProcessHintView;
    private View mIvCloseContinueProcessHint;

    //表单v2参数
    private Long mFormValueId;
    /**
     * Reply of the form-value request. It is bound to mBciw together with the case detail.
     */
    private GeneralFormValueDTO mGeneralFormValueDTO;

    /**
     * Converts a task relation type to a flow search type and delegates the bundle building.
     * Example: CARBON_COPY becomes the SUPERVISOR search type, which getFlowCaseDetailBundle then
     * turns into the SUPERVISOR user type.
     */
    public static void actionActivity(Context context, Long flowId, Byte relationType
            , Long moduleId, byte status, byte evaluateFlag) {
        // A null context makes the launch a silent no-op.
        if (context == null) {
            return;
        }

        // 任务关联类型转换为流程搜索类型
        Byte searchType = null;
        // When fromCode finds no relation type, the null check skips the switch and searchType
        // stays null, so getFlowCaseDetailBundle falls back to its defaults.
        GeneralTaskRelationType taskRelationType = GeneralTaskRelationType.fromCode(relationType);
        if (taskRelationType != null) {
            switch (taskRelationType) {
                case TODO_LIST:
                    searchType = FlowCaseSearchType.TODO_LIST.getCode();
                    break;
                case DONE_LIST:
                    searchType = FlowCaseSearchType.DONE_LIST.getCode();
                    break;
                case APPLY:
                    searchType = FlowCaseSearchType.APPLIER.getCode();
                    break;
                case CARBON_COPY:
                    searchType = FlowCaseSearchType.SUPERVISOR.getCode();
                    break;
                default:
                    break;
            }
        }

        Bundle bundle = getFlowCaseDetailBundle(
                flowId,
                searchType,
                moduleId,
                status,
                evaluateFlag);

        Intent intent = new Intent(context, FlowCaseDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void actionActivityForResult(Activity activity, Long flowId,
                                               Byte searchType, Long moduleId, byte status, byte evaluateFlag) {
        // A finishing activity is skipped so that no screen starts on top of a closing one. The
        // request code is 0, and this screen reports RESULT_OK back to the caller after changes.
        if (activity != null && !activity.isFinishing()) {
            Bundle bundle = getFlowCaseDetailBundle(flowId, searchType, moduleId, status, evaluateFlag);
            actionActivityForResult(activity, bundle);
        }
    }

    public static void actionActivityForResult(Activity activity,
                                               Bundle bundle) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, FlowCaseDetailActivity.class);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 0);
        }
    }

    public static Bundle getFlowCaseDetailBundle(Long flowId, Byte searchType
            , Long moduleId, byte status, byte evaluateFlag) {
        // A null search type is passed on as code -1.
        byte code = -1;
        if (searchType != null) {
            code = searchType;
        }

        FlowCaseSearchType searchTypeEnum = FlowCaseSearchType.fromCode(code);

        // NO_USER and a flag of 0 are the defaults kept for any search type not matched below.
        String userType = FlowUserType.NO_USER.getCode();

        int completedFlag = 0;
        // fromCode on -1 or an unknown code may return null. A switch on a null enum throws
        // NullPointerException, so the switch is skipped then and the defaults stay.
        if (searchTypeEnum != null) switch (searchTypeEnum) {
            case APPLIER:
                userType = FlowUserType.APPLIER.getCode();
                break;
            case TODO_LIST:
                userType = FlowUserType.PROCESSOR.getCode();
                break;
            case DONE_LIST:
                userType = FlowUserType.PROCESSOR.getCode();
                completedFlag = 1;
                break;
            case SUPERVISOR:
                userType = FlowUserType.SUPERVISOR.getCode();
                break;
            default:
                break;
        }
        Bundle bundle = getFlowCaseDetailBundle(
                flowId,
                userType,
                moduleId,
                status,
                evaluateFlag,
                (byte) completedFlag);
        return bundle;
    }

    /**
     * Writes all launch extras. Null ids are stored as -1, which matches the defaults
     * parseArguments uses when reading them back.
     */
    public static Bundle getFlowCaseDetailBundle(Long flowId, String flowUserType
            , Long moduleId, byte status, byte evaluateFlag, byte completedProcessorCommentFlag) {
        Bundle bundle = new Bundle();

        bundle.putLong(FlowCaseDetailActivity.FLOW_CASE_ID, flowId == null ? -1 : flowId);
        bundle.putString(FlowCaseDetailActivity.FLOW_USER_TYPE, flowUserType);
        bundle.putLong(MODULE_ID, moduleId == null ? -1 : moduleId);
        bundle.putByte(EXTRA_STATUS, status);
        bundle.putByte(EXTRA_EVALUATE_FLAG, evaluateFlag);
        bundle.putByte(COMPLETED_PROCESSOR_COMMENT_FLAG, completedProcessorCommentFlag);

        return bundle;
    }

    /**
     * Closes this screen when a form copy for the same case id succeeds. The null check comes
     * first because comparing a Long with a long unboxes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFormCopySuccessEvent(FormCopySuccessEvent event) {
        if (event.flowCaseId != null && event.flowCaseId == mFlowCaseId) {
            finish();
        }
    }

    /**
     * When a form edit dialog closes, the same one-time refresh check as onResume runs, so a
     * pending form-route refresh is not missed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFormEditDialogCloseEvent(FormEditDialogStatus event) {
        if (event == FormEditDialogStatus.CLOSE) {
            onCustomResume();
        }
    }

    /**
     * Registers for events before init starts loading, so events posted during the first load are
     * received. Both title fade distances are fixed at 51dp, and the fade target color is white.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flowcase_detail);

        // The guard is needed because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mActivity = this;
        mTitleStartShowPosition = DensityUtils.dp2px(this, 51);
        mTitleAlphaChangeRange = DensityUtils.dp2px(this, 51);
        mTitleColor = ContextCompat.getColor(this, R.color.white);

        init();

        invalidateOptionsMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onCustomResume();
    }

    /**
     * Acts only after handleNoStepRouter has opened a node form. The flag is cleared first, so
     * that later resumes do not refresh again. The case is then re-fetched, RESULT_OK is set for
     * the caller and UpdateWorkflowEvent is posted so that other screens reload.
     */
    private void onCustomResume() {
        if (isFinishing()) {
            return;
        }
        if (isHandleNoStepRouter) {
            isHandleNoStepRouter = false;
            getFlowCaseDetailById();
            setResult(Activity.RESULT_OK);
            EventBus.getDefault().post(new UpdateWorkflowEvent());
        }
    }

    /**
     * Unregisters from events and lets the module's case-info view release what it holds.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (null != mBciw) {
            mBciw.onDestroy();
        }
    }

    /**
     * The order is required. parseArguments fills mModuleId and mBundle, which initView needs.
     * initView creates mUiProgress and the views that initListener and the first detail request
     * use.
     */
    private void init() {
        parseArguments();

        initView();

        initListener();

        initData();
    }

    /**
     * With no extras the method returns early. The fields then keep the Java defaults (0, null,
     * false), not the -1 defaults used below, so mModuleId is 0 and isMultiRoleFlag is false.
     */
    private void parseArguments() {
        mBundle = getIntent().getExtras();
        if (mBundle == null) {
            return;
        }

        mFlowCaseId = mBundle.getLong(FlowCaseDetailActivity.FLOW_CASE_ID, -1);
        mFlowUserType = mBundle.getString(FlowCaseDetailActivity.FLOW_USER_TYPE);
        if (Utils.isNullString(mFlowUserType)) {
            isMultiRoleFlag = true;
        } else if (FlowUserType.fromCode(mFlowUserType) == null) {
            isMultiRoleFlag = true;
        }
        mModuleId = mBundle.getLong(MODULE_ID, -1);
        mStatus = mBundle.getByte(EXTRA_STATUS, (byte) 0);
        mEvaluateFlag = mBundle.getByte(EXTRA_EVALUATE_FLAG, (byte) 0);
        mCompletedProcessorCommentFlag = mBundle.getByte(COMPLETED_PROCESSOR_COMMENT_FLAG, (byte) 0);
    }

    private void initView() {
        setTitle("");

        mContainer = findViewById(R.id.container);
        mContainerContent = findViewById(R.id.container_content);
        mScrollView = findViewById(R.id.scrollview);
        mContinueToProcessHintView = findViewById(R.id.layout_continue_to_process_hint);
        mIvCloseContinueProcessHint = findViewById(R.id.iv_close_continue_process_hint);
        mCaseInfo = findViewById(R.id.case_info);
        mFlowInfo = findViewById(R.id.flow_info);
        mButtonContainer = findViewById(R.id.button_container);

        // UiProgress covers the content area with a loading state until the first detail reply
        // calls loadingSuccess, or calls an error state.
        mUiProgress = new UiProgress(mActivity, this);
        mUiProgress.attach(mContainer, mContainerContent);
        mUiProgress.loading();

        CaseInfoViewMapping caseInfoViewMapping;
        // A negative module id uses the DEFAULT mapping. Any other id is looked up with fromCode.
        if (mModuleId < 0) {
            caseInfoViewMapping = CaseInfoViewMapping.DEFAULT;
        } else {
            caseInfoViewMapping = CaseInfoViewMapping.fromCode(mModuleId);
        }
        // The module mapping supplies both the case-info view and the button listener. Only the
        // view falls back to DEFAULT below, so mBowb can stay null, and handleButtonClick checks
        // for that.
        mBciw = CaseInfoViewMapping.newInstanceView(caseInfoViewMapping, mActivity, mBundle);
        mBowb = CaseInfoViewMapping.newIntanceListener(caseInfoViewMapping);

        if (null == mBciw) {
            mBciw = CaseInfoViewMapping.newInstanceView(
                    CaseInfoViewMapping.DEFAULT,
                    mActivity,
                    mBundle);
        }
        View view = mBciw.getView();
        mCaseInfo.addView(view);

        mLayoutStatusBackground = findViewById(R.id.layout_status_background);
        mLayoutStatusSign = findViewById(R.id.layout_status_sign);
        mTvStatus = findViewById(R.id.tv_status);
        mImgStatus = findViewById(R.id.img_status);
        mLayoutFilterUserRoleContainer = findViewById(R.id.layout_filter_user_role_container);
        mTvUserRoleOperation = findViewById(R.id.tv_user_role_operation);
        mLayoutScrollContent = findViewById(R.id.layout_scroll_content);
        mLayoutViewForm = findViewById(R.id.layout_view_form);
    }

    /**
     * Wires the role bar, the close icon of the hint and the view-form entry to the shared click
     * listener, and fades the toolbar title with scrolling.
     */
    private void initListener() {
        mLayoutFilterUserRoleContainer.setOnClickListener(mMildClickListener);
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The fade is linear over mTitleAlphaChangeRange. Example: with 51dp equal to
                // 153px, scrollY 204 gives 51/153, which is about one third opacity, and any
                // scrollY of 306 or more gives the full title color.
                int scrollPercentPosition = scrollY - mTitleStartShowPosition;
                if (scrollPercentPosition >= mTitleAlphaChangeRange) {
                    getBaseActionBar().setTitleColor(mTitleColor);
                } else {
                    int alpha = ColorUtils.getColorWithAlpha(mTitleColor, ((float) scrollPercentPosition) / mTitleAlphaChangeRange);
                    getBaseActionBar().setTitleColor(alpha);
                }

            }
        });
        findViewById(R.id.iv_close_continue_process_hint).setOnClickListener(mMildClickListener);
        mLayoutViewForm.setOnClickListener(mMildClickListener);
    }

    private void initData() {
        getFlowCaseDetailById();
    }

    /**
     * Debounced click handler shared by three views. The view-form branch runs only after the
     * detail has loaded, because it reads the print URL from mFlowCaseDetailDto.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_close_continue_process_hint) {
                hideContinueProcessHint();
            } else if (id == R.id.layout_filter_user_role_container) {
                // Opens the role list in a half-height panel. A role chosen there is applied by
                // updateFlowCaseUserRoleEvent when an UpdateFlowCaseUserRoleEvent arrives.
                new PanelHalfDialog.Builder(mActivity)
                        .setDraggable(false)
                        .setOutsideTouchable(true)
                        .setPanelFragmentBuilder(SelectFlowCaseUserRoleFragment.newBuilder(mFlowCaseUserInfos))
                        .show();
            } else if (id == R.id.layout_view_form && mFlowCaseDetailDto != null) {
                FileManagerViewerFragment.openFileByRoute(
                        FlowCaseDetailActivity.this,
                        getString(R.string.form_pdf),
                        getString(R.string.form_pdf),
                        mFlowCaseDetailDto.getFormPrintUrl(),
                        mFlowCaseDetailDto.getFormPrintUrl(),
                        null,
                        null,
                        (byte) 1,
                        (byte) 1);
            }
        }
    };

    /**
     * Overwrites mStatus with the server's value and colors the status block, the action bar and
     * the status bar with the same status color. The title starts transparent, so the scroll
     * listener can fade it in. A status code outside the four known ones hides the status sign.
     * FlowCaseStatusUpdatedEvent is posted after every successful load.
     */
    private void updateStatusView() {
        if (mFlowCaseDetailDto == null) {
            return;
        }

        mStatus = mFlowCaseDetailDto.getStatus();
        mLayoutStatusSign.setVisibility(View.VISIBLE);
        int statusColor = MyTaskUtil.getFlowCaseStatusColor(mStatus);
        mLayoutStatusBackground.setBackgroundColor(statusColor);
        getBaseActionBar().setType(1);
        getBaseActionBar().setBackgroundColor(statusColor);
        getBaseActionBar().setTitleColor(ContextCompat.getColor(getApplicationContext(), android.R.color.transparent));
        ImmersionBar
                .with(this)
                .statusBarColorInt(statusColor)
                .fitsSystemWindows(true)
                .init();
        if (mStatus == FlowCaseStatus.PROCESS.getCode()) {
            mTvStatus.setText(R.string.workflow_processing);
            mImgStatus.setBackgroundResource(R.drawable.task_management_details_processing_icon);
        } else if (mStatus == FlowCaseStatus.FINISHED.getCode()) {
            mTvStatus.setText(R.string.workflow_done);
            mImgStatus.setBackgroundResource(R.drawable.task_management_details_completed_icon);
        } else if (mStatus == FlowCaseStatus.ABSORTED.getCode()) {
            mTvStatus.setText(R.string.workflow_canceled);
            mImgStatus.setBackgroundResource(R.drawable.task_management_details_cancelled_icon);
        } else if (mStatus == FlowCaseStatus.SUSPEND.getCode()) {
            mTvStatus.setText(R.string.workflow_postpone);
            mImgStatus.setBackgroundResource(R.drawable.task_management_details_hold_icon);
        } else {
            mLayoutStatusSign.setVisibility(View.GONE);
        }

        EventBus.getDefault().post(new FlowCaseStatusUpdatedEvent(mFlowCaseId, mStatus));
    }

    /**
     * 是否是最新的表单组件
     */
    private boolean hasFormV2() {
        // A null id and an id of 0 both mean the case has no v2 form, and the case view is bound
        // without a form value.
        return mFormValueId != null && mFormValueId != 0;
    }

    /**
     * The dialog progress is skipped when mUiProgress.getProgress() returns 1. The current
     * mFlowUserType is sent, so a role chosen earlier affects the reply. The reply is handled in
     * onRestComplete under GET_FLOW_CASE_DETAIL.
     */
    private void getFlowCaseDetailById() {
        if (mUiProgress.getProgress() != 1) {
            showProgress();
        }

        GetFlowCaseDetailByIdV2Command command = new GetFlowCaseDetailByIdV2Command();
        command.setFlowCaseId(mFlowCaseId);
        command.setFlowUserType(mFlowUserType);
        command.setCompletedProcessorCommentFlag(mCompletedProcessorCommentFlag);

        GetFlowCaseDetailByIdV2Request request = new GetFlowCaseDetailByIdV2Request(mActivity, command);
        request.setId(GET_FLOW_CASE_DETAIL);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * 获取最新的表单组件详情
     */
    private void getGeneralFormValue() {
        GetGeneralFormValueByIdCommand command = new GetGeneralFormValueByIdCommand();
        command.setFormValueId(mFormValueId);

        GetGeneralFormValueByIdRequest request = new GetGeneralFormValueByIdRequest(this, command);
        request.setRestCallback(this);
        request.setId(REQUEST_GET_FORM_VALUE);
        executeRequest(request.call());
    }

    /**
     * Before a reject that lets the processor choose a target node, checks that the case has
     * earlier nodes. With an empty list only a toast is shown, and nothing is fired. Otherwise
     * process continues with the same button, step type and result, captured by the inner
     * callback.
     */
    private void listAheadFlowNodes(FlowButtonDTO flowButtonDTO, FlowStepType stepType, int result) {
        ListAheadFlowNodesCommand command = new ListAheadFlowNodesCommand();
        command.setFlowCaseId(mFlowCaseDetailDto.getId());
        command.setFlowMainId(mFlowCaseDetailDto.getFlowMainId());
        command.setFlowVersion(mFlowCaseDetailDto.getFlowVersion());
        command.setCurrentNodeId(mFlowCaseDetailDto.getCurrentNodeId());
        command.setModuleId(mFlowCaseDetailDto.getModuleId());
        command.setModuleType(mFlowCaseDetailDto.getModuleType());

        ListAheadFlowNodesRequest request = new ListAheadFlowNodesRequest(this, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                ListAheadFlowNodesRestResponse restResponse = (ListAheadFlowNodesRestResponse) response;
                if (CollectionUtils.isEmpty(restResponse.getResponse())) {
                    ToastManager.show(FlowCaseDetailActivity.this, R.string.workflow_reject_to_startnode_unsupport);
                } else {
                    process(flowButtonDTO, stepType, result);
                }
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
                switch (restState) {
                    case QUIT:
                        hideProgress();
                        break;
                    case RUNNING:
                        showProgress();
                        break;
                    case DONE:
                        hideProgress();
                        break;
                }
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }
        });
        executeRequest(request.call());
    }

    /**
     * Routes each reply by request id. Every case falls through to return false, except a null
     * detail, which also returns false after showing the API error state.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case GET_FLOW_CASE_DETAIL: {
                GetFlowCaseDetailByIdV2RestResponse restResponse = (GetFlowCaseDetailByIdV2RestResponse) response;
                mFlowCaseDetailDto = restResponse.getResponse();
                if (null == mFlowCaseDetailDto) {
                    mUiProgress.apiError();
                    return false;
                }
                setTitle(mFlowCaseDetailDto.getTitle());

                mFormValueId = mFlowCaseDetailDto.getFormValueId();
                long currentUid = UserInfoCache.getUid();
                // The hint appears only when the current node has changed since the previous load
                // and the user is a processor both before and after. Example: the user approves at
                // node A, the reply shows node B, and the user is still among B's processors, so
                // the hint is shown. On the first load currentNodeId is null, so the hint is
                // hidden.
                if (currentNodeId != null
                        && currentNodeId.longValue() != mFlowCaseDetailDto.getCurrentNodeId().longValue()
                        && MyTaskUtil.isUserCurrentNodeProcessor(mCurrentNodeProcessors, currentUid)
                        && MyTaskUtil.isUserCurrentNodeProcessor(mFlowCaseDetailDto.getCurrentNodeProcessors(), currentUid)) {
                    showContinueProcessHint();
                } else {
                    hideContinueProcessHint();
                }
                // Stored only after the comparison above, so the next reply is compared with this
                // load's node and processors.
                this.currentNodeId = mFlowCaseDetailDto.getCurrentNodeId();
                this.mCurrentNodeProcessors = mFlowCaseDetailDto.getCurrentNodeProcessors();

                updateStatusView();

                showLogList();

                // 如果formPrintUrl为空，则隐藏【查看表单】入口
                mLayoutViewForm.setVisibility(Utils.isNullString(mFlowCaseDetailDto.getFormPrintUrl()) ? View.GONE : View.VISIBLE);

                mUiProgress.loadingSuccess();
                // Rebuilds the options menu now that the detail exists.
                invalidateOptionsMenu();
            }
            break;
            // Refreshes depending on the step type the server reports. Reminder and supervise
            // replies only show a dialog. Suspend and cancel-suspend replies re-fetch, set
            // RESULT_OK and post UpdateWorkflowEvent. Any other known step type shows a toast and
            // re-fetches. A step code that fromCode does not recognise is ignored.
            case FIRE_BUTTON: {
                FireButtonRestResponse restResponse = (FireButtonRestResponse) response;
                FlowStepType stepType = FlowStepType.fromCode(restResponse.getResponse().getFlowStepType());
                if (stepType != null) {
                    switch (stepType) {
                        case REMINDER_STEP:
                            new AlertDialog.Builder(mActivity)
                                    .setTitle(R.string.my_task_reminder_success)
                                    .setMessage(R.string.my_task_reminder_message)
                                    .setPositiveButton(R.string.my_task_confirm, null)
                                    .show();
                            break;
                        case SUPERVISE:
                            new AlertDialog.Builder(mActivity)
                                    .setTitle(R.string.my_task_reminder_success)
                                    .setMessage(R.string.workflow_urge_msg_received)
                                    .setPositiveButton(R.string.my_task_confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .show();
                            break;
                        case SUSPEND_STEP:
                            ToastManager.toast(mActivity, R.string.workflow_postpone_success);
                            getFlowCaseDetailById();
                            setResult(Activity.RESULT_OK);
                            EventBus.getDefault().post(new UpdateWorkflowEvent());
                            break;
                        case ABORT_SUSPEND_STEP:
                            ToastManager.toast(mActivity, R.string.workflow_cancel_postpone_success);
                            getFlowCaseDetailById();
                            setResult(Activity.RESULT_OK);
                            EventBus.getDefault().post(new UpdateWorkflowEvent());
                            break;
                        default:
                            ToastManager.toast(mActivity, R.string.my_task_submit_success);
                            getFlowCaseDetailById();
                            break;
                    }
                }
                break;
            }
            // After deletion the screen closes with RESULT_OK and posts UpdateWorkflowEvent, so
            // that list screens can reload.
            case REQUEST_REMOVE: {
                hideProgress();
                setResult(Activity.RESULT_OK);
                EventBus.getDefault().post(new UpdateWorkflowEvent());
                finish();
                break;
            }
            case REQUEST_GET_FORM_VALUE: {
                GetGeneralFormValueByIdRestResponse restResponse = (GetGeneralFormValueByIdRestResponse) response;
                mGeneralFormValueDTO = restResponse.getResponse();
                // Binds both the case detail and the form value. A non-empty title from the case
                // view then replaces the server title set earlier.
                mBciw.bindData(mFlowCaseDetailDto, mGeneralFormValueDTO);
                //更新顶部标题
                if (!Utils.isNullString(mBciw.getTitle())) {
                    setTitle(mBciw.getTitle());
                }
            }
            break;
            default:
                break;
        }
        return false;
    }

    /**
     * Error codes 10010 and 10008 are handled first for every request id. For 10008 the confirm
     * button puts the screen back into loading and re-fetches. Other errors end in the switch on
     * request id.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        hideProgress();
        if (errorCode == 10010) {
            new AlertDialog.Builder(mActivity)
                    .setTitle(R.string.my_task_reminder_limit)
                    .setPositiveButton(R.string.my_task_know, null)
                    .show();
            return true;
        }
        if (errorCode == 10008) {
            new AlertDialog.Builder(mActivity)
                    .setTitle(R.string.dialog_title_hint)
                    .setMessage(R.string.workflow_task_processed)
                    .setPositiveButton(R.string.my_task_know, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mUiProgress.loading();
                            getFlowCaseDetailById();
                        }
                    })
                    .show();
            return true;
        }

        switch (request.getId()) {
            case GET_FLOW_CASE_DETAIL: {
                mUiProgress.apiError();
            }
            break;
            case FIRE_BUTTON: {
                // The extra dialog applies only when a reject fire fails with code 100015. The
                // step type is read back from the request, where fireButton stored it.
                if (errorCode == 100015 && request instanceof FireButtonRequest
                        && ((FireButtonRequest) request).getFlowStepType() == FlowStepType.REJECT_STEP) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.workflow_reject_failed)
                            .setMessage(R.string.workflow_reject_node_not_enter_error)
                            .setPositiveButton(R.string.known, null).create().show();
                } else {
                    ToastManager.toast(mActivity, R.string.my_task_submit_error);
                }
                return true;
            }
        }

        return false;
    }

    /**
     * QUIT and DONE always hide the dialog progress. RUNNING shows it only for fire and form-value
     * requests, because the detail request starts its own progress in getFlowCaseDetailById and
     * removeTask starts its own.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case QUIT: {
                hideProgress();
                switch (request.getId()) {
                    case FIRE_BUTTON: {
                        ToastManager.toast(mActivity, R.string.my_task_submit_quit);
                    }
                    break;
                    case GET_FLOW_CASE_DETAIL:
                        // A quit detail request shows the no-network state or the blocked state,
                        // depending on connectivity. The retry hooks at the end of the class then
                        // re-fetch.
                        if (!TaltevoApp.getNetHelper().isConnected()) {
                            mUiProgress.networkNo();
                        } else {
                            mUiProgress.networkblocked();
                        }
                        break;
                    default:
                        break;
                }
            }
            break;
            case RUNNING: {
                switch (request.getId()) {
                    case FIRE_BUTTON:
                    case REQUEST_GET_FORM_VALUE:
                        showProgress();
                        break;
                }
            }
            break;
            case DONE: {
                hideProgress();
            }
        }
    }

    /**
     * Finds the current lane, binds the case form (directly, or after a v2 form fetch), fills the
     * lane log, and then sets up roles and buttons. The first lane flagged as current wins, and
     * the loop stops there.
     */
    private void showLogList() {
        if (mFlowCaseDetailDto == null) {
            return;
        }

        List<FlowLaneLogDTO> flowLanes = mFlowCaseDetailDto.getLanes();
        if (flowLanes != null && flowLanes.size() > 0) {
            for (int i = 0; i < mFlowCaseDetailDto.getLanes().size(); i++) {
                FlowLaneLogDTO flowLaneLogDTO = mFlowCaseDetailDto.getLanes().get(i);
                if (flowLaneLogDTO != null) {
                    Byte isCurrentLane = flowLaneLogDTO.getIsCurrentLane();
                    if (isCurrentLane != null && TrueOrFalseFlag.TRUE.getCode().equals(isCurrentLane)) {
                        currNodeIndex = flowLaneLogDTO.getLaneLevel();
                        //记录当前节点数据
                        curFlowLaneLogDto = flowLaneLogDTO;
                        break;
                    }
                }
            }
        }

        // 表单组件
        if (!hasFormV2()) {
            // Without a v2 form the view is bound at once with a null form value. With one,
            // binding waits for the REQUEST_GET_FORM_VALUE reply.
            mBciw.bindData(mFlowCaseDetailDto, null);
        } else {
            getGeneralFormValue();
        }


        // 日志信息
        if (flowLanes != null && flowLanes.size() > 0) {
            // The log view is created and attached once and then reused. Later refreshes only pass
            // it the new lanes.
            if (mFlowLogView == null) {
                mFlowLogView = new FlowLaneLogView(mActivity, mFlowCaseDetailDto.getId(), mFlowUserType);
                View view = mFlowLogView.getView();
                if (view != null) {
                    mFlowInfo.addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                }
            }
            mFlowLogView.setLogNode(flowLanes);

            contentStatus();
        } else {
            mFlowInfo.setVisibility(View.GONE);
        }

        // The role bar starts hidden. Only the multi-role branch with two or more roles shows it.
        mLayoutFilterUserRoleContainer.setVisibility(View.GONE);

        // update user info.
        if (isMultiRoleFlag) {
            // Filters the server's list in place and drops null items, unknown role codes and
            // NO_USER, so every entry left is a real role.
            mFlowCaseUserInfos = mFlowCaseDetailDto.getUserInfos();
            if (mFlowCaseUserInfos != null) {
                Iterator<FlowCaseUserInfo> iterator = mFlowCaseUserInfos.iterator();
                FlowCaseUserInfo item;
                while (iterator.hasNext()) {
                    item = iterator.next();
                    if (item != null && FlowUserType.fromCode(item.getFlowUserType()) != null
                            && FlowUserType.fromCode(item.getFlowUserType()) != FlowUserType.NO_USER) {
                        continue;
                    }
                    iterator.remove();
                }
            }

            // With no usable role, the buttons are removed and the selection is cleared.
            // updateMultiRoleBtnLayout then returns early.
            if (CollectionUtils.isEmpty(mFlowCaseUserInfos)) {
                mLayoutFilterUserRoleContainer.setVisibility(View.GONE);
                mButtonContainer.setVisibility(View.GONE);
                mButtonContainer.removeAllViews();
                mSelectedFlowCaseUserInfo = null;
            } else {
                mLayoutFilterUserRoleContainer.setVisibility(View.VISIBLE);
                mButtonContainer.setVisibility(View.VISIBLE);
                // A single role is selected automatically and its code becomes mFlowUserType. The
                // picker stays hidden because there is nothing to choose.
                if (mFlowCaseUserInfos.size() == 1) {
                    // 如果列表只有一条数据（身份/按钮），那默认选中该条身份/按钮，对应flowUserType也同步；
                    mSelectedFlowCaseUserInfo = mFlowCaseUserInfos.get(0);
                    mFlowUserType = mSelectedFlowCaseUserInfo.getFlowUserType();
                    mLayoutFilterUserRoleContainer.setVisibility(View.GONE);
                } else if (mSelectedFlowCaseUserInfo != null) {
                    // 如果已选中身份，维持原状，同时对应flowUserType也同步；
                    boolean hasContain = false;
                    for (FlowCaseUserInfo item : mFlowCaseUserInfos) {
                        if (item != null && FlowUserType.fromCode(mSelectedFlowCaseUserInfo.getFlowUserType()) == FlowUserType.fromCode(item.getFlowUserType())) {
                            hasContain = true;
                            mSelectedFlowCaseUserInfo = item;
                            mFlowUserType = mSelectedFlowCaseUserInfo.getFlowUserType();
                            break;
                        }
                    }

                    if (!hasContain) {
                        // Sorting twice picks one role and shows another order. Example:
                        // [SUPERVISOR, APPLIER, PROCESSOR] sorted by SELECTED puts PROCESSOR
                        // first, so PROCESSOR becomes selected. Sorted by LIST, the picker then
                        // shows APPLIER, PROCESSOR, SUPERVISOR.
                        Collections.sort(mFlowCaseUserInfos, new RoleComparator(RoleComparator.Type.SELECTED));
                        mSelectedFlowCaseUserInfo = mFlowCaseUserInfos.get(0);
                        mFlowUserType = mSelectedFlowCaseUserInfo.getFlowUserType();
                    }
                    Collections.sort(mFlowCaseUserInfos, new RoleComparator(RoleComparator.Type.LIST));
                } else {
                    // 如果未选中身份，默认选择要执行/处理的身份；
                    Collections.sort(mFlowCaseUserInfos, new RoleComparator(RoleComparator.Type.SELECTED));
                    mSelectedFlowCaseUserInfo = mFlowCaseUserInfos.get(0);
                    mFlowUserType = mSelectedFlowCaseUserInfo.getFlowUserType();
                    Collections.sort(mFlowCaseUserInfos, new RoleComparator(RoleComparator.Type.LIST));
                }
            }

            updateMultiRoleBtnLayout();
        } else {
            // In single-role mode every button of the case is shown and the scroll padding is
            // reset, because no role bar is present.
            updateConfirmRoleBtnLayout();
        }
    }

    /**
     * Updates the role label and the buttons for the selected role, then waits for the next layout
     * pass to place the role bar. The heights used below are only known after layout.
     */
    private void updateMultiRoleBtnLayout() {
        if (mSelectedFlowCaseUserInfo == null) {
            return;
        }

        // 更新身份
        FlowUserType flowUserType = FlowUserType.fromCode(mSelectedFlowCaseUserInfo.getFlowUserType());
        mTvUserRoleOperation.setText(FlowCaseUserTypeText.fromType(flowUserType).getText());

        // 更新按钮
        updateBtnLayout(mSelectedFlowCaseUserInfo.getButtons());

        // 设置底部导航栏高度
        mButtonContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Removed at once, so the listener runs a single time for each call instead of on
                // every frame.
                mButtonContainer.getViewTreeObserver().removeOnPreDrawListener(this);

                ViewGroup.MarginLayoutParams rolesLayoutParams = (ViewGroup.MarginLayoutParams) mLayoutFilterUserRoleContainer.getLayoutParams();
                if (mButtonContainer.getVisibility() == View.VISIBLE) {
                    // Sits the role bar directly on top of the button bar, overlapping it by one
                    // pixel. Example: a 144px button bar gives a bottom margin of 143.
                    rolesLayoutParams.bottomMargin = mButtonContainer.getHeight() - 1;
                } else {
                    rolesLayoutParams.bottomMargin = 0;
                }
                mLayoutFilterUserRoleContainer.setLayoutParams(rolesLayoutParams);

                // 设置滚动内容的底部 padding
                if (mLayoutFilterUserRoleContainer.getVisibility() == View.VISIBLE) {
                    // Pads the scroll content by the role bar's height, so the last content can
                    // scroll clear of the bar.
                    mLayoutScrollContent.setPadding(0, 0, 0, mLayoutFilterUserRoleContainer.getHeight());
                } else {
                    mLayoutScrollContent.setPadding(0, 0, 0, 0);
                }
                return true;
            }

        });
    }

    private void updateConfirmRoleBtnLayout() {
        if (mFlowCaseDetailDto == null) {
            return;
        }
        updateBtnLayout(mFlowCaseDetailDto.getAllButtons());
        mLayoutScrollContent.setPadding(0, 0, 0, 0);
    }

    /**
     * More than four buttons show the first three plus a More button, and the rest go to a dialog.
     * The list is reversed and More is put first. Example: [a,b,c,d,e,f] shows More,c,b,a and the
     * dialog holds d,e,f. Exactly four buttons show d,c,b,a with no More.
     */
    private void updateBtnLayout(List<FlowButtonDTO> flowBtnDtos) {
        mButtonContainer.removeAllViews();
        if (CollectionUtils.isEmpty(flowBtnDtos)) {
            mButtonContainer.setVisibility(View.GONE);
        } else {
            mButtonContainer.setVisibility(View.VISIBLE);

            final List<FlowButtonDTO> visibleButtons = new ArrayList<>();
            final List<FlowButtonDTO> moreButtons = new ArrayList<>();
            if (flowBtnDtos.size() > 4) {
                // 按钮多于4个时，显示前3个按钮和【更多】，其余按钮在点击【更多】后的对话框中显示；
                visibleButtons.addAll(flowBtnDtos.subList(0, 3));
                Collections.reverse(visibleButtons);
                FlowButtonDTO moreButton = new FlowButtonDTO();
                moreButton.setButtonName(getString(R.string.more));
                // Id -100 marks the synthetic More button. The click wiring below checks for it,
                // so a server button must not use this id.
                moreButton.setId(-100L);
                visibleButtons.add(0, moreButton);

                moreButtons.addAll(flowBtnDtos.subList(3, flowBtnDtos.size()));
            } else {
                visibleButtons.addAll(flowBtnDtos);
                Collections.reverse(visibleButtons);
            }
            for (final FlowButtonDTO button : visibleButtons) {
                if (button == null) {
                    continue;
                }
                MaterialButton view = (MaterialButton) LayoutInflater.from(mActivity)
                        .inflate(R.layout.button_flow_case_layout, mButtonContainer, false);
                mButtonContainer.addView(view);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                // A zero width with weight 1 gives every button an equal share of the row.
                layoutParams.weight = 1;
                layoutParams.width = 0;
                view.setLayoutParams(layoutParams);
                view.setText(button.getButtonName());
                view.setLines(1);
                view.setEllipsize(TextUtils.TruncateAt.END);
                // getId is checked for null first, because comparing the Long with -100L unboxes
                // it.
                if (button.getId() != null && button.getId() == -100L) {
                    view.setOnClickListener(new MildClickListener() {
                        @Override
                        public void onMildClick(View v) {
                            // 点击展示更多按钮对话框
                            showMoreButtonDialog(moreButtons);
                        }
                    });
                } else {
                    view.setOnClickListener(new MildClickListener() {

                        @Override
                        public void onMildClick(View v) {
                            // 点击按钮；
                            handleButtonClick(button);
                        }
                    });
                }
            }
        }
    }

    /**
     * Lists the overflow buttons by id, using 0 when an id is null. A tap is matched back to a
     * button by comparing ids, and the first match is handled.
     */
    private void showMoreButtonDialog(final List<FlowButtonDTO> buttons) {
        if (CollectionUtils.isEmpty(buttons)) {
            return;
        }
        List<ActionPanelDialog.Item> items = new ArrayList<>();
        for (FlowButtonDTO button : buttons) {
            if (button == null) {
                continue;
            }
            items.add(ActionPanelDialog.createListTypeItem(button.getId() == null ? 0L : button.getId(), button.getButtonName(), null, null, 0));
        }
        new ActionPanelDialog.Builder(mActivity)
                .setListTypeItems(items)
                .setItemClickListener(new OnActionPanelItemClickListener() {
                    @Override
                    protected void onMildClick(ActionPanelDialog.Item item) {
                        long itemId = item.getId();
                        for (FlowButtonDTO button : buttons) {
                            if (button == null) {
                                continue;
                            }
                            if (Long.valueOf(itemId).equals(button.getId())) {
                                handleButtonClick(button);
                                break;
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * Fires a button directly, sending only the case id, the button id and the step count, with no
     * content, images, entity or title. An entity type is added only for approve and transfer
     * steps. The step type is stored on the request so onRestError can check for a failed reject,
     * and the reply arrives under FIRE_BUTTON.
     */
    private void fireButton(long buttonId, FlowStepType stepType) {
        FlowFireButtonCommand cmd = new FlowFireButtonCommand();

        cmd.setFlowCaseId(mFlowCaseId);
        cmd.setButtonId(buttonId);
        cmd.setStepCount(mFlowCaseDetailDto.getStepCount());
        cmd.setContent(null);
        cmd.setImages(null);
        cmd.setEntityId(null);
        cmd.setTitle(null);

        switch (stepType) {
            case APPROVE_STEP:
                cmd.setFlowEntityType(FlowEntityType.FLOW_SELECTION.getCode());
                break;
            case TRANSFER_STEP:
                cmd.setFlowEntityType(FlowEntityType.FLOW_USER.getCode());
                break;
        }
        FireButtonRequest request = new FireButtonRequest(mActivity, cmd);
        request.setFlowStepType(stepType);
        request.setId(FIRE_BUTTON);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Posted from another screen with a button to continue. Result 2 and flag make
     * handleButtonClick skip the module listener and take the continue branch. In process, result
     * 2 fires approve, reject and similar steps without the confirm dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkflowEvent(WorkflowEvent event) {
        if (event != null) {
            mOnWorkflowButtonClickResult = 2;
            flag = true;
            handleButtonClick(event.mFlowButtonDTO);
        }
    }

    /**
     * 表单流跳转
     *
     * @param flowButtonDTO 点击的按钮
     * @return 是否已跳转到当前节点的表单
     */
    private boolean handleNoStepRouter(FlowButtonDTO flowButtonDTO) {
        // Cleared on entry, so a failed attempt never leaves a refresh pending from an earlier
        // one.
        isHandleNoStepRouter = false;

        if (curFlowLaneLogDto == null) {
            return false;
        }

        FlowNodeLogDTO nodeLogDTO = this.curFlowLaneLogDto.getCurrentNode();
        if (nodeLogDTO == null) {
            return false;
        }

        if (TrueOrFalseFlag.fromCode(nodeLogDTO.getIsCurrentNode()) != TrueOrFalseFlag.TRUE) {
            return false;
        }

        if (flowButtonDTO == null) {
            return false;
        }

        if (flowButtonDTO.getFormRouteType() == null) {
            return false;
        }

        if (flowButtonDTO.getFormRouteType() == (byte) 1 || flowButtonDTO.getFormRouteType() == (byte) 2) {
            Byte formRelationType = nodeLogDTO.getFormRelationType();

            if (formRelationType == null) {
                return false;
            }

            String formRouter = null;
            if (formRelationType == (byte) 1 && nodeLogDTO.getFormDirectRelation() != null) {
                formRouter = nodeLogDTO.getFormDirectRelation().getFormRouter();
            } else if (formRelationType == (byte) 2 && nodeLogDTO.getFormConfigDTO() != null) {
                formRouter = nodeLogDTO.getFormConfigDTO().getFormRouter();
            }

            if (formRouter != null) {
                String append = FlowCaseDetailActivity.FLOW_CASE_ID + "=" + mFlowCaseId
                        + "&formRouteType=" + flowButtonDTO.getFormRouteType();
                if (flowButtonDTO.getId() != null) {
                    append += "&flowButtonId=" + flowButtonDTO.getId();
                }
                ModuleDispatchingController.forward(this, null, formRouter, append);
                isHandleNoStepRouter = true;
                return true;
            }
        }
        return false;
    }

    /**
     * A button whose step code is unknown shows the unsupported dialog. NO_STEP buttons try form
     * routing first. The module listener, or the result forced by onWorkflowEvent, then decides
     * the branch: -1 stops, 1 and 3 only re-fetch, 0 and 2 go on to processing, and 4 shows the
     * unsupported dialog.
     */
    private void handleButtonClick(FlowButtonDTO button) {
        if (button == null) {
            return;
        }
        FlowStepType stepType = FlowStepType.fromCode(button.getFlowStepType());
        if (stepType == null) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.workflow_unsupport_button_type_title)
                    .setMessage(R.string.workflow_unsupport_button_type_message)
                    .setPositiveButton(R.string.task_btn_know, null)
                    .show();
            return;
        }

        if (stepType == FlowStepType.NO_STEP) {
            if (handleNoStepRouter(button)) {
                return;
            }
        }

        int result;
        if (null != mBowb && !flag) {
            result = mBowb.onWorkflowButtonClick(mActivity, button, mFlowCaseDetailDto);
        } else {
            result = mOnWorkflowButtonClickResult;
        }
        switch (result) {
            case -1:
                // 中断
                break;
            case 1:
            case 3:
                // 只刷新详情；需确认的按钮类型在结果为1时先弹出二次确认
                boolean needReconfirm = false;
                // These five step types ask for confirmation before the re-fetch, but only when
                // the result is 1. A result of 3 re-fetches without asking.
                if (FlowStepType.APPROVE_STEP.getCode().equals(stepType.getCode())) {
                    needReconfirm = true;
                } else if (FlowStepType.REJECT_STEP.getCode().equals(stepType.getCode())) {
                    needReconfirm = true;
                } else if (FlowStepType.ABSORT_STEP.getCode().equals(stepType.getCode())) {
                    needReconfirm = true;
                } else if (FlowStepType.SUSPEND_STEP.getCode().equals(stepType.getCode())) {
                    needReconfirm = true;
                } else if (FlowStepType.ABORT_SUSPEND_STEP.getCode().equals(stepType.getCode())) {
                    needReconfirm = true;
                }
                if (needReconfirm && result == 1) {
                    new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.workflow_confirm_process_title, button.getButtonName()))
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // refresh mFlowCaseDetailDto.
                                    getFlowCaseDetailById();
                                }
                            })
                            .create().show();
                } else {
                    // refresh mFlowCaseDetailDto.
                    getFlowCaseDetailById();
                }
                break;
            case 0:
            case 2:
                // 继续处理按钮

                // nodeType
                if (stepType == FlowStepType.NO_STEP) {
                    FlowStepType subStepType = FlowStepType.fromCode(button.getParam());
                    if (subStepType != null) {
                        stepType = subStepType;
                    }
                }
                switch (stepType) {
                    case REMINDER_STEP:
                    case SUPERVISE:
                    case SUSPEND_STEP:
                    case ABORT_SUSPEND_STEP:
                    case NO_STEP:
                    case START_STEP:
                    case APPROVE_STEP:
                    case TRANSFER_STEP:
                    case COMMENT_STEP:
                    case ABSORT_STEP:
                    case END_STEP:
                        process(button, stepType, result);
                        break;
                    // Only a reject that lets the processor choose the target checks for earlier
                    // nodes first. Any other reject is processed directly.
                    case REJECT_STEP:
                        // 拒绝，获取上一节点
                        if (button.getGotoNodeType() != null
                                && FlowNodeRejectType.fromCode(button.getGotoNodeType()) == FlowNodeRejectType.PROCESSOR_CHOOSE) {
                            listAheadFlowNodes(button, stepType, result);
                        } else {
                            process(button, stepType, result);
                        }
                        break;
                    case EVALUATE_STEP/*评价*/:
                        // Evaluation opens a separate screen with the applicant as target and the
                        // case's title, content, module name, creation time and status. Its result
                        // comes back through onActivityResult.
                        Long evalTargetId = mFlowCaseDetailDto.getApplyUserId();
                        Long flowCaseId = mFlowCaseDetailDto.getId();
                        Long currentNodeId = mFlowCaseDetailDto.getCurrentNodeId();
                        String title = mFlowCaseDetailDto.getTitle();
                        String content = mFlowCaseDetailDto.getContent();
                        String moduleName = mFlowCaseDetailDto.getModuleName();
                        Long eventDate = mFlowCaseDetailDto.getCreateTime().getTime();
                        Byte status = mFlowCaseDetailDto.getStatus();
                        EvaluateTaskActivity.actionActivityForResult(mActivity, evalTargetId, flowCaseId, currentNodeId, title, moduleName, content, eventDate, status);
                        break;
                    case EDIT_FORM:
                        // 编辑表单
                        handleNoStepRouter(button);
                        break;
                    case CREATE_SUPERVISOR:
                        if (mFlowCaseDetailDto != null) {
                            ChooseSupervisorActivity.actionActivity(this, WorkbenchHelper.getOrgId(), mFlowCaseId);
                        }
                        break;
                    default:
                        new AlertDialog.Builder(this)
                                .setTitle(R.string.workflow_unsupport_button_type_title)
                                .setMessage(R.string.workflow_unsupport_button_type_message)
                                .setPositiveButton(R.string.task_btn_know, null)
                                .show();
                        break;
                }
                break;
            case 4:
                // 不支持
                new AlertDialog.Builder(this)
                        .setTitle(R.string.workflow_unsupport_button_type_title)
                        .setMessage(R.string.workflow_unsupport_button_type_message)
                        .setPositiveButton(R.string.task_btn_know, null)
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Buttons that need a processor, a subject or a branch build a FlowCaseFireBean and open a
     * selection screen. Other buttons fire at once, after a confirmation for the five listed step
     * types when the result is 0. A null needSelectBranch counts as 0.
     */
    private void process(FlowButtonDTO button, FlowStepType stepType, int result) {
        String title = button.getButtonName();
        Byte needProcessor = button.getNeedProcessor();//选择处理人
        Byte needSubject = button.getNeedSubject();//选择主题
        Byte needSelectBranch = button.getNeedSelectBranch();
        int count = 0;
        if (needSelectBranch == null) {
            needSelectBranch = 0;
        }

        if (needProcessor > 0 || needSubject > 0 || needSelectBranch > 0) {

            // 构造参数
            FlowCaseFireBean fireBean = new FlowCaseFireBean();
            fireBean.setFlowCaseId(mFlowCaseDetailDto.getId());
            fireBean.setFlowMainId(mFlowCaseDetailDto.getFlowMainId());
            fireBean.setFlowVersion(mFlowCaseDetailDto.getFlowVersion());
            fireBean.setModuleId(mFlowCaseDetailDto.getModuleId());
            fireBean.setModuleType(mFlowCaseDetailDto.getModuleType());
            fireBean.setStepCount(mFlowCaseDetailDto.getStepCount());
            fireBean.setCurrentNodeId(mFlowCaseDetailDto.getCurrentNodeId());
            fireBean.setOwnerId(mFlowCaseDetailDto.getOwnerId());
            fireBean.setOwnerType(mFlowCaseDetailDto.getOwnerType());
            fireBean.setReferId(mFlowCaseDetailDto.getReferId());
            // Null organization, condition node and subject-required values are sent as 0 in the
            // bean.
            fireBean.setOrganizationId(mFlowCaseDetailDto.getOrganizationId() == null ? 0 : mFlowCaseDetailDto.getOrganizationId());
            fireBean.setButtonId(button.getId());
            fireBean.setFlowStepType(stepType);
            fireBean.setNeedProcessor(needProcessor);
            fireBean.setNeedSubject(needSubject);
            fireBean.setFlowUserType(mFlowUserType);
            fireBean.setNeedSelectBranch(needSelectBranch);
            fireBean.setConditionNodeId(button.getConditionNodeId() != null ? button.getConditionNodeId() : 0);
            fireBean.setSubjectRequiredFlag(button.getSubjectRequiredFlag() == null ? 0 : button.getSubjectRequiredFlag());
            fireBean.setGotoNodeType(button.getGotoNodeType());
            fireBean.setGotoNodeName(button.getGotoNodeName());
            String param = button.getParam();
            NodeParam nodeParam = null;
            // A param that does not parse as NodeParam leaves nodeParam null, and the code falls
            // through to the generic FireButtonActivity.
            if (!TextUtils.isEmpty(param)) {
                try {
                    nodeParam = GsonHelper.fromJson(param, NodeParam.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (nodeParam != null && nodeParam.getNodeType() != null) {
                    // 分类选择
                    if (nodeParam.getNodeType().equalsIgnoreCase("REPAIRCATEGORIES")) {
                        JobClassificationActivity.actionActivityForResult(mActivity, title, stepType, fireBean);
                        return;
                    }

                    // 复工企业审批，需要复工总人数
                    if (nodeParam.getNodeType().equalsIgnoreCase("AGGREE_NCP_ENTERPRISE")
                            || nodeParam.getNodeType().equalsIgnoreCase("REFUSE_NCP_ENTERPRISE")) {
                        if (mFlowCaseDetailDto != null && CollectionUtils.isNotEmpty(mFlowCaseDetailDto.getEntities())) {
                            for (FlowCaseEntity flowCaseEntity : mFlowCaseDetailDto.getEntities()) {
                                if (flowCaseEntity == null || flowCaseEntity.getKey() == null) {
                                    continue;
                                }
                                // The count is read from the entity with this exact key. Later
                                // matches overwrite earlier ones, and a non-numeric value leaves
                                // the count unchanged, 0 unless an earlier match set it.
                                if (flowCaseEntity.getKey().equals("复工总人数")) {
                                    try {
                                        count = Integer.parseInt(flowCaseEntity.getValue());
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        NcpApproveFragment.actionActivityForResult(mActivity, stepType, nodeParam.getNodeType(), mFlowCaseDetailDto.getOrganizationId(), mFlowCaseId, count);
                        return;
                    }
                }
            }

            // 跳转
            FireButtonActivity.actionActivityForResult(mActivity, title, stepType, fireBean);
        } else {
            if (stepType.getCode().equals(FlowStepType.APPROVE_STEP.getCode())
                    || stepType.getCode().equals(FlowStepType.REJECT_STEP.getCode())
                    || stepType.getCode().equals(FlowStepType.ABSORT_STEP.getCode())
                    || stepType.getCode().equals(FlowStepType.SUSPEND_STEP.getCode())
                    || stepType.getCode().equals(FlowStepType.ABORT_SUSPEND_STEP.getCode())) {
                // A result of 2, set by onWorkflowEvent, skips this dialog and fires straight
                // away.
                if (result == 0) {
                    new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.workflow_confirm_process_title, button.getButtonName()))
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    fireButton(button.getId(), stepType);
                                }
                            })
                            .create().show();
                } else {
                    fireButton(button.getId(), stepType);
                }
            } else {
                fireButton(button.getId(), stepType);
            }
        }
    }

    private void contentStatus() {
        if (mFlowLogView != null) {
            mFlowLogView.showContent();
        }
    }

    /**
     * Request code 10001 with OK re-fetches, and 10002 with OK closes this screen. Any other
     * request that returns OK schedules a re-fetch 500 ms later, sets RESULT_OK and posts
     * UpdateWorkflowEvent for other screens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10001) {
            if (resultCode == RESULT_OK) {
                getFlowCaseDetailById();
            }
        } else if (requestCode == 10002) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else {
            if (resultCode == Activity.RESULT_OK) {
                // 延迟后重新获取动态详细信息
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getFlowCaseDetailById();
                    }
                }, 500);
                setResult(Activity.RESULT_OK);
                EventBus.getDefault().post(new UpdateWorkflowEvent());
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * All three UiProgress retry hooks do the same thing and re-fetch the case.
     */
    @Override
    public void todoAfterEmpty() {
        getFlowCaseDetailById();
    }

    @Override
    public void todoAfterError() {
        getFlowCaseDetailById();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        getFlowCaseDetailById();
    }

    private int currNodeIndex = 0;
    private boolean isShowDetail = true;

    /**
     * Can only be called after a detail has loaded, because it reads mFlowCaseDetailDto and its
     * create time without null checks.
     */
    public Bundle getBaseInfo() {
        Bundle bundle = new Bundle();
        bundle.putString("title", mFlowCaseDetailDto.getTitle());
        bundle.putLong("createTime", mFlowCaseDetailDto.getCreateTime().getTime());
        bundle.putString("content", mFlowCaseDetailDto.getContent());
        bundle.putByte("status", mFlowCaseDetailDto.getStatus());
        bundle.putString("moduleName", mFlowCaseDetailDto.getModuleName());
        return bundle;
    }

    public FlowCaseDetailDTOV2 getFlowCaseDetailDto() {
        // Returns the field itself, so callers see the latest reply and the same object this
        // screen uses.
        return mFlowCaseDetailDto;
    }

    public void refresh() {
        getFlowCaseDetailById();
    }

    /**
     * 延迟刷新
     *
     * @param delay 延迟毫秒数
     */
    public void refresh(long delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //refresh
                refresh();
            }
        }, delay);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The more item is inflated but starts hidden.
        getMenuInflater().inflate(R.menu.menu_more, menu);
        MenuItem moreItem = menu.findItem(R.id.menu_more);
        moreItem.setVisible(false);
        return true;
    }

    /**
     * The delete dialog is built on first use and reused afterwards. A dialog item with id 65536
     * returns without action. Any other choice asks for confirmation before removeTask.
     */
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_more) {
            if (mRemoveDialog == null) {
                List<BottomDialogItem> mDialogItemList = new ArrayList<>();
                mDialogItemList.add(new BottomDialogItem(1, R.string.workflow_delete_record, 1));
                mRemoveDialog = new BottomDialog(this, mDialogItemList, dialogItem -> {
                    if (dialogItem.id == 65536) {
                        return;
                    }
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.workflow_confirm_to_delete_record)
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.confirm, (dialog, which) -> {
                                removeTask();
                            })
                            .create().show();
                });
            }
            mRemoveDialog.show();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    /*** 删除工作流 **/
    private void removeTask() {
        showProgress("");
        DeleteFlowCaseCommand command = new DeleteFlowCaseCommand();
        command.setFlowCaseId(mFlowCaseId);
        DeleteFlowCaseRequest request = new DeleteFlowCaseRequest(this, command);
        request.setId(REQUEST_REMOVE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Without a thread mode, EventBus delivers this on the posting thread. It re-fetches only when
     * a detail is loaded and the event's positive case id equals the loaded one.
     */
    @Subscribe
    public void getRefreshFlowCaseEvent(RefreshFlowCaseEvent event) {
        long flowCaseId = event.getFlowCaseId();
        Long nowFlowCaseId = mFlowCaseDetailDto == null ? null : mFlowCaseDetailDto.getId();
        if (nowFlowCaseId != null && flowCaseId > 0 && flowCaseId == nowFlowCaseId) {
            getFlowCaseDetailById();
        }
    }

    /**
     * Same matching rule as getRefreshFlowCaseEvent, run for supervisor changes.
     */
    @Subscribe
    public void updateSupervisorEvent(UpdateSupervisorEvent event) {
        long flowCaseId = event.getFlowCaseId();
        Long nowFlowCaseId = mFlowCaseDetailDto == null ? null : mFlowCaseDetailDto.getId();
        if (nowFlowCaseId != null && flowCaseId > 0 && flowCaseId == nowFlowCaseId) {
            getFlowCaseDetailById();
        }
    }

    /**
     * Selects the first role whose type equals the event's type. If none matches, the old
     * selection stays, but the buttons are rebuilt anyway. Nothing is re-fetched, so the buttons
     * come from the last reply.
     */
    @Subscribe
    public void updateFlowCaseUserRoleEvent(UpdateFlowCaseUserRoleEvent event) {
        if (event == null || event.getFlowUserType() == null) {
            return;
        }

        if (!CollectionUtils.isNotEmpty(mFlowCaseUserInfos)) {
            return;
        }

        for (FlowCaseUserInfo item : mFlowCaseUserInfos) {
            if (item != null && FlowUserType.fromCode(item.getFlowUserType()) == event.getFlowUserType()) {
                mSelectedFlowCaseUserInfo = item;
                mFlowUserType = mSelectedFlowCaseUserInfo.getFlowUserType();
                break;
            }
        }

        updateMultiRoleBtnLayout();
    }

    /**
     * Result used by handleButtonClick once flag is set. onWorkflowEvent sets it to 2.
     */
    private int mOnWorkflowButtonClickResult = 0;

    /**
     * Handled only for the two modules whose button listeners keep an order number, and only when
     * the event's order number matches it. For the repair module, status 0 opens the success
     * screen, -2 shows a dialog that closes this screen, and -1 shows a message. For the
     * reservation module, only status 0 triggers a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        if (mModuleId == FlowConstants.PM_TASK_MODULE) {
            String orderId = ((OnPropertyRepairWorkflowButtonListener) mBowb).getOrderNo();
            if (!Utils.isNullString(orderId) && orderId.equals(event.getOrderNo())) {
                if (event.getStatus() == 0) {
                    PaySuccessActivity.actionActivityForResult(mActivity);
                } else if (event.getStatus() == -2) {
                    new AlertDialog.Builder(mActivity)
                            .setMessage(R.string.workflow_cancel_pay)
                            .setPositiveButton(R.string.known, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .create().show();
                } else if (event.getStatus() == -1) {
                    new AlertDialog.Builder(mActivity)
                            .setMessage(R.string.workflow_pay_failed)
                            .setPositiveButton(R.string.known, null)
                            .create().show();
                }
            }
        } else if (mModuleId == FlowConstants.RENTALV2_MODULE) {
            String orderId = ((OnReservationWorkflowButtonListener) mBowb).getOrderNo();
            if (!Utils.isNullString(orderId) && orderId.equals(event.getOrderNo())) {
                if (event.getStatus() == 0) {
                    refresh();
                }
            }
        }
    }

    /**
     * Does nothing when the hint is already showing. The close icon is clickable only while the
     * hint is visible.
     */
    private void showContinueProcessHint() {
        if (mContinueToProcessHintView.getVisibility() == View.VISIBLE) {
            return;
        }
        mContinueToProcessHintView.setVisibility(View.VISIBLE);
        mIvCloseContinueProcessHint.setClickable(true);
    }

    private void hideContinueProcessHint() {
        if (mContinueToProcessHintView.getVisibility() == View.GONE) {
            return;
        }
        mContinueToProcessHintView.setVisibility(View.GONE);
        mIvCloseContinueProcessHint.setClickable(false);
    }

    /**
     * Gives two role orders. LIST puts APPLIER first, then PROCESSOR, then the rest, for display.
     * SELECTED puts PROCESSOR first, then SUPERVISOR, then the rest, for choosing the default
     * role. A null item compares as equal to anything.
     */
    private static class RoleComparator implements Comparator<FlowCaseUserInfo> {

        enum Type {
            LIST,
            SELECTED
        }

        private Type type;

        public RoleComparator(Type type) {
            this.type = type;
        }

        @Override
        public int compare(FlowCaseUserInfo role1, FlowCaseUserInfo role2) {
            if (role1 == null || role2 == null) {
                return 0;
            }
            FlowUserType role1FlowUserType = FlowUserType.fromCode(role1.getFlowUserType());
            FlowUserType role2FlowUserType = FlowUserType.fromCode(role2.getFlowUserType());

            switch (type) {
                case LIST:
                    if (role1FlowUserType == FlowUserType.APPLIER) {
                        return -1;
                    } else if (role2FlowUserType == FlowUserType.APPLIER) {
                        return 1;
                    } else {
                        if (role1FlowUserType == FlowUserType.PROCESSOR) {
                            return -1;
                        } else if (role2FlowUserType == FlowUserType.PROCESSOR) {
                            return 1;
                        }
                    }

                    return 0;
                case SELECTED:
                    if (role1FlowUserType == FlowUserType.PROCESSOR) {
                        return -1;
                    } else if (role2FlowUserType == FlowUserType.PROCESSOR) {
                        return 1;
                    } else {
                        if (role1FlowUserType == FlowUserType.SUPERVISOR) {
                            return -1;
                        } else if (role2FlowUserType == FlowUserType.SUPERVISOR) {
                            return 1;
                        }
                    }

                    return 0;
            }
            return 0;
        }

    }

}
