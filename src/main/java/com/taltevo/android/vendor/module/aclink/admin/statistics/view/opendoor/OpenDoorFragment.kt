/*
 * Runs the door-opening statistics tab. It keeps one AppDoorOpenStaticCommand, edits it as the
 * user picks a place, a door or a time, and hands it to the view model after each change, which
 * reloads the total and the charts. Place and time come back from bottom-sheet pickers as EventBus
 * events tagged with position 0. The door comes back from AccessControlActivity as a JSON extra.
 * The total is shown here, while the method chart and the authorization-type chart are child
 * fragments swapped with hide and show so each keeps its state.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.opendoor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.sevenheaven.segmentcontrol.SegmentControl
import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.AppDoorOpenStaticCommand
import com.taltevo.aclink.rest.aclink.DoorAccessDTO
import com.taltevo.aclink.rest.aclink.TimeAxisType
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.statistics.DataRepository
import com.taltevo.android.vendor.module.aclink.admin.statistics.event.ChooseEvent
import com.taltevo.android.vendor.module.aclink.admin.statistics.event.ChooseTimeEvent
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.AccessControlActivity
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.common.CommunityBottomSheetDialogFragment
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.common.TimeBottomSheetDialogFragment
import com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel.OpenDoorStatisticsViewModel
import com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel.OpenDoorStatisticsViewModelFactory
import com.taltevo.android.volley.vendor.tools.GsonHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 开门统计, the first tab of the statistics: how often doors were opened in a place (enterprise
 * or community), optionally at one door, on a day (hourly) or in a month (daily); the total, and
 * charts by open method and by authorization type. Its pickers talk to this tab as position 0.
 */
class OpenDoorFragment : Fragment() {

    /**
     * Reading it before onCreate throws, as it is a lateinit property.
     */
    lateinit var viewModel: OpenDoorStatisticsViewModel

    /**
     * Label formats: month and day for the per-hour axis, and month alone for the per-day axis.
     */
    private val format = SimpleDateFormat("M月d日", Locale.CHINA)
    private val monthFormat = SimpleDateFormat("M月", Locale.CHINA)
    /**
     * The one request object for this tab; every handler edits it in place and passes it to setCmd
     * again.
     */
    private val cmd = AppDoorOpenStaticCommand()
    /**
     * Starts as the current organisation id with the community owner type, until a place is
     * picked.
     */
    private var ownerId: Long = WorkbenchHelper.getOrgId()
    private var ownerType: Byte = AclinkValueOwnerType.COMMUNITY.code
    private var methodFragment: OpenDoorMethodFragment? = null
    private var authTypeFragment: OpenAuthTypeFragment? = null
    /**
     * The chart child now shown. It is null only before the first view is set up, which the check
     * in onViewCreated relies on.
     */
    private var currentFragment: Fragment? = null
    /**
     * Rebuilt on every click so it carries the current selection, while timeDialog is built once
     * and then reused.
     */
    private var communityDialog: CommunityBottomSheetDialogFragment? = null
    private var timeDialog: TimeBottomSheetDialogFragment? = null

