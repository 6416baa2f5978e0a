/*
 * Provides a screen where an administrator searches residents and opens the detail page of a
 * matching entry. Submitting a keyword from the search field calls AlarmViewModel.listAlarm, and
 * the activity observes viewModel.response to fill ResidentAdapter or to switch UiProgress into an
 * empty, error or network state. The views have to be set up in initView before the observer is
 * registered, because the observer callback uses uiProgress and adapter, which are lateinit.
 * Tapping a row serializes its AclinkRecognitionAlarmDTO to JSON and hands it to
 * ResidentDetailActivity.
 */
package com.taltevo.android.vendor.module.aclink.admin.alarm

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.anjufang.AclinkRecognitionAlarmDTO
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.alarm.adapter.ResidentAdapter
import com.taltevo.android.vendor.module.aclink.admin.alarm.viewmodel.AlarmViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.common.TrueOrFalseFlag
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.aclink_admin_alarm_search_resident.*
import timber.log.Timber

class SearchResidentActivity : BaseFragmentActivity(), UiProgress.Callback {

    private val viewModel by viewModels<AlarmViewModel>()
    private lateinit var uiProgress: UiProgress
    private lateinit var adapter: ResidentAdapter
    /**
     * Holds the last submitted query, trimmed, so "  abc " is stored as "abc"; it stays null until
     * the user submits a search.
     */
    private var keyword: String? = null

    companion object {
        @JvmStatic
        fun actionActivity(context: Context) {
            context.startActivity(Intent(context, SearchResidentActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_admin_alarm_search_resident)
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .statusBarDarkFont(true)
            .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            .autoStatusBarDarkModeEnable(true)
            .init()
        initView()
        // A successful result with null data shows the empty state, and non-null data replaces the
        // whole list rather than appending to it. The list is then marked as having no more pages,
        // so load-more is not offered after a search.
        viewModel.response.observe(this) { result ->
            if (result.isSuccess) {
                Timber.i(result.getOrNull().toString())
                when (val data = result.getOrNull()) {
                    null -> {
                        uiProgress.loadingSuccessButEmpty("没有找到相关结果")
                    }
                    else -> {
                        adapter.setNewInstance(data.toMutableList())
                        smart_refresh_layout.finishLoadMoreWithNoMoreData()
                        uiProgress.loadingSuccess()
                    }
                }
            } else {
                val throwable = result.exceptionOrNull()
                Timber.i("%s, %s", throwable?.message, throwable?.cause?.message)
                // Only HttpException changes the UI; any other throwable is logged and leaves the
                // current state as it is.
                when (throwable) {
                    // -3: network blocked, -1: network not available
                    is HttpException -> when (throwable.statusCode) {
                        -3 -> {
                            uiProgress.networkblocked()
                        }
                        -1 -> {
                            uiProgress.networkNo()
                        }
                        else -> {
                            // The full-page error state is used only when nothing is listed yet;
                            // with existing rows only the load-more footer is marked failed, so
                            // earlier results stay visible.
                            if (adapter.itemCount == 0) {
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

    /**
     * The order matters: setupListAdapter must run before setupRecyclerView, which reads the
     * lateinit adapter and would throw if it were not yet assigned.
     */
    private fun initView() {
        initSearchBar()
        initTipView()
        setupRefreshLayout()
        setupListAdapter()
        setupRecyclerView()
    }

    private fun setupRefreshLayout() {
        smart_refresh_layout.setOnLoadMoreListener {  }
    }

    private fun setupListAdapter() {
        adapter = ResidentAdapter(ArrayList())
        adapter.setOnItemClickListener { _, _, position ->
            (adapter.getItem(position) as? AclinkRecognitionAlarmDTO)?.let {
                ResidentDetailActivity.actionActivity(this, GsonHelper.toJson(it))
            }
        }
    }

    private fun setupRecyclerView() {
        recycler_view.apply {
            addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                    setDrawable(ContextCompat.getDrawable(context, R.drawable.aclink_divider_transparent)!!)
                }
            )
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            // Hides the keyboard on the first touch of the list. Returning false leaves the event
            // unconsumed, so scrolling and row clicks still work.
            setOnTouchListener { view, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    ContextCompat.getSystemService(
                        this@SearchResidentActivity,
                        InputMethodManager::class.java
                    )?.hideSoftInputFromWindow(view.windowToken, 0)
                }
                return@setOnTouchListener false
            }
            adapter = this@SearchResidentActivity.adapter
        }
    }

    private fun initTipView() {
        // Attaches the progress, empty and error views over the refresh layout and list; later
        // code drives the displayed state only through uiProgress.
        uiProgress = UiProgress(this, this).attach(smart_refresh_layout, recycler_view)
    }

    private fun initSearchBar() {
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }
        toolbar.setNavigationOnClickListener {
            hideSoftInputFromWindow()
            finish()
        }

        // Reaches the SearchView's internal plate and text views through the AppCompat resource
        // ids, because SearchView does not expose them directly.
        val editSearchPlate =
            searchView.findViewById<View>(androidx.appcompat.R.id.search_plate) as View
        editSearchPlate.background.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)
        // Expands the SearchView and requests focus, so the field is editable as soon as the
        // screen opens. Together with SOFT_INPUT_STATE_VISIBLE this brings up the keyboard.
        searchView.onActionViewExpanded()
        searchView.isIconified = false
        searchView.queryHint = "姓名/手机号码/人脸id"
        searchView.requestFocus()
        val editSearch =
            searchView.findViewById<View>(androidx.appcompat.R.id.search_src_text) as SearchView.SearchAutoComplete
        // The IME search key is the only trigger for a query; typing alone starts no request.
        editSearch.imeOptions = EditorInfo.IME_ACTION_SEARCH
        editSearch.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ContextCompat.getSystemService(
                    this@SearchResidentActivity,
                    InputMethodManager::class.java
                )?.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                keyword = editSearch.text.toString().trim()
                // A blank entry shows a hint toast and returns false, so no request is made.
                // Otherwise the loading state is shown first and the non-null trimmed keyword is
                // passed to loadData.
                return@setOnEditorActionListener if (Utils.isNullString(keyword)) {
                    ToastManager.showToastShort(
                        this@SearchResidentActivity,
                        R.string.aclink_search_open_door_hint
                    )
                    false
                } else {
                    uiProgress.loading()
                    loadData(keyword!!)
                    true
                }
            } else {
                return@setOnEditorActionListener false
            }
        }

        btn_cancel.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(view: View) {
                hideSoftInputFromWindow()
                finish()
            }
        })
    }

    private fun loadData(keyword: String) {
        // When there is no connection, the view model is not called and the network-blocked state
        // is shown right away, the same view used for status code -3 in the observer.
        if (TaltevoApp.getNetHelper().isConnected) {
            viewModel.listAlarm(
                TrueOrFalseFlag.TRUE.code,
                TrueOrFalseFlag.FALSE.code,
                null,
                null,
                null,
                null,
                keyword
            )
        } else {
            uiProgress.networkblocked()
        }
    }

    override fun todoAfterNetworkBlocked() {

    }

    override fun todoAfterError() {

    }

    override fun todoAfterEmpty() {

    }

}
