/*
 * Lets the user pick one door from the owner's door access list, with an "all" entry on top, and
 * returns the choice to the caller. onCreate sets up the bar, the list and the loading indicator
 * before loadData, because the data observer uses both the adapter and uiProgress. The doors list
 * and the selection array are passed to AccessControlAdapter. Tapping a row's text puts the door
 * as JSON under "ac" in the result intent, sets RESULT_OK and closes with a custom transition.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view

import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.View
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.DoorAccessDTO
import com.taltevo.aclink.rest.aclink.ListDoorAccessGroupRestResponse
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.statistics.event.ChooseAcEvent
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.adapter.AccessControlAdapter
import com.taltevo.android.vendor.module.aclink.admin.statistics.viewmodel.AccessControlViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.gyf.immersionbar.ImmersionBar

class AccessControlActivity : AppCompatActivity(), UiProgress.Callback {

    private lateinit var adapter: AccessControlAdapter
    private val viewModel: AccessControlViewModel by viewModels()
    /**
     * Backing list for the adapter; loadData puts the "all" entry at index 0 and appends fetched
     * doors after it, then reports the inserted range.
     */
    private val doors = ArrayList<DoorAccessDTO>()
    private lateinit var uiProgress: UiProgress
    /**
     * Selected-position flags given to the adapter; the click handler clears it before marking a
     * row, so at most one position is set.
     */
    private val itemStateArray = SparseBooleanArray()
    /**
     * Defaults to the current workbench's id, or 0 when none is current; loadData overwrites this
     * and ownerType from the launching intent's extras, with the same fallbacks.
     */
    private var ownerId = WorkbenchHelper.getCurrent()?.id ?: 0L
    private var ownerType = WorkbenchHelper.getCurrent()?.type ?: AclinkValueOwnerType.ENTERPRISE.code

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_activity_ac)
        initBar()
        initRecyclerView()
        initUiProgress()
        loadData()
    }

    override fun todoAfterEmpty() {
        TODO("not implemented")
    }

    override fun todoAfterError() {
        TODO("not implemented")
    }

    override fun todoAfterNetworkBlocked() {
        TODO("not implemented")
    }

    private fun initUiProgress() {
        // Binds the loading indicator to the root container and the list and starts in the loading
        // state; loadData's observer later switches it to success or empty.
        uiProgress = UiProgress(this, this).attach(findViewById(R.id.root_container), findViewById(R.id.recyclerView))
        uiProgress.loading()
    }

    private fun loadData() {
        ownerId = intent.getLongExtra("ownerId", WorkbenchHelper.getCurrent()?.id ?: 0L)
        ownerType = intent.getByteExtra("ownerType", WorkbenchHelper.getCurrent()?.type ?: AclinkValueOwnerType.ENTERPRISE.code)

        // A null id marks the "all doors" choice; it is added before the request so it stays first
        // whatever the response holds.
        val doorAccessDTO = DoorAccessDTO()
        doorAccessDTO.id = null
        doorAccessDTO.name = getString(R.string.aclink_all)
        doors.add(0, doorAccessDTO)

        // Each emission appends that response's doors after the current end: with only the "all"
        // entry present and three doors returned, start is 1 and rows 1 to 3 are reported as
        // inserted.
        viewModel.listDoorAccessGroup(this, ownerId, ownerType).observe(this@AccessControlActivity) {
            val resp = it as ListDoorAccessGroupRestResponse
            val start = doors.size
            doors.addAll(resp.response.doors)
            adapter.notifyItemRangeInserted(start, doors.size - start)
            if (adapter.itemCount == 0) {
                uiProgress.loadingSuccessButEmpty()
            } else {
                uiProgress.loadingSuccess()
            }
        }
    }

    private fun initBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(android.R.color.white)
            .autoStatusBarDarkModeEnable(true)
            .init()
        // Cancel closes the picker without calling setResult, so the caller gets the default
        // cancelled result.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                this@AccessControlActivity.finish()
            }
        })
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this@AccessControlActivity)
        val dividerItemDecoration = DividerItemDecoration(this@AccessControlActivity, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(this@AccessControlActivity, R.drawable.divider)
        // The non-null assertion throws if the divider drawable cannot be loaded.
        dividerItemDecoration.setDrawable(drawable!!)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(dividerItemDecoration)
        adapter = AccessControlAdapter(doors, itemStateArray)
        // Only taps on the text child are routed to the listener below.
        adapter.addChildClickViewIds(R.id.text)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val acDto = adapter.getItem(position) as DoorAccessDTO
            when (view.id) {
                R.id.text -> {
                    val textView = view as AppCompatCheckedTextView
                    // Clearing first drops any earlier selection, so the tapped row becomes the
                    // only set position.
                    itemStateArray.clear()
                    // 获取当前 textView 的状态
                    if (!itemStateArray.get(position, false)) {
                        textView.isChecked = true
                        itemStateArray.put(position, true)
                    } else {
                        textView.isChecked = false
                        itemStateArray.put(position, false)
                    }
                    ChooseAcEvent().setDoorAccessDTO(acDto)
                    // The activity's own launch intent is reused as the result, so extras such as
                    // ownerId travel back alongside the chosen door; for the "all" entry the JSON
                    // carries a null id.
                    intent.putExtra("ac", GsonHelper.toJson(acDto))
                    setResult(RESULT_OK, intent)
                    adapter.notifyDataSetChanged()
                    finish()
                }
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * Every close, including the one after a choice, plays the custom close animations in place of
     * the default transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.aclink_activity_close_enter,
            R.anim.aclink_activity_bottom_exit
        )
    }
}
