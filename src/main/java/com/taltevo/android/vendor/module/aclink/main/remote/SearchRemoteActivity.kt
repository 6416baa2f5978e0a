/*
 * Searches remote door-opening keys by keyword and lets the user open a door from a result row. A
 * search submitted from the keyboard goes through loadData to the view model's pullUp. Scrolling
 * to the end calls loadMore with the stored keyword. Both kinds of reply arrive through the data
 * LiveData, where the view model's first-page and load-more flags decide whether rows replace or
 * extend the adapter. Tapping a row's open button stores its position in the RecyclerView tag and
 * calls remoteOpen, and the remoteOpenMsg observer reads that tag back to update the same button.
 */
package com.taltevo.android.vendor.module.aclink.main.remote

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SearchView.SearchAutoComplete
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.AesUserKeyDTO
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.SubmitMaterialButton
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.module.aclink.R
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import timber.log.Timber

/**
 * Acts as the UiProgress callback so the status overlay can report back after its network-blocked,
 * empty and error states.
 */
class SearchRemoteActivity: BaseFragmentActivity(), UiProgress.Callback {

    companion object {
        @JvmStatic
        fun actionActivity(context: Context) {
            // The intent carries no extras, so keyword is never read from it and starts as null.
            val intent = Intent(context, SearchRemoteActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var uiProgress: UiProgress
    private val viewModel: RemoteViewModel by viewModels()
    private lateinit var adapter: RemoteOpenDoorAdapter
    /**
     * Holds the last text submitted from the keyboard, trimmed, and is assigned only in the editor
     * action listener; load-more sends an empty string while it is still null.
     */
    private var keyword: String?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_remote_activity_search)
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .statusBarDarkFont(true)
            .keyboardEnable(true,36)//有输入法的地方需要设置该属性为true，36为输入法适配阈值
            .autoStatusBarDarkModeEnable(true)//自动根据背景色切换状态栏字体颜色效果
            .init()
        // Must run before the observers are registered, because both observers use adapter and
        // uiProgress, which are lateinit and assigned inside initView.
        initView()
        viewModel.data.observe(this, { result ->
            Timber.i(result.toString())
            if (result.isSuccess){
                val list = result.getOrNull()
                // A null or empty first page shows the empty hint; a null or empty later page keeps
                // the rows already shown and marks the load-more footer as having no more data.
                if (!list.isNullOrEmpty()) {
                    // The first page replaces the adapter contents with a mutable copy of the
                    // list, and later pages are appended after the rows already shown.
                    if (viewModel.isFirstPage){
                        adapter.setNewInstance(list.toMutableList())
                    }else{
                        adapter.addData(list)
                    }
                    // When isLoadMore is false, the footer is marked as having no more data even
                    // though this page brought rows.
                    if (viewModel.isLoadMore){
                        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore()
                    }else{
                        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMoreWithNoMoreData()
                    }

                    if (adapter.itemCount == 0) {
                        uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_remote_empty_hint))
                    } else {
                        uiProgress.loadingSuccess()
                    }
                }else{
                    if (viewModel.isFirstPage){
                        uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_remote_empty_hint))
                    }else{
                        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMoreWithNoMoreData()
                    }
                }
            }else{
                Timber.i("%s, %s", result.exceptionOrNull()?.message, result.exceptionOrNull()?.cause?.message)
                val e = result.exceptionOrNull()
                // Only HttpException is handled. Status -3 shows the network-blocked view and -1
                // the no-network view. Any other code shows a full error only when the list is
                // empty; otherwise it just fails the pending load-more so existing rows stay
                // visible.
                when(e){
                    is HttpException -> {
                        when(e.statusCode){
                            -3 -> {
                                uiProgress.networkblocked()
                            }
                            -1 -> {
                                uiProgress.networkNo()
                            }
                            else -> {
                                if (adapter.itemCount == 0) {
                                    uiProgress.error(getString(R.string.load_data_error_2))
                                } else {
                                    findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore(false)
                                }
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        })
        // Handles the remote-open reply: a non-empty message is shown as a top tip. The button at
        // the position stored by the click handler is then set to state 1. For example, tapping
        // row 3 stores 3, so row 3's button is updated; with no tag, position 0 is used.
        viewModel.remoteOpenMsg.observe(this,{
            if (!it.isNullOrEmpty()){
                showTopTip(it)
            }
            val tag = findViewById<RecyclerView>(R.id.recycler_view).tag as? Int
            val view = adapter.getViewByPosition(tag?:0,R.id.btn_open_door)
            (view as? SubmitMaterialButton)?.updateState(1)
        })
    }


    private fun initView() {
        initSearchBar()
        initTipView()
        setupRefreshLayout()
        setupListAdapter()
        setupRecyclerView()
    }

    private fun setupRefreshLayout() {
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).run {
            // Reuses the last submitted keyword rather than the current text in the search field.
            setOnLoadMoreListener {
                viewModel.loadMore(keyword?:"")
            }
        }
    }

    private fun setupListAdapter() {
        adapter = RemoteOpenDoorAdapter(arrayListOf()).apply {
            // Registering the child id is what makes the child click listener below fire for the
            // open button.
            addChildClickViewIds(R.id.btn_open_door)
            setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.btn_open_door){
                    val item = adapter.getItem(position)
                    // Rows that are not AesUserKeyDTO, or have no authId, are ignored and their
                    // button stays in its current state.
                    if (item is AesUserKeyDTO && item.authId != null){
                        (view as? SubmitMaterialButton)?.updateState(2)
                        // The position is kept in the view tag because the remoteOpenMsg reply
                        // carries no position of its own; a second tap before the reply overwrites
                        // it.
                        findViewById<RecyclerView>(R.id.recycler_view).tag = position
                        viewModel.remoteOpen(item.authId)
                    }
                }
            }
        }
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view).run {
            ContextCompat.getDrawable(context, R.drawable.aclink_divider_transparent).let {
                addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                    setDrawable(it!!)
                })
            }
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            // Any touch on the list hides the keyboard, and returning false lets the RecyclerView
            // still handle scrolling and clicks.
            setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    ContextCompat.getSystemService(this@SearchRemoteActivity, InputMethodManager::class.java)
                        ?.hideSoftInputFromWindow(v.windowToken, 0)
                }
                false
            }
        }
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }



    private fun initTipView() {
        // Attaches the overlay to the root container and the recycler view, and passes this
        // activity as its callback.
        uiProgress = UiProgress(this, this).attach(
            findViewById(R.id.root_container),
            findViewById(R.id.recycler_view)
        )
    }

    /**
     * 初始化搜索栏
     */
    private fun initSearchBar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<SearchView>(R.id.searchView).findViewById<View>(R.id.search_plate).background.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        // Expanding the SearchView, turning off its iconified state and requesting focus opens the
        // field ready for typing.
        findViewById<SearchView>(R.id.searchView).onActionViewExpanded()
        findViewById<SearchView>(R.id.searchView).isIconified = false
        findViewById<SearchView>(R.id.searchView).queryHint = getString(R.string.aclink_monitor_search_key_hint)
        findViewById<SearchView>(R.id.searchView).requestFocus()

        val editSearch = findViewById<SearchView>(R.id.searchView).findViewById<SearchAutoComplete>(R.id.search_src_text)
        // Gives the keyboard a search key, which is the action the editor listener below waits
        // for.
        editSearch.imeOptions = EditorInfo.IME_ACTION_SEARCH
        if (!Utils.isNullString(keyword)) {
            editSearch.setText(keyword)
            editSearch.setSelection(keyword?.length ?: 0)
        }

        editSearch.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 隐藏软键盘
                ContextCompat.getSystemService(this@SearchRemoteActivity, InputMethodManager::class.java)
                    ?.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                // The text is trimmed and stored before the blank check, so a rejected blank
                // search still replaces the keyword that load-more would send.
                keyword = editSearch.text.toString().trim()
                if (Utils.isNullString(keyword)) {
                    ToastManager.showToastShort(this,R.string.aclink_search_open_door_hint)
                    // Returning false leaves the keyboard action unconsumed when the search is
                    // rejected.
                    return@OnEditorActionListener false
                }
                // keyword was assigned a non-null string just above, so the non-null assertion
                // cannot fail here.
                loadData(keyword!!)
                return@OnEditorActionListener true
            }
            false
        })
        //加载取消按钮
        findViewById<Button>(R.id.btn_cancel).setOnClickListener(object : MildClickListener() {
            override fun onMildClick(view: View) {
                // Cancel closes the screen without clearing the view model's state.
                finish()
            }
        })
    }

    private fun loadData(keyWord :String) {
        val netHelper = TaltevoApp.getNetHelper()
        // With no connection, the network-blocked view is shown and no request is made. Otherwise
        // pullUp starts the search with a null first argument and the keyword.
        if (!netHelper.isConnected()) {
            uiProgress.networkblocked()
        } else {
            viewModel.pullUp(null,keyWord)
        }
    }

    /**
     * All three UiProgress callbacks are empty, so reaching these states triggers no further
     * action from this activity.
     */
    override fun todoAfterNetworkBlocked() {
    }

    override fun todoAfterEmpty() {
    }

    override fun todoAfterError() {
    }

}
