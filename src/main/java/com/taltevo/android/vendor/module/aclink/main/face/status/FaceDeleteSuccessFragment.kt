/*
 * Confirms that a face photo was deleted and lets the user acknowledge it. Its button posts one
 * event on the LiveEventBus "refresh" channel, and whichever subscriber listens on that key
 * decides what to reload. The fragment keeps no state of its own.
 */
package com.taltevo.android.vendor.module.aclink.main.face.status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.face.viewmodel.FaceViewModel
import com.google.android.material.button.MaterialButton
import com.jeremyliao.liveeventbus.LiveEventBus

class FaceDeleteSuccessFragment : BaseFragment() {
    private val viewModel: FaceViewModel by activityViewModels()

    companion object {
        @JvmStatic
        fun newInstance(): FaceDeleteSuccessFragment {
            return FaceDeleteSuccessFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.aclink_fragment_face_photo_delete_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<MaterialButton>(R.id.btn_know)
            .setOnClickListener(object : MildClickListener() {
                override fun onMildClick(v: View) {
                    // Only listeners registered on the "refresh" key with a String type receive
                    // "update", so a mismatch in key or type means nothing reacts.
                    LiveEventBus.get<String>("refresh").post("update")
                }
            })
    }
}
