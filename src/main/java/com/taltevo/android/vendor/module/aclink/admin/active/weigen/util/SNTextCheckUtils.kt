/*
 * Shares one TextWatcher across every given field and, after any edit, tells the listener whether
 * all fields hold non-blank text. Nothing is reported at construction or before
 * setOnCompleteListener, so the first report comes with the first edit after the listener is set.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.weigen.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/**
 * Watches the serial-number field (first) and the other required fields of a Weigen 500
 * activation and reports, on every change, whether all of them are filled in; the caller checks
 * the serial's format itself.
 */
class SNTextCheckUtils(vararg views: TextView) {

    interface OnCompleteListener {
        fun isComplete(complete: Boolean)
    }

    private val fields: List<TextView> = views.filterNotNull()
    private var listener: OnCompleteListener? = null

    init {
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Every field is checked, not just the edited one. Clearing one field, or leaving
                // only spaces in it, reports false even if the others are filled.
                listener?.isComplete(fields.all { it.text.toString().trim().isNotEmpty() })
            }
        }
        fields.forEach { it.addTextChangedListener(watcher) }
    }

    fun setOnCompleteListener(listener: OnCompleteListener) {
        this.listener = listener
    }
}
