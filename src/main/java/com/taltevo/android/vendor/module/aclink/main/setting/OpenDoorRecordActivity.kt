/*
 * Shows the door-open records as a paged list that can be filtered by authorization type. One
 * shared `cmd` object holds the filter and the page anchor. The drop-down, the load-more footer
 * and the network-blocked retry each change `cmd` and pass it to `viewModel.setCommand`.
 * `viewModel.logs` then delivers a `Result`, and the observer turns it into adapter rows,
 * `UiProgress` states or footer states. The view model's `pageAnchor` tells the observer whether
 * the result is a first page, which replaces the list, or a later page, which is appended.
 */
package com.taltevo.android.vendor.module.aclink.main.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.asksira.dropdownview.DropDownView
import com.asksira.dropdownview.OnDropDownSelectionListener
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.DoorAuthType
import com.taltevo.aclink.rest.aclink.ListDoorAuthCommand
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.setting.adapter.OpenDoorRecordAdapter
import com.taltevo.android.vendor.module.aclink.main.setting.viewmodel.OpenDoorRecordViewModel
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import timber.log.Timber

/**
 * 开门记录
 */
class OpenDoorRecordActivity : BaseFragmentActivity(), UiProgress.Callback {

    private lateinit var uiProgress: UiProgress
    private lateinit var adapter: OpenDoorRecordAdapter

    /**
     * One mutable command is reused for every request, so each caller must set both `authType` and
     * `pageAnchor` before calling `setCommand`. A null `pageAnchor` asks for the first page.
     */
    private val cmd = ListDoorAuthCommand()
    private val viewModel by viewModels<OpenDoorRecordViewModel>()

    companion object {

        /**
         * 启动开门记录
         */
        @JvmStatic
        fun actionActivity(context: Context) {
            val intent = Intent(context, OpenDoorRecordActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_layout_drop_down_menu)
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init()

        // The order matters. `setupListAdapter` must run before `setupRecyclerView`, which reads
        // the lateinit `adapter`; reading it earlier throws
        // `UninitializedPropertyAccessException`.
        setupUiProgress()
        setupDropDownMenu()
        setupRefreshLayout()
        setupListAdapter()
        setupRecyclerView()

        // The first request covers all authorization types from the first page, which matches the
        // "all" entry selected in the drop-down.
        cmd.pageAnchor = null
        cmd.authType = null
        viewModel.setCommand(cmd)

        viewModel.logs.observe(this, Observer { result ->
            if (result.isSuccess) {
                val logDTOList = result.getOrNull()
                // An empty first page is shown as the empty state; an empty later page keeps the
                // rows already shown and closes the footer.
                if (logDTOList.isNullOrEmpty()) {
                    // A non-null anchor marks this result as the answer to a load-more request.
                    if (viewModel.pageAnchor != null && adapter.itemCount > 0) {
                        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMoreWithNoMoreData()
                    } else {
                        uiProgress.loadingSuccessButEmpty()
                    }
                } else {
                    if (viewModel.pageAnchor == null) {
                        // On a first-page result the rows are replaced rather than appended, so
                        // rows from the old filter disappear after the drop-down selection
                        // changes.
                        adapter.setNewInstance(logDTOList)
                        if (adapter.itemCount == 0) {
                            uiProgress.loadingSuccessButEmpty()
                        } else {
                            uiProgress.loadingSuccess()
                        }
                    } else {
                        adapter.addData(logDTOList)
                    }

                    // The view model's `isLoadMore` decides whether the footer still offers
                    // another page or shows that no more data is left.
                    if (viewModel.isLoadMore) {
                        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMoreWithNoMoreData()
                    }
                }
            } else {
                val error = result.exceptionOrNull()
                // Every failure is logged with its message and its cause's message before the type
                // check below.
                Timber.i("%s, %s", error?.message, error?.cause?.message)
                if (error is HttpException) {
                    Timber.i("%s, %s", error.statusCode, error.message)
                    // Only HttpException failures change the UI; any other error is logged and the
                    // loading state stays on screen.
                    // A first-page request shows the failure over the whole page; a failed
                    // load-more only marks the footer as failed so the rows stay visible.
                    if (viewModel.pageAnchor != null) {
                        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore(false)
                    } else when (error.statusCode) {
                        -3 -> {
                            uiProgress.networkblocked()
                        }
                        -1 -> {
                            uiProgress.networkNo()
                        }
                        else -> {
                            uiProgress.error(getString(R.string.load_data_error_2))
                        }
                    }
                }
            }
        })
    }

    /**
     * 设置[UiProgress]
     */
    private fun setupUiProgress() {
        // The progress overlay is bound to the root container and wraps the refresh layout.
        // `loading()` keeps the loading state on screen until the first result arrives.
        uiProgress = UiProgress(this, this).attach(findViewById<FrameLayout>(R.id.root_container), findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout))
        uiProgress?.loading()
    }

