/*
 * Shows nearby Bluetooth lock devices and opens the one the user taps. On activity creation,
 * observer() calls openDoorViewModel.refresh(true). Its checkBluetoothStatus value then picks one
 * of three outcomes: an error screen, a location-settings dialog, or a device scan through
 * viewModel.refresh(true), whose lockDevice list fills the adapter. A tap on a row's open button
 * stores the row position and device, shows progress and calls openDoor. The openDoorStatus
 * observer then plays a sound and stores a log on success, or shows a warning and resets the
 * button otherwise. A receiver registered in onCreate and removed in onDestroy reacts to the
 * system Bluetooth switch.
 */
package com.taltevo.android.vendor.module.aclink.main.bluetooth

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.HttpException
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.SubmitMaterialButton
import com.taltevo.android.utils.PermissionUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.bluetooth.adapter.BluetoothOpenDoorAdapter
import com.taltevo.android.vendor.module.aclink.main.bluetooth.cache.SyncLogHelper
import com.taltevo.android.vendor.module.aclink.main.bluetooth.model.LockDevice
import com.taltevo.android.vendor.module.aclink.main.bluetooth.model.OpenDoorResult
import com.taltevo.android.vendor.module.aclink.main.bluetooth.viewmodel.BluetoothViewModel
import com.taltevo.android.vendor.module.aclink.main.bluetooth.viewmodel.OpenDoorViewModel
import com.taltevo.android.vendor.module.aclink.main.key.MyKeyActivity
import com.taltevo.android.vendor.module.aclink.main.setting.AclinkSettingActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import timber.log.Timber

class BluetoothFragment : BaseFragment(), UiProgress.Callback {

    /**
     * Set in onViewCreated and read by the receiver, the observers and onActivityResult, so all of
     * them rely on the view having been created first.
     */
    private lateinit var uiProgress: UiProgress
    private lateinit var adapter: BluetoothOpenDoorAdapter
    /**
     * Supplies the nearby device list (lockDevice) and the scan failures (result); it is refreshed
     * only after openDoorViewModel reports status 1.
     */
    private val viewModel: BluetoothViewModel by viewModels()
    /**
     * Checks Bluetooth, permission and location state, performs openDoor, and publishes
     * openDoorStatus codes.
     */
    private val openDoorViewModel: OpenDoorViewModel by viewModels()
    /**
     * Holds the most recently tapped device, so the success branch can log the device the user
     * actually tapped.
     */
    private var pendingLockDevice: LockDevice? = null

    companion object {

        /**
         * Lets Java callers write BluetoothFragment.newInstance() without going through Companion.
         */
        @JvmStatic
        fun newInstance() = BluetoothFragment()
    }

