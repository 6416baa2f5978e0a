/*
 * Runs a keyword search over the user's door-access keys and lists the matching authorizations,
 * opening a detail screen when one is tapped. A search from the keyboard clears the shared model
 * list and calls loadData, which sends the request through the AclinkHandler property. That
 * handler's callbacks are forwarded to onRequestStateChanged, onRequestComplete and
 * onRequestError, which switch the UiProgress state and refill the list the adapter shows. The
 * boolean extra set by actionActivity decides which detail activity a tap opens.
 */
package com.taltevo.android.vendor.module.aclink.main.key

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
import android.widget.Button
import android.widget.FrameLayout

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taltevo.aclink.rest.aclink.ListUserAuthRestResponse
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.module.aclink.AclinkHandler
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.key.adapter.MyNewKeyAdapter
import com.taltevo.android.vendor.module.aclink.main.key.model.AclinkModel
import com.taltevo.android.vendor.module.aclink.main.key.smartcard.MySmartCardKeyDetailActivity
import com.android.volley.Request
import com.taltevo.android.volley.vendor.RequestHandler
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.RestResponseBase
import com.gyf.immersionbar.ImmersionBar

import org.apache.commons.collections4.CollectionUtils

class SearchKeyActivity : BaseFragmentActivity(), UiProgress.Callback {
    companion object {
        @JvmStatic
        fun actionActivity(context: Context, isFromSmartCard: Boolean) {
            // The extra is read back in the item click listener with a default of false, so
            // launches made without it open the plain key detail screen.
            val intent = Intent(context, SearchKeyActivity::class.java).apply {
                putExtra("isFromSmartCard", isFromSmartCard)
            }
            context.startActivity(intent)
        }
    }

    /**
     * The adapter is built on this same list instance, so changes appear once notifyDataSetChanged
     * is called; it is cleared before each search and filled in onRequestComplete.
     */
    private val aclinkModels = ArrayList<AclinkModel>()
    /**
     * Stays null until the first search, so the prefill step in initSearchBar does nothing when
     * the screen is first created.
     */
    private var keyword: String? = null

