package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taltevo.android.R;
import com.taltevo.rest.forum.AttachmentDTO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The images picked for a post or form field, four a row, each with a delete mark, then an add
 * tile while fewer than the limit are there. The map of images is the caller's; deleting one
 * removes it from the map and tells the listener.
 */
public class GridImageContainer extends GridLayout {
    private static final int COLUMNS = 4;

    public interface OnImageKeeperChanged {
        /** An image was removed from the map. */
        void onImageKeeperChanged();

        /** The add tile was tapped. */
        void onImageKeeperAddClicked();
    }

    private LinkedHashMap<Integer, AttachmentDTO> mImageMap = new LinkedHashMap<>();
    private OnImageKeeperChanged mListener;
    private int mMediaLimit = 9;

    public GridImageContainer(Context context) {
        this(context, null);
    }

    public GridImageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(COLUMNS);
    }

    public void setImageMap(LinkedHashMap<Integer, AttachmentDTO> imageMap, OnImageKeeperChanged listener) {
        mImageMap = imageMap == null ? new LinkedHashMap<>() : imageMap;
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

    /** Rebuilds the tiles from the map: child i shows the i-th image, its preview view R.id.preview. */
    public void notifyImageChanged() {
        removeAllViews();
        int size = (getResources().getDisplayMetrics().widthPixels - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        for (Map.Entry<Integer, AttachmentDTO> entry : new ArrayList<>(mImageMap.entrySet())) {
            addView(imageTile(entry.getKey(), entry.getValue()), tileParams(size));
        }
        if (mImageMap.size() < mMediaLimit) {
            ImageView add = new ImageView(getContext());
            add.setScaleType(ImageView.ScaleType.CENTER);
            add.setImageResource(android.R.drawable.ic_input_add);
            add.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onImageKeeperAddClicked();
                }
            });
            addView(add, tileParams(size));
        }
    }

    private View imageTile(final Integer key, AttachmentDTO dto) {
        FrameLayout tile = new FrameLayout(getContext());
        ImageView preview = new ImageView(getContext());
        preview.setId(R.id.preview);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String source = !TextUtils.isEmpty(dto.getContentUrl()) ? dto.getContentUrl() : dto.getContentUri();
        if (!TextUtils.isEmpty(source)) {
            Glide.with(getContext()).load(source).into(preview);
        }
        tile.addView(preview, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView delete = new ImageView(getContext());
        delete.setImageResource(android.R.drawable.ic_delete);
        delete.setOnClickListener(v -> {
            mImageMap.remove(key);
            notifyImageChanged();
            if (mListener != null) {
                mListener.onImageKeeperChanged();
            }
        });
        tile.addView(delete, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return tile;
    }

    private static LayoutParams tileParams(int size) {
        LayoutParams params = new LayoutParams();
        params.width = size;
        params.height = size;
        return params;
    }
}
