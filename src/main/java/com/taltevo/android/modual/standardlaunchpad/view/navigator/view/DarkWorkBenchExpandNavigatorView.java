/*
 * Variant of the dark workbench navigator that never collapses. It shows every app, including the
 * -10000 entry, and turns a click on that entry into navigation instead of a toggle. For a router
 * containing "all" or "more", it appends the layout, launchpad type, widget, app context, item
 * count, page type and group id as query parameters. It then asks the data listener for a remote
 * reload and forwards to the router.
 */
package com.taltevo.android.modual.standardlaunchpad.view.navigator.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnDataListener;
import com.taltevo.android.utils.UrlUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;

import java.util.HashMap;
import java.util.Map;

/**
 * 深色可展开导航栏 {@link DarkWorkBenchNavigatorView}
 */
public class DarkWorkBenchExpandNavigatorView extends DarkWorkBenchNavigatorView {

    public DarkWorkBenchExpandNavigatorView(Activity context, LayoutInflater inflater, int launchpadType, Long layoutId, ItemGroupDTO itemGroup, OnDataListener onDataListener) {
        super(context, inflater, launchpadType, layoutId, itemGroup, onDataListener);
    }

    @Override
    public void bindData() {
        // Unlike the parent's bindData, the -10000 entry stays in the list and is shown, and no
        // collapse count is applied.
        mShowApps.clear();
        if (mLaunchPadApps != null) {
            mShowApps.addAll(mLaunchPadApps);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClicked(View view, LaunchPadApp appItem) {
        if (appItem == null) {
            return;
        }
        Long moduleId = appItem.getModuleId();
        String router = appItem.getRouter();

        if (moduleId != null && moduleId.longValue() == -10000) {
            if (router != null) {
                Map<String, String> map = new HashMap<>();
                if (router.contains("all") || router.contains("more")) {
                    map.put("layoutId", mLayoutId == null ? "" : String.valueOf(mLayoutId));
                    map.put("launchpadType", String.valueOf(mLaunchpadType));
                    map.put("widget", mItemGroup == null ? "" : mItemGroup.getWidget());
                    String contextJson = GsonHelper.toJson(ContextHelper.getAppContext(mLaunchpadType));
                    map.put("context", contextJson);
                    // A missing config or item count is sent as 0, and a missing page type as -1.
                    int itemShowNum = mConfig != null && mConfig.getItemShowNum() != null ? mConfig.getItemShowNum() : 0;
                    map.put("itemShowNum", String.valueOf(itemShowNum));
                    map.put("pageType", String.valueOf(mPageType == null ? -1 : mPageType.intValue()));
                    long groupId = mItemGroup != null && mItemGroup.getGroupId() != null ? mItemGroup.getGroupId().longValue() : 0L;
                    map.put("groupId", String.valueOf(groupId));
                    // Only routes containing "all" also carry the serialized instance config; a
                    // route with just "more" gets the other parameters only.
                    if (router.contains("all")) {
                        String instanceConfig = mItemGroup != null ? GsonHelper.toJson(mItemGroup.getInstanceConfig()) : "";
                        map.put("instanceConfig", instanceConfig);
                    }
                }
                router = UrlUtils.appendParameters(router, map);
            }

            // The reload is requested before forwarding, on every -10000 click, whether or not it
            // had a router.
            if(mOnDataListener != null) {
                mOnDataListener.onRequestLoadRemote(1500000L);
            }
        }
        ELog.e(DefaultNavigatorView.class.getSimpleName(), router);
        // Ordinary items reach here with their router unchanged.
        ModuleDispatchingController.forward(mContext, appItem.getAccessControlType(), router);
    }
}
