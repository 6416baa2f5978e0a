/*
 * Shows the face-recognition records behind a statistic. The launcher passes the statistics query
 * as JSON, and onCreate decodes it and derives an inclusive time window from its timestamp and
 * axis type. Pages are then loaded through FaceRecRecordViewModel. A refresh loads with a null
 * anchor and replaces the rows, while load-more passes the anchor saved from the last page and
 * appends. The records list is owned here and read by EnterRecordAdapter by reference.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.taltevo.aclink.rest.aclink.AclinkEnterStatus
import com.taltevo.aclink.rest.aclink.FaceRecRecordDTO
import com.taltevo.aclink.rest.aclink.FaceRecStaticCommand
import com.taltevo.aclink.rest.aclink.GetFaceRecRecordRestResponse
import com.taltevo.aclink.rest.aclink.TimeAxisType
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.adapter.EnterRecordAdapter
import com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel.FaceRecRecordViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import java.util.Calendar

/**
 * 进出记录: the face-recognition records behind an entry or exit statistic, for the same place,
 * door and period (the day of an hourly chart, the month of a daily one), page by page.
 */
class EnterRecordActivity : BaseFragmentActivity() {

    private val viewModel by viewModels<FaceRecRecordViewModel>()
    private val records = ArrayList<FaceRecRecordDTO>()
    /**
     * Built at field initialisation over the same records list that load() fills.
     */
    private val adapter = EnterRecordAdapter(records)
    private lateinit var cmd: FaceRecStaticCommand
    private var enterStatus: Byte = 0
    private var startTime = 0L
    private var endTime = 0L
    /**
     * The anchor from the last page reply; null before the first load and after the last page.
     */
    private var nextPageAnchor: Long? = null

    companion object {
        @JvmStatic
        fun actionActivity(context: Context, enterStatus: Byte?, cmdJson: String?, doorName: String?) {
            val intent = Intent(context, EnterRecordActivity::class.java)
            // A null status is sent as IN.
            intent.putExtra("enterStatus", enterStatus ?: AclinkEnterStatus.IN.code)
            intent.putExtra("cmd", cmdJson)
            intent.putExtra("doorName", doorName)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_admin_statistics_record_activity)
        enterStatus = intent.getByteExtra("enterStatus", AclinkEnterStatus.IN.code)
        // The door name is the title when given; otherwise OUT gives the leave title and any other
        // status the enter title.
        title = intent.getStringExtra("doorName")
            ?: getString(if (enterStatus == AclinkEnterStatus.OUT.code) R.string.aclink_leave_record else R.string.aclink_enter_record)
        // Missing "cmd" JSON decodes an empty object, and a null decode also gives an empty
        // command; the owner then falls back to 0 in load() and the time to now in computePeriod.
        cmd = GsonHelper.fromJson(intent.getStringExtra("cmd") ?: "{}", FaceRecStaticCommand::class.java) ?: FaceRecStaticCommand()
        // Must run after cmd is set, since the window comes from its timeStamp and timeAxisType.
        computePeriod()

        findViewById<RecyclerView>(R.id.recycler_view).let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
        refreshLayout.setOnRefreshListener { load(null) }
        refreshLayout.setOnLoadMoreListener { load(nextPageAnchor) }
        load(null)
    }

    /** The day (hourly axis) or the month (daily axis) that holds the command's time. */
    private fun computePeriod() {
        // For a timestamp at 14:30 on day 17 of a month, the per-day axis gives the 1st of that
        // month at 00:00 up to 1 ms before the 1st of the next month. Any other axis gives 00:00
        // on day 17 up to 23:59:59.999 the same day.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = cmd.timeStamp ?: System.currentTimeMillis()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // Only the per-day axis widens the window to a month; per-hour, null and any other value
        // give a single day.
        if (cmd.timeAxisType == TimeAxisType.PER_DAY.code) {
            // The time of day was cleared above, so the window starts at midnight on the 1st.
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            startTime = calendar.timeInMillis
            calendar.add(Calendar.MONTH, 1)
        } else {
            startTime = calendar.timeInMillis
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        // Subtracting 1 ms makes the end inclusive, so the window never reaches into the next
        // period.
        endTime = calendar.timeInMillis - 1
    }

    private fun load(pageAnchor: Long?) {
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
        // No door name or extra filters are sent, and a missing owner id or type is sent as 0.
        // Every load observes its own new LiveData for the activity's lifetime, and each observer
        // keeps the pageAnchor of its own load.
        viewModel.getFaceRecRecord(
            this, cmd.ownerId ?: 0L, cmd.ownerType ?: 0, cmd.doorId, null,
            startTime, endTime, enterStatus, null, pageAnchor
        ).observe(this) { response ->
            refreshLayout.finishRefresh()
            val page = (response as? GetFaceRecRecordRestResponse)?.response
            // A missing page counts as a failed load and leaves the rows as they were; the refresh
            // spinner has already been stopped above.
            if (page == null) {
                refreshLayout.finishLoadMore(false)
                return@observe
            }
            // Only a load with a null anchor clears the rows, so a refresh replaces them and
            // load-more appends.
            if (pageAnchor == null) records.clear()
            records.addAll(page.dtos ?: emptyList())
            adapter.notifyDataSetChanged()
            nextPageAnchor = page.nextPageAnchor
            // A null next anchor ends paging by putting the footer into its no-more-data state.
            if (nextPageAnchor == null) refreshLayout.finishLoadMoreWithNoMoreData() else refreshLayout.finishLoadMore()
        }
    }
}
