/*
 * Shows one exception record that is passed in as JSON. loadData parses it during onCreate, fills
 * in the type, time, camera and door, owner and a rounded thumbnail, then asks MonitorHandler for
 * the camera's current video list. The handler's callbacks lead back into onRequestComplete, which
 * keeps the first video's URL in url so that openVideo can redirect to it later. Until that reply
 * is stored, url stays null. save downloads the same image at full size as a Bitmap and hands its
 * bytes to savaBitmap, which writes them to an Img folder on external storage and shows a toast.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Environment
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.taltevo.aclink.rest.aclink.AclinkExceptionDTO
import com.taltevo.aclink.rest.aclink.ListCurrentVideoRestResponse
import com.taltevo.aclink.rest.aclink.monitor.ExceptionType
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.sdk.widget.multiimagechooser.Util
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.module.aclink.R
import com.android.volley.Request
import com.taltevo.android.volley.vendor.RequestHandler
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.RestResponseBase
import com.gyf.immersionbar.ImmersionBar

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.android.synthetic.main.aclink_admin_monitor_exception_detail_activity.*

import org.apache.commons.collections4.CollectionUtils

class ExceptionDetailActivity : BaseFragmentActivity() {

    /**
     * Assigned in loadData during onCreate. save reads it too, so save must not run before
     * onCreate.
     */
    private lateinit var dto: AclinkExceptionDTO
    private var url: String? = null
    /**
     * Formats the creation time in loadData. The pattern puts two spaces between the date and the
     * time.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.CHINA)

    companion object {
        private const val KEY_JSON = "json"

        @JvmStatic
        fun actionActivity(context: Context, json: String?) {
            val intent = Intent(context, ExceptionDetailActivity::class.java)
            intent.putExtra(KEY_JSON, json)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_admin_monitor_exception_detail_activity)
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init()
        supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        loadData()
    }

    private fun loadData() {
        val json = intent.getStringExtra(KEY_JSON)
        // A missing extra comes back from getStringExtra as null, and is turned into an empty
        // string before it is parsed.
        dto = GsonHelper.fromJson(json ?: "", AclinkExceptionDTO::class.java)
        // The type row is shown only when the code maps to a known ExceptionType with a non-empty
        // description. In every other case it is hidden.
        if (dto.exceptionType != null && ExceptionType.fromCode(dto.exceptionType) != null) {
            val type = ExceptionType.fromCode(dto.exceptionType)
            if (!Utils.isNullString(type.description)) {
                tv_type.text = type.description
                tv_type.visibility = View.VISIBLE
            } else {
                tv_type.visibility = View.GONE
            }
        } else {
            tv_type.visibility = View.GONE
        }
        tv_create_time.text = dateFormat.format(dto.createTime.getTime())
        Glide.with(this)
                .load(dto.imgUrl)
                .placeholder(R.drawable.default_bg)
                .transform(CenterCrop(), RoundedCorners(DensityUtils.dp2px(this, 4f)))
                .into(img)
        // When both names are present they are joined with full-width parentheses, so camera "Gate
        // 1" and door "North" give "Gate 1（North）". If both are empty, the text keeps its layout
        // default.
        if (!Utils.isNullString(dto.cameraName) && !Utils.isNullString(dto.doorAccessName)) {
            tv_camera_info.text = dto.cameraName + "（" + dto.doorAccessName + "）"
        } else if (!Utils.isNullString(dto.cameraName)) {
            tv_camera_info.text = dto.cameraName
        } else if (!Utils.isNullString(dto.doorAccessName)) {
            tv_camera_info.text = dto.doorAccessName
        }
        if (!Utils.isNullString(dto.ownerName)) {
            tv_owner_name.text = dto.ownerName
        }
        // The reply arrives through handler, and the callbacks below treat request id 0 as this
        // request.
        handler.listCurrentVideo("", dto.cameraId, null)
    }

    /**
     * Bound to this activity. Progress, cancel and requestForResult do nothing. State, error and
     * completion are forwarded to the private methods below, and call runs the request through the
     * activity's executeRequest.
     */
    private val handler = object : MonitorHandler(this) {
        override fun requestForResult(listener: RequestHandler.OnRequestForResultListener, intent: Intent, requestCode: Int) {

        }

        override fun progressShow() {}

        override fun progressHide() {}

        override fun onStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
            onRequestStateChanged(request, state)
        }

        override fun onError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
            return onRequestError(request, errCode, errDesc)
        }

        override fun onComplete(request: RestRequestBase, response: RestResponseBase) {
            onRequestComplete(request, response)
        }

        override fun cancel(request: Request<*>) {

        }

        override fun call(request: Request<*>) {
            this@ExceptionDetailActivity.executeRequest(request)
        }

    }

    private fun onRequestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {}

    /**
     * Returns true for request id 0 and false for any other id. The result is handed back as
     * MonitorHandler's onError result.
     */
    private fun onRequestError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
        return request.id == 0
    }

    private fun onRequestComplete(request: RestRequestBase, response: RestResponseBase?) {
        if (request.id == 0) {
            // The cast assumes that the reply to id 0 is a ListCurrentVideoRestResponse. Only the
            // first video's URL is kept. An empty list, a null first entry or a blank URL leaves
            // url as it was.
            val resp = response as ListCurrentVideoRestResponse
            val videoListResponse = resp.response
            if (videoListResponse != null && CollectionUtils.isNotEmpty(videoListResponse.videos)) {
                val video = videoListResponse.videos[0]
                if (video != null && !Utils.isNullString(video.url)) {
                    url = video.url
                }
            }
        }
    }

    /**
     * url is still null if the video list has not returned yet or held no usable URL.
     */
    fun openVideo(view: View) {
        UrlHandler.redirect(this, url)
    }

    fun save(view: View) {
        Glide.with(this)
                .asBitmap()
                .load(dto.imgUrl)
                .apply(RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                .into(object : Target<Bitmap> {
                    override fun onLoadStarted(placeholder: Drawable?) {}

                    override fun onLoadFailed(errorDrawable: Drawable?) {}

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // The file name is "monitor" followed by the current time in milliseconds,
                        // with no extension.
                        val imgName = "monitor" + System.currentTimeMillis()
                        val bytes = Util.bmpToByteArray(resource, true)
                        savaBitmap(imgName, bytes)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun getSize(cb: SizeReadyCallback) {}

                    override fun setRequest(request: com.bumptech.glide.request.Request?) {}

                    override fun getRequest(): com.bumptech.glide.request.Request? {
                        return null
                    }

                    override fun onStart() {}

                    override fun onStop() {}

                    override fun onDestroy() {}

                    override fun removeCallback(cb: SizeReadyCallback) {}
                })
    }

    fun savaBitmap(imgName: String, byteArray: ByteArray) {
        // Writes only when external storage is mounted. Otherwise a toast asks the user to check
        // the card.
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            var out: FileOutputStream? = null
            try {
                // The Img directory sits under the external storage root and is created if it is
                // missing.
                val dir = Environment.getExternalStorageDirectory().canonicalPath + "/Img"
                val file = File(dir)
                if (!file.exists()) {
                    file.mkdirs()
                }

                val fileName = dir + "/" + imgName
                out = FileOutputStream(fileName)
                out.write(byteArray)

                // The toast shows the directory, not the full file name.
                ToastManager.showToastLong(this@ExceptionDetailActivity, this.getString(R.string.aclink_photo_path, dir))
            } catch (e1: IOException) {
                e1.printStackTrace()
            } finally {
                try {
                    out?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        } else {
            ToastManager.showToastLong(this@ExceptionDetailActivity, R.string.aclink_check_sdcard_available)
        }
    }

}
