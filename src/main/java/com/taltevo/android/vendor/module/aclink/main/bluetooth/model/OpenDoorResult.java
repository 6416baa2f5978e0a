package com.taltevo.android.vendor.module.aclink.main.bluetooth.model;

public class OpenDoorResult {
}
