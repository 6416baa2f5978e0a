/*
 * Shows entry statistics for one community and keeps a single FaceRecStaticCommand (`cmd`) as the
 * shared query filter: owner, door, time stamp and time-axis type. Filter changes come in three
 * ways: a ChooseEvent sets the community, a ChooseTimeEvent sets the time, and the
 * AccessControlActivity result sets the door. Each path edits `cmd` and hands it to the
 * activity-scoped view model through setCmd. The view model's enterTotal LiveData fills the total
 * count, and a segment control switches between two child chart fragments. EventBus registration
 * lasts only from onStart to onStop, so choices posted while the fragment is stopped are not
 * received.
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
import androidx.fragment.app.FragmentActivity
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
import com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel.EnterStatisticsViewModel
import com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel.EnterStatisticsViewModelFactory
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.sevenheaven.segmentcontrol.SegmentControl
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EnterFragment : Fragment() {
    /**
     * Assigned in onActivityCreated and read from onResume and the filter handlers, so it must not
     * be used before the activity is created.
     */
    lateinit var viewModel: EnterStatisticsViewModel
    /**
     * All three formatters are used only from click listeners and main-thread subscribers, so the
     * shared SimpleDateFormat instances are never used concurrently.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
    private val format = SimpleDateFormat("M月d日", Locale.CHINA)
    private val monthFormat = SimpleDateFormat("M月", Locale.CHINA)

    // index of the current community in the community list
    private var select: Int = 0
    /**
     * The child fragment now shown in R.id.content; switchContent hides it when another segment is
     * chosen. It is null only until the first onViewCreated, which uses that to add the initial
     * child once.
     */
    private var currentFragment: Fragment? = null
    private var authTypeFragment: AuthTypeFragment? = null
    private var timeTypeFragment: TimeTypeFragment? = null
    /**
     * Initial owner and time axis, copied into `cmd` in onCreate; the owner values are also sent
     * to AccessControlActivity and are replaced on a community choice.
     */
    private var ownerId: Long = WorkbenchHelper.getOrgId()
    private var ownerType: Byte = AclinkValueOwnerType.COMMUNITY.code
    private var timeAxisType: Byte = TimeAxisType.PER_HOUR.code
    /**
     * Only read in onCreate; while null, `cmd.doorId` is left unset there.
     */
    private var doorId: Long? = null

    /**
     * The one mutable filter instance: passed to the view model factory, re-sent through setCmd
     * after every change, and serialized for the record screen.
     */
    val cmd = FaceRecStaticCommand()
    /**
     * Door label passed to the record screen; reset to the "all" string on a community change and
     * set to the chosen door's name on an activity result.
     */
    private var doorName = TaltevoApp.getContext().getString(R.string.aclink_all)
    /**
     * The three dialogs are created on first click and then reused for every later show.
     */
    private var dialog: RuleBottomSheetDialogFragment? = null
    private var timeDialog: TimeBottomSheetDialogFragment? = null
    private var communityDialog: CommunityBottomSheetDialogFragment? = null
    /**
     * Builds the default query before any view exists: current owner, no door filter, the current
     * time, and per-hour axis.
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
        return inflater.inflate(R.layout.aclink_fragment_enter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each init call uses requireView(), so they can only run here, after the view has been
        // created.
        initCommunity()
        initAccessControl()
        initTime()
        initUpdateInfo()
        requireView().findViewById<TextView>(R.id.tv_open_door_record).text = "查看对应进入记录"
        // Opens the record list with the IN status, `cmd` as JSON as it stands at click time, and
        // the current door label, so the list uses the same filter as the charts.
        requireView().findViewById<TextView>(R.id.tv_open_door_record)
            .setOnClickListener(object : MildClickListener() {
                override fun onMildClick(v: View?) {
                    EnterRecordActivity.actionActivity(
                        requireContext(),
                        AclinkEnterStatus.IN.code,
                        GsonHelper.toJson(cmd),
                        doorName
                    )
                }
            })

        // Skipped when the fragment instance outlives its view and already has a current child.
        // replace puts the auth-type chart into the container, and commitAllowingStateLoss avoids
        // an exception if state is already saved.
        if (currentFragment == null) {
            authTypeFragment = AuthTypeFragment().newInstance(AclinkEnterStatus.IN.code)
            currentFragment = authTypeFragment
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.content, currentFragment!!)
                .setMaxLifecycle(currentFragment!!, Lifecycle.State.RESUMED)
            transaction.commitAllowingStateLoss()
        }

        // Index 0 shows the auth-type chart and 1 the time-type chart; any other index is ignored.
        // Each child is created once and kept; switching hides rather than removes it.
        requireView().findViewById<SegmentControl>(R.id.segment_control)
            .setOnSegmentControlClickListener { index ->
                when (index) {
                    0 -> {
                        if (authTypeFragment == null) {
                            authTypeFragment = AuthTypeFragment().newInstance(AclinkEnterStatus.IN.code)
                        }
                        switchContent(currentFragment, authTypeFragment)
                        currentFragment = authTypeFragment
                    }
                    1 -> {
                        if (timeTypeFragment == null) {
                            timeTypeFragment = TimeTypeFragment().newInstance(AclinkEnterStatus.IN.code)
                        }
                        switchContent(currentFragment, timeTypeFragment)
                        currentFragment = timeTypeFragment
                    }
                }
            }
    }

    /**
     * Sets the community label and finds `select`, the list index whose id matches the current
     * workbench entry. It stays 0 when nothing matches or the list is empty. Example: ids [5, 9,
     * 12] with current id 9 gives select = 1.
     */
    private fun initCommunity() {
        requireView().findViewById<TextView>(R.id.tv_community).text =
            WorkbenchHelper.getCurrent()?.name ?: ""
        val communities = DataRepository.getAllCommunities(requireContext())
        if (CollectionUtils.isNotEmpty(communities)) {
            for (index in communities.indices) {
                if (communities[index].id == (WorkbenchHelper.getCurrent()?.id ?: 0L)) {
                    select = index
                    break
                }
            }
        }
        requireView().findViewById<TextView>(R.id.tv_community)
            .setOnClickListener(object : MildClickListener() {
                override fun onMildClick(v: View?) {
                    // newInstance runs only on the first click, with `select` as computed in
                    // initCommunity. Its first argument, 1, is the same value onChooseEvent checks
                    // in event.position.
                    if (communityDialog == null) {
                        communityDialog = CommunityBottomSheetDialogFragment.newInstance(1, select)
                    }
                    communityDialog?.show(childFragmentManager, "EnterDialog")
                }
            })
    }

    /**
     * Sends the current owner to the door picker with request code 1, the code onActivityResult
     * accepts. Starting it from the fragment delivers the result here; the cast requires the host
     * to be a FragmentActivity.
     */
    private fun initAccessControl() {
        requireView().findViewById<TextView>(R.id.tv_ac)
            .setOnClickListener(object : MildClickListener() {
                override fun onMildClick(v: View?) {
                    val intent = Intent(context, AccessControlActivity::class.java)
                    intent.putExtra("ownerId", ownerId)
                    intent.putExtra("ownerType", ownerType)
                    startActivityForResult(intent, 1)
                    (activity as FragmentActivity).overridePendingTransition(
                        R.anim.aclink_activity_bottom_enter,
                        R.anim.aclink_activity_open_exit
                    )
                }
            })
    }

    private fun initTime() {
        // The initial label uses the day pattern, matching the per-hour default that onCreate puts
        // in `cmd`.
        requireView().findViewById<TextView>(R.id.tv_time).text = format.format(Date())
        requireView().findViewById<TextView>(R.id.tv_time)
            .setOnClickListener(object : MildClickListener() {
                override fun onMildClick(v: View?) {
                    if (timeDialog == null) {
                        // The argument 1 is the same value onChooseTimeEvent checks in
                        // event.position.
                        timeDialog = TimeBottomSheetDialogFragment.newInstance(1)
                    }
                    timeDialog?.show(childFragmentManager, "enter")
                }
            })
    }

    /**
     * The update stamp is the time the view was built and is not refreshed later. The color span
     * runs from index 7 to the end, so the formatted string must have at least 7 characters or
     * setSpan throws.
     */
    private fun initUpdateInfo() {
        val string = getString(
            R.string.aclink_statistics_update_date,
            dateFormat.format(System.currentTimeMillis())
        )
        val spannable = SpannableStringBuilder(string)
        spannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.primary_color
                )
            ),
            7,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        requireView().findViewById<TextView>(R.id.tv_update_info).text = spannable
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.aclink_icon_question)
        // The `!!` fails if the resource cannot be loaded. mutate() gives this drawable its own
        // state, so changes here do not reach other drawables loaded from the same resource.
        drawable!!.apply {
            val wrappedDrawable = DrawableCompat.wrap(mutate())
            DrawableCompat.setTint(
                wrappedDrawable, ContextCompat.getColor(
                    requireContext(), R.color.primary_color
                )
            )
            // Bounds are required because setCompoundDrawables, unlike the intrinsic-bounds
            // variant, draws a drawable with empty bounds as nothing.
            updateBounds(0, 0, minimumWidth, minimumHeight)
        }
        requireView().findViewById<TextView>(R.id.tv_update_info)
            .setCompoundDrawables(null, null, drawable, null)
        requireView().findViewById<TextView>(R.id.tv_update_info)
            .setOnClickListener(object : MildClickListener() {
                override fun onMildClick(v: View?) {
                    if (dialog == null) {
                        dialog = RuleBottomSheetDialogFragment()
                    }
                    dialog?.show(childFragmentManager, "Dialog")
                }
            })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The provider is scoped to the activity, so an existing EnterStatisticsViewModel is
        // returned if there is one. The factory, and the `cmd` it carries, is used only when none
        // exists yet.
        val vmFactory = EnterStatisticsViewModelFactory(cmd)
        viewModel = ViewModelProvider(requireActivity(), vmFactory).get(
            EnterStatisticsViewModel::class.java
        )
    }

    override fun onResume() {
        super.onResume()
        // Observes with the fragment as lifecycle owner, so updates reach the count text only
        // while the fragment is at least started.
        viewModel.enterTotal.observe(this, object : Observer<Long> {
            override fun onChanged(t: Long?) {
                requireView().findViewById<TextView>(R.id.tv_open_door_total_count).text =
                    t.toString()
            }
        })
    }

    /**
     * Does nothing if either argument is null. On first use the target is added to the container;
     * after that it is only shown. `from` is hidden, not removed, so its state survives.
     */
    private fun switchContent(from: Fragment?, to: Fragment?) {
        if (to != null && from != null) {
            if (to.isAdded == false) {
                val beginTransaction = childFragmentManager.beginTransaction()
                beginTransaction.hide(from).add(R.id.content, to)
                beginTransaction.commitAllowingStateLoss()
            } else {
                val beginTransaction = childFragmentManager.beginTransaction()
                beginTransaction.hide(from).show(to)
                beginTransaction.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Handles only events with position 1. A new community clears the door filter and resets its
     * label to "all". The owner id falls back to 0 when the model is null, and the owner type is
     * taken from the model's data as a Byte. setCmd then re-queries with the edited `cmd`.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseEvent(event: ChooseEvent) {
        if (event.position != null) {
            if (event.position == 1) {
                requireView().findViewById<TextView>(R.id.tv_community).text =
                    event.chooseModel?.name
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
    }

    /**
     * Handles only events with position 1. Per-hour shows the day pattern and per-day shows only
     * the month; any other axis type leaves the label unchanged but still updates the time and
     * axis in `cmd`.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseTimeEvent(event: ChooseTimeEvent) {
        if (event.position != null) {
            if (event.position == 1) {
                if (event.timeAxisType == TimeAxisType.PER_HOUR.code) {
                    requireView().findViewById<TextView>(R.id.tv_time).text =
                        format.format(event.time)
                }else if (event.timeAxisType == TimeAxisType.PER_DAY.code){
                    requireView().findViewById<TextView>(R.id.tv_time).text =
                        monthFormat.format(event.time)
                }
                cmd.timeStamp = event.time
                cmd.timeAxisType = event.timeAxisType
                viewModel.setCmd(cmd)
            }
        }
    }

    /**
     * Handles only request code 1 with RESULT_OK. The chosen door arrives as JSON under "ac" and
     * is parsed into a DoorAccessDTO. Only the door label, `doorName` and `cmd.doorId` change; the
     * owner stays as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            val doorModel = GsonHelper.fromJson(
                data?.getStringExtra("ac") ?: "", DoorAccessDTO::class.java
            )
            requireView().findViewById<TextView>(R.id.tv_ac).text = doorModel.name
            doorName = doorModel.name
            cmd.doorId = doorModel.id
            viewModel.setCmd(cmd)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registers in onStart and unregisters in onStop, so the subscribers, which call
        // requireView(), run only while the view exists.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
