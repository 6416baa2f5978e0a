/*
 * Builds a drop-down filter panel with chip groups for auth type, open method and preset day
 * spans, plus a range slider over days. Picking a time chip moves the slider and writes the span's
 * bounds as integers into the slider's tags under aclink_tag0 and aclink_tag1. Moving the slider
 * rewrites the label and those tags, and starting a drag unchecks the time chip. Views are bound
 * in onCreate, so the lateinit fields can't be read before the popup is created.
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

class OpenDayFilterPopup(context: Context) : PartShadowPopupView(context) {

    /**
     * Starting day span, 1 to 30, applied to the slider once in onCreate.
     */
    private var start: Float = 1.0f
    private var end: Float = 30.0f

    lateinit var chipGroupAuthType: ChipGroup
    lateinit var chipGroupOpenMethod: ChipGroup
    lateinit var chipGroupTime: ChipGroup
    lateinit var tvFilterTime: TextView
    lateinit var seekBar: RangeSeekBar
    private lateinit var btnReset: MaterialButton
    lateinit var btnConfirm: MaterialButton

    override fun getImplLayoutId(): Int = R.layout.aclink_filter_day

    override fun onCreate() {
        super.onCreate()
        chipGroupAuthType = findViewById(R.id.chip_group_auth_type)
        chipGroupOpenMethod = findViewById(R.id.chip_group_open_method)
        chipGroupTime = findViewById(R.id.chip_group_time)
        tvFilterTime = findViewById(R.id.tv_filter_time)
        seekBar = findViewById(R.id.range_slider)
        btnReset = findViewById(R.id.btn_reset)
        btnConfirm = findViewById(R.id.btn_confirm)

        seekBar.leftSeekBar.setIndicatorShowMode(2)
        seekBar.rightSeekBar.setIndicatorShowMode(2)
        // Indicator text is the whole value followed by the quoted literal suffix.
        seekBar.setIndicatorTextDecimalFormat("#'日'")

        // A cleared selection reports an id that matches no branch, so the slider is left where it
        // is.
        chipGroupTime.setOnCheckedChangeListener { group, i ->
            when (i) {
                R.id.chip_7 -> {
                    seekBar.setProgress(1F, 7F)
                    seekBar.setTag(R.integer.aclink_tag0, 1)
                    seekBar.setTag(R.integer.aclink_tag1, 7)
                }
                R.id.chip_7_15 -> {
                    seekBar.setProgress(8F, 15F)
                    seekBar.setTag(R.integer.aclink_tag0, 8)
                    seekBar.setTag(R.integer.aclink_tag1, 15)
                }
                R.id.chip_15 -> {
                    // The top preset runs to whatever maximum the slider has, and its tag holds
                    // that maximum truncated to an int.
                    seekBar.setProgress(16F, seekBar.maxProgress)
                    seekBar.setTag(R.integer.aclink_tag0, 16)
                    seekBar.setTag(R.integer.aclink_tag1, seekBar.maxProgress.toInt())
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
                // Only an exact 0 on the left with the right at maxProgress counts as the full
                // span; otherwise both ends are rounded, e.g. 3.6 and 12.2 show as 4 and 12.
                if (leftValue == 0f && rightValue == seekBar.maxProgress) {
                    tvFilterTime.text =
                        context.getString(R.string.aclink_statistics_open_time_interval_all)
                } else {
                    tvFilterTime.text = context.getString(
                        R.string.aclink_statistics_open_time_interval_hour,
                        leftValue.roundToInt(),
                        rightValue.roundToInt()
                    )
                }
                seekBar.setTag(R.integer.aclink_tag0, leftValue.roundToInt())
                seekBar.setTag(R.integer.aclink_tag1, rightValue.roundToInt())
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                // A hand drag leaves any preset, so the time chip is unchecked; -1 clears the
                // group's selection.
                chipGroupTime.check(-1)
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
            }

        })

        // Runs after the listener is registered, so a change it reports can fill the label and
        // tags.
        seekBar.setProgress(start, end)

        btnReset.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                chipGroupAuthType.check(-1)
                chipGroupOpenMethod.check(-1)
                chipGroupTime.check(-1)
                // Reset widens to day 1 through the slider's maximum rather than the initial 1 to
                // 30.
                seekBar.setProgress(1F, seekBar.maxProgress)
            }
        })

    }
}
