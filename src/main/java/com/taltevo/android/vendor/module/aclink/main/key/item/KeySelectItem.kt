/*
 * Builds one pick-from-list form row in code. The row never shows choices itself; it only forwards
 * taps to the listener set through setSelectListener. Whoever listens writes the picked value back
 * through the content setter, and the row then shows it. bindData sets the label and the starting
 * value.
 */
package com.taltevo.android.vendor.module.aclink.main.key.item

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.taltevo.aclink.rest.aclink.AclinkFormTitlesDTO

/**
 * A custom form field of the visitor authorization that the user picks from a list: a red "*"
 * when the field is required, the field name, and the picked value. Tapping the row asks the
 * select listener to open the choice screen.
 */
class KeySelectItem(private val context: Context, val data: AclinkFormTitlesDTO) {
    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun interface SelectListener {
        fun onSelect()
    }

    /**
     * Null until setSelectListener runs. Taps before that are ignored by the safe call in the
     * row's click listener.
     */
    private var selectListener: SelectListener? = null
    private val sign = TextView(context).apply {
        text = "*"
        setTextColor(Color.parseColor("#F5515F"))
    }
    private val name = TextView(context).apply { setTextColor(Color.parseColor("#333333")) }
    private val value = TextView(context).apply {
        gravity = Gravity.END
        setTextColor(Color.parseColor("#333333"))
    }
    private val itemView = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(sign)
        addView(name)
        addView(value, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        setOnClickListener { selectListener?.onSelect() }
    }

    val view: View
        get() = itemView

    fun setSelectListener(listener: SelectListener) {
        selectListener = listener
    }

    /** The field name and the value it starts with. */
    fun bindData(key: String?, content: String?) {
        name.text = key
        // The hint shows the field name whenever the value view is empty, that is, while nothing
        // is picked.
        value.hint = key
        value.text = content
    }

    fun hiddenOrShowSign(show: Boolean) {
        // INVISIBLE keeps the mark's width, so names line up with or without it.
        sign.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /** The picked value. */
    var content: String
        get() = value.text.toString()
        set(text) {
            // Setting a non-empty text hides the hint; an empty string shows the hint again.
            value.text = text
        }
}
