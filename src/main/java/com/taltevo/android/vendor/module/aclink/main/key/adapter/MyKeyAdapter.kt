/*
 * Renders the user's keys as cards in a load-more list. The card colour cycles by position, and
 * two optional views depend on the item's groupName and authType.
 */
package com.taltevo.android.vendor.module.aclink.main.key.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO
import com.taltevo.aclink.rest.aclink.DoorAuthType
import com.taltevo.android.vendor.module.aclink.R

class MyKeyAdapter(data: ArrayList<DoorAuthLiteDTO>) :
    BaseQuickAdapter<DoorAuthLiteDTO, BaseViewHolder>(R.layout.aclink_recycler_item_my_key, data),
    LoadMoreModule {
    private val resIds = listOf<Int>(
        R.drawable.aclink_bg_key_item_blue_flat_with_shadow,
        R.drawable.aclink_bg_key_item_green_flat_with_shadow,
        R.drawable.aclink_bg_key_item_purple_flat_with_shadow,
        R.drawable.aclink_bg_key_item_orange_flat_with_shadow
    )

    override fun convert(holder: BaseViewHolder, item: DoorAuthLiteDTO) {
        // Position modulo 4 indexes resIds, so positions 0, 4 and 8 get blue and position 5 gets
        // green. tv_top shows only when groupName is exactly "top", so "top_near" or a null group
        // hides it.
        holder.setBackgroundResource(R.id.card, resIds[holder.adapterPosition % 4])
            .setText(R.id.tv_door_name, item.doorName ?: "")
            .setText(R.id.tv_company_name, item.ownerName ?: "")
            .setGone(R.id.tv_top, !"top".equals(item.groupName ?: ""))
        // tv_temp_auth and space are shown only when authType is set and differs from
        // DoorAuthType.FOREVER's code; a null authType or FOREVER hides both.
        if (item.authType != null) {
            if (item.authType == null || item.authType != DoorAuthType.FOREVER.code) {
                holder.setGone(R.id.tv_temp_auth, false).setGone(R.id.space, false)
            } else {
                holder.setGone(R.id.tv_temp_auth, true).setGone(R.id.space, true)
            }
        } else {
            holder.setGone(R.id.tv_temp_auth, true).setGone(R.id.space, true)
        }
    }
}
