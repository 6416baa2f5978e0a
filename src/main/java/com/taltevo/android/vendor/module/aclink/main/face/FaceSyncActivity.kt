/*
 * Shows a pull-to-refresh, paged list of the aesUserKeys returned for the photo id passed in the
 * intent, filtered by a sync status chosen in a dropdown, and lets the user start a resync of
 * failed facial authorization for that photo. Every load goes through viewModel.setCommand with
 * the photo id, the current syncStatus and a page anchor; its result and nextPageAnchor LiveData
 * then fill the adapter and settle the refresh layout. A resync shows progress until one of three
 * things happens: the request fails, a GetAclinkSyncMessageEvent arrives on EventBus, or the 15 s
 * timer runs out and the status is queried instead. The filter value, the three lazily built
 * dialogs and the timer are shared by these paths.
 */
package com.taltevo.android.vendor.module.aclink.main.face

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.asksira.dropdownview.DropDownView
import com.asksira.dropdownview.OnDropDownSelectionListener
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.SyncFailedFacialAuthCommand
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.SubmitMaterialButton
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.face.adapter.FaceSyncAdapter
import com.taltevo.android.vendor.module.aclink.main.face.event.GetAclinkSyncMessageEvent
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.SyncViewModel
import com.taltevo.aclink.rest.aclink.PhotoSyncOperateCode
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * 同步权限
 */

class FaceSyncActivity : BaseFragmentActivity(), UiProgress.Callback {

    private val viewModel by viewModels<SyncViewModel>()
    /**
     * Status filter sent with each load: null means no filter, and the dropdown sets 0 or 1. It
     * starts as null, so the first load in onCreate is unfiltered.
     */
    private var syncStatus: Byte? = null
    /**
     * Set in setupListAdapter; the result observer and setupRecyclerView read it, so it must be
     * assigned before either of them runs.
     */
    private lateinit var adapter: FaceSyncAdapter
    /**
     * Set in setupUiProgress and used by the result observer and the dropdown listener.
     */
    private lateinit var uiProgress: UiProgress

    /**
     * Each dialog is built on first use and then kept, so showing it again reuses the same
     * instance instead of stacking new ones.
     */
    private var syncAlertDialog: AlertDialog? = null
    private var errorAlertDialog: AlertDialog? = null
    private var alertDialog: AlertDialog? = null

    // If no sync message arrives in time, query the sync status instead
    private val timer = object : CountDownTimer(15000, 1000) {
        // Ticks are ignored; only the end of the 15000 ms window matters.
        override fun onTick(millisUntilFinished: Long) {
        }

        // The sync-event handler and the failure path cancel the timer, so this runs only when
        // neither happened within 15 s.
        override fun onFinish() {
            getSyncFailedFacialAuthStatus2()
        }
    }

