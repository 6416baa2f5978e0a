/*
 * Shows the user's avatar on the face-photo delete-failure screen and offers a retake button. The
 * avatar URL comes from the FaceViewModel shared with the host activity, so any value posted to
 * avatar by the activity or by sibling fragments is drawn here. Each value is turned into a sized
 * request for a circular image and loaded with Glide. The button is wired in onViewCreated, and
 * the observer is registered in onActivityCreated once the view already exists.
 */
package com.taltevo.android.vendor.module.aclink.main.face.status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.browser.utils.WebUrlUtils
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.face.ShotFaceActivity
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.FaceViewModel
import com.google.android.material.button.MaterialButton
import timber.log.Timber

class FaceDeleteFailFragment : BaseFragment() {
    /**
     * Scoped to the activity rather than the fragment, so every fragment of that activity shares
     * this instance and its avatar LiveData.
     */
    private val viewModel: FaceViewModel by activityViewModels()

    companion object {
        @JvmStatic
        fun newInstance(): FaceDeleteFailFragment {
            return FaceDeleteFailFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.aclink_fragment_face_photo_delete_fail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<MaterialButton>(R.id.btn_retake)
            .setOnClickListener(object : MildClickListener() {
                override fun onMildClick(v: View) {
                    // requireContext throws if the fragment is detached when the click arrives.
                    ShotFaceActivity.actionActivity(requireContext())
                }
            })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Bound to viewLifecycleOwner, so callbacks arrive only while the view is started and the
        // observer is dropped when the view is destroyed, which keeps requireView below from
        // failing.
        viewModel.avatar.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(avatarUrl: String?) {
                // URLs that Utils.isNullString rejects are skipped, leaving whatever the layout
                // already shows.
                if (!Utils.isNullString(avatarUrl)) {
                    val size = resources.getDimensionPixelSize(R.dimen.aclink_avatar_size_192)
                    // Ask the server for an image already scaled to the displayed size
                    var url = WebUrlUtils.addParameter(avatarUrl ?: "", "w", size.toString())
                    // For example, a size of 384 adds both w=384 and h=384, so the server returns
                    // a square.
                    url = WebUrlUtils.addParameter(url, "h", size.toString())
                    Timber.i("$url, $size")

                    // override(size) decodes to a size-by-size square, RESOURCE caches only the
                    // transformed result on disk, and the same placeholder covers both loading and
                    // error.
                    val options = RequestOptions()
                        .placeholder(R.drawable.aclink_panel_face_recognition_placeholder)
                        .error(R.drawable.aclink_panel_face_recognition_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .override(size)
                        .circleCrop()
                        .format(DecodeFormat.PREFER_RGB_565)

                    // Passing the fragment lets Glide pause and clear the request along with the
                    // fragment's lifecycle.
                    Glide.with(this@FaceDeleteFailFragment)
                        .load(url)
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(requireView().findViewById<ImageView>(R.id.iv_avatar))
                }
            }
        })

    }

}
