/*
 * Half-screen panel that the processing panel opens for the NOT_UPLOADED sync status, titled with
 * the record's owner name and showing the current avatar. onCreate parses the JSON string under
 * the "data" argument into a FacialRecognitionPhotoByUserDTO, which createPanelTitleView then
 * reads, so the title can only be built after onCreate. The avatar does not come from that record
 * but from the activity-scoped FaceCommunityViewModel, whose avatar LiveData is observed in
 * initViews and drawn with Glide.
 */
package com.taltevo.android.vendor.module.aclink.main.face.panel

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.taltevo.aclink.rest.aclink.FacialRecognitionPhotoByUserDTO
import com.taltevo.android.browser.utils.WebUrlUtils
import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView
import com.taltevo.android.tools.StaticUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.FaceCommunityViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import timber.log.Timber

class FaceNotUploadedPanelFragment : BasePanelHalfFragment() {

    /**
     * Set only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var facialRecognitionPhotoByUserDTO: FacialRecognitionPhotoByUserDTO


    /**
     * Scoped to the activity, so this panel sees the same avatar as the processing panel.
     */
    private val communityViewMode by activityViewModels<FaceCommunityViewModel>()

    companion object {
        fun newBuilder(bundle: Bundle?): Builder {
            // Height is three quarters of the display: 2400 px gives 1800. The bundle becomes the
            // panel arguments that onCreate reads.
            return Builder()
                    .setFixedHeight(StaticUtils.getDisplayHeight() * 3 / 4)
                    .setPanelArguments(bundle)
                    .setPanelClassName(FaceNotUploadedPanelFragment::class.java.name)
        }
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.aclink_face_not_uploaded_panel_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument becomes an empty string before parsing.
        val data = arguments?.getString("data") ?: ""
        facialRecognitionPhotoByUserDTO = GsonHelper.fromJson(data, FacialRecognitionPhotoByUserDTO::class.java)
        Timber.i(arguments?.toString())
        Timber.i(data)
    }

    override fun createPanelTitleView(): PanelTitleView {
        return PanelTitleView.Builder(requireActivity())
                .setTitle(facialRecognitionPhotoByUserDTO.ownerName ?: "")
                .createTitleView()
    }

    override fun show() {

    }

    override fun hide() {

    }

    override fun initViews() {
        // Tied to viewLifecycleOwner so no load targets a destroyed view; every new avatar value
        // reloads the image.
        communityViewMode.avatar.observe(viewLifecycleOwner, {

            val width = resources.getDimensionPixelSize(R.dimen.aclink_avatar_size_192)
            // A null avatar becomes an empty string before w and h, both set to the
            // aclink_avatar_size_192 dimension in pixels, are added.
            val url = WebUrlUtils.addParameter(it ?: "", "w", width.toString())
            val newUrl = WebUrlUtils.addParameter(url, "h", width.toString())
            Timber.i("$newUrl, $width")

            // The placeholder doubles as the error image; RESOURCE caching keeps the transformed
            // result, override sizes it to width square, and RGB_565 uses two bytes per pixel.
            Glide.with(this)
                    .load(newUrl)
                    .apply(RequestOptions()
                            .placeholder(R.drawable.aclink_panel_face_recognition_placeholder)
                            .error(R.drawable.aclink_panel_face_recognition_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .override(width)
                            .circleCrop()
                            .format(DecodeFormat.PREFER_RGB_565))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(requireView().findViewById<ImageView>(R.id.iv_avatar))
        })
    }
}
