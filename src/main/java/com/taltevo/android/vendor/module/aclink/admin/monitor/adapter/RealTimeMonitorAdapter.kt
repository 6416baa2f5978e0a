/*
 * Binds each camera record to a card in the real-time monitor list. For each row, convert fills in
 * the camera name, the owner name and the link status text, and hides each view whose value is
 * missing. It then uses Glide to load the camera picture at the card's pixel size.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.aclink.rest.aclink.AclinkCameraVideoDTO
import com.taltevo.aclink.rest.aclink.monitor.StatusType
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.R
import timber.log.Timber

class RealTimeMonitorAdapter (data: ArrayList<AclinkCameraVideoDTO>): BaseQuickAdapter<AclinkCameraVideoDTO, BaseViewHolder>(R.layout.aclink_admin_monitor_real_time_adapter, data) {
    override fun convert(holder: BaseViewHolder, item: AclinkCameraVideoDTO) {
        // Each text is set even when its view is hidden, so a reused holder never shows the
        // previous camera's value. The gap view is removed when there is no owner name. The status
        // shows only when StatusType.fromCode maps its code.
        holder.setText(R.id.camera_name, item.name?:"")
                .setVisible(R.id.camera_name, !Utils.isNullString(item.name))
                .setText(R.id.owner_name, item.ownerName?:"")
                .setVisible(R.id.owner_name, !Utils.isNullString(item.ownerName))
                .setGone(R.id.gap, Utils.isNullString(item.ownerName))
                .setText(R.id.link_status, if (item.status != null && StatusType.fromCode(item.status) != null) StatusType.fromCode(item.status).description else "" )
                .setVisible(R.id.link_status, item.status != null && StatusType.fromCode(item.status) != null)
        // Request the picture at the card's size: screen width minus margins, 16:9
        val width = DensityUtils.displayWidth(context) - DensityUtils.dp2px(context, 40f)
        // For example, a 1080 px screen at density 3 gives 1080 - 120 = 960 px wide, and 960 * 9 /
        // 16 = 540 px high; integer division drops any remainder.
        val height =  width * 9 / 16
        Timber.i("$width, $height")
        // The size is appended as extra query parameters joined with &. RGB_565 decoding takes
        // half the memory per pixel of ARGB_8888, and the corners are rounded after center
        // cropping.
        Glide.with(context).load("${item.picUrl?:""}&w=$width&h=$height")
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.drawable.aclink_monitor_default_bg)
                .transform(CenterCrop(), RoundedCorners(DensityUtils.dp2px(context, 12f)))
                .into(holder.getView<ImageView>(R.id.image))

    }

}
