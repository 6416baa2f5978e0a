/*
 * Shows a launchpad item group as a drag-and-drop grid that can fold down to a set number of
 * tiles, with one special item (module id -10000) acting as the expand/collapse toggle. bindData
 * takes the toggle out of mLaunchPadApps, then updateListView rebuilds mShowApps, the list the
 * adapter shows, from mLaunchPadApps using mExpand and mCollapseItemCount. Dropping a tile
 * reorders both lists and sends the new order to the server, and the REST callbacks report back to
 * mOnDataListener. getView must run before bindData, because updateListView uses the adapter
 * created there.
 */
package com.taltevo.android.modual.standardlaunchpad.view.navigator.view;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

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

public class ExpandableZuolinNavigatorView extends BaseNavigatorView implements OnNavigatorItemListener, DragAndDropGridView.DragAndDropListener, AdapterView.OnItemLongClickListener, RestCallback {

    private DragAndDropGridView mGridView;
    private ExpandableNavigatorViewAdapter mAdapter;
    private LaunchPadApp mExpandCollapseItem; //展开/收起的图标
    /**
     * Badge of the toggle item, forced to spot type in bindData; while collapsed its count is 1 if
     * any hidden app has a positive badge count, otherwise 0.
     */
    private ModuleBadge mExpandModuleBadge;

    /**
     * With Integer.MAX_VALUE no list size can exceed it, so nothing folds until getView reads
     * itemShowNum from the config.
     */
    private int mCollapseItemCount = Integer.MAX_VALUE; //默认不折叠
    /**
     * Handed to the adapter once in getView; updateListView clears and refills this same list,
     * then calls notifyDataSetChanged instead of calling setData again.
     */
    private List<LaunchPadApp> mShowApps = new ArrayList<>();
    private boolean mExpand = false; //默认不展开
    /**
     * Same object as mExpandCollapseItem after bindData; onRestComplete appends it so the listener
     * gets the toggle back with the reordered apps.
     */
    private LaunchPadApp mOriginExpandCollapseItem; //原始的图标
    private Vibrator mVibrator;

    public ExpandableZuolinNavigatorView(Activity activity, LayoutInflater inflater, int launchPadType, Long layoutId, ItemGroupDTO itemGroup, OnDataListener onDataListener) {
        super(activity, inflater, launchPadType, layoutId, itemGroup, onDataListener);
        mContentBackgroundColor = ContextCompat.getColor(mContext, android.R.color.transparent); //置透明
    }


    @Override
    public View getView(LinearLayout parent, ViewGroup viewGroup) {
        viewGroup.setPadding(0,0,0,0);

        // Used only for the 5 ms buzz on long click, which checks for null first.
        mVibrator = (Vibrator)mContext.getSystemService(Service.VIBRATOR_SERVICE);

        final View v = mInflater.inflate(R.layout.navigator_grid_expandable_zuolin, viewGroup, false);
        mGridView = (DragAndDropGridView)v.findViewById(R.id.grid_view);
        mGridView.setItemMargin(0);
        mGridView.setColCount(mColumnCount);

        mAdapter = new ExpandableNavigatorViewAdapter(mContext, mInflater);
        mAdapter.setOnNavigatorItemListener(this);
        mGridView.setAdapter(mAdapter);
        // mShowApps is still empty here; bindData fills it.
        mAdapter.setData(mShowApps);

        mGridView.setOnItemLongClickListener(this);
        mGridView.setDragAndDropListener(this);

        // The fold limit is read here, so it takes effect at the next bindData or toggle.
        if(mConfig != null && mConfig.getItemShowNum() != null){
            mCollapseItemCount = mConfig.getItemShowNum();
        }
        return v;
    }

    @Override
    public void bindData() {
        // Cleared so a toggle from an earlier bind does not linger when the new data has none.
        mExpandCollapseItem = null;
        mOriginExpandCollapseItem = null;

        if(mLaunchPadApps == null){
            mLaunchPadApps = new ArrayList<>();
        }

        // Only the first item with module id -10000 becomes the toggle; any later one stays in
        // mLaunchPadApps as an ordinary tile.
        for (LaunchPadApp data : mLaunchPadApps) {
            if (data != null && data.getModuleId() != null && data.getModuleId() == -10000L){
                mExpandCollapseItem = data;
                break;
            }
        }

        if(mExpandCollapseItem != null) {
            mOriginExpandCollapseItem = mExpandCollapseItem;
            mExpandModuleBadge = mExpandCollapseItem.getModuleBadge();
            if(mExpandModuleBadge == null){
                mExpandModuleBadge = new ModuleBadge();
                mExpandCollapseItem.setModuleBadge(mExpandModuleBadge);
            }
            mExpandModuleBadge.setBadgeType(BadgeType.SPOT_TYPE.getCode());
            // After removal mLaunchPadApps holds only real apps, so the server order sent in
            // updateUserLaunchPadApps never includes the toggle.
            mLaunchPadApps.remove(mExpandCollapseItem);
        }

        // Reuses the current mExpand, so a rebind keeps the grid expanded or collapsed as it was.
        updateListView(mExpand);
    }

    @Override
    public boolean isDataEmpty() {
        return mAdapter == null || mAdapter.getCount() == 0;
    }


