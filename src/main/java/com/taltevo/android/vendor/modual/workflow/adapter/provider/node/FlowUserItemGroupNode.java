package com.taltevo.android.vendor.modual.workflow.adapter.provider.node;

public class FlowUserItemGroupNode {
}
