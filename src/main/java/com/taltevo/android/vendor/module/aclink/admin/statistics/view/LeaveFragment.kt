/*
 * Shows leave statistics for access control: a header with community, door and time pickers, an
 * update notice, a total count, and a child area that switches between authorization-type and
 * time-type breakdowns. All query filters live in the single FaceRecStaticCommand `cmd`. Community
 * and time choices arrive as EventBus events filtered to position 2, and the door choice arrives
 * as an activity result with request code 2. Each change edits `cmd` and pushes it to the
 * activity-scoped view model through setCmd, which must already exist when onActivityCreated has
 * run.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.updateBounds
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.taltevo.aclink.rest.aclink.AclinkEnterStatus
import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.DoorAccessDTO
import com.taltevo.aclink.rest.aclink.FaceRecStaticCommand
import com.taltevo.aclink.rest.aclink.TimeAxisType
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.statistics.DataRepository
import com.taltevo.android.vendor.module.aclink.admin.statistics.event.ChooseEvent
import com.taltevo.android.vendor.module.aclink.admin.statistics.event.ChooseTimeEvent
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.common.CommunityBottomSheetDialogFragment
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.common.EnterRecordActivity
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.common.RuleBottomSheetDialogFragment
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.common.TimeBottomSheetDialogFragment
import com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel.LeaveStatisticsViewModel
import com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel.LeaveStatisticsViewModelFactory
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.sevenheaven.segmentcontrol.SegmentControl

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LeaveFragment: Fragment() {

    /**
     * Formats the timestamp inserted into the update notice in initUpdateInfo.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)

    /**
     * Day label for tv_time, used at start and for the per-hour axis; for example, March 5 formats
     * as "3月5日".
     */
    private val format = SimpleDateFormat("M月d日", Locale.CHINA)

    /**
     * Month label for the per-day axis; for example, March formats as "3月".
     */
    private val monthFormat = SimpleDateFormat("M月", Locale.CHINA)

    lateinit var viewModel: LeaveStatisticsViewModel

    /**
     * Starts null, so onCreate leaves cmd.doorId untouched; a door is only set later from the
     * activity result.
     */
    private var doorId: Long? = null

    /**
     * Read once at construction from the workbench organization and replaced when a community is
     * chosen; initAccessControl needs it non-null.
     */
    private var ownerId: Long? = WorkbenchHelper.getOrgId()

    private var ownerType: Byte = AclinkValueOwnerType.COMMUNITY.code

    private var timeAxisType: Byte = TimeAxisType.PER_HOUR.code



    /**
     * One mutable instance is shared by the view model factory, the JSON sent to
     * EnterRecordActivity and every setCmd call, so changes made to it are visible wherever it was
     * passed.
     */
    val cmd = FaceRecStaticCommand()

    private var dialog : RuleBottomSheetDialogFragment? = null
    private var timeDialog : TimeBottomSheetDialogFragment? = null
    private var communityDialog : CommunityBottomSheetDialogFragment? = null

    private var currentFragment: Fragment? = null
    private var timeTypeFragment : TimeTypeFragment? = null
    private var authTypeFragment : AuthTypeFragment? = null

    /**
     * Index of the current community in the repository list, handed to the community dialog; it
     * stays 0 when no entry matches.
     */
    private var select : Int = 0
    /**
     * Door label sent to the record screen, reset to the "all" string whenever the community
     * changes.
     */
    private var doorName : String = TaltevoApp.getContext().getString(R.string.aclink_all)

    /**
     * Seeds cmd with the defaults: current owner, per-hour axis and the present time.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        doorId?.let {
            cmd.doorId = it
        }
        cmd.ownerId = ownerId
        cmd.ownerType = ownerType
        cmd.timeStamp = System.currentTimeMillis()
        cmd.timeAxisType = timeAxisType
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.aclink_fragment_leave, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCommunity()
        initAccessControl()
        initTime()
        initUpdateInfo()

        requireView().findViewById<TextView>(R.id.tv_open_door_record).text = "查看对应离开记录"
        requireView().findViewById<TextView>(R.id.tv_open_door_record).setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View) {
                // cmd is serialized at click time, so the record screen receives the filters in
                // force at that moment, together with the OUT status.
                EnterRecordActivity.actionActivity(requireContext(), AclinkEnterStatus.OUT.code, GsonHelper.toJson(cmd), doorName)
            }
        })

        // Adds the authorization-type child only while this instance has no current child;
        // setMaxLifecycle lets it reach RESUMED.
        if(currentFragment == null) {
            authTypeFragment = AuthTypeFragment().newInstance(AclinkEnterStatus.OUT.code)
            currentFragment = authTypeFragment
            childFragmentManager.beginTransaction().replace(R.id.content, currentFragment!!).setMaxLifecycle(currentFragment!!, Lifecycle.State.RESUMED).commitAllowingStateLoss()
        }

        // Index 0 shows the authorization-type child and index 1 the time-type child; each is
        // created lazily once with status OUT and reused afterwards.
        requireView().findViewById<SegmentControl>(R.id.segment_control).setOnSegmentControlClickListener(object : SegmentControl.OnSegmentControlClickListener{
            override fun onSegmentControlClick(index: Int) {
                when(index){
                    0 -> {
                        if (authTypeFragment == null) {
                            authTypeFragment = AuthTypeFragment().newInstance(AclinkEnterStatus.OUT.code)
                        }
                        switchContent(currentFragment, authTypeFragment)
                        currentFragment = authTypeFragment
                    }
                    1 -> {
                        if (timeTypeFragment == null) {
                            timeTypeFragment = TimeTypeFragment().newInstance(AclinkEnterStatus.OUT.code)
                        }
                        switchContent(currentFragment, timeTypeFragment)
                        currentFragment = timeTypeFragment
                    }
                }
            }

        })
    }

    /**
     * Shows the current workbench name and finds its position by id; when there is no current
     * entry, ids are compared against 0L.
     */
    private fun initCommunity() {
        requireView().findViewById<TextView>(R.id.tv_community).text = WorkbenchHelper.getCurrent()?.name ?: ""
        DataRepository.getAllCommunities(requireContext())?.let {
            if (CollectionUtils.isNotEmpty(it)) {
                for (i in 0 until it.size) {
                    if (it[i].id == WorkbenchHelper.getCurrent()?.id ?: 0L) {
                        select = i
                        break
                    }
                }
            }
        }
        requireView().findViewById<TextView>(R.id.tv_community).setOnClickListener(object : MildClickListener() {
            override fun onMildClick(p0: View) {
                if (communityDialog == null) {
                    // The dialog is built once with position 2 and the index known at that time;
                    // later calls reuse it.
                    communityDialog = CommunityBottomSheetDialogFragment.newInstance(2, select)
                }
                communityDialog?.show(childFragmentManager, "LeaveDialog")
            }
        })
    }

    /**
     * Opens the door picker for the current owner; its result is handled in onActivityResult under
     * request code 2.
     */
    private fun initAccessControl() {
        requireView().findViewById<TextView>(R.id.tv_ac).setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View) {
                val intent = Intent(context, AccessControlActivity::class.java)
                intent.putExtra("position", 2)
                intent.putExtra("ownerId", ownerId!!)
                intent.putExtra("ownerType", ownerType)
                startActivityForResult(intent, 2)
                (activity ?: throw NullPointerException("null cannot be cast to non-null type androidx.fragment.app.FragmentActivity")).overridePendingTransition(R.anim.aclink_activity_bottom_enter, R.anim.aclink_activity_open_exit)
            }

        })
    }

    /**
     * The initial label is today's date in the day format, matching the per-hour default axis.
     */
    private fun initTime() {
        requireView().findViewById<TextView>(R.id.tv_time).text = format.format(Date())
        requireView().findViewById<TextView>(R.id.tv_time).setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View) {
                if (timeDialog == null) {
                    timeDialog = TimeBottomSheetDialogFragment.newInstance(2)
                }
                timeDialog?.show(childFragmentManager, "leave")
            }
        })
    }

    /**
     * The colored span runs from offset 7 to the end of the formatted resource text, so that text
     * must be at least 7 characters long or setSpan throws.
     */
    private fun initUpdateInfo() {
        val span = SpannableStringBuilder(getString(R.string.aclink_statistics_update_date, dateFormat.format(System.currentTimeMillis())))
        span.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.primary_color)), 7, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.tv_update_info).text = span

        // mutate keeps the tint from reaching other users of the same drawable resource.
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.aclink_icon_question)!!
        DrawableCompat.setTint(
            DrawableCompat.wrap(drawable.mutate()),
            ContextCompat.getColor(requireContext(), R.color.primary_color)
        )
        // Bounds are required because setCompoundDrawables, unlike its intrinsic-bounds variant,
        // draws with the drawable's current bounds.
        drawable.updateBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        requireView().findViewById<TextView>(R.id.tv_update_info).setCompoundDrawables(null, null, drawable, null)

        requireView().findViewById<TextView>(R.id.tv_update_info).setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View) {
                if (dialog == null) {
                    dialog = RuleBottomSheetDialogFragment()
                }
                dialog?.show(childFragmentManager, "Dialog")
            }
        })
    }

    /**
     * The view model is scoped to the activity; if the activity already holds one, get returns it
     * and the factory with this cmd is not used.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProvider(
            requireActivity(),
            LeaveStatisticsViewModelFactory(cmd)
        ).get(LeaveStatisticsViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Writes each new total into the count view while this fragment is at least started.
        viewModel.leaveTotal.observe(this, object : Observer<Long> {
            override fun onChanged(it: Long?) {
                requireView().findViewById<TextView>(R.id.tv_open_door_total_count).text = it.toString()
            }
        })
    }

    /**
     * Does nothing when either argument is null. Otherwise it hides `from` and either adds `to`
     * for the first time, capped at RESUMED, or shows it again. Clicking the segment that is
     * already current hides and shows the same child, so it ends up visible.
     */
    private fun switchContent(from: Fragment?, to: Fragment?) {
        if (to != null && from != null) {
            if (!to.isAdded) {    // 先判断是否被add过
                childFragmentManager.beginTransaction().hide(from).add(R.id.content, to).setMaxLifecycle(to, Lifecycle.State.RESUMED).commitAllowingStateLoss();
            } else {
                childFragmentManager.beginTransaction().hide(from).show(to).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Handles only position 2. It resets the door filter to "all", clears cmd.doorId, and takes
     * the owner id (0 when no model is present) and owner type from the choice. The cast throws if
     * the model's data is not a Byte.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseEvent(event: ChooseEvent) {
        if (event.position == 2) {
            requireView().findViewById<TextView>(R.id.tv_community).text = event.chooseModel?.name
            requireView().findViewById<TextView>(R.id.tv_ac).text = getString(R.string.aclink_all)
            doorName = getString(R.string.aclink_all)
            cmd.doorId = null
            ownerId = event.chooseModel?.id ?: 0L
            ownerType = event.chooseModel?.data as Byte
            cmd.ownerId = ownerId
            cmd.ownerType = ownerType
            viewModel.setCmd(cmd)
        }
    }

    /**
     * Per-hour shows a day label and per-day a month label; any other axis leaves the label as it
     * is but still updates cmd and reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseTimeEvent(event: ChooseTimeEvent){
        if (event.position == 2) {
            val timeAxisType = event.timeAxisType
            if (timeAxisType == TimeAxisType.PER_HOUR.code) {
                requireView().findViewById<TextView>(R.id.tv_time).text = format.format(event.time)
            } else if (timeAxisType == TimeAxisType.PER_DAY.code) {
                requireView().findViewById<TextView>(R.id.tv_time).text = monthFormat.format(event.time)
            }
            cmd.timeStamp = event.time
            cmd.timeAxisType = event.timeAxisType
            viewModel.setCmd(cmd)
        }
    }
    /**
     * Only a successful result for request code 2 is read. The "ac" extra is parsed as JSON into a
     * DoorAccessDTO, and its name must be non-null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            val result = data?.getStringExtra("ac")
            val ac = GsonHelper.fromJson(result?:"", DoorAccessDTO::class.java)
            requireView().findViewById<TextView>(R.id.tv_ac).text = ac.name
            doorName = ac.name!!
            cmd.doorId = ac.id
            viewModel.setCmd(cmd)
        }
    }

    /**
     * Registering in onStart and unregistering in onStop means choice events are handled only
     * while the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
