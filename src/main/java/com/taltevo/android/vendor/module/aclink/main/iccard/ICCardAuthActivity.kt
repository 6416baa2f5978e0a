/*
 * Lists the authorisation entries of one IC card in a paged list, filtered by sync status, and
 * lets the user resync a card whose status is FAIL. Every request goes through one shared
 * ListDoorAccessCardAuthCommand: the dropdown filter, load-more and the sync observer each change
 * its fields and pass it to the view model again. Four LiveData streams come back. response fills
 * the list, and result turns load failures into UiProgress states. syncResult and syncResponse
 * handle the sync button. The setup calls must run before the observers, because the observers and
 * listeners use uiProgress and adapter, which are lateinit.
 */
package com.taltevo.android.vendor.module.aclink.main.iccard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.asksira.dropdownview.DropDownView
import com.asksira.dropdownview.OnDropDownSelectionListener
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.CardSyncStatusEnum
import com.taltevo.aclink.rest.aclink.ListDoorAccessCardAuthCommand
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.SubmitMaterialButton
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.iccard.adapter.ICCardAuthAdapter
import com.taltevo.android.vendor.module.aclink.main.iccard.viewmodel.ICCardAuthViewModel
import com.taltevo.rest.common.TrueOrFalseFlag
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import timber.log.Timber

