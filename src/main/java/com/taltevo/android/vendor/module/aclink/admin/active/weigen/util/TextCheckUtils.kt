/*
 * Shares one TextWatcher across the given fields and, after each edit, passes the listener the
 * result of isComplete(). No report is made at construction, so a screen must set its initial
 * state itself.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.weigen.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/**
 * Watches the text of the given fields and reports, on every change, whether all of them are
 * filled in (ignoring surrounding spaces).
 */
class TextCheckUtils(vararg views: TextView) {

    interface OnCompleteListener {
        fun isComplete(isFinish: Boolean)
    }

    private val fields: List<TextView> = views.filterNotNull()
    private var listener: OnCompleteListener? = null

    init {
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                listener?.isComplete(isComplete())
            }
        }
        fields.forEach { it.addTextChangedListener(watcher) }
    }

    /**
     * A field holding only spaces counts as empty, and an empty field list counts as complete.
     */
    private fun isComplete(): Boolean = fields.all { it.text.toString().trim().isNotEmpty() }

    fun setOnCompleteListener(listener: OnCompleteListener) {
        this.listener = listener
    }
}
