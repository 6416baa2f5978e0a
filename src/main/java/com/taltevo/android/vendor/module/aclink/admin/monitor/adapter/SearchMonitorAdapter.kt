/*
 * Binds each camera record to a row of the monitor search results, showing its name, its owner
 * name and a center-cropped picture.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.aclink.rest.aclink.AclinkCameraVideoDTO
import com.taltevo.android.vendor.module.aclink.R

class SearchMonitorAdapter (data: ArrayList<AclinkCameraVideoDTO>): BaseQuickAdapter<AclinkCameraVideoDTO, BaseViewHolder>(R.layout.aclink_admin_monitor_list_item_search, data) {
    override fun convert(holder: BaseViewHolder, item: AclinkCameraVideoDTO) {
        holder.setText(R.id.name, item.name?:"")
        holder.setText(R.id.owner_name, item.ownerName?:"")
        // A null picture URL becomes an empty string, and the placeholder icon fills the image
        // view while loading.
        Glide.with(context).load(item.picUrl?:"")
                .placeholder(R.drawable.uikit_default_icon)
                .centerCrop()
                .into(holder.getView<ImageView>(R.id.image))
    }

}
