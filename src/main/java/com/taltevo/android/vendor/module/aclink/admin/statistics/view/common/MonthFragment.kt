/*
 * Builds, in code, a year picker and a month picker above a confirm button, as one page of the
 * time sheet. The year runs over the last few calendar years, and the month runs up to the current
 * month. Changing the year widens or narrows the month range. Confirming posts a ChooseTimeEvent
 * on the default EventBus with the page's index, the first millisecond of the chosen month and the
 * per-day axis code, so the screen that listens for that index reloads.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.taltevo.aclink.rest.aclink.TimeAxisType
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.statistics.event.ChooseTimeEvent
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

/**
 * The month page of the time sheet: a year and a month (the last five years up to this month);
 * confirming asks the statistics screen at "index" for that month, counted per day.
 */
class MonthFragment : Fragment() {

    companion object {
        /**
         * Number of years offered, counting the current one: with this year Y the picker spans Y -
         * 4 through Y.
         */
        private const val YEARS = 5

        @JvmStatic
        fun newInstance(index: Int): MonthFragment {
            val fragment = MonthFragment()
            fragment.arguments = bundleOf("index" to index)
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // A missing argument falls back to index 0.
        val index = arguments?.getInt("index", 0) ?: 0
        val now = Calendar.getInstance()
        val thisYear = now.get(Calendar.YEAR)
        val year = NumberPicker(context).apply {
            minValue = thisYear - YEARS + 1
            maxValue = thisYear
            value = thisYear
        }
        val month = NumberPicker(context).apply {
            minValue = 1
            // Calendar.MONTH is 0-based, hence the + 1: in the fourth month it reads 3, so the
            // picker stops at 4.
            maxValue = now.get(Calendar.MONTH) + 1
            value = maxValue
        }
        // Only months already begun can be picked.
        year.setOnValueChangedListener { _, _, newYear ->
            month.maxValue = if (newYear == thisYear) now.get(Calendar.MONTH) + 1 else 12
        }
        val pickers = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(year, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(month, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(pickers)
            addView(Button(context).apply {
                setText(R.string.aclink_confirm)
                setOnClickListener {
                    val calendar = Calendar.getInstance()
                    // Converts back to a 0-based month for Calendar: picker value 1 becomes month
                    // 0, day 1 at 00:00:00 local time. The separate MILLISECOND reset is needed
                    // because set(...) keeps the milliseconds of getInstance().
                    calendar.set(year.value, month.value - 1, 1, 0, 0, 0)
                    calendar.set(Calendar.MILLISECOND, 0)
                    EventBus.getDefault().post(ChooseTimeEvent(index, calendar.timeInMillis, TimeAxisType.PER_DAY.code))
                }
            })
        }
    }
}
