/*
 * Binds each FacialRecognitionPhotoByUserDTO to a community list row showing a coloured tag, the
 * owner name, the upload day of the first photo and, for a rejected first photo, a red failure
 * badge. convert first reduces the record to a status code, then sets the row views from that code
 * and from the first entry of listPhoto. The companion's date format and tag list are shared by
 * every row.
 */
package com.taltevo.android.vendor.module.aclink.main.face.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.aclink.rest.aclink.AclinkPhotoStatus
import com.taltevo.aclink.rest.aclink.FacialRecognitionPhotoByUserDTO
import com.taltevo.android.vendor.module.aclink.R
import java.text.SimpleDateFormat
import java.util.Locale

class FaceCommunityAdapter(data: MutableList<FacialRecognitionPhotoByUserDTO>)
    : BaseQuickAdapter<FacialRecognitionPhotoByUserDTO, BaseViewHolder>(R.layout.aclink_recycler_item_face_community, data) {

    companion object {
        private const val FAIL = 0

        private const val SUCCESS = 1

        private const val OTHER = 1

        /**
         * Day-precision stamp with dots as separators, shared by all rows.
         */
        private val format = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)

        /**
         * Tag backgrounds cycle by row position: position 6 gives 6 % 4 = 2, the orange tag.
         */
        private val resIds = listOf(
                R.drawable.aclink_face_list_tag_blue,
                R.drawable.aclink_face_list_tag_green,
                R.drawable.aclink_face_list_tag_orange,
                R.drawable.aclink_face_list_tag_purple
        )
    }

    override fun convert(holder: BaseViewHolder, item: FacialRecognitionPhotoByUserDTO) {

        // No photo counts as OTHER; otherwise the first photo decides between SUCCESS and FAIL
        val status = if (item.listPhoto.isNullOrEmpty()) OTHER else if (item.listPhoto!![0]?.status
                        ?: AclinkPhotoStatus.INVALID.code == AclinkPhotoStatus.AUDITSUCCEESSED.code) SUCCESS else FAIL

        holder
                .setBackgroundResource(R.id.iv_tag, resIds[holder.adapterPosition % 4])
                .setText(R.id.tv_address, item.ownerName ?: "")

        if (item.listPhoto.isNullOrEmpty()) {
            holder.setGone(R.id.tv_upload_time, true)
        } else {
            // The label is followed by the first photo's creation day; a missing createTime falls
            // back to the current time.
            holder
                    .setText(R.id.tv_upload_time, "上传时间: " + format.format(item.listPhoto?.get(0)?.createTime?.time
                            ?: System.currentTimeMillis()))
                    .setVisible(R.id.tv_upload_time, true)
        }

        // SUCCESS and OTHER share the value 1, so both a passed first photo and an empty photo
        // list hide the status badge.
        if (status == 1) {
            holder.setGone(R.id.tv_upload_status, true)
        } else {
            // Reached only with FAIL, so each choice below takes its failure value: the failure
            // text, red text colour, red background and fail icon.
            holder
                    .setGone(R.id.tv_upload_status, false)
                    .setText(R.id.tv_upload_status, if (status == 1) "正常" else "上传失败")
                    .setTextColor(R.id.tv_upload_status, if (status == 1) ContextCompat.getColor(context, R.color.sdk_color_black_light) else ContextCompat.getColor(context, R.color.sdk_color_red))
                    .setBackgroundResource(R.id.tv_upload_status, if (status == 1) R.drawable.aclink_icon_circle_gray_success else R.drawable.aclink_icon_circle_red_fail)

            holder.getView<TextView>(R.id.tv_upload_status).setCompoundDrawablesWithIntrinsicBounds(if (status == 1) R.drawable.aclink_face_upload_success_icon else R.drawable.aclink_face_upload_fail_icon, 0, 0, 0)
        }
    }
}
