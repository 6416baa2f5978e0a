/*
 * Shows a single warning switch whose state comes from the view model's waringStatus LiveData and
 * whose user toggles are written back through setStatus. The activity listens to its own switch.
 * It detaches the listener around updates made in code, so that only taps by the user call
 * setStatus with a true or false flag code.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.monitor.viewmodel.MonitorViewModel
import com.taltevo.rest.common.TrueOrFalseFlag
import com.gyf.immersionbar.ImmersionBar
import timber.log.Timber

class SettingActivity : BaseFragmentActivity(), CompoundButton.OnCheckedChangeListener {

    private val viewModel by viewModels<MonitorViewModel>()
    
    companion object {
        
        @JvmStatic
        fun actionActivity(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
        
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_admin_monitor_setting_activity)
        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()
        viewModel.waringStatus.observe(this, Observer {
            // Detaching first keeps the isChecked assignment below from calling onCheckedChanged
            // and sending the same value straight back through setStatus.
            findViewById<SwitchCompat>(R.id.switch_warning).setOnCheckedChangeListener(null)
            // Only "1" turns the switch on. A null or empty status leaves the switch unchanged.
            if (!Utils.isNullString(it)) {
                findViewById<SwitchCompat>(R.id.switch_warning).isChecked = "1" == it
            }
            // The listener is first attached here, so taps made before the first status arrives
            // are not sent.
            findViewById<SwitchCompat>(R.id.switch_warning).setOnCheckedChangeListener(this)
        })
        // Passes null, unlike onCheckedChanged, which always passes a flag code.
        viewModel.setStatus(null)
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        Timber.i(isChecked.toString())
        when {
            isChecked -> viewModel.setStatus(TrueOrFalseFlag.TRUE.code)
            else -> viewModel.setStatus(TrueOrFalseFlag.FALSE.code)
        }
    }
}
