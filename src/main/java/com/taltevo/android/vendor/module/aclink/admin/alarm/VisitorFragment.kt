/*
 * Shows the visitor alarms page by page through the same AlarmViewModel flow as the resident tab.
 * listAlarm starts the first load, the refresh gestures call pullUp and loadMore, and
 * viewModel.response delivers each page. The observer replaces or appends rows by isFirstPage and
 * settles the footer by isLoadMore. A tapped alarm goes as JSON to a detail screen chosen by its
 * record type, and any value posted under the "refresh_visitor" bus key reloads the list.
 */
package com.taltevo.android.vendor.module.aclink.admin.alarm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.taltevo.aclink.rest.aclink.anjufang.AclinkRecognitionAlarmDTO
import com.taltevo.aclink.rest.aclink.anjufang.AnjufangRecordType
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.alarm.adapter.VisitorAdapter
import com.taltevo.android.vendor.module.aclink.admin.alarm.viewmodel.AlarmViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.common.TrueOrFalseFlag

/**
 * The alarm tab of visitors: the alarms page by page (pull down to reload, up for more); an
 * alarm opens its detail.
 */
class VisitorFragment : BaseFragment() {

    private val viewModel by viewModels<AlarmViewModel>()
    /**
     * Lives as long as the fragment rather than its view, so rows stay across view recreation
     * until a first-page reply replaces them.
     */
    private val adapter = VisitorAdapter(ArrayList())

    companion object {
        @JvmStatic
        fun newInstance(): VisitorFragment = VisitorFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.aclink_admin_alarm_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
        view.findViewById<RecyclerView>(R.id.recycler_view).let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) as? AclinkRecognitionAlarmDTO ?: return@setOnItemClickListener
            // Face alarms open the face detail and QR alarms the QR detail; a row of any other
            // record type does nothing when tapped.
            when (item.alarmRecordType) {
                AnjufangRecordType.FACE.code -> VisitorFaceDetailActivity.actionActivity(requireContext(), GsonHelper.toJson(item))
                AnjufangRecordType.QR.code -> VisitorQRDetailActivity.actionActivity(requireContext(), GsonHelper.toJson(item))
            }
        }
        // The spinners these gestures start are stopped only in the response observer below, so
        // every request must end in a response emission.
        refreshLayout.setOnRefreshListener { viewModel.pullUp() }
        refreshLayout.setOnLoadMoreListener { viewModel.loadMore() }
        // A detail screen that handled an alarm asks for the list again.
        LiveEventBus.get<Boolean>("refresh_visitor").observe(viewLifecycleOwner) { viewModel.pullUp() }
        // Bound to viewLifecycleOwner so a recreated view gets a single observer; the refresh
        // spinner stops on every reply, whatever its outcome.
        viewModel.response.observe(viewLifecycleOwner) { result ->
            refreshLayout.finishRefresh()
            val list = result.getOrNull()
            // A null list counts as failure even when the result is a success, and the current
            // rows are kept.
            if (result.isSuccess && list != null) {
                if (viewModel.isFirstPage()) adapter.setNewInstance(list.toMutableList()) else adapter.addData(list)
                // A false isLoadMore puts the footer into its no-more-data state.
                if (viewModel.isLoadMore()) refreshLayout.finishLoadMore() else refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                refreshLayout.finishLoadMore(false)
            }
        }
        // The flags are FALSE then TRUE, the reverse of ResidentFragment's call, and they decide
        // which alarms this tab lists.
        viewModel.listAlarm(TrueOrFalseFlag.FALSE.code, TrueOrFalseFlag.TRUE.code)
    }
}
