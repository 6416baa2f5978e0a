/*
 * A CalendarView page that posts a ChooseTimeEvent on the default EventBus for the chosen day,
 * tagged with the "index" given at creation.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.taltevo.aclink.rest.aclink.TimeAxisType
import com.taltevo.android.vendor.module.aclink.admin.statistics.event.ChooseTimeEvent
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

/**
 * The day page of the time sheet: picking a day (up to today) asks the statistics screen at
 * "index" for that day, counted per hour.
 */
class DateFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(index: Int): DateFragment {
            val fragment = DateFragment()
            fragment.arguments = bundleOf("index" to index)
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val index = arguments?.getInt("index", 0) ?: 0
        return CalendarView(inflater.context).apply {
            // Set to the current time, so no day after today can be picked.
            maxDate = System.currentTimeMillis()
            // CalendarView's month is zero-based, like Calendar.set, so it is passed on unchanged.
            // Picking the 5th of the third month gives month 2, day 5, and the posted time is that
            // day's local midnight.
            setOnDateChangeListener { _, year, month, dayOfMonth ->
                val calendar = Calendar.getInstance()
                // set() clears hours, minutes and seconds but not the milliseconds taken from
                // getInstance, which the next line clears.
                calendar.set(year, month, dayOfMonth, 0, 0, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                EventBus.getDefault().post(ChooseTimeEvent(index, calendar.timeInMillis, TimeAxisType.PER_HOUR.code))
            }
        }
    }
}
