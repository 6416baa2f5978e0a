/*
 * Searches temporary door-authorization records by keyword and shows them as a paged list.
 * Submitting the search field fills the shared ListDoorAuthCommand and passes it to
 * TempAuthRecordViewModel, and the activity observes the view model's logs. The observer either
 * replaces or appends adapter rows, closes the refresh footer, and moves UiProgress between
 * loading, empty, error and network states. The same command instance is reused for first
 * searches, load-more pages and network-blocked retries. Its pageAnchor being null is what tells
 * the observer a result starts a fresh list.
 */
package com.taltevo.android.vendor.module.aclink.main.setting

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.ListDoorAuthCommand
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.NavigatorSearchView
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.setting.adapter.TempAuthRecordAdapter
import com.taltevo.android.vendor.module.aclink.main.setting.viewmodel.TempAuthRecordViewModel
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import timber.log.Timber

/**
 * 搜索临时授权记录
 */
class SearchTempAuthActivity : BaseFragmentActivity(), UiProgress.Callback {

    companion object {

        /**
         * Starts the screen with no extras, so keyword begins empty and the search field is not
         * prefilled.
         */
        fun actionActivity(context: Context) {
            val intent = Intent(context, SearchTempAuthActivity::class.java)
            context.startActivity(intent)
        }

    }

    /**
     * Overlays the refresh layout and list with loading, empty, error and network views; it is
     * assigned first in initView because the search, retry and observer paths all call it.
     */
    lateinit var uiProgress: UiProgress
    private lateinit var adapter: TempAuthRecordAdapter

    /**
     * The command is shared across requests: each search sets keyWord and resets pageAnchor, while
     * load-more changes only pageAnchor and so keeps the last searched keyword.
     */
    val cmd = ListDoorAuthCommand()

    private val viewModel by viewModels<TempAuthRecordViewModel>()

