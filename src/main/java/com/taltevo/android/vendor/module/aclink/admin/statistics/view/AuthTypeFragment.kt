/*
 * Shows a pie chart and three counts (regular, temporary and unauthorized) for one statistics
 * page, with data taken from the parent fragment's view model. The parent type decides the source:
 * an EnterFragment supplies enterAuthTypeCount and any other parent is read as LeaveFragment's
 * leaveAuthTypeCount. The lifecycle sets the order. onCreate reads the argument, onViewCreated
 * styles the chart, onActivityCreated picks the view model, and onResume observes it. Each emitted
 * count array fills the text views and goes to drawChart.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.common.PieMarkerView
import com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel.EnterStatisticsViewModel
import com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel.LeaveStatisticsViewModel
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import kotlin.math.roundToInt

class AuthTypeFragment : Fragment() {

    /**
     * Starts at -1 and is replaced in onCreate by the "type" argument.
     */
    var type: Byte = -1

    private lateinit var enterViewModel: EnterStatisticsViewModel
    private lateinit var leaveViewModel: LeaveStatisticsViewModel

    /**
     * This is an instance method that builds a separate fragment rather than configuring this one.
     * It stores type under the same "type" key that onCreate reads.
     */
    fun newInstance(type: Byte): AuthTypeFragment {
        val auth = AuthTypeFragment()
        auth.arguments = bundleOf(Pair("type", type))
        return auth
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key give 0, not the initial -1.
        type = arguments?.getByte("type", 0) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.aclink_fragment_auth_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // drawChart shows this placeholder text when it clears the data for all-zero counts.
        requireView().findViewById<PieChart>(R.id.chart).setNoDataText(getString(R.string.aclink_empty_data_placeholder))
        requireView().findViewById<PieChart>(R.id.chart).setNoDataTextColor(ContextCompat.getColor(requireContext(), R.color.sdk_color_114))
        requireView().findViewById<PieChart>(R.id.chart).setNoDataTextTypeface(Typeface.DEFAULT_BOLD)
        requireView().findViewById<PieChart>(R.id.chart).setUsePercentValues(false)

        requireView().findViewById<PieChart>(R.id.chart).description.isEnabled = false
        requireView().findViewById<PieChart>(R.id.chart).setExtraOffsets(5f, 10f, 5f, 5f)

        requireView().findViewById<PieChart>(R.id.chart).dragDecelerationFrictionCoef = 0.95f

        requireView().findViewById<PieChart>(R.id.chart).isDrawHoleEnabled = true
        requireView().findViewById<PieChart>(R.id.chart).setHoleColor(Color.WHITE)

        requireView().findViewById<PieChart>(R.id.chart).setTransparentCircleColor(Color.WHITE)
        requireView().findViewById<PieChart>(R.id.chart).setTransparentCircleAlpha(110)

        // The hole takes 58 percent of the radius. A transparent-circle radius of 0 hides that
        // ring even though its colour and alpha are set above.
        requireView().findViewById<PieChart>(R.id.chart).holeRadius = 58f
        requireView().findViewById<PieChart>(R.id.chart).transparentCircleRadius = 0f

        // Angles run clockwise from three o'clock, so -90 puts the first slice at twelve o'clock.
        requireView().findViewById<PieChart>(R.id.chart).rotationAngle = -90f
        // disable rotation of the chart by touch
        requireView().findViewById<PieChart>(R.id.chart).isRotationEnabled = false
        requireView().findViewById<PieChart>(R.id.chart).isHighlightPerTapEnabled = true

        requireView().findViewById<PieChart>(R.id.chart).animateY(1000, Easing.EaseInOutQuad)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only the view model that matches the parent is assigned; the other lateinit stays unset.
        // onResume repeats the same parent check before reading it.
        when (parentFragment) {
            is EnterFragment -> {
                enterViewModel = (parentFragment as EnterFragment).viewModel
            }
            is LeaveFragment -> {
                leaveViewModel = (parentFragment as LeaveFragment).viewModel
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The observer is bound to this fragment's lifecycle, so updates arrive only while it is
        // started. Each array must hold at least three values: index 0 regular, 1 temporary, 2
        // unauthorized.
        if (parentFragment is EnterFragment) {
            enterViewModel.enterAuthTypeCount.observe(this@AuthTypeFragment, Observer { count: Array<Long> ->
                requireView().findViewById<TextView>(R.id.tv_common_count).text = count[0].toString()
                requireView().findViewById<TextView>(R.id.tv_temp_count).text = count[1].toString()
                requireView().findViewById<TextView>(R.id.tv_unauth_count).text = count[2].toString()
                drawChart(count)
            })
        } else {
            leaveViewModel.leaveAuthTypeCount.observe(this@AuthTypeFragment, Observer { count: Array<Long> ->
                requireView().findViewById<TextView>(R.id.tv_common_count).text = count[0].toString()
                requireView().findViewById<TextView>(R.id.tv_temp_count).text = count[1].toString()
                requireView().findViewById<TextView>(R.id.tv_unauth_count).text = count[2].toString()
                drawChart(count)
            })
        }
    }

    private fun drawChart(count: Array<Long>) {
        //若count全为0，清空数据显示无数据提示
        if (count[0] == 0L && count[1] == 0L && count[2] == 0L) {
            requireView().findViewById<PieChart>(R.id.chart).data = null
            requireView().findViewById<PieChart>(R.id.chart).invalidate()
            return
        }

        val total = count[0] + count[1] + count[2]
        // Each share is rounded on its own, so the shares need not add up to 100. For example,
        // counts 1, 1, 1 give a total of 3, and each 33.33 rounds to 33%, summing to 99.
        val commonAuth = ((count[0].toFloat() / total.toFloat()) * 100).roundToInt()
        val tempAuth = ((count[1].toFloat() / total.toFloat()) * 100).roundToInt()
        val unAuth = ((count[2].toFloat() / total.toFloat()) * 100).roundToInt()
        // The third PieEntry argument is the entry's data object. Here it is the rounded
        // percentage string, while the slice size uses the raw count.
        val commonPie = PieEntry(count[0].toFloat(), getString(R.string.aclink_regular_auth), "$commonAuth%")
        val tempPie = PieEntry(count[1].toFloat(), getString(R.string.aclink_temp_auth), "$tempAuth%")
        val unAuthPie = PieEntry(count[2].toFloat(), getString(R.string.aclink_unauth), "$unAuth%")
        val values = ArrayList<PieEntry>()
        values.add(commonPie)
        values.add(tempPie)
        values.add(unAuthPie)
        val pieDataSet = PieDataSet(values, "")

        // The colours are applied by index, so their order must match the entries: regular,
        // temporary, unauthorized.
        val colors = ArrayList<Int>()
        colors.add(ContextCompat.getColor(requireContext(), R.color.aclink_enter_common_color))
        colors.add(ContextCompat.getColor(requireContext(), R.color.aclink_enter_temp_color))
        colors.add(ContextCompat.getColor(requireContext(), R.color.aclink_enter_unauth_color))
        pieDataSet.colors = colors

        val pieData = PieData(pieDataSet)
        //设置饼状图上值的可见性
        pieData.setDrawValues(false)
        requireView().findViewById<PieChart>(R.id.chart).data = pieData
        // Clearing any highlight stops a slice tapped on the old data from staying selected after
        // new counts arrive.
        requireView().findViewById<PieChart>(R.id.chart).highlightValues(null)
        requireView().findViewById<PieChart>(R.id.chart).legend.isEnabled = false
        //设置饼状图上的值文本的可见性
        requireView().findViewById<PieChart>(R.id.chart).setDrawEntryLabels(false)

        //可自定义 Marker 视图显示其他视图
        requireView().findViewById<PieChart>(R.id.chart).marker = PieMarkerView(context, R.layout.aclink_pie_chart_marker_view)

        // Redraws the chart after the data, legend and marker changes above.
        requireView().findViewById<PieChart>(R.id.chart).invalidate()
    }
}
