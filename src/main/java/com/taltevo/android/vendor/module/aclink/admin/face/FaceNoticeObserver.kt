/*
 * Shows or hides the notice line from uploadIntro: null or blank hides it, and any other value
 * becomes the link target of one phrase in a fixed sentence.
 */
package com.taltevo.android.vendor.module.aclink.admin.face

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.taltevo.android.vendor.module.aclink.R

internal class FaceNoticeObserver<T>(val fragment: FaceEntryFragment):Observer<String> {
    override fun onChanged(t: String?) {
        if (t.isNullOrBlank()) {
            //隐藏录入须知提示
            fragment.requireView().findViewById<TextView>(R.id.tv_face_notice).visibility = View.GONE
        } else {
            fragment.requireView().findViewById<TextView>(R.id.tv_face_notice).visibility = View.VISIBLE
            //显示点击span文字
            fragment.requireView().findViewById<TextView>(R.id.tv_face_notice).text =
                SpannableStringBuilder("输入手机号码后，请按录入须知帮助用户拍摄人像").apply {
                    // Bounds 10 and 14 cover characters 10 to 13, the phrase 录入须知; changing the
                    // sentence means moving them.
                    setSpan(FaceNoticeLinkSpan(this@FaceNoticeObserver, t), 10, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }.run {
                    SpannedString(this)
                }

            // Without LinkMovementMethod the span never gets clicks; highlightColor 0 is
            // transparent, so taps leave no highlight.
            fragment.requireView().findViewById<TextView>(R.id.tv_face_notice).movementMethod = LinkMovementMethod.getInstance()
            fragment.requireView().findViewById<TextView>(R.id.tv_face_notice).highlightColor = 0
        }
    }
}
