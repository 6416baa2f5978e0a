package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.event;

public class ActiveResultEvent {
}
