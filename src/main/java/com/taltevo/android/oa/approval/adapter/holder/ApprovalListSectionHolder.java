package com.taltevo.android.oa.approval.adapter.holder;

public class ApprovalListSectionHolder {
}
