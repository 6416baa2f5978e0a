/*
 * Binds door access entries into list rows, each showing the entry's name and its creation time to
 * the minute. A null name shows as blank, and a null creation time shows the current time. The row
 * layout is fixed in the constructor.
 */
package com.taltevo.android.vendor.module.aclink.admin.alarm.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.aclink.rest.aclink.DoorAccessDTO
import com.taltevo.android.vendor.module.aclink.R
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class OpenDoorAdapter : BaseQuickAdapter<DoorAccessDTO, BaseViewHolder> {

    companion object {
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
    }

    constructor(data: ArrayList<DoorAccessDTO>): super(R.layout.aclink_admin_recycler_item_open_door_record, data)

    override fun convert(holder: BaseViewHolder, item: DoorAccessDTO) {
        // The missing-value fallbacks mean convert never passes null to setText or to the
        // formatter.
        holder.setText(R.id.name, item.name ?: "")
            .setText(R.id.time,  dateFormat.format(item.createTime ?: Date(System.currentTimeMillis())))
    }

}
