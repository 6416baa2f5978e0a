package com.taltevo.android.vendor.modual.workflow.adapter.provider;

public class FlowUserSearchItemGroupProvider {
}
