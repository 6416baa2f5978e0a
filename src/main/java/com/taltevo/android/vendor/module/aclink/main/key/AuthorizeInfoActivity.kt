/*
 * Shows a list of name/value pairs that the caller hands over as one JSON string in an intent
 * extra. actionActivity stores the string under EXTRA_AUTHORIZE, and onCreate reads it back
 * through parseArguments before initView runs. parseArguments decodes the JSON with GsonHelper
 * into ExtraKeyAuthInfoModel and keeps its `object` list in keyAuthInfo. initView then adds one
 * KeyValueItem row per entry to the activity_authorize_info LinearLayout. If the extra is missing
 * or Utils.isNullString rejects it, the list stays empty and the layout is left untouched.
 */
package com.taltevo.android.vendor.module.aclink.main.key

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.LinearLayout

import com.taltevo.aclink.rest.aclink.KeyAuthInfoDTO
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.key.item.KeyValueItem
import com.taltevo.android.vendor.module.aclink.main.key.model.ExtraKeyAuthInfoModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.gyf.immersionbar.ImmersionBar

import org.apache.commons.collections4.CollectionUtils

/**
 * Shows the name/value pairs of {@link KeyAuthInfoDTO} passed in as JSON.
 */
class AuthorizeInfoActivity : BaseFragmentActivity() {

    companion object {
        /**
         * The key is the class's simple name, "AuthorizeInfoActivity", and both the launcher and
         * parseArguments use it, so the two sides always match.
         */
        private val EXTRA_AUTHORIZE: String = AuthorizeInfoActivity::class.java.simpleName

        @JvmStatic
        fun actionActivity(context: Context, jsonStr: String?) {
            val intent = Intent(context, AuthorizeInfoActivity::class.java)
            intent.putExtra(EXTRA_AUTHORIZE, jsonStr)
            context.startActivity(intent)
        }
    }

    /**
     * Starts empty so initView can run safely when no JSON arrived or parsing was skipped.
     */
    private var keyAuthInfo: List<KeyAuthInfoDTO> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_activity_authorize_info)
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init()
        supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        // The order matters because initView reads keyAuthInfo, which only parseArguments fills.
        parseArguments()
        initView()
    }

    private fun parseArguments() {
        var jsonStr = intent.getStringExtra(EXTRA_AUTHORIZE)
        // A missing extra comes back as null and is turned into an empty string, so the check
        // below always gets a non-null value.
        jsonStr = jsonStr ?: ""
        if (!Utils.isNullString(jsonStr)) {
            val result = GsonHelper.fromJson(jsonStr, ExtraKeyAuthInfoModel::class.java)
            keyAuthInfo = result.`object`
        }
    }

    private fun initView() {
        if (CollectionUtils.isNotEmpty(keyAuthInfo)) {
            var item: KeyValueItem?
            findViewById<LinearLayout>(R.id.activity_authorize_info).removeAllViews()
            // Rows are added in list order, so the screen shows the pairs in the same order as the
            // JSON array.
            keyAuthInfo.forEach { data ->
                item = KeyValueItem(this@AuthorizeInfoActivity)
                // The row's view is attached to the container first, then filled with that entry's
                // name and value.
                findViewById<LinearLayout>(R.id.activity_authorize_info).addView(item?.view)
                item?.bindData(data.name, data.value)
            }
        }
    }

}
