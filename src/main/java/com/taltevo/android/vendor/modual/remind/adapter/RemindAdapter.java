/*
 * Binds a day's RemindDTO list to rows. Each row shows a time or an all-day label, the
 * description, an optional coloured tag and an optional source. The list passed to the constructor
 * is the one the adapter owns: refresh copies into it instead of replacing it, so that list must
 * be mutable and non-null. currentDate supplies the day for reminds that have a time but no date.
 * Taps are forwarded as AdapterView item clicks carrying the row position.
 */
package com.taltevo.android.vendor.modual.remind.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.rest.remind.RemindDTO;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The reminds of the chosen day: time (or "all day"), description, tag and source; a tap goes to
 * the item click listener with the row position. Rows can fade in when they appear.
 */
public class RemindAdapter extends RecyclerView.Adapter<RemindAdapter.Holder> {

    /**
     * Final and refilled in place, so a caller holding the same list sees exactly what the adapter
     * shows.
     */
    private final List<RemindDTO> remindDTOS;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * When true, every bind restarts the fade-in, including rebinds while scrolling, not only a
     * row's first appearance.
     */
    private boolean openAnimationEnable = true;
    private Date currentDate = new Date();

    public RemindAdapter(List<RemindDTO> remindDTOS) {
        this.remindDTOS = remindDTOS;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOpenAnimationEnable(boolean enable) {
        this.openAnimationEnable = enable;
    }

    /** The day the list shows. */
    public void setCurrentDate(Date currentDate) {
        // A null argument falls back to now, so dateOf always has a day to start from.
        this.currentDate = currentDate == null ? new Date() : currentDate;
    }

    /** Replaces the reminds shown (the list given to the constructor is refilled). */
    public void refresh(List<RemindDTO> list) {
        // Passing the adapter's own list skips the copy; otherwise clear would empty the source
        // before addAll read it.
        if (list != remindDTOS) {
            remindDTOS.clear();
            remindDTOS.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_remind, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RemindDTO dto = remindDTOS.get(position);
        // planTime is added to a day start in milliseconds, so it is an offset from midnight. For
        // example, a planTime of 34,200,000 on a day start gives 09:30. A null planTime shows the
        // all-day string instead.
        holder.tvTime.setText(dto.getPlanTime() == null ? holder.itemView.getContext().getString(R.string.remind_all_day)
                : new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(dateOf(dto) + dto.getPlanTime())));
        holder.tvTitle.setText(dto.getPlanDescription());
        holder.tvTag.setText(dto.getDisplayCategoryName());
        // Hidden when the name is null or empty, so the row leaves no blank tag.
        holder.tvTag.setVisibility(TextUtils.isEmpty(dto.getDisplayCategoryName()) ? View.GONE : View.VISIBLE);
        try {
            // An empty colour string and one that Color.parseColor rejects both end in the same
            // fixed fallback colour.
            holder.tvTag.setTextColor(TextUtils.isEmpty(dto.getDisplayColour()) ? 0xFF999999 : Color.parseColor(dto.getDisplayColour()));
        } catch (IllegalArgumentException e) {
            holder.tvTag.setTextColor(0xFF999999);
        }
        holder.tvSource.setText(dto.getSourceName());
        holder.tvSource.setVisibility(TextUtils.isEmpty(dto.getSourceName()) ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                // The parent argument is null and the id equals the position, so listeners can use
                // only the view and the position.
                onItemClickListener.onItemClick(null, v, adapterPosition, adapterPosition);
            }
        });
        if (openAnimationEnable) {
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(300);
            holder.itemView.startAnimation(animation);
        }
    }

    /**
     * Returns the remind's own planDate when it has one. Otherwise it returns local midnight of
     * currentDate, from a Calendar in the default time zone.
     */
    private long dateOf(RemindDTO dto) {
        if (dto.getPlanDate() != null) {
            return dto.getPlanDate();
        }
        Calendar day = Calendar.getInstance();
        day.setTime(currentDate);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here.
        return remindDTOS == null ? 0 : remindDTOS.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvTime;
        final TextView tvTitle;
        final TextView tvTag;
        final TextView tvSource;

        Holder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_remind_time);
            tvTitle = itemView.findViewById(R.id.tv_remind_title);
            tvTag = itemView.findViewById(R.id.tv_remind_tag);
            tvSource = itemView.findViewById(R.id.tv_remind_source);
        }
    }
}
