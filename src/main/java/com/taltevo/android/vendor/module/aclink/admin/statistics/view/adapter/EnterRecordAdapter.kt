/*
 * Renders face-recognition entry records. Each row shows the nickname, an enter-or-leave label,
 * and an authorization label joined to the formatted log time.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.aclink.rest.aclink.AclinkEnterStatus
import com.taltevo.aclink.rest.aclink.DoorAuthType
import com.taltevo.aclink.rest.aclink.FaceRecRecordDTO
import com.taltevo.android.vendor.module.aclink.R

import java.text.SimpleDateFormat
import java.util.Locale

class EnterRecordAdapter(dtos: ArrayList<FaceRecRecordDTO>):BaseQuickAdapter<FaceRecRecordDTO,BaseViewHolder>(R.layout.aclink_recycler_item_statistics_open_door_record,dtos){

    /**
     * The pattern prints year, month and day with Chinese unit characters, followed by a 24-hour
     * time. This one instance is reused for every bind.
     */
    private var formatter: SimpleDateFormat = SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA)

    override fun convert(holder: BaseViewHolder, item: FaceRecRecordDTO) {

        // A null nickName is bound as an empty string. Any enterStatus other than OUT, including
        // null, is shown as entering.
        holder.setText(R.id.name,item.nickName?:"")
                .setText(R.id.type,if(item.enterStatus == AclinkEnterStatus.OUT.code) "离开门禁" else "进入门禁")
                .setText(R.id.open_info,when{
                    // A non-null authType other than FOREVER counts as temporary, and a null
                    // authType falls through to unauthorized. In every branch, a null logTime is
                    // printed as the current time.
                    item.authType != null && item.authType != DoorAuthType.FOREVER.code -> {
                        "临时授权  |  ${formatter.format(item.logTime?:System.currentTimeMillis())}"
                    }
                    item.authType == DoorAuthType.FOREVER.code -> {
                        "常规授权  |  ${formatter.format(item.logTime?:System.currentTimeMillis())}"
                    }
                    else -> {
                        "未授权  |  ${formatter.format(item.logTime?:System.currentTimeMillis())}"
                    }
                })
    }

}
