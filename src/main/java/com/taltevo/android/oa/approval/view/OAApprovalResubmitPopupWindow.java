package com.taltevo.android.oa.approval.view;

public class OAApprovalResubmitPopupWindow {
}
