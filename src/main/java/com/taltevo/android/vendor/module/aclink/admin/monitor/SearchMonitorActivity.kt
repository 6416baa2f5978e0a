/*
 * Shows the results of a camera-video search inside an activity, with the search field placed in
 * the action bar. The companion launcher passes the keyword, label id and label as intent extras.
 * onCreate reads them, builds the views, then hands the keyword to RealTimeViewModel. The activity
 * observes the view model's videos and result to switch UiProgress between the list, empty, error
 * and network states. Each later search, whether from the keyboard's search action or a retry
 * callback, re-reads the input text and calls setParameters again. The label id always comes from
 * the launch intent.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.HttpException
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.taltevo.aclink.rest.aclink.AclinkCameraVideoDTO
import com.taltevo.aclink.rest.aclink.monitor.StatusType
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.NavigatorSearchView
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.monitor.adapter.SearchMonitorAdapter
import com.taltevo.android.vendor.module.aclink.admin.monitor.viewmodel.RealTimeViewModel
import com.gyf.immersionbar.ImmersionBar
import org.apache.commons.collections4.CollectionUtils
import timber.log.Timber

class SearchMonitorActivity : BaseFragmentActivity(), UiProgress.Callback {

    lateinit var uiProgress: UiProgress
    private lateinit var searchView: NavigatorSearchView
    private lateinit var adapter:SearchMonitorAdapter

    val viewModel: RealTimeViewModel by viewModels()

    /**
     * Label text put into the search hint and the blank-keyword toast; it must be set before
     * setupSearchBar builds the hint.
     */
    var label:String = ""

    companion object{
        @JvmStatic
        fun actionActivity(context: Context, keyword: String, labelId:Long?, label:String?) {
            val intent = Intent(context, SearchMonitorActivity::class.java)
            intent.putExtra("keyword", keyword)
            // The nullable Long is read back with getSerializableExtra and a safe cast, so an
            // absent or null id arrives as null.
            intent.putExtra("labelId", labelId)
            intent.putExtra("label", label)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_admin_monitor_activity_search)
        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            .init()

        // A missing keyword becomes an empty string and is still sent to the view model for the
        // first load.
        val keyword = intent.getStringExtra("keyword") ?: ""
        label = intent.getStringExtra("label") ?: ""
        Timber.i(label)
        hideSoftInputFromWindow()
        // Order matters here. setupListAdapter must run before setupRecyclerView, which reads the
        // lateinit adapter; otherwise the read throws.
        setupUiProgress()
        setupSearchBar()
        setupListAdapter()
        setupRecyclerView()

        viewModel.setParameters(keyword, null, StatusType.ALL.code, intent.getSerializableExtra("labelId") as? Long)
        // An empty or null list shows the empty message instead of the list. A non-empty list
        // replaces the adapter data with a mutable copy and closes the keyboard.
        viewModel.videos.observe(this, Observer { items ->
            if(CollectionUtils.isNotEmpty(items)) {
                adapter.setNewInstance(items.toMutableList())
                // 关闭键盘
                ContextCompat.getSystemService(this@SearchMonitorActivity, InputMethodManager::class.java)
                    ?.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                uiProgress.loadingSuccess()
            }else{
                uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_empty_result))
            }
        })
        // Only HttpException failures change the UI, chosen by status code: for example -3 shows
        // the blocked state, -1 the no-network state, and any other code shows the generic error.
        // Failures of other types are only logged, so the previous state stays on screen.
        viewModel.result.observe(this, { result ->
            if (result.isFailure) {
                val e = result.exceptionOrNull()
                Timber.i("%s, %s", e?.message, e?.cause?.message)
                // -3: network blocked, -1: no network
                if (e != null && e is HttpException) when (e.statusCode) {
                    -3 -> uiProgress.networkblocked()
                    -1 -> uiProgress.networkNo()
                    else -> uiProgress.error(getString(R.string.load_data_error_2))
                }
            }
        })
    }

    /**
     * No retry action is taken from the empty state; the user searches again through the search
     * field.
     */
    override fun todoAfterEmpty() {

    }

    /**
     * Retries with the text currently in the search field, not the launch keyword. If that text is
     * blank, a toast asks for input and the error state is left as it is.
     */
    override fun todoAfterError() {
        val keyword = searchView.inputText.toString().trim()
        if (Utils.isNullString(keyword)) {
            ToastManager.showToastShort(
                this,
                getString(R.string.aclink_monitor_search_label_key_hint, label)
            )
            return
        }
        uiProgress.loading()
        viewModel.setParameters(keyword, null, StatusType.ALL.code, intent.getSerializableExtra("labelId") as? Long)
    }

    override fun todoAfterNetworkBlocked() {
        val keyword = searchView.inputText.toString().trim()
        if (Utils.isNullString(keyword)) {
            ToastManager.showToastShort(
                this,
                getString(R.string.aclink_monitor_search_label_key_hint, label)
            )
            return
        }
        uiProgress.loading()
        viewModel.setParameters(keyword, null, StatusType.ALL.code, intent.getSerializableExtra("labelId") as? Long)
    }

    private fun setupUiProgress() {
        // Both root_container and the recycler view are attached, and the screen starts in the
        // loading state before the first query runs.
        uiProgress = UiProgress(this, this)
            .attach(
                findViewById(R.id.root_container), findViewById<RecyclerView>(R.id.recycler_view)
            )
        uiProgress.loading()
    }

    private fun setupSearchBar() {

        searchView = NavigatorSearchView(this).apply {
            setColorFilter(-0x373834, PorterDuff.Mode.MULTIPLY)
            setQueryHint(getString(R.string.aclink_monitor_search_label_key_hint, label))
            setImeOptions(EditorInfo.IME_ACTION_SEARCH)
            // Pressing the keyboard's search action with blank text shows a toast and returns
            // false, so the event is not consumed. Non-blank text hides the keyboard, shows
            // loading and starts a new query, returning true.
            setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        val keyword = this@apply.inputText.toString().trim()
                        if (Utils.isNullString(keyword)) {
                            ToastManager.showToastShort(
                                this@SearchMonitorActivity,
                                getString(R.string.aclink_monitor_search_label_key_hint, label)
                            )
                            return false
                        }

                        ContextCompat.getSystemService(this@SearchMonitorActivity, InputMethodManager::class.java)
                            ?.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

                        uiProgress.loading()
                        viewModel.setParameters(keyword,null, StatusType.ALL.code, intent.getSerializableExtra("labelId") as? Long)
                        return true
                    }
                    return false
                }
            })
            // The search view's button closes the activity.
            setButtonOnClickListener(object : MildClickListener() {
                override fun onMildClick(v: View) {
                   finish()
                }
            })
        }

        // Start with the search field unfocused.
        searchView.editText.clearFocus()

        // Mirrors the view model's keyword into the field whenever it is non-blank, with the
        // cursor placed after the last character. For a keyword of "gate", the selection index is
        // 4.
        viewModel.keyword.observe(this, { keyword ->
            if (keyword != null && !Utils.isNullString(keyword)) {
                searchView.setInputText(keyword)
                searchView.setSelection(keyword.length)
            }
        })

        // The search view becomes the action bar's custom view only when a base action bar exists.
        baseActionBar?.apply {
            setCustomView(searchView)
            setShowDivide(true)
        }
    }

    private fun setupListAdapter() {
        adapter = SearchMonitorAdapter(ArrayList())

        // Opens a result's url through UrlHandler. Items that fail the cast, or that have an empty
        // url, are ignored.
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val cameraVideoDTO: AclinkCameraVideoDTO? = adapter.getItem(position) as? AclinkCameraVideoDTO
                if(cameraVideoDTO != null && !TextUtils.isEmpty(cameraVideoDTO.url)){
                    UrlHandler.redirect(this@SearchMonitorActivity, cameraVideoDTO.url)
                }
            }
        })
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            addItemDecoration(
                DividerItemDecoration(context, LinearLayoutManager.VERTICAL).apply {
                    setDrawable(
                        ContextCompat.getDrawable(context, R.drawable.aclink_layer_list_divider_with_margin_xl_e0e0e0)!!
                    )
                }
            )
            // Touching the list hides the keyboard on ACTION_DOWN. Returning false lets the
            // RecyclerView still handle scrolling and item clicks.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        ContextCompat.getSystemService(this@SearchMonitorActivity, InputMethodManager::class.java)
                            ?.hideSoftInputFromWindow(
                                v!!.windowToken,
                                0
                            )
                    }
                    return false
                }
            })
        }.adapter = this@SearchMonitorActivity.adapter
    }
}
