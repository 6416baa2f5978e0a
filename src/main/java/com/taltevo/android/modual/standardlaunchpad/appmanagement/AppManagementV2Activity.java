/*
 * Lets the user pick which launchpad apps are shown and save or reset that choice. LoadDataThread
 * reads the selected apps and the app categories from the local caches and hands them to
 * AppCategoryAdapter on the UI thread. The adapter switches manage mode through onManage;
 * confirming sends the changed item ids to the server, and cancelling restores the last loaded
 * selection. Resetting asks the server for defaults and writes them into both caches. The
 * ChangeNotifier on those caches triggers a reload, and after any successful request a
 * StandardLaunchpadUpdateEvent is posted when the screen is destroyed.
 */
package com.taltevo.android.modual.standardlaunchpad.appmanagement;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.LaunchPadAppCategoryCache;
import com.taltevo.android.cache.LaunchPadAppsCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.events.launchpad.StandardLaunchpadUpdateEvent;
import com.taltevo.android.modual.standardlaunchpad.appmanagement.adapter.AppCategoryAdapter;
import com.taltevo.android.rest.launchpad.UpdateUserAppsRequest;
import com.taltevo.android.rest.launchpadbase.ResetUserAppsRequest;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.LaunchPadCategoryDTO;
import com.taltevo.rest.launchpad.ListAllAppsCommand;
import com.taltevo.rest.launchpad.ListAllAppsRestResponse;
import com.taltevo.rest.launchpad.UpdateUserAppsCommand;
import com.taltevo.rest.launchpadbase.AppContext;
import com.taltevo.rest.launchpadbase.AppDTO;
import com.taltevo.rest.launchpadbase.ResetUserAppsCommand;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the REST callback for both requests, as the adapter's manage listener and as the
 * listener for changes to the two launchpad caches.
 */
public class AppManagementV2Activity extends BaseFragmentActivity implements RestCallback, AppCategoryAdapter.OnManageListener, ChangeNotifier.ContentListener {

    /**
     * Request ids let the shared REST callbacks tell an update response from a reset response.
     */
    private static final int REST_ID_UPDATE_APPS = 2;
    private static final int REST_ID_RESET_USER_APPS = 3;
    /**
     * The extra keys must match between the two launch helpers and parseArguments; the launch
     * helpers write the app context under the literal "appContext", which equals KEY_APP_CONTEXT.
     */
    private static final String KEY_LAYOUT_ID = "layoutId";
    private static final String KEY_GROUP_ID = "groupId";
    private static final String KEY_APP_CONTEXT = "appContext";
    private static final String KEY_WIDGET = "widget";
    private static final String KEY_INSTANCE_CONFIG = "instanceConfig";
    private static final String KEY_ITEM_SHOW_NUM = "itemShowNum";
    private static final String KEY_LAUNCHPAD_TYPE = "launchpadType";
    private static final String KEY_PAGE_TYPE = "pageType";

    private FrameLayout mLayoutTitle;
    private PanelTitleView mSearchTitleView;
    private PanelTitleView mEditTitleView;
    private RecyclerView mRecyclerView;
    private DividerItemDecoration mDividerItemDecoration;
    private BottomDialog mBottomDialog;

    private Long mLayoutId;
    private Long mGroupId;
    private AppContext mAppContext;
    private int mItemShowNum;
    private int mPageType;

    private List<LaunchPadCategoryDTO> mAppCategories = new ArrayList<>();
    /**
     * Snapshot of the selection as last loaded or saved; cancelEdit copies it back into
     * mSelectedApps.
     */
    private List<AppDTO> mOriginalSelectedApps = new ArrayList<>();
    private List<AppDTO> mSelectedApps = new ArrayList<>();
    /**
     * Item ids the adapter reported after the last load or successful save; confirmEdit compares
     * against them to decide whether a request is needed.
     */
    private List<Long> mSelectedItemIds = new ArrayList<>();

    private AppCategoryAdapter mAdapter;
    /**
     * Entry with module id -10000 that is kept out of the editable list but added back to the ids
     * sent on save.
     */
    private AppDTO mMoreItem;

    private boolean mInEditMode = false;
    /**
     * Becomes true once any REST request completes, so onDestroy tells other screens to refresh.
     */
    private boolean mNeedNotifyUpdate;

