/*
 * Binds door-open log entries to list rows. Each row shows the door name with the owner in
 * parentheses, a localized label for how the door was opened, the log time as "yyyy-MM-dd HH:mm",
 * and an authorization label. The constructor copies the given list into a mutable list for the
 * base adapter. convert runs for each bound row and reuses one shared formatter.
 */
package com.taltevo.android.vendor.module.aclink.main.setting.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.aclink.rest.aclink.AclinkLogDTO
import com.taltevo.aclink.rest.aclink.AclinkLogEventType
import com.taltevo.aclink.rest.aclink.DoorAuthType
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.R
import java.text.SimpleDateFormat
import java.util.Locale

class OpenDoorRecordAdapter(data: List<AclinkLogDTO>) : BaseQuickAdapter<AclinkLogDTO, BaseViewHolder>(R.layout.aclink_recycler_item_open_door_record, data.toMutableList()) {

    /**
     * Created once per adapter and reused for every row. Locale.US keeps the digits and layout the
     * same whatever the device locale is.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)

    override fun convert(holder: BaseViewHolder, item: AclinkLogDTO) {
        // An event code gets a label only when it is non-null and fromCode recognizes it. A
        // missing code, an unknown code, or a recognized type not listed below all give an empty
        // method label.
        val openDoorMethodTypeStr = if(item.eventType != null && AclinkLogEventType.fromCode(item.eventType) !=null){
              when(AclinkLogEventType.fromCode(item.eventType)){
                  AclinkLogEventType.PHONE_BLE_OPEN -> context.getString(R.string.aclink_open_by_bluetooth)

                  AclinkLogEventType.PHONE_QR_OPEN -> context.getString(R.string.aclink_open_by_qrcode)

                  AclinkLogEventType.PHONE_REMOTE_OPEN -> context.getString(R.string.aclink_open_by_remote)

                  AclinkLogEventType.BUTTON_OPEN -> context.getString(R.string.aclink_open_by_button)

                  AclinkLogEventType.FACE_OPEN -> context.getString(R.string.aclink_open_via_face)

                  AclinkLogEventType.CODE_OPEN -> context.getString(R.string.aclink_open_by_password)

                  AclinkLogEventType.CARD_OPEN -> context.getString(R.string.aclink_open_by_iccard)

                  AclinkLogEventType.NFC_OPEN -> context.getString(R.string.aclink_open_by_nfc)

                  else -> {
                      ""
                  }

              }
            }else{
                ""
            }

        // The door name is followed by "(owner)" only when an owner name is present, so door "Gate
        // 1" with owner "Owner" shows "Gate 1(Owner)". An owner without a door name shows nothing.
        holder.setText(R.id.tv_info, if(!Utils.isNullString(item.doorName)) item.doorName + (if(!Utils.isNullString(item.ownerName)) "(${item.ownerName})" else "") else "")
                .setText(R.id.tv_open_method, openDoorMethodTypeStr)
                .setText(R.id.tv_open_door_time, if(item.logTime!=null) dateFormat.format(item.logTime) else "")
                .setText(R.id.tv_auth_type, if(item.authType!=null)if(item.authType == DoorAuthType.FOREVER.code) R.string.aclink_regular_auth else R.string.aclink_temp_auth else R.string.aclink_unauth)
    }
}
