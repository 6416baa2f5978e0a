package com.taltevo.android.vendor.modual.workflow.model;

public enum FlowCaseUserTypeText {
}
