/*
 * Draws the user's avatar on the screen shown when face access is not authorised. It reads the
 * avatar URL from the FaceViewModel shared with the host activity. It loads the URL through Glide
 * as a circle of the avatar dimension and asks the server for that size through the w and h query
 * parameters. The screen has no buttons, so all of its work happens in the observer registered
 * once the activity is created.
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
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.FaceViewModel
import timber.log.Timber

class FaceNotAuthFragment : BaseFragment() {
    /**
     * Activity-scoped, so a URL set by the activity or by another fragment also reaches this
     * observer.
     */
    private val viewModel: FaceViewModel by activityViewModels()

    companion object {
        @JvmStatic
        fun newInstance(): FaceNotAuthFragment {
            return FaceNotAuthFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.aclink_fragment_face_not_auth, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registered against the view lifecycle, so a recreated view gets a fresh observer instead
        // of stacking old ones, and a value already stored is delivered as soon as the view
        // starts.
        viewModel.avatar.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(avatarUrl: String?) {
                if (!Utils.isNullString(avatarUrl)) {
                    // getDimensionPixelSize converts the dimension to whole pixels for the current
                    // density, so the w and h parameters and the decode override all use the same
                    // pixel count.
                    val size = resources.getDimensionPixelSize(R.dimen.aclink_avatar_size_192)
                    // Ask the server for an image already scaled to the displayed size
                    var url = WebUrlUtils.addParameter(avatarUrl ?: "", "w", size.toString())
                    url = WebUrlUtils.addParameter(url, "h", size.toString())
                    Timber.i("$url, $size")

                    // PREFER_RGB_565 asks for two bytes per pixel instead of four where the
                    // decoder allows it, and the same placeholder covers both loading and failure.
                    val options = RequestOptions()
                        .placeholder(R.drawable.aclink_panel_face_recognition_placeholder)
                        .error(R.drawable.aclink_panel_face_recognition_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .override(size)
                        .circleCrop()
                        .format(DecodeFormat.PREFER_RGB_565)

                    // The image view is looked up on each change rather than cached, so the
                    // request always targets the current view.
                    Glide.with(this@FaceNotAuthFragment)
                        .load(url)
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(requireView().findViewById<ImageView>(R.id.iv_avatar))
                }
            }
        })

    }

}
