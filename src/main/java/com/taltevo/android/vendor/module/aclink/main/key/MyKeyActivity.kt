package com.taltevo.android.vendor.module.aclink.main.key

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.common.navigationbar.BaseToolbar
import com.taltevo.android.common.navigationbar.model.Parameter
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.key.adapter.MyKeyAdapter
import com.taltevo.android.vendor.module.aclink.main.setting.TempAuthRecordActivity
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.gyf.immersionbar.ImmersionBar

import timber.log.Timber

/**
 *  我的钥匙列表
 */
class MyKeyActivity : BaseFragmentActivity(), UiProgress.Callback {

    private val viewModel by viewModels<KeyViewModel>()

    /**
     * Created in setupListAdapter; the observers and click listeners read it, so that setup must
     * run before any data arrives.
     */
    private lateinit var adapter: MyKeyAdapter

    /**
     * Attached over the main content in setupUIProgress; it switches between loading, empty, error
     * and network states.
     */
    private lateinit var uiProgress: UiProgress

    /**
     * Card backgrounds chosen by list position modulo the list size; for example, position 5 gives
     * 5 % 4 = 1, the brown gradient. The chosen id is passed to TempAuthorizeActivity.
     */
    private val resIds = listOf(
        R.drawable.aclink_shape_bg_gradient_dark,
        R.drawable.aclink_shape_bg_gradient_brown,  //咖啡色渐变
        R.drawable.aclink_shape_bg_gradient_grey,
        R.drawable.aclink_shape_bg_gradient_blue   //蓝色渐变
    )

