/*
 * Handles no-step buttons on an approval flow case, choosing by the node type in the button's
 * param JSON between re-editing the form, copying it into a new approval, withdrawing and
 * resubmitting, or showing cancellation rules. A case with a positive form value id takes the V2
 * path, where copying first asks the server for the form id and then opens a route to the form
 * submit page. Withdraw-and-resubmit is a chain: a popup confirms, a stop request withdraws the
 * case, and onRestComplete then runs the same copy step as the copy button. Ids from the clicked
 * case are kept in fields because the REST callbacks read them later; both requests share those
 * callbacks and are told apart by request id.
 */
package com.taltevo.android.vendor.modual.workflow.independent.listener;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.approval.activity.ApprovalActivity;
import com.taltevo.android.oa.approval.activity.ApprovalCancellationRulesActivitiy;
import com.taltevo.android.oa.approval.activity.OAApprovalEditActivity;
import com.taltevo.android.oa.approval.event.RefreshFlowCaseEvent;
import com.taltevo.android.oa.approval.rest.GetFlowFormIdByApprovalIdRequest;
import com.taltevo.android.oa.approval.rest.StopApprovalFlowsRequest;
import com.taltevo.android.oa.approval.view.OAApprovalResubmitPopupWindow;
import com.taltevo.android.oa.punch.bean.PunchFormV2Parameter;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.enterpriseApproval.ApprovalFlowIdsCommand;
import com.taltevo.officeauto.rest.enterpriseApproval.GetFlowFormIdByApprovalIdCommand;
import com.taltevo.officeauto.rest.officeauto.enterpriseApproval.EnterpriseApprovalGetFlowFormIdByApprovalIdCommandRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowStepType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * OA审批（自定义表单流程）顶部工作流按钮监听器
 */
public class OnOAApprovalWorkflowButtonListener implements BaseOnWorkflowButtonListener, RestCallback {

    /**
     * Case data captured on each click and read later by the popup listener and the REST
     * callbacks; a later click overwrites it.
     */
    private BaseFragmentActivity mActivity;
    private Long mFlowButtonId;
    private Long mFlowCaseId;
    private Long mReferId;
    private Long mOwnerId;
    private Long mOrganizationId;
    private Long mStepCount;

    /**
     * Request ids set on outgoing requests so the shared callbacks can tell the stop request from
     * the form-id lookup.
     */
    private final static int STOP_APPROVAL_FLOWS = 1;
    private final static int GET_FLOW_FORM_ID_BY_APPROVAL = 2;
    /**
     * Filled only by a form-id lookup response and sent as the formId route parameter.
     */
    private Long mFormId;
    private Long mFormValueId;
    private String mTitle;
    /**
     * True when the case has a positive form value id: 12 gives V2, while null or 0 does not. It
     * also decides which copy step follows a successful withdrawal.
     */
    private boolean isFormV2;


    private static final String APPROVAL_EDIT_CURRENT_FORM = "APPROVAL_EDIT_CURRENT_FORM";
    private static final String APPROVAL_COPY_FORM_VALUES = "APPROVAL_COPY_FORM_VALUES";
    private static final String APPROVAL_CANCEL_AND_RESUMBIT = "APPROVAL_CANCEL_AND_RESUMBIT";
    private static final String APPROVAL_SHOW_CANCEL_INFO = "APPROVAL_SHOW_CANCEL_INFO";

    //撤销重新提交试图弹出框
    private OAApprovalResubmitPopupWindow popupWindow;

    //进度框
    private ProgressDialog mProgressDialog;

