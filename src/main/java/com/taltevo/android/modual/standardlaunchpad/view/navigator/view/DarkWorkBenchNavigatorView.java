/*
 * Renders launchpad apps in a dark card holding a drag-and-drop grid, with an optional
 * expand/collapse entry (module id -10000) that folds the grid down to the configured item count.
 * getView has to run before data is bound, because it creates the adapter that updateListView
 * notifies and it reads the collapse count. bindData pulls the toggle out of mLaunchPadApps, then
 * updateListView rebuilds mShowApps, the list given to the adapter, from mLaunchPadApps plus the
 * toggle. A long press starts a drag, and a drop reorders both lists and sends the new order to
 * the server. On success, the list with the toggle appended goes to the data listener; on error,
 * the listener reloads from cache.
 */
package com.taltevo.android.modual.standardlaunchpad.view.navigator.view;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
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
import com.taltevo.android.utils.DensityUtils;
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
 * 深色样式导航栏 {@link DefaultNavigatorView}
 */
public class DarkWorkBenchNavigatorView extends BaseNavigatorView implements OnNavigatorItemListener, DragAndDropGridView.DragAndDropListener, AdapterView.OnItemLongClickListener, RestCallback {
    protected View mRoot;
    protected CardView mCardView;
    protected DragAndDropGridView mGridView;
    /**
     * Stays at MAX_VALUE unless getView finds itemShowNum in the config, in which case the grid
     * never collapses.
     */
    protected int mCollapseItemCount = Integer.MAX_VALUE;
    protected ExpandableNavigatorViewAdapter mAdapter;
    /**
     * The items actually shown, handed to the adapter in getView; updateListView refills it in
     * place and onDropItem reorders it.
     */
    protected List<LaunchPadApp> mShowApps = new ArrayList<>();
    /**
     * The toggle's badge, forced to spot type; while collapsed its count is 1 if a hidden app has
     * a positive count, otherwise 0.
     */
    protected ModuleBadge mExpandModuleBadge;
    protected boolean mExpand = false;
    protected LaunchPadApp mExpandCollapseItem;
    /**
     * The same object as mExpandCollapseItem after bindData; used to append the toggle back when a
     * saved order is reported.
     */
    protected LaunchPadApp mOriginExpandCollapseItem;
    /**
     * When false, the expanded view leaves out the collapse entry; the collapsed view does not
     * check it.
     */
    protected boolean mExpandCollapseEanble = true;
    protected Vibrator mVibrator;

    public DarkWorkBenchNavigatorView(Activity context, LayoutInflater inflater, int launchpadType, Long layoutId, ItemGroupDTO itemGroup, OnDataListener onDataListener) {
        super(context, inflater, launchpadType, layoutId, itemGroup, onDataListener);
        mContentBackgroundColor = ContextCompat.getColor(mContext, android.R.color.transparent);
    }

    @Override
    public View getView(LinearLayout parentLayout, ViewGroup separatorLayout) {
        separatorLayout.setPadding(0, 0, 0, 0);
        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

        // Inflated with attachToRoot false, so the caller has to add the returned root to a
        // parent.
        mRoot = mInflater.inflate(R.layout.navigator_grid_dark_workbench, separatorLayout, false);
        mCardView = mRoot.findViewById(R.id.cardview);
        mCardView.setElevation(0);
        mGridView = mRoot.findViewById(R.id.grid_view);
        mGridView.setItemMargin(0);
        mGridView.setColCount(mColumnCount);
        mAdapter = new ExpandableNavigatorViewAdapter(mContext, mInflater);
        mAdapter.setItemBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        mAdapter.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        mAdapter.setTextTruncateAt(TextUtils.TruncateAt.END);
        mAdapter.setOnNavigatorItemListener(this);
        mGridView.setAdapter(mAdapter);
        mAdapter.setData(mShowApps);
        mGridView.setOnItemLongClickListener(this);
        mGridView.setDragAndDropListener(this);

        if (mConfig != null && mConfig.getItemShowNum() != null) {
            mCollapseItemCount = mConfig.getItemShowNum();
        }
        return mRoot;
    }

