/*
 * Wraps a StandardLaunchPadLayoutController and places its view inside an optional scroll
 * container, turning on lazy loading there and loading the next page as the user scrolls near the
 * bottom. init must run first; before it, and again after destroy, the delegating methods do
 * nothing or return null or an empty list. The controller reports each finished load through
 * onDataLoadFinished. That method clears the loading flag, notifies the outer listener and may
 * start the automatic punch service. It then asks for more content while what has loaded is still
 * too short to fill the container.
 */
package com.taltevo.android.modual.standardlaunchpad;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.sdk.widget.ObservableNestedScrollView;
import com.taltevo.android.services.AutomaticPunchService;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;

import java.util.ArrayList;
import java.util.List;

public class StandardLaunchPadLayoutViewHelper implements StandardLaunchPadLayoutController.OnDataListener {

    private String TAG = StandardLaunchPadLayoutViewHelper.class.getSimpleName();

    private FragmentActivity mActivity;
    private LayoutInflater mLayoutInflater;
    private ObservableNestedScrollView mContentContainer;
    private ViewGroup mLaunchPadLayoutView;
    private StandardLaunchPadLayoutController mLaunchPadLayoutController;
    private OnDataListener mOnDataListener;
    
    /**
     * True from init until destroy.
     */
    private boolean mIsReady = false;
    
    /**
     * Set when a scroll starts loadTheRemain and cleared only in onDataLoadFinished, so further
     * scrolls start no new request while one is pending.
     */
    private boolean mIsLoadingMore = false;
    /**
     * 滚动到距底部该距离以内时开始加载下一页
     */
    private int mPreloadOffset = 500;
    
    private NestedScrollView.OnScrollChangeListener mOnScrollChangeListener = (NestedScrollView v, int scrollX, int scrollY,
                                                                               int oldScrollX, int oldScrollY) -> {
        // 判断滚动到底部
        if (scrollY >= (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() - mPreloadOffset)) {
            if (!mIsLoadingMore) {
                // Inside the lambda, this is the helper instance.
                synchronized (this) {
                    mIsLoadingMore = true;
                    mLaunchPadLayoutController.loadTheRemain();
                }
            }
        }
    };

    /**
     * Time of the last finished load; starting at 0 makes the first finish start the service.
     */
    private long lastTime = 0;

    public StandardLaunchPadLayoutViewHelper() {

    }

    public StandardLaunchPadLayoutViewHelper init(FragmentActivity activity, ObservableNestedScrollView contentContainer, int appearanceStyle, Long layoutId, RequestHandler requestHandler, StandardLaunchPadLayoutController.OnLayoutListener onLayoutListener) {
        this.mActivity = activity;
        this.mContentContainer = contentContainer;
        mLaunchPadLayoutController = new StandardLaunchPadLayoutController(activity, appearanceStyle, layoutId, requestHandler, onLayoutListener);
        // Passes whatever inflater was set before init; calling setLayoutInflater after init also
        // forwards it.
        mLaunchPadLayoutController.setLayoutInflater(mLayoutInflater);
        mLaunchPadLayoutController.setOnDataListener(this);
        mLaunchPadLayoutView = mLaunchPadLayoutController.getView();
        // With no container, lazy mode stays off and the view is not attached, so the caller must
        // place getLaunchPadLayoutView itself.
        if (mContentContainer != null) {
            mLaunchPadLayoutController.setLazyLoadMode(true);
            mContentContainer.addView(mLaunchPadLayoutView);
            mContentContainer.setOnScrollChangeListener(mOnScrollChangeListener);
        }
        mIsReady = true;
        return this;
    }

    public StandardLaunchPadLayoutViewHelper init(FragmentActivity activity, ObservableNestedScrollView contentContainer, int appearanceStyle, String routerName, RequestHandler requestHandler, StandardLaunchPadLayoutController.OnLayoutListener onLayoutListener) {
        this.mActivity = activity;
        this.mContentContainer = contentContainer;
        // Same setup as the other init, but the controller is built from a router name instead of
        // a layout id.
        mLaunchPadLayoutController = new StandardLaunchPadLayoutController(activity, appearanceStyle, routerName, requestHandler, onLayoutListener);
        mLaunchPadLayoutController.setLayoutInflater(mLayoutInflater);
        mLaunchPadLayoutController.setOnDataListener(this);
        mLaunchPadLayoutView = mLaunchPadLayoutController.getView();
        if (mContentContainer != null) {
            mLaunchPadLayoutController.setLazyLoadMode(true);
            mContentContainer.addView(mLaunchPadLayoutView);
            mContentContainer.setOnScrollChangeListener(mOnScrollChangeListener);
        }
        mIsReady = true;
        return this;
    }

    public StandardLaunchPadLayoutViewHelper setAppearanceStyle(int appearanceStyle) {
        if (mLaunchPadLayoutController != null) {
            mLaunchPadLayoutController.setAppearanceStyle(appearanceStyle);
        }
        return this;
    }

