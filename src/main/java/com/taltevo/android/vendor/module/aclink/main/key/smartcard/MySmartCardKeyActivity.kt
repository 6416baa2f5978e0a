/*
 * Lists the user's smart-card keys and opens a key's detail on tap. The activity holds the shown
 * list itself, and the view model's keys LiveData delivers pages into it. A pull-to-refresh or a
 * new Bluetooth status resets the page anchor to null to reload from the first page. onCreate
 * calls refresh(true) only after all observers are in place.
 */
package com.taltevo.android.vendor.module.aclink.main.key.smartcard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.key.model.AclinkModel
import com.taltevo.android.vendor.module.aclink.main.key.smartcard.adapter.MySmartCardKeyAdapter
import com.taltevo.android.volley.vendor.tools.GsonHelper

/**
 * 我的钥匙（智能卡）: the user's keys, pinned ones first, with the doors found nearby over Bluetooth
 * marked; a key opens its detail, from where a nearby door can be opened.
 */
class MySmartCardKeyActivity : BaseFragmentActivity() {

    private val viewModel by viewModels<MySmartCardKeyViewModel>()
    /**
     * The adapter is built on this same list object, so changes to it show after
     * notifyDataSetChanged.
     */
    private val keys = ArrayList<AclinkModel>()
    private lateinit var adapter: MySmartCardKeyAdapter

    companion object {
        @JvmStatic
        fun actionActivity(context: Context, displayName: String?) {
            val intent = Intent(context, MySmartCardKeyActivity::class.java)
            intent.putExtra("displayName", displayName)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_activity_my_key)
        intent.getStringExtra("displayName")?.let { title = it }

        adapter = MySmartCardKeyAdapter(keys)
        adapter.setOnItemClickListener { _, _, position ->
            val model = keys[position]
            // The key goes to the detail screen as JSON, together with its scanned device. If the
            // device is null, the detail screen's open button stays disabled.
            MySmartCardKeyDetailActivity.actionActivity(this, GsonHelper.toJson(model.dto), position, model.bleDevice)
        }
        findViewById<RecyclerView>(R.id.recycler_view).let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        refreshLayout.setOnRefreshListener {
            viewModel.setPageAnchor(null)
        }

        viewModel.keys.observe(this) {
            // Any delivery, even an empty one, stops the refresh spinner.
            refreshLayout.isRefreshing = false
            // With no anchor the delivered keys are a first page and replace the list. Otherwise
            // they are appended as a further page; a null delivery adds nothing.
            if (viewModel.pageAnchor == null) keys.clear()
            keys.addAll(it ?: emptyList())
            adapter.notifyDataSetChanged()
        }
        // Keys are listed once Bluetooth can scan for the nearby doors (status 1); otherwise they
        // are listed without the nearby marks.
        viewModel.checkBluetoothStatus.observe(this) {
            viewModel.setPageAnchor(null)
        }
        viewModel.refresh(true)
    }
}
