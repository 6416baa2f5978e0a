/*
 * Binds AesUserKeyDTO rows into the bluetooth item layout and gives each row a background from a
 * repeating set of four colors. The btn_open_door click is registered by RemoteFragment, not here.
 */
package com.taltevo.android.vendor.module.aclink.main.remote

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.aclink.rest.aclink.AesUserKeyDTO
import com.taltevo.android.vendor.module.aclink.R

/**
 * toMutableList copies the given list, so later changes made by setNewInstance or addData do not
 * touch the caller's list.
 */
class RemoteOpenDoorAdapter(data: List<AesUserKeyDTO>): BaseQuickAdapter<AesUserKeyDTO, BaseViewHolder>(R.layout.aclink_recycler_item_bluetooth, data.toMutableList()) {

    private val resIds = listOf(
        R.drawable.aclink_bg_bluetooth_item_blue,
        R.drawable.aclink_bg_bluetooth_item_green,
        R.drawable.aclink_bg_bluetooth_item_purple,
        R.drawable.aclink_bg_bluetooth_item_orange
    )

    override fun convert(holder: BaseViewHolder, item: AesUserKeyDTO) {
        // The background cycles by adapter position, so for example position 5 gets 5 % 4 = 1, the
        // green drawable.
        holder.itemView.setBackgroundResource(resIds[holder.adapterPosition % resIds.size])
        // A null name shows as empty text, and the company view is hidden when ownerName is null
        // or blank.
        holder.setText(R.id.tv_name, item.doorName ?: "")
            .setText(R.id.tv_company, item.ownerName ?: "")
            .setGone(R.id.tv_company, item.ownerName.isNullOrBlank())
    }

}
