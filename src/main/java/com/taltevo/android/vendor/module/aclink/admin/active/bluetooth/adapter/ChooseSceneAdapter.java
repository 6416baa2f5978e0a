package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.adapter;

public class ChooseSceneAdapter {
}
