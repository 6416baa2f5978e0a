/*
 * Shows camera labels in a list, copying the given list into a mutable one for the adapter and
 * shortening long names.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.aclink.rest.aclink.AclinkCameraLabelDTO
import com.taltevo.android.vendor.module.aclink.R

class SearchMonitorLabelAdapter (data: List<AclinkCameraLabelDTO>) : BaseQuickAdapter<AclinkCameraLabelDTO, BaseViewHolder>(R.layout.aclink_admin_monitor_list_item_search_tag, data.toMutableList()) {
    override fun convert(holder: BaseViewHolder, item: AclinkCameraLabelDTO) {
        // A null or empty name still sets empty text, so a reused row never shows an earlier
        // label.
        if (TextUtils.isEmpty(item.name)) {
            holder.setText(R.id.tv_name, "")
        } else {
            var name = item.name
            // A name over 16 characters keeps its first 16 and ends in "...", so a 20-character
            // name becomes 16 + 3 = 19 characters.
            if (name.length > 16) name = item.name.replaceRange(16, item.name.length, "...")
            holder.setText(R.id.tv_name, name)
        }
    }
}
