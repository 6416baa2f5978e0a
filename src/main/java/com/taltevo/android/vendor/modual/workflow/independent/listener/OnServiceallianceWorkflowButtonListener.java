/*
 * Handles a workflow button press for a flow case and chooses which screen to open; the case
 * arrives as either a brief or a detail record. onWorkflowButtonClick filters the button and reads
 * a node type from the button's JSON parameter. Form-router buttons go to actionApprovalActivity
 * with the case's current node. A new-event node opens the new-event screen, but only when the
 * case's custom JSON enables a provider. actionApprovalActivity packs case and form identifiers
 * into a Bundle for the approval screen, and the int result (0, 1 or -1) tells the caller which
 * path ran.
 */
package com.taltevo.android.vendor.modual.workflow.independent.listener;

import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.approval.activity.ApprovalActivity;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceNewEventFragment;
import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldsConfigDTO;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowLaneLogDTO;
import com.taltevo.rest.flow.FlowNodeLogDTO;
import com.taltevo.rest.flow.FlowStepType;

public class OnServiceallianceWorkflowButtonListener implements BaseOnWorkflowButtonListener {

    private final static String FLOW_NODE_FORM_ROUTER = "flow_node_form_router";
    private final static String FORM_ROUTER_WITH_NEXT_STEP = "form_router_with_next_step";

    //新建一件服务/事件
    private final static String NODE_TYPE_NEW_EVENT = "NEW_EVENT";

