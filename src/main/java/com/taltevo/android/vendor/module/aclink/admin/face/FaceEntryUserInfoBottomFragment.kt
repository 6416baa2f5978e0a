/*
 * Shows a bottom sheet with the details of a user found by phone lookup. The user arrives as JSON
 * in the fragment arguments, set through newInstance, and is decoded in onCreate before any view
 * is bound. onViewCreated fills in the name, the phone and an affiliation field chosen by
 * community type. When an image URL is present, it loads a circular avatar sized to a dimension
 * resource, and the photo status then decides the status text and which buttons stay visible.
 * onCreateDialog opens the sheet fully expanded.
 */
package com.taltevo.android.vendor.module.aclink.admin.face

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.taltevo.aclink.rest.aclink.AclinkPhotoStatus
import com.taltevo.aclink.rest.aclink.FindUserByPhoneResponse
import com.taltevo.android.browser.utils.WebUrlUtils
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.SubmitMaterialButton
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.community.CommunityType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import timber.log.Timber

class FaceEntryUserInfoBottomFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreate and only read from onViewCreated on, which runs later in the fragment
     * lifecycle.
     */
    private lateinit var user: FindUserByPhoneResponse

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Decoding here means a recreated fragment rebuilds the user from the retained arguments.
        // An argument missing from the bundle falls back to an empty string.
        user =
            GsonHelper.fromJson(arguments?.getString(ARG_DATA, "") ?: "", FindUserByPhoneResponse::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.aclink_admin_face_entry_user_info_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The close icon and the cancel button both just dismiss the sheet and do nothing else.
        requireView().findViewById<ImageView>(R.id.iv_cancel).setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                dismiss()
            }
        })

        requireView().findViewById<TextView>(R.id.tv_user_name).text = user.name ?: ""
        requireView().findViewById<TextView>(R.id.tv_phone).text = user.phone ?: ""

        // A null community type, or one that is neither commercial nor residential, leaves the
        // affiliation title and value as the layout defines them.
        if(user.communityType != null) {
            when(CommunityType.fromCode(user.communityType)) {
                // Commercial communities show the organisation name, while residential ones show
                // the family name with a different title.
                CommunityType.COMMERCIAL -> {
                    requireView().findViewById<TextView>(R.id.tv_apartment_title).text = "所属企业"
                    requireView().findViewById<TextView>(R.id.tv_apartment).text = user.orgName ?: ""
                }
                CommunityType.RESIDENTIAL -> {
                    requireView().findViewById<TextView>(R.id.tv_apartment_title).text = "所属楼栋门牌"
                    requireView().findViewById<TextView>(R.id.tv_apartment).text = user.familyName ?: ""
                }
                else -> {

                }
            }
        }

        requireView().findViewById<SubmitMaterialButton>(R.id.btn_cancel).setOnClickListener(object: MildClickListener() {
            override fun onMildClick(v: View?) {
                dismiss()
            }

        })
        // The continue action is handled by a listener that receives this fragment.
        requireView().findViewById<SubmitMaterialButton>(R.id.btn_continue).setOnClickListener(ContinueClickListener(this))

        if(!user.imgUrl.isNullOrBlank()) {

            val size = resources.getDimensionPixelSize(R.dimen.aclink_avatar_size_192)
            // The pixel size is passed twice, under the keys w and h, through nested
            // WebUrlUtils.addParameter calls on the image URL.
            val url = WebUrlUtils.addParameter(WebUrlUtils.addParameter(user.imgUrl ?: "","w",size.toString()), "h", size.toString())
            Timber.i("$url, $size")

            // override(size) decodes at the displayed size. PREFER_RGB_565 uses 2 bytes per pixel
            // instead of 4, so a 384 px avatar takes 294,912 bytes instead of 589,824. RESOURCE
            // disk caching keeps the transformed image.
            Glide.with(this)
                .load(url)
                .apply(RequestOptions()
                    .placeholder(R.drawable.aclink_panel_face_recognition_placeholder)
                    .error(R.drawable.aclink_panel_face_recognition_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(size)
                    .circleCrop()
                    .format(DecodeFormat.PREFER_RGB_565)
                )
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(requireView().findViewById<ImageView>(R.id.iv_avatar))

            // These views are shown first, so the status branches below only need to hide or
            // relabel them.
            requireView().findViewById<ImageView>(R.id.iv_avatar).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_photo_status).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.dash_divider).visibility = View.VISIBLE
            // A null photo status leaves the status text at its layout value and keeps both
            // buttons.
            if(user.photoStatus != null) {
                when(AclinkPhotoStatus.fromCode(user.photoStatus)) {
                    // For an invalid or failed audit, only the status label is hidden, and the
                    // continue button remains.
                    AclinkPhotoStatus.INVALID, AclinkPhotoStatus.AUDITFAILED -> {
                        requireView().findViewById<TextView>(R.id.tv_photo_status).visibility = View.GONE
                    }
                    AclinkPhotoStatus.AUDITSUCCEESSED -> {
                        requireView().findViewById<TextView>(R.id.tv_photo_status).text = "已上传照片"
                    }
                    else -> {
                        // A photo is still being processed, so retaking is not offered
                        requireView().findViewById<TextView>(R.id.tv_photo_status).text = "已有正在处理的照片，暂无法重新拍摄"
                        // This is the only branch that leaves a single button. Cancel is
                        // relabelled as an acknowledgement, and the continue button and its
                        // divider are hidden.
                        requireView().findViewById<SubmitMaterialButton>(R.id.btn_cancel).text = "我知道了"
                        requireView().findViewById<SubmitMaterialButton>(R.id.btn_continue).visibility = View.GONE
                        requireView().findViewById<View>(R.id.divider).visibility = View.GONE
                    }
                }
            }
        } else {
            // With no image URL, the avatar, status label and dashed divider are all hidden, and
            // both buttons keep their defaults.
            requireView().findViewById<ImageView>(R.id.iv_avatar).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_photo_status).visibility = View.GONE
            requireView().findViewById<View>(R.id.dash_divider).visibility = View.GONE
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setDismissWithAnimation(true)
        // Expanding on show displays the whole sheet at once instead of stopping at the peek
        // height. The listener reads getDialog() rather than its own parameter.
        dialog.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(dialog: DialogInterface) {
                (getDialog() as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        })
        return dialog
    }

    companion object {
        private const val ARG_DATA = "data"

        @JvmStatic
        fun newInstance(data: String) = FaceEntryUserInfoBottomFragment().apply {
            arguments = bundleOf(ARG_DATA to data)
        }
    }
}