    /**
     * Rebuilds mShowApps from mLaunchPadApps for the given state and records that state in
     * mExpand, even if it then returns early.
     */
    private void updateListView(boolean isExpand) {
        mExpand = isExpand;

        if(mLaunchPadApps == null){
            //没有得到服务的数据
            return;
        }
        mShowApps.clear();

        if (isExpand) {  //当前展开的状态
            mShowApps.addAll(mLaunchPadApps);

            // Expanded, the toggle appears only when apps exceed the limit: with a limit of 8 and
            // 12 apps, all 12 show plus the collapse toggle, 13 tiles in all.
            if (mShowApps.size() > mCollapseItemCount) { //总数大于折叠个数
                if (mExpandCollapseItem != null) {
                    //显示收起图标
                    mExpandCollapseItem.setName(TaltevoApp.getContext().getString(R.string.collapse));
                    mExpandCollapseItem.setIconResId(R.drawable.workplatform_icon_more_fold_btn);
                    mExpandCollapseItem.setIconUrl("");

                    mShowApps.add(mExpandCollapseItem);
                    // Every app is visible when expanded, so the toggle carries no badge.
                    mExpandModuleBadge.setCountNum(0);
                }
            }
        } else { //当前折叠的状态
            //总数大于折叠个数
            if (mLaunchPadApps.size() > mCollapseItemCount) {
                // Takes limit minus one apps so the toggle fills the last slot: limit 8 and 12
                // apps gives apps 0 to 6 plus the toggle, 8 tiles.
                mShowApps.addAll(mLaunchPadApps.subList(0, mCollapseItemCount - 1));
                if (mExpandCollapseItem != null) {
                    //显示全部图标
                    mExpandCollapseItem.setName(TaltevoApp.getContext().getString(R.string.more));
                    mExpandCollapseItem.setIconResId(R.drawable.workplatform_icon_more_unfold_btn);
                    mExpandCollapseItem.setIconUrl("");

                    mShowApps.add(mExpandCollapseItem);

                    mExpandModuleBadge.setCountNum(0);
                    // Scans only the hidden apps, from index limit-1 on (7 to 11 in the example),
                    // and stops at the first positive badge count.
                    for (int i = mCollapseItemCount - 1; i < mLaunchPadApps.size(); i++) {
                        LaunchPadApp data = mLaunchPadApps.get(i);
                        if (data != null && data.getModuleBadge() != null && data.getModuleBadge().getCountNum() != null && data.getModuleBadge().getCountNum() > 0) {
                            mExpandModuleBadge.setCountNum(1);
                            break;
                        }
                    }
                }

            } else {
                // When apps fit within the limit, all are shown and no toggle is added in either
                // state.
                mShowApps.addAll(mLaunchPadApps);
            }
        }

        mAdapter.notifyDataSetChanged();
    }



    //同步服务器，保存顺序
    private void updateUserLaunchPadApps(){
        // Sends the item ids of mLaunchPadApps in their current order for this group; this view is
        // the callback, so the result arrives in onRestComplete or onRestError.
        UpdateUserAppsCommand cmd = new UpdateUserAppsCommand();
        cmd.setContext(ContextHelper.getAppContext(mLaunchpadType));
        cmd.setGroupId(mItemGroup.getGroupId());
        cmd.setItemIds(LaunchpadUtils.getAppItemIds(mLaunchPadApps));

        UpdateUserAppsRequest request = new UpdateUserAppsRequest(mContext, cmd);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public void updateAppearanceStyle(int style) {

    }

    @Override
    public void onItemClicked(View view, LaunchPadApp data) {
        if(data == null)
            return;

        // The toggle flips mExpand and rebuilds the grid; any other app is opened through
        // ModuleDispatchingController with its access control type and router.
        if (data.getModuleId() != null && data.getModuleId() == -10000L) {
            updateListView(!mExpand);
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

    @Override
    public void onDragItem(int position) {

    }

    @Override
    public void onDraggingItem(int deltaX, int deltaY) {

    }

    @Override
    public void onDropItem(int fromIndex, int toIndex) {
        // Posted before the index check, so a drop back onto the same place still sends it.
        EventBus.getDefault().post(new ConfigLaunchPadRefreshEvent(mLayoutId, true));
        if (fromIndex != toIndex) {
            // remove returns the moved item, which is then inserted at toIndex: moving 2 to 5
            // shifts items 3 to 5 one place left.
            mShowApps.add(toIndex, mShowApps.remove(fromIndex));
            mAdapter.notifyDataSetChanged();

            // The same move is applied to mLaunchPadApps, because the visible apps are its first
            // elements in the same order.
            mLaunchPadApps.add(toIndex, mLaunchPadApps.remove(fromIndex));

            //通知服务器性启动板总顺序。
            updateUserLaunchPadApps();
        }
    }

    @Override
    public boolean isDragAndDropEnabled(int position) {
        // Only the toggle item is kept from dragging; null items and items without a module id can
        // be dragged.
        LaunchPadApp it = mAdapter.getItem(position);
        if (it == null || it.getModuleId() == null ||it.getModuleId() != -10000L) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (mVibrator != null) {
            mVibrator.vibrate(5);
        }

        EventBus.getDefault().post(new ConfigLaunchPadRefreshEvent(mLayoutId, false));

        mGridView.startDragAndDrop();
        return true;
    }

    @Override
    public void onDragNotTriggered() {
        // Posts the same true event that onDropItem posts, so a long click that never becomes a
        // drag still ends with it.
        EventBus.getDefault().post(new ConfigLaunchPadRefreshEvent(mLayoutId, true));
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

        if(mOnDataListener != null){
            // Copies mLaunchPadApps and appends the original toggle at the end, so the listener
            // gets the full item set.
            List<LaunchPadApp> list = new ArrayList<>(mLaunchPadApps);
            if(mOriginExpandCollapseItem != null){
                list.add(mOriginExpandCollapseItem);
            }
            mOnDataListener.onDataUpdate(list);
        }

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {

        if(mOnDataListener != null){
            // On failure the listener is asked to load its cached data instead.
            mOnDataListener.onRequestLoadCache();
        }

        return false;
    }
}
