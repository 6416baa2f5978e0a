/*
 * Renders a launchpad item group as a drag-and-drop grid, styles it from the group config, and
 * keeps the user's app order in sync with the server. getView builds the grid and adapter and must
 * run before bindData, which hands the shared mLaunchPadApps list to the adapter. Deletions and
 * drops edit that same list in place, refresh the adapter, and then send the whole ordered id list
 * in one update request. The reply comes back through the RestCallback methods, which either
 * report the new list or ask for cached data through mOnDataListener.
 */
package com.taltevo.android.modual.standardlaunchpad.view.navigator.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.modual.launchpad.navigator.DragAndDropGridView;
import com.taltevo.android.modual.standardlaunchpad.LaunchpadUtils;
import com.taltevo.android.modual.standardlaunchpad.events.ConfigLaunchPadRefreshEvent;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.adapter.DefaultNavigatorViewAdapter;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnDataListener;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnNavigatorItemListener;
import com.taltevo.android.rest.launchpad.UpdateUserAppsRequest;
import com.taltevo.android.sdk.widget.explosionfield.ExplosionCallback;
import com.taltevo.android.sdk.widget.explosionfield.ExplosionField;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.UrlUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.UpdateUserAppsCommand;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 宫格，默认样式
 */
public class DefaultNavigatorView extends BaseNavigatorView implements OnNavigatorItemListener
        , AdapterView.OnItemLongClickListener, DragAndDropGridView.DragAndDropListener, RestCallback {
    private ExplosionField mExplosionField;
    private DefaultNavigatorViewAdapter mAdapter;
    private Vibrator mVibrator;
    private DragAndDropGridView mGridView;
    /**
     * Becomes true once a long press puts an editable adapter into edit mode; while it is set, the
     * next tap only clears it and does not open the app.
     */
    private boolean mInEditMode = false;

    public DefaultNavigatorView(Activity activity, LayoutInflater inflater, int launchpadType, Long layoutId, ItemGroupDTO itemGroup, OnDataListener onDataListener) {
        super(activity, inflater, launchpadType, layoutId, itemGroup, onDataListener);
    }

    @Override
    public View getView(final LinearLayout rootView, ViewGroup container) {
        // Used only for the short haptic pulse on long press, and null-checked there.
        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // Attached to the window so the delete animation can draw over the whole screen, not just
        // inside the grid.
        mExplosionField = ExplosionField.attach2Window(mContext);

        mGridView = (DragAndDropGridView) mInflater.inflate(R.layout.navigator_grid_default, container, false);
        mGridView.setItemMargin(0);
        mGridView.setColCount(mColumnCount);
        // The adapter reports taps and delete taps back to this view through
        // OnNavigatorItemListener.
        mAdapter = new DefaultNavigatorViewAdapter(mContext, mInflater);
        mAdapter.setOnNavigatorItemListener(this);
        mGridView.setAdapter(mAdapter);

        // Without a config, the container keeps its padding and the grid keeps its default spacing
        // and background.
        if (mConfig != null) {
            int paddingLeft = mConfig.getPaddingLeft() == null ? 0 : mConfig.getPaddingLeft();
            int paddingTop = mConfig.getPaddingTop() == null ? 0 : mConfig.getPaddingTop();
            int paddingRight = mConfig.getPaddingRight() == null ? 0 : mConfig.getPaddingRight();
            int paddingBottom = mConfig.getPaddingBottom() == null ? 0 : mConfig.getPaddingBottom();
            // Config values are halved before conversion to pixels, e.g. a paddingLeft of 20
            // becomes 10dp, scaled for the current density.
            container.setPadding(DensityUtils.dp2px(mContext, paddingLeft / 2.0F), DensityUtils.dp2px(mContext, paddingTop / 2.0F),
                    DensityUtils.dp2px(mContext, paddingRight / 2.0F), DensityUtils.dp2px(mContext, paddingBottom / 2.0F));

            // A color without '#' gets one prepended, so "FF8800" parses as "#FF8800". A null
            // value or the literal "null" leaves the background unchanged, and any parse exception
            // falls back to the bg_white resource.
            try {// 容错
                String backgroundColor = mConfig.getBackgroundColor();// 背景色
                if (backgroundColor != null && !backgroundColor.equalsIgnoreCase("null")) {
                    if (!backgroundColor.startsWith("#")) {
                        backgroundColor = "#" + backgroundColor;
                    }
                    rootView.setBackgroundColor(Color.parseColor(backgroundColor));
                }
            } catch (Exception e) {
                rootView.setBackgroundColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.bg_white));
            }

            // 横向间距，纵向间距
            int lineSpacing = mConfig.getLineSpacing() == null ? 0 : mConfig.getLineSpacing();
            int columnSpacing = mConfig.getColumnSpacing() == null ? 0 : mConfig.getColumnSpacing();
            // Spacing is halved like padding: a lineSpacing of 16 gives 8dp between rows, and
            // columnSpacing sets the gap between columns the same way.
            int verticalSpacing = DensityUtils.dp2px(mContext, lineSpacing / 2.0F);
            int horizontalSpacing = DensityUtils.dp2px(mContext, columnSpacing / 2.0F);
            mGridView.setColumnSpacing(horizontalSpacing);
            mGridView.setLineSpacing(verticalSpacing);
        }
        initViews();
        return mGridView;
    }

    @Override
    protected void bindData() {
        // The adapter receives the same list instance that later deletions and drops mutate, so
        // notifyDataSetChanged is enough after each edit.
        mAdapter.setData(mLaunchPadApps);
    }

    @Override
    public boolean isDataEmpty() {
        // Also true before getView has created the adapter.
        return mAdapter == null || mAdapter.getCount() == 0;
    }

    @Override
    public void onDestory() {
        // updateUserLaunchPadApps registers requests with this view as the tag, so cancelling here
        // drops pending callbacks before teardown.
        RestRequestManager.cancelAll(this);
        super.onDestory();
    }

    private void initViews() {
        // Users who are not logged in get a grid without long-press or drag handling, so they can
        // never enter edit mode, reorder or delete.
        if (LogonHelper.isLoggedIn()) {
            mGridView.setOnItemLongClickListener(this);
            mGridView.setDragAndDropListener(this);
        }
    }

    /**
     * Sends the full current order after each delete and each real move. The result arrives in
     * onRestComplete or onRestError.
     */
    private void updateUserLaunchPadApps() {
        UpdateUserAppsCommand cmd = new UpdateUserAppsCommand();
        cmd.setContext(ContextHelper.getAppContext(mLaunchpadType));
        cmd.setGroupId(mItemGroup.getGroupId());
        // The ids follow list order, which is how the server learns the new arrangement.
        cmd.setItemIds(LaunchpadUtils.getAppItemIds(mLaunchPadApps));

        UpdateUserAppsRequest request = new UpdateUserAppsRequest(mContext, cmd);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    private void comfirmToDeleteApp(View view, final LaunchPadApp app) {
        if (app == null) return;

        // Removal waits for the animation to end. The list then shrinks, the grid refreshes and
        // the server is updated.
        mExplosionField.explode(view, new ExplosionCallback() {
            @Override
            public void onExplosionEnd() {
                mLaunchPadApps.remove(app);
                mAdapter.notifyDataSetChanged();
                updateUserLaunchPadApps();
            }
        });
    }

    private void onItemClick(LaunchPadApp app) {
        if (app != null) {
            Long moduleId = app.getModuleId();
            String router = app.getRouter();
            // For the all/more entry, query parameters describing this group are appended to its
            // router, and the listener is asked to reload remote data with a fixed value. Other
            // apps are forwarded with their router unchanged.
            if (moduleId != null && moduleId == -10000) {// 模块“全部”，“更多”
                if (router != null) {
                    Map<String, String> param = new HashMap<>();
                    // Only routers containing "all" or "more" get parameters; any other router on
                    // this entry has appendParameters called with an empty map.
                    if (router.contains("all") || router.contains("more")) {
                        // Null inputs become defaults: layoutId "", itemShowNum 0, pageType -1,
                        // groupId 0.
                        String layoutId = mLayoutId == null ? "" : String.valueOf(mLayoutId);
                        param.put("layoutId", layoutId);
                        param.put("launchpadType", String.valueOf(mLaunchpadType));
                        param.put("widget", mItemGroup == null ? "" : mItemGroup.getWidget());
                        param.put("context", GsonHelper.toJson(ContextHelper.getAppContext(mLaunchpadType)));
                        param.put("itemShowNum", String.valueOf(mConfig == null || mConfig.getItemShowNum() == null ? 0 : mConfig.getItemShowNum()));
                        param.put("pageType", String.valueOf(mPageType == null ? -1 : mPageType));
                        param.put("groupId", String.valueOf(mItemGroup == null || mItemGroup.getGroupId() == null ? 0 : mItemGroup.getGroupId()));
                        // Only "all" routers also carry the group's instance config as JSON.
                        if (router.contains("all")) {
                            param.put("instanceConfig", mItemGroup == null ? "" : GsonHelper.toJson(mItemGroup.getInstanceConfig()));
                        }
                    }
                    router = UrlUtils.appendParameters(router, param);
                }
                if (mOnDataListener != null) {
                    mOnDataListener.onRequestLoadRemote(1500000L);
                }
            }
            ELog.e(DefaultNavigatorView.class.getSimpleName(), router);
            ModuleDispatchingController.forward(mContext, app.getAccessControlType(), router);
        }
    }

    @Override
    public void onItemAdd(View view, LaunchPadApp app) {

    }

    @Override
    public void onItemDelete(View view, LaunchPadApp app) {
        comfirmToDeleteApp(view, app);
    }

    @Override
    public void onItemClicked(View view, final LaunchPadApp app) {
        // In edit mode, a tap on any item only leaves edit mode and does not open the item.
        if (mInEditMode) {
            mInEditMode = false;
            mAdapter.setInEditMode(mInEditMode);
        } else {
            onItemClick(app);
        }
    }

    @Override
    public void onItemLongClicked(View view, LaunchPadApp app) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (mVibrator != null) {
            mVibrator.vibrate(5);
        }
        // With an editable adapter, the first long press shows edit mode and a long press while
        // already in edit mode starts a drag. A non-editable adapter starts a drag on every long
        // press. A refresh event with false is posted before each drag, and a drop or an
        // untriggered drag posts true.
        if (mAdapter.isEditable()) {
            if (!mInEditMode) {
                mAdapter.setInEditMode(true);
            } else {
                EventBus.getDefault().post(new ConfigLaunchPadRefreshEvent(mLayoutId, false));
                mGridView.startDragAndDrop();
            }
            mInEditMode = true;
        } else {
            EventBus.getDefault().post(new ConfigLaunchPadRefreshEvent(mLayoutId, false));
            mGridView.startDragAndDrop();
        }
        // Returning true marks the long click as consumed by the AdapterView.
        return true;
    }

    @Override
    public void onDragItem(int startPostion) {

    }

    @Override
    public void onDraggingItem(int positionA, int positionB) {

    }

    @Override
    public void onDropItem(int positionA, int positionB) {
        EventBus.getDefault().post(new ConfigLaunchPadRefreshEvent(mLayoutId, true));
        // A drop at the same position changes nothing and sends no request. Otherwise the item
        // moves: A=1, B=4 removes index 1 and inserts it at index 4, shifting the old indices 2–4
        // down by one.
        if (positionA != positionB) {
            mLaunchPadApps.add(positionB, mLaunchPadApps.remove(positionA));
            mAdapter.notifyDataSetChanged();
            updateUserLaunchPadApps();
        }
    }

    @Override
    public void onDragNotTriggered() {// 点击关闭编辑状态
        EventBus.getDefault().post(new ConfigLaunchPadRefreshEvent(mLayoutId, true));
    }

    @Override
    public boolean isDragAndDropEnabled(int position) {
        // An empty list or an out-of-range position forbids dragging, and so does the all/more
        // entry (-10000). A null item or a null module id stays draggable.
        if (CollectionUtils.isEmpty(mLaunchPadApps) || position < 0 || position >= mLaunchPadApps.size()) {
            return false;
        }
        LaunchPadApp app = mLaunchPadApps.get(position);
        return app == null || app.getModuleId() == null || app.getModuleId() != -10000L;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (mOnDataListener != null) {
            List<LaunchPadApp> filterList = new ArrayList<>();
            // Unless launchpadType is 2, all/more entries are left out of the list reported to the
            // listener. Every other entry, nulls included, is kept.
            for (LaunchPadApp app : mLaunchPadApps) {
                if (mLaunchpadType != 2
                        && app != null && app.getModuleId() != null && app.getModuleId() == -10000L) {
                    continue;
                }
                filterList.add(app);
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

    @Override
    public void updateAppearanceStyle(int style) {

    }
}
