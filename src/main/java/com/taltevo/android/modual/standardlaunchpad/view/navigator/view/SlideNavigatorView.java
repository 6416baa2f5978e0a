/*
 * Shows a launchpad item group as horizontally swiped pages, each a grid of mRowCountPerPage rows
 * by mColumnCount columns, with a stripe indicator marking the current page. getView builds the
 * RecyclerView with a PagerSnapHelper and reads padding, background and spacing from mConfig.
 * bindData then computes the page size and page count and installs a fresh NavigatorAdapter, whose
 * PageHolders each show one slice of mLaunchPadApps. Tapping the item with module id -10000 opens
 * SlideAppViewerActivity, and other items are forwarded to their route.
 */
package com.taltevo.android.modual.standardlaunchpad.view.navigator.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.modual.launchpad.navigator.DragAndDropGridView;
import com.taltevo.android.modual.standardlaunchpad.appmanagement.SlideAppViewerActivity;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.adapter.GalleryNavigatorViewAdapter;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnDataListener;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnNavigatorItemListener;
import com.taltevo.android.sdk.widget.indicator.HorizontalStripeIndicator;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SlideNavigatorView extends BaseNavigatorView{

    /**
     * Makes each fling settle on a single page, and is asked for the settled page when scrolling
     * stops.
     */
    private PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private RecyclerView mRecyclerView;
    private HorizontalStripeIndicator mIndicator;
    private View mView;
    private int mPageCount; //页个数
    private int mPageSize; // 每页的个数
    private int mLineSpacing; //行间距
    private int mColumnSpacing; //列间距
    /**
     * Fixed at two rows, so a page holds twice the column count: 4 columns gives 8 apps per page.
     */
    private int mRowCountPerPage = 2; //每页的宫格行数
    private NavigatorAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    public SlideNavigatorView(Activity activity, LayoutInflater inflater, int launchPadType, Long layoutId, ItemGroupDTO itemGroup, OnDataListener onDataListener) {
        super(activity, inflater, launchPadType, layoutId, itemGroup, onDataListener);
    }

    @Override
    public View getView(LinearLayout parent, ViewGroup viewGroup) {
        // Inflated against parent rather than viewGroup, unlike the padding below, which goes on
        // viewGroup.
        mView = mInflater.inflate(R.layout.navigator_slide, parent, false);
        mRecyclerView = mView.findViewById(R.id.recyclerview);
        mIndicator = mView.findViewById(R.id.indicator);
        mSnapHelper.attachToRecyclerView(mRecyclerView); //左右滑动效果

        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

         // Updates the indicator only once scrolling is idle, using the page the snap helper
         // settled on.
         mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
             @Override
             public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                 super.onScrollStateChanged(recyclerView, newState);
                 if(newState == RecyclerView.SCROLL_STATE_IDLE){ //停止滑动状态
                     View view = mSnapHelper.findSnapView(mLayoutManager);
                     if(view != null){
                         // Each adapter item is a whole page, so the child's layout position is
                         // the page index.
                         int index = mRecyclerView.getChildLayoutPosition(view);
                         mIndicator.setCurrentIndex(index);
                     }
                 }
             }
        } );

        // Cleared first, so padding stays zero when there is no config.
        viewGroup.setPadding(0,0,0,0);

        if(mConfig != null){
            int paddingLeft = mConfig.getPaddingLeft() == null ? 0 : mConfig.getPaddingLeft();
            int paddingTop = mConfig.getPaddingTop() == null ? 0 : mConfig.getPaddingTop();
            int paddingRight = mConfig.getPaddingRight() == null ? 0 : mConfig.getPaddingRight();
            int paddingBottom = mConfig.getPaddingBottom() == null ? 0 : mConfig.getPaddingBottom();

            viewGroup.setPadding(DensityUtils.dp2px(mContext, (float)paddingLeft/2),
                    DensityUtils.dp2px(mContext, (float)paddingTop/2),
                    DensityUtils.dp2px(mContext, (float)paddingRight/2),
                    DensityUtils.dp2px(mContext, (float)paddingBottom/2));

            try {
                String tempColor = mConfig.getBackgroundColor();
                if(tempColor != null && !tempColor.equalsIgnoreCase("null")){
                    if(!tempColor.startsWith("#")){
                        tempColor = "#" + tempColor;
                    }
                    parent.setBackgroundColor(Color.parseColor(tempColor));
                }
            } catch (Exception e) {
                parent.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_white));
            }

            // Spacing is kept in fields because the page grids are built later, in each PageHolder
            // constructor.
            int lineSpacing = mConfig.getLineSpacing() == null ? 0 : mConfig.getLineSpacing();
            int columnSpacing = mConfig.getColumnSpacing() == null ? 0 : mConfig.getColumnSpacing();

            mLineSpacing = DensityUtils.dp2px(mContext, (float)lineSpacing/2);
            mColumnSpacing = DensityUtils.dp2px(mContext, (float)columnSpacing/2);
        }

        return mView;
    }

    @Override
    protected void bindData() {
        // 计算pageCount
        mPageSize = mRowCountPerPage * mColumnCount;
        // mPageSize is set above before anything reads it, because PageHolder.bindData slices by
        // it.
        int size = mLaunchPadApps == null ? 0 : mLaunchPadApps.size();
        // Ceiling division: with 8 per page, 19 apps gives 2 + 1 = 3 pages, 16 apps gives 2, and
        // none gives 0.
        mPageCount = size / (mRowCountPerPage * mColumnCount) + (size % (mRowCountPerPage * mColumnCount) == 0 ? 0 : 1);
        // A new adapter on each bind rebuilds every page from the current list.
        mAdapter = new NavigatorAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Keeps the indicator's stripe count equal to the number of pages.
        mIndicator.setCount(mPageCount);
        mRecyclerView.postInvalidate();
    }

    @Override
    public boolean isDataEmpty() {
        return CollectionUtils.isEmpty(mLaunchPadApps);
    }

    @Override
    public void updateAppearanceStyle(int style) {

    }

    /**
     * One item per page; each page holds its own grid rather than single apps.
     */
    private class NavigatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = mInflater.inflate(R.layout.navigator_slide_page, parent, false);
            PageHolder pageHolder = new PageHolder(item);
            return pageHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PageHolder pageHolder = (PageHolder)holder;
            pageHolder.bindData(position);
        }

        @Override
        public int getItemCount() {
            return mPageCount;
        }

        /**
         * Builds a grid with the spacing stored by getView and acts as its click listener.
         */
        private class PageHolder extends RecyclerView.ViewHolder implements OnNavigatorItemListener {

            private DragAndDropGridView mGridView;
            private GalleryNavigatorViewAdapter mAdapter;

            public PageHolder(@NonNull View itemView) {
                super(itemView);
                mGridView = itemView.findViewById(R.id.gridview);
                mGridView.setItemMargin(0);
                mGridView.setColCount(mColumnCount);
                mGridView.setLineSpacing(mLineSpacing);
                mGridView.setColumnSpacing(mColumnSpacing);

                mAdapter = new GalleryNavigatorViewAdapter(mContext, mGridView, mInflater);
                mAdapter.setOnNavigatorItemListener(this);
                mGridView.setAdapter(mAdapter);
            }

            public void bindData(int position){
                // Page 2 with 8 per page: start 16 and end 24, clamped to 19 for 19 apps, shows
                // apps 16 to 18.
                int start = position*mPageSize;
                int end = start + mPageSize;
                end = end > mLaunchPadApps.size() ? mLaunchPadApps.size() : end;
                // subList returns a view backed by mLaunchPadApps, so the page shows those same
                // app objects.
                mAdapter.setData(mLaunchPadApps.subList(start,end));
            }

            @Override
            public void onItemClicked(View view, LaunchPadApp data) {
                if(data == null)
                    return;

                // The -10000 item opens the full app viewer with the categories and config instead
                // of being forwarded.
                if (data.getModuleId() != null && data.getModuleId() == -10000L) {
                    SlideAppViewerActivity.actionActivity(mContext, mLaunchPadCategories, mConfig);
                } else {
                    ModuleDispatchingController.forward(mContext, data.getAccessControlType(), data.getRouter());
                }
            }

            @Override
            public void onItemAdd(View view, LaunchPadApp data) {

            }

            @Override
            public void onItemDelete(View view, LaunchPadApp data) {

            }

            @Override
            public void onItemLongClicked(View view, LaunchPadApp data) {

            }
        }
    }

}
