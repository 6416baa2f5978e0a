/*
 * Sends a single remote door-open request to the server, keyed by the device's hardware ID, and
 * reports the outcome with toasts. The call returns immediately; the result arrives through the
 * RestCallback. The progress indicator is shown only when the context is a BaseFragmentActivity.
 * It is hidden again on success, on error or when the request quits.
 */
package com.taltevo.android.vendor.module.aclink.main.old.controller

import android.content.Context
import android.text.TextUtils
import com.taltevo.aclink.rest.aclink.AclinkRemoteOpenByHardwareIdCommand
import com.taltevo.aclink.rest.aclink.RemoteOpenByHardwareIdRequest
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase

object AccessControlRouterAction {
    /**
     * 只是一次开门
     *
     * @param context         上下文
     * @param macAddress      开门设备（门禁）的物理地址
     */
    fun openDoor(context: Context, macAddress: String?) {
        // Returns silently on a null or empty address, with no progress indicator or toast.
        if (TextUtils.isEmpty(macAddress)) {
            return
        }

        // Other context types still send the request but get no progress indicator; the same type
        // check guards every hideProgress call.
        if (context is BaseFragmentActivity) {
            context.showProgress(R.string.aclink_bluetooth_opening)
        }

        val command = AclinkRemoteOpenByHardwareIdCommand()
        command.hardwareId = macAddress

        val request = RemoteOpenByHardwareIdRequest(context, command)
        request.restCallback = object : RestCallback{
            override fun onRestComplete(request: RestRequestBase, response: RestResponseBase): Boolean {
                // Success is reported without inspecting the response body.
                ToastManager.showToastShort(context,  R.string.aclink_remote_open_success)
                if (context is BaseFragmentActivity) {
                    context.hideProgress();
                }
                return true;
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
                if (context is BaseFragmentActivity) {
                    context.hideProgress();
                }
                // Prefers the server's error description and falls back to a fixed failure message
                // when it is empty.
                if (!TextUtils.isEmpty(errDesc)) {
                    ToastManager.showToastShort(context, errDesc)
                } else {
                    ToastManager.showToastShort(context, "开门请求失败");
                }
                return true;
            }

            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
                // Only the QUIT state is handled; it shows the network-timeout message and clears
                // the progress indicator, while other states are ignored.
                if(state === RestRequestBase.RestState.QUIT){
                    ToastManager.showToastShort(context, R.string.load_overtime_network);
                    if (context is BaseFragmentActivity) {
                        context.hideProgress();
                    }
                }
            }

        }

        // The request is sent only once it is queued here, so the callback must be attached before
        // this line.
        RestRequestManager.addRequest(request.call(), context)
    }
}
