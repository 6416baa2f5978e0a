package com.taltevo.android.vendor.modual.workflow.independent.listener;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.rest.flow.FlowButtonDTO;

/**
 * A module's own handling of a flow button, asked before the detail screen fires it.
 */
public interface BaseOnWorkflowButtonListener {

    /**
     * @param caseObject the flow case (detail or brief)
     * @return -1 stop, 0 or 2 fire the button as usual, 1 or 3 only reload the detail,
     * 4 the button is not supported here
     */
    int onWorkflowButtonClick(BaseFragmentActivity activity, FlowButtonDTO button, Object caseObject);
}
