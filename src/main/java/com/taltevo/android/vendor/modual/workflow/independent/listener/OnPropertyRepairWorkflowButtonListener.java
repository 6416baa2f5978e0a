/*
 * Lets every button of a property repair case fire as usual by answering 0. On each click whose
 * case object is a full detail, it keeps the case's refer id as a string for getOrderNo, whatever
 * the button. A brief case object leaves the last stored value.
 */
package com.taltevo.android.vendor.modual.workflow.independent.listener;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;

/**
 * Button handling of a property repair task; a pay button remembers the order it pays, so the payment result can be matched.
 */
public class OnPropertyRepairWorkflowButtonListener implements BaseOnWorkflowButtonListener {
    /**
     * Null until a click arrives with a FlowCaseDetailDTOV2.
     */
    private String mOrderNo;

    @Override
    public int onWorkflowButtonClick(BaseFragmentActivity activity, FlowButtonDTO button, Object caseObject) {
        if (caseObject instanceof FlowCaseDetailDTOV2) {
            mOrderNo = String.valueOf(((FlowCaseDetailDTOV2) caseObject).getReferId());
        }
        return 0;
    }

    /** The order of the case, to match a payment result against. */
    public String getOrderNo() {
        return mOrderNo;
    }
}
