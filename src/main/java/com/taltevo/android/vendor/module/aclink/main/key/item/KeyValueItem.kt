/*
 * Builds a standalone key/value row view: the layout is inflated once on first use, and bindData
 * fills its two text views.
 */
package com.taltevo.android.vendor.module.aclink.main.key.item

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.taltevo.android.vendor.module.aclink.R

class KeyValueItem(private val context: Context) {
  private val itemView by lazy {
    LayoutInflater.from(context).inflate(R.layout.aclink_item_key_value, null)
  }

  fun bindData(key: String?, value: String?) {
    // A null key leaves the row untouched; a null or empty value shows the aclink_null string
    // instead.
    if (key == null) return
    itemView.findViewById<TextView>(R.id.tv_keyname).text = key
    itemView.findViewById<TextView>(R.id.tv_value).text = if (TextUtils.isEmpty(value)) context.getString(R.string.aclink_null) else value
  }

  val view: View
    get() = itemView
}
