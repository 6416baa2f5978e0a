/*
 * Opens the user detail sheet: the record is turned into JSON by GsonHelper and shown in a
 * FaceEntryUserInfoBottomFragment on the fragment's parent manager.
 */
package com.taltevo.android.vendor.module.aclink.admin.face

import android.view.View
import com.taltevo.aclink.rest.aclink.FindUserByPhoneResponse
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.volley.vendor.tools.GsonHelper

class FaceUserInfoClickListener internal constructor(
        private val observer: FaceUserObserver<*>,
        val _user: FindUserByPhoneResponse
): MildClickListener() {
    override fun onMildClick(v: View?) {
        val json = GsonHelper.toJson(_user)
        FaceEntryUserInfoBottomFragment.newInstance(json).show(observer.fragment.parentFragmentManager, "dialog")
    }
}
