/*
 * Clickable span for the notice line: a tap logs the url and passes it to UrlHandler.redirect with
 * the fragment's context, and the text is drawn in the SDK link colour without an underline.
 */
package com.taltevo.android.vendor.module.aclink.admin.face

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.vendor.module.aclink.R
import timber.log.Timber

class FaceNoticeLinkSpan internal constructor(private val observer: FaceNoticeObserver<*>,
                                              val url:String?
):ClickableSpan() {

    override fun onClick(widget: View) {
        Timber.i(url)
        UrlHandler.redirect(observer.fragment.context, url)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(observer.fragment.requireContext(), R.color.sdk_color_link)
        ds.isUnderlineText = false
    }

}
