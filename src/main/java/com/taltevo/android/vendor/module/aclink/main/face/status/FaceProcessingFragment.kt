/*
 * Shows the face-processing status with the user's avatar and a refresh button, both backed by the
 * activity-scoped FaceViewModel. Tapping refresh calls refresh(true). Every avatar value the view
 * model publishes is observed in onActivityCreated and loaded into the round image view.
 */
package com.taltevo.android.vendor.module.aclink.main.face.status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.browser.utils.WebUrlUtils
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.FaceViewModel
import com.google.android.material.button.MaterialButton
import timber.log.Timber

class FaceProcessingFragment : BaseFragment() {

    private val viewModel: FaceViewModel by activityViewModels()

    companion object {

        @JvmStatic
        fun newInstance() = FaceProcessingFragment()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.aclink_fragment_face_processing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<MaterialButton>(R.id.btn_refresh).setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View?) {
                viewModel.refresh(true)
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Bound to viewLifecycleOwner, so avatar updates reload the image only while the view
        // exists.
        viewModel.avatar.observe(viewLifecycleOwner, {
            // The same pixel size is added to the URL as both w and h, and is also Glide's
            // override target, so the image is requested and decoded at its displayed size. For
            // example, if the dimension resolves to 384 px, both parameters are 384 and the bitmap
            // is 384 by 384.
            val avatarSize = resources.getDimensionPixelSize(R.dimen.aclink_avatar_size_192)
            val avatarUrl = WebUrlUtils.addParameter(
                WebUrlUtils.addParameter(
                    if (it == null)
                        ""
                    else
                        it, "w", avatarSize.toString()
                ), "h", avatarSize.toString()
            )
            Timber.i("$avatarUrl, $avatarSize")
            // Glide.with(this) ties the request to the fragment's lifecycle. The placeholder
            // covers both loading and failure, RESOURCE caches only the transformed result, and
            // PREFER_RGB_565 asks for a two-byte-per-pixel decode where possible.
            Glide.with(this).load(
                avatarUrl
            ).apply(
                RequestOptions()
                    .placeholder(R.drawable.aclink_panel_face_recognition_placeholder)
                    .error(R.drawable.aclink_panel_face_recognition_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(avatarSize)
                    .circleCrop()
                    .format(DecodeFormat.PREFER_RGB_565)
            ).transition(
                DrawableTransitionOptions.withCrossFade()
            ).into(requireView().findViewById<ImageView>(R.id.iv_avatar))
        })
    }

}
