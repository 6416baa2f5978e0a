/*
 * Binds each AclinkRecognitionAlarmDTO in the list to one row of the resident alarm layout.
 * BaseQuickAdapter calls convert once for each bound position, passing the row holder and that
 * position's item. convert writes the person label, the formatted alarm time and the handling
 * status. It then loads a face photo with Glide for face-type records only, and finally styles the
 * risk badge by alarm level. Each branch writes every view it touches, so a recycled row keeps
 * nothing from the item it showed before.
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

class ResidentAdapter(data: ArrayList<AclinkRecognitionAlarmDTO>) :
    BaseQuickAdapter<AclinkRecognitionAlarmDTO, BaseViewHolder>(
        R.layout.aclink_admin_recycler_item_resident,
        data
    ) {

    companion object {
        /**
         * One formatter is shared by every instance of this adapter. It gives minute-precision
         * text in year-month-day, 24-hour hour:minute form.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
    }

    override fun convert(holder: BaseViewHolder, item: AclinkRecognitionAlarmDTO) {
        // When photoId is set, the label is the name plus the face ID in parentheses; otherwise it
        // is the name plus the phone. Null fields become empty strings, so a null person gives two
        // spaces followed by "()".
        holder.setText(
            R.id.user_id,
            if (item.person?.photoId != null)
                "${item.person?.name ?: ""}  (人脸ID：${item.person?.photoId})"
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
        // isNullOrBlank is true for a null person as well, so the avatar appears only for FACE
        // records that carry a non-blank image URL.
        if (item.alarmRecordType == AnjufangRecordType.FACE.code && !item.person?.imgUrl.isNullOrBlank()) {
            imageView.visibility = View.VISIBLE
            val size =
                context.resources.getDimensionPixelSize(R.dimen.aclink_avatar_size_88)
            // The avatar dimension in pixels goes into both the w and the h parameters. The same
            // size is passed to override below, so the requested image and the decoded bitmap
            // match the view.
            val url = WebUrlUtils.addParameter(
                WebUrlUtils.addParameter(item.person.imgUrl, "w", size.toString()),
                "h",
                size.toString()
            )
            Timber.i("$url, $size")
            // The placeholder also serves as the error image. RESOURCE caches the transformed
            // result on disk. CenterCrop runs before the 2dp RoundedCorners. RGB_565 uses 2 bytes
            // per pixel instead of 4.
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
            // Hiding is needed because rows are recycled; without it, a non-face item would show
            // the avatar of the item last bound to this row.
            imageView.visibility = View.GONE
        }

        // MIDDLE gives the orange medium badge and HIGH the red high badge. Any other level, null
        // included, falls to the low badge. Each branch sets text, color and background together.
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
