/*
 * Builds one editable form row in code and exposes its root view for a form to add. The caller
 * sets the label and starting text with bindData and the required mark with hiddenOrShowSign, then
 * reads the typed text back through content. data keeps the field description the row was made
 * for.
 */
package com.taltevo.android.vendor.module.aclink.main.key.item

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.taltevo.aclink.rest.aclink.AclinkFormTitlesDTO

/**
 * A custom form field of the visitor authorization that the user types in: a red "*" when the
 * field is required, the field name, and the input.
 */
class KeyEditItem(private val context: Context, val data: AclinkFormTitlesDTO) {
    private val sign = TextView(context).apply {
        text = "*"
        setTextColor(Color.parseColor("#F5515F"))
    }
    private val name = TextView(context).apply { setTextColor(Color.parseColor("#333333")) }
    private val input = EditText(context).apply {
        gravity = Gravity.END or Gravity.CENTER_VERTICAL
        // Clearing the background removes the default EditText drawable, so the input reads as
        // plain text at the row's end.
        background = null
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    }
    private val itemView = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        setPadding(padding, 0, padding, 0)
        addView(sign)
        addView(name)
        // Width 0 with weight 1 lets the input take all the space left after the mark and the
        // name.
        addView(input, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
    }

    val view: View
        get() = itemView

    /** The field name and the text it starts with. */
    fun bindData(key: String?, value: String?) {
        // The name also becomes the hint, which shows only while the input is empty.
        name.text = key
        input.hint = key
        input.setText(value)
    }

    fun hiddenOrShowSign(show: Boolean) {
        // INVISIBLE rather than GONE keeps the mark's width, so names on required and optional
        // rows stay aligned.
        sign.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /** What the user typed. */
    val content: String
        get() = input.text.toString().trim()
}
