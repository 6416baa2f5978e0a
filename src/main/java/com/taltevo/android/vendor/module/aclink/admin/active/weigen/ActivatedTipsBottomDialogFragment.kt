/*
 * Shows a bottom sheet describing an activated door: its name, its owner's name, and a localized
 * owner type label. The door arrives as a JSON DoorAccessDTO string in the "data" argument, which
 * newInstance puts in place. onCreate parses it and sets the sheet style, and onViewCreated fills
 * the text views from the parsed object.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.weigen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf

import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.DoorAccessDTO
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ActivatedTipsBottomDialogFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreate, which the fragment lifecycle runs before onViewCreated reads it.
     */
    private lateinit var doorAccessDTO : DoorAccessDTO

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments give null here, which is turned into an empty string before parsing.
        val data = arguments?.getString("data", "")
        doorAccessDTO = GsonHelper.fromJson<DoorAccessDTO>(data ?: "", DoorAccessDTO::class.java)
        // The style must be set here, before the dialog is built, for the custom bottom sheet
        // theme to apply.
        setStyle(STYLE_NORMAL, R.style.Aclink_BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.aclink_dialog_activated_tips, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.iv_cancel).setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                dismiss()
            }
        })
        // Null name fields are shown as empty text rather than "null".
        requireView().findViewById<TextView>(R.id.tv_name).text = doorAccessDTO.name ?: ""
        requireView().findViewById<TextView>(R.id.tv_owner_name).text = doorAccessDTO.ownerName ?: ""
        // Only ENTERPRISE and COMMUNITY get a label. A null or any other owner type leaves the
        // owner type view as the layout defines it.
        if (null !=doorAccessDTO.ownerType) {
            when(AclinkValueOwnerType.fromCode(doorAccessDTO.ownerType)) {
                AclinkValueOwnerType.ENTERPRISE -> {
                    requireView().findViewById<TextView>(R.id.tv_owner_type).text = getString(R.string.aclink_enterprise)
                }
                AclinkValueOwnerType.COMMUNITY -> {
                    requireView().findViewById<TextView>(R.id.tv_owner_type).text = getString(R.string.aclink_community)
                }
                else -> {}
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(data: String): ActivatedTipsBottomDialogFragment{
            val dialog = ActivatedTipsBottomDialogFragment()
            // The JSON is kept in the arguments bundle, so the fragment can parse it again when
            // the system recreates it.
            dialog.arguments = bundleOf("data" to data)
            return dialog
        }
    }
}
