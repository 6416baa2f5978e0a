package com.taltevo.android.oa.enterprisenotice.utils;

public class EnterpriseNoticeUtil {
}
