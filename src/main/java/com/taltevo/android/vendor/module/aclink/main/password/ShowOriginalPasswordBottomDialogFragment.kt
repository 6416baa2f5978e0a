/*
 * Shows a password in a bottom sheet, one character per text box. newInstance puts the password in
 * the arguments, and onCreate reads it back, using an empty string if it is missing, and applies
 * the sheet style. onCreateView inflates the layout. onViewCreated then makes the cancel icon
 * dismiss the sheet and adds one box per character to the container, in order.
 */
package com.taltevo.android.vendor.module.aclink.main.password

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf

import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.vendor.module.aclink.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ShowOriginalPasswordBottomDialogFragment : BottomSheetDialogFragment() {

    companion object {

        @JvmStatic
        fun newInstance(password: String) = ShowOriginalPasswordBottomDialogFragment().apply {
            arguments = bundleOf(
                "password" to password
            )
        }
    }

    private lateinit var password : String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val properties = arguments?.getString("password", "")
        // Missing arguments or a missing key give an empty password, and then onViewCreated adds
        // no character boxes.
        password = properties ?: ""
        setStyle(STYLE_NORMAL, R.style.Aclink_BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.aclink_fragment_dialog_show_original_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) = dismiss()
        })

        //填充数据
        if (password.isNotEmpty()) {
            val layoutInflater = LayoutInflater.from(context)
            for (i in password.indices) {
                val textView = layoutInflater.inflate(
                    R.layout.aclink_layout_password_text, null
                ) as TextView
                val textLP = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    DensityUtils.dp2px(context, 56F)
                )
                // Every box except the last gets an 8dp right margin, so a 4-character password
                // has three gaps and no trailing space.
                if (i != password.length - 1) {
                    textLP.rightMargin = DensityUtils.dp2px(context, 8F)
                }else{
                    textLP.rightMargin = 0
                }

                textLP.gravity = Gravity.CENTER

                // Each box shows exactly one character of the password.
                textView.text = "${password[i]}"

                this.view!!.findViewById<LinearLayout>(R.id.original_password_container)
                    .addView(textView, textLP)
            }
        }
    }

}
