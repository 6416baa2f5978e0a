/*
 * Binds door QR keys to list rows, giving each row one of four background colors by its position
 * and showing the door name, the owner and a temporary-auth marker.
 */
package com.taltevo.android.vendor.module.aclink.main.qrcode.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.aclink.rest.aclink.DoorAccessQRKeyDTO
import com.taltevo.aclink.rest.aclink.DoorAuthType
import com.taltevo.android.vendor.module.aclink.R

class QRCodeListAdapter(data: ArrayList<DoorAccessQRKeyDTO>) : BaseQuickAdapter<DoorAccessQRKeyDTO, BaseViewHolder>(R.layout.aclink_recycler_item_qr, data) {

    private val resIds = listOf(
            R.drawable.aclink_bg_bluetooth_item_blue_flat_with_shadow,
            R.drawable.aclink_bg_bluetooth_item_green_flat_with_shadow,
            R.drawable.aclink_bg_bluetooth_item_purple_flat_with_shadow,
            R.drawable.aclink_bg_bluetooth_item_orange_flat_with_shadow
    )

    /**
     * Colors cycle by adapter position modulo 4: position 5 gives 5 rem 4 = 1, which is the green
     * background.
     */
    override fun convert(holder: BaseViewHolder, item: DoorAccessQRKeyDTO) {
        /**
         *      0: blue
         *      1: green
         *      2: purple
         *      3: orange
         */
        holder.itemView.setBackgroundResource(resIds[holder.adapterPosition.rem(4)])
        // The display name is used unless it is null or blank, in which case doorName is used. The
        // owner row is hidden when ownerName is null or blank.
        holder.setText(R.id.tv_door_name, if (item.doorDisplayName.isNullOrBlank()) item.doorName else item.doorDisplayName)
                .setText(R.id.tv_company_name, item.ownerName ?: "")
                .setGone(R.id.tv_company_name, item.ownerName.isNullOrBlank())
                .setGone(R.id.tv_temp_auth, (item.authType == null || item.authType == DoorAuthType.FOREVER.code))
    }

}
