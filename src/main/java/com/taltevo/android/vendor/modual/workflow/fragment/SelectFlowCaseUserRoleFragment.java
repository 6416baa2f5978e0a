package com.taltevo.android.vendor.modual.workflow.fragment;

public class SelectFlowCaseUserRoleFragment {
}
