/*
 * Shows how doors were opened, split by method, as five text counters and a donut pie chart.
 * onViewCreated styles the chart once. onActivityCreated takes the statistics view model from the
 * parent OpenDoorFragment. Each onResume observes an array of five counts. Every update writes the
 * counters in a fixed index order (Bluetooth, remote, QR scan, facial, password) and then rebuilds
 * the chart through drawChart. onActivityCreated must run before onResume, because the lateinit
 * view model is read there.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.opendoor

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.common.PieMarkerView
import com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel.OpenDoorStatisticsViewModel
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import kotlinx.android.synthetic.main.aclink_fragment_open_door_method.view.*
import kotlin.math.roundToInt

class OpenDoorMethodFragment : Fragment() {
    /**
     * Assigned by casting parentFragment, so hosting this fragment under any other parent throws a
     * ClassCastException.
     */
    private lateinit var viewModel: OpenDoorStatisticsViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.aclink_fragment_open_door_method, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This text appears when drawChart clears the chart's data because every count is zero.
        view.chart.setNoDataText(getString(R.string.aclink_empty_data_placeholder))
        view.chart.setNoDataTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_114))
        view.chart.setNoDataTextTypeface(Typeface.DEFAULT_BOLD)
        view.chart.setUsePercentValues(false)
        view.chart.description.isEnabled = false
        view.chart.setExtraOffsets(5f, 10f, 5f, 5f)
        view.chart.setDragDecelerationFrictionCoef(0.95f)
        view.chart.isDrawHoleEnabled = true
        view.chart.setHoleColor(Color.WHITE)
        view.chart.setTransparentCircleColor(Color.WHITE)
        view.chart.setTransparentCircleAlpha(110)
        // A 58 percent hole turns the pie into a donut, and a zero transparent-circle radius draws
        // no ring around the hole.
        view.chart.holeRadius = 58f
        view.chart.transparentCircleRadius = 0f
        // An angle of -90 degrees starts the first slice at the top of the chart instead of at the
        // right.
        view.chart.rotationAngle = -90f
        view.chart.isRotationEnabled = false
        view.chart.isHighlightPerTapEnabled = true

        view.chart.animateY(1000, Easing.EaseInOutQuad)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = (parentFragment as OpenDoorFragment).viewModel
    }

    override fun onResume() {
        super.onResume()
        // The array is read by index 0 to 4, so it needs at least five elements, in the same
        // method order as the slice labels in drawChart.
        viewModel.openDoorMethodCount.observe(this, Observer {
            view!!.tv_ble_count.text = it[0].toString()
            view!!.tv_remote_count.text = it[1].toString()
            view!!.tv_qr_scan_count.text = it[2].toString()
            view!!.tv_facial_count.text = it[3].toString()
            view!!.tv_password_count.text = it[4].toString()
            drawChart(it)
        })
    }

    private fun drawChart(count: Array<Long>) {
        // When every count is zero, the total would be zero and each percentage would divide by
        // it, so the data is cleared instead and the chart falls back to its no-data text.
        if (count[0] == 0L && count[1] == 0L && count[2] == 0L && count[3] == 0L && count[4] == 0L) {
            view!!.chart.data = null
            view!!.chart.invalidate()
            return
        }
        // Each percentage is rounded on its own, so the five need not add up to 100. For example,
        // counts 1, 1, 1, 0, 0 give 33 each, for a total of 99.
        val total = count.sum().toFloat()
        val percent0 = (count[0].toFloat() / total * 100f).roundToInt()
        val percent1 = (count[1].toFloat() / total * 100f).roundToInt()
        val percent2 = (count[2].toFloat() / total * 100f).roundToInt()
        val percent3 = (count[3].toFloat() / total * 100f).roundToInt()
        val percent4 = (count[4].toFloat() / total * 100f).roundToInt()
        // Slice size comes from the raw count. The percentage string is stored as the entry's data
        // object.
        val value1 = PieEntry(count[0].toFloat(), getString(R.string.aclink_open_by_bluetooth), "$percent0%")
        val value2 = PieEntry(count[1].toFloat(), getString(R.string.aclink_open_by_remote), "$percent1%")
        val value3 = PieEntry(count[2].toFloat(), getString(R.string.aclink_open_by_qrcode), "$percent2%")
        val value4 = PieEntry(count[3].toFloat(), getString(R.string.aclink_open_by_face), "$percent3%")
        val value5 = PieEntry(count[4].toFloat(), getString(R.string.aclink_open_by_password), "$percent4%")

        val entries = arrayListOf<PieEntry>(value1, value2, value3, value4, value5)
        val set = PieDataSet(entries, "")

        // Colors are applied to the entries in list order, so the fifth slice (password) uses
        // aclink_color7.
        val colors: ArrayList<Int> = ArrayList()
        colors.add(ContextCompat.getColor(TaltevoApp.getContext(), R.color.aclink_color1))
        colors.add(ContextCompat.getColor(TaltevoApp.getContext(), R.color.aclink_color2))
        colors.add(ContextCompat.getColor(TaltevoApp.getContext(), R.color.aclink_color3))
        colors.add(ContextCompat.getColor(TaltevoApp.getContext(), R.color.aclink_color4))
        colors.add(ContextCompat.getColor(TaltevoApp.getContext(), R.color.aclink_color7))
        set.colors = colors
        val data = PieData(set)
        // Slice values, entry labels and the legend are all hidden, so the marker shown on tap is
        // the chart's only per-slice detail.
        data.setDrawValues(false)

        view!!.chart.data = data
        // Clearing the highlight keeps a marker from the previous data from staying on the new
        // slices.
        view!!.chart.highlightValues(null)

        view!!.chart.legend.isEnabled = false
        view!!.chart.setDrawEntryLabels(false)

        view!!.chart.marker = PieMarkerView(context, R.layout.aclink_pie_chart_marker_view)
        view!!.chart.invalidate()
    }


}