    /**
     * 设置[DropDownView]
     */
    private fun setupDropDownMenu() {
        findViewById<DropDownView>(R.id.dropdownview).apply {
            // The order of these entries fixes the indices handled in `onItemSelected`: 0 is all,
            // 1 is regular and 2 is temporary.
            val listItem = listOf(getString(R.string.aclink_all), getString(R.string.aclink_regular_auth), getString(R.string.aclink_temp_auth))
            setDropDownListItem(listItem)
            setPlaceholderText(getString(R.string.aclink_auth_type))
            setSelectingPosition(0)
            setOnSelectionListener(object : OnDropDownSelectionListener {
                override fun onItemSelected(view: DropDownView?, selectedIndex: Int) {
                    // The whole list is covered by the loading state while the newly filtered
                    // first page loads.
                    uiProgress.loading()
                    when (selectedIndex) {
                        0 -> {
                            cmd.authType = null
                        }
                        1 -> { //长期授权
                            cmd.authType = DoorAuthType.FOREVER.code
                        }
                        2 -> { //临时授权
                            cmd.authType = DoorAuthType.TEMPERATE.code
                        }
                    }
                    // The anchor is cleared so that a new filter starts from its first page.
                    // Without this, the next-page anchor of the previous filter would be sent
                    // along with the new type.
                    cmd.pageAnchor = null
                    viewModel.setCommand(cmd)
                }
            })
        }
    }

    /**
     * 设置刷新控件
     */
    private fun setupRefreshLayout() {
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)?.apply {
            setOnLoadMoreListener {
                // A further page is requested only when the view model has a next anchor. That
                // anchor is copied into `cmd` so the result is treated as a load-more page.
                if (viewModel.nextPageAnchor != null) {
                    cmd.pageAnchor = viewModel.nextPageAnchor
                    viewModel.setCommand(cmd)
                }
            }
        }
    }

    /**
     * 设置列表[RecyclerView.Adapter]
     */
    private fun setupListAdapter() {
        adapter = OpenDoorRecordAdapter(ArrayList())
    }

    /**
     * 设置[RecyclerView]
     */

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view)?.apply {
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                // The non-null assertion fails at startup if the divider drawable cannot be
                // resolved.
                setDrawable(ContextCompat.getDrawable(context, R.drawable.aclink_layer_list_divider_with_margin_xl_e0e0e0)!!)
            }.let { decoration ->
                addItemDecoration(decoration)
            }
            layoutManager = LinearLayoutManager(this.context)
            // Fixed size tells `RecyclerView` that adding or removing items does not change its
            // own dimensions, which skips a relayout of the view when pages are appended.
            setHasFixedSize(true)
            adapter = this@OpenDoorRecordActivity.adapter
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.aclink_menu_search, menu)
        return true
    }

    /**
     * The search action opens `SearchOpenDoorActivity`. Any other item falls through to the base
     * class handling.
     */
    override fun onOptionsItemMildSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.search -> {
                SearchOpenDoorActivity.actionActivity(this)
                true
            }
            else -> {
                super.onOptionsItemMildSelected(item)
            }
        }
    }

    override fun todoAfterEmpty() {

    }

    /**
     * The retry sends `cmd` unchanged, so it repeats the last request with the same type and
     * anchor.
     */
    override fun todoAfterNetworkBlocked() {
        viewModel.setCommand(cmd)
    }

    override fun todoAfterError() {

    }
}
