/*
 * Supplies the grid cells of a launch-pad navigator. Each LaunchPadApp becomes an inflated item
 * view with an icon, a name, an optional delete button and a badge dot, and its span in the
 * SpanVariableGridView comes from the app's item width. setData, setEditable and setInEditMode
 * change adapter-wide flags and refresh the grid. getView then reuses a tagged ItemViewHolder for
 * each view, and bindView reads those flags to choose between showing the delete button and the
 * badge. Taps on the cell or on the delete button go to the registered OnNavigatorItemListener,
 * together with the app last bound to that holder.
 */
package com.taltevo.android.modual.standardlaunchpad.view.navigator.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.launchpad.navigator.SpanVariableGridView;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnNavigatorItemListener;
import com.taltevo.android.sdk.widget.BadgeDotView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.message.rest.messaging.ModuleBadge;

import java.util.List;

public class DefaultNavigatorViewAdapter extends BaseAdapter implements SpanVariableGridView.CalculateChildrenPosition {

    /**
     * Holds the caller's list itself rather than a copy, so later changes to that list show up at
     * the next refresh.
     */
    private List<LaunchPadApp> mLaunchPadApps;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * True when the current data holds an item with module id -10000, or when set through
     * setEditable; the delete button appears only when this and mInEditMode are both true.
     */
    private boolean mEditable = false;
    private boolean mInEditMode = false;
    private OnNavigatorItemListener mOnNavigatorItemListener;

    public DefaultNavigatorViewAdapter(Context context, LayoutInflater inflater) {
        this.mContext = context;
        this.mInflater = inflater;
    }

    public void setData(List<LaunchPadApp> launchPadApps) {

        // Reset first so that new data without such an item turns editing back off; null entries
        // and null module ids are skipped, and setEditable can still override the result
        // afterwards.
        mEditable = false;
        if (null != launchPadApps) {
            for (LaunchPadApp launchPadApp : launchPadApps) {
                if (launchPadApp!=null&&launchPadApp.getModuleId() != null && launchPadApp.getModuleId() == -10000L) {
                    mEditable = true;
                }
            }
        }
        mLaunchPadApps = launchPadApps;
        this.notifyDataSetChanged();
    }

    public void setEditable(boolean editable) {
        this.mEditable = editable;
        this.notifyDataSetChanged();
    }

    public boolean isEditable() {
        return this.mEditable;
    }

    public void setInEditMode(boolean isInEditMode) {
        this.mInEditMode = isInEditMode;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mLaunchPadApps == null ? 0 : mLaunchPadApps.size();
    }

