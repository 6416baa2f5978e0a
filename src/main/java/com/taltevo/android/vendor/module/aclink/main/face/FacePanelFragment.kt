/*
 * Shows a half-height panel with the user's face photo and a status message. The builder fixes the
 * panel height at three fifths of the display and passes a bundle through as panel arguments;
 * initViews then parses that bundle's "data" string as JSON into a GetUserKeyInfoResponse. With no
 * image URL it hides the loading view and shows a placeholder with a not-uploaded message;
 * otherwise it loads the URL as a circular avatar and chooses the message from the face sync
 * status.
 */
package com.taltevo.android.vendor.module.aclink.main.face

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoResponse
import com.taltevo.aclink.rest.aclink.PhotoSyncOperateCode
import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView
import com.taltevo.android.tools.StaticUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.widget.CircleLoadingView
import com.taltevo.android.volley.vendor.tools.GsonHelper

/**
 * 人脸面板
 */
class FacePanelFragment : BasePanelHalfFragment() {

    companion object {
        fun newBuilder(bundle: Bundle?): BasePanelHalfFragment.Builder {
            return BasePanelHalfFragment.Builder()
                    .setFixedHeight(StaticUtils.getDisplayHeight() * 3 / 5) //Set height to 3/5
                    .setPanelArguments(bundle)
                    .setPanelClassName(FacePanelFragment::class.java.name)
        }
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.aclink_panel_fragment_face
    }

    override fun createPanelTitleView(): PanelTitleView? {
        return PanelTitleView.Builder(activity)
                .setTitle(getString(R.string.aclink_title_face))
                .setNavigatorType(0)
                .createTitleView()
    }

    override fun initViews() {
        // requireArguments throws if the panel was built without a bundle, and the bundle must
        // carry the JSON under "data".
        val keyinfoResp = GsonHelper.fromJson(requireArguments().getString("data"),
                GetUserKeyInfoResponse::class.java)

        if (Utils.isNullString(keyinfoResp.getImgUrl())){ //未上传人脸
            requireView().findViewById<CircleLoadingView>(R.id.circle_loading).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_avatar).
                setImageResource(R.drawable.aclink_panel_face_recognition_placeholder)

            requireView().findViewById<TextView>(R.id.tv_msg).run {
                text= getString(R.string.aclink_face_unupload_msg)
            }
        } else {
            // This pixel size goes to override so the image is decoded at avatar size; RGB_565
            // uses two bytes per pixel instead of four.
            val size = resources.getDimensionPixelSize(R.dimen.aclink_avatar_size_140)
            Glide.with(this)
                .load(keyinfoResp.getImgUrl())
                .apply(RequestOptions()
                    .override(size)
                    .circleCrop()
                    .format(DecodeFormat.PREFER_RGB_565))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(requireView().findViewById<ImageView>(R.id.iv_avatar))

            // If faceSyncStatus is null, no message is set and tv_msg keeps its layout text.
            keyinfoResp?.faceSyncStatus?.let { status ->

                if (status == PhotoSyncOperateCode.SUCCESS.code){
                    requireView().findViewById<TextView>(R.id.tv_msg).run {
                        text= getString(R.string.aclink_face_open_msg)
                    }
                }
                else { //人脸同步状态:非同步成功状态
                    requireView().findViewById<TextView>(R.id.tv_msg).run {
                        text= getString(R.string.aclink_face_unavailable_msg)
                    }
                }
            }
        }
    }

    override fun show() {
    }

    override fun hide() {
    }



}
