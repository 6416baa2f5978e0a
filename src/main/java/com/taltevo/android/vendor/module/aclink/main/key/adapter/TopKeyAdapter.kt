/*
 * Renders door authorizations in the top-key row layout, with DraggableModule adding drag support;
 * each bind shows the door name and owner name.
 */
package com.taltevo.android.vendor.module.aclink.main.key.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO
import com.taltevo.android.vendor.module.aclink.R

class TopKeyAdapter(data: MutableList<DoorAuthLiteDTO>) :
    BaseQuickAdapter<DoorAuthLiteDTO, BaseViewHolder>(R.layout.aclink_recycler_item_top_key, data),
    DraggableModule {
    override fun convert(holder: BaseViewHolder, item: DoorAuthLiteDTO) {
        // Null names are shown as empty text so a reused row is always overwritten.
        holder.setText(R.id.tv_ac_name, item.doorName ?: "")
            .setText(R.id.tv_company_name, item.ownerName ?: "")
    }
}
