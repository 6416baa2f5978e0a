/*
 * Builds the screen in code: a WebView that takes the remaining height, with an optional confirm
 * button below it. JavaScript is enabled, and a plain WebViewClient keeps link navigation inside
 * the WebView.
 */
package com.taltevo.android.vendor.module.aclink.main.common.browser

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.face.ShotFaceActivity

/**
 * Shows the page at the "url" extra (a guide or an agreement). With the "next" extra (the face
 * photo guide) a Next button under the page goes on to take the face photo and ends the screen with
 * RESULT_OK.
 */
class WebViewActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this).apply {
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
        }
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // Zero height with weight 1 lets the page fill whatever the button leaves.
            addView(webView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        if (intent.getBooleanExtra("next", false)) {
            root.addView(Button(this).apply {
                setText(R.string.aclink_confirm)
                setOnClickListener {
                    ShotFaceActivity.actionActivity(this@WebViewActivity)
                    // Set before finish so the caller sees RESULT_OK; the photo screen is started
                    // first and stays on top.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            })
        }
        setContentView(root)
        // Without a url extra the WebView stays blank.
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }
}
