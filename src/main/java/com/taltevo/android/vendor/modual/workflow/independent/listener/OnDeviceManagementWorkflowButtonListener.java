/*
 * Opens the goods-receive screen for a device management flow case when a no-step button's param
 * names the request-material node type. The community and organization ids come from the case's
 * JSON custom object, and the flow case id and current node id come from either the brief or the
 * detailed case.
 */
package com.taltevo.android.vendor.modual.workflow.independent.listener;

import android.app.Activity;
import android.text.TextUtils;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.goodsreceive.activity.GoodsReceiveActivity;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.device_management.DeviceManagementFlowCaseCustomDTO;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowStepType;

public class OnDeviceManagementWorkflowButtonListener implements BaseOnWorkflowButtonListener {

    private Activity mActivity;

    private static final String NODE_TYPE_REQUEST_MATERIAL = "DEVICE_MANAGEMENT_REQUEST_MATERIAL";

    @Override
    public int onWorkflowButtonClick(BaseFragmentActivity activity, FlowButtonDTO button, Object flowCase) {

        // Stored before the null checks, so it is replaced even when the click is rejected.
        mActivity = activity;

        if (null == button) {
            return 0;
        }

        if (null == flowCase) {
            return 0;
        }

        // A missing or malformed param leaves nodeType null, which sends the click to the return
        // of 0.
        String param = button.getParam();
        String nodeType = null;
        if (!Utils.isNullString(param)) {
            try {
                JSONObject jsonObject = new JSONObject(param);
                nodeType = jsonObject.getString("nodeType");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        FlowStepType stepType = FlowStepType.fromCode(button.getFlowStepType());

        String customObject = null;
        Long flowCaseId = null;
        Long currentNodeId = null;
        FlowCaseBriefDTO flowCaseBrief;
        FlowCaseDetailDTOV2 flowCaseDetail;
        // Any flow case that is not a brief DTO is cast to the detailed DTO; these values are read
        // even when the button turns out not to match.
        if (flowCase instanceof  FlowCaseBriefDTO) {
            flowCaseBrief = (FlowCaseBriefDTO) flowCase;
            customObject = flowCaseBrief.getCustomObject();
            flowCaseId = flowCaseBrief.getId();
            currentNodeId = flowCaseBrief.getCurrentNodeId();
        } else {
            flowCaseDetail = (FlowCaseDetailDTOV2) flowCase;
            customObject = flowCaseDetail.getCustomObject();
            flowCaseId = flowCaseDetail.getId();
            currentNodeId = flowCaseDetail.getCurrentNodeId();
        }

        // Once the step type and node type match, the method returns -1 whether or not the screen
        // opens. An empty custom object opens nothing, and any exception from parsing or reading
        // the DTO is printed and swallowed.
        if (FlowStepType.NO_STEP == stepType && !Utils.isNullString(nodeType) && nodeType.equalsIgnoreCase(NODE_TYPE_REQUEST_MATERIAL)) {
            if (!TextUtils.isEmpty(customObject)) {
                try {
                    DeviceManagementFlowCaseCustomDTO dto = GsonHelper.fromJson(customObject, DeviceManagementFlowCaseCustomDTO.class);
                    GoodsReceiveActivity.actionActivity(mActivity, dto.getCommunityId(), dto.getOrganizationId(), flowCaseId, currentNodeId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            return 0;
        }
        return -1;
    }
}
