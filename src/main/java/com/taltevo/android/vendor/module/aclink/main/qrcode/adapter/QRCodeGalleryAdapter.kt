package com.taltevo.android.vendor.module.aclink.main.qrcode.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.taltevo.aclink.rest.aclink.DoorAccessQRKeyDTO
import com.taltevo.android.vendor.module.aclink.main.qrcode.QRCodeGalleryItemFragment
import com.taltevo.android.volley.vendor.tools.GsonHelper

/**
 * One page per key in the list given here; page i shows key i.
 */
class QRCodeGalleryAdapter(fragment: Fragment, val keys: ArrayList<DoorAccessQRKeyDTO>) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return keys.size
    }

    override fun createFragment(position: Int): Fragment {
        // Returns a new instance for that position, so a recreated page gets a fresh fragment.
        return QRCodeGalleryItemFragment.newInstance(position, GsonHelper.toJson(keys[position]))
    }

}
