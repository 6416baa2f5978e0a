package com.taltevo.android.vendor.module.aclink.admin.statistics.view.common;

public class CommunityBottomSheetDialogFragment {
}
