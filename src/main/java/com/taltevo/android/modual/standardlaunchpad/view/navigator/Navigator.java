/*
 * Shows a launchpad group of apps through a navigator view whose class is picked from the group's
 * style. bindView builds that view by reflection with a fixed constructor signature, shows cached
 * apps, then fetches the group's apps from the server; each response rebuilds the held list and
 * rebinds the view. In tab style the apps are taken from categories, each tagged with its category
 * index; otherwise from the response's flat list. The inner view calls back through
 * mOnDataListener to write apps to the cache, reload the cache, or reload remotely when the last
 * success is older than a given interval. Numeric codes passed to updateStatus follow the bind,
 * load and failure paths below.
 */
package com.taltevo.android.modual.standardlaunchpad.view.navigator;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.taltevo.android.R;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.cache.LaunchPadAppCategoryCache;
import com.taltevo.android.cache.LaunchPadAppsCache;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.modual.standardlaunchpad.view.LaunchPadBaseView;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnDataListener;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.view.BaseNavigatorView;
import com.taltevo.android.modual.standardlaunchpad.view.title.LaunchPadTitleViewController;
import com.taltevo.android.rest.launchpadbase.ListAllAppsRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.LaunchPadCategoryDTO;
import com.taltevo.rest.launchpad.ListAllAppsCommand;
import com.taltevo.rest.launchpad.ListAllAppsResponse;
import com.taltevo.rest.launchpad.ListAllAppsRestResponse;
import com.taltevo.rest.launchpad.Style;
import com.taltevo.rest.launchpadbase.AppDTO;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class Navigator extends LaunchPadBaseView implements RestCallback, LaunchPadTitleViewController.OnClickListener {
    /**
     * Copied from the item group in parseArguments; every list request carries it, so
     * parseArguments must run before any load.
     */
    private Long mGroupId;
    /**
     * Changed only in updateListViewData; onGetAppsFailed reads it to decide whether anything is
     * held.
     */
    private List<LaunchPadApp> mLaunchPadApps = new ArrayList<>();
    /**
     * The one request in flight; loadFromRemote cancels it before sending the next.
     */
    private GsonRequest mReqeust;
    private BaseNavigatorView mNavigatorView;
    /**
     * Stamped on each successful response and 0 before the first one; onRequestLoadRemote compares
     * it against its interval.
     */
    private long mLastRequestSuccessTime;

    public Navigator(FragmentActivity mContext, LayoutInflater mInflater, Handler handler, RequestHandler requestHandler) {
        super(mContext, mInflater, handler, requestHandler);
    }

    @Override
    public View newView() {
        mView = mLayoutInflater.inflate(R.layout.navigator_view, null);
        return mView;
    }


    @Override
    public void bindView() {
        // Code 1 is set before the view is built; later paths replace it with 2, 3 or 4.
        updateStatus(1);
        parseArguments();
        configView();
        // A null or unknown style yields the default view class.
        Class<? extends BaseNavigatorView> viewClass = ViewStyleMapping.getInstance().getViewClassByStyle(mItemGroup.getStyle());
        try {
            // Every mapped view class must declare exactly this constructor; a missing one throws
            // NoSuchMethodException, caught below, which sets code 3 and skips loading.
            Constructor<? extends BaseNavigatorView> constructor = viewClass.getDeclaredConstructor(Activity.class,
                    LayoutInflater.class, int.class, Long.class, ItemGroupDTO.class, OnDataListener.class);
            // mLaunchPadType fills the int parameter and mLayoutId the Long parameter, matching
            // the signature above.
            mNavigatorView = constructor.newInstance(mContext, mLayoutInflater, mLaunchPadType, mLayoutId, mItemGroup, mOnDataListener);
            mNavigatorView.setPageType(mPageType);
            // A background color supplied by the inner view overrides the container's.
            if (mNavigatorView.getContentBackgroundColor() != null) {
                setContentBackgroundColor(mNavigatorView.getContentBackgroundColor());
            }
            // When newView() has not run the inner view is not attached, but loading still goes
            // ahead.
            if (mView != null) {
                ((LinearLayout) mView).addView(mNavigatorView.getView(mContentLayout, (LinearLayout) mView));
                mNavigatorView.updateAppearanceStyle(mAppearanceStyle);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onException();
            return;
        }
        // true: after the cache is shown, a remote fetch follows.
        loadFromCacheThenRemote(true);
    }

    @Override
    public void onViewMoreClicked() {

    }

    @Override
    public void onDestroy() {
        if (mNavigatorView != null) {
            // Releases the inner view before the base class cleans up.
            mNavigatorView.onDestory();
        }
        super.onDestroy();
    }

    @Override
    public void updateData() {
        // No inner view means bindView failed, so only code 3 is set and nothing is fetched.
        if (mNavigatorView != null) {
            loadFromRemote();
        } else {
            updateStatus(3);
        }
    }

    @Override
    public void onAppearanceStyleUpdate() {
        if (mNavigatorView != null) {
            mNavigatorView.updateAppearanceStyle(mAppearanceStyle);
        }
    }

    @Override
    public void cancelUpdateData() {
        super.cancelUpdateData();
    }

    private void parseArguments() {
        mGroupId = mItemGroup.getGroupId();
    }

    public void configView() {
        configAndShowTitleView(this);
    }


    private void onException() {
        updateStatus(3);
    }

    /**
     * Callbacks from the inner view; each one uses the same cache key as the loads here.
     */
    private OnDataListener mOnDataListener = new OnDataListener() {
        @Override
        public void onDataUpdate(final List<LaunchPadApp> apps) {

            // The cache write runs off the main thread.
            ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(this) {
                @Override
                protected Object doInBackground(Object o, Object... objects) {
                    if (apps != null) {
                        List<AppDTO> appDtos = new ArrayList<>();
                        for (LaunchPadApp launchPadApp : apps) {
                            // Null entries and entries without an AppDTO are skipped rather than
                            // cached.
                            if (launchPadApp != null && launchPadApp.getAppDTO() != null)
                                appDtos.add(launchPadApp.getAppDTO());
                        }
                        // The key comes from a fresh request so it matches the key
                        // loadFromCacheThenRemote reads.
                        LaunchPadAppsCache.update(mContext, getRequest().getCustomCacheKey(), appDtos);
                    }
                    return null;
                }
            });

        }

        @Override
        public void onRequestLoadCache() {
            // false: cache only, and since no fetch follows, an empty cache may set code 4.
            loadFromCacheThenRemote(false);
        }

        @Override
        public void onRequestLoadRemote(long downTime) {
            long now = System.currentTimeMillis();
            // Example: with downTime 60000 ms, a last success 30 s ago skips the fetch, and 90 s
            // ago sends it.
            if ((now - mLastRequestSuccessTime) > downTime) {
                loadFromRemote();
            }
        }
    };

    private void loadFromCacheThenRemote(final boolean loadRemote) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Categories are read even outside tab style and handed to bindData with the apps.
                final List<LaunchPadCategoryDTO> categoryDTOS = LaunchPadAppCategoryCache.getAppCategories(mContext, getRequest().getCustomCacheKey());
                final List<LaunchPadApp> launchPadApps;
                if (isTabStyle()) {
                    launchPadApps = getCategoryApps(categoryDTOS);
                } else {
                    launchPadApps = LaunchPadAppsCache.get(mContext, getRequest().getCustomCacheKey());
                }
                // Cache reads run on this worker thread; binding happens on mHandler's thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // showEmpty is off when a fetch follows, so an empty cache does not show
                        // code 4 before the server answers.
                        updateListViewData(launchPadApps, categoryDTOS, !loadRemote);
                        if (loadRemote) {
                            loadFromRemote();
                        }
                    }
                });

            }
        };

        new Thread(runnable).start();
    }

    /**
     * Synchronized and cancelling the previous request, so only the newest request stays in
     * flight.
     */
    private synchronized void loadFromRemote() {
        if (mReqeust != null) {
            mRequestHandler.cancel(mReqeust);
            mReqeust = null;
        }
        mReqeust = getRequest().call();
        mRequestHandler.call(mReqeust);
    }

    private ListAllAppsRequest getRequest() {
        ListAllAppsCommand cmd = new ListAllAppsCommand();
        cmd.setGroupId(mGroupId);
        cmd.setContext(ContextHelper.getAppContext(mLaunchPadType));
        ListAllAppsRequest request = new ListAllAppsRequest(mContext, cmd);
        request.setRestCallback(this);
        return request;
    }

    private List<LaunchPadApp> getCategoryApps(List<LaunchPadCategoryDTO> categoryDTOS) {
        List<LaunchPadApp> launchPadApps = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(categoryDTOS)) {
            // The id is the category's position in the list, counting categories without apps:
            // categories A (2 apps), B (none), C (1 app) give ids 0, 0 and 2.
            int categoryId = 0;
            for (LaunchPadCategoryDTO categoryDTO : categoryDTOS) {
                if (CollectionUtils.isNotEmpty(categoryDTO.getAppDtos())) {
                    for (AppDTO appDTO : categoryDTO.getAppDtos()) {
                        LaunchPadApp launchPadApp = LaunchPadApp.wrap(appDTO);
                        launchPadApp.setCategoryId(categoryId);
                        launchPadApp.setCategoryName(categoryDTO.getName());
                        launchPadApp.setCategoryIconUrl(categoryDTO.getIconUrl());
                        launchPadApps.add(launchPadApp);
                    }
                }
                categoryId ++;
            }
        }
        return launchPadApps;
    }

    // showEmpty: whether an empty result may be shown as the empty status
    private synchronized void updateListViewData(List<LaunchPadApp> launchPadApps, List<LaunchPadCategoryDTO> categories, boolean showEmpty) {
        // Cleared first, so null input leaves nothing held and a later failure can then set code
        // 3.
        mLaunchPadApps.clear();
        if (launchPadApps != null) {
            mLaunchPadApps.addAll(launchPadApps);
        }
        if (CollectionUtils.isNotEmpty(mLaunchPadApps)) {
            // With apps held the view is rebound; code 4 only if showEmpty is set and the view
            // itself reports no data, otherwise code 2.
            mNavigatorView.bindData(mLaunchPadApps, categories);
            updateStatus(showEmpty && mNavigatorView.isDataEmpty() ? 4 : 2);
        } else if (showEmpty) {
            updateStatus(4);
        }
    }

    private void onGetAppsFailed() {
        // A failure while apps are held leaves the cached apps and status as they are.
        if (CollectionUtils.isEmpty(mLaunchPadApps)) {
            updateStatus(3);
        }
    }

    private boolean isTabStyle() {
        // Only the TAB style code selects the category path; a null group or style falls back to
        // the flat list.
        return mItemGroup != null && mItemGroup.getStyle() != null
                && mItemGroup.getStyle().equals(Style.TAB.getCode());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // bindView failed, so the response is dropped without stamping the success time.
        if(mNavigatorView == null) {
            return true;
        }
        mLastRequestSuccessTime = System.currentTimeMillis();
        ListAllAppsResponse listAllAppsResponse = ((ListAllAppsRestResponse) response).getResponse();
        // A null response gives null categories and wraps null as the flat list, then goes through
        // updateListViewData like any other result.
        List<LaunchPadCategoryDTO> categoryDTOS = listAllAppsResponse == null ? null : listAllAppsResponse.getCategoryDtos();
        List<LaunchPadApp> launchPadApps;
        if (isTabStyle()) {
            launchPadApps = getCategoryApps(categoryDTOS);
        } else {
            launchPadApps = LaunchPadApp.wrap(listAllAppsResponse == null ? null : listAllAppsResponse.getDefaultDtos());
        }
        // Server results may show code 4, since no further load follows.
        updateListViewData(launchPadApps, categoryDTOS, true);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        onGetAppsFailed();
        ELog.logToFile(Navigator.class.getSimpleName(), request.getApi() + " error:" + errorCode + "\nerrDesc:" + errorDescription, null);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // QUIT is handled like an error; other states are ignored.
        switch (state) {
            case QUIT:
                onGetAppsFailed();
                ELog.logToFile(Navigator.class.getSimpleName(), request.getApi() + " request quit!!!", null);
                break;
        }
    }
}
