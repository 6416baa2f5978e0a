/*
 * Shows one door of a temporary key as a card and lets the user start a visitor authorization for
 * it. actionActivity packs the door's MAC, id, name and card background into the intent. onCreate
 * reads them back by the same keys and builds the card and button in code, with no layout file.
 * The button hands the door to AuthorizeTempActivity.
 */
package com.taltevo.android.vendor.module.aclink.main.key

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.vendor.module.aclink.R

/**
 * 临时授权: the door of a temporary key shown on its card (the background of its row in the key
 * list); the button starts a visitor authorization for that door.
 */
class TempAuthorizeActivity : BaseFragmentActivity() {

    companion object {
        @JvmStatic
        fun actionActivity(context: Context, mac: String, doorId: Long, doorName: String, backgroundRes: Int) {
            val intent = Intent(context, TempAuthorizeActivity::class.java)
            intent.putExtra("mac", mac)
            intent.putExtra("doorId", doorId)
            intent.putExtra("doorName", doorName)
            intent.putExtra("background", backgroundRes)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mac = intent.getStringExtra("mac") ?: ""
        val doorId = intent.getLongExtra("doorId", 0L)
        val doorName = intent.getStringExtra("doorName") ?: ""
        // This is 16 density-independent pixels in pixels. At density 2.0 it is 32, so the card
        // gets 32 px at the sides and 96 px above and below.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val card = TextView(this).apply {
            text = doorName
            textSize = 20f
            gravity = Gravity.CENTER
            setPadding(padding, padding * 3, padding, padding * 3)
            // getIntExtra also returns 0 when no background was passed, so in that case no
            // background resource is set.
            val background = intent.getIntExtra("background", 0)
            if (background != 0) setBackgroundResource(background)
        }
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(card)
            addView(Button(this@TempAuthorizeActivity).apply {
                setText(R.string.aclink_temp_auth)
                setOnClickListener {
                    // The card knows no limits of the key: those the key detail uses when the server gives none (168 hours).
                    AuthorizeTempActivity.actionActivity(this@TempAuthorizeActivity, mac, doorId, doorName, false, 0, 168, null)
                }
            })
        }
        setContentView(root)
        setTitle(R.string.aclink_temp_auth)
    }
}
