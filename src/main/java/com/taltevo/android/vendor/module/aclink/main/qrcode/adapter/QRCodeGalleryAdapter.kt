package com.taltevo.android.vendor.module.aclink.main.qrcode.adapter

import android.util.SparseArray

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.taltevo.aclink.rest.aclink.DoorAccessQRKeyDTO
import com.taltevo.android.vendor.module.aclink.main.qrcode.QRCodeGalleryItemFragment
import com.taltevo.android.volley.vendor.tools.GsonHelper

/**
 * Pages are built once from the key list given here; later changes to keys are not reflected in
 * the fragments or the item count.
 */
class QRCodeGalleryAdapter(fragment: Fragment, val keys: ArrayList<DoorAccessQRKeyDTO>) : FragmentStateAdapter(fragment) {

    private val fragments = SparseArray<QRCodeGalleryItemFragment>(4)

    // All page fragments are created up front, one per key
    init {
        // The index doubles as the page position and the fragment's argument, so key i always
        // appears on page i.
        keys.forEachIndexed { max, key ->
            val json = GsonHelper.toJson(key)
            val fragment = QRCodeGalleryItemFragment.newInstance(max, json)
            fragments.append(max, fragment)
        }
    }

    override fun getItemCount(): Int {
        return fragments.size()
    }

    override fun createFragment(position: Int): Fragment {
        // Returns a new instance for that position, so a recreated page gets a fresh fragment.
        return QRCodeGalleryItemFragment.newInstance(position, GsonHelper.toJson(keys[position]))
    }

}