    public StandardLaunchPadLayoutViewHelper setLayoutInflater(LayoutInflater layoutInflater) {
        this.mLayoutInflater = layoutInflater;
        if (mLaunchPadLayoutController != null) {
            mLaunchPadLayoutController.setLayoutInflater(layoutInflater);
        }
        return this;
    }

    public Long getLayoutId() {
        if (mLaunchPadLayoutController != null) {
            return mLaunchPadLayoutController.getLayoutId();
        }
        return null;
    }

    public Byte getType() {
        if (mLaunchPadLayoutController != null) {
            return mLaunchPadLayoutController.getType();
        }
        return null;
    }

    public void smoothScrollToTop() {
        if (mContentContainer != null) {
            mContentContainer.smoothScrollTo(0,0);
        }
    }

    public boolean update() {
        // Calls update(true).
        return update(true);
    }

    public boolean update(boolean favor) {
        if (mLaunchPadLayoutController != null) {
            mLaunchPadLayoutController.update(favor);
            return true;
        }
        return false;
    }

    public void destroy() {
        if (mLaunchPadLayoutController != null) {
            // Nulling the controller makes the later getters return null or an empty list and
            // turns the other delegating calls into no-ops.
            mLaunchPadLayoutController.onDestroy();
            mLaunchPadLayoutController = null;
            if (mContentContainer != null) {
                // The scroll listener is removed before the view so that no further scroll can
                // call into the destroyed controller.
                mContentContainer.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
                mContentContainer.removeView(mLaunchPadLayoutView);
            }
            mIsReady = false;
        }
    }

    public void addEditView(){
        if(mLaunchPadLayoutController != null){
            mLaunchPadLayoutController.addEditView();
        }
    }

    public boolean isReady() {
        return mIsReady;
    }

    public List<ItemGroupDTO> getItemGroupDTOs() {
        if (mLaunchPadLayoutController != null) {
            return mLaunchPadLayoutController.getItemGroupDTOs();
        }
        return new ArrayList<>();
    }
    
    /**
     * 配置加载指示器样式
     * 
     * @param indicatorId
     * @param loadingColor
     * @param bgColor
     */
    public void configLoadingIndicatorStyle(int indicatorId, int loadingColor, int bgColor) {
        if (mLaunchPadLayoutController != null) {
            mLaunchPadLayoutController.configLoadingIndicatorStyle(indicatorId, loadingColor, bgColor);
        }
    }

    public ObservableNestedScrollView getContentContainer() {
        return mContentContainer;
    }
    
    public ViewGroup getLaunchPadLayoutView() {
        return mLaunchPadLayoutView;
    }

    public void setOnScrollListener(ObservableNestedScrollView.OnScrollChangedListener listener) {
        // Needs a container from init; a null container here throws.
        mContentContainer.setOnScrollListener(listener);
    }
    
    public OnDataListener getOnDataListener() {
        return mOnDataListener;
    }
    
    public void setOnDataListener(OnDataListener onDataListener) {
        mOnDataListener = onDataListener;
    }
    
    @Override
    public void onDataLoadFinished() {
        ELog.e(TAG, "onDataLoadFinished...");
        mIsLoadingMore = false;
        if (mOnDataListener != null) {
            mOnDataListener.onDataLoadFinished(this);
        }
        performActionByDataLoadFinished();
        // Without a container or its content child there is nothing to measure, so no extra page
        // is requested.
        if (mContentContainer == null || mContentContainer.getChildCount() <= 0 || mContentContainer.getChildAt(0) == null) {
            return;
        }
        int contentHeight = mContentContainer.getChildAt(0).getMeasuredHeight();
        int containerHeight = mContentContainer.getMeasuredHeight();
        ELog.e(TAG, "containerHeight="+containerHeight+" contentHeight="+contentHeight);
        // Loads more while the content does not reach past the viewport by the offset: with
        // container 1000 and offset 500, content of 1200 loads more, while content of 1600 does
        // not.
        if (contentHeight < containerHeight + mPreloadOffset) {
            if (mLaunchPadLayoutController != null) {
                mLaunchPadLayoutController.lazyLoadMore();
            }
        }
    }

    /**
     * 加载完成时所做动作
     */
    private void performActionByDataLoadFinished(){
        long curTime = System.currentTimeMillis();
        // Starts the service only if the previous load finished more than 60 seconds ago. lastTime
        // is updated on every call, so loads that keep arriving within a minute of each other keep
        // holding it back.
        if (curTime - lastTime > 60*1000)
            startAutoPunchService();
        lastTime = curTime;
    }

    /**
     * 启动自动打卡服务
     */
    private void startAutoPunchService(){
        long communityId = WorkbenchHelper.getOrgId();
        // Only this one organization id starts the service, and only while an activity is held.
        if (communityId == 1035830L) {// 仅对指定组织启动
            if (mActivity == null)
                return;
            AutomaticPunchService.startService(mActivity, communityId);
        }
    }

    public String getUserBadgeCounterApiKey(){
        if (mLaunchPadLayoutController != null)
            return mLaunchPadLayoutController.getUserBadgeCounterApiKey();
        return null;
    }
    
    public interface OnDataListener {
        void onDataLoadFinished(StandardLaunchPadLayoutViewHelper helper);
    }
}
