/*
 * Lets the user pick a monitor search, either by tapping a camera label or by typing a keyword,
 * and then opens SearchMonitorActivity and closes itself. onCreate builds the search bar, then the
 * adapter, then the RecyclerView, and then observes the view model's labels. The adapter must
 * exist before the RecyclerView setup and the labels observer use it. Both ways out hide the soft
 * keyboard before starting the next screen. The search bar's button only finishes the activity.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.taltevo.aclink.rest.aclink.AclinkCameraLabelDTO
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.NavigatorSearchView
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.monitor.adapter.SearchMonitorLabelAdapter
import com.taltevo.android.vendor.module.aclink.admin.monitor.viewmodel.MonitorViewModel
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.gyf.immersionbar.ImmersionBar

class SearchMonitorByLabelActivity : BaseFragmentActivity() {

    /**
     * Set in setupListAdapter; the RecyclerView and the labels observer use it, so it must be set
     * before either of them runs.
     */
    private lateinit var adapter: SearchMonitorLabelAdapter
    private lateinit var searchView: NavigatorSearchView
    private val viewModel by viewModels<MonitorViewModel>()

    companion object {

        @JvmStatic
        fun actionActivity(context: Context) {
            val intent = Intent(context, SearchMonitorByLabelActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before any findViewById call below, including the recycler_view and tips
        // lookups.
        setContentView(R.layout.aclink_admin_monitor_activity_search_bg_label)

        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .keyboardEnable(true, 20)
            .autoStatusBarDarkModeEnable(true)
            .init()

        // setupListAdapter has to run before setupRecyclerView, because the RecyclerView step
        // reads the lateinit adapter and would throw if it were not yet set.
        setupSearchBar()

        setupListAdapter()

        setupRecyclerView()

        // Passes a null page anchor to the view model before the labels observer is attached.
        viewModel.setPageAnchor(null)
        viewModel.labels.observe(this, {
            // A non-empty list replaces the adapter data and shows the tips view. A null or empty
            // list only hides the tips view and leaves any earlier labels in the adapter.
            if (it != null && it.isNotEmpty()) {
                adapter.setNewInstance(it.toMutableList())
                findViewById<TextView>(R.id.tips).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tips).visibility = View.GONE
            }
        })
    }

    private fun setupListAdapter() {
        adapter = SearchMonitorLabelAdapter(mutableListOf())
        adapter.setOnItemClickListener(OnItemClickListener { adapter, _, position ->
            val item: AclinkCameraLabelDTO? = adapter.getItem(position) as? AclinkCameraLabelDTO
            if (item != null) {
                ContextCompat.getSystemService(this, InputMethodManager::class.java)?.hideSoftInputFromWindow(
                    currentFocus?.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
                // A label search passes an empty query with the label's id and name, the reverse
                // of the keyword search, which passes the text with a null id.
                SearchMonitorActivity.actionActivity(this, "", item.id, item.name)

                finish()
            }
        })
    }

    private fun setupSearchBar() {
        searchView = NavigatorSearchView(this)
        // Tints the search view's drawable with the given ARGB colour using MULTIPLY blending.
        searchView.setColorFilter(-0x373834, PorterDuff.Mode.MULTIPLY)
        searchView.setQueryHint(getString(R.string.aclink_monitor_search_key_hint))
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH)
        searchView.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val queryString = searchView.getInputText().toString()


                // Trimming makes input of spaces only count as empty, so " " shows the hint toast
                // instead of starting a search.
                val trim = queryString.trim()
                if (Utils.isNullString(trim)) {
                    ToastManager.showToastShort(
                        searchView.context,
                        R.string.aclink_monitor_search_key_hint
                    )
                    // Returning false leaves the action unconsumed when there is nothing to
                    // search.
                    return@setOnEditorActionListener false
                }

                ContextCompat.getSystemService(this, InputMethodManager::class.java)?.hideSoftInputFromWindow(
                    currentFocus?.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
                SearchMonitorActivity.actionActivity(this, trim, null, "")
                finish()
                // Returning true consumes the search action. Any other IME action falls through to
                // false.
                return@setOnEditorActionListener true
            }
            false
        }

        searchView.setButtonOnClickListener(object : MildClickListener() {
            override fun onMildClick(view: View) {
                finish()
            }
        })

        // The search view is only placed when the base action bar exists; without it the search
        // input is never shown.
        if (baseActionBar != null) {
            baseActionBar.setCustomView(searchView)
            baseActionBar.setShowDivide(true)
        }
    }


    private fun setupRecyclerView() {
        val recyclerView: RecyclerView = findViewById(R.id.recycler_view)
        val dividerItemDecoration = FlexboxItemDecoration(recyclerView.context)
        val bg = ContextCompat.getDrawable(
            recyclerView.context,
            R.drawable.aclink_bg_flexbox_item_divider
        )
        dividerItemDecoration.setDrawable(bg)
        recyclerView.addItemDecoration(dividerItemDecoration)
        recyclerView.setHasFixedSize(true)

        // The flexbox layout manager wraps label chips into rows, and the decoration draws the
        // divider drawable between them.
        recyclerView.layoutManager = FlexboxLayoutManager(recyclerView.context)
        // Looks up the same recycler_view again and attaches the adapter that setupListAdapter
        // built.
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

    }
}
