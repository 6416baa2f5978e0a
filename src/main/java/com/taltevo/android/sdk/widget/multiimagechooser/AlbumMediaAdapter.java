/*
 * Binds a list of GridItem to grid cells inflated from a layout. Each thumbnail is loaded from its
 * file path with Glide, and the pick number is shown on the check view. Taps only go to the
 * listener and the adapter changes no item, so a new pick shows only after the item changes and
 * its cell is bound again.
 */
package com.taltevo.android.sdk.widget.multiimagechooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taltevo.android.R;

import java.io.File;
import java.util.List;

/**
 * The image chooser's grid: square thumbnails, each with a check view showing its pick order.
 * A tap on the thumbnail or the check view goes to the listener.
 */
public class AlbumMediaAdapter extends RecyclerView.Adapter<AlbumMediaAdapter.Holder> {

    public interface OnMediaGridClickListener {
        void onThumbnailClicked(int position, String url);

        void onCheckViewClicked(int position);
    }

    private final Context context;
    private final List<GridItem> items;
    private final OnMediaGridClickListener listener;
    /**
     * 0 until setItemWidth is called, which leaves the layout's own size.
     */
    private int itemWidth;

    public AlbumMediaAdapter(Context context, List<GridItem> items, OnMediaGridClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /** Width (and height) of each cell in pixels; 0 keeps the layout's size. */
    public void setItemWidth(int itemWidth) {
        // Read only in onCreateViewHolder, so set it before the grid creates its cells.
        this.itemWidth = itemWidth;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.grid_item_album_media, parent, false);
        if (itemWidth > 0) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = itemWidth;
            // Setting the height equal to the width makes each cell square.
            lp.height = itemWidth;
            view.setLayoutParams(lp);
        }
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final GridItem item = items.get(position);
        // A null path is passed on as a null model rather than a File.
        Glide.with(context).load(item.path == null ? null : new File(item.path)).into(holder.thumbnail);
        holder.check.setSelected(item.isChecked);
        // The number shows only for a picked item with a set order. Unpicked items, or an index
        // still at MIN_VALUE, show blank.
        holder.check.setText(item.isChecked && item.index != Integer.MIN_VALUE ? String.valueOf(item.index) : "");
        // Listeners are set again on every bind because holders are reused for other items.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition reads the holder's position at tap time, so it follows
                    // later moves in the list. The path comes from the item bound here.
                    listener.onThumbnailClicked(holder.getAdapterPosition(), item.path);
                }
            }
        });
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCheckViewClicked(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid.
        return items == null ? 0 : items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView check;

        Holder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_media_thumbnail);
            check = itemView.findViewById(R.id.tv_media_check);
        }
    }
}
