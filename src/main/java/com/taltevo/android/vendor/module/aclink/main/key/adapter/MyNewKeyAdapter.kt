/*
 * Binds key rows to two card layouts, chosen by each row's item type, and colours each card by its
 * position. Each row shows the door and owner names, a pinned label and a temporary-auth label. A
 * row whose key is null returns at once and is left unbound.
 */
package com.taltevo.android.vendor.module.aclink.main.key.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.aclink.rest.aclink.DoorAuthType
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.key.model.AclinkModel

/**
 * The key list with rows by type: pinned (1) and ordinary (3) keys as plain cards, nearby (2) and
 * pinned-and-nearby (4) keys as cards marked "nearby".
 */
class MyNewKeyAdapter(data: ArrayList<AclinkModel>) :
    BaseMultiItemQuickAdapter<AclinkModel, BaseViewHolder>(data) {
    /**
     * Card backgrounds cycle through these four in row order.
     */
    private val resIds = listOf(
        R.drawable.aclink_bg_key_item_blue_flat_with_shadow,
        R.drawable.aclink_bg_key_item_green_flat_with_shadow,
        R.drawable.aclink_bg_key_item_purple_flat_with_shadow,
        R.drawable.aclink_bg_key_item_orange_flat_with_shadow
    )

    init {
        addItemType(1, R.layout.aclink_recycler_item_my_key)
        addItemType(3, R.layout.aclink_recycler_item_my_key)
        addItemType(2, R.layout.aclink_recycler_item_my_key_top_near)
        addItemType(4, R.layout.aclink_recycler_item_my_key_top_near)
    }

    override fun convert(holder: BaseViewHolder, item: AclinkModel) {
        val dto = item.dto ?: return
        // Position modulo 4 picks the background: rows 0, 4 and 8 are blue, rows 1 and 5 green,
        // rows 2 and 6 purple, and rows 3 and 7 orange.
        holder.setBackgroundResource(R.id.card, resIds[holder.adapterPosition % 4])
            .setText(R.id.tv_door_name, dto.doorName ?: "")
            .setText(R.id.tv_company_name, dto.ownerName ?: "")
            // Pinned rows (1 and 4) show the "top" label.
            .setGone(R.id.tv_top, item.itemType != 1 && item.itemType != 4)
        // The temporary-auth label shows for any known auth type other than FOREVER.
        val isTempAuth = dto.authType != null && dto.authType != DoorAuthType.FOREVER.code
        // The spacer is hidden and shown together with the label, so there is no gap when the
        // label is gone.
        holder.setGone(R.id.tv_temp_auth, !isTempAuth).setGone(R.id.space, !isTempAuth)
    }
}