    /**
     * Returns 0 for a null button or case, any step type other than NO_STEP, or a missing node
     * type. Otherwise it returns -1, including for a node type that matches none of the four
     * constants.
     */
    @Override
    public int onWorkflowButtonClick(BaseFragmentActivity activity, FlowButtonDTO button, Object flowCase) {

        if (null == button) {
            return 0;
        }

        if (null == flowCase) {
            return 0;
        }

        FlowStepType stepType = FlowStepType.fromCode(button.getFlowStepType());

        if (FlowStepType.NO_STEP != stepType) {
            return 0;
        }

        mActivity = activity;

        String param = button.getParam();

        Long flowNodeId = button.getFlowNodeId();

        String buttonName = button.getButtonName();
        mFlowButtonId = button.getId();

        String nodeType = null;
        // A malformed param is printed and leaves nodeType null.
        if (!Utils.isNullString(param)) {
            try {
                JSONObject jsonObject = new JSONObject(param);
                nodeType = jsonObject.getString("nodeType");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (Utils.isNullString(nodeType)) {
            return 0;
        }

        FlowCaseBriefDTO flowCaseBrief;
        FlowCaseDetailDTOV2 flowCaseDetail;
        // Any flow case that is not a brief DTO is cast to the detailed DTO.
        if (flowCase instanceof FlowCaseBriefDTO) {
            flowCaseBrief = (FlowCaseBriefDTO) flowCase;
            mFlowCaseId = flowCaseBrief.getId();
            mReferId = flowCaseBrief.getReferId();
            mOrganizationId = flowCaseBrief.getOrganizationId();
            mOwnerId = flowCaseBrief.getOwnerId();
            mStepCount = flowCaseBrief.getStepCount();
            mTitle = flowCaseBrief.getTitle();
            mFormValueId = flowCaseBrief.getFormValueId();
        } else {
            flowCaseDetail = (FlowCaseDetailDTOV2) flowCase;
            mFlowCaseId = flowCaseDetail.getId();
            mReferId = flowCaseDetail.getReferId();
            mOrganizationId = flowCaseDetail.getOrganizationId();
            mOwnerId = flowCaseDetail.getOwnerId();
            mStepCount = flowCaseDetail.getStepCount();
            mTitle = flowCaseDetail.getTitle();
            mFormValueId = flowCaseDetail.getFormValueId();
        }

        isFormV2 = mFormValueId != null && mFormValueId > 0;
        // Copying differs between the paths: V2 looks up the form id and then routes to the submit
        // page, while the other path opens ApprovalActivity directly with the owner, title and
        // case id.
        if (isFormV2) {
            if (APPROVAL_EDIT_CURRENT_FORM.equalsIgnoreCase(nodeType)) {
                //重新填写表单，V2

            } else if (APPROVAL_COPY_FORM_VALUES.equalsIgnoreCase(nodeType)) {
                //复制表单
                getFlowFormIdByApprovalIdRequest();
            } else if (APPROVAL_CANCEL_AND_RESUMBIT.equalsIgnoreCase(nodeType)) {
                //撤销重新提交
                showConfirePopupWindow();
            } else if (APPROVAL_SHOW_CANCEL_INFO.equalsIgnoreCase(nodeType)) {
                //请假销假规则界面
                ApprovalCancellationRulesActivitiy.actionActivity(activity, buttonName);
            }
        }else {
            // Re-editing opens only when the button, case, organization, node id and step count
            // are all present; otherwise the click still returns -1 and nothing opens.
            if (APPROVAL_EDIT_CURRENT_FORM.equalsIgnoreCase(nodeType)) {
                //重新填写表单
                if (null != mFlowButtonId &&
                        null != mFlowCaseId &&
                        null != mOrganizationId &&
                        null != flowNodeId &&
                        null != mStepCount) {
                    OAApprovalEditActivity.actionActivityForReuslt(10001,
                            mActivity,
                            mFlowButtonId,
                            buttonName,
                            mOrganizationId,
                            mFlowCaseId,
                            flowNodeId,
                            mStepCount);

                }
            } else if (APPROVAL_COPY_FORM_VALUES.equalsIgnoreCase(nodeType)) {
                //复制表单
                ApprovalActivity. actionActivityForResult(
                        10002,
                        mActivity,
                        mOwnerId,
                        mTitle,
                        mFlowCaseId);
            } else if (APPROVAL_CANCEL_AND_RESUMBIT.equalsIgnoreCase(nodeType)) {
                //撤销重新提交
                showConfirePopupWindow();
            } else if (APPROVAL_SHOW_CANCEL_INFO.equalsIgnoreCase(nodeType)) {
                //请假销假规则界面
                ApprovalCancellationRulesActivitiy.actionActivity(activity, buttonName);
            }
        }

        return -1;
    }

    /**
     * The popup is built once and reused, and each call replaces its dismiss listener. A dismissal
     * reporting true shows the withdrawing dialog and sends the stop request; false does nothing.
     */
    private void showConfirePopupWindow() {
        if (null == popupWindow) {
            popupWindow = new OAApprovalResubmitPopupWindow(mActivity);
        }

        popupWindow.setOnDismissListener(param -> {
            if (param) {
                showProgress(mActivity.getString(R.string.withdrawing));
                getStopApprovalFlowsRequest();
            }
        });

        popupWindow.show();
    }

    /**
     * Withdraws only the current case by sending a one-element id list, and returns without
     * sending when the activity is gone or finishing. The outcome arrives in onRestComplete or
     * onRestError under STOP_APPROVAL_FLOWS.
     */
    public void getStopApprovalFlowsRequest() {
        if (null == mActivity || mActivity.isFinishing()) {
            return;
        }
        List<Long> flowCaseIds = new ArrayList<>();
        flowCaseIds.add(mFlowCaseId);
        ApprovalFlowIdsCommand cmd = new ApprovalFlowIdsCommand();
        cmd.setFlowCaseIds(flowCaseIds);
        StopApprovalFlowsRequest request = new StopApprovalFlowsRequest(mActivity, cmd);
        request.setRestCallback(this);
        request.setId(STOP_APPROVAL_FLOWS);
        mActivity.executeRequest(request.call());
    }

    /**
     * Shows the loading dialog, then asks for the form id of the approval identified by the refer
     * id; the answer is handled under GET_FLOW_FORM_ID_BY_APPROVAL.
     */
    public void getFlowFormIdByApprovalIdRequest() {
        showProgress(mActivity.getString(R.string.loading));
        GetFlowFormIdByApprovalIdCommand cmd = new GetFlowFormIdByApprovalIdCommand();
        cmd.setApprovalId(mReferId);
        GetFlowFormIdByApprovalIdRequest request = new GetFlowFormIdByApprovalIdRequest(mActivity, cmd);
        request.setRestCallback(this);
        request.setId(GET_FLOW_FORM_ID_BY_APPROVAL);
        mActivity.executeRequest(request.call());
    }

    /**
     * The single dialog is created once and reused. Neither touches outside it nor the back key
     * (through the key listener below) dismiss it, so it closes only through hideProgressDialog
     * when a request completes, fails or quits.
     */
    public void showProgress(String msg) {
        if (null == mActivity || null == msg || mActivity.isFinishing()) {
            return;
        }

        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(mActivity);
        }

        mProgressDialog.setMessage(msg);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnKeyListener(mProgressDialogListener);
        mProgressDialog.show();
    }


    public void hideProgressDialog() {
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * Returning true consumes the back key; other keys fall through to the dialog's default
     * handling.
     */
    private DialogInterface.OnKeyListener mProgressDialogListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        }
    };

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgressDialog();