    companion object {
        // Starts this screen from any Context with no extras.
        fun actionActivity(context: Context) {
            val intent = Intent(context, MyKeyActivity::class.java)
            context.startActivity(intent)
        }
    }
    
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_activity_my_key)
        ImmersionBar.with(this)
            .statusBarColor(R.color.sdk_color_status_bar)
            .statusBarDarkFont(true)
            .autoStatusBarDarkModeEnable(true)
            .init()

        // tool bar
        val parameter = Parameter().apply {
            type = 0
            title = ""
            subtitle = ""
            isDropDownBox = false
        }
        mBaseToolbar = BaseToolbar(this).apply {
            getView(findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar))
            setParameter(parameter)
            setShowDivide(false)
        }

        // set app bar height
        findViewById<AppBarLayout>(R.id.appbar).layoutParams = CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ImmersionBar.getStatusBarHeight(this) + ImmersionBar.getActionBarHeight(this) + DensityUtils.dp2px(this, 42f)
        )
        findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            // Pull-to-refresh works only while the app bar is fully expanded (offset 0). Once it
            // collapses, the offset goes negative, for example -50, and refresh is turned off so a
            // downward scroll is not taken as a refresh.
            swipeRefreshLayout.isEnabled = verticalOffset >= 0
        })
        setupUIProgress()
        setupRefreshLayout()
        setupListAdapter()
        setupRecyclerView()
        viewModel.keys.observe(this) {
            // An empty or null first page shows the empty hint; a later page that comes back empty
            // keeps the rows already shown and ends load-more.
            if (it.isNullOrEmpty()) {
                // A non-null anchor with rows already shown means a later page came back empty.
                if (viewModel.pageAnchor != null && adapter.itemCount > 0) {
                    adapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_key_empty_hint))
                }
            } else {
                // A null anchor means a first load or a refresh, so the list is replaced;
                // otherwise the page is appended.
                if (viewModel.pageAnchor == null) {
                    adapter.setNewInstance(it)
                } else {
                    adapter.addData(it)
                }
                // A missing nextPageAnchor marks the last page, so the footer shows the end
                // instead of waiting for more.
                if (viewModel.nextPageAnchor != null) {
                    adapter.loadMoreModule.loadMoreComplete()
                } else {
                    adapter.loadMoreModule.loadMoreEnd(false)
                }
                uiProgress.loadingSuccess()
            }
        }
        viewModel.result.observe(this) {
            if (it.isFailure) {
                val throwable = it.exceptionOrNull()
                Timber.i("%s, %s", throwable?.message, throwable?.cause?.message)

                // Only HttpException failures change the UI; other failures are just logged.
                if (throwable is HttpException) {
                    when (throwable.statusCode) {
                        -3 -> uiProgress.networkblocked()
                        -1 -> uiProgress.networkNo()
                        else -> {
                            // With no rows on screen the failure fills the page as an error; with
                            // rows it only marks the load-more footer as failed, so it can be
                            // retried.
                            if (adapter.itemCount == 0) {
                                uiProgress.error(getString(R.string.load_data_error_2))
                            } else {
                                adapter.loadMoreModule.loadMoreFail()
                            }
                        }
                    }
                }
            }
        }
        // Set after the adapter and both observers exist, because the keys observer reads the
        // adapter and the anchor.
        viewModel.pageAnchor = null
    }

    private fun setupUIProgress() {
        uiProgress = UiProgress(this, 0, this)
            .attach(findViewById(android.R.id.content), findViewById(R.id.main_content))
        uiProgress.loading()
    }

    private fun setupRefreshLayout() {
        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // The refresh spinner starts at -20px and settles at 100px, scaled for the collapsing
        // header.
        refreshLayout.setProgressViewOffset(true, -20, 100)
        refreshLayout.isNestedScrollingEnabled=true
        refreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme)
        refreshLayout.setOnRefreshListener {
            // When offline, the no-network state is shown and no request is made. In both branches
            // the spinner is cleared at once, because progress is shown through UiProgress
            // instead.
            if (!TaltevoApp.getNetHelper().isConnected) {
                uiProgress.networkNo()
            } else {
                viewModel.pageAnchor = null
            }
            refreshLayout.isRefreshing = false
        }
    }

    private fun setupListAdapter() {
        adapter = MyKeyAdapter(ArrayList())
        // Load-more does not fire when the first page is too short to fill the screen.
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.getItem(position) is DoorAuthLiteDTO) {
                adapter.getItem(position)?.let {
                    // The item goes to the detail screen as JSON, together with its list position.
                    MyKeyDetailActivity.actionActivity(this, GsonHelper.toJson(it), position)
                }
            }
        }
        adapter.addChildClickViewIds(R.id.tv_temp_auth)
        adapter.setOnItemChildClickListener { _, view, position ->
            if (adapter.getItem(position) is DoorAuthLiteDTO && view.id == R.id.tv_temp_auth && view.visibility == View.VISIBLE) {
                TempAuthorizeActivity.actionActivity(
                    this, adapter.getItem(position).hardwareId ?: "",
                    adapter.getItem(position).doorId ?: 0L,
                    adapter.getItem(position).doorName ?: "",
                    resIds[position % resIds.size]
                )
            }
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            // Without a next page the listener does nothing, so load-more cannot start over from
            // the first page.
            if (viewModel.nextPageAnchor != null) {
                viewModel.pageAnchor = viewModel.nextPageAnchor
            }
        }
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(this@MyKeyActivity)
        findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.aclink_menu_my_keys, menu)
        return true
    }

    /**
     * Search and record items are handled here and return true; any other item returns whatever
     * the superclass returns.
     */
    override fun onOptionsItemMildSelected(item: MenuItem): Boolean {
        var isHandle = true

        when (item.itemId) {
            R.id.menu_action_search -> {
                SearchKeyActivity.actionActivity(this, false)
            }

            R.id.menu_action_auth_record -> {
                TempAuthRecordActivity.actionActivity(this, null)
            }

            else -> {
                isHandle = super.onOptionsItemMildSelected(item)
            }
        }

        return isHandle
    }

    /**
     * Retrying after an error reloads from the first page.
     */
    override fun todoAfterError() {
        viewModel.pageAnchor = null
    }

    override fun todoAfterEmpty() {
        // nothing to do
    }

    /**
     * Retrying after a blocked-network state also reloads from the first page.
     */
    override fun todoAfterNetworkBlocked() {
        viewModel.pageAnchor = null
    }
}
