/*
 * Feeds a DragAndDropGridView with image-only launch-pad cells whose pixel size follows the grid's
 * column width and each app's span. setData copies the given apps into the adapter's own list and
 * refreshes. getView reuses a tagged ItemViewHolder, whose bindView sets the span, then sizes and
 * loads the icon. The column width is shared in mItemWidth: a bind made before the width is known
 * posts a computation to the grid so it runs after layout, and later binds use the stored value.
 * Taps on the image go to the OnNavigatorItemListener with the bound app.
 */
package com.taltevo.android.modual.standardlaunchpad.view.navigator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.launchpad.navigator.DragAndDropGridView;
import com.taltevo.android.modual.launchpad.navigator.SpanVariableGridView;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.NavigatorUtils;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnNavigatorItemListener;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

public class GalleryNavigatorViewAdapter extends BaseAdapter {

    /**
     * Owned list that is never null; setData clears and refills it, so the caller's list is not
     * shared.
     */
    private List<LaunchPadApp> mLaunchPadApps = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private OnNavigatorItemListener mOnNavigatorItemListener;
    private DragAndDropGridView mGridView;
    /**
     * Gap between columns in pixels, used both to derive the column width and to widen spanning
     * items; set it before the first bind, since the width is cached.
     */
    private int mColumnSpacing;
    /**
     * Column width in pixels; 0 means it has not been computed yet.
     */
    private int mItemWidth;

    public GalleryNavigatorViewAdapter(Context context, DragAndDropGridView gridView, LayoutInflater inflater) {
        this.mContext = context;
        this.mGridView = gridView;
        this.mInflater = inflater;
    }

    public void setData(List<LaunchPadApp> launchPadApps) {
        this.mLaunchPadApps.clear();
        if (launchPadApps != null) {
            this.mLaunchPadApps.addAll(launchPadApps);
        }
        this.notifyDataSetChanged();
    }

    public void setColumnSpacing(int columnSpacing) {
        this.mColumnSpacing = columnSpacing;
    }

    @Override
    public int getCount() {
        return mLaunchPadApps == null ? 0 : mLaunchPadApps.size();
    }

    @Override
    public LaunchPadApp getItem(int position) {
        return mLaunchPadApps == null ? null : mLaunchPadApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.navigator_item_gallery, parent, false);
        }

        LaunchPadApp launchPadApp = getItem(position);

        ItemViewHolder itemViewHolder;
        if (convertView.getTag() == null) {
            // bind view
            itemViewHolder = new ItemViewHolder(convertView);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }

        itemViewHolder.bindView(launchPadApp);
        return convertView;
    }

    public void setOnNavigatorItemListener(OnNavigatorItemListener listener) {
        this.mOnNavigatorItemListener = listener;
    }

    private final class ItemViewHolder {

        public View convertView;
        private NetworkImageView imageView;
        private LaunchPadApp launchPadApp;
        /**
         * Clamped span from the last bind, which loadImage uses to size the image.
         */
        private int span;

        public ItemViewHolder(View view) {
            convertView = view;
            imageView = (NetworkImageView)convertView.findViewById(R.id.img);
            imageView.setOnClickListener(onClickListener);
        }

        public void bindView(LaunchPadApp app) {
            this.launchPadApp = app;

            SpanVariableGridView.LayoutParams layoutParams = new SpanVariableGridView.LayoutParams(convertView.getLayoutParams());
            layoutParams.span = app != null && app.getAppDTO() != null && app.getAppDTO().getItemWidth() != null ? app.getAppDTO().getItemWidth() : 1;
            // Spans of 0 or less become 1, so a missing or bad width still fills one column.
            layoutParams.span = layoutParams.span > 0 ? layoutParams.span:1;
            this.span = layoutParams.span;
            convertView.setLayoutParams(layoutParams);

            // While the width is unknown, every bind posts its own computation; each one
            // recomputes the same value from the grid and then loads that holder's image.
            if (mItemWidth == 0) {
                // compute the column width once the grid has been laid out
                mGridView.post(() -> {
                    // For example, a width of 1000 with spacing 20 and 4 columns gives (1000 -
                    // 20*3) / 4 = 235.
                    mItemWidth = (mGridView.getWidth() - mColumnSpacing*(mGridView.getColCount()-1))/mGridView.getColCount();
                    loadImage(imageView);
                });
            } else {
                loadImage(imageView);
            }
        }

        private void loadImage(NetworkImageView imageView) {

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // A span covers its columns plus the gaps between them: with column width 235 and
            // spacing 20, span 2 gives 235*2 + 20*1 = 490. The height is that width times the
            // scale NavigatorUtils derives from the icon URL.
            int width = mItemWidth * span + mColumnSpacing * (span -1);
            int height = (int) (width * NavigatorUtils.getItemHeightWidthScale(launchPadApp.getIconUrl()));
            // If the grid had no width yet or the scale is 0, the existing layout size is left
            // unchanged.
            if (width > 0 && height > 0) {
                layoutParams.width = width;
                layoutParams.height = height;
                imageView.setLayoutParams(layoutParams);
            }

            imageView.setImageMaxWidth(0);
            imageView.setImageMaxHeight(0);

            RequestManager.applyPortrait(imageView, R.drawable.uikit_default_icon, launchPadApp.getIconUrl());
        }

        private void updateItemHeight(final View view, final double scale) {
            if (view == null) {
                return;
            }

            view.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            int w = view.getMeasuredWidth();

                            if (w > 0) {
                                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                                layoutParams.width = w;
                                layoutParams.height = (int) (w * scale);
                                view.setLayoutParams(layoutParams);
                                view.getViewTreeObserver().removeOnPreDrawListener(this);
                            }

                            return true;
                        }
                    });
        }


        /**
         * Only the image is given this listener, so the id check just confirms the source.
         */
        public MildClickListener onClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {

                if (v.getId() == R.id.img) {
                    if (null != mOnNavigatorItemListener) {
                        mOnNavigatorItemListener.onItemClicked(convertView, launchPadApp);
                    }
                }
            }
        };
    }
}
