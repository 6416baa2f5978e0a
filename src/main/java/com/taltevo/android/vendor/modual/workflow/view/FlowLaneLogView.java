package com.taltevo.android.vendor.modual.workflow.view;

public class FlowLaneLogView {
}
