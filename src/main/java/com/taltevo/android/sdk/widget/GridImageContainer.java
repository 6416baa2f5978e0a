/*
 * Shows the attachment map as a four-column grid of square preview cells. While the map holds
 * fewer entries than the media limit, an add cell follows the images. Every change goes through
 * notifyImageChanged, which removes all cells and inflates them again from the map, so the map
 * must be set or altered before that call. The map object is shared: getRealImageMap returns it
 * itself. The delete button removes the entry, rebuilds the grid, then calls onImageKeeperChanged.
 * The add cell only calls onImageKeeperAddClicked, leaving picking and the rebuild to the caller.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taltevo.android.R;
import com.taltevo.rest.forum.AttachmentDTO;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A grid of the images picked for an attachment field, four a row: one cell an image (its
 * R.id.preview, with a delete button), then an "add" cell while fewer than the limit are picked.
 * The map is the caller's: after changing it the caller calls notifyImageChanged; a delete in the
 * grid removes the entry and tells the listener.
 */
public class GridImageContainer extends GridLayout {

    public interface OnImageKeeperChanged {
        void onImageKeeperChanged();

        void onImageKeeperAddClicked();
    }

    private static final int COLUMNS = 4;

    /**
     * Keyed by an Integer the caller chooses; LinkedHashMap keeps insertion order, and that is the
     * order the cells are laid out in.
     */
    private LinkedHashMap<Integer, AttachmentDTO> mImageMap = new LinkedHashMap<>();
    private OnImageKeeperChanged mListener;
    /**
     * Defaults to nine; the add cell shows only while the map has fewer entries than this, so a
     * limit of 0 or less never shows it.
     */
    private int mMediaLimit = 9;

    public GridImageContainer(Context context) {
        this(context, null);
    }

    public GridImageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(COLUMNS);
    }

    /**
     * A null map is replaced by a new empty one, so later code needs no null check; a non-null map
     * is kept as given, not copied.
     */
    public void setImageMap(LinkedHashMap<Integer, AttachmentDTO> imageMap, OnImageKeeperChanged listener) {
        mImageMap = imageMap == null ? new LinkedHashMap<Integer, AttachmentDTO>() : imageMap;
        mListener = listener;
        notifyImageChanged();
    }

    public void setMediaLimit(int limit) {
        mMediaLimit = limit;
        notifyImageChanged();
    }

    public LinkedHashMap<Integer, AttachmentDTO> getRealImageMap() {
        return mImageMap;
    }

    public int getRealMapSize() {
        return mImageMap.size();
    }

    /** Rebuilds the cells from the map. */
    public void notifyImageChanged() {
        removeAllViews();
        // The cell side is the full display width less this view's horizontal padding, split in
        // four: 1080 px with 24 px padding on each side gives (1080 - 48) / 4 = 258 px. It does
        // not use the view's own measured width.
        int size = (getResources().getDisplayMetrics().widthPixels - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        // Loops over a copy of the entry set rather than the live map.
        for (final Map.Entry<Integer, AttachmentDTO> entry : new ArrayList<>(mImageMap.entrySet())) {
            View cell = LayoutInflater.from(getContext()).inflate(R.layout.grid_item_image_container, this, false);
            AttachmentDTO dto = entry.getValue();
            String url = dto == null ? null : dto.getContentUrl();
            // A non-empty content URL is preferred; otherwise the content URI string is loaded as
            // a local File; with neither, or a null entry, null is passed to Glide.
            Object source = !TextUtils.isEmpty(url) ? url : dto == null || dto.getContentUri() == null ? null : new File(dto.getContentUri());
            Glide.with(getContext()).load(source).into((ImageView) cell.findViewById(R.id.preview));
            cell.findViewById(R.id.iv_delete).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the key captured for this cell, then rebuilds before the listener
                    // runs, so the listener sees a grid that already matches the map.
                    mImageMap.remove(entry.getKey());
                    notifyImageChanged();
                    if (mListener != null) {
                        mListener.onImageKeeperChanged();
                    }
                }
            });
            addCell(cell, size);
        }
        if (mImageMap.size() < mMediaLimit) {
            View add = LayoutInflater.from(getContext()).inflate(R.layout.grid_item_image_container_add, this, false);
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onImageKeeperAddClicked();
                    }
                }
            });
            addCell(add, size);
        }
    }

    private void addCell(View cell, int size) {
        LayoutParams lp = new LayoutParams();
        lp.width = size;
        lp.height = size;
        addView(cell, lp);
    }
}