    @Override
    public LaunchPadApp getItem(int position) {
        // An index outside the list throws, as List.get does.
        return mLaunchPadApps == null ? null : mLaunchPadApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.navigator_item_default, parent, false);
        }

        LaunchPadApp launchPadApp = getItem(position);

        // Span falls back to 1 when the app, its DTO or the item width is null; for example, an
        // item width of 2 makes the cell cover two columns. No lower bound is applied here.
        SpanVariableGridView.LayoutParams layoutParams = new SpanVariableGridView.LayoutParams(convertView.getLayoutParams());
        layoutParams.span = launchPadApp != null && launchPadApp.getAppDTO() != null && launchPadApp.getAppDTO().getItemWidth() != null ? launchPadApp.getAppDTO().getItemWidth() : 1;
        convertView.setLayoutParams(layoutParams);

        ItemViewHolder itemViewHolder;
        // The tag is null only on a freshly inflated view, so each view builds its holder and
        // looks up its children once.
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

    @Override
    public void onCalculatePosition(View child, int index, int offset, int colCount) {
    }

    /**
     * Keeps a cell's child views and the app most recently bound to it, which the click listener
     * reads when the cell is tapped.
     */
    private final class ItemViewHolder {

        public View itemView;
        public RelativeLayout layoutContainer;
        public NetworkImageView itemIcon;
        public TextView itemDescription;
        public ImageView ivDelete;
        private LaunchPadApp launchPadApp;
        private BadgeDotView dotView;

        public ItemViewHolder(View convertView) {
            itemView = convertView;
            itemDescription = (TextView) convertView.findViewById(R.id.tv_desc);
            itemIcon = (NetworkImageView) convertView.findViewById(R.id.img);
            layoutContainer = (RelativeLayout) convertView.findViewById(R.id.layout_container);
            ivDelete = (ImageView) convertView.findViewById(R.id.img_deletable);
            if (null != itemDescription){
                itemDescription.setGravity(Gravity.CENTER);
            }
            layoutContainer.setOnClickListener(onClickListener);
            ivDelete.setOnClickListener(onClickListener);

            // The badge dot is kept in the icon's tag, so a holder built for a view that already
            // carries one reuses that dot instead of attaching a second one.
            dotView = (BadgeDotView) itemIcon.getTag();
            if (null == dotView) {
                dotView = new BadgeDotView(itemIcon.getContext());
                dotView.setOffset(5, 7, 5 ,0);
                dotView.setTargetView(itemIcon);
                itemIcon.setTag(dotView);
            }

        }

        public void bindView(LaunchPadApp app) {
            this.launchPadApp = app;
            Context context = TaltevoApp.getContext();
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_white));
            RequestManager.applyPortrait(itemIcon, R.drawable.uikit_default_icon, app.getIconUrl());
            itemDescription.setText(app.getName());
            // Shown only when the adapter is editable, is in edit mode and the module id is not
            // -10000; for example, id 5 in edit mode shows the button, and id -10000 never does.
            ivDelete.setVisibility(mEditable && mInEditMode && (app.getModuleId() == null || app.getModuleId() != -10000L)? View.VISIBLE : View.GONE);


            // Given the rule above, this branch runs exactly when the delete button is hidden, so
            // the badge and the delete button are never shown together.
            if (ivDelete.getVisibility() == View.GONE || !(app.getModuleId() == null || app.getModuleId()!= -10000L)) {

                int count = 0;
                ModuleBadge moduleBadge = app.getModuleBadge();
                if (moduleBadge != null && moduleBadge.getCountNum() != null) {
                    count = moduleBadge.getCountNum();
                }

                if (moduleBadge != null) {
                    // A null badge type counts as 0. Type 0 draws an ellipsis-style dot with a
                    // wider offset for counts over 9 (count 12 gives offset 12, count 3 gives 7);
                    // any other type uses the default dot with the base offset of 5.
                    int type = moduleBadge.getBadgeType() == null ? 0 : moduleBadge.getBadgeType().intValue();
                    dotView.setCount(count);
                    if (0 == type) {
                        if (count > 9) {
                            dotView.setOffset(12, 7, 12, 0);
                        } else {
                            dotView.setOffset(7, 7, 7, 0);
                        }
                        dotView.setDotMode(BadgeDotView.DotMode.ELLIPSIS);
                    } else {
                        dotView.setOffset(5, 7, 5, 0);
                        dotView.setDotMode(BadgeDotView.DotMode.DEFAULT);
                    }
                } else {
                    // Hiding the dot when there is no badge data keeps a recycled view from still
                    // showing the previous app's badge.
                    dotView.hide();
                }

            } else {
                dotView.hide();
            }

        }

        /**
         * The container and the delete image share this listener and are told apart by view id.
         */
        public MildClickListener onClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {

                if (v.getId() == R.id.layout_container) {
                    if (null != mOnNavigatorItemListener) {
                        mOnNavigatorItemListener.onItemClicked(itemView, launchPadApp);
                    }
                } else if (v.getId() == R.id.img_deletable) {
                  if (null != mOnNavigatorItemListener) {
                      mOnNavigatorItemListener.onItemDelete(itemView, launchPadApp);
                  }
                }
            }
        };
    }
}
