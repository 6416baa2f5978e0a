/*
 * Reads the doors once, when the view is created, from the parent fragment. The sheet must be
 * shown through a QRCodeGalleryItemFragment's child fragment manager; otherwise, or when the key
 * or its supportAuths is null, it lists nothing. The RecyclerView is built in code and is the
 * whole content.
 */
package com.taltevo.android.vendor.module.aclink.main.qrcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.taltevo.android.vendor.module.aclink.main.qrcode.adapter.QRCodeKeyAdapter

/**
 * A bottom sheet listing the doors that an all-in-one QR key opens: those of the key shown by the
 * QR page it is opened from.
 */
class UnionQRCodeBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val doors = (parentFragment as? QRCodeGalleryItemFragment)?.doorAccessQRKeyDTO?.supportAuths ?: emptyList()
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = QRCodeKeyAdapter(doors)
        }
    }
}
