/*
 * Binds each door authorization to a list row that shows its owner, its door name and a
 * temporary-auth marker. For community-owned entries, the owner line starts with a project tag in
 * orange, followed by the owner name. Other entries show the plain owner name. Null names become
 * empty text.
 */
package com.taltevo.android.vendor.module.aclink.main.qrcode.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO
import com.taltevo.aclink.rest.aclink.DoorAuthType
import com.taltevo.android.vendor.module.aclink.R

/**
 * The incoming list is copied by toMutableList, so later changes to the caller's list do not reach
 * the adapter.
 */
class QRCodeKeyAdapter(data: List<DoorAuthLiteDTO>) : BaseQuickAdapter<DoorAuthLiteDTO, BaseViewHolder>(R.layout.aclink_recycler_item_qr_to_ac, data.toMutableList()) {
    override fun convert(holder: BaseViewHolder, item: DoorAuthLiteDTO) {
        if (item.ownerType==AclinkValueOwnerType.COMMUNITY.code){
            holder.setText(R.id.tv_company,SpannableStringBuilder().let { spannableStringBuilder ->
                val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context,R.color.sdk_color_orange))
                val spanStart = spannableStringBuilder.length
                spannableStringBuilder.append(context.getString(R.string.aclink_qrcode_project_tag))
                // INCLUSIVE_EXCLUSIVE covers only the tag's characters, and the owner name
                // appended next lands at the span's end, so it stays uncolored.
                spannableStringBuilder.setSpan(colorSpan,spanStart,spannableStringBuilder.length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.append(item.ownerName?:"")
                return@let SpannedString(spannableStringBuilder)
            })
        }else{
            holder.setText(R.id.tv_company,item.ownerName?:"")
        }
        // tv_temp_auth is hidden when authType is null or the FOREVER code, and shown for any
        // other type.
        holder.setText(R.id.tv_name,item.doorName?:"")
            .setGone(R.id.tv_temp_auth,item.authType==null||item.authType==DoorAuthType.FOREVER.code)
    }
}
