/*
 * Makes a span of text clickable, so a tap hands the stored protocol string to
 * UrlHandler.redirect. The span is drawn in a fixed theme color without the usual underline.
 */
package com.taltevo.android.vendor.module.aclink.main.face.style

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.R

class ProtocolUrlSpan(
    private val context: Context,
    private val protocol: String
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // When Utils.isNullString reports the protocol as empty, the tap does nothing.
        if (!Utils.isNullString(protocol)) {
            UrlHandler.redirect(context, protocol)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(context,R.color.sdk_color_114)
        ds.isUnderlineText = false
    }

}