    private lateinit var uiProgress: UiProgress
    private lateinit var adapter: MyNewKeyAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.aclink_activity_search_key)

        // The keyboard settings pan the window and ask for the soft keyboard to be visible, so the
        // user can type as soon as the screen opens.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .statusBarDarkFont(true)
                .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                .autoStatusBarDarkModeEnable(true)
                .init()

        initView()
    }

    /**
     * The order matters: the adapter must exist before setupRecyclerView attaches it, and
     * uiProgress must exist before any search reaches loadData.
     */
    private fun initView() {
        initSearchBar()

        initTipView()

        setupListAdapter()

        setupRecyclerView()
    }

    private fun setupListAdapter() {
        adapter = MyNewKeyAdapter(aclinkModels)

        // The position indexes aclinkModels directly, which relies on the adapter showing that
        // list in the same order without filtering.
        adapter.setOnItemClickListener { _, _, position ->

            val aclinkModel = aclinkModels[position]
            if (intent.getBooleanExtra("isFromSmartCard", false)) {
                // The smart-card detail screen also gets the model's bleDevice; both screens
                // receive the dto as JSON plus the list position.
                MySmartCardKeyDetailActivity.actionActivity(this@SearchKeyActivity, GsonHelper.toJson(aclinkModel.dto), position, aclinkModel.bleDevice)
            } else {
                MyKeyDetailActivity.actionActivity(this@SearchKeyActivity, GsonHelper.toJson(aclinkModel.dto), position)
            }
        }
    }


    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view).run {
            addItemDecoration(DividerItemDecoration(this@SearchKeyActivity, DividerItemDecoration.VERTICAL).apply {
                // The !! throws if the drawable resource cannot be resolved.
                this.setDrawable(ContextCompat.getDrawable(this@SearchKeyActivity, R.drawable.aclink_divider_transparent)!!)
            })

            layoutManager = LinearLayoutManager(this@SearchKeyActivity)
            setHasFixedSize(true)
            // Hide the soft keyboard as soon as the list is touched
            setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    ContextCompat.getSystemService(this@SearchKeyActivity, InputMethodManager::class.java)?.hideSoftInputFromWindow(v.windowToken, 0)
                }
                // Returning false leaves the event unconsumed, so the list still scrolls and item
                // clicks still fire after the keyboard is hidden.
                false
            }
        }
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    private fun initTipView() {
        uiProgress = UiProgress(this, this).attach(findViewById<FrameLayout>(R.id.root_container), findViewById<RecyclerView>(R.id.recycler_view))
    }

    private fun initSearchBar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // MULTIPLY with white tints the search plate background.
        findViewById<SearchView>(R.id.searchView).findViewById<View>(R.id.search_plate).background.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)

        // Expanding the view, turning off the icon state and requesting focus leaves the query
        // field open and ready for typing.
        findViewById<SearchView>(R.id.searchView).onActionViewExpanded()
        findViewById<SearchView>(R.id.searchView).isIconified = false
        findViewById<SearchView>(R.id.searchView).queryHint = getString(R.string.aclink_monitor_search_key_hint)
        findViewById<SearchView>(R.id.searchView).requestFocus()


        findViewById<SearchView>(R.id.searchView).findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text).apply {
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            // Puts any earlier keyword back into the field and moves the cursor to the end of it.
            if (!Utils.isNullString(keyword)) {
                setText(keyword)
                setSelection(keyword?.length ?: 0)
            }
            setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    ContextCompat.getSystemService(this@SearchKeyActivity, InputMethodManager::class.java)?.hideSoftInputFromWindow(v.windowToken, InputMethodManager.SHOW_FORCED)

                    // A blank query shows a toast and returns false, so no request is sent and the
                    // list keeps its current rows.
                    keyword = this.text.toString().trim()
                    if (Utils.isNullString(keyword)) {
                        ToastManager.showToastShort(this@SearchKeyActivity, R.string.aclink_search_open_door_hint)
                        return@setOnEditorActionListener false
                    }

                    // Old results are removed first because onRequestComplete only appends to the
                    // list.
                    aclinkModels.clear()
                    // The blank check above has already returned for empty input, so keyword is
                    // non-null at this point.
                    loadData(keyword!!)
                    return@setOnEditorActionListener true
                }
                false
            }
        }

        findViewById<Button>(R.id.btn_cancel).setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View) {
                finish()
            }
        })
    }

    private fun loadData(keyWord: String) {
        // When there is no connection, no request is made and UiProgress shows its network-blocked
        // state.
        if (TaltevoApp.getNetHelper().isConnected) {
            handler.listAesUserKeyByUser(keyWord)
        } else {
            uiProgress.networkblocked()
        }
    }

    private fun onRequestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
        // RUNNING, DONE and QUIT are mapped to loading, success and error states; any other state
        // leaves the view as it is.
        when (state) {
            RestRequestBase.RestState.RUNNING -> uiProgress.loading()
            RestRequestBase.RestState.DONE -> uiProgress.loadingSuccess()
            RestRequestBase.RestState.QUIT -> uiProgress.error(getString(R.string.load_data_error_2))
            else -> {
            }
        }
    }

    private fun onRequestComplete(request: RestRequestBase, response: RestResponseBase?) {
        val id = request.id
        // Only the request with id 9 is handled here, and its response is cast to
        // ListUserAuthRestResponse.
        if (id == 9) {
            val authListResponse = (response as ListUserAuthRestResponse).response
            val auths = authListResponse.auths
            if (CollectionUtils.isNotEmpty(auths)) {
                // Each auth is wrapped in an AclinkModel with item type 3 and appended, so three
                // auths add three rows.
                auths!!.forEach {
                    val aclinkModel = AclinkModel()
                    aclinkModel.dto = it
                    aclinkModel.setItemType(3)
                    aclinkModels.add(aclinkModel)
                }
            } else {
                uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_empty_result))
            }
            // This runs in the empty case too, so rows cleared before the search disappear from
            // the list.
            adapter.notifyDataSetChanged()
        }
    }

    private fun onRequestError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
        val id = request.id
        // Returning false for other ids leaves their errors unhandled here, while true marks the
        // id 9 failure as handled after the error view is shown.
        if (id != 9) {
            return false
        }
        uiProgress.error(getString(R.string.load_data_error_2))
        return true
    }

    /**
     * These UiProgress callbacks have no body, so nothing happens when they are called.
     */
    override fun todoAfterEmpty() {

    }

    override fun todoAfterError() {

    }

    override fun todoAfterNetworkBlocked() {

    }

    /**
     * Bridges AclinkHandler to this activity: requests go to executeRequest, and state, completion
     * and error callbacks go to the private handlers above, while the progress and cancel hooks do
     * nothing.
     */
    private val handler: AclinkHandler = object : AclinkHandler(this) {

        override fun onStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
            this@SearchKeyActivity.onRequestStateChanged(request, state)
        }

        override fun progressShow() {

        }

        override fun progressHide() {

        }

        override fun call(request: Request<*>) {
            this@SearchKeyActivity.executeRequest(request)
        }

        override fun requestForResult(listener: RequestHandler.OnRequestForResultListener, intent: Intent, requestCode: Int) {

        }

        override fun cancel(request: Request<*>) {

        }

        override fun onComplete(request: RestRequestBase, response: RestResponseBase) {
            this@SearchKeyActivity.onRequestComplete(request, response)
        }

        override fun onError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
            return this@SearchKeyActivity.onRequestError(request, errCode, errDesc)
        }
    }
}