    var keyword = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.aclink_activity_search_temp_auth)

        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()

        initView()
    }

    /**
     * The adapter must be created before setupRecyclerView attaches it and before the observer can
     * add rows to it.
     */
    private fun initView() {
        setupUiProgress()
        setupSearchBar()
        setupRefreshLayout()
        setupListAdapter()
        setupRecyclerView()

        // The observer is registered whatever the network state at creation, so results of later
        // searches reach the screen once the network returns.
        run {
            // 订阅数据变更
            viewModel.logs.observe(this) {
                // Example: a first search returning 10 records with isLoadMore true runs
                // setNewInstance, then finishLoadMore, then loadingSuccess, leaving the footer
                // able to request the next page.
                if (it.isSuccess) {
                    val product = it.getOrNull()
                    if (product.isNullOrEmpty()) {
                        // An empty page after earlier rows only marks the footer as exhausted; an
                        // empty first search shows the empty-result view instead.
                        if (viewModel.pageAnchor != null && adapter.itemCount > 0) {
                            findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMoreWithNoMoreData()
                        } else {
                            uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_empty_result))
                        }
                    } else {
                        // A null anchor marks a new search, so its rows replace the list rather
                        // than extend it.
                        if (viewModel.pageAnchor == null) {
                            adapter.setNewInstance(product)
                        } else {
                            adapter.addData(product)
                        }

                        // isLoadMore decides whether the footer may be pulled again or is closed
                        // with no more data.
                        if (viewModel.isLoadMore) {
                            findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore()
                        } else {
                            findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMoreWithNoMoreData()
                        }
                        // Covers a successful non-empty result still leaving the adapter empty, so
                        // the empty view is chosen from the adapter's count.
                        if (adapter.itemCount == 0) {
                            uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_empty_result))
                        } else {
                            uiProgress.loadingSuccess()
                        }
                    }
                } else {
                    Timber.i("%s, %s", it.exceptionOrNull()?.message, it.exceptionOrNull()?.cause?.message)
                    val throwable = it.exceptionOrNull()
                    // Failures that are not HttpException produce only the log line above.
                    if (throwable is HttpException) {
                        when (throwable.statusCode) {
                            -3 -> {
                                uiProgress.networkblocked()
                            }
                            -1 -> {
                                uiProgress.networkNo()
                            }
                            else -> {
                                // A failed later page only closes the footer as failed, so the
                                // loaded results stay visible; a failed search shows the error page.
                                if (viewModel.pageAnchor == null) {
                                    uiProgress.error(getString(R.string.load_data_error_2))
                                } else {
                                    findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore(false)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Connectivity is checked once at creation, so the no-network view replaces the initial
        // state until a search runs.
        if (!TaltevoApp.getNetHelper().isConnected) {
            uiProgress.networkNo()
        }
    }

    private fun setupUiProgress() {
        uiProgress = UiProgress(this, this)
            .attach(
                findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout),
                findViewById<RecyclerView>(R.id.recycler_view)
            )
    }

    private fun setupSearchBar() {
        // The search field is built in code and set as the action bar's custom view, replacing the
        // default title area.
        val view = NavigatorSearchView(this)
        view.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)
        view.queryHint = getString(R.string.aclink_monitor_search_key_hint)
        view.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // keyword is still empty when this runs from onCreate, so the prefill branch is skipped on
        // a normal start.
        if (!Utils.isNullString(keyword)) {
            view.inputText = keyword
            view.setSelection(keyword.length)
        }

        // 点击键盘上"搜索"按钮
        view.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val manager = ContextCompat.getSystemService(this@SearchTempAuthActivity, InputMethodManager::class.java)
                    manager?.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

                    // Example: input "  A12 " is stored as "A12"; whitespace-only input becomes
                    // empty and is rejected below.
                    this@SearchTempAuthActivity.keyword = view.inputText.toString().trim()

                    if (Utils.isNullString(this@SearchTempAuthActivity.keyword)) {
                        ToastManager.showToastShort(this@SearchTempAuthActivity, R.string.aclink_search_open_door_hint)
                        // Returning false leaves the keyboard action unconsumed after the hint
                        // toast, and no request is sent.
                        return false
                    }
                    uiProgress.loading()
                    cmd.keyWord = this@SearchTempAuthActivity.keyword
                    // Clearing the anchor makes the observer treat the coming result as a new
                    // first page and replace the earlier rows.
                    cmd.pageAnchor = null
                    viewModel.setCommand(cmd)

                    return true
                }
                return false
            }
        })

        // 点击按钮关闭页面
        view.setButtonOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View) {
                finish()
            }
        })

        if (baseActionBar != null) {
            baseActionBar.setCustomView(view)
            baseActionBar.setShowDivide(true)
        }
    }

    private fun setupRefreshLayout() {
        // A page is requested only while the view model reports a next anchor; the keyword from
        // the last search is reused.
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnLoadMoreListener {
            if (viewModel.nextPageAnchor != null) {
                cmd.pageAnchor = viewModel.nextPageAnchor
                viewModel.setCommand(cmd)
            }
        }
    }

    private fun setupListAdapter() {
        adapter = TempAuthRecordAdapter(ArrayList())
    }

    private fun setupRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
            // The !! assumes the divider drawable resource exists; a missing drawable would throw
            // while the screen is set up.
            setDrawable(ContextCompat.getDrawable(this@SearchTempAuthActivity, R.drawable.aclink_layer_list_divider_with_margin_xl_e0e0e0)!!)
        })
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        // Touching the list hides the keyboard on ACTION_DOWN, and returning false lets the list
        // still scroll and handle the touch.
        recyclerView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val imm = ContextCompat.getSystemService(this, InputMethodManager::class.java)
                    imm?.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
            false
        }
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    /**
     * Retry from the blocked view repeats the last submitted keyword from the first page.
     */
    override fun todoAfterNetworkBlocked() {
        uiProgress.loading()
        cmd.keyWord = keyword
        cmd.pageAnchor = null
        viewModel.setCommand(cmd)
    }

    /**
     * No action is taken when the empty-result view asks for a retry.
     */
    override fun todoAfterEmpty() {

    }

    /**
     * No action is taken when the error view asks for a retry.
     */
    override fun todoAfterError() {

    }

}
