/*
 * Shows a launchpad item group as a grid that collapses to a fixed number of cells, with one
 * marker entry toggling between "More" and "Collapse". bindData pulls that marker (module id
 * -10000) out of mLaunchPadApps, then updateListView rebuilds mShowApps, the list the adapter
 * displays, from the apps plus the marker where needed. Taps on the marker flip mExpand. Drops
 * reorder both lists and push the new order to the server, and the reply is reported through the
 * RestCallback methods with the marker added back at the end.
 */
package com.taltevo.android.modual.standardlaunchpad.view.navigator.view;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.modual.launchpad.navigator.DragAndDropGridView;
import com.taltevo.android.modual.standardlaunchpad.LaunchpadUtils;
import com.taltevo.android.modual.standardlaunchpad.events.ConfigLaunchPadRefreshEvent;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.adapter.ExpandableNavigatorViewAdapter;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnDataListener;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnNavigatorItemListener;
import com.taltevo.android.rest.launchpad.UpdateUserAppsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.message.rest.messaging.BadgeType;
import com.taltevo.message.rest.messaging.ModuleBadge;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.UpdateUserAppsCommand;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 宫格可展开
 */
public class ExpandableNavigatorView extends BaseNavigatorView implements OnNavigatorItemListener
        , DragAndDropGridView.DragAndDropListener, AdapterView.OnItemLongClickListener, RestCallback {
    /**
     * The number of cells shown when collapsed. It stays Integer.MAX_VALUE without an itemShowNum
     * config, so the list never counts as overflowing.
     */
    private int mCollapseItemCount = Integer.MAX_VALUE;
    private DragAndDropGridView mGridView;
    private ExpandableNavigatorViewAdapter mAdapter;
    private Vibrator mVibrator;
    /**
     * One app object serves as both "More" and "Collapse"; its name and icon are rewritten on
     * every rebuild.
     */
    private LaunchPadApp mExpandCollapseItem;
    /**
     * Holds the same marker object for the list reported to the listener after a server update.
     */
    private LaunchPadApp mOriginExpandCollapseItem;
    /**
     * The adapter holds this instance from getView onward, so it is cleared and refilled rather
     * than replaced.
     */
    private List<LaunchPadApp> mShowApps = new ArrayList<>();
    private boolean mExpand = false;
    /**
     * The marker's badge, created if absent and forced to spot type; updateListView sets its count
     * to 1 or 0.
     */
    private ModuleBadge mExpandModuleBadge;

    public ExpandableNavigatorView(Activity activity, LayoutInflater inflater, int launchpadType, Long layoutId, ItemGroupDTO itemGroup, OnDataListener onDataListener) {
        super(activity, inflater, launchpadType, layoutId, itemGroup, onDataListener);
    }

    @Override
    public View getView(LinearLayout rootView, ViewGroup container) {
        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

        mGridView = (DragAndDropGridView) mInflater.inflate(R.layout.navigator_grid_default, container, false);
        mGridView.setItemMargin(0);
        mGridView.setColCount(mColumnCount);
        mAdapter = new ExpandableNavigatorViewAdapter(mContext, mInflater);
        mAdapter.setOnNavigatorItemListener(this);
        mGridView.setAdapter(mAdapter);
        // The adapter is bound to the still-empty mShowApps; bindData fills it later.
        mAdapter.setData(mShowApps);
        // Long press and drag are attached for every user here, with no login check.
        mGridView.setOnItemLongClickListener(this);
        mGridView.setDragAndDropListener(this);

        if (mConfig != null && mConfig.getItemShowNum() != null) {
            mCollapseItemCount = mConfig.getItemShowNum();
        }
        return mGridView;
    }

    @Override
    public boolean isDataEmpty() {
        return mAdapter == null || mAdapter.getCount() == 0;
    }

    @Override
    protected void bindData() {
        // Reset so that a rebind without a marker does not keep a stale one.
        mExpandCollapseItem = null;
        mOriginExpandCollapseItem = null;
        if (mLaunchPadApps == null) {
            mLaunchPadApps = new ArrayList<>();
        }
        // 获取到“更多”模块
        for (LaunchPadApp app : mLaunchPadApps) {
            // Only the first marker entry is taken; any later duplicates stay in the list.
            if (app != null && app.getModuleId() != null && app.getModuleId() == -10000L) {
                mExpandCollapseItem = app;
                break;
            }
        }
        if (mExpandCollapseItem != null) {
            mOriginExpandCollapseItem = mExpandCollapseItem;
            mExpandModuleBadge = mExpandCollapseItem.getModuleBadge();
            if (mExpandModuleBadge == null) {
                mExpandModuleBadge = new ModuleBadge();
                mExpandCollapseItem.setModuleBadge(mExpandModuleBadge);
            }
            mExpandModuleBadge.setBadgeType(BadgeType.SPOT_TYPE.getCode());
            // Removing the marker leaves only real apps in mLaunchPadApps, so the id list sent to
            // the server excludes it.
            mLaunchPadApps.remove(mExpandCollapseItem);
        }
        // The current expand state carries over across rebinds.
        updateListView(mExpand);
    }

    private void updateListView(boolean expand) {
        mExpand = expand;
        if (mLaunchPadApps == null) {
            return;
        }
        mShowApps.clear();
        // When expanded, all apps are shown, plus "Collapse" only when they exceed the limit. With
        // a limit of 8, 12 apps show all 12 then Collapse, while 8 apps show no toggle.
        if (mExpand) {
            mShowApps.addAll(mLaunchPadApps);
            // 添加“收起”模块
            if (mShowApps.size() > mCollapseItemCount) {
                if (mExpandCollapseItem != null) {
                    mExpandCollapseItem.setName(TaltevoApp.getContext().getString(R.string.collapse));
                    mExpandCollapseItem.setIconResId(R.drawable.workplatform_icon_more_fold_btn);
                    mExpandCollapseItem.setIconUrl("");
                    mShowApps.add(mExpandCollapseItem);
                    mExpandModuleBadge.setCountNum(0);
                }
            }
        } else {
            if (mLaunchPadApps.size() > mCollapseItemCount) {
                // A collapsed overflow shows the first limit−1 apps and then More, so the total
                // equals the limit. With a limit of 8 and 12 apps, indices 0–6 appear plus More;
                // if there is no marker, only 7 apps appear.
                mShowApps.addAll(mLaunchPadApps.subList(0, mCollapseItemCount - 1));
                if (mExpandCollapseItem != null) {
                    mExpandCollapseItem.setName(TaltevoApp.getContext().getString(R.string.more));
                    mExpandCollapseItem.setIconResId(R.drawable.workplatform_icon_more_unfold_btn);
                    mExpandCollapseItem.setIconUrl("");
                    mShowApps.add(mExpandCollapseItem);
                    mExpandModuleBadge.setCountNum(0);
                    // “更多”区域，若有一个应用有徽标，则在更多上显示圆点
                    for (int i = mCollapseItemCount - 1; i < mLaunchPadApps.size(); i++) {
                        LaunchPadApp app = mLaunchPadApps.get(i);
                        if (app != null && app.getModuleBadge() != null && app.getModuleBadge().getCountNum() != null && app.getModuleBadge().getCountNum() > 0) {
                            mExpandModuleBadge.setCountNum(1);
                            break;
                        }
                    }
                }
            } else {
                mShowApps.addAll(mLaunchPadApps);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void updateUserLaunchPadApps() {
        UpdateUserAppsCommand cmd = new UpdateUserAppsCommand();
        cmd.setContext(ContextHelper.getAppContext(mLaunchpadType));
        cmd.setGroupId(mItemGroup.getGroupId());
        cmd.setItemIds(LaunchpadUtils.getAppItemIds(mLaunchPadApps));

        UpdateUserAppsRequest request = new UpdateUserAppsRequest(mContext, cmd);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public void onItemAdd(View view, LaunchPadApp app) {

    }

    @Override
    public void onItemDelete(View view, LaunchPadApp app) {

    }

    @Override
    public void onItemClicked(View view, final LaunchPadApp app) {
        if (app == null) return;
        // The marker toggles the expand state and rebuilds the list. Other apps are dispatched
        // with their router unchanged.
        if (app.getModuleId() != null && app.getModuleId() == -10000L) {
            // “收起”和“更多”模块
            updateListView(!mExpand);
        } else {
            // （除“收起”和“更多”模块以外其他模块点击事件）
            ModuleDispatchingController.forward(mContext, app.getAccessControlType(), app.getRouter());
        }
    }

    @Override
    public void onItemLongClicked(View view, LaunchPadApp app) {

    }

    @Override
    public void onDragNotTriggered() {
        EventBus.getDefault().post(new ConfigLaunchPadRefreshEvent(mLayoutId, true));
    }

    @Override
    public boolean isDragAndDropEnabled(int position) {
        // The item is looked up through the adapter, i.e. in the shown list, so the toggle cell
        // cannot be dragged.
        LaunchPadApp app = mAdapter.getItem(position);
        // 不是“收起”或“更多”模块
        return app == null || app.getModuleId() == null || app.getModuleId() != -10000L;
    }

    @Override
    public void onDropItem(int positionA, int positionB) {
        EventBus.getDefault().post(new ConfigLaunchPadRefreshEvent(mLayoutId, true));
        if (positionA != positionB) {
            // The positions are cells of the shown grid. The same indices are then applied to
            // mLaunchPadApps before the order is sent.
            mShowApps.add(positionB, mShowApps.remove(positionA));
            mAdapter.notifyDataSetChanged();
            mLaunchPadApps.add(positionB, mLaunchPadApps.remove(positionA));
            updateUserLaunchPadApps();
        }
    }

    @Override
    public void onDragItem(int startPostion) {
    }

    @Override
    public void onDraggingItem(int positionA, int positionB) {
    }

    @Override
    public void updateAppearanceStyle(int appearanceStyle) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (mVibrator != null) {
            mVibrator.vibrate(5);
        }
        // Every long press starts a drag directly; this view has no edit mode.
        EventBus.getDefault().post(new ConfigLaunchPadRefreshEvent(mLayoutId, false));
        mGridView.startDragAndDrop();
        return true;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (mOnDataListener != null) {
            // The listener gets a copy of the apps with the original marker appended at the end,
            // even though it was removed locally.
            List<LaunchPadApp> filterList = new ArrayList<>(mLaunchPadApps);
            if (mOriginExpandCollapseItem != null) {
                filterList.add(mOriginExpandCollapseItem);
            }
            mOnDataListener.onDataUpdate(filterList);
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        if (mOnDataListener != null) {
            // On failure, the listener is asked to load cached data instead of receiving the local
            // list.
            mOnDataListener.onRequestLoadCache();
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

    }
}
