/*
 * Shows how door openings split between regular and temporary access, as two count labels and a
 * donut chart. The chart is styled once in onViewCreated. The view model comes from the parent
 * OpenDoorFragment in onActivityCreated, and onResume observes its two-element count array. Each
 * update writes both counts to the text views and rebuilds the chart through drawChart. drawChart
 * clears the chart when both counts are zero; otherwise it builds two slices whose data holds a
 * rounded percentage, which PieMarkerView shows when a slice is tapped.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.opendoor

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.common.PieMarkerView
import com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel.OpenDoorStatisticsViewModel
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet
import java.util.ArrayList
import kotlin.math.roundToInt

class OpenAuthTypeFragment : Fragment() {

    /**
     * Set in onActivityCreated, which the fragment lifecycle runs before onResume, where the
     * observer first reads it.
     */
    private lateinit var viewModel:OpenDoorStatisticsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.aclink_fragment_open_auth_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shown when drawChart sets the chart data to null because both counts are zero.
        requireView().findViewById<PieChart>(R.id.chart).setNoDataText(getString(R.string.aclink_empty_data_placeholder))
        requireView().findViewById<PieChart>(R.id.chart).setNoDataTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_114))
        requireView().findViewById<PieChart>(R.id.chart).setNoDataTextTypeface(Typeface.DEFAULT_BOLD)

        // Slices are sized by raw counts; percentages are computed in drawChart and kept in each
        // entry's data for the marker.
        requireView().findViewById<PieChart>(R.id.chart).usePercentValues = false

        requireView().findViewById<PieChart>(R.id.chart).description.isEnabled = false
        requireView().findViewById<PieChart>(R.id.chart).setExtraOffsets(5f, 10f, 5f, 5f)

        requireView().findViewById<PieChart>(R.id.chart).dragDecelerationFrictionCoef = 0.95f

        requireView().findViewById<PieChart>(R.id.chart).isDrawHoleEnabled = true
        requireView().findViewById<PieChart>(R.id.chart).setHoleColor(Color.WHITE)

        requireView().findViewById<PieChart>(R.id.chart).setTransparentCircleColor(Color.WHITE)
        requireView().findViewById<PieChart>(R.id.chart).setTransparentCircleAlpha(110)

        // A hole radius of 58 makes the chart a donut; a transparent circle radius of 0 keeps the
        // ring configured above from reaching past the hole.
        requireView().findViewById<PieChart>(R.id.chart).holeRadius = 58f
        requireView().findViewById<PieChart>(R.id.chart).transparentCircleRadius = 0f

        // -90 degrees puts the start of the first slice at the top of the circle.
        requireView().findViewById<PieChart>(R.id.chart).rotationAngle = -90f
        // disable rotation of the chart by touch
        requireView().findViewById<PieChart>(R.id.chart).isRotationEnabled = false
        // A tap highlights a slice, and that highlight is what makes the chart show its marker.
        requireView().findViewById<PieChart>(R.id.chart).isHighlightPerTapEnabled = true

        requireView().findViewById<PieChart>(R.id.chart).animateY(1000, Easing.EaseInOutQuad)



    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Requires this fragment to be a child of OpenDoorFragment, or the cast throws; it shares
        // the parent's view model and so its LiveData.
        viewModel = (parentFragment as OpenDoorFragment).viewModel
    }

    override fun onResume() {
        super.onResume()
        // Element 0 is the regular-open count and element 1 the temporary one; the array must hold
        // at least two values.
        viewModel.openDoorAuthTotalCount.observe(this, Observer { ls->
            requireView().findViewById<TextView>(R.id.tv_common_count).text = ls[0].toString()
            requireView().findViewById<TextView>(R.id.tv_temp_count).text = ls[1].toString()
            drawChart(ls)
        })
    }

    private fun drawChart(count:Array<Long>){
        // Null data makes the chart draw its no-data text instead of an empty ring, and returning
        // here keeps the zero-over-zero case out of the division below.
        if(count[0] == 0L && count[1] == 0L){
            requireView().findViewById<PieChart>(R.id.chart).data = null
            requireView().findViewById<PieChart>(R.id.chart).invalidate()
            return
        }

        val total = count[0]+count[1]
        // Each share is rounded on its own with halves rounded up, e.g. counts 1 and 2 give 33 and
        // 67, but 1 and 7 give 12.5 to 13 and 87.5 to 88, which sum to 101.
        val commonPercent = ((count[0].toFloat()/total.toFloat())*100).roundToInt()
        val tempPercent = ((count[1].toFloat()/total.toFloat())*100).roundToInt()

        // The third argument is the entry's data object, the percentage string that PieMarkerView
        // appends to the label.
        val commonEntry = PieEntry(count[0].toFloat(), getString(R.string.aclink_regular_open), "$commonPercent%")
        val tempEntry = PieEntry(count[1].toFloat(), getString(R.string.aclink_temp_open), "$tempPercent%")

        val entries = ArrayList<PieEntry>()
        entries.add(commonEntry)
        entries.add(tempEntry)

        val dataSet = PieDataSet(entries, "")

        // Colours are matched to entries in order: the first to the regular slice, the second to
        // the temporary slice.
        val colors = ArrayList<Int>()
        colors.add(ContextCompat.getColor(TaltevoApp.getContext(), R.color.aclink_color5))
        colors.add(ContextCompat.getColor(TaltevoApp.getContext(), R.color.aclink_color6))

        dataSet.colors = colors

        val data = PieData(dataSet as IPieDataSet)
        // Slice values, entry labels and the legend are all turned off, so the marker is the only
        // on-chart readout.
        data.setDrawValues(false)

        requireView().findViewById<PieChart>(R.id.chart).data = data

        // Clears any highlight left over from earlier data, so the marker does not point at a
        // stale slice.
        requireView().findViewById<PieChart>(R.id.chart).highlightValues(null)

        val legend: Legend = requireView().findViewById<PieChart>(R.id.chart).legend
        legend.isEnabled = false

        requireView().findViewById<PieChart>(R.id.chart).setDrawEntryLabels(false)

        // A new marker is created on every update.
        requireView().findViewById<PieChart>(R.id.chart).marker = PieMarkerView(context, R.layout.aclink_pie_chart_marker_view)


        requireView().findViewById<PieChart>(R.id.chart).invalidate()

    }

}
