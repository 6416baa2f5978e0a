/*
 * Shows the face-not-uploaded screen: an upload button that opens an intro web page, and an
 * optional privacy agreement whose checkbox gates that button. FaceViewModel is scoped to the host
 * activity, so the policy value comes from state shared with the activity's other fragments.
 * onViewCreated wires the button and checkbox. onActivityCreated then requests the policy and
 * observes privatePolicy_2. A blank value hides the agreement row; any other value is handed to
 * style, which points the agreement's links at that URL.
 */
package com.taltevo.android.vendor.module.aclink.main.face.status

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.getHtmlText
import com.taltevo.android.vendor.module.aclink.main.common.browser.WebViewActivity
import com.taltevo.android.vendor.module.aclink.main.face.ShotFaceActivity
import com.taltevo.android.vendor.module.aclink.main.face.style.ProtocolUrlSpan
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.FaceViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.tencent.mmkv.MMKV
import timber.log.Timber

class FaceNotUploadedFragment : BaseFragment() {

    /**
     * Scoped to the hosting activity, so sibling status fragments read the same LiveData.
     */
    private val viewModel: FaceViewModel by activityViewModels()
    /**
     * 是否有人脸权限
     */
    private val hasFaceAuth: Boolean = true

    companion object {

        @JvmStatic
        fun newInstance() = FaceNotUploadedFragment()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.aclink_fragment_face_not_uploaded_by_user, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MaterialButton>(R.id.btn_upload).setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View?) {
                if (hasFaceAuth) {
                    // The intro address comes from the "aclink" MMKV store under "uploadIntro". It
                    // is typed nullable, so the extra may carry null.
                    val introUrl: String? = MMKV.mmkvWithID("aclink").decodeString("uploadIntro")
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("url", introUrl)
                    // 下一步引导页显示下一步按钮
                    intent.putExtra("next", true)
                    // Request code 2 identifies this web page launch when its result returns.
                    startActivityForResult(intent, 2)

                } else {
                    ShotFaceActivity.actionActivity(requireContext())
                }
            }
        })


        // Checking the box enables the upload button and paints it in the theme color. Unchecking
        // disables it and switches to the more transparent variant, so the disabled state is
        // visible.
        view.findViewById<MaterialCheckBox>(R.id.checkbox).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                view.findViewById<MaterialButton>(R.id.btn_upload).isEnabled = true
                view.findViewById<MaterialButton>(R.id.btn_upload).isClickable = true
                view.findViewById<MaterialButton>(R.id.btn_upload).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.sdk_color_theme))
            } else {
                view.findViewById<MaterialButton>(R.id.btn_upload).isEnabled = false
                view.findViewById<MaterialButton>(R.id.btn_upload).isClickable = false
                view.findViewById<MaterialButton>(R.id.btn_upload).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.sdk_color_theme_opaque_more))
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The request is made before observing. LiveData hands its current value to a new
        // observer, so a result that is already present still arrives below.
        viewModel.getPrivatePolicy()
        viewModel.privatePolicy_2.observe(viewLifecycleOwner, {
            Timber.i("aaa")
            if (Utils.isNullString(it)) {
                view?.findViewById<TextView>(R.id.tv_face_agreement)?.visibility = View.GONE
                view?.findViewById<MaterialCheckBox>(R.id.checkbox)?.visibility = View.GONE
            } else {
                view?.findViewById<TextView>(R.id.tv_face_agreement)?.visibility = View.VISIBLE
                view?.findViewById<MaterialCheckBox>(R.id.checkbox)?.visibility = View.VISIBLE
                style(it)
            }
        })
    }


    private fun style(url: String) {
        // The text is built from an HTML string resource, so its links arrive as URLSpan
        // instances.
        view?.findViewById<TextView>(R.id.tv_face_agreement)?.text = getHtmlText(R.string.aclink_face_privacy)
        // LinkMovementMethod makes the spans respond to taps. The transparent highlight keeps the
        // tapped range from being tinted.
        view?.findViewById<TextView>(R.id.tv_face_agreement)?.movementMethod = LinkMovementMethod.getInstance()
        view?.findViewById<TextView>(R.id.tv_face_agreement)?.highlightColor = ContextCompat.getColor(requireContext(), android.R.color.transparent)

        view?.findViewById<TextView>(R.id.tv_face_agreement)?.text?.let { charString ->
            if (charString is Spannable) {
                val end = charString.length
                val spans = charString.getSpans(0, end, URLSpan::class.java)
                val style = SpannableStringBuilder(charString)
                // clearSpans strips every span from the copy, including any HTML styling, so only
                // the new link spans remain. Their ranges are read from the untouched original
                // text. For example, a string with two links ends with both opening the same
                // policy URL.
                style.clearSpans()
                // Replace every link in the text with a span that opens the protocol page
                for (span in spans) {
                    val newSpan = ProtocolUrlSpan(requireContext(), url)
                    style.setSpan(
                        newSpan,
                        charString.getSpanStart(span),
                        charString.getSpanEnd(span),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
                view?.findViewById<TextView>(R.id.tv_face_agreement)?.text = style
            }
        }
    }

}
