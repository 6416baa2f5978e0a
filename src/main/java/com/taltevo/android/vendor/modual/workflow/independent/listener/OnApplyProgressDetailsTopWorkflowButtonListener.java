/*
 * Handles the top workflow buttons on a parking card application's progress details. It turns a
 * button and its flow case into one of three actions: opening payment for the card request,
 * opening a rejection screen, or resubmitting the request. The click handler reads ids from either
 * a brief or a detailed flow case into fields, because the resubmit path finishes asynchronously.
 * listParkingLots sends a lot query with this object as its callback, and onRestComplete later
 * uses the stored parking lot id, refer id and flow case id to pick the lot and open card
 * selection. The activity saved on click is what the REST callbacks use for dialogs and
 * navigation.
 */
package com.taltevo.android.vendor.modual.workflow.independent.listener;

import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.rest.techpark.park.ListParkingLotsRequest;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.activity.ParkApplyChargeActivity;
import com.taltevo.android.vendor.modual.park.apply.ApplyCardChooseActivity;
import com.taltevo.android.vendor.modual.park.apply.ParkingApplyRejectActivity;
import com.taltevo.android.vendor.modual.park.bean.PaymentConfirmParameter;
import com.taltevo.android.vendor.modual.park.model.NodeParam;
import com.taltevo.android.vendor.modual.park.util.ParkUtil;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.ListParkingLotsCommand;
import com.taltevo.parking.rest.parking.ParkingCardRequestDTO;
import com.taltevo.parking.rest.parking.ParkingLotDTO;
import com.taltevo.parking.rest.parking.ParkingOwnerType;
import com.taltevo.parking.rest.parking.parking.ParkingListParkingLotsRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseBriefDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowStepType;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 申请月卡进度详情顶部工作流按钮监听器 重新申请卡
 */
public class OnApplyProgressDetailsTopWorkflowButtonListener implements BaseOnWorkflowButtonListener, RestCallback {

    /**
     * Set on each click and read by the REST callbacks; the lot callback and the progress handling
     * return early while it is null.
     */
    private BaseFragmentActivity mActivity;
    private final int REQUEST_CODE = 1;
    /**
     * Captured on click for the reject screen and the later card-choice screen; each click
     * overwrites them, so a lot response is paired with the most recent click's ids.
     */
    private Long mReferId;
    private Long mFlowCaseId;
    /**
     * Set by listParkingLots and matched against each returned lot id in onRestComplete.
     */
    private Long mParkingLotId;
    /**
     * Node type names compared case-insensitively: SUCCEED is only checked for an abort step, the
     * other two only for a no-step button.
     */
    private static final String SUCCEED = "SUCCEED";
    private static final String REFUSE_CARD_REQUEST = "REFUSE_CARD_REQUEST";
    private static final String RESUBMIT_CARD_REQUEST = "RESUBMIT_CARD_REQUEST";