    /**
     * The setup order matters: uiProgress and the adapter must exist before the observers and the
     * dropdown listener use them, and the adapter must be created before the RecyclerView is given
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_activity_face_async)
        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()
        // The check keeps a second register call from being made if this instance is already
        // subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        setupTitle()
        setupUiProgress()
        setupRefreshLayout()
        setupListAdapter()
        setupRecyclerView()
        setupDropDownView()

        // Initial load. The null anchor asks for the first page, and syncStatus is still null
        // here.
        viewModel.setCommand(intent.getLongExtra("photoId", 0), this.syncStatus, null)
        // A non-null anchor means more pages may follow. A null anchor disables further load-more.
        viewModel.nextPageAnchor.observe(this, Observer {
            if (it != null) {
                findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore()
            } else {
                findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMoreWithNoMoreData()
            }
        })
        viewModel.result.observe(this, Observer {
            it.onSuccess { response ->
                if (response == null || response.response == null || response.response.aesUserKeys.isNullOrEmpty()) {
                    if (viewModel.isFirstPage() || adapter.itemCount == 0) {
                        uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_empty_key_placeholder))
                    }
                    return@onSuccess
                }

                response.response.aesUserKeys.let {
                    // The first page replaces the adapter contents, for example after a refresh or
                    // a filter change. Later pages are appended.
                    if (viewModel.isFirstPage()) {
                        adapter.setNewInstance(it.toMutableList())
                    } else {
                        adapter.addData(it)
                    }
                    Timber.i(adapter.itemCount.toString())
                    if (adapter.itemCount == 0) {
                        uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_empty_key_placeholder))
                    } else {
                        uiProgress.loadingSuccess()
                    }
                }
            }.exceptionOrNull()?.let {

                Timber.i("%s, %s", it.message, it.cause?.message)
                // Only HttpException is handled; any other failure is logged above and changes
                // nothing except ending the refresh below.
                when (it) {
                    is HttpException -> {
                        // Status -3 shows the blocked-network state and -1 the no-network state.
                        // Any other code shows a full error if the list is empty; otherwise it
                        // only marks the load-more as failed so the loaded items stay.
                        when (it.statusCode) {
                            -3 -> {
                                uiProgress.networkblocked()
                            }
                            -1 -> {
                                uiProgress.networkNo()
                            }
                            else -> {
                                if (adapter.itemCount == 0) {
                                    uiProgress.error(
                                        getString(R.string.load_data_error_2)
                                    )
                                } else {
                                    findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore(
                                        false
                                    )
                                }
                            }
                        }
                    }
                    else -> {}
                }
            }
            // Runs for success, empty and error alike, so a pull-to-refresh always ends its
            // spinner.
            findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
        })

        // Gives the view model the photo id that its syncOperate value relates to.
        viewModel.setSyncPhotoId(intent.getLongExtra("photoId", 0))
        viewModel.syncOperate.observe(this, Observer {
            // When syncOperate is true the sync button container is hidden; when it is false the
            // container is shown.
            if (it) {
                findViewById<LinearLayout>(R.id.button_container).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.button_container).visibility = View.VISIBLE
            }
        })
        // MildClickListener wraps the click; each accepted click opens the confirm dialog.
        findViewById<SubmitMaterialButton>(R.id.btn_sync).setOnClickListener(object :
            MildClickListener() {
            override fun onMildClick(view: View?) {
                showSyncDialog()
            }
        })
    }

    private fun setupTitle() {
        setTitle(R.string.aclink_see_doors)
        setSubtitle(R.string.aclink_see_doors_sub_regular)
    }

    private fun setupUiProgress() {
        // UiProgress is attached over the refresh layout inside root_container and starts in the
        // loading state, so loading shows until the first result arrives.
        uiProgress = UiProgress(this, this).attach(
            findViewById<ViewGroup>(R.id.root_container),
            findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
        ).apply {
            loading()
        }
    }

    private fun setupRefreshLayout() {
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).let {
            // Refresh reloads from the first page with the current filter, by passing a null
            // anchor.
            it.setOnRefreshListener {
                viewModel.setCommand(
                    intent.getLongExtra("photoId", 0),
                    this.syncStatus,
                    null
                )
            }
            it.setOnLoadMoreListener {
                // Load-more passes the last anchor the view model published, so the next page
                // continues the same filtered query.
                viewModel.setCommand(
                    intent.getLongExtra("photoId", 0),
                    this.syncStatus,
                    viewModel.nextPageAnchor.value
                )
            }
        }
    }

    private fun setupListAdapter() {
        adapter = FaceSyncAdapter(ArrayList())
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view).let {
            it.addItemDecoration(DividerItemDecoration(it.context, RecyclerView.VERTICAL).apply {
                // The !! makes a missing divider drawable throw here during setup.
                setDrawable(
                    ContextCompat.getDrawable(
                        it.context,
                        R.drawable.aclink_layer_list_divider_with_margin_xl_e0e0e0
                    )!!
                )
            })
            it.layoutManager = LinearLayoutManager(it.context)
            // Item changes are declared not to resize the RecyclerView itself.
            it.setHasFixedSize(true)
        }
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    private fun setupDropDownView() {
        findViewById<DropDownView>(R.id.dropdownview).let {
            it.setDropDownListItem(
                listOf(
                    getString(R.string.aclink_all),
                    getString(R.string.aclink_iccard_normal),
                    getString(R.string.aclink_iccard_exception)
                )
            )
            // Position 0 matches the initial null syncStatus, so the list and the dropdown start
            // in agreement.
            it.setSelectingPosition(0)
            it.setOnSelectionListener(object : OnDropDownSelectionListener {
                override fun onItemSelected(view: DropDownView?, position: Int) {
                    uiProgress.loading()
                    // Maps the dropdown position to the filter: position 0 gives null, 1 gives 0
                    // and 2 gives 1. For example, choosing the third entry reloads the first page
                    // with syncStatus 1.
                    when (position) {
                        0 -> syncStatus = null
                        1 -> syncStatus = 0
                        2 -> syncStatus = 1
                    }
                    viewModel.setCommand(
                        intent.getLongExtra("photoId", 0),
                        syncStatus,
                        null
                    )
                }
            })
        }
    }

    private fun showSyncDialog() {
        if (syncAlertDialog == null) {
            syncAlertDialog = AlertDialog.Builder(this)
                .setTitle(R.string.aclink_face_resync)
                .setMessage(R.string.aclink_face_sync_all_msg)
                .setNegativeButton(R.string.aclink_cancel, null)
                .setPositiveButton(R.string.aclink_confirm,
                    object : DialogInterface.OnClickListener {
                        // Confirming puts the button into state 2 and starts the timer before the
                        // request. A failed request undoes all of this at once; a successful one
                        // leaves the progress up until an event arrives or the timer ends.
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            showProgress(getString(R.string.aclink_syncing_msg))
                            findViewById<SubmitMaterialButton>(R.id.btn_sync).updateState(2)
                            timer.start()
                            val command = SyncFailedFacialAuthCommand()
                            command.photoId = intent.getLongExtra("photoId", 0)
                            // A new observer is attached to the returned LiveData on each confirm.
                            viewModel.syncFailedFacialAuth(
                                this@FaceSyncActivity,
                                command
                            ).observe(this@FaceSyncActivity, Observer { result ->
                                if (result.isFailure) {
                                    hideProgress()
                                    findViewById<SubmitMaterialButton>(R.id.btn_sync).updateState(1)
                                    timer.cancel()
                                }
                            })
                        }
                    })
                .create()
        }
        syncAlertDialog?.show()
    }

    /**
     * Called from the timer's onFinish. It asks for the sync state directly, because no
     * GetAclinkSyncMessageEvent arrived within 15 s. On SUCCESS it closes the progress, hides the
     * button container and reloads from the first page. Any other code closes the progress
     * and makes the button container visible again. A failed query closes the progress and shows
     * the reusable error dialog.
     */
    internal fun getSyncFailedFacialAuthStatus2() {
        val command = SyncFailedFacialAuthCommand()
        command.photoId = intent.getLongExtra("photoId", 0)
        viewModel.getSyncFailedFacialAuthStatus(
            this,
            command
        ).observe(this, Observer { result ->
            if (result.isSuccess) {
                // If the success value is null, nothing runs here and the progress stays up.
                result.getOrNull()?.let {
                    // SUCCESS leaves through return@Observer, which skips the line below that
                    // makes the container visible. Any other code falls through to it.
                    when (PhotoSyncOperateCode.fromCode(it.response)) {
                        PhotoSyncOperateCode.SUCCESS -> {
                            hideProgress()
                            findViewById<SubmitMaterialButton>(R.id.btn_sync).updateState(1)
                            timer.cancel()
                            showTopTip(R.string.aclink_face_all_sync_success)
                            findViewById<LinearLayout>(R.id.button_container).visibility =
                                View.GONE
                            // After a successful sync the list is reloaded from the first page
                            // with the current filter.
                            viewModel.setCommand(
                                intent.getLongExtra("photoId", 0),
                                syncStatus,
                                null
                            )
                            return@Observer
                        }
                        else -> {
                            hideProgress()
                            findViewById<SubmitMaterialButton>(R.id.btn_sync).updateState(1)
                        }
                    }
                    findViewById<LinearLayout>(R.id.button_container).visibility = View.VISIBLE
                }
            } else {
                hideProgress()
                findViewById<SubmitMaterialButton>(R.id.btn_sync).updateState(1)
                if (errorAlertDialog == null) {
                    errorAlertDialog = AlertDialog.Builder(this)
                        .setTitle(R.string.aclink_sync_fail)
                        .setMessage(R.string.aclink_sync_fail_msg)
                        .setPositiveButton(R.string.aclink_known, null).create()
                }
                errorAlertDialog?.show()
            }
        })
    }

