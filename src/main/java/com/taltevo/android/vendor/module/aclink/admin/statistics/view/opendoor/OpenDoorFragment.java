package com.taltevo.android.vendor.module.aclink.admin.statistics.view.opendoor;

public class OpenDoorFragment {
}
