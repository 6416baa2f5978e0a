/*
 * Handles the continue click on FaceEntryUserInfoBottomFragment by passing the user JSON from the
 * sheet's arguments to ShotFaceActivity.
 */
package com.taltevo.android.vendor.module.aclink.admin.face

import android.view.View
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.vendor.module.aclink.main.face.ShotFaceActivity

/**
 * "Continue" on the found user's sheet: closes the sheet and takes the face photo for that user
 * (the sheet's user, as JSON under "data" in its arguments).
 */
class ContinueClickListener(private val fragment: FaceEntryUserInfoBottomFragment) : MildClickListener() {
    override fun onMildClick(view: View?) {
        // Without a "data" argument the click does nothing and the sheet stays open.
        val userJson = fragment.arguments?.getString("data") ?: return
        // The context is taken before dismiss(), so the launch below does not depend on the
        // fragment staying attached once dismissed.
        val context = fragment.requireContext()
        fragment.dismiss()
        ShotFaceActivity.actionActivityForUser(context, userJson)
    }
}