        if (request.getId() == STOP_APPROVAL_FLOWS) {
            ToastManager.showToastShort(mActivity, R.string.withdraw_success);
            EventBus.getDefault().post(new RefreshFlowCaseEvent(mFlowCaseId));

            if (isFormV2) {
                //复制表单
                getFlowFormIdByApprovalIdRequest();
            } else {
                //复制表单
                ApprovalActivity.actionActivityForResult(10002,
                        mActivity,
                        mOwnerId,
                        mTitle,
                        mFlowCaseId);
            }


        } else if (request.getId() == GET_FLOW_FORM_ID_BY_APPROVAL) {
            // If the response is some other type, mFormId keeps any value from an earlier lookup,
            // and the route still opens.
            if (response instanceof EnterpriseApprovalGetFlowFormIdByApprovalIdCommandRestResponse) {
                EnterpriseApprovalGetFlowFormIdByApprovalIdCommandRestResponse restResponse = (EnterpriseApprovalGetFlowFormIdByApprovalIdCommandRestResponse) response;
                mFormId = restResponse.getResponse().getFormId();
            }
            toCopyApprovalByFormV2();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        hideProgressDialog();

        // A failed stop shows the message and still posts the refresh event, but no copy step
        // runs.
        if (request.getId() == STOP_APPROVAL_FLOWS) {
            ToastManager.showToastShort(TaltevoApp.getContext(), message);
            EventBus.getDefault().post(new RefreshFlowCaseEvent(mFlowCaseId));
        } else if (request.getId() == GET_FLOW_FORM_ID_BY_APPROVAL){
            // A failed form-id lookup shows the error message and does not open the V2 submit
            // route.
            ToastManager.showToastShort(TaltevoApp.getContext(), message);
        }
        return true;
    }

    /**
     * Builds the business data from the owner id when present, and passes it as JSON to the submit
     * route together with the form id, form value id, title and flow button id.
     */
    private void toCopyApprovalByFormV2() {
        PunchFormV2Parameter parameter = new PunchFormV2Parameter();
        if(mOwnerId != null) {
            parameter.setSourceId(mOwnerId);
        }

        Router.open(new Route.Builder(mActivity).path("zl://form/second/submit").withParam("formId", mFormId).withParam("formValueId", mFormValueId).withParam("title", mTitle).withParam("flowButtonId", mFlowButtonId).withParam("businessData", GsonHelper.toJson(parameter)).build());
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING and DONE are not handled here: the caller shows the dialog before sending, and
        // the complete or error callback closes it.
        switch (state) {
            // QUIT is handled apart from error: it closes the dialog, and for a stop or a form
            // lookup it tells of the network instead of going on.
            case QUIT:
                hideProgressDialog();
                if (request.getId() == STOP_APPROVAL_FLOWS || request.getId() == GET_FLOW_FORM_ID_BY_APPROVAL) {
                    ToastManager.showToastShort(TaltevoApp.getContext(), R.string.network_abnormal);
                }
                break;
        }
    }
}