    private ChangeNotifier mChangeNotifier;

    private LoadDataThread mLoadDataThread;

    public static void actionForAll(Context context, int launchpadType, String appContext, String title, long layoutId,
                                    Long groupId, String widget, String instanceConfig, int itemShowNum, int pageType) {
        Intent intent = new Intent();
        intent.setClass(context, AppManagementV2Activity.class);
        intent.putExtra("appContext", appContext);
        intent.putExtra("displayName", title);
        intent.putExtra(KEY_LAYOUT_ID, layoutId);
        // A null group id is left out of the extras, so parseArguments leaves mGroupId null
        // instead of setting it to 0.
        if (groupId != null){
            intent.putExtra(KEY_GROUP_ID, groupId);
        }
        intent.putExtra(KEY_WIDGET, widget);
        intent.putExtra(KEY_INSTANCE_CONFIG, instanceConfig);
        intent.putExtra(KEY_ITEM_SHOW_NUM, itemShowNum);
        intent.putExtra(KEY_LAUNCHPAD_TYPE, launchpadType);
        intent.putExtra(KEY_PAGE_TYPE, pageType);
        context.startActivity(intent);
    }

    public static void actionForMore(Context context, int launchpadType, String appContext, String title, long layoutId,
                                     Long groupId, String widget, int itemShowNum, int pageType) {
        Intent intent = new Intent();
        intent.setClass(context, AppManagementV2Activity.class);
        intent.putExtra("appContext", appContext);
        intent.putExtra("displayName", title);
        intent.putExtra(KEY_LAYOUT_ID, layoutId);
        if (groupId != null){
            intent.putExtra(KEY_GROUP_ID, groupId);
        }
        intent.putExtra(KEY_WIDGET, widget);
        intent.putExtra(KEY_ITEM_SHOW_NUM, itemShowNum);
        intent.putExtra(KEY_LAUNCHPAD_TYPE, launchpadType);
        intent.putExtra(KEY_PAGE_TYPE, pageType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_management2);

        parseArguments();
        initViews();
        initListener();

        // Starts from an empty selection; the background load fills it when it finishes.
        mSelectedApps.clear();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // The cache listener is removed before the update event is posted, so no reload is started
        // while the screen is closing.
        if (mChangeNotifier != null) {
            mChangeNotifier.unregister();
        }
        notifyUpdate();
        super.onDestroy();
    }

    /**
     * Leaves manage mode and throws away unsaved changes by copying the loaded snapshot back into
     * the selected list before redrawing.
     */
    private void cancelEdit() {

        mAdapter.setManageEnable(false);
        onManage(false);

        mSelectedApps.clear();
        mSelectedApps.addAll(mOriginalSelectedApps);
        mAdapter.refresh();
    }

    /**
     * A limit of 0 or less means no limit; with mItemShowNum 8 and 9 apps selected, a toast is
     * shown and manage mode stays on.
     */
    private void confirmEdit() {
        if (mItemShowNum > 0 && mSelectedApps != null && mSelectedApps.size() > mItemShowNum) {
            ToastManager.show(this, getString(R.string.appmanagement_add_count_limit, mItemShowNum));
            return;
        }

        // Ids are compared as JSON text, so order counts: [1, 2] against [2, 1] is a change and
        // sends a request, while equal lists just leave manage mode.
        String originalIdsJson = GsonHelper.toJson(mSelectedItemIds);
        List<Long> ids = mAdapter.getSelectedItemIds();

        if (!originalIdsJson.equals(GsonHelper.toJson(ids))) {
            updateUserAppsRequest(ids);
        } else {
            mAdapter.setManageEnable(false);
            onManage(false);
        }
    }

    private void parseArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getLong gives 0 when the layout id is absent; mLayoutId stays null only when there
            // are no extras at all.
            mLayoutId = bundle.getLong(KEY_LAYOUT_ID);
            if(bundle.containsKey(KEY_GROUP_ID)) {
                mGroupId =bundle.getLong(KEY_GROUP_ID);
            }
            mItemShowNum = bundle.getInt(KEY_ITEM_SHOW_NUM, 0);
            mPageType = bundle.getInt(KEY_PAGE_TYPE, 0);

