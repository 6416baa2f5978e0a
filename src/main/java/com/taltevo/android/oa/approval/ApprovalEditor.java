package com.taltevo.android.oa.approval;

public class ApprovalEditor {
}