    /**
     * Reacts to ACTION_STATE_CHANGED broadcasts so the screen follows the system Bluetooth switch
     * while this fragment exists.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The default of 0 matches neither STATE_OFF nor STATE_ON, so a missing extra does
            // nothing, and the turning-on and turning-off states are ignored as well.
            val action = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)
            if (action == BluetoothAdapter.STATE_OFF) {
                // Shows the same error as the checkBluetoothStatus -2 branch, so the user gets one
                // turn-on prompt whichever path notices first.
                uiProgress.error(
                    R.drawable.aclink_entrance_guard_bluetooth_off_icon,
                    getString(R.string.aclink_bluetooth_turn_on_tips),
                    getString(R.string.aclink_bluetooth_turn_on)
                )
            } else if (action == BluetoothAdapter.STATE_ON) {
                uiProgress.loading()
                // Restarts the whole check chain rather than scanning directly; the scan follows
                // only if the check posts 1.
                openDoorViewModel.refresh(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered against the fragment rather than its view, and paired with unregisterReceiver
        // in onDestroy.
        requireContext().registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.aclink_fragment_bluetooth, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.aclink_title_bluetooth)
        setupUiProgress()
        setupRefreshLayout()
        // Must run before setupRecyclerView, which assigns the lateinit adapter to the list.
        setupListAdapter()
        setupRecyclerView()
    }

    private fun setupUiProgress() {
        // Attaches to the top layout and the refresh layout, and starts in the loading state until
        // an observer reports a result.
        val uiProgress = UiProgress(context, this)
            .attach(
                requireView().findViewById(R.id.top_layout),
                requireView().findViewById(R.id.smart_refresh_layout)
            )
        uiProgress.loading()
        this.uiProgress = uiProgress
    }

    private fun setupRefreshLayout() {
        val smartRefreshLayout = requireView()
            .findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
        smartRefreshLayout
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Pull-to-refresh re-runs the Bluetooth check; the spinner is stopped by
                    // finishRefresh in the lockDevice observer.
                    openDoorViewModel.refresh(true)
                }
            })
    }

    private fun setupListAdapter() {
        // Starts with an empty list, which setNewInstance replaces once devices arrive.
        val adapter = BluetoothOpenDoorAdapter(ArrayList())
            .apply {
                // Registers the button so that clicks on it reach the child-click listener below.
                addChildClickViewIds(R.id.btn_open_door)
                setOnItemChildClickListener(object : OnItemChildClickListener {
                    override fun onItemChildClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        if (view.id == R.id.btn_open_door) {
                            // A safe cast, so a row whose item is not a LockDevice is ignored and
                            // no progress is shown.
                            val lockDevice = adapter.getItem(position) as? LockDevice
                            lockDevice?.let {
                                val button = view as? SubmitMaterialButton
                                // State 2 stays on until the failure branch of the openDoorStatus
                                // observer sets it back to 1, or the rows are rebound.
                                button?.updateState(2) // 显示加载状态
                                val recyclerView = requireView()
                                    .findViewById<RecyclerView>(R.id.recycler_view)
                                // The tapped row's position is kept in the RecyclerView's tag and
                                // the device in pendingLockDevice so the openDoorStatus observer can
                                // find the same device and button once the result arrives; only one
                                // pending open is tracked, and a later tap overwrites it.
                                recyclerView.tag = position
                                pendingLockDevice = lockDevice
                                showProgress(getString(R.string.aclink_bluetooth_opening))
                                // The outcome arrives asynchronously through openDoorStatus, not
                                // as a return value.
                                openDoorViewModel.openDoor(lockDevice)
                            }
                        }
                    }
                })
            }
        this.adapter = adapter
    }

    private fun setupRecyclerView() {
        val recyclerView = requireView()
            .findViewById<RecyclerView>(R.id.recycler_view)
        val divider = DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
            .apply {
                // The !! throws if the drawable resource cannot be loaded.
                setDrawable(
                    ContextCompat
                        .getDrawable(
                            recyclerView.context,
                            R.drawable.aclink_divider_transparent_large
                        )!!
                )
            }
        recyclerView.addItemDecoration(divider)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // Looks up the same RecyclerView again and gives it the adapter built in setupListAdapter.
        requireView()
            .findViewById<RecyclerView>(R.id.recycler_view)
            .adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so uiProgress, the adapter and viewLifecycleOwner are all
        // available to the observers.
        observer()
        //从数据库同步锁的开门记录
        SyncLogHelper(requireContext()).syncLogFromDb()
    }

    fun observer() {
        openDoorViewModel.apply {
            // Calling refresh before observe is fine, because LiveData delivers its latest value
            // when an observer is attached.
            refresh(true)
            checkBluetoothStatus.observe(viewLifecycleOwner, Observer {
                Timber.i(it.toString())
                // The when has no else branch, so any other status is only logged.
                when(it) {
                    -1 -> { // 不支持 BLE
                        uiProgress.error(
                            R.drawable.aclink_entrance_guard_bluetooth_off_icon,
                            getString(R.string.aclink_bluetooth_error_not_support),
                            ""
                        )
                    }
                    -2 -> { // 系统蓝牙未打开
                        uiProgress.error(
                            R.drawable.aclink_entrance_guard_bluetooth_off_icon,
                            getString(R.string.aclink_bluetooth_turn_on_tips),
                            getString(R.string.aclink_bluetooth_turn_on)
                        )
                    }
                    -3 -> { // 定位未打开
                        // A new dialog is built each time -3 is posted; confirming leaves for
                        // system location settings, and there is no negative button.
                        AlertDialog
                            .Builder(requireContext())
                            .setTitle(R.string.aclink_dialog_title_hint)
                            .setMessage(R.string.aclink_bluetooth_request_location_msg)
                            .setPositiveButton(R.string.confirm) { _, _ ->
                                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                            }
                            .create()
                            .show()
                    }
                    1 -> { // 蓝牙开关检查成功，可以搜索设备
                        viewModel.refresh(true)
                    }
                }

            })
        }

        viewModel.apply {
            lockDevice.observe(viewLifecycleOwner, Observer {
                // Both null and an empty list lead to the rescan prompt below.
                if (it != null && it.isNotEmpty()) {
                    adapter.setNewInstance(it)
                    uiProgress.loadingSuccess()
                } else {
                    // The -1 icon argument is passed to UiProgress as it stands, the same as in
                    // the -11 failure branch.
                    uiProgress.loadingSuccessButEmpty(
                        -1,
                        getString(R.string.aclink_bluetooth_nearby_empty_tips),//附近没有发现能开门的设备
                        getString(R.string.aclink_bluetooth_rescan)
                    )
                }
                // Ends the pull gesture for both empty and non-empty results.
                requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
                    .finishRefresh()
            })
            result.observe(viewLifecycleOwner, Observer { result ->
                if (result.isFailure) {
                    val throwable = result.exceptionOrNull()
                    Timber.i("%s, %s", throwable?.message, throwable?.cause?.message)
                    // Only HttpException failures change the screen; other throwables, and status
                    // codes other than -1, -3, -10 and -11, are only logged.
                    throwable?.let { it as? HttpException }
                        ?.let {
                            when (it.statusCode) {
                                -1 -> { // 网络断开
                                    uiProgress.networkNo()
                                }
                                -3 -> {
                                    uiProgress.networkblocked()
                                }
                                -10 -> {
                                    uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_bluetooth_empty_hint))
                                }
                                -11 -> {
                                    uiProgress.loadingSuccessButEmpty(
                                        -1,
                                        getString(R.string.aclink_bluetooth_nearby_empty_tips),//附近没有发现能开门的设备
                                        getString(R.string.aclink_bluetooth_rescan)
                                    )
                                }
                            }
                        }
                }
            })
            // Registered inside viewModel.apply but names openDoorViewModel explicitly, because
            // the status belongs to that model.
            openDoorViewModel.openDoorStatus.observe(viewLifecycleOwner, Observer {
                // fromCode may yield null (see result?.let below); null and every non-success
                // value fall through to the failure handling.
                val result = OpenDoorResult.fromCode(it)
                when(result) {
                    // Both success values are handled the same way.
                    OpenDoorResult.SUCCESS,
                        OpenDoorResult.SUCCESS2-> {
                        hideProgress()
                        showTopTip(result.result)
                        //开门成功提示音效
                        val mediaPlayer : MediaPlayer = MediaPlayer.create (context, R.raw.zl_opendoor)
                        mediaPlayer.isLooping = false
                        mediaPlayer.setOnCompletionListener { it.release() }
                        mediaPlayer.start ()
                        //开门成功后把锁的开门记录在本地储存
                        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.let {
                            // The device saved at tap time is used rather than the adapter
                            // position, since the list may have been replaced in between.
                            val position = it.tag as? Int
                            // The tag serves only as a check that a tap happened here; the device
                            // itself comes from pendingLockDevice.
                            position?.let {
                                val lockDevice = pendingLockDevice ?: return@let
                                SyncLogHelper(requireContext()).syncLog(lockDevice)
                            }
                        }

                        // Rebinds every row before returning, so the failure handling below does
                        // not run for a success.
                        adapter.notifyDataSetChanged()
                        return@Observer
                    }
                    else -> {}
                }
                // Hides the progress shown at tap time for every non-success or null result.
                hideProgress()
                result?.let { result ->
                    if (!result.result.isNullOrEmpty()) {
                        // 显示结果
                        showWarningTopTip(result.result)
                    }
                }

                //将progressbar隐藏,恢复为开门图标
                requireView().findViewById<RecyclerView>(R.id.recycler_view)?.let {
                    val position = it.tag as? Int
                    position?.let {
                        //将progressbar隐藏,恢复为开门图标
                        val button = adapter.getViewByPosition(position, R.id.btn_open_door) as? SubmitMaterialButton
                        button?.updateState(1)
                    }
                    // Rebinding runs even when no position was stored, so rows redraw from adapter
                    // data.
                    adapter.notifyDataSetChanged()
                }
            })
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An interrupted permission request delivers empty arrays, and the method returns before
        // the super call.
        if (grantResults.isEmpty()) {
            return
        }

        // 定位权限请求
        if (requestCode == 1) {
            // Only the first result is checked, so for request code 1 the first permission decides
            // the outcome.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // A denial shows the app's permission dialog instead of re-requesting, and the
                // chain is not refreshed.
                PermissionUtils.showPermissionDialog(R.string.flavor_app_name, requireActivity(), requestCode)
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Once permission is granted, the check chain runs again and leads on to the scan.
                openDoorViewModel.refresh(true)
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears any items already in the menu so only this fragment's menu is shown.
        menu.clear()
        inflater.inflate(R.menu.aclink_menu_main, menu)
    }

    /**
     * Returns true for the two handled items and defers to the base class for all others.
     */
    override fun onOptionsItemMildSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_action_mykey) {
            MyKeyActivity.actionActivity(requireContext())
            true
        } else if (item.itemId == R.id.menu_action_setting) {
            AclinkSettingActivity.actionActivity(requireContext())
            true
        } else {
            super.onOptionsItemMildSelected(item)
        }
    }

    override fun todoAfterEmpty() {
        // The empty state's action re-runs the full check rather than only the scan.
        openDoorViewModel.refresh(true)
    }

    override fun todoAfterError() {
        // Asks the system to enable Bluetooth; any exception, such as no activity handling the
        // intent, is swallowed and the error screen stays.
        try {
            // 请求打开蓝牙
            startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 17)
        } catch (e: Exception) {

        }

    }

    override fun todoAfterNetworkBlocked() {
        openDoorViewModel.refresh(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only switches to loading; the actual refresh comes from the receiver's STATE_ON
        // broadcast once the adapter turns on.
        if (resultCode == Activity.RESULT_OK && requestCode == 17) {
            uiProgress.loading()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration in onCreate; it runs after super.onDestroy, while the fragment
        // still has a context.
        requireContext().unregisterReceiver(receiver)
    }
}
