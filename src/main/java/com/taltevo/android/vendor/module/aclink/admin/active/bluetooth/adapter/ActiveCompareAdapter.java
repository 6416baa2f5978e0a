/*
 * Shows each Bluetooth device's name and MAC address as plain text rows on the activation screen,
 * with no state or filtering.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.ble.data.BleDevice;

import java.util.List;

/**
 * 设备激活界面信息列表adapter
 */
public class ActiveCompareAdapter extends BaseQuickAdapter<BleDevice, BaseViewHolder> {

    public ActiveCompareAdapter(List<BleDevice> list) {
        super(R.layout.aclink_recycler_item_device_compare, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, BleDevice data) {
        // Name and MAC are set as returned; unlike the scan list, no empty-string substitute is
        // used for the MAC.
        holder.setText(R.id.tv_name, data.getName())
                .setText(R.id.tv_mac_address, data.getMac());
    }
}
