/*
 * Runs a keyword search over recognition alarm records and shows the matches in a list that opens
 * a detail screen for each row. The keyboard's search action trims the query, rejects blank input
 * with a toast, then asks the view model for results through loadData. Results come back through
 * the view model's response LiveData, observed in onCreate. Each successful response replaces the
 * whole list and marks load-more as finished, so a search fills at most one page. UiProgress
 * switches between loading, empty, error and network states around the same refresh layout and
 * list.
 */
package com.taltevo.android.vendor.module.aclink.admin.alarm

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
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.anjufang.AclinkRecognitionAlarmDTO
import com.taltevo.aclink.rest.aclink.anjufang.AnjufangRecordType
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.alarm.adapter.VisitorAdapter
import com.taltevo.android.vendor.module.aclink.admin.alarm.viewmodel.AlarmViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.common.TrueOrFalseFlag
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import timber.log.Timber

/**
 * Implements UiProgress.Callback so the progress views attached in initTipView can report back to
 * this activity.
 */
class SearchVisitorActivity : BaseFragmentActivity(), UiProgress.Callback {

    companion object {

        /**
         * Starts the screen with no extras, so it always opens with an empty list and waits for
         * the user to type a query.
         */
        @JvmStatic
        fun actionActivity(context: Context) {
            val intent = Intent(context, SearchVisitorActivity::class.java)
            context.startActivity(intent)
        }

    }

