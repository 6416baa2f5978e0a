/*
 * Shows a launchpad item group as a fixed grid of tiles whose padding, background colour and
 * spacing come from mConfig. getView builds the grid and adapter and applies the config, then
 * bindData passes mLaunchPadApps to that adapter, so getView must run first. Tapping a tile
 * forwards it to its route, while add, delete and long click do nothing.
 */
package com.taltevo.android.modual.standardlaunchpad.view.navigator.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.modual.launchpad.navigator.DragAndDropGridView;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.adapter.GalleryNavigatorViewAdapter;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnDataListener;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnNavigatorItemListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;

public class GalleryNavigatorView extends BaseNavigatorView implements OnNavigatorItemListener{
    private DragAndDropGridView mGridView;
    private GalleryNavigatorViewAdapter mAdapter;


    public GalleryNavigatorView(Activity activity, LayoutInflater inflater, int launchPadType, Long layoutId, ItemGroupDTO itemGroup, OnDataListener onDataListener) {
        super(activity, inflater, launchPadType, layoutId, itemGroup, onDataListener);
    }

    @Override
    public View getView(LinearLayout parent, ViewGroup viewGroup) {
        mGridView = (DragAndDropGridView)mInflater.inflate(R.layout.navigator_grid_gallery, viewGroup, false);
        mGridView.setItemMargin(0);
        mGridView.setColCount(mColumnCount);

        mAdapter = new GalleryNavigatorViewAdapter(mContext, mGridView, mInflater);
        mAdapter.setOnNavigatorItemListener(this);
        mGridView.setAdapter(mAdapter);

        if(mConfig != null){
            // Any padding missing from the config counts as 0.
            int paddingLeft = mConfig.getPaddingLeft() == null ? 0 : mConfig.getPaddingLeft();
            int paddingTop = mConfig.getPaddingTop() == null ? 0 : mConfig.getPaddingTop();
            int paddingRight = mConfig.getPaddingRight() == null ? 0 : mConfig.getPaddingRight();
            int paddingBottom = mConfig.getPaddingBottom() == null ? 0 : mConfig.getPaddingBottom();

            // Config values are halved before conversion to pixels: a paddingLeft of 20 becomes 10
            // dp.
            viewGroup.setPadding(DensityUtils.dp2px(mContext, (float)paddingLeft/2),
                    DensityUtils.dp2px(mContext, (float)paddingTop/2),
                    DensityUtils.dp2px(mContext, (float)paddingRight/2),
                    DensityUtils.dp2px(mContext, (float)paddingBottom/2));

            try {
                String tempColor = mConfig.getBackgroundColor();
                // A null colour or the literal string "null" leaves the background as it is.
                if(tempColor != null && !tempColor.equalsIgnoreCase("null")){
                    // Color.parseColor needs the leading hash, so "FF0000" becomes "#FF0000".
                    if(!tempColor.startsWith("#")){
                        tempColor = "#" + tempColor;
                    }
                    parent.setBackgroundColor(Color.parseColor(tempColor));
                }
            } catch (Exception e) {
                // Color.parseColor throws IllegalArgumentException on an unknown colour string,
                // and then the background falls back to bg_white.
                parent.setBackgroundColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.bg_white));
            }

            int lineSpacing = mConfig.getLineSpacing() == null ? 0 : mConfig.getLineSpacing();
            int columnSpacing = mConfig.getColumnSpacing() == null ? 0 : mConfig.getColumnSpacing();
            // Spacing is halved the same way as padding: a lineSpacing of 16 becomes 8 dp before
            // conversion.
            int lineSpacingPixels = DensityUtils.dp2px(mContext, (float)lineSpacing/2);
            int columnSpacingPixels = DensityUtils.dp2px(mContext, (float)columnSpacing/2);

            mGridView.setColumnSpacing(columnSpacingPixels);
            mGridView.setLineSpacing(lineSpacingPixels);

            // The adapter is given the column spacing in pixels as well as the grid.
            mAdapter.setColumnSpacing(columnSpacingPixels);
        }

        return mGridView;
    }

    @Override
    protected void bindData() {
        // Relies on mAdapter from getView and passes the full list with no folding.
        mAdapter.setData(mLaunchPadApps);
    }

    @Override
    public boolean isDataEmpty() {
        return mAdapter == null || mAdapter.getCount() == 0;
    }

    @Override
    public void updateAppearanceStyle(int style) {

    }

    @Override
    public void onItemClicked(View view, LaunchPadApp app) {
        // Every app is forwarded with its access control type and router.
        ModuleDispatchingController.forward(mContext, app.getAccessControlType(), app.getRouter());
    }

    @Override
    public void onItemAdd(View view, LaunchPadApp app) {

    }

    @Override
    public void onItemDelete(View view, LaunchPadApp app) {

    }

    @Override
    public void onItemLongClicked(View view, LaunchPadApp app) {

    }
}
