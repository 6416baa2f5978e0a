/*
 * Shows one door-access QR key, passed in as JSON, keeps its QR image refreshed, and raises the
 * window to full brightness while visible. onCreate parses the intent extra into a
 * DoorAccessQRKeyDTO and hands it to QRCodeDetailViewModel, whose LiveData (qrCode, name, isUnion,
 * qRIntro) drive the views and menu. Each timer tick clicks the refresh container, which spins the
 * icon and calls refresh(true); results from refresh() go back through setDoorAccessQRKeyDTO,
 * updating every observer. onResume and onPause save and restore brightness around the visible
 * period.
 */
package com.taltevo.android.vendor.module.aclink.main.qrcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import com.taltevo.aclink.rest.aclink.DoorAccessQRKeyDTO
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.qrcode.util.QRCodeUtil
import com.taltevo.android.vendor.module.aclink.main.qrcode.viewmodel.LiveDataTimerViewModel
import com.taltevo.android.vendor.module.aclink.main.qrcode.viewmodel.QRCodeDetailViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.google.android.material.button.MaterialButton
import com.gyf.immersionbar.ImmersionBar
import timber.log.Timber

class QRCodeListDetailActivity : BaseFragmentActivity() {
    companion object {

        @JvmStatic
        fun actionActivity(context: Context, data:String) {
            val intent = Intent(context, QRCodeListDetailActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(
                R.anim.aclink_activity_bottom_enter, R.anim.aclink_activity_open_exit
            )
        }
    }

    /**
     * The factory gives the view model a SavedStateHandle alongside the Application.
     */
    private val viewModel: QRCodeDetailViewModel by viewModels {
        SavedStateViewModelFactory(application, this)
    }
    private val timerViewModel: LiveDataTimerViewModel by viewModels()

    /**
     * Read by onPrepareOptionsMenu; it is only ever set to true, never back to false.
     */
    private var isMenuVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_activity_qr_list_detail)

        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()
        baseActionBar.setShowDivide(false)

        Timber.i(viewModel.data)
        // This local dto is captured by the union button listener, so later refreshes do not
        // change the list that button opens.
        val dto = GsonHelper.fromJson(intent.getStringExtra("data") ?: "", DoorAccessQRKeyDTO::class.java)
        viewModel.setDoorAccessQRKeyDTO(dto)

        findViewById<ImageView>(R.id.iv_refresh).animate()
            .rotationBy(719f)
            .setDuration(1000)
            .setInterpolator(LinearInterpolator())
            .start()

        // The Boolean picks the renderer: true sends the string to displayBase64QRImage, false to
        // displayQRImage.
        viewModel.qrCode.observe(this, Observer<Pair<Boolean, String>> {
            Timber.i("${it.first}, ${it.second}")
            if (it.first) {
                QRCodeUtil.displayBase64QRImage(findViewById(R.id.iv_QR), it.second)
            } else {
                QRCodeUtil.displayQRImage(findViewById(R.id.iv_QR), it.second)
            }
        })

        viewModel.name.observe(this, Observer<String> {
            title = it
        })

        // The listener is reattached on every true emission; INVISIBLE keeps the button's layout
        // space when hidden.
        viewModel.isUnion.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                if (t == true) {
                    findViewById<MaterialButton>(R.id.btn_view).visibility = View.VISIBLE
                    findViewById<MaterialButton>(R.id.btn_view).setOnClickListener(object :
                        MildClickListener() {
                        override fun onMildClick(v: View?) {
                            // An empty or null supportAuths makes the tap do nothing.
                            if (dto.supportAuths.isNullOrEmpty()) return
                            QRKeysActivity.actionActivity(this@QRCodeListDetailActivity, GsonHelper.toJson(dto.supportAuths))
                        }
                    })
                } else {
                    findViewById<MaterialButton>(R.id.btn_view).visibility = View.INVISIBLE
                }
            }
        })

        // Ticks reuse the manual tap path, so timed refreshes also spin the icon; if elapsedTime
        // is null, no automatic refresh is wired.
        timerViewModel.elapsedTime?.observe(this, Observer<Long> {
            if(findViewById<LinearLayout>(R.id.refresh_container) != null) {
                findViewById<LinearLayout>(R.id.refresh_container).performClick()
            }
        })

        // Every fetched DTO is pushed back into the view model, which republishes qrCode, name and
        // the other fields.
        viewModel.refresh().observe(this, Observer<DoorAccessQRKeyDTO> {
            viewModel.setDoorAccessQRKeyDTO(it)
        })

        findViewById<LinearLayout>(R.id.refresh_container).setOnClickListener(object :
            MildClickListener() {
            override fun onMildClick(v: View?) {
                //使用 animate() 的时候，如果上次的动画尚未执行完成，由于中断，后续动画则不执行
                findViewById<ImageView>(R.id.iv_refresh).animate()
                    .rotationBy(719f)
                    .setDuration(800)
                    .setInterpolator(LinearInterpolator())
                    .start()
                viewModel.refresh(true)
            }
        })

        //Use intro to determine whether to display User Manual.
        viewModel.qRIntro.observe(this, Observer<String> {
            // A later empty value does not hide the menu again.
            if (!it.isNullOrEmpty()) {
                isMenuVisible = true
                invalidateOptionsMenu()
            }
        })
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Runs after invalidateOptionsMenu, so the manual item appears once qRIntro delivers text.
        menu?.findItem(R.id.menu_action_manual)?.isVisible = isMenuVisible
        return true    //must return true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.aclink_menu_user_manual, menu)
        return true
    }

    override fun onOptionsItemMildSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_action_manual) {
            // Opens whatever intro value is current at tap time.
            UrlHandler.redirect(this, viewModel.qRIntro.value)
            true
        } else super.onOptionsItemMildSelected(item)
    }


    /** Brightness **/
    private var screenBrightness = 0

    override fun onResume() {
        super.onResume()
        // The system value is saved before it is overridden so onPause can restore it.
        getScreenBrightness()
        setScreenBrightness(255.0f)
    }

    override fun onPause() {
        super.onPause()
        setScreenBrightness(screenBrightness.toFloat())
    }

    private fun setScreenBrightness(brightness:Float) {
        val window = window
        val layoutParams = window.attributes
        // Converts the 0 to 255 system scale to the 0 to 1 window scale: 255 gives 1.0, a saved
        // 128 gives about 0.502.
        layoutParams.screenBrightness = brightness * (1f/255f)
        window.attributes = layoutParams
    }

    private fun getScreenBrightness() {
        try {
            // If the setting is missing, the field keeps its previous value, which is 0 on the
            // first resume.
            screenBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun finish() {
        super.finish()
        // This closing transition mirrors the bottom-enter animation set in actionActivity.
        overridePendingTransition(R.anim.aclink_activity_close_enter, R.anim.dialog_bottom_out)
    }
}
