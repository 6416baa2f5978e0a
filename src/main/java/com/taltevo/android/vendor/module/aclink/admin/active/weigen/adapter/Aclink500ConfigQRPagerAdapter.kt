/*
 * Shows one configuration QR code per string in qrKeys as pages of a RecyclerView-backed pager,
 * one item per key. The ViewHolder picks each page's title and background by position: positions 0
 * to 2 get fixed step titles and backgrounds, and later positions get a formatted group title and
 * reuse the step-three background. startTime and endTime are public vars read at each bind, so a
 * new value appears only on pages bound after it is set. Tapping a page's refresh area spins the
 * icon and, only when the host is Aclink500ConfigNextActivity, calls its refresh with that page's
 * position.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.weigen.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.fragment.app.FragmentActivity

import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.Aclink500ConfigNextActivity
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.util.No2Chinese
import com.taltevo.android.vendor.module.aclink.main.qrcode.util.QRCodeUtil

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.aclink_viewpager_item_config_qr.*

class Aclink500ConfigQRPagerAdapter(
    private val fragmentActivity: FragmentActivity,
    private val qrKeys: ArrayList<String>,
    var startTime: Long?,
    var endTime: Long?
) : androidx.recyclerview.widget.RecyclerView.Adapter<Aclink500ConfigQRPagerAdapter.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.aclink_viewpager_item_config_qr, parent, false)
        return ViewHolder(
            view
        )
    }

    override fun getItemCount(): Int {
        return qrKeys.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position, fragmentActivity, qrKeys, startTime, endTime)
    }

    class ViewHolder(override val containerView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * Each holder keeps its own formatter, so the format is only used by the holder's own
         * bind. The pattern gives minute precision with no seconds or time zone.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)

        /**
         * qrKeys needs an entry at position. Because getItemCount is qrKeys.size, this holds as
         * long as the list is not changed without notifying the adapter.
         */
        fun bind(position: Int, fragmentActivity: FragmentActivity, qrKeys: ArrayList<String>, startTime: Long?, endTime: Long?) {
            when (position) {
                0 -> {
                    tv_title.text = tv_title.context.getString(R.string.aclink_500_config_step_one_title)
                    QRCodeUtil.displayQRImage(iv_QR, qrKeys[0])
                    iv_bg_qr.setBackgroundResource(R.drawable.aclink_configuration_information_step1_bg)
                }
                1-> {
                    tv_title.text = tv_title.context.getString(R.string.aclink_500_config_step_two_title)
                    QRCodeUtil.displayQRImage(iv_QR, qrKeys[1])
                    iv_bg_qr.setBackgroundResource(R.drawable.aclink_configuration_information_step2_bg)
                }
                2 -> {
                    tv_title.text = tv_title.context.getString(R.string.aclink_500_config_step_three_title)
                    QRCodeUtil.displayQRImage(iv_QR, qrKeys[2])
                    iv_bg_qr.setBackgroundResource(R.drawable.aclink_configuration_information_step3_bg)
                }
                else -> {
                    // For position 3 the format receives No2Chinese.getCnStr(4) first and
                    // No2Chinese.getCnStr(3) second, so page numbering here is one-based.
                    tv_title.text = tv_title.context.getString(R.string.aclink_500_config_custom_group_title,No2Chinese.getCnStr(position + 1), No2Chinese.getCnStr(position))
                    QRCodeUtil.displayQRImage(iv_QR, qrKeys[position])
                    // Every page after the third reuses the step-three background.
                    iv_bg_qr.setBackgroundResource(R.drawable.aclink_configuration_information_step3_bg)
                }
            }
            // Both values are treated as epoch milliseconds for Date. If only one is set, the
            // period is not shown at all.
            if (startTime != null && endTime != null) {
                tv_validity_period.text = tv_validity_period.context.getString(R.string.aclink_500_config_expiry_date, dateFormat.format(Date(startTime)), dateFormat.format(Date(endTime)))
            } else {
                // Recycled holders keep their old text, so the period is cleared explicitly here.
                // Otherwise a page without times would show another page's period.
                tv_validity_period.text = ""
            }
            // The listener is replaced on every bind so that it captures this bind's position and
            // host.
            refresh_container.setOnClickListener(object : MildClickListener() {
                override fun onMildClick(view: View?) {
                    // rotationBy adds 719 degrees to the current rotation over 800 ms at a
                    // constant speed, so repeated taps keep adding to the angle.
                    iv_refresh.animate().rotationBy(719f).setDuration(800).setInterpolator(LinearInterpolator()).start()
                    // Any other host only gets the animation, and no refresh is requested.
                    when (fragmentActivity) {
                        is Aclink500ConfigNextActivity -> {
                            fragmentActivity.refresh(position)
                        }
                    }
                }
            })
        }

    }
}
