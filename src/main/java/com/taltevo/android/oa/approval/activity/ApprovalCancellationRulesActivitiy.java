package com.taltevo.android.oa.approval.activity;

public class ApprovalCancellationRulesActivitiy {
}
