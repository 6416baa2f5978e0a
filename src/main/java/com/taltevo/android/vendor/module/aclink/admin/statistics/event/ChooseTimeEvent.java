package com.taltevo.android.vendor.module.aclink.admin.statistics.event;

public class ChooseTimeEvent {
}
