/*
 * Lets every relocation waybill button fire as usual: onWorkflowButtonClick ignores all its
 * arguments and always answers 0, the code for firing normally.
 */
package com.taltevo.android.vendor.modual.workflow.independent.listener;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.rest.flow.FlowButtonDTO;

/**
 * Button handling of a relocation waybill; its buttons are fired as usual.
 */
public class OnRelocationWorkflowButtonListener implements BaseOnWorkflowButtonListener {

    @Override
    public int onWorkflowButtonClick(BaseFragmentActivity activity, FlowButtonDTO button, Object caseObject) {
        return 0;
    }
}
