package com.taltevo.android.vendor.modual.workflow.module;

public class FlowCaseFile {
}
