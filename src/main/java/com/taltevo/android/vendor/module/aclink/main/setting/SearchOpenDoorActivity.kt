/*
 * Searches door access records by keyword and shows them in a paged list. A search from the
 * action-bar search view fills one shared ListDoorAuthCommand with the keyword and a null anchor
 * and passes it to the view model. A pull to refresh reuses that command with the view model's
 * next anchor. Every response comes back through the view model's logs LiveData, whose observer
 * fills the adapter and sets the UiProgress state. Because the command is mutated in place, each
 * request carries whatever keyword and anchor were set last.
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
import com.taltevo.android.vendor.module.aclink.main.setting.adapter.OpenDoorRecordAdapter
import com.taltevo.android.vendor.module.aclink.main.setting.viewmodel.OpenDoorRecordViewModel
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.aclink_activity_search_temp_auth.*
import timber.log.Timber

class SearchOpenDoorActivity : BaseFragmentActivity(), UiProgress.Callback {

    companion object {
        /**
         * Passes no extras, so each new screen starts with an empty keyword and an empty list.
         */
        fun actionActivity(context: Context) {
            val intent = Intent(context, SearchOpenDoorActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var uiProgress: UiProgress
    private lateinit var adapter: OpenDoorRecordAdapter
    /**
     * Held for the activity's lifetime and reused by search, refresh and retry, so callers set the
     * keyword and anchor before each setCommand call.
     */
    internal val cmd: ListDoorAuthCommand = ListDoorAuthCommand()
    internal val viewModel: OpenDoorRecordViewModel by viewModels()
    var keyword = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_activity_search_temp_auth)
        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()
        // The order matters: uiProgress must exist before any listener calls it, and the lateinit
        // adapter must be created before setupRecyclerView reads it.
        setupUiProgress()
        setupSearchBar()
        setupRefreshLayout()
        setupListAdapter()
        setupRecyclerView()
        // The observer is always registered; when offline at start, the no-network state is
        // shown until a later search or retry delivers results.
        run {
            // The refresh gesture is used for paging, so every response, good or bad, first ends
            // the refresh spinner.
            viewModel.logs.observe(this) { result ->
                smart_refresh_layout.finishRefresh()
                if (result.isSuccess) {
                    result.getOrNull().let {
                        if (it.isNullOrEmpty()) {
                            // An empty page means different things. While paging with items
                            // already shown, it marks the end of the data. For a new search, for
                            // example a keyword matching nothing, it shows the empty-result
                            // screen.
                            if (viewModel.pageAnchor != null && adapter.itemCount > 0) {
                                smart_refresh_layout.finishLoadMoreWithNoMoreData()
                            } else {
                                uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_empty_result))
                            }
                        } else {
                            // A null anchor means a new search, so the list is replaced. Otherwise
                            // the page is appended to the rows already shown.
                            if (viewModel.pageAnchor == null) {
                                adapter.setNewInstance(it)
                            } else {
                                adapter.addData(it)
                            }
                            // The view model's isLoadMore decides whether further pages may still
                            // be loaded or the footer shows that no more data exists.
                            if (viewModel.isLoadMore) {
                                smart_refresh_layout.finishLoadMore()
                            } else {
                                smart_refresh_layout.finishLoadMoreWithNoMoreData()
                            }
                            uiProgress.loadingSuccess()
                        }
                    }
                } else {
                    // Only HttpException failures change the UI here; any other failure is only
                    // logged.
                    val throwable = result.exceptionOrNull()
                    Timber.i("%s, %s", throwable?.message, throwable?.cause?.message)
                    if (throwable is HttpException) {
                        // -1: no network, -3: network blocked
                        when (throwable.statusCode) {
                            -1 -> {
                                uiProgress.networkNo()
                            }
                            -3 -> {
                                uiProgress.networkblocked()
                            }
                            else -> {
                                // An error is shown full screen for a new search; a failed paging
                                // attempt is just marked as failed so the existing results stay
                                // visible.
                                if (viewModel.pageAnchor == null) {
                                    uiProgress.error(getString(R.string.load_data_error_2))
                                } else {
                                    smart_refresh_layout.finishLoadMore(false)
                                }
                            }
                        }
                    }
                }
            }
        }
        // This check runs after the observer is registered, so a later successful search can
        // replace the no-network state.
        if (!TaltevoApp.getNetHelper().isConnected) {
            uiProgress.networkNo()
        }
    }

    private fun setupUiProgress() {
        // The progress view is attached over the refresh layout and the list, and its retry
        // callbacks come back to this activity through UiProgress.Callback.
        uiProgress = UiProgress(this, this).attach(smart_refresh_layout, recycler_view)
    }

    private fun setupSearchBar() {
        // The white multiply filter tints the search view's icons for the action bar. The IME
        // action is set to search so that the keyboard key triggers the listener below.
        val searchView = NavigatorSearchView(this).apply {
            setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)
            queryHint = getString(R.string.aclink_monitor_search_key_hint)
            imeOptions = EditorInfo.IME_ACTION_SEARCH
        }
        if (!Utils.isNullString(keyword)) {
            searchView.inputText = keyword
            searchView.setSelection(keyword.length)
        }
        // A blank input, for example "   " which trims to "", shows a toast and returns false so
        // the action is not consumed. A real keyword hides the keyboard first and starts a
        // first-page search.
        searchView.setOnEditorActionListener { v: TextView, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ContextCompat.getSystemService(this, InputMethodManager::class.java)?.hideSoftInputFromWindow(v.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS)
                keyword = searchView.inputText.toString().trim()
                if (Utils.isNullString(keyword)) {
                    ToastManager.showToastShort(this, getString(R.string.aclink_search_open_door_hint))
                    return@setOnEditorActionListener false
                }
                // Clearing the anchor makes the observer treat the response as a fresh list rather
                // than an extra page.
                uiProgress.loading()
                cmd.keyWord = keyword
                cmd.pageAnchor = null
                viewModel.setCommand(cmd)
                return@setOnEditorActionListener true
            }
            false
        }
        searchView.setButtonOnClickListener(object : MildClickListener() {
            // The search view's button closes the screen rather than clearing the input.
            override fun onMildClick(v: View) = finish()
        })
        // If the base action bar is null, the search view is never shown.
        baseActionBar?.apply {
            setCustomView(searchView)
            setShowDivide(true)
        }
    }

    private fun setupRefreshLayout() {
        // The refresh listener is used to fetch the next page: it reuses the current keyword and
        // sets only the anchor, and just ends the refresh once no next anchor exists.
        smart_refresh_layout.setOnRefreshListener {
            // With a next anchor, for example after a first page that returned one, only the
            // anchor changes and the keyword stays as set. Without one, the spinner is simply
            // stopped.
            if (viewModel.nextPageAnchor != null) {
                cmd.pageAnchor = (viewModel.nextPageAnchor)
                viewModel.setCommand(cmd)
            } else {
                smart_refresh_layout.finishRefresh()
            }
        }
    }

    private fun setupListAdapter() {
        adapter = OpenDoorRecordAdapter(arrayListOf())
    }

    private fun setupRecyclerView() {
        recycler_view.apply {
            addItemDecoration(
                DividerItemDecoration(this@SearchOpenDoorActivity, RecyclerView.VERTICAL).apply {
                    setDrawable(ContextCompat.getDrawable(this@SearchOpenDoorActivity,
                        R.drawable.aclink_layer_list_divider_with_margin_xl_e0e0e0)!!)
                })
            layoutManager = LinearLayoutManager(this@SearchOpenDoorActivity)
            setHasFixedSize(true)
            // Touching the list hides the keyboard. Returning false lets the RecyclerView still
            // handle the touch for scrolling.
            setOnTouchListener { v: View, event: MotionEvent ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    ContextCompat.getSystemService(this@SearchOpenDoorActivity, InputMethodManager::class.java)
                        ?.hideSoftInputFromWindow(v.windowToken, 0)
                }
                false
            }
            adapter = this@SearchOpenDoorActivity.adapter
        }
    }

    /**
     * Retrying after a blocked network repeats the stored keyword from the first page, which is an
     * empty keyword if no search has run yet.
     */
    override fun todoAfterNetworkBlocked() {
        uiProgress.loading()
        cmd.keyWord = keyword
        cmd.pageAnchor = null
        viewModel.setCommand(cmd)
    }

    override fun todoAfterEmpty() {

    }

    override fun todoAfterError() {

    }
}
