/*
 * Shows a list of plain name strings, one row per entry. Each row puts the name in one text view
 * and the clock time at the moment of binding in another, formatted by one formatter shared by
 * every row. Nothing in the data carries a time.
 */
package com.taltevo.android.vendor.modual.workflow.yunanju.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taltevo.android.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.recycler_item_open_door_record.*

class OpenDoorAdapter(private val names: ArrayList<String>) : RecyclerView.Adapter<OpenDoorAdapter.ViewHolder>() {

    companion object {
        /**
         * The pattern gives minute precision on a 24-hour clock, 16 characters long. It is built
         * once and reused by every row.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing false for attachToRoot is required because RecyclerView attaches the row itself;
        // attaching here as well would fail when the holder is added.
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_item_open_door_record, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return names.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(names[position])
    }

    // Returning itemView as containerView lets the synthetic `name` and `time` lookups in bind
    // search only this row's layout and cache the views per holder.
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
        override val containerView: View?
            get() = itemView

        fun bind(item: String) {
            val view = name as TextView
            view.text = item
            val view1 = time as TextView
            // The time is read fresh on every bind, so a row recycled back into view shows a newer
            // minute than when it first appeared.
            view1.text = dateFormat.format(Date(System.currentTimeMillis()))
        }
    }
}
