/*
 * Renders door-open log entries into the same row layout as EnterRecordAdapter. Each row gets the
 * user name, an authorization label derived from authType, and an open-method label chosen by
 * eventType followed by the formatted log time.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.aclink.rest.aclink.AclinkLogDTO
import com.taltevo.aclink.rest.aclink.AclinkLogEventType
import com.taltevo.aclink.rest.aclink.DoorAuthType
import com.taltevo.android.vendor.module.aclink.R

import java.text.SimpleDateFormat
import java.util.Locale

class OpenDoorAdapter(dtos: ArrayList<AclinkLogDTO>):BaseQuickAdapter<AclinkLogDTO,BaseViewHolder>(R.layout.aclink_recycler_item_statistics_open_door_record,dtos) {

    private var formatter: SimpleDateFormat = SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA)
    override fun convert(holder: BaseViewHolder, item: AclinkLogDTO) {

        // A null userName is bound as an empty string, so the row shows no name.
        holder.setText(R.id.name,item.userName?:"")
                .setText(R.id.type,if(item.authType != null)
                when(item.authType){
                    // A null authType shows as unauthorized and FOREVER shows as regular; any
                    // other non-null code shows as temporary.
                    DoorAuthType.FOREVER.code ->"常规授权"
                    else ->  "临时授权"
                } else "未授权" )
                .setText(R.id.open_info,
                        when {
            // eventType is checked in order against six open methods. A null logTime prints the
            // current time. An event type matching none of them sets the text to empty, with no
            // time shown.
            item.eventType == AclinkLogEventType.PHONE_BLE_OPEN.code -> "蓝牙开门  |  ${formatter.format(item.logTime?:System.currentTimeMillis())}"
            item.eventType == AclinkLogEventType.PHONE_QR_OPEN.code -> "二维码开门  |  ${formatter.format(item.logTime?:System.currentTimeMillis())}"
            item.eventType == AclinkLogEventType.PHONE_REMOTE_OPEN.code -> "远程开门  |  ${formatter.format(item.logTime?:System.currentTimeMillis())}"
            item.eventType == AclinkLogEventType.BUTTON_OPEN.code -> "物理按钮开门  |  ${formatter.format(item.logTime?:System.currentTimeMillis())}"
            item.eventType == AclinkLogEventType.FACE_OPEN.code -> "人脸开门  |  ${formatter.format(item.logTime?:System.currentTimeMillis())}"
            item.eventType == AclinkLogEventType.CODE_OPEN.code -> "密码开门  |  ${formatter.format(item.logTime?:System.currentTimeMillis())}"
                            else -> ""
                })
    }
}
