/*
 * Renders door authorizations as common-key rows, putting the door name and owner name into the
 * row layout each time BaseQuickAdapter binds an item.
 */
package com.taltevo.android.vendor.module.aclink.main.key.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO
import com.taltevo.android.vendor.module.aclink.R

class CommonKeyAdapter(data: MutableList<DoorAuthLiteDTO>) :
    BaseQuickAdapter<DoorAuthLiteDTO, BaseViewHolder>(
        R.layout.aclink_recycler_item_common_key,
        data
    ) {
    override fun convert(holder: BaseViewHolder, item: DoorAuthLiteDTO) {
        // Null names become empty text so recycled rows don't keep old values.
        holder
            .setText(R.id.tv_ac_name, item.doorName ?: "")
            .setText(R.id.tv_company_name, item.ownerName ?: "")
    }
}
