/*
 * Shows a list of DoorAuthLiteDTO entries that is passed in as a JSON string under the "data"
 * extra. actionActivity builds the intent, and onCreate sets the layout and status bar before
 * setupRecyclerView parses the extra and creates a QRCodeKeyAdapter. If the extra is missing or
 * empty, no adapter is attached and the list stays blank.
 */
package com.taltevo.android.vendor.module.aclink.main.qrcode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.qrcode.adapter.QRCodeKeyAdapter
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar

class QRKeysActivity : BaseFragmentActivity() {

    companion object {
        @JvmStatic
        fun actionActivity(context: Context, data: String) {
            context.startActivity(Intent(context, QRKeysActivity::class.java).apply {
                putExtra("data", data)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_qr_list)
        // Sets the status bar color and switches its icons to dark on light backgrounds; the chain
        // takes effect at init().
        ImmersionBar.with(this).supportActionBar(true).statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true).init()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view).run {
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                // The !! throws if the divider drawable cannot be loaded.
                setDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.aclink_layer_list_divider_with_margin_xl_e0e0e0
                    )!!
                )
            }.let(::addItemDecoration)

            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            // A missing extra is treated the same as an empty string.
            val data = intent.getStringExtra("data") ?: ""
            if (data.isNotEmpty()) {
                // The extra must be a JSON array of DoorAuthLiteDTO. A JSON null parses to null
                // and falls back to an empty mutable list. The list is copied into a mutable list
                // because the adapter mutates its data.
                adapter = QRCodeKeyAdapter(
                    (GsonHelper.fromJson(
                        data, object : TypeToken<List<DoorAuthLiteDTO>>() {}.type
                    ) as List<DoorAuthLiteDTO>?)?.toMutableList() ?: mutableListOf()
                )
            }
        }
    }
}
