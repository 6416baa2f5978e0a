/*
 * Serves as the entry screen of the Weigen admin flow, where four tappable rows each open their
 * own screen: activation, configuration, reset, and the device list, which is given the WEIGEN
 * access-type code. A view model tied to this activity supplies a static url through LiveData.
 * When that url is non-empty, the activation notice is shown and opens the url on tap, and
 * otherwise the notice is hidden. The url is requested once at the end of onCreate, after the
 * observer is registered.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.weigen

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.Observer

import com.taltevo.aclink.rest.aclink.DoorAccessType
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.active.DevicesActivity
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.viewmodel.Aclink500ViewModel
import com.gyf.immersionbar.ImmersionBar

class Aclink500Activity : BaseFragmentActivity() {
    /**
     * viewModels() keeps the same instance for this activity across configuration changes.
     */
    private val viewModel: Aclink500ViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_admin_500_activity)

        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init()

        // Hides the divider and sets an empty title, so the bar shows no text.
        baseActionBar.setShowDivide(false)
        baseActionBar.setTitle("")

        findViewById<RelativeLayout>(R.id.active_container).setOnClickListener(object :MildClickListener(){
            override fun onMildClick(v: View?) {
                Aclink500ActiveActivity.actionActivity(this@Aclink500Activity)
            }
        })
        findViewById<RelativeLayout>(R.id.config_container).setOnClickListener(object :MildClickListener(){
            override fun onMildClick(v: View?) {
                Aclink500ConfigActivity.actionActivity(this@Aclink500Activity)
            }
        })
        findViewById<RelativeLayout>(R.id.reset_container).setOnClickListener(object :MildClickListener(){
            override fun onMildClick(v: View?) {
                // The reset screen is opened with an empty string as its second argument.
                Aclink500ResetActivity.actionActivity(this@Aclink500Activity,"")
            }
        })

        findViewById<RelativeLayout>(R.id.devices_container).setOnClickListener(object :MildClickListener(){
            override fun onMildClick(v: View?) {
                DevicesActivity.actionActivity(this@Aclink500Activity,DoorAccessType.WEIGEN.code)
            }
        })


        // The activation notice is only shown when a url is available
        viewModel.staticUrl.observe(this, Observer {
            // Null and empty both count as no url, so the notice is hidden in either case.
            if(!it.isNullOrEmpty()){
                findViewById<TextView>(R.id.tv_active_notice).visibility = View.VISIBLE
                // The listener is replaced on each emission, so a tap opens the most recent url.
                findViewById<TextView>(R.id.tv_active_notice).setOnClickListener(object :MildClickListener(){
                    override fun onMildClick(v: View?) {
                        // Hands the parsed url to whichever app handles ACTION_VIEW for it.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                    }
                })
            } else {
                findViewById<TextView>(R.id.tv_active_notice).visibility = View.GONE
            }
        })

        // Starts the load, and its result arrives through the staticUrl observer above.
        viewModel.getStaticUrl(true)

    }


    companion object {

        @JvmStatic
        fun actionActivity(context: Context) {
            context.startActivity(Intent(context, Aclink500Activity::class.java))

        }


    }
}
