/*
 * Fills the expandable navigator grid. setData and the style setters store their values and call
 * notifyDataSetChanged so that visible cells bind again. getView reuses recycled cells through a
 * ViewHolder kept in the view tag. bindView applies the optional style overrides, the icon and the
 * badge. A click reports the app that was last bound to that cell to the listener.
 */
package com.taltevo.android.modual.standardlaunchpad.view.navigator.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnNavigatorItemListener;
import com.taltevo.android.sdk.widget.BadgeDotView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.message.rest.messaging.ModuleBadge;

import java.util.List;

/**
 * Grid adapter of the expandable navigators: icon, name and badge of each app; the client's own
 * "expand"/"collapse" entry carries a local icon instead of a URL.
 */
public class ExpandableNavigatorViewAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<LaunchPadApp> mLaunchPadApps;
    private OnNavigatorItemListener mOnNavigatorItemListener;
    /**
     * These three fields stay null until their setter is called, and while null, bindView leaves
     * the layout's own colour or line mode alone. The setters take plain values, so once set a
     * field is never null again.
     */
    private Integer mItemBackgroundColor;
    private Integer mTextColor;
    private TextUtils.TruncateAt mTruncateAt;

    public ExpandableNavigatorViewAdapter(Context context, LayoutInflater inflater) {
        mContext = context;
        mInflater = inflater;
    }

    /**
     * The adapter keeps the caller's list itself rather than a copy, so later changes to that list
     * show after the next notify.
     */
    public void setData(List<LaunchPadApp> launchPadApps) {
        mLaunchPadApps = launchPadApps;
        notifyDataSetChanged();
    }

    /**
     * No refresh is needed because the click handler reads this field at the moment of the click,
     * so the listener may be set after the cells exist.
     */
    public void setOnNavigatorItemListener(OnNavigatorItemListener listener) {
        mOnNavigatorItemListener = listener;
    }

    public void setItemBackgroundColor(@ColorInt int color) {
        mItemBackgroundColor = color;
        notifyDataSetChanged();
    }

    public void setTextColor(@ColorInt int color) {
        mTextColor = color;
        notifyDataSetChanged();
    }

    public void setTextTruncateAt(TextUtils.TruncateAt truncateAt) {
        mTruncateAt = truncateAt;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing before setData is called.
        return mLaunchPadApps == null ? 0 : mLaunchPadApps.size();
    }

    @Override
    public LaunchPadApp getItem(int position) {
        // With a null list this returns null, and bindView then skips the cell.
        return mLaunchPadApps == null ? null : mLaunchPadApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable when the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated only when there is none to recycle. Otherwise the holder stored
        // in the tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.navigator_item_expandable, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindView(getItem(position));
        return convertView;
    }

    private final class ViewHolder {
        private View itemView;
        private NetworkImageView itemIcon;
        private TextView itemDescription;
        private BadgeDotView dotView;
        /**
         * bindView replaces this on every call, so a recycled cell reports its current app when
         * clicked.
         */
        private LaunchPadApp launchPadApp;

        ViewHolder(View view) {
            itemView = view;
            itemIcon = view.findViewById(R.id.img);
            itemDescription = view.findViewById(R.id.tv_desc);
            // The badge is attached to the icon by code rather than placed in the layout.
            dotView = new BadgeDotView(view.getContext());
            dotView.setTargetView(itemIcon);
            itemView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    if (mOnNavigatorItemListener != null) {
                        mOnNavigatorItemListener.onItemClicked(itemView, launchPadApp);
                    }
                }
            });
        }

        void bindView(LaunchPadApp app) {
            launchPadApp = app;
            // A null app clears launchPadApp, so a click reports null, but the cell keeps whatever
            // the last bind drew.
            if (app == null) {
                return;
            }
            if (mItemBackgroundColor != null) {
                itemView.setBackgroundColor(mItemBackgroundColor);
            }
            if (mTextColor != null) {
                itemDescription.setTextColor(mTextColor);
            }
            if (mTruncateAt != null) {
                itemDescription.setSingleLine(true);
                itemDescription.setEllipsize(mTruncateAt);
            }
            itemDescription.setText(app.getName());
            // The local resource is used only when the URL is empty and a resource id is set, as
            // for the client's expand or collapse entry. An app with neither of these still goes
            // through RequestManager with its empty URL.
            if (TextUtils.isEmpty(app.getIconUrl()) && app.getIconResId() != 0) {
                itemIcon.setImageResource(app.getIconResId());
            } else {
                RequestManager.applyPortrait(itemIcon, R.drawable.uikit_default_icon, app.getIconUrl());
            }
            ModuleBadge moduleBadge = app.getModuleBadge();
            // A count of 3 shows 3. A count that is null, 0 or negative hides the badge. Hiding is
            // needed because a recycled cell may still show the previous app's badge.
            if (moduleBadge != null && moduleBadge.getCountNum() != null && moduleBadge.getCountNum() > 0) {
                dotView.setCount(moduleBadge.getCountNum());
            } else {
                dotView.hide();
            }
        }
    }
}