    /**
     * Scoped to this activity by the viewModels delegate, so the same instance and its response
     * LiveData survive configuration changes.
     */
    private val viewModel by viewModels<AlarmViewModel>()
    private lateinit var uiProgress: UiProgress
    private lateinit var adapter: VisitorAdapter
    /**
     * Holds the last trimmed query sent to loadData; it stays null until a non-blank search is
     * submitted.
     */
    private var keyword: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_admin_alarm_search_resident)

        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .statusBarDarkFont(true)
            .keyboardEnable(true, 36)
            .autoStatusBarDarkModeEnable(true)
            .init()

        // Runs before the observer is registered because the observer uses adapter and uiProgress,
        // which are lateinit and only assigned inside initView.
        initView()

        getViewModel().response.observe(this) {
            it.onSuccess {
                Timber.i("$it")
                if (it != null) {
                    // setNewInstance replaces the adapter's list with the response instead of
                    // appending, so a new search discards the previous rows.
                    adapter.setNewInstance(it as MutableList<AclinkRecognitionAlarmDTO>)
                    // Load-more is closed after every successful search because the request asks
                    // for no further pages.
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMoreWithNoMoreData()
                    uiProgress.loadingSuccess()
                } else {
                    // Only a null result shows the empty state. A non-null empty list takes the
                    // branch above and shows an empty list as a success.
                    uiProgress.loadingSuccessButEmpty("没有找到相关结果")
                }
            }.onFailure { e ->
                Timber.i("%s, %s", e.message, e.cause?.message)
                // Only HttpException failures change the UI; any other exception is logged and
                // leaves the current state on screen.
                if (e is HttpException) {
                    when (e.statusCode) {
                        -3 -> {
                            uiProgress.networkblocked()
                        }
                        -1 -> {
                            uiProgress.networkNo()
                        }
                        else -> {
                            // With nothing displayed, the full-screen error view replaces the
                            // list. With rows already shown, only the load-more footer reports
                            // failure, so the earlier results stay visible.
                            if (adapter.itemCount == 0) {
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

    private fun initView() {
        initSearchBar()
        initTipView()
        setupRefreshLayout()
        // setupListAdapter must run before setupRecyclerView, which reads the adapter field when
        // it attaches the adapter to the list.
        setupListAdapter()
        setupRecyclerView()
    }

    private fun setupRefreshLayout() {
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnLoadMoreListener {}
    }

    private fun setupListAdapter() {
        adapter = VisitorAdapter(ArrayList()).apply {
            // Routes a tap by alarmRecordType. FACE and QR open their own detail screens and
            // receive the row serialized to JSON; a null type or any other code does nothing.
            setOnItemClickListener { adapter, _, position ->
                (adapter.getItem(position) as? AclinkRecognitionAlarmDTO)?.run {
                    if (alarmRecordType == null) return@run
                    when (alarmRecordType) {
                        AnjufangRecordType.FACE.code -> {
                            VisitorFaceDetailActivity.actionActivity(this@SearchVisitorActivity, GsonHelper.toJson(this))
                        }
                        AnjufangRecordType.QR.code -> {
                            VisitorQRDetailActivity.actionActivity(this@SearchVisitorActivity, GsonHelper.toJson(this))
                        }
                    }
                }
            }
        }
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            // The divider uses a transparent drawable, so it adds spacing between rows rather than
            // a visible line.
            val dividerItemDecoration = DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
            val drawable = ContextCompat.getDrawable(context, R.drawable.aclink_divider_transparent)
            // Throws if the divider drawable resource cannot be loaded.
            dividerItemDecoration.setDrawable(drawable!!)
            addItemDecoration(dividerItemDecoration)

            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            // Hides the keyboard as soon as a touch starts on the list. Returning false lets the
            // RecyclerView still handle the scroll or tap.
            setOnTouchListener { v, event ->
                if (event!!.action == MotionEvent.ACTION_DOWN) {
                    ContextCompat.getSystemService(
                        this@SearchVisitorActivity,
                        InputMethodManager::class.java
                    )?.hideSoftInputFromWindow(v!!.windowToken, 0)
                }
                return@setOnTouchListener false
            }
            adapter = this@SearchVisitorActivity.adapter
        }
    }

    private fun initTipView() {
        // Attaches the progress views to the refresh layout and the list, with this activity as
        // the callback.
        uiProgress = UiProgress(this, this).attach(
            findViewById(R.id.smart_refresh_layout),
            findViewById(R.id.recycler_view)
        )
    }

    private fun initSearchBar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The toolbar's back arrow and the cancel button both hide the keyboard before finishing,
        // so it does not stay open over the previous screen.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            hideSoftInputFromWindow()
            finish()
        }
        findViewById<SearchView>(R.id.searchView).apply {
            val btnId = findViewById<View>(R.id.search_plate)
            // Multiplying the search plate's background by white is meant to neutralize its
            // default tint.
            btnId.background.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)
            // Opens the field expanded and focused, so the user can type at once without tapping
            // the search icon.
            onActionViewExpanded()
            isIconified = false
            queryHint = "姓名/手机号码/人脸id"
            requestFocus()

            // Looks up the SearchView's inner text field by its appcompat id, so the IME action
            // can be set and the search key handled directly.
            val editSearch = findViewById<SearchView.SearchAutoComplete>(androidx.appcompat.R.id.search_src_text)
            editSearch.imeOptions = EditorInfo.IME_ACTION_SEARCH
            editSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        ContextCompat.getSystemService(
                            this@SearchVisitorActivity,
                            InputMethodManager::class.java
                        )?.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                        // The query is trimmed before the blank check. For example, "  abc " is
                        // searched as "abc", and "   " becomes empty, so it triggers the toast and
                        // the method returns false.
                        keyword = editSearch.text.toString().trim()
                        if (Utils.isNullString(keyword)) {
                            ToastManager.showToastShort(this@SearchVisitorActivity, R.string.aclink_search_open_door_hint)
                            return false
                        }
                        uiProgress.loading()
                        // The !! cannot fail here because keyword was just assigned from
                        // toString().
                        loadData(keyword!!)
                        return true
                    }
                    return false
                }
            })
        }
        findViewById<Button>(R.id.btn_cancel).setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View) {
                hideSoftInputFromWindow()
                finish()
            }
        })
    }

    private fun loadData(keyword: String) {
        val netHelper = TaltevoApp.getNetHelper()
        // When offline, the network-blocked state is shown without sending any request, so the
        // response observer is not triggered.
        if (netHelper.isConnected) {
            // Sends two flag codes and the keyword; the four other filters are left null.
            getViewModel().listAlarm(
                TrueOrFalseFlag.FALSE.code,
                TrueOrFalseFlag.TRUE.code,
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

    /**
     * Returns the property created by the viewModels delegate; each call returns the same
     * instance.
     */
    private fun getViewModel(): AlarmViewModel {
        return viewModel
    }

    override fun todoAfterError() {

    }

    override fun todoAfterNetworkBlocked() {

    }

    override fun todoAfterEmpty() {

    }
}
