/*
 * Lists one QR code per WeigenGroupQrDTO in groups. Each item is titled with the group's name and
 * shows its qrCode as a square image half the display width wide. The refresh area on an item
 * spins its icon and, only when the host is Aclink500ConfigTestActivity, asks it to refresh that
 * item's position.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.weigen.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.fragment.app.FragmentActivity

import com.taltevo.aclink.rest.aclink.weigen.WeigenGroupQrDTO
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.Aclink500ConfigTestActivity
import com.taltevo.android.vendor.module.aclink.main.qrcode.util.QRCodeUtil

import java.util.ArrayList

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.aclink_fragment_aclink_500_config_test_qr.*

import timber.log.Timber

class Aclink500ConfigTestQRAdapter(
    private val fragmentActivity: FragmentActivity,
    private val groups: ArrayList<WeigenGroupQrDTO>
) : androidx.recyclerview.widget.RecyclerView.Adapter<Aclink500ConfigTestQRAdapter.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.aclink_fragment_aclink_500_config_test_qr, parent, false)
        return ViewHolder(
            view
        )
    }

    override fun getItemCount(): Int {
        return groups.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The DTO is looked up here, so the holder never indexes the list itself.
        holder.bind(groups[position], position, fragmentActivity)
    }

    class ViewHolder(override val containerView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(weigenGroupQrDTO: WeigenGroupQrDTO, position: Int, fragmentActivity: FragmentActivity) {
            tv_qr_name.text = tv_qr_name.context.getString(R.string.aclink_500_test_qrcode_title, weigenGroupQrDTO.groupName)
            // Despite its name, this holds half the display width. For example, a 1080 px display
            // gives a 540 px square.
            val screenWidth = DensityUtils.displayWidth(fragmentActivity) / 2
            Timber.i("test $position")
            QRCodeUtil.displayQRImage(iv_QR, weigenGroupQrDTO.qrCode)
            // Width and height are set to the same value on the view's existing layout params,
            // which keeps the QR image square regardless of the layout's own sizes.
            iv_QR.layoutParams.apply {
                width = screenWidth
                height = screenWidth
            }
            // A new listener is set on each bind so that it captures the current position and
            // host.
            refresh_container.setOnClickListener(object : MildClickListener() {
                override fun onMildClick(view: View?) {
                    // Turns 719 degrees in 800 ms at a constant speed, added to whatever rotation
                    // the icon already has.
                    iv_refresh.animate().rotationBy(719f).setDuration(800).setInterpolator(LinearInterpolator()).start()
                    when (fragmentActivity) {
                        is Aclink500ConfigTestActivity -> {
                            fragmentActivity.refresh(position)
                        }
                    }
                }
            })
        }

    }
}
