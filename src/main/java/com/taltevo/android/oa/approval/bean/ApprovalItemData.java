package com.taltevo.android.oa.approval.bean;

public class ApprovalItemData {
}
