/*
 * Binds each door-access card authorization to a list row. Each row shows the authorization's
 * name, a failure marker when the card has not synced successfully, and the owner name. For
 * community owners, the owner name is prefixed with an orange tag.
 */
package com.taltevo.android.vendor.module.aclink.main.iccard.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.CardSyncStatusEnum
import com.taltevo.aclink.rest.aclink.DoorAccessCardAuthDTO
import com.taltevo.android.vendor.module.aclink.R

class ICCardAuthAdapter(data: ArrayList<DoorAccessCardAuthDTO>) :
    BaseQuickAdapter<DoorAccessCardAuthDTO, BaseViewHolder>(
        R.layout.aclink_recycler_item_ic_card_auth, data
    ) {

    override fun convert(holder: BaseViewHolder, item: DoorAccessCardAuthDTO) {
        // Any sync status other than the SUCCESS code, null included, makes the failure marker
        // visible.
        holder.setText(R.id.tv_name, item.name ?: "")
            .setVisible(R.id.tv_failure,item.cardSyncStatus != CardSyncStatusEnum.SUCCESS.code)
        if (AclinkValueOwnerType.COMMUNITY.code == item.ownerType) {
            holder.setText(R.id.tv_company, SpannedString(SpannableStringBuilder().also {
                val color = ContextCompat.getColor(context, R.color.sdk_color_orange)
                // Arguments run left to right: the start is read as 0 before the tag is appended,
                // and the end is the length after appending it. A 4-character tag is therefore
                // colored over 0 to 4, and the exclusive end keeps the owner name appended next
                // uncolored.
                it.setSpan(ForegroundColorSpan(color), it.length,
                    it.append(context.getString(R.string.aclink_qrcode_project_tag)).length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                it.append(item.ownerName ?: "")
            }))
        } else {
            holder.setText(R.id.tv_company, item.ownerName ?: "")
        }
    }
}
