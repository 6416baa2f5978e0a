/*
 * Runs one pass from camera to server. onCreate launches the system camera, and onActivityResult
 * saves the returned picture to a cache file and starts the upload. The upload callbacks then take
 * the admin bind path or the own-photo path, depending on whether the "user" extra is present.
 * Progress shows from upload start until a view model answers or the upload fails, and every
 * branch ends by finishing the activity.
 */
package com.taltevo.android.vendor.module.aclink.main.face

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.viewModels
import com.jeremyliao.liveeventbus.LiveEventBus
import com.taltevo.aclink.rest.aclink.FindUserByPhoneResponse
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.face.BindUserViewModel
import com.taltevo.android.vendor.module.aclink.admin.face.FaceEntryShotResultActivity
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.SetPhotoViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.android.volley.vendor.UploadRequest
import com.taltevo.android.volley.vendor.UploadRestCallback
import com.taltevo.android.volley.vendor.response.UploadRestResponse
import java.io.File
import java.io.FileOutputStream

/**
 * Takes the user's face photo with the camera, uploads it and sets it as the user's door-access
 * face photo. Ends with RESULT_OK and a "refresh" event when the photo was set; cancelling the
 * camera or a failure ends it with RESULT_CANCELED.
 * Started by an admin for another user (the "user" extra, a FindUserByPhoneResponse as JSON), the
 * photo is bound to that user instead and the entry result screen follows.
 */
class ShotFaceActivity : BaseFragmentActivity(), UploadRestCallback {

    companion object {
        private const val REQUEST_CAPTURE = 1

        @JvmStatic
        fun actionActivity(context: Context) {
            context.startActivity(Intent(context, ShotFaceActivity::class.java))
        }

        @JvmStatic
        fun actionActivityForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, ShotFaceActivity::class.java), requestCode)
        }

        /** Admin face entry: the photo is taken of, and bound to, this user. */
        @JvmStatic
        fun actionActivityForUser(context: Context, userJson: String) {
            val intent = Intent(context, ShotFaceActivity::class.java)
            intent.putExtra(EXTRA_USER, userJson)
            context.startActivity(intent)
        }

        private const val EXTRA_USER = "user"
    }

    private val bindUserViewModel by viewModels<BindUserViewModel>()
    private val setPhotoViewModel by viewModels<SetPhotoViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on the first creation: a recreated activity is still waiting for the camera result
        // it launched, and launching again would open a second camera.
        if (savedInstanceState == null) {
            val capture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // No app can take a picture; finishing without setResult leaves the caller with
            // RESULT_CANCELED.
            if (capture.resolveActivity(packageManager) == null) {
                ToastManager.showToastShort(this, R.string.toast_fail_to_connect_to_camera)
                finish()
                return
            }
            startActivityForResult(capture, REQUEST_CAPTURE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CAPTURE) return
        // Without an output file, ACTION_IMAGE_CAPTURE returns only a small thumbnail Bitmap in
        // the "data" extra, so that thumbnail is what gets uploaded.
        val bitmap = data?.extras?.get("data") as? Bitmap
        if (resultCode != RESULT_OK || bitmap == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        // The camera's picture is saved as a JPEG in the cache and uploaded from there.
        val file = File(cacheDir, "aclink_face.jpg")
        // use closes the stream even if compress throws; 90 is the JPEG quality on the 0 to 100
        // scale.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        showProgress(R.string.aclink_syncing_msg)
        UploadRequest(this, file.absolutePath, this).call()
    }

    override fun onUploadComplete(request: UploadRequest, response: UploadRestResponse) {
        val uploaded = response.response
        // A reply without content is handled exactly like a failed upload, with an empty message.
        if (uploaded == null) {
            onUploadFailed(request, "")
            return
        }
        val userJson = intent.getStringExtra(EXTRA_USER)
        if (userJson != null) {
            val user = GsonHelper.fromJson(userJson, FindUserByPhoneResponse::class.java)
            // Observed with this activity as owner before bindUser is sent; whatever status comes
            // back opens the result screen, so success and failure are both shown there.
            bindUserViewModel.response.observe(this) { status ->
                hideProgress()
                FaceEntryShotResultActivity.actionActivity(this, uploaded.url ?: "", userJson, status)
                finish()
            }
            bindUserViewModel.bindUser(uploaded.uri ?: "", uploaded.url ?: "", user)
            return
        }
        // The user's own photo, set for the current community.
        setPhotoViewModel.result.observe(this) { result ->
            hideProgress()
            // FaceFragment listens for this key and reloads; only the key and type matter there,
            // and the "update" text is not read.
            if (result.isSuccess) LiveEventBus.get("refresh", String::class.java).post("update")
            setResult(if (result.isSuccess) RESULT_OK else RESULT_CANCELED)
            finish()
        }
        setPhotoViewModel.setPhoto(uploaded.uri, uploaded.url)
    }

    override fun onUploadFailed(request: UploadRequest, errorMessage: String?) {
        hideProgress()
        ToastManager.showToastShort(this, R.string.aclink_send_fail)
        setResult(RESULT_CANCELED)
        finish()
    }
}
