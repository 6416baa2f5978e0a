/*
 * Half-screen panel for sync statuses other than not-uploaded and upload-succeeded, titled with
 * the owner name from the JSON "data" argument and showing the shared avatar. Its refresh button
 * asks FaceViewModel to refresh, then waits on FaceCommunityViewModel's syncStatus and opens the
 * next panel for that status: the not-uploaded panel, the uploaded panel, or a fresh copy of this
 * one. Both view models are activity-scoped, so they are the same instances the other face panels
 * in the activity use.
 */
package com.taltevo.android.vendor.module.aclink.main.face.panel

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.taltevo.aclink.rest.aclink.FaceSyncStatus
import com.taltevo.aclink.rest.aclink.FacialRecognitionPhotoByUserDTO
import com.taltevo.android.browser.utils.WebUrlUtils
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView
import com.taltevo.android.tools.StaticUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.FaceCommunityViewModel
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.FaceViewModel
import com.taltevo.android.vendor.module.aclink.main.qrcode.util.observeOnce
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.google.android.material.button.MaterialButton
import timber.log.Timber

class FaceProcessingPanelFragment : BasePanelHalfFragment() {

    /**
     * Activity-scoped; only refresh(true) is called on it here.
     */
    private val viewModel by activityViewModels<FaceViewModel>()

    companion object {
        fun newBuilder(bundle: Bundle?): Builder {
            // Same sizing as the not-uploaded panel: three quarters of display height, so 2000 px
            // gives 1500.
            return Builder()
                    .setFixedHeight(StaticUtils.getDisplayHeight() * 3 / 4)
                    .setPanelArguments(bundle)
                    .setPanelClassName(FaceProcessingPanelFragment::class.java.name)
        }
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.aclink_face_proccessing_panel_fragment
    }

    /**
     * Assigned in onCreate before createPanelTitleView reads ownerName from it.
     */
    private lateinit var facialRecognitionPhotoByUserDTO: FacialRecognitionPhotoByUserDTO

    /**
     * Shared with FaceNotUploadedPanelFragment through the activity; supplies the avatar,
     * syncStatus and the record passed to the next panel.
     */
    internal val communityViewMode by activityViewModels<FaceCommunityViewModel>()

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

        requireView().findViewById<MaterialButton>(R.id.btn_refresh).setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {


                // The refresh is started before the status observer is attached; the observer goes
                // through observeOnce, and each click attaches another one.
                viewModel.refresh(true)
                communityViewMode.syncStatus.observeOnce(viewLifecycleOwner, {

                    Timber.i("community: $it")


                    // The next panel receives the view model's record re-serialized, not this
                    // panel's parsed copy, so it shows whatever the view model holds when the
                    // status arrives.
                    val data = GsonHelper.toJson(communityViewMode.facialRecognitionPhotoByUserDTO)
                    // Any status but the two named ones reopens this panel class with the new
                    // data, so the refresh button is offered again.
                    when (FaceSyncStatus.fromCode(it)) {
                        FaceSyncStatus.NOT_UPLOADED -> actionNextPanel(FaceNotUploadedPanelFragment.newBuilder(bundleOf("data" to data)))
                        FaceSyncStatus.UPLOAD_SUCCEED -> actionNextPanel(FaceUploadedPanelFragment.newBuilder(bundleOf("data" to data)))
                        else -> actionNextPanel(newBuilder(bundleOf("data" to data)))
                    }
                })
            }
        })

        // Same avatar load as the not-uploaded panel, plus a fallback image for a null model;
        // width is both the w and h parameter and the override size.
        communityViewMode.avatar.observe(viewLifecycleOwner, {

            val width = resources.getDimensionPixelSize(R.dimen.aclink_avatar_size_192)
            val url = WebUrlUtils.addParameter(it ?: "", "w", width.toString())
            val newUrl = WebUrlUtils.addParameter(url, "h", width.toString())
            Timber.i("$newUrl, $width")

            Glide.with(this)
                    .load(newUrl)
                    .apply(RequestOptions()
                            .placeholder(R.drawable.aclink_panel_face_recognition_placeholder)
                            .error(R.drawable.aclink_panel_face_recognition_placeholder)
                            .fallback(R.drawable.aclink_panel_face_recognition_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .override(width)
                            .circleCrop()
                            .format(DecodeFormat.PREFER_RGB_565))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(requireView().findViewById<ImageView>(R.id.iv_avatar))
        })
    }
}
