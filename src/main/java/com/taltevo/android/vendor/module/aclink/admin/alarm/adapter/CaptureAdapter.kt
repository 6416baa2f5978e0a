/*
 * Binds capture records into list rows. Each row shows the device name and the person's name, with
 * the name row hidden when the name is null or empty. The creation time falls back to the current
 * time, and the photo is loaded through Glide as a small center-cropped, rounded thumbnail. The
 * row layout is fixed in the constructor, and convert runs once per bound item.
 */
package com.taltevo.android.vendor.module.aclink.admin.alarm.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.aclink.rest.aclink.anjufang.AclinkRecognitionRecordDTO
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.vendor.module.aclink.R
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class CaptureAdapter:BaseQuickAdapter<AclinkRecognitionRecordDTO,BaseViewHolder> {

    companion object {
        /**
         * Shared by all adapter instances; rows show time to the minute only.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
    }

    constructor(data: ArrayList<AclinkRecognitionRecordDTO>): super(R.layout.aclink_admin_recycler_item_capture_record, data)

    override fun convert(holder: BaseViewHolder, item: AclinkRecognitionRecordDTO) {
        // The label prefixes are always written, so a null device name still shows the "device:"
        // prefix with nothing after it.
        holder.setText(R.id.device_name,"设备："+(item.deviceName ?: ""))
            .setText(R.id.user_name,"姓名："+(item.person?.name ?: ""))
            .setGone(R.id.user_name,item.person?.name.isNullOrEmpty())
            .setText(R.id.time,  dateFormat.format(item.createTime ?: Date(System.currentTimeMillis())))
        // The dimension is read in pixels and passed to override, so Glide decodes a square bitmap
        // of that size instead of the full image.
        val dimen = context.resources.getDimensionPixelSize(R.dimen.aclink_photo_size_56)
        // A null imgUrl is loaded as an empty string, so the same default icon serves as
        // placeholder and error image. Only the transformed thumbnail is cached on disk. RGB_565
        // uses 2 bytes per pixel instead of the 4 of ARGB_8888, at the cost of the alpha channel.
        Glide.with(context)
            .load(item.imgUrl ?: "")
            .apply(RequestOptions()
                .transform(
                    CenterCrop(),
                    RoundedCorners(DensityUtils.dp2px(context, 2F))
                )
                .placeholder(R.drawable.uikit_default_icon)
                .error(R.drawable.uikit_default_icon)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(dimen).format(DecodeFormat.PREFER_RGB_565)
            )
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.getView<ImageView>(R.id.photo))
    }
}