class ICCardAuthActivity: BaseFragmentActivity(),
    UiProgress.Callback {
    private lateinit var uiProgress : UiProgress
    private val cmd = ListDoorAccessCardAuthCommand()
    private val viewModel: ICCardAuthViewModel by viewModels()
    private lateinit var adapter: ICCardAuthAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_activity_face_async)
        ImmersionBar
            .with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()

        setupUiProgress()

        setupDropDownMenu()

        setupRefreshLayout()

        setupListAdapter()

        setupRecyclerView()

        // A missing "id" extra becomes 0. pageAnchor and syncStatus start as null, so the first
        // request loads the first page with every status.
        cmd.id = intent.getLongExtra("id", 0)
        cmd.pageAnchor = null
        cmd.syncStatus = null

        viewModel.setCommand(cmd)

        // The button is only wired up when the "syncStatus" extra equals FAIL. A missing extra
        // defaults to FAIL, so the button shows in that case too.
        if (intent.getByteExtra("syncStatus", CardSyncStatusEnum.FAIL.code) != CardSyncStatusEnum.FAIL.code){
            findViewById<SubmitMaterialButton>(R.id.btn_sync).visibility = View.GONE
        }else{
            findViewById<LinearLayout>(R.id.button_container).visibility = View.VISIBLE
            findViewById<SubmitMaterialButton>(R.id.btn_sync).setOnClickListener(object : MildClickListener() {
                override fun onMildClick(v: View?) {
                    // State 2 is set when the click starts, and the syncResponse observer sets it
                    // back to 1 once the sync call answers.
                    findViewById<SubmitMaterialButton>(R.id.btn_sync).updateState(2)
                    viewModel.refresh(intent.getLongExtra("id", 0))
                }
            })
        }

        viewModel.response.observe(this, Observer {
            if (!it.isNullOrEmpty()) {
                // A null pageAnchor means a first-page load after a filter change or a resync, so
                // the list is replaced. Any other value means a later page, which is appended.
                if (viewModel.pageAnchor== null) {
                    adapter.setNewInstance(it.toMutableList())
                } else {
                    adapter.addData(it)
                }
                // isLoadMore decides whether the footer can load again or shows that no more data
                // exists.
                if (viewModel.isLoadMore) {
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMoreWithNoMoreData()
                }
                uiProgress.loadingSuccess()
            } else {
                uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_empty_placeholder))
            }
        })

        viewModel.result.observe(this, Observer { result ->
            if (result.isFailure) {
                val throwable = result.exceptionOrNull()
                Timber.i("%s, %s", throwable?.message, throwable?.cause?.message)
                // Only HttpException failures change the UI. Other failures are only logged.
                if (throwable is HttpException) {
                    // -3: network blocked, -1: no network
                    when (throwable.statusCode) {
                        -3 -> {
                            uiProgress.networkblocked()
                        }
                        -1 -> {
                            uiProgress.networkNo()
                        }
                        else -> {
                            // A failure with an empty list replaces the whole screen with an
                            // error. With rows already shown, only the load-more footer is marked
                            // as failed, so the rows stay visible.
                            if (adapter.itemCount == 0) {
                                uiProgress.error(getString(R.string.load_data_error_2))
                            } else {
                                findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore(
                                    false
                                )
                            }
                        }
                    }
                }
            }
        })

        viewModel.syncResult.observe(this, Observer {
            if (it!=null){
                // The sync counts as a success only when errorCode is non-null and equals
                // TrueOrFalseFlag.TRUE.code. Any other answer leaves the button and list
                // unchanged. A non-empty errorMsg is shown in place of the default success text.
                if (it.errorCode != null && it.errorCode == TrueOrFalseFlag.TRUE.code) {
                    if (it.errorMsg != null && it.errorMsg.isNotEmpty()) {
                        showTopTip(it.errorMsg)
                    } else {
                        showTopTip(R.string.aclink_update_status_success)
                    }
                    findViewById<SubmitMaterialButton>(R.id.btn_sync).visibility = View.GONE
                    // Reloads the first page of the current filter so the list reflects the new sync
                    // status.
                    cmd.pageAnchor = null
                    viewModel.setCommand(cmd)
                }
            }
        })

        viewModel.syncResponse.observe(this, Observer { result ->
            if (result.isSuccess){
                // Any HttpException answer puts the button back to state 1 before the warning
                // appears. A non-HTTP failure is only logged and leaves the button in state 2.
                findViewById<SubmitMaterialButton>(R.id.btn_sync).updateState(1)
            }else{
                val throwable = result.exceptionOrNull()
                Timber.i("%s, %s", throwable?.message, throwable?.cause?.message)
                if (throwable is HttpException) {
                    findViewById<SubmitMaterialButton>(R.id.btn_sync).updateState(1)
                    // -3: network blocked, -1: no network
                    when (throwable.statusCode) {
                        -3 -> {
                            showWarningTopTip(R.string.load_overtime_network)
                        }
                        -1 -> {
                            showWarningTopTip(R.string.load_no_network)
                        }
                        else -> {
                            showWarningTopTip(R.string.load_data_error_2)
                        }
                    }
                }
            }
        })
    }

    private fun setupUiProgress() {
        // UiProgress is attached to the root container and the refresh layout and starts in the
        // loading state. It must exist before any observer or dropdown callback calls it.
        uiProgress = UiProgress(this, this).attach(findViewById(R.id.root_container), findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)).apply {
            loading()
        }
    }

    private fun setupDropDownMenu(){
        findViewById<DropDownView>(R.id.dropdownview).apply {
            setDropDownListItem(listOf(getString(R.string.aclink_iccard_all_status), getString(R.string.aclink_iccard_normal), getString(R.string.aclink_iccard_exception)))
            setPlaceholderText(getString(R.string.aclink_iccard_all_status))
            setSelectingPosition(0)
            setOnSelectionListener(object : OnDropDownSelectionListener {
                override fun onItemSelected(selectedView: DropDownView, position: Int) {
                    // The list positions map to a null filter (all), SUCCESS or FAIL, in the same
                    // order as the labels set above.
                    when (position){
                        0 -> cmd.syncStatus = null
                        1 -> cmd.syncStatus = CardSyncStatusEnum.SUCCESS.code
                        2 -> cmd.syncStatus = CardSyncStatusEnum.FAIL.code
                    }
                    // Clearing pageAnchor makes the filtered query start again at the first page,
                    // so the response observer replaces the list instead of appending to it.
                    cmd.pageAnchor = null
                    viewModel.setCommand(cmd)
                    uiProgress.loading()
                }
            })
        }
    }

    private fun setupRefreshLayout(){
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).apply {
            setOnLoadMoreListener {
                // A null nextPageAnchor means there is no further page, so the load-more gesture
                // sends no request.
                if (viewModel.nextPageAnchor != null) {
                    cmd.pageAnchor = viewModel.nextPageAnchor
                    viewModel.setCommand(cmd)
                }
            }
        }
    }

    private fun setupListAdapter(){
        // The adapter starts empty and must be created before setupRecyclerView, which reads the
        // lateinit field.
        adapter = ICCardAuthAdapter(arrayListOf())
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            addItemDecoration(DividerItemDecoration(this@ICCardAuthActivity, DividerItemDecoration.VERTICAL).apply {
                // The !! throws if the divider drawable cannot be loaded.
                setDrawable(ContextCompat.getDrawable(this@ICCardAuthActivity, R.drawable.aclink_layer_list_divider_with_margin_xl_e0e0e0)!!)
            })
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = this@ICCardAuthActivity.adapter
        }
    }

    companion object {

        @JvmStatic
        fun actionActivity(context: Context, id: Long, syncStatus: Byte) {
            var intent = Intent(context, ICCardAuthActivity::class.java)
            // These extras are the ones onCreate reads back for the card id and the initial sync
            // status that decides if the sync button shows.
            intent.putExtra("id", id)
            intent.putExtra("syncStatus", syncStatus)
            context.startActivity(intent)
        }
    }

    override fun todoAfterNetworkBlocked() {
        // Retry sends the command unchanged, with whatever filter and pageAnchor it last held.
        viewModel.setCommand(cmd)
    }

    override fun todoAfterEmpty() {
    }

    override fun todoAfterError() {
    }
}
