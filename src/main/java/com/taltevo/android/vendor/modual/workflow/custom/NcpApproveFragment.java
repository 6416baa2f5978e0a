package com.taltevo.android.vendor.modual.workflow.custom;

public class NcpApproveFragment {
}
