/*
 * Wraps one EditText that takes up to six digits and colours them to show a check result. Every
 * marking call first clears earlier marks: it restores the normal text colour and removes the
 * foreground spans, so marks never stack. After that, showError colours a range of digits red with
 * a span, showSuccess turns the whole text green, and resetState stops at the clearing. The soft
 * keyboard is not raised on focus, so digits come from whatever input the host feeds in through
 * getEditText.
 */
package com.taltevo.android.vendor.module.aclink.widget.otptextview

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.FrameLayout

/**
 * A one-time-code field of 6 digits. The digits can be marked: some as wrong (red), all as
 * accepted (green), or back to normal.
 */
class OtpTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val editText: EditText = EditText(context).apply {
        gravity = Gravity.CENTER
        inputType = InputType.TYPE_CLASS_NUMBER
        // The length filter stops input at six characters.
        filters = arrayOf(InputFilter.LengthFilter(LENGTH))
        letterSpacing = 0.5f
        textSize = 24f
        showSoftInputOnFocus = false
    }

    init {
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun getEditText(): EditText = editText

    fun getOtp(): String? = editText.text?.toString()

    fun requestFocusOTP() {
        editText.requestFocus()
    }

    /** Marks the digits at these indexes as wrong and the others as normal. */
    fun showError(range: IntRange) {
        clearMarks()
        val text = editText.text
        // The range is clamped to the text that is there. For example, 1..3 over "123456" gives
        // start 1 and end 4, so "234" turns red.
        val start = range.first.coerceIn(0, text.length)
        val end = (range.last + 1).coerceIn(start, text.length)
        // EXCLUSIVE_EXCLUSIVE means text typed at either edge of the range is not coloured.
        text.setSpan(ForegroundColorSpan(COLOR_ERROR), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /** Marks all digits as accepted. */
    fun showSuccess() {
        clearMarks()
        editText.setTextColor(COLOR_SUCCESS)
    }

    /** Back to the normal look. */
    fun resetState() {
        clearMarks()
    }

    private fun clearMarks() {
        editText.setTextColor(COLOR_NORMAL)
        val text = editText.text
        // Only ForegroundColorSpans are removed; any other spans on the text stay.
        text.getSpans(0, text.length, ForegroundColorSpan::class.java).forEach { text.removeSpan(it) }
    }

    companion object {
        private const val LENGTH = 6
        private val COLOR_NORMAL = Color.parseColor("#333333")
        private val COLOR_ERROR = Color.parseColor("#F5515F")
        private val COLOR_SUCCESS = Color.parseColor("#2BC48A")
    }
}
