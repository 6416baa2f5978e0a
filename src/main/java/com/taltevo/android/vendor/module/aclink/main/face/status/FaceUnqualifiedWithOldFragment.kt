/*
 * Shows a previous face photo together with the current error message, and lets the user
 * acknowledge it. The layout is the same kind as the rejected-photo screen, but the image comes
 * from the view model's errorAvatar instead of avatar. Tapping the button stores an
 * acknowledgement flag and broadcasts a refresh; the fragment does not navigate. The observers are
 * attached in onActivityCreated, after the view exists, and are bound to the view lifecycle.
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
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.FaceViewModel
import com.google.android.material.button.MaterialButton
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import timber.log.Timber

/**
 *  照片质量不达标，沿用历史照片
 */
class FaceUnqualifiedWithOldFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): FaceUnqualifiedWithOldFragment {
            return FaceUnqualifiedWithOldFragment()
        }
    }

    /**
     * Shared with the host activity, so errorAvatar and error hold whatever the activity or other
     * fragments last posted.
     */
    private val viewModel: FaceViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.aclink_fragment_face_upload_error_by_user, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<MaterialButton>(R.id.btn_upload).setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // The flag is written to the "aclink" MMKV store before the event is posted, so a
                // listener that reads it while handling the refresh already sees true.
                MMKV.mmkvWithID("aclink").encode("is_i_know", true)
                // Nothing here consumes the event; any observer of the "refresh" channel receives
                // the string "update".
                LiveEventBus.get<String>("refresh").post("update")
            }
        })

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.errorAvatar.observe(viewLifecycleOwner, Observer {
            // The same pixel value sets the w and h query parameters and Glide's square override.
            val space = resources.getDimensionPixelSize(R.dimen.aclink_avatar_size_192)
            // A null errorAvatar is turned into an empty string, so addParameter never receives
            // null.
            var url = WebUrlUtils.addParameter(it ?: "", "w", space.toString())
            url = WebUrlUtils.addParameter(url, "h", space.toString())
            Timber.i("$url, $space")

            // The load is circle-cropped and decoded as RGB_565. On failure it shows the same
            // placeholder drawable as during loading.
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
                // Unlike the sibling screen, GONE removes the tip's space from the layout when
                // there is no message.
                tvErrorTips.visibility = View.GONE
            }
        })
    }
}