    /**
     * Returns 0 in three cases: the button or case is null, the button has a flow step, or the
     * parameter is neither JSON with a nodeType nor exactly one of the two router strings. Returns
     * 1 only after opening the new-event screen. Every other path returns -1, including an
     * approval launch, a toast, or doing nothing.
     */
    @Override
    public int onWorkflowButtonClick(BaseFragmentActivity activity, FlowButtonDTO button, Object caseObject) {
        if (button == null){
            return 0;
        }

        if (caseObject == null) {
            return 0;
        }

        if (FlowStepType.fromCode(button.getFlowStepType()) != FlowStepType.NO_STEP){
            return 0;
        }

        String nodeType = null;
        String param = button.getParam();
        // The router strings are plain text, not JSON, so parsing them throws and is only logged;
        // nodeType stays null. They still pass the check below by exact string match.
        if (!Utils.isNullString(param)){
            try {
                nodeType = new JSONObject(param).getString("nodeType");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            // Normalising to the empty string lets the later equals calls run without a null
            // check.
            param = "";
        }

        if (Utils.isNullString(nodeType)){
            if(!(param.equals(FLOW_NODE_FORM_ROUTER)||param.equals(FORM_ROUTER_WITH_NEXT_STEP))){
                return 0;
            }
        }

        // Any object that is not a FlowCaseBriefDTO is cast to FlowCaseDetailDTOV2, so callers
        // must pass one of these two types.
        Long flowCaseId = 0L;
        Long ownerId = 0L;
        String customObject = null;
        String title = null;
        Long referId = null;
        String referType = null;
        String ownerType = null;
        if (caseObject instanceof FlowCaseBriefDTO) {
            FlowCaseBriefDTO brief = (FlowCaseBriefDTO) caseObject;
            flowCaseId = brief.getId();
            customObject = brief.getCustomObject();
            ownerId = brief.getOwnerId();
            title = brief.getTitle();
        } else {
            FlowCaseDetailDTOV2 flowCaseDetail = (FlowCaseDetailDTOV2) caseObject;
            customObject = flowCaseDetail.getCustomObject();
            flowCaseId = flowCaseDetail.getId();
            ownerId = flowCaseDetail.getOwnerId();
            title = flowCaseDetail.getTitle();
        }

        if (param.equals(FLOW_NODE_FORM_ROUTER)||param.equals(FORM_ROUTER_WITH_NEXT_STEP)) {
            // 工作流数据
            if(caseObject instanceof FlowCaseDetailDTOV2){
                FlowCaseDetailDTOV2 flowCaseDetail = (FlowCaseDetailDTOV2) caseObject;

                referId = flowCaseDetail.getReferId();
                referType = flowCaseDetail.getReferType();
                ownerType = flowCaseDetail.getOwnerType();
                // Lanes are scanned in order, and only the first non-null lane that has a current
                // node opens the form. If no lane has one, control falls through to the new-event
                // check and normally ends at -1.
                if (flowCaseDetail.getLanes() != null && flowCaseDetail.getLanes().size() > 0) {
                    for (int i = 0; i < flowCaseDetail.getLanes().size(); i++) {
                        FlowLaneLogDTO laneDTO = flowCaseDetail.getLanes().get(i);
                        if (laneDTO == null) {
                            continue;
                        }
                        FlowNodeLogDTO flowNodeDetaiLogDTO = laneDTO.getCurrentNode();
                        if (flowNodeDetaiLogDTO != null) {
                            actionApprovalActivity(activity,flowNodeDetaiLogDTO,flowCaseDetail.getOrganizationId(),ownerId,title,flowCaseId,referId,referType,ownerType);
                            return -1;
                        }
                    }
                }


            }else if(caseObject instanceof FlowCaseBriefDTO){
                FlowCaseBriefDTO flowCaseBriefDTO = (FlowCaseBriefDTO) caseObject;

                referId = flowCaseBriefDTO.getReferId();
                referType = flowCaseBriefDTO.getReferType();
                ownerType = flowCaseBriefDTO.getOwnerType();
                // A brief record carries only its current lane. This returns -1 even when that
                // lane's current node is null, in which case actionApprovalActivity opens nothing.
                if (flowCaseBriefDTO.getCurrentLane() != null) {
                    FlowLaneLogDTO laneDTO = flowCaseBriefDTO.getCurrentLane();
                    if (laneDTO != null) {
                        actionApprovalActivity(activity,laneDTO.getCurrentNode(),flowCaseBriefDTO.getOrganizationId(),ownerId,title,flowCaseId,referId,referType,ownerType);
                        return -1;
                    }
                }
            }
        }

        // Reached for router buttons that found no usable current node and for every non-router
        // button. enableProvider must be an int in the custom JSON; a missing key or bad JSON is
        // only logged and the method ends at -1.
        if(NODE_TYPE_NEW_EVENT.equalsIgnoreCase(nodeType) && !Utils.isNullString(customObject)){
            try {
                JSONObject jCustomObject = new JSONObject(customObject);
                TrueOrFalseFlag flag = TrueOrFalseFlag.fromCode((byte)jCustomObject.getInt("enableProvider"));
                if (flag == TrueOrFalseFlag.TRUE){
                   ServiceAllianceNewEventFragment.actionActivityForResult(activity, flowCaseId);
                    return 1;
                } else {
                    ToastManager.show(activity, R.string.cannot_operation_without_config_params);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return -1;
    }

    /**
     * The form's identity comes from one of two places, chosen by formRelationType. Value 2 reads
     * version, origin, module, module type and config id from the node's form config, and replaces
     * the passed organization id with the config's. Any other value reads only version and origin
     * from the node itself, leaving moduleId 0 and moduleType empty.
     */
    private void actionApprovalActivity(BaseFragmentActivity activity,FlowNodeLogDTO flowNodeDetaiLogDTO,Long organizationId,Long ownerId,String title,Long flowCaseId,Long referId, String referType, String ownerType){
        if (flowNodeDetaiLogDTO == null) {
            return ;
        }

        Byte formRelationType = flowNodeDetaiLogDTO.getFormRelationType();
        Long formVersion = 0L;
        Long formOriginId = 0L;
        Long moduleId = 0L;
        Long formFieldsConfigId = 0L;

        try {
            String moduleType = "";

            if (formRelationType.byteValue() == 2) { //独立表单
                GeneralFormFieldsConfigDTO formFieldsConfigDTO = flowNodeDetaiLogDTO.getFormConfigDTO();
                formVersion = formFieldsConfigDTO.getFormVersion();
                formOriginId = formFieldsConfigDTO.getFormOriginId();
                moduleId = formFieldsConfigDTO.getModuleId();
                moduleType = formFieldsConfigDTO.getModuleType();
                organizationId = formFieldsConfigDTO.getOrganizationId();
                formFieldsConfigId = formFieldsConfigDTO.getId();
            } else {  //模块公共表单
                formVersion = flowNodeDetaiLogDTO.getFormVersion();
                formOriginId = flowNodeDetaiLogDTO.getFormOriginId();
            }

            // putLong takes a primitive, so a null ownerId, referId, flowCaseId or organizationId
            // unboxes into a NullPointerException here. That is caught below, together with a null
            // formRelationType or form config, and shown as a prompt to configure the form.
            Bundle bundle = new Bundle();
            bundle.putLong("ownerId", ownerId);
            bundle.putLong("sourceId", referId);
            bundle.putString("sourceType", referType);
            bundle.putString("ownerType", ownerType);
            bundle.putString("displayName", title);
            bundle.putLong("flowCaseId", flowCaseId);
            bundle.putLong("moduleId", moduleId);
            bundle.putLong("OrganizationId", organizationId);
            bundle.putString("moduleType", moduleType);

            // Only the identifiers for the chosen form source are added: the config id for a
            // type-2 form, or version and origin otherwise.
            if (formRelationType.byteValue() == 2) { //独立表单
                bundle.putLong("formFieldsConfigId", formFieldsConfigId);
            }else {  //模块公共表单
                bundle.putLong("formVersion", formVersion);
                bundle.putLong("formOriginId", formOriginId);
            }

            // Launched for a result with request code 100.
            ApprovalActivity.actionActivityForResult(100, activity, bundle);
        } catch (NullPointerException e) {
            ToastManager.showToastShort(activity,R.string.please_config_form);
            e.printStackTrace();
        }
    }


}