    companion object {
        /**
         * Tag carried by this tab's pickers and by AccessControlActivity; events with another
         * position belong to other tabs and are ignored.
         */
        private const val POSITION = 0
        private const val REQUEST_DOOR = 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults are the current organisation as a community, the current time and a per-hour
        // axis, so the first load shows today.
        cmd.ownerId = ownerId
        cmd.ownerType = ownerType
        cmd.timeStamp = System.currentTimeMillis()
        cmd.timeAxisType = TimeAxisType.PER_HOUR.code
        // Created here so the chart children, which read it from this parent, always find it.
        viewModel = ViewModelProvider(this, OpenDoorStatisticsViewModelFactory(cmd)).get(OpenDoorStatisticsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.aclink_admin_statistics_open_door_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_community).apply {
            text = WorkbenchHelper.getCurrent()?.name ?: ""
            setOnClickListener {
                val communities = DataRepository.getAllCommunities(requireContext())
                // Preselects the place matching ownerId. When none matches, indexOfFirst gives -1,
                // which is raised to the first entry.
                val select = communities.indexOfFirst { it.id == ownerId }.coerceAtLeast(0)
                communityDialog = CommunityBottomSheetDialogFragment.newInstance(POSITION, select)
                communityDialog?.show(childFragmentManager, "OpenDoorCommunity")
            }
        }
        view.findViewById<TextView>(R.id.tv_ac).apply {
            setText(R.string.aclink_all)
            setOnClickListener {
                // The door list is scoped by the current place and position; the chosen door
                // returns through onActivityResult under REQUEST_DOOR.
                val intent = Intent(context, AccessControlActivity::class.java)
                intent.putExtra("position", POSITION)
                intent.putExtra("ownerId", ownerId)
                intent.putExtra("ownerType", ownerType)
                startActivityForResult(intent, REQUEST_DOOR)
            }
        }
        view.findViewById<TextView>(R.id.tv_time).apply {
            // The first label is today, matching the command's per-hour default.
            text = format.format(Date())
            setOnClickListener {
                if (timeDialog == null) timeDialog = TimeBottomSheetDialogFragment.newInstance(POSITION)
                timeDialog?.show(childFragmentManager, "OpenDoorTime")
            }
        }
        viewModel.openDoorTotalCount.observe(viewLifecycleOwner) {
            // A null count is shown as 0.
            view.findViewById<TextView>(R.id.tv_open_door_total_count).text = (it ?: 0L).toString()
        }

        // Runs only for the first view. The fields survive view recreation and the child stays
        // added, so adding it again would stack a second chart.
        if (currentFragment == null) {
            methodFragment = OpenDoorMethodFragment()
            currentFragment = methodFragment
            childFragmentManager.beginTransaction().replace(R.id.content, methodFragment!!).commitAllowingStateLoss()
        }
        view.findViewById<SegmentControl>(R.id.segment_control).setOnSegmentControlClickListener { index ->
            val to = if (index == 0) {
                methodFragment ?: OpenDoorMethodFragment().also { methodFragment = it }
            } else {
                authTypeFragment ?: OpenAuthTypeFragment().also { authTypeFragment = it }
            }
            switchContent(currentFragment, to)
            currentFragment = to
        }
    }

    /** Hides the shown chart and shows the other, adding it the first time. */
    private fun switchContent(from: Fragment?, to: Fragment) {
        // Nothing to do before a chart exists, or when the same segment is tapped again.
        if (from == null || from === to) return
        val transaction = childFragmentManager.beginTransaction().hide(from)
        // Adds the chart only the first time and shows it afterwards, so a hidden chart keeps its
        // state.
        if (to.isAdded) transaction.show(to) else transaction.add(R.id.content, to)
        transaction.commitAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_DOOR && resultCode == Activity.RESULT_OK) {
            // When parsing yields null, the label and the command stay as they are.
            val door = GsonHelper.fromJson(data?.getStringExtra("ac") ?: "", DoorAccessDTO::class.java) ?: return
            requireView().findViewById<TextView>(R.id.tv_ac).text = door.name
            // The door narrows the current place; onChooseEvent clears it again.
            cmd.doorId = door.id
            viewModel.setCmd(cmd)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseEvent(event: ChooseEvent) {
        if (event.position != POSITION) return
        requireView().findViewById<TextView>(R.id.tv_community).text = event.chooseModel?.name
        // A new place resets the door label to all, and the doorId cleared below drops the door
        // filter with it.
        requireView().findViewById<TextView>(R.id.tv_ac).setText(R.string.aclink_all)
        ownerId = event.chooseModel?.id ?: 0L
        // The place's owner type travels in chooseModel.data. Anything that isn't a Byte counts as
        // community, and a null model gives owner id 0.
        ownerType = event.chooseModel?.data as? Byte ?: AclinkValueOwnerType.COMMUNITY.code
        cmd.ownerId = ownerId
        cmd.ownerType = ownerType
        cmd.doorId = null
        viewModel.setCmd(cmd)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseTimeEvent(event: ChooseTimeEvent) {
        if (event.position != POSITION) return
        // An event without a time changes nothing.
        val time = event.time ?: return
        // A per-day axis means a month was picked, so only the month is shown; otherwise the day
        // is shown.
        requireView().findViewById<TextView>(R.id.tv_time).text =
            if (event.timeAxisType == TimeAxisType.PER_DAY.code) monthFormat.format(time) else format.format(time)
        cmd.timeStamp = time
        cmd.timeAxisType = event.timeAxisType
        viewModel.setCmd(cmd)
    }

    override fun onStart() {
        super.onStart()
        // Registered only while the tab is started, so events posted while it is stopped never
        // reach it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }
}
