package com.taltevo.android.oa.approval.adapter;

public class MyApprovalTaskFragmentPagerAdapter {
}
