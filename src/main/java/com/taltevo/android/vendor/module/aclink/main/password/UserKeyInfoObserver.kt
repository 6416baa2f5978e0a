/*
 * Reacts to user key info for PasswordDetailActivity. A response with codeInfo updates the
 * activity's doorAuthDTO in place and hands that same object to its view model. The auth-info link
 * is then revealed, and for non-forever auths that are counted the remaining open count is shown.
 * A null response hides both the auth-info and update-code views.
 */
package com.taltevo.android.vendor.module.aclink.main.password

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.taltevo.aclink.rest.aclink.DoorAuthType
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoResponse
import com.taltevo.android.vendor.module.aclink.R

/**
 * 用户钥匙信息
 */
class UserKeyInfoObserver(private val activity: PasswordDetailActivity) : Observer<GetUserKeyInfoResponse> {
    override fun onChanged(it: GetUserKeyInfoResponse?) {
        it?.let {
            //更新信息到DoorAuthDTO
            it.codeInfo?.let {
                activity.apply {
                    // The activity's existing DTO is mutated rather than replaced, so the activity
                    // and viewModel share one instance afterwards.
                    doorAuthDTO.apply {
                        validFromMs = it.validFromMs
                        validEndMs = it.validEndMs
                        status = it.status
                        codeStatus = it.codeStatus
                        newCode = it.newCode
                        oldCode = it.oldCode
                    }
                    viewModel.doorAuthDTO = doorAuthDTO
                }
            }
            activity.findViewById<TextView>(R.id.tv_show_auth_info).apply {
                visibility = View.VISIBLE
            }
            // Inside let, this still refers to this observer, and it is the received response.
            activity.findViewById<TextView>(R.id.tv_show_auth_info).setOnClickListener(AuthInfoClickListener(this, it))
            if (activity.doorAuthDTO.authType != null) {
                //判断是否是次授权
                if (activity.doorAuthDTO.authType != DoorAuthType.FOREVER.code) {
                    // Count-based auth is flagged by the byte 1. A null openRemainCount is shown
                    // as 0.
                    if (it.isAuthByCount == 1.toByte()) {
                        //按次授权
                        activity.findViewById<TextView>(R.id.tv_left_num).apply {
                            visibility = View.VISIBLE
                        }
                        activity.findViewById<TextView>(R.id.tv_left_num).setText(activity.getString(R.string.aclink_remaining_count, it.openRemainCount ?: 0))
                    }
                }
            }
        } ?: run {
            activity.findViewById<TextView>(R.id.tv_show_auth_info).visibility = View.GONE
            activity.findViewById<TextView>(R.id.tv_update_code).visibility = View.GONE
        }
    }
}
