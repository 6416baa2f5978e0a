/*
 * Builds a drop-down filter panel with chip groups for auth type, open method and preset hour
 * spans, plus a range slider over the hours 0 to 24. Choosing a time chip moves the slider and
 * stores the span's bounds as integers in the slider's tags under aclink_tag0 and aclink_tag1.
 * Each slider change rewrites the label as zero-padded clock times and refreshes the same tags,
 * and starting a drag unchecks the time chip. Views are bound in onCreate, so the lateinit fields
 * are usable only after the popup is created.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.common

import android.content.Context
import android.view.View
import android.widget.TextView
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.vendor.module.aclink.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.lxj.xpopup.impl.PartShadowPopupView
import kotlin.math.roundToInt

class OpenHourFilterPopup(context: Context) : PartShadowPopupView(context) {
    /**
     * Default hour span, 0 to 24, applied again once the range listener is attached.
     */
    private var start: Float = 0.0f
    private var end: Float = 24.0f

    lateinit var chipGroupAuthType: ChipGroup
    lateinit var chipGroupOpenMethod: ChipGroup
    lateinit var chipGroupTime: ChipGroup
    lateinit var tvFilterTime: TextView
    lateinit var seekBar: RangeSeekBar
    private lateinit var btnReset: MaterialButton
    lateinit var btnConfirm: MaterialButton

    override fun getImplLayoutId(): Int = R.layout.aclink_filter_hour

    override fun onCreate() {
        super.onCreate()
        chipGroupAuthType = findViewById<ChipGroup>(R.id.chip_group_auth_type)
        chipGroupOpenMethod = findViewById<ChipGroup>(R.id.chip_group_open_method)
        chipGroupTime = findViewById<ChipGroup>(R.id.chip_group_time)
        tvFilterTime = findViewById<TextView>(R.id.tv_filter_time)
        seekBar = findViewById<RangeSeekBar>(R.id.range_slider)
        btnReset = findViewById<MaterialButton>(R.id.btn_reset)
        btnConfirm = findViewById<MaterialButton>(R.id.btn_confirm)

        seekBar.leftSeekBar.setIndicatorShowMode(2)
        seekBar.rightSeekBar.setIndicatorShowMode(2)
        // Runs before the listener exists, so this call alone updates neither the label nor the
        // tags.
        seekBar.setProgress(0f, 24f)
        // Indicator shows the whole hour with a literal :00 appended, e.g. 9 becomes 9:00.
        seekBar.setIndicatorTextDecimalFormat("#:'00'")

        // A cleared selection reports -1, which matches no branch and leaves the slider alone.
        chipGroupTime.setOnCheckedChangeListener { group, i ->
            when (i) {
                R.id.chip_10 -> {
                    seekBar.setProgress(0F, 10F)
                    seekBar.setTag(R.integer.aclink_tag0, 0)
                    seekBar.setTag(R.integer.aclink_tag1, 10)
                }
                R.id.chip_11_15 -> {
                    seekBar.setProgress(11F, 15F)
                    seekBar.setTag(R.integer.aclink_tag0, 11)
                    seekBar.setTag(R.integer.aclink_tag1, 15)
                }
                R.id.chip_16 -> {
                    seekBar.setProgress(16F, 24F)
                    seekBar.setTag(R.integer.aclink_tag0, 16)
                    seekBar.setTag(R.integer.aclink_tag1, 24)
                }
            }
        }

        seekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // Hours are rounded for the text and padded to two digits when the truncated value
                // is below 10, e.g. 7.2 gives 07:00 and 13.4 gives 13:00.
                val startHour = leftValue.roundToInt().toString() + ":00"
                val endHour = rightValue.roundToInt().toString() + ":00"
                // These locals shadow the start and end fields inside the listener; the fields
                // themselves are not changed.
                var start = startHour
                var end = endHour
                if (leftValue.toInt() < 10) start = "0" + leftValue.roundToInt().toString() + ":00"
                if (rightValue.toInt() < 10) end = "0" + rightValue.roundToInt().toString() + ":00"

                // The all-hours string appears only for exactly 0 and 24; any other span is shown
                // as padded start and end, e.g. 08:00 and 17:00.
                if (leftValue == 0f && rightValue == 24f) {
                    tvFilterTime.text =
                        context.getString(R.string.aclink_statistics_open_time_interval_all)
                } else {
                    tvFilterTime.text =
                        context.getString(R.string.aclink_statistics_open_time_interval, start, end)
                }
                // Tags keep plain rounded hours, not the padded text, so 7.2 is stored as 7.
                seekBar.setTag(R.integer.aclink_tag0, leftValue.roundToInt())
                seekBar.setTag(R.integer.aclink_tag1, rightValue.roundToInt())
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                // Dragging by hand unchecks the preset chip, since the range may no longer match
                // it.
                chipGroupTime.check(-1)
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
            }

        })

        // Applied after the listener is registered, so any change it reports fills the label and
        // tags.
        seekBar.setProgress(start, end)

        btnReset.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                chipGroupAuthType.check(-1)
                chipGroupOpenMethod.check(-1)
                chipGroupTime.check(-1)
                // Reset returns to the whole 0 to 24 span with every chip group unchecked.
                seekBar.setProgress(0f, 24f)
            }
        })

    }
}
