/*
 * Renders WarningItem rows for a PinnedSectionListView, each row a single TextView built in code.
 * The view type comes straight from WarningItem.type, and only header rows of type 0 are pinned.
 * Headers show their text, and exception rows show the camera and door names followed by the time.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.taltevo.android.sdk.widget.pinnedsectionlistview.PinnedSectionListView
import com.taltevo.android.vendor.module.aclink.admin.monitor.WarningItem
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The exception warnings grouped by date: a pinned date header (type 0), then one row per
 * exception (type 1) with the camera, the door and the time.
 */
class ExceptionWarningAdapter(private val items: List<WarningItem>) : BaseAdapter(),
    PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Formats hours and minutes only, because the date is shown by the header row above.
     */
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): WarningItem = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * A ListView requires every getItemViewType value to be below this count, so WarningItem.type
     * must stay 0 or 1, or the list throws.
     */
    override fun getViewTypeCount(): Int = 2

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun isItemViewTypePinned(viewType: Int): Boolean = viewType == 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = items[position]
        // A recycled view is reused only when it is a TextView. Padding is set once, at creation:
        // 16dp on the sides and half that on top and bottom, so at density 2 this gives 32 px and
        // 16 px.
        val view = convertView as? TextView ?: TextView(parent.context).apply {
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding / 2, padding, padding / 2)
        }
        // Colors and text are set on every bind, because a recycled view may last have shown the
        // other row type.
        if (item.type == 0) {
            view.setBackgroundColor(Color.parseColor("#F5F5F5"))
            view.setTextColor(Color.parseColor("#999999"))
            view.text = item.text ?: ""
        } else {
            view.setBackgroundColor(Color.WHITE)
            view.setTextColor(Color.parseColor("#333333"))
            val dto = item.dto
            // Null names are dropped: both names give "camera / door", one gives just that name
            // and none gives an empty string.
            val name = listOfNotNull(dto?.cameraName, dto?.doorAccessName).joinToString(" / ")
            val time = dto?.createTime?.let { timeFormat.format(it) } ?: ""
            // Without a time only the name is shown; otherwise two spaces separate the name from
            // the time.
            view.text = if (time.isEmpty()) name else "$name  $time"
        }
        return view
    }
}