    /**
     * Returns 0 when the click cannot be handled (null input, a step type other than abort or
     * no-step, a missing node type, or unparsable custom data), 3 after opening payment, -1 after
     * the reject or resubmit path, and 4 for a no-step button whose node type matches neither
     * known value.
     */
    @Override
    public int onWorkflowButtonClick(BaseFragmentActivity activity, FlowButtonDTO button, Object flowCase) {

        if (null == button) {
            return 0;
        }

        if (null == flowCase) {
            return 0;
        }

        mActivity = activity;

        FlowStepType stepType = FlowStepType.fromCode(button.getFlowStepType());

        boolean absort = FlowStepType.ABSORT_STEP == stepType;

        String customObject = null;
        String nodeType = null;
        String currNodeParams = null;


        FlowCaseBriefDTO flowCaseBrief;
        FlowCaseDetailDTOV2 flowCaseDetail;

        Long originAppId = null;
        // Any flow case that is not a brief DTO is cast to the detailed DTO.
        if (flowCase instanceof  FlowCaseBriefDTO) {
            flowCaseBrief = (FlowCaseBriefDTO) flowCase;
            customObject = flowCaseBrief.getCustomObject();
            mReferId = flowCaseBrief.getReferId();
            mFlowCaseId = flowCaseBrief.getId();
            currNodeParams = flowCaseBrief.getCurrNodeParams();
            originAppId = flowCaseBrief.getOriginAppId();
        } else {
            flowCaseDetail = (FlowCaseDetailDTOV2) flowCase;
            customObject = flowCaseDetail.getCustomObject();
            mReferId = flowCaseDetail.getReferId();
            mFlowCaseId = flowCaseDetail.getId();
            currNodeParams = flowCaseDetail.getCurrNodeParams();
            originAppId = flowCaseDetail.getOriginAppId();
        }

        // The node type comes from one of two places: an abort step carries it in the case's
        // current node params JSON, and a no-step button carries it under "nodeType" in its own
        // param JSON. A malformed param is printed and leaves nodeType null, which the check below
        // turns into 0.
        if (absort) {
            NodeParam nodeParam = GsonHelper.fromJson(currNodeParams, NodeParam.class);
            if (null == nodeParam || null == nodeParam.getNodeType()) {
                return 0;
            } else {
                nodeType = nodeParam.getNodeType();
            }
        } else if (FlowStepType.NO_STEP == stepType) {
            String param = button.getParam();
            if (!Utils.isNullString(param)) {
                try {
                    JSONObject jsonObject = new JSONObject(param);
                    nodeType = jsonObject.getString("nodeType");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            return 0;
        }

        if (Utils.isNullString(nodeType)) {
            return 0;
        }

        //放弃
        if (absort) {
            if (!nodeType.equalsIgnoreCase(SUCCEED)) {
                return 0;
            }

            if (TextUtils.isEmpty(customObject)) {
                return 0;
            }
            ParkingCardRequestDTO requestDTO = GsonHelper.fromJson(customObject, ParkingCardRequestDTO.class);
            if (null == requestDTO) {
                return 0;
            }

            PaymentConfirmParameter paymentConfirmParameter = new PaymentConfirmParameter();
            paymentConfirmParameter.setOwnerType(requestDTO.getOwnerType());
            paymentConfirmParameter.setOwnerId(requestDTO.getOwnerId());
            paymentConfirmParameter.setParkinglotId(requestDTO.getParkingLotId());
            paymentConfirmParameter.setPlateNumber(requestDTO.getPlateNumber());
            // A missing flow id is sent as 0 rather than null, e.g. a request whose flowId is null
            // yields 0L.
            paymentConfirmParameter.setFlowId(null == requestDTO.getFlowId() ? 0L : requestDTO.getFlowId());
            paymentConfirmParameter.setRequestId(requestDTO.getId());
            paymentConfirmParameter.setCardRequestMonthCount(requestDTO.getCardRequestMonthCount());
            paymentConfirmParameter.setCardRequestRechargeType(requestDTO.getCardRequestRechargeType());
            paymentConfirmParameter.setCardRequestRuleType(requestDTO.getCardRequestRuleType());

            //跳转到付款界面需要的参数
            ParkApplyChargeActivity.actionActivityForResult(mActivity, REQUEST_CODE, paymentConfirmParameter);
            return 3;
        }else {

            // The button name falls back to an empty string, so the reject screen never receives
            // null.
            if (nodeType.equalsIgnoreCase(REFUSE_CARD_REQUEST)) {
                Long buttonId = button.getId();
                String buttonName = (null == button.getButtonName()) ? "" : button.getButtonName();

                ParkingApplyRejectActivity.actionActivity(mActivity, mReferId, buttonId, mFlowCaseId, buttonName);
                return -1;
            } else if (nodeType.equalsIgnoreCase(RESUBMIT_CARD_REQUEST)) {
                // When the custom object is empty or does not parse, no lot query starts, but the
                // method still returns -1.
                if (!TextUtils.isEmpty(customObject)) {
                    if (null != originAppId) {
                        // The origin app id goes into a static field on ParkUtil; when the case
                        // has none, that field keeps its previous value.
                        ParkUtil.appId = originAppId;
                    }
                    ParkingCardRequestDTO requestDTO = GsonHelper.fromJson(customObject, ParkingCardRequestDTO.class);
                    if (null != requestDTO) {
                        listParkingLots(requestDTO.getParkingLotId(), requestDTO.getOwnerId(), mActivity);
                    }
                }
                return -1;
            }

            return 4;
        }
    }

    /**
     * Stores the lot id first so onRestComplete can find it, then queries every lot of the owner,
     * using the community owner type. A null lot id shows a not-exist toast and sends nothing.
     * Progress and results arrive through this object's RestCallback methods.
     */
    public void listParkingLots(Long parkingLotId, Long ownerId, BaseFragmentActivity activity) {
        this.mParkingLotId = parkingLotId;
        if (mParkingLotId == null) {
            ToastManager.showToastShort(TaltevoApp.getContext(), activity.getString(R.string.park_has_not_exist));
            return;
        }
        ListParkingLotsCommand cmd = new ListParkingLotsCommand();
        cmd.setOwnerType(ParkingOwnerType.COMMUNITY.getCode());
        cmd.setOwnerId(ownerId);

        ListParkingLotsRequest request = new ListParkingLotsRequest(activity, cmd);

        request.setRestCallback(this);
        activity.executeRequest(request.call());
    }


    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ParkingLotDTO lot = null;
        List<ParkingLotDTO> lotList = ((ParkingListParkingLotsRestResponse) response).getResponse();
        if (CollectionUtils.isNotEmpty(lotList)) {
            for (ParkingLotDTO dto : lotList) {
                if (dto.getId().equals(mParkingLotId)) {
                    lot = dto;
                    break;
                }
            }
        }

        // The lookup runs before this check, but nothing is shown or saved without an activity.
        if (null == mActivity) {
            return true;
        }

        if (lot == null) {
            ToastManager.showToastShort(TaltevoApp.getContext(), mActivity.getString(R.string.park_has_not_exist));
            return true;
        }
        // 保存停车场的省份和城市
        if (!Utils.isNullString(lot.getProvince())) {
            // A blank province or city leaves any previously saved value untouched.
            BasePreferences.saveString(mActivity, "plate_number_province", lot.getProvince());
        }
        if (!Utils.isNullString(lot.getCity())) {
            BasePreferences.saveString(mActivity, "plate_number_city", lot.getCity());
        }
        // Saves the flow case id through ParkUtil before opening card selection with the chosen
        // lot and the refer id.
        ParkUtil.saveApplyFlowCaseId(mActivity, mFlowCaseId);

        ApplyCardChooseActivity.actionActivity(mActivity, lot, mReferId);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Uses the application context, so this toast does not depend on mActivity.
        ToastManager.showToastShort(TaltevoApp.getContext(), message);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING shows the activity's progress and DONE or QUIT hides it; other states change
        // nothing.
        switch (state) {
            case RUNNING:
                showProgress(true);
                break;
            case DONE:
            case QUIT:
                showProgress(false);
                break;
        }
    }

    private void showProgress(boolean show) {
        if (null == mActivity) {
            return;
        }
        if (show) {
            mActivity.showProgress();
        }else {
            mActivity.hideProgress();
        }
    }
}
