/*
 * Lists the communities that DataRepository returns for the given context as checkable rows.
 * Selection is kept in a caller-owned SparseBooleanArray keyed by adapter position.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.adapter

import android.content.Context
import android.util.SparseBooleanArray

import androidx.appcompat.widget.AppCompatCheckedTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.model.ChooseModel
import com.taltevo.android.vendor.module.aclink.admin.statistics.DataRepository

/**
 * The item list is loaded from DataRepository once, in the superclass constructor call.
 */
class CommunityAdapter(context:Context,private val itemStateArray: SparseBooleanArray):BaseQuickAdapter<ChooseModel,BaseViewHolder>(R.layout.aclink_recycler_item_community,DataRepository.getAllCommunities(context)) {
    override fun convert(holder: BaseViewHolder, item: ChooseModel) {
        holder.setText(R.id.text,item.name)
        // Checked state is looked up by adapterPosition, so the array's keys must match positions
        // in this adapter's data. A missing key yields false, which leaves the row unchecked.
        holder.getView<AppCompatCheckedTextView>(R.id.text).isChecked = itemStateArray.get(holder.adapterPosition)
    }
}
