/*
 * Shows a rejected face photo with its error text and lets the user retake it. On click, the
 * button starts ShotFaceActivity. The fragment never loads data itself; it reads the avatar URL
 * and the error message from the FaceViewModel it shares with the host activity. Both observers
 * are registered in onActivityCreated, after onViewCreated has built the view, and each callback
 * calls requireView() to look up its target widget.
 */
package com.taltevo.android.vendor.module.aclink.main.face.status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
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

class FaceUnqualifiedFragment : BaseFragment() {
    companion object {

        @JvmStatic
        fun newInstance(): FaceUnqualifiedFragment {
            return FaceUnqualifiedFragment()
        }
    }

    /**
     * Scoped to the activity, so this fragment sees the same avatar and error values that the
     * activity and any sibling fragments set.
     */
    private val viewModel: FaceViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.aclink_fragment_face_upload_error_by_admin, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clicks arrive through onMildClick rather than onClick.
        view.findViewById<MaterialButton>(R.id.btn_upload).setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                 ShotFaceActivity.actionActivity(requireContext())
            }
        })
    }

    /**
     * Observers use viewLifecycleOwner, so they stop when the view is destroyed even if the
     * fragment itself survives.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.avatar.observe(viewLifecycleOwner, Observer {
            // The pixel size serves as both the server-side resize request and Glide's decode
            // target, so the two always match.
            val space = resources.getDimensionPixelSize(R.dimen.aclink_avatar_size_192)
            // A null avatar becomes an empty string before the w and h parameters are added.
            // Example: if the dimension resolves to 384 px, both w and h carry "384".
            var url = WebUrlUtils.addParameter(it ?: "", "w", space.toString())
            url = WebUrlUtils.addParameter(url, "h", space.toString())
            Timber.i("$url, $space")

            // Glide.with(this) ties the request to this fragment. A single-value override makes
            // the target square, and RGB_565 decoding uses half the memory of ARGB_8888. RESOURCE
            // caching stores the decoded, transformed image.
            Glide.with(this)
                    .load(url)
                    .apply(RequestOptions()
                            .placeholder(R.drawable.aclink_panel_face_recognition_placeholder)
                            .error(R.drawable.aclink_panel_face_recognition_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .override(space)
                            .circleCrop()
                            .format(DecodeFormat.PREFER_RGB_565)
                    )
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(requireView().findViewById<ImageView>(R.id.iv_avatar))
        })

        viewModel.error.observe(viewLifecycleOwner, Observer<String> {
            val tvErrorTips = requireView().findViewById<TextView>(R.id.tv_error_tips)
            if (!Utils.isNullString(it)) {
                tvErrorTips.text = it
                tvErrorTips.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the tip's layout space, so the surrounding views do not shift
                // when the message clears.
                tvErrorTips.visibility = View.INVISIBLE
            }
        })
    }
}
