package com.taltevo.android.oa.enterprisenotice.widget;

public class EnterpriseNoticeDetailScrollView {
}
