/*
 * Binds each AclinkModel's dto into the near-key card layout for a list that supports load-more.
 * The door name and owner name fall back to empty text. The temporary-authorization label and its
 * spacer appear only for non-permanent authorizations. The "top" and "nearby" tags are each shown
 * when the group name contains the matching substring.
 */
package com.taltevo.android.vendor.module.aclink.main.key.smartcard.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.aclink.rest.aclink.DoorAuthType
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.key.model.AclinkModel

class MySmartCardKeyAdapter(data: ArrayList<AclinkModel>) : BaseQuickAdapter<AclinkModel, BaseViewHolder>(R.layout.aclink_recycler_item_my_key_top_near, data), LoadMoreModule {

    /**
     * Paired by index with colors, so both lists must keep the same order. Both are indexed with
     * position % 4, so each needs at least four entries; for example, position 5 gives index 1,
     * the green background and green text.
     */
    private val resIds = listOf(R.drawable.aclink_bg_key_item_blue_flat_with_shadow,
            R.drawable.aclink_bg_key_item_green_flat_with_shadow,
            R.drawable.aclink_bg_key_item_purple_flat_with_shadow,
            R.drawable.aclink_bg_key_item_orange_flat_with_shadow)

    private val colors = listOf(R.color.aclink_bluetooth_gradient_blue_start_color,
            R.color.aclink_bluetooth_gradient_green_start_color,
            R.color.aclink_bluetooth_gradient_purple_start_color,
            R.color.aclink_bluetooth_gradient_orange_start_color)

    override fun convert(holder: BaseViewHolder, item: AclinkModel) {

        val dto = item.dto

        // Card background and accent color cycle through the four styles by position
        holder.setText(R.id.tv_door_name, dto.doorName ?: "")
                .setText(R.id.tv_company_name, dto.ownerName ?: "")
                .setBackgroundResource(R.id.card, resIds[holder.adapterPosition % 4])
                .setTextColor(R.id.tv_nearby, ContextCompat.getColor(TaltevoApp.getContext(), colors[holder.adapterPosition % 4]))

        // A null authType counts as permanent, so the temporary label and spacer are hidden for
        // both null and FOREVER.
        if (dto.authType != null && dto.authType != DoorAuthType.FOREVER.code) {
            holder.setGone(R.id.tv_temp_auth, false)
            holder.setGone(R.id.space, false)
        } else {
            holder.setGone(R.id.tv_temp_auth, true)
            holder.setGone(R.id.space, true)
        }

        // The two checks are independent, so a group name containing both "top" and "near" shows
        // both tags.
        holder.setGone(R.id.tv_top, !dto.groupName.contains("top"))
        holder.setGone(R.id.tv_nearby, !dto.groupName.contains("near"))

    }
}
