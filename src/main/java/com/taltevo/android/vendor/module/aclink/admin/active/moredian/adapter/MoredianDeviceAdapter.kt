/*
 * Adapter that fills a two-column key/value row for each door access record, with the name in
 * tv_keyname and the hardware id in tv_value.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.aclink.rest.aclink.DoorAccessDTO
import com.taltevo.android.vendor.module.aclink.R

class MoredianDeviceAdapter(data: ArrayList<DoorAccessDTO>) : BaseQuickAdapter<DoorAccessDTO, BaseViewHolder>(R.layout.aclink_item_key_value, data) {
    override fun convert(holder: BaseViewHolder, item: DoorAccessDTO) {
        // A null name or hardware id is shown as blank text.
        holder.setText(R.id.tv_keyname, item.name ?: "")
            .setText(R.id.tv_value, item.hardwareId ?: "")
    }
}