    @Override
    public boolean isDataEmpty() {
        return mAdapter == null || mAdapter.getCount() == 0;
    }

    @Override
    public void bindData() {
        // Both references are cleared so that a list without a -10000 entry leaves no toggle from
        // an earlier bind.
        mExpandCollapseItem = null;
        mOriginExpandCollapseItem = null;
        if (mLaunchPadApps == null) {
            mLaunchPadApps = new ArrayList<>();
        }

        for (LaunchPadApp item : mLaunchPadApps) {
            if (item != null && item.getModuleId() != null && item.getModuleId().longValue() == -10000) {
                mExpandCollapseItem = item;
                break;
            }
        }

        // The toggle is taken out of mLaunchPadApps so it is neither counted against the collapse
        // limit nor reordered; updateListView appends it at the end instead.
        if (mExpandCollapseItem != null) {
            mOriginExpandCollapseItem = mExpandCollapseItem;
            mExpandModuleBadge = mExpandCollapseItem.getModuleBadge();
            if (mExpandModuleBadge == null) {
                // A missing badge is created and attached so that updateListView can always set
                // its count.
                mExpandModuleBadge = new ModuleBadge();
                mExpandCollapseItem.setModuleBadge(mExpandModuleBadge);
            }
            mExpandModuleBadge.setBadgeType(BadgeType.SPOT_TYPE.getCode());
            mLaunchPadApps.remove(mExpandCollapseItem);
        }

        // Keeps the current expanded or collapsed state across rebinds.
        updateListView(mExpand);
    }