            String appContextString = bundle.getString(KEY_APP_CONTEXT);
            // A missing or unparsable app context is logged and leaves mAppContext null, which
            // then becomes part of the cache key and the request commands.
            try {
                mAppContext = GsonHelper.fromJson(appContextString, AppContext.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initViews() {

        mLayoutTitle = (FrameLayout) findViewById(R.id.layout_title);

        LayoutInflater inflater = LayoutInflater.from(this);

        View searchView = inflater.inflate(R.layout.layout_appmanagement_search_button, null);
        searchView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // A null layout id is sent to search as 0.
                Router.open(new Route.Builder(AppManagementV2Activity.this)
                        .path("zl://search/index")
                        .withParam("pageType", mPageType)
                        .withParam("layoutId", mLayoutId == null ? 0L : mLayoutId.longValue())
                        .withParam("contentType", "launchpaditem")
                        .withParam("typeName", "\u5e94\u7528")
                        .build());
            }
        });
        // The search title bar is shown outside manage mode and the edit title bar with its done
        // button inside it; onManage swaps their visibility.
        mSearchTitleView = new PanelTitleView.Builder(this)
                .setCustomView(searchView)
                .setNavigatorType(0)
                .createTitleView();
        mSearchTitleView.setFullPanel(true);
        mSearchTitleView.updateView();
        mLayoutTitle.addView(mSearchTitleView.getView(), FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        View editView = inflater.inflate(R.layout.menu_candy_button_done, null);
        mEditTitleView = new PanelTitleView.Builder(this)
                .setNavigatorType(1)
                .setTitle(getString(R.string.appmanagement_manage))
                .addMenuItem(editView, new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        confirmEdit();
                    }
                })
                .createTitleView();
        mEditTitleView.setTopLevelPanel(true);
        mEditTitleView.updateView();
        mEditTitleView.getView().setVisibility(View.GONE);
        mLayoutTitle.addView(mEditTitleView.getView(), FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        ColorDrawable divider = new ColorDrawable(ContextCompat.getColor(this, android.R.color.transparent));
        mDividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, divider);
        mDividerItemDecoration.setHeight(getResources().getDimensionPixelOffset(R.dimen.sdk_spacing_small));
        mRecyclerView.addItemDecoration(mDividerItemDecoration);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built with the activity's own list objects, and later loads clear and
        // refill those lists in place rather than replacing them.
        mAdapter = new AppCategoryAdapter(this, mAppCategories, mSelectedApps, mItemShowNum);
        mRecyclerView.setAdapter(mAdapter);

        // Sets the starting title bar visibility to match non-edit mode.
        onManage(false);
    }

    private void initListener() {
        mAdapter.setOnManageListener(this);
        mSearchTitleView.setOnClickNavigatorListener(() -> finish());
        mEditTitleView.setOnClickNavigatorListener(new PanelTitleView.OnClickNavigatorListener() {
            @Override
            public void onClick() {
                cancelEdit();
            }
        });

        // Watches both launchpad caches, so a write to either one by any code, including the reset
        // handler here, reaches onContentDirty.
        if (mChangeNotifier == null) {
            mChangeNotifier = new ChangeNotifier(this,
                    new Uri[]{CacheProvider.CacheUri.LAUNCHPAD_APPS_CACHE, CacheProvider.CacheUri.LAUNCHPAD_APP_CATEGORY_CACHE}, this)
                    .register();
        }
    }

    @Override
    public void onManage(boolean enable) {
        mInEditMode = enable;

        mEditTitleView.getView().setVisibility(mInEditMode ? View.VISIBLE : View.GONE);
        mSearchTitleView.getView().setVisibility(mInEditMode ? View.GONE: View.VISIBLE);
    }

    @Override
    public void onResetClicked() {
        resetUserApps();
    }

    /**
     * Stops any load still in progress before starting a new one, so a slower, older load cannot
     * overwrite the newer result on the UI thread.
     */
    private void loadData() {
        if (mLoadDataThread != null) {
            mLoadDataThread.setStop(true);
            mLoadDataThread = null;
        }

        mLoadDataThread = new LoadDataThread();
        mLoadDataThread.start();
    }

    /**
     * Reads the caches off the UI thread and posts the result back; the stop flag is checked both
     * before reading and again before the result is applied.
     */
    private class LoadDataThread extends Thread {

        private boolean stop;
        private List<LaunchPadCategoryDTO> appCategories;
        private List<AppDTO> selectedApps;
        private AppDTO moreItem;

        @Override
        public void run() {

            // A thread stopped before it runs skips reading the caches.
            if (stop) {
                return;
            }

            // 应用
            selectedApps = LaunchPadAppsCache.getAppList(getApplicationContext(), getCacheKey(), false);
            // Null entries and entries without a module id are skipped; if several entries have
            // module id -10000, the last one becomes moreItem.
            for (AppDTO appDTO : selectedApps) {
                if (appDTO == null || appDTO.getModuleId() == null) {
                    continue;
                }
                if (appDTO.getModuleId() == -10000L) {
                    moreItem = appDTO;
                    continue;
                }
            }

            // 删除 更多 item
            selectedApps.remove(moreItem);

            // 分类
            appCategories = LaunchPadAppCategoryCache.getAppCategories(getApplicationContext(), getCacheKey());

            List<AppDTO> removes = new ArrayList<>();
            // Every entry with module id -10000 is taken out of each category, so it never appears
            // as an item that can be chosen.
            for (LaunchPadCategoryDTO categoryDTO: appCategories) {
                if (categoryDTO == null || CollectionUtils.isEmpty(categoryDTO.getAppDtos())) {
                    continue;
                }
                removes.clear();
                for (AppDTO app: categoryDTO.getAppDtos()) {
                    if (app == null || app.getModuleId() == null) {
                        continue;
                    }
                    if (app.getModuleId() == -10000L) {
                        removes.add(app);
                    }
                }
                categoryDTO.getAppDtos().removeAll(removes);
            }

            // Results are applied only on the UI thread and only if no newer load has stopped this
            // one.
            runOnUiThread(() -> {
                if (!stop) {
                    synchronized (AppManagementV2Activity.this) {

                        mMoreItem = moreItem;

                        mSelectedApps.clear();
                        mSelectedApps.addAll(selectedApps);

                        mOriginalSelectedApps.clear();
                        mOriginalSelectedApps.addAll(mSelectedApps);

                        mAppCategories.clear();
                        mAppCategories.addAll(appCategories);

                        mAdapter.refresh();

                        // Read after refresh so the baseline reflects the adapter's view of the
                        // newly loaded selection.
                        mSelectedItemIds = mAdapter.getSelectedItemIds();
                    }
                }
            });
        }

        public void setStop(boolean stop) {
            this.stop = stop;
        }
    }

    /**
     * The cache key is the JSON form of a list command built from the group id and app context;
     * reads in LoadDataThread and writes after a reset must use the same key to hit the same
     * entries.
     */
    private String getCacheKey() {
        ListAllAppsCommand command = new ListAllAppsCommand();
        command.setGroupId(mGroupId);
        command.setContext(mAppContext);
        return GsonHelper.toJson(command);
    }

    /**
     * The ids list is changed in place: mMoreItem's item id is appended so the server keeps that
     * entry even though it was hidden from editing.
     */
    private void updateUserAppsRequest(List<Long> ids) {
        if (mMoreItem != null) {
            ids.add(mMoreItem.getItemId());
        }

        UpdateUserAppsCommand command = new UpdateUserAppsCommand();
        command.setContext(mAppContext);
        command.setGroupId(mGroupId);
        command.setItemIds(ids);
        UpdateUserAppsRequest request = new UpdateUserAppsRequest(this, command);
        request.setRestCallback(this);
        request.setId(REST_ID_UPDATE_APPS);
        executeRequest(request.call());
    }

    private void resetUserApps() {

        // The dialog is built once and reused on later taps; only the item with id 0 sends the
        // reset request.
        if (mBottomDialog == null) {
            List<BottomDialogItem> items = new ArrayList<>();
            items.add(new BottomDialogItem(0, getString(R.string.appmanagement_dialog_item_reset), 1));
            mBottomDialog = new BottomDialog(this, items, new BottomDialog.OnBottomDialogClickListener() {
                @Override
                public void onClick(BottomDialogItem dialogItem) {
                    if (dialogItem.id == 0) {
                        ResetUserAppsCommand command = new ResetUserAppsCommand();
                        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
                        command.setUserId(UserInfoCache.getUid());
                        command.setLayoutId(mLayoutId);
                        command.setGroupId(mGroupId);
                        command.setContext(mAppContext);
                        ResetUserAppsRequest request = new ResetUserAppsRequest(AppManagementV2Activity.this, command);
                        request.setRestCallback(AppManagementV2Activity.this);
                        request.setId(REST_ID_RESET_USER_APPS);
                        executeRequest(request.call());
                    }
                }
            });
            mBottomDialog.setMessage(R.string.appmanagement_reset_hint);
        }

        mBottomDialog.show();
    }

    /**
     * Posting is skipped when no request completed, and any exception from posting is logged
     * rather than allowed to stop onDestroy.
     */
    private void notifyUpdate() {
        if (mNeedNotifyUpdate) {
            try {
                EventBus.getDefault().post(new StandardLaunchpadUpdateEvent(mLayoutId, mGroupId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Set for both request types before the branch, so even a reset marks the launchpad as
        // changed.
        mNeedNotifyUpdate = true;
        switch (request.getId()) {
            case REST_ID_UPDATE_APPS:
                UpdateUserAppsRequest updateUserAppsRequest = (UpdateUserAppsRequest) request;
                // After a successful update, the server-side ids from the request become the new
                // baseline, and the code then runs the shared tail below.
                mSelectedItemIds = updateUserAppsRequest.getItemIds();
                break;
            case REST_ID_RESET_USER_APPS:
                // Manage mode is turned off before the caches are written, so the dirty callback
                // that follows reloads straight away instead of asking about unsaved edits.
                mAdapter.setManageEnable(false);
                onManage(false);
                ListAllAppsRestResponse listAllAppsRestResponse = (ListAllAppsRestResponse) response;
                if (listAllAppsRestResponse != null && listAllAppsRestResponse.getResponse() != null) {
                    List<LaunchPadCategoryDTO> appCategories = listAllAppsRestResponse.getResponse().getCategoryDtos();
                    List<AppDTO> defaultApps = listAllAppsRestResponse.getResponse().getDefaultDtos();
                    // default 其实就是用户已选中的
                    LaunchPadAppsCache.update(this, getCacheKey(), defaultApps);
                    LaunchPadAppCategoryCache.update(this, getCacheKey(), appCategories);
                }
                // The reset path returns here, skipping the snapshot update and success toast
                // below; its data arrives through the cache reload.
                return true;
        }
        // The adapter's current selection becomes the snapshot that a later cancel restores.
        mOriginalSelectedApps.clear();
        mOriginalSelectedApps.addAll(mAdapter.getSelectedApps());
        mAdapter.setManageEnable(false);
        onManage(false);
        ToastManager.show(this, R.string.edit_success);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {

        hideProgress();

        // An update failure shows a toast; a reset failure returns false with no toast here.
        switch (request.getId()) {
            case REST_ID_UPDATE_APPS:
                ToastManager.show(this, R.string.edit_failure);
                return true;
            case REST_ID_RESET_USER_APPS:
                return false;
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A progress indicator is shown while a request runs and hidden when it finishes or quits;
        // a quit counts as a failed edit except for the reset request.
        switch (state) {
            case DONE:
                hideProgress();
                break;
            case RUNNING:
                showProgress();
                break;
            case IDEL:
                break;
            case QUIT:
                hideProgress();
                if (request.getId() != REST_ID_RESET_USER_APPS) {
                    ToastManager.show(this, R.string.edit_failure);
                }
                break;
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        if (uri == null) {
            return;
        }

        // Other URIs are ignored; only the two watched launchpad caches cause a reload.
        if (uri.equals(CacheProvider.CacheUri.LAUNCHPAD_APPS_CACHE)
                || uri.equals(CacheProvider.CacheUri.LAUNCHPAD_APP_CATEGORY_CACHE)) {

            // In manage mode the user chooses: confirming drops the unsaved edits and reloads,
            // while cancelling keeps the edits on screen over data that is now out of date.
            if (mInEditMode) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.dialog_title_hint)
                        .setMessage(R.string.appmanagement_data_update)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelEdit();

                                loadData();
                            }
                        })
                        .create()
                        .show();
            } else {
                loadData();
            }
        }
    }
}
