/*
 * Binds Bluetooth devices found by a scan into list rows, and uses each device's name to decide
 * whether its row shows as ready for activation.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.ble.data.BleDevice;

import java.util.List;

/**
 *
 * 设备扫描列表Adapter
 */
public class AcListAdapter extends BaseQuickAdapter<BleDevice, BaseViewHolder> {

    public AcListAdapter(List<BleDevice> data) {
        super(R.layout.aclink_recycler_item_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BleDevice data) {
        // The name is lowercased and searched for "aclink". For example, "ACLink-01" gives true,
        // so the activate button shows, the state text becomes invisible and the status dot is
        // gray. A name that fails the null check gives false, which swaps all three views.
        boolean active = !Utils.isNullString(data.getName())
                && data.getName().toLowerCase().contains("aclink");
        holder.setText(R.id.tv_name, data.getName())
                .setText(R.id.tv_mac, !Utils.isNullString(data.getMac()) ? data.getMac() : "")
                .setVisible(R.id.btn_active, active)
                .setVisible(R.id.tv_state, !active)
                .setBackgroundResource(R.id.view_status, active ? R.drawable.shape_circle_gray : R.drawable.shape_circle_theme);
    }
}