    /**
     * Unregisters from EventBus so that no events are delivered to the destroyed activity, and
     * dismisses any TopTip still showing.
     */
    override fun onDestroy() {
        super.onDestroy()
        TopTip.dismiss()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread, so the UI calls below are made directly. An event is handled
     * as a failed sync: it ends the progress, resets the button, stops the timer so the status
     * query never runs, and offers a reshoot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetAclinkSyncMessageEvent(event: GetAclinkSyncMessageEvent?) {
        if (event != null) {
            hideProgress()
            findViewById<SubmitMaterialButton>(R.id.btn_sync).updateState(1)
            timer.cancel()
            if (alertDialog == null) {
                alertDialog = AlertDialog.Builder(this)
                    .setTitle(R.string.aclink_sync_fail)
                    .setMessage(R.string.aclink_sync_fail_msg_photo)
                    .setPositiveButton(R.string.aclink_reshoot, DialogInterface.OnClickListener { dialog, which ->
                        ShotFaceActivity.actionActivityForResult(this, 18)
                    })
                    .setNegativeButton(R.string.aclink_cancel, null).create()
            }
            alertDialog?.show()
        }
    }

    /**
     * The UiProgress callbacks take no extra action here.
     */
    override fun todoAfterNetworkBlocked() {
    }

    override fun todoAfterError() {
    }

    override fun todoAfterEmpty() {
    }

    companion object {
        @JvmStatic
        fun actionActivity(context: Context, photoId: Long, syncStatus: Byte) {
            // Puts the photo id and the sync status into the intent as extras. onCreate reads only
            // photoId, and the filter starts from null.
            Intent(context, FaceSyncActivity::class.java).apply {
                putExtra("photoId", photoId)
                putExtra("syncStatus", syncStatus)
                context.startActivity(this)
            }
        }

    }
}
