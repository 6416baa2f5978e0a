/*
 * Binds alarm records to rows in the same way as ResidentAdapter and reuses the resident item
 * layout, so it writes the same view ids. The label differs: when a photo ID exists it shows only
 * the face ID, with no name. Before the FACE comparison, a null record type is replaced by the QR
 * code. The rest of convert fills the time and status, loads the avatar for face records through
 * Glide and styles the risk badge by level.
 */
package com.taltevo.android.vendor.module.aclink.admin.alarm.adapter

import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.aclink.rest.aclink.anjufang.AclinkRecognitionAlarmDTO
import com.taltevo.aclink.rest.aclink.anjufang.AlarmLevel
import com.taltevo.aclink.rest.aclink.anjufang.AnjufangAlarmStatus
import com.taltevo.aclink.rest.aclink.anjufang.AnjufangRecordType
import com.taltevo.android.browser.utils.WebUrlUtils
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.vendor.module.aclink.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import timber.log.Timber

class VisitorAdapter(data: ArrayList<AclinkRecognitionAlarmDTO>) :
    BaseQuickAdapter<AclinkRecognitionAlarmDTO, BaseViewHolder>(
        R.layout.aclink_admin_recycler_item_resident,
        data
    ) {

    companion object {
        /**
         * This formatter belongs to this class alone and is shared by all its instances. It uses
         * the same minute-precision pattern as the resident list.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
    }

    override fun convert(holder: BaseViewHolder, item: AclinkRecognitionAlarmDTO) {
        // With a photo ID, the visitor's name is left out. Without one, the label is the name and
        // phone, and a null person gives two spaces followed by "()".
        holder.setText(
            R.id.user_id,
            if (item.person?.photoId != null)
                "人脸ID：${item.person?.photoId}"
            else
                "${item.person?.name ?: ""}  (${item.person?.phone ?: ""})"
        )
            .setText(
                R.id.warning_time,
                "预警时间：${dateFormat.format(item.createTime ?: Date(System.currentTimeMillis()))}"
            )
            .setText(
                R.id.warning_status,
                if ((item.status
                        ?: AnjufangAlarmStatus.UNHANDLE.code) == AnjufangAlarmStatus.DEALING.code
                ) "处理中" else "未核查"
            )

        val imageView = holder.getView<ImageView>(R.id.avatar)
        // A null record type becomes the QR code, and a null person makes isNullOrBlank true;
        // either way the avatar is hidden.
        if ((item.alarmRecordType ?: AnjufangRecordType.QR.code) == AnjufangRecordType.FACE.code && !item.person?.imgUrl.isNullOrBlank()) {
            imageView.visibility = View.VISIBLE
            val size =
                context.resources.getDimensionPixelSize(R.dimen.aclink_avatar_size_88)
            // Both dimensions carry the same pixel size, matching override(size) below so the
            // bitmap fits the square view.
            val url = WebUrlUtils.addParameter(
                WebUrlUtils.addParameter(item.person.imgUrl, "w", size.toString()),
                "h",
                size.toString()
            )
            Timber.i("$url, $size")
            // The placeholder also covers load failures. The transformed result is cached, then
            // cropped with 2dp rounded corners and decoded as RGB_565 to halve memory per pixel.
            Glide.with(context)
                .load(url)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.aclink_panel_face_recognition_placeholder)
                        .error(R.drawable.aclink_panel_face_recognition_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transform(
                            CenterCrop(),
                            RoundedCorners(DensityUtils.dp2px(context, 2f))
                        )
                        .override(size)
                        .format(DecodeFormat.PREFER_RGB_565)
                )
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView)
        } else {
            // Rows are recycled, so a non-face item must hide the avatar or it would show a stale
            // photo.
            imageView.visibility = View.GONE
        }

        // MIDDLE and HIGH get their own badges, and every other level, null included, gets the low
        // badge. Setting text, color and background in every branch restyles recycled rows fully.
        if (item.level == AlarmLevel.MIDDLE.code) {
            holder.setText(R.id.risk_status, "中风险")
                .setTextColor(R.id.risk_status, ContextCompat.getColor(context, R.color.aclink_orange))
                .setBackgroundResource(
                    R.id.risk_status,
                    R.drawable.aclink_admin_alarm_status_medium_bg
                )
        } else if (item.level == AlarmLevel.HIGH.code) {
            holder.setText(R.id.risk_status, "高风险")
                .setTextColor(R.id.risk_status, ContextCompat.getColor(context, R.color.sdk_color_red))
                .setBackgroundResource(R.id.risk_status, R.drawable.aclink_admin_alarm_status_high_bg)
        } else {
            holder.setText(R.id.risk_status, "低风险")
                .setTextColor(R.id.risk_status, ContextCompat.getColor(context, R.color.sdk_color_106))
                .setBackgroundResource(
                    R.id.risk_status,
                    R.drawable.aclink_admin_alarm_status_low_bg
                )
        }
    }

}
