/*
 * Maps a lookup result to screen state by its status byte: 1 activates the screen and binds the
 * upload button to this user's detail sheet, while 0, 2 and 3 each set their own tv_error message
 * and call error().
 */
package com.taltevo.android.vendor.module.aclink.admin.face

import android.widget.TextView
import androidx.lifecycle.Observer
import com.taltevo.aclink.rest.aclink.FindUserByPhoneResponse
import com.taltevo.android.sdk.widget.SubmitMaterialButton
import com.taltevo.android.vendor.module.aclink.R

internal class FaceUserObserver<T>(val fragment: FaceEntryFragment):Observer<FindUserByPhoneResponse> {
    override fun onChanged(t: FindUserByPhoneResponse?) {
        // Null records, null statuses and any status outside 0 to 3 leave the screen unchanged.
        if (t == null || t.status == null) {
            return
        }

        when(t.status) {
            0.toByte() -> {
                fragment.requireView().findViewById<TextView>(R.id.tv_error).text = "手机号码未注册"
                fragment.error()
            }
            1.toByte() -> {
                fragment.active()
                // Each status-1 result replaces the listener with one for that user; other
                // statuses keep the previous listener.
                fragment.requireView().findViewById<SubmitMaterialButton>(R.id.btn_upload).setOnClickListener(FaceUserInfoClickListener(this, t))
            }
            2.toByte() -> {
                fragment.requireView().findViewById<TextView>(R.id.tv_error).text = "手机号码未认证到该项目"
                fragment.error()
            }
            3.toByte() -> {
                fragment.requireView().findViewById<TextView>(R.id.tv_error).text = "手机号码格式错误"
                fragment.error()
            }
        }

    }
}
