/*
 * Binds temporary door-authorization records to list rows. Each row shows the target door, the
 * grantee's nickname, the start of the validity window as "yyyy-MM-dd HH:mm", and a status text
 * with a matching color.
 */
package com.taltevo.android.vendor.module.aclink.main.setting.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.aclink.rest.aclink.DoorAuthDTO
import com.taltevo.aclink.rest.aclink.DoorAuthStatus
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.R
import java.text.SimpleDateFormat
import java.util.Locale

class TempAuthRecordAdapter(data: List<DoorAuthDTO>) : BaseQuickAdapter<DoorAuthDTO, BaseViewHolder>(R.layout.aclink_recycler_item_temp_auth_record, data.toMutableList()) {

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)

    override fun convert(holder: BaseViewHolder, item: DoorAuthDTO) {
        // A missing door name is passed as an empty string, so the format resource still renders
        // its fixed text.
        holder.setText(R.id.tv_door_name, context.getString(R.string.aclink_authorize_door_to, if(Utils.isNullString(item.doorName)) "" else item.doorName))
                .setText(R.id.tv_status, when (item.status) {
                    // A null status shows no text. Only the VALID code reads as valid, and every
                    // other code reads as invalid.
                    null -> ""
                    DoorAuthStatus.VALID.code -> context.getString(R.string.aclink_valid)
                    else -> context.getString(R.string.aclink_invalid)
                })
                .setTextColor(R.id.tv_status, when (item.status) {
                    // Null and valid statuses share the gray color, so only an invalid record
                    // stands out in orange.
                    null -> ContextCompat.getColor(holder.itemView.context, R.color.sdk_color_gray_light)
                    DoorAuthStatus.VALID.code -> ContextCompat.getColor(holder.itemView.context, R.color.sdk_color_gray_light)
                    else -> ContextCompat.getColor(holder.itemView.context, R.color.sdk_color_orange)
                })
                .setText(R.id.tv_nick_name, context.getString(R.string.aclink_authorize_to, if(Utils.isNullString(item.nickname)) "" else item.nickname))
                .setText(R.id.tv_create_time, if(item.validFromMs!=null) dateFormat.format(item.validFromMs) else "")

    }
}
