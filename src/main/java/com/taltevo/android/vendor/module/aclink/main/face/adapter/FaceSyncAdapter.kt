/*
 * Binds each AesUserKeyDTO to a sync row: door name, owner name, and a status dot plus failure
 * label driven by syncStatus.
 */
package com.taltevo.android.vendor.module.aclink.main.face.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.aclink.rest.aclink.AclinkPhotoSyncErrorCode
import com.taltevo.aclink.rest.aclink.AesUserKeyDTO
import com.taltevo.android.vendor.module.aclink.R
import java.util.ArrayList

class FaceSyncAdapter(data: ArrayList<AesUserKeyDTO>) : BaseQuickAdapter<AesUserKeyDTO, BaseViewHolder>(R.layout.aclink_recycler_item_async, data) {
    override fun convert(holder: BaseViewHolder, item: AesUserKeyDTO) {
        // Any syncStatus other than SUCCESS's code shows tv_failure and a grey dot; only an exact
        // match hides the label and gets the theme-coloured dot.
        holder
                .setText(R.id.tv_name, item.doorName ?: "")
                .setText(R.id.tv_company, item.ownerName ?: "")
                .setVisible(R.id.tv_failure, item.syncStatus != AclinkPhotoSyncErrorCode.SUCCESS.code)
                .setBackgroundResource(R.id.view_status,
                        if (item.syncStatus == AclinkPhotoSyncErrorCode.SUCCESS.code) R.drawable.aclink_shape_circle_theme else R.drawable.aclink_shape_circle_gray)
    }
}
