/*
 * Binds door-access entries into a list of checkable text rows. Each row's checked flag comes from
 * a SparseBooleanArray that the caller owns, keyed by row position. The caller changes selection
 * by toggling that array and rebinding rows.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.adapter

import android.util.SparseBooleanArray

import androidx.appcompat.widget.AppCompatCheckedTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.aclink.rest.aclink.DoorAccessDTO
import com.taltevo.android.vendor.module.aclink.R

class AccessControlAdapter(items:MutableList<DoorAccessDTO>,private val itemStateArray:SparseBooleanArray):BaseQuickAdapter<DoorAccessDTO,BaseViewHolder>(R.layout.aclink_recycler_item_access_control,items) {
    override fun convert(holder: BaseViewHolder, item: DoorAccessDTO) {
        holder.setText(R.id.text,item.name)
        // Any position never set in the array reads as false, so that row shows unchecked.
        holder.getView<AppCompatCheckedTextView>(R.id.text).isChecked = itemStateArray.get(holder.layoutPosition)
    }
}
