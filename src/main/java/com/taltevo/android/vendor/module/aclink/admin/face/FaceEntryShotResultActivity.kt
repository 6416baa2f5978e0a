/*
 * Shows the outcome of a face photo capture: a round avatar loaded from a URL, the user's name and
 * phone parsed from a JSON extra, and a prompt chosen by a status byte. onCreate reads the url,
 * data and status extras that actionActivity writes, so any other caller has to supply the same
 * keys and types. The single button only closes the screen.
 */
package com.taltevo.android.vendor.module.aclink.admin.face

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.taltevo.aclink.rest.aclink.FindUserByPhoneResponse
import com.taltevo.aclink.rest.aclink.SetPhotoStatus
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.browser.utils.WebUrlUtils
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.google.android.material.button.MaterialButton

class FaceEntryShotResultActivity: BaseFragmentActivity() {

    companion object {
        @JvmStatic
        fun actionActivity(context: Context, url: String, data: String, status: Byte) {
            val intent = Intent(context, FaceEntryShotResultActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("data", data)
            intent.putExtra("status", status)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_admin_face_entry_shot_result_activity)
        baseActionBar?.run {
            setTitle("")
            setShowDivide(true)
        }

        val url = intent.getStringExtra("url") ?: ""
        val size = resources.getDimensionPixelSize(R.dimen.aclink_avatar_size_192)
        // Requests an image sized for the avatar by adding w and h, both equal to the pixel size
        // of aclink_avatar_size_192, to the URL.
        var url_ = WebUrlUtils.addParameter(url, "w", size.toString())
        url_ = WebUrlUtils.addParameter(url_, "h", size.toString())
        // Glide decodes at that same square size, caches the transformed resource on disk, crops
        // it to a circle and prefers RGB_565 to use less memory per pixel. The placeholder and
        // error images are the same drawable.
        Glide.with(this)
            .load(url_)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.aclink_panel_face_recognition_placeholder)
                    .error(R.drawable.aclink_panel_face_recognition_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(size)
                    .circleCrop()
                    .format(DecodeFormat.PREFER_RGB_565)
            )
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(findViewById<ImageView>(R.id.iv_avatar))

        val data = GsonHelper.fromJson(intent.getStringExtra("data") ?: "", FindUserByPhoneResponse::class.java)
        val tv_user_info = findViewById<TextView>(R.id.tv_user_info)
        // A null name or phone prints as empty, so a missing name still shows the parentheses
        // around the phone.
        tv_user_info.text = "${data.name ?: ""} (${data.phone ?: ""})"

        // A missing status defaults to VALID, so the completion prompt shows. Any status other
        // than VALID or NOAUTH keeps the layout's own text.
        val status = intent.getByteExtra("status", SetPhotoStatus.VALID.code)
        if (status == SetPhotoStatus.VALID.code) {
            val tv_result_tips = findViewById<TextView>(R.id.tv_result_tips)
            // Prompt telling the operator the shot is done and the user should check the later
            // upload.
            tv_result_tips.text = "拍摄完成，请提示用户查看后续上传情况"
        } else if (status == SetPhotoStatus.NOAUTH.code) {
            val tv_result_tips = findViewById<TextView>(R.id.tv_result_tips)
            // Prompt telling the operator to grant the user face-access permission for the current
            // project.
            tv_result_tips.text = "拍摄完成，请对该用户授权当前项目的人脸门禁权限"
        }

        // The button does nothing but finish this activity, returning to whatever started it.
        findViewById<MaterialButton>(R.id.btn_upload_next).setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                finish()
            }
        })
    }
}
