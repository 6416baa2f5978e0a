/*
 * Shows each LockDevice as a row in the Bluetooth key list. The row background cycles through four
 * drawables by position. The name falls back from displayName to btName and then to an empty
 * string. The owner line is hidden when the owner name is blank.
 */
package com.taltevo.android.vendor.module.aclink.main.bluetooth.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.bluetooth.model.LockDevice

/**
 * 蓝牙钥匙列表 adapter
 */
class BluetoothOpenDoorAdapter(data: ArrayList<LockDevice>) :
    BaseQuickAdapter<LockDevice, BaseViewHolder>(R.layout.aclink_recycler_item_bluetooth, data) {

    private val resIds = listOf(
        R.drawable.aclink_bg_bluetooth_item_blue,
        R.drawable.aclink_bg_bluetooth_item_green,
        R.drawable.aclink_bg_bluetooth_item_purple,
        R.drawable.aclink_bg_bluetooth_item_orange
    )

    override fun convert(holder: BaseViewHolder, item: LockDevice) {
        // The position modulo 4 picks from resIds, so rows 0 to 3 each get a different color and
        // row 4 repeats the blue of row 0.
        holder.itemView.setBackgroundResource(resIds[holder.adapterPosition % 4])
        holder.setText(R.id.tv_name, item.displayName ?: item.btName ?: "")
            .setText(R.id.tv_company, item.ownerName ?: "")
            .setGone(R.id.tv_company, item.ownerName.isNullOrBlank())
    }
}
