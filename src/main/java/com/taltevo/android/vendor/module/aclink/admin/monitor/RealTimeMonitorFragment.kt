/*
 * Shows the camera video entries an admin may monitor, filtered by online status, behind a
 * privilege check. onCreate reads appId, and onViewCreated builds the progress wrapper, adapter,
 * list and status drop-down. onActivityCreated asks RealTimeViewModel for the MONITOR privilege
 * and observes three results. A granted privilege shows the search menu and requests the ALL list,
 * and a denied one shows a no-permission state. Failures map HTTP status codes to error screens,
 * and video lists fill the adapter. The UiProgress retry callbacks restart from the privilege
 * check.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.asksira.dropdownview.DropDownView
import com.asksira.dropdownview.OnDropDownSelectionListener
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.AclinkCameraVideoDTO
import com.taltevo.aclink.rest.aclink.CommunityMonitorPrivilegeType
import com.taltevo.aclink.rest.aclink.monitor.StatusType
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.monitor.adapter.RealTimeMonitorAdapter
import com.taltevo.android.vendor.module.aclink.admin.monitor.viewmodel.RealTimeViewModel
import timber.log.Timber

/**
 * 设备线上状态
 */
class RealTimeMonitorFragment : BaseFragment(), UiProgress.Callback {

    private val viewModel by viewModels<RealTimeViewModel>()
    private lateinit var uiProgress: UiProgress
    private lateinit var adapter: RealTimeMonitorAdapter

    /**
     * Starts false and is set true only when the privilege is granted; onPrepareOptionsMenu reads
     * it to show or hide the search item.
     */
    private var menuVisible = false

    private var appId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Both a missing arguments bundle and a missing key give 0.
        appId = arguments?.getLong("appId") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.aclink_admin_monitor_real_time_fragment, container, false)

    /**
     * setupUiProgress must run first because the drop-down listener calls uiProgress, and
     * setupListAdapter must run before setupRecyclerView because that method assigns the adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUiProgress()
        setupListAdapter()
        setupRecyclerView()
        setupDropDownView()
    }

    /**
     * @see [R.id.content_container]
     * @see [R.id.recycler_view]
     */
    private fun setupUiProgress() {
        // The list sits in content_container so UiProgress can swap it for loading, empty or error
        // views; it starts as loading until the privilege result arrives.
        uiProgress = UiProgress(context, this).apply {
            attach(
                requireView().findViewById<FrameLayout>(R.id.content_container),
                requireView().findViewById<RecyclerView>(R.id.recycler_view)
            )
            loading()
        }
    }

    private fun setupListAdapter() {
        adapter = RealTimeMonitorAdapter(ArrayList()).apply {
            // Taps are ignored unless the row is an AclinkCameraVideoDTO with a non-empty url,
            // which is then handed to UrlHandler.
            setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position) as? AclinkCameraVideoDTO
                if (item != null && !TextUtils.isEmpty(item.url)) {
                    UrlHandler.redirect(this@RealTimeMonitorFragment.context, item.url)
                }
            }
        }
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    /**
     * @see [R.id.dropdownview]
     */
    private fun setupDropDownView() {
        requireView().findViewById<DropDownView>(R.id.dropdownview).apply {
            // The order of this list defines the positions matched in onItemSelected: 0 is ALL, 1
            // is CONNECTED and 2 is OFFLINE.
            setDropDownListItem(listOf(
                StatusType.ALL.description,
                StatusType.CONNECTED.description,
                StatusType.OFFLINE.description)
            )
            setPlaceholderText(getString(R.string.aclink_all))
            // Preselecting position 0 matches the ALL request made once the privilege is granted.
            setSelectingPosition(0)
            setOnSelectionListener(object : OnDropDownSelectionListener {
                override fun onItemSelected(view: DropDownView, position: Int) {
                    // Each selection shows loading first; the loading state is cleared when the
                    // videos observer receives the new result.
                    uiProgress.loading()
                    when (position) {
                        0 -> viewModel.setParameters("", null, StatusType.ALL.code, null)
                        1 -> viewModel.setParameters("", null, StatusType.CONNECTED.code, null)
                        2 -> viewModel.setParameters("", null, StatusType.OFFLINE.code, null)
                    }
                }
            })
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.run {
            // The list is not requested here; it is fetched only after monitorPrivilege reports
            // that access is granted.
            setPrivilege(appId, CommunityMonitorPrivilegeType.MONITOR.code)
            monitorPrivilege.observe(viewLifecycleOwner, Observer {
                // first is the granted flag and second is a server message, which may be empty.
                if (it.first) {
                    menuVisible = true
                    // Invalidating the menu re-runs onPrepareOptionsMenu, which now sees
                    // menuVisible as true.
                    requireActivity().invalidateOptionsMenu()
                    viewModel.setParameters("", null, StatusType.ALL.code, null)
                } else {
                    // An empty message falls back to the default lack-of-permission text, and the
                    // filter is hidden because there is nothing to filter.
                    uiProgress.noPermission(if (it.second.isNotEmpty()) it.second else getString(R.string.aclink_lack_permissions))
                    requireView().findViewById<DropDownView>(R.id.dropdownview).visibility = View.GONE
                }
            })
            privilegeResult.observe(viewLifecycleOwner, Observer {
                // Only failures are handled, and a failure that is not an HttpException is just
                // logged with no state change.
                if (it.isFailure) {
                    val throwable = it.exceptionOrNull()
                    Timber.i("%s, %s", throwable?.message, throwable?.cause?.message)
                    if (throwable is HttpException) {
                        requireView().findViewById<DropDownView>(R.id.dropdownview).visibility = View.GONE
                        // -3: network blocked, -1: no network
                        when (throwable.statusCode) {
                            -3 -> {
                                uiProgress.networkblocked()
                            }
                            -1 -> {
                                uiProgress.networkNo()
                            }
                            else -> {
                                uiProgress.apiError()
                            }
                        }
                    }
                }
            })
            videos.observe(viewLifecycleOwner, Observer {
                // A null or empty result shows the empty-video message instead of the list.
                if (it?.isNotEmpty() == true) {
                    adapter.setNewInstance(it.toMutableList())
                    uiProgress.loadingSuccess()
                } else {
                    adapter.notifyDataSetChanged()
                    uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_monitor_empty_video))
                }
                // The drop-down is shown again after any video result, undoing the hiding done by
                // the error paths.
                requireView().findViewById<DropDownView>(R.id.dropdownview).visibility = View.VISIBLE
            })
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Keeps the search action hidden until the privilege has been granted.
        menu.findItem(R.id.search).isVisible = menuVisible
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search, menu)
    }

    override fun onOptionsItemMildSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.search) {
            // Search runs in its own activity and does not change this fragment's list.
            SearchMonitorByLabelActivity.actionActivity(requireContext())
            return true
        }
        return super.onOptionsItemMildSelected(item)
    }

    /**
     * Retrying repeats the whole flow: on success the monitorPrivilege observer requests the ALL
     * list again.
     */
    override fun todoAfterError() {
        viewModel.setPrivilege(appId, CommunityMonitorPrivilegeType.MONITOR.code)
    }

    /**
     * An empty list offers no retry action, so nothing happens here.
     */
    override fun todoAfterEmpty() {
    }

    override fun todoAfterNetworkBlocked() {
        viewModel.setPrivilege(appId, CommunityMonitorPrivilegeType.MONITOR.code)
    }
}
