/*
 * Shows a paged list of door authorization records, optionally limited to one authorization type,
 * with a status filter in a dropdown. One shared ListDoorAuthCommand is changed by the dropdown,
 * load-more, detail-result and blocked-network handlers, and each of them then passes it to the
 * view model through setCommand. Results come back through viewModel.logs, whose observer either
 * replaces the list or appends to it, and drives the refresh footer and the UiProgress loading,
 * empty and error views. In onCreate, setupListAdapter must run before setupRecyclerView, because
 * the lateinit adapter is read there.
 */
package com.taltevo.android.vendor.module.aclink.main.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.asksira.dropdownview.DropDownView
import com.asksira.dropdownview.OnDropDownSelectionListener
import com.bumptech.glide.load.HttpException
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.taltevo.aclink.rest.aclink.DoorAuthDTO
import com.taltevo.aclink.rest.aclink.DoorAuthStatus
import com.taltevo.aclink.rest.aclink.ListDoorAuthCommand
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.setting.adapter.TempAuthRecordAdapter
import com.taltevo.android.vendor.module.aclink.main.setting.viewmodel.TempAuthRecordViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import timber.log.Timber

/**
 * Description: 临时授权记录
 *
 */
class TempAuthRecordActivity : BaseFragmentActivity(), UiProgress.Callback {

