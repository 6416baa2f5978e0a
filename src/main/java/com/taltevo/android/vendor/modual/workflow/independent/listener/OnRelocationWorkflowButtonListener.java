package com.taltevo.android.vendor.modual.workflow.independent.listener;

public class OnRelocationWorkflowButtonListener {
}
