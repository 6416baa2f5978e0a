/*
 * Binds each DoorAuthDTO into a list row. The row background cycles through four colored drawables
 * by position, and three tag views are shown or hidden from the item's authType and description.
 * Items with description "top" are the pinned keys that PasswordViewModel marks before handing the
 * list over.
 */
package com.taltevo.android.vendor.module.aclink.main.password.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.aclink.rest.aclink.DoorAuthDTO
import com.taltevo.aclink.rest.aclink.DoorAuthType
import com.taltevo.android.vendor.module.aclink.R

class PasswordOpenDoorAdapter(data: ArrayList<DoorAuthDTO>) : BaseQuickAdapter<DoorAuthDTO, BaseViewHolder>(R.layout.aclink_recycler_item_password, data) {

    /**
     * The order of these four drawables sets the color cycle. The modulo in convert assumes
     * exactly four entries.
     */
    private val resIds: List<Int> = listOf(
            R.drawable.aclink_bg_bluetooth_item_blue_flat_with_shadow_pwd,
            R.drawable.aclink_bg_bluetooth_item_green_flat_with_shadow_pwd,
            R.drawable.aclink_bg_bluetooth_item_purple_flat_with_shadow_pwd,
            R.drawable.aclink_bg_bluetooth_item_orange_flat_with_shadow_pwd)

    override fun convert(holder: BaseViewHolder, item: DoorAuthDTO) {
        // For example, position 5 gives 5 % 4 = 1, which picks the green background. Position 8
        // gives 0, which wraps back to blue.
        val idx = holder.adapterPosition % 4
        holder.itemView.setBackgroundResource(resIds[idx])
        holder
                .setText(R.id.name, item.doorName ?: "")
                .setText(R.id.company, item.ownerName ?: "")
                .setGone(R.id.company, item.ownerName.isNullOrBlank())
                .setGone(R.id.tag_container, item.authType?.let { (it == DoorAuthType.FOREVER.code) || ("top" == item.description) } ?: true)
                .setGone(R.id.tv_tag_temp_auth, item.authType?.let { it == DoorAuthType.FOREVER.code } ?: true)
                .setGone(R.id.tv_tag_top, "top" != item.description)
    }

}
