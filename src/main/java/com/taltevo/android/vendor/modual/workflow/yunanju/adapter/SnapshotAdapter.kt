/*
 * Shows recognition records as rows of device name, creation time and a rounded thumbnail. The
 * adapter only maps a position to its record, and each holder's bind fills the views. Tapping a
 * thumbnail opens a full-screen viewer of the same image URL, which offers a save button.
 */
package com.taltevo.android.vendor.modual.workflow.yunanju.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.taltevo.aclink.rest.aclink.anjufang.AclinkRecognitionRecordDTO
import com.taltevo.android.R
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.vendor.modual.workflow.independent.view.YunAnJuInfoView
import com.lxj.xpopup.XPopup

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.recycler_item_snapshot.*

class SnapshotAdapter constructor(private val data: List<AclinkRecognitionRecordDTO>) : RecyclerView.Adapter<SnapshotAdapter.ViewHolder>() {

    companion object {
        /**
         * The pattern is shared by all rows and gives minute precision on a 24-hour clock.
         */
        private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.recycler_item_snapshot, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position])
    }

    // Exposing itemView as containerView makes the synthetic `name`, `time` and `img` lookups
    // resolve within this row and be cached per holder.
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
        override val containerView: View?
            get() = itemView

        /**
         * Null fields fall back in this way: a missing device name shows as an empty string, and a
         * missing createTime shows the current clock time when the row is bound.
         */
        fun bind(item: AclinkRecognitionRecordDTO) {
            (name as TextView).text = item.deviceName ?: ""
            (time as TextView).text = sdf.format(item.createTime ?: Date(System.currentTimeMillis()))
            // This single pixel size is passed to override, which sets both the width and height
            // of the decoded image to it.
            val dimen: Int = img.context.resources.getDimensionPixelSize(R.dimen.avatar_height_56)
            // Center-crop runs before the 2dp corner rounding, so the corners are cut on the
            // cropped square. RESOURCE caching stores the transformed result on disk. RGB_565 uses
            // 2 bytes per pixel instead of 4. The default icon shows while the image loads and
            // again if the load fails.
            Glide.with(img)
                    .load(item.imgUrl ?: "")
                    .apply(RequestOptions()
                            .transform(CenterCrop(), RoundedCorners(DensityUtils.dp2px(img.context, 2.0f)))
                            .placeholder(R.drawable.uikit_default_icon)
                            .error(R.drawable.uikit_default_icon)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .override(dimen)
                            .format(DecodeFormat.PREFER_RGB_565))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(img)

            img.setOnClickListener(object : MildClickListener(){
                override fun onMildClick(v: View?) {
                    // The viewer opens from img, and its image is loaded by YunAnJuInfoView's
                    // ImageLoader. The same empty-string fallback is used when the record has no
                    // URL.
                    XPopup.Builder(img.context)
                            .asImageViewer(img, item.imgUrl ?: "", YunAnJuInfoView.ImageLoader())
                            .isShowSaveButton(true)//显示保存按钮
                            .show()
                }

            })
        }
    }
}
