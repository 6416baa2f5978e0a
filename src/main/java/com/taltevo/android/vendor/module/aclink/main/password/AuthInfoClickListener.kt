/*
 * A tap hands the key info given at construction to PasswordDetailActivity.navigationToAuthInfo.
 * If the view is null or its context is not that activity, the tap does nothing.
 */
package com.taltevo.android.vendor.module.aclink.main.password

import android.view.View
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoResponse
import com.taltevo.android.sdk.widget.MildClickListener

/**
 * Opens the authorization details of the key shown on the password detail screen.
 */
class AuthInfoClickListener(
    observer: UserKeyInfoObserver,
    private val userKeyInfo: GetUserKeyInfoResponse
) : MildClickListener() {
    override fun onMildClick(view: View?) {
        // The tapped line sits on the password detail screen, whose context it carries.
        (view?.context as? PasswordDetailActivity)?.navigationToAuthInfo(userKeyInfo)
    }
}