    /**
     * The same command object is reused for every request, so its status, pageAnchor and authType
     * carry over between calls and each handler resets only the fields it changes.
     */
    private val cmd = ListDoorAuthCommand()
    private val viewModel: TempAuthRecordViewModel by viewModels()
    private lateinit var uiProgress: UiProgress
    private lateinit var adapter: TempAuthRecordAdapter
    /**
     * Null means records of every authorization type; the value is read once from the intent in
     * onCreate.
     */
    private var authType: Byte? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_layout_drop_down_menu)
        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()
        setupUiProgress()
        setupDropDownMenu()
        setupRefreshLayout()
        setupListAdapter()
        setupRecyclerView()
        // as? gives null when the extra is missing or is not a Byte, and null selects the
        // all-records title and empty placeholder.
        authType = intent.getSerializableExtra(EXTRA_KEY_AUTH_TYPE) as? Byte
        // Start with no status filter and from the first page, which matches dropdown position 0
        // set in setupDropDownMenu.
        cmd.status = null
        cmd.pageAnchor = null
        // With a type, the filter is put on cmd and the temporary-record title is used; without
        // one, cmd.authType is left untouched and the all-records title is used.
        authType?.let { cmd.authType = it;setTitle(R.string.aclink_settings_temp_auth_record) }?:run { setTitle(R.string.aclink_settings_all_auth_record) }
        // Sending the prepared command starts the first page load; its result arrives in the
        // observer below.
        viewModel.setCommand(cmd)
        viewModel.logs.observe(this, {
            it.onSuccess { list ->
                if (list.isNotEmpty()) {
                    // A null anchor means this response is for the first page, so it replaces the
                    // list; a later page is appended to it.
                    if (viewModel.pageAnchor == null) {
                        adapter.setNewInstance(list)
                    } else {
                        adapter.addData(list)
                    }
                    if (viewModel.isLoadMore) { //有可能继续加载
                        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore()
                    } else { //没有更多数据
                        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMoreWithNoMoreData()
                    }
                    if (adapter.itemCount == 0) {
                        uiProgress.loadingSuccessButEmpty(if (authType != null) getString(R.string.aclink_empty_temp_auth_record_placeholder) else getString(R.string.aclink_empty_auth_record_placeholder))
                    } else {
                        uiProgress.loadingSuccess()
                    }
                } else if (viewModel.pageAnchor != null && adapter.itemCount > 0) {
                    // An empty page after rows are already shown ends paging and keeps the visible
                    // list.
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMoreWithNoMoreData()
                } else {
                    // An empty first page shows the placeholder that matches the type filter.
                    uiProgress.loadingSuccessButEmpty(if (authType != null) getString(R.string.aclink_empty_temp_auth_record_placeholder) else getString(R.string.aclink_empty_auth_record_placeholder))
                }
            }
            // Only an HttpException changes the UI; any other throwable is only logged, and the
            // current view stays as it is.
            it.onFailure { throwable ->
                Timber.i("%s, %s", throwable?.message, throwable?.cause?.message)
                (throwable as? HttpException)?.let {
                    // Status -1 shows the no-network view and -3 the blocked view, whichever page
                    // was being loaded.
                    when (it.statusCode) {
                        -1 -> {
                            uiProgress.networkNo()
                        }
                        -3 -> {
                            uiProgress.networkblocked()
                        }
                        else -> {
                            // A failed load-more keeps the visible list and only marks the footer
                            // failed; a failed first page shows the error view.
                            if (viewModel.pageAnchor == null) {
                                uiProgress.error(getString(R.string.load_data_error_2))
                            } else {
                                findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore(false)
                            }
                        }
                    }
                }
            }
        })
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        // Returning true makes the inflated search menu visible.
        inflater.inflate( R.menu.aclink_menu_search, menu)
        return true
    }

    /**
     * The search item opens the search screen and consumes the event; every other item is passed
     * to the superclass.
     */
    override fun onOptionsItemMildSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.search -> {
                SearchTempAuthActivity.actionActivity(this)
            }
            else -> return super.onOptionsItemMildSelected(item)
        }
        return true
    }

    private fun setupDropDownMenu() {
        findViewById<DropDownView>(R.id.dropdownview).run {
            setDropDownListItem(
                listOf(
                    getString(R.string.aclink_all),
                    getString(R.string.aclink_valid),
                    getString(R.string.aclink_invalid)
                )
            )
            setPlaceholderText(getString(R.string.aclink_auth_status))
            // Position 0 (all) is preselected, to match cmd.status being null at start.
            selectingPosition = 0
            setOnSelectionListener(object : OnDropDownSelectionListener {
                override fun onItemSelected(view: DropDownView, position: Int) {
                    // Changing the filter shows the loading view and clears the anchor, so the
                    // filtered list is loaded from its first page and replaces the old one. For
                    // example, position 1 sends DoorAuthStatus.VALID.code.
                    uiProgress.loading()
                    when (position) {
                        0 -> cmd.status = null
                        1 -> cmd.status = DoorAuthStatus.VALID.code
                        2 -> cmd.status = DoorAuthStatus.INVALID.code
                    }
                    cmd.pageAnchor = null
                    authType?.let { cmd.authType = it }
                    viewModel.setCommand(cmd)
                }
            })
        }
    }

    private fun setupUiProgress() {
        // Passes this activity as the UiProgress.Callback, and attaches the progress views to the
        // root container and the refresh layout.
        uiProgress = UiProgress(this, this).attach(
            findViewById<FrameLayout>(R.id.root_container),
            findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
        )
        uiProgress.loading()
    }

    private fun setupRefreshLayout() {
        // Load-more sends a request only when the view model reports a next anchor; when
        // nextPageAnchor is null, nothing is sent.
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnLoadMoreListener {
            viewModel.nextPageAnchor?.let {
                cmd.pageAnchor = it
                viewModel.setCommand(cmd)
            }
        }
    }

    private fun setupListAdapter() {
        adapter = TempAuthRecordAdapter(mutableListOf()).apply {
            // The tapped row is serialized to JSON for the detail screen. It is started with
            // REQUEST_CODE so that onActivityResult can tell when it returns.
            setOnItemClickListener { adapter, _, position ->
                val bean = adapter.getItem(position) as DoorAuthDTO
                TempAuthRecordDetailActivity.actionActivityForResult(this@TempAuthRecordActivity, GsonHelper.toJson(bean),
                    REQUEST_CODE)
            }
        }
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view).run {
            addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                    setDrawable(
                        ContextCompat.getDrawable(
                            context, R.drawable.aclink_layer_list_divider_with_margin_xl_e0e0e0
                            )!!
                    )
                }
            )
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            // Looks the view up again by id, which resolves to this RecyclerView itself, so the
            // activity's adapter is set on the same view configured above.
            findViewById<RecyclerView>(R.id.recycler_view).adapter = this@TempAuthRecordActivity.adapter
        }
    }

    /**
     * Only a result for REQUEST_CODE with RESULT_OK reloads the list; a cancelled detail screen
     * leaves the list as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Reloads from the first page, so the list is replaced rather than appended.
                    cmd.pageAnchor = null
                    viewModel.setCommand(cmd)
                }
            }
            else -> {}
        }
    }

    override fun todoAfterEmpty() {
    }

    override fun todoAfterError() {
    }

    /**
     * Resends cmd unchanged, with its current status and pageAnchor, so the request that was
     * blocked is tried again for the same page.
     */
    override fun todoAfterNetworkBlocked() {
        viewModel.setCommand(cmd)
    }

    companion object {
        private const val EXTRA_KEY_AUTH_TYPE = "authType"

        /**
         * The only request code this activity starts for a result, used for the record detail
         * screen.
         */
        private const val REQUEST_CODE = 1

        /**
         * 启动TempAuthRecordActivity 临时授权记录页
         */
        @JvmStatic
        fun actionActivity(context: Context, authType: Byte?) {
            // authType is nullable, so it is stored as a Serializable extra, which is why onCreate
            // reads it with getSerializableExtra; a null value gives the all-records list.
            val intent = Intent(context, TempAuthRecordActivity::class.java)
            intent.putExtra(EXTRA_KEY_AUTH_TYPE, authType)
            context.startActivity(intent)
        }
    }
}