    @Override
    public void updateAppearanceStyle(int appearanceStyle) {
        // The light style (1) gets a white card with dark text and slight elevation; any other
        // style keeps the dark card with white text.
        switch (appearanceStyle) {
            case 1:
                mAdapter.setTextColor(ContextCompat.getColor(mContext, R.color.sdk_color_black_light));
                mCardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                mCardView.setElevation(DensityUtils.dp2px(mContext, 0.5f));
                break;
            default:
                mAdapter.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                mCardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.sdk_color_148));
                mCardView.setElevation(0);
                break;
        }
    }

    public void updateListView(boolean expand) {
        this.mExpand = expand;

        if (mLaunchPadApps == null) {
            return;
        }

        mShowApps.clear();
        if (expand) {
            mShowApps.addAll(mLaunchPadApps);

            // Expanded with more apps than the collapse count: the toggle is shown last, labelled
            // collapse, with a zero badge; with fewer apps no toggle appears.
            if (mExpandCollapseEanble && mShowApps.size() > mCollapseItemCount) {
                if (mExpandCollapseItem != null) {
                    mExpandCollapseItem.setName(TaltevoApp.getContext().getString(R.string.collapse));
                    mExpandCollapseItem.setIconResId(R.drawable.workplatform_icon_fold_icon);
                    mExpandCollapseItem.setIconUrl("");
                    mShowApps.add(mExpandCollapseItem);
                    mExpandModuleBadge.setCountNum(0);
                }
            }
        } else {
            // Collapsed example: with a collapse count of 8 and 10 apps, apps 0 to 6 are shown
            // plus the toggle, filling 8 slots; with 8 or fewer apps, all are shown and the toggle
            // is left out.
            if (mLaunchPadApps.size() > mCollapseItemCount) {
                mShowApps.addAll(mLaunchPadApps.subList(0, mCollapseItemCount - 1));
                if (mExpandCollapseItem != null) {
                    mExpandCollapseItem.setName(TaltevoApp.getContext().getString(R.string.expand));
                    mExpandCollapseItem.setIconResId(R.drawable.workplatform_icon_unfold_icon);
                    mExpandCollapseItem.setIconUrl("");
                    mShowApps.add(mExpandCollapseItem);
                    mExpandModuleBadge.setCountNum(0);

                    // Starts at the first hidden app (index 7 in the example) and lights the
                    // toggle's badge if any hidden app has a positive count.
                    for (int i = mCollapseItemCount - 1; i < mLaunchPadApps.size(); i++) {
                        LaunchPadApp app = mLaunchPadApps.get(i);
                        if (app != null
                                && app.getModuleBadge() != null
                                && app.getModuleBadge().getCountNum() != null
                                && app.getModuleBadge().getCountNum().intValue() > 0) {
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
        // Sends the full order of mLaunchPadApps, without the toggle, for this item group; the
        // result comes back to onRestComplete or onRestError.
        cmd.setGroupId(mItemGroup.getGroupId());
        cmd.setItemIds(LaunchpadUtils.getAppItemIds(mLaunchPadApps));
        UpdateUserAppsRequest request = new UpdateUserAppsRequest(mContext, cmd);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public void onItemClicked(View view, LaunchPadApp appItem) {
        if (appItem == null) {
            return;
        }
        // The toggle flips between expanded and collapsed locally and does not navigate.
        if (appItem.getModuleId() != null && appItem.getModuleId().longValue() == -10000) {
            updateListView(!mExpand);
            return;
        }
        ModuleDispatchingController.forward(mContext, appItem.getAccessControlType(), appItem.getRouter());
    }

    @Override
    public void onItemLongClicked(View view, LaunchPadApp appItem) {

    }

    @Override
    public void onItemAdd(View view, LaunchPadApp appItem) {

    }

    @Override
    public void onItemDelete(View view, LaunchPadApp appItem) {

    }

    @Override
    public void onDragNotTriggered() {
        // The event is posted with true here and after a drop, and with false in onItemLongClick
        // when dragging starts.
        EventBus.getDefault().post(new ConfigLaunchPadRefreshEvent(mLayoutId, true));
    }

    @Override
    public void onDragItem(int position) {

    }

    @Override
    public void onDropItem(int oldPosition, int newPosition) {
        EventBus.getDefault().post(new ConfigLaunchPadRefreshEvent(mLayoutId, true));
        // Positions refer to mShowApps. The same move applied to mLaunchPadApps lines up because
        // the shown apps are a prefix of mLaunchPadApps and the undraggable toggle sits after
        // them. Only a real move is saved to the server.
        if (oldPosition != newPosition) {
            mShowApps.add(newPosition, mShowApps.remove(oldPosition));
            mAdapter.notifyDataSetChanged();
            mLaunchPadApps.add(newPosition, mLaunchPadApps.remove(oldPosition));
            updateUserLaunchPadApps();
        }
    }

    @Override
    public void onDraggingItem(int x, int y) {

    }

    @Override
    public boolean isDragAndDropEnabled(int position) {
        LaunchPadApp item = mAdapter.getItem(position);
        // Only the toggle entry is excluded; null items and items without a module id stay
        // draggable.
        return item == null || item.getModuleId() == null || item.getModuleId().longValue() != -10000;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (mVibrator != null) {
            // A 5 ms vibration marks the start of drag mode; returning true consumes the long
            // press.
            mVibrator.vibrate(5);
        }
        EventBus.getDefault().post(new ConfigLaunchPadRefreshEvent(mLayoutId, false));
        mGridView.startDragAndDrop();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (mOnDataListener != null) {
            // A new list is reported so that the toggle can be appended last without changing
            // mLaunchPadApps.
            List<LaunchPadApp> launchPadApps = new ArrayList<>(mLaunchPadApps);
            if (mOriginExpandCollapseItem != null) launchPadApps.add(mOriginExpandCollapseItem);
            mOnDataListener.onDataUpdate(launchPadApps);
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        if (mOnDataListener != null) {
            // When saving fails, the listener is asked to reload from the cache.
            mOnDataListener.onRequestLoadCache();
        }
        return false;
    }
}
