/*
 * Shows a list of colour strings as round swatches and puts a tick on the row at selectPosition.
 * setColors and setSelectPosition each replace state and redraw every row. The adapter never moves
 * the selection itself. A tap only passes the row position and its colour string to the Callback,
 * so the caller must call setSelectPosition to move the tick.
 */
package com.taltevo.android.vendor.modual.remind.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The colours a remind tag can take, as round swatches; the chosen one carries a tick.
 */
public class CreateRemindCategoryAdapter extends RecyclerView.Adapter<CreateRemindCategoryAdapter.Holder> {

    public interface Callback {
        void onItemClick(int position, String color);
    }

    private List<String> colors = new ArrayList<>();
    /**
     * -1 matches no row, so no tick shows until setSelectPosition is called; any out-of-range
     * value behaves the same way.
     */
    private int selectPosition = -1;
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setColors(List<String> colors) {
        // The given list is stored by reference, so later changes to it show only after the
        // adapter is notified.
        this.colors = colors == null ? new ArrayList<>() : colors;
        notifyDataSetChanged();
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_create_remind_category, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String color = colors.get(position);
        // A fresh drawable is built on every bind, so recycled rows never share one swatch object.
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        try {
            // Color.parseColor takes strings such as "#RRGGBB". An unparsable or null string falls
            // back to a fixed colour instead of failing the bind.
            swatch.setColor(Color.parseColor(color));
        } catch (IllegalArgumentException | NullPointerException e) {
            swatch.setColor(0xFFCCCCCC);
        }
        holder.ivColor.setImageDrawable(swatch);
        // Visibility is set both ways on every bind, so a recycled row never keeps a stale tick.
        holder.ivChecked.setVisibility(position == selectPosition ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind time, so a row that
            // has moved reports its current index. NO_POSITION, for a row being removed, is
            // ignored.
            int adapterPosition = holder.getAdapterPosition();
            if (callback != null && adapterPosition != RecyclerView.NO_POSITION) {
                callback.onItemClick(adapterPosition, colors.get(adapterPosition));
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivColor;
        final ImageView ivChecked;

        Holder(View itemView) {
            super(itemView);
            ivColor = itemView.findViewById(R.id.iv_remind_category_color);
            ivChecked = itemView.findViewById(R.id.iv_remind_category_checked);
        }
    }
}
