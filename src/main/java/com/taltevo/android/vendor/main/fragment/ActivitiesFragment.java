/*
 * Shows a paged list of activities for the current scene: pages are requested from the server
 * through REST calls, while the rows on screen come from the local activity cache through a
 * CursorLoader. onViewCreated runs initViews, initListeners and initData before the first load,
 * because those calls create the progress view, the layout manager, the adapter, the loader and
 * the change notifier that the REST callbacks rely on. The loader selects cached rows by an api
 * key built from the same command fields that the list request sends. A ChangeNotifier on the
 * activity cache URI reloads the cursor whenever that cache changes. mPageAnchor carries paging
 * state between requests, and a separate privilege check decides whether the create button
 * appears.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.modual.activity.activity.AddActivityActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.activity.AddUserFavoriteRequest;
import com.taltevo.android.rest.org.CheckOfficalPrivilegeBySceneRequest;
import com.taltevo.android.rest.user.CancelFavoriteRequest;
import com.taltevo.android.rest.user.ListNearbyActivitiesBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.floatingactionbutton.FloatingActionButton;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.adapter.ActivityAdapter;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityCategoryDTO;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.VideoSupportType;
import com.taltevo.rest.common.ActivityActionData;
import com.taltevo.rest.forum.ForumModuleType;
import com.taltevo.rest.organization.CheckOfficalPrivilegeBySceneCommand;
import com.taltevo.rest.organization.CheckOfficalPrivilegeBySceneRestResponse;
import com.taltevo.rest.organization.CheckOfficalPrivilegeResponse;
import com.taltevo.rest.organization.OfficialFlag;
import com.taltevo.rest.ui.activity.ListNearbyActivitiesBySceneCommand;
import com.taltevo.rest.ui.user.ActivityLocationScope;
import com.taltevo.rest.user.AddUserFavoriteCommand;
import com.taltevo.rest.user.CancelUserFavoriteCommand;
import com.taltevo.rest.user.UserFavoriteTargetType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivitiesFragment extends BaseFragment implements RestCallback,
        ChangeNotifier.ContentListener, LoaderManager.LoaderCallbacks<Cursor>, ActivityAdapter.OnItemLongClickListener,
        ActivityAdapter.OnFavClickListener, ActivityAdapter.OnCancelFavClickListener,
        StandardMainFragment.OnCurrentPageListener, UiProgress.Callback, OnRefreshListener, OnRefreshLoadMoreListener {

    private static final String TAG = ActivitiesFragment.class.getSimpleName();

    /**
     * Bundle keys for the launch arguments that parseArguments reads back; KEY_PARAM holds a JSON
     * ActivityActionData and KEY_CONTENT_CATEGORY a JSON ActivityCategoryDTO.
     */
    private static final String KEY_INDEX = "key_index";
    private static final String KEY_SCOPE = "key_scope";
    private static final String KEY_CATEGORY_ID = "key_category_id";
    private static final String KEY_LIST_STYLE = "key_list_style";
    private static final String KEY_PUBLISH_PRIVILEGE = "key_publish_privilege";
    private static final String KEY_VIDEO_SUPPORT_TYPE = "key_video_support_type";
    private static final String KEY_CONTENT_CATEGORY = "key_content_category";
    private static final String KEY_PARAM = "param";
    /**
     * Content category decoded from KEY_CONTENT_CATEGORY. When it has a non-zero id it narrows the
     * list request, and it is passed on to the create-activity screen.
     */
    private ActivityCategoryDTO mActivityCategoryDTO;

    /**
     * Opens the list as a standalone page rather than a main tab, since KEY_INDEX is false. A null
     * categoryId leaves the key out, and parseArguments then reads it back as 0, meaning no
     * category filter.
     */
    public static void actionActivity(Context context, String title, int scope, Long categoryId) {
        Bundle args = new Bundle();
        args.putString("displayName", title);
        args.putInt(KEY_SCOPE, scope);
        if (categoryId != null) {
            args.putLong(KEY_CATEGORY_ID, categoryId);
        }
        args.putBoolean(KEY_INDEX, false);
        FragmentLaunch.launch(context, ActivitiesFragment.class.getName(), args);
    }

    /**
     * Launches like the other overload but copies only the non-null fields of data; a null data
     * launches with just the title and KEY_INDEX.
     */
    public static void actionActivity(Context context, String title, ActivityActionData data) {
        Bundle args = new Bundle();
        args.putString("displayName", title);
        args.putBoolean(KEY_INDEX, false);

        if (data != null) {
            if (data.getPublishPrivilege() != null) {
                args.putByte(KEY_PUBLISH_PRIVILEGE, data.getPublishPrivilege());
            }
            if (data.getLivePrivilege() != null) {
                args.putByte(KEY_VIDEO_SUPPORT_TYPE, data.getLivePrivilege());
            }
            if (data.getListStyle() != null) {
                args.putByte(KEY_LIST_STYLE, data.getListStyle());
            }
            if (data.getScope() != null) {
                args.putInt(KEY_SCOPE, data.getScope());
            }
            if (data.getCategoryId() != null) {
                args.putLong(KEY_CATEGORY_ID, data.getCategoryId());
            }
        }
        FragmentLaunch.launch(context, ActivitiesFragment.class.getName(), args);
    }

    /**
     * Builds an embedded instance whose category comes from the JSON in param, decoded later in
     * parseArguments.
     */
    public static ActivitiesFragment newInstance(String param) {
        ActivitiesFragment fragment = new ActivitiesFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_INDEX, false);
        args.putString(KEY_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds an embedded instance from action data, copying only its non-null fields, and
     * serializes dto to JSON so that parseArguments can rebuild it with GsonHelper.
     */
    public static ActivitiesFragment newInstance(ActivityActionData data, ActivityCategoryDTO dto) {
        ActivitiesFragment fragment = new ActivitiesFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_INDEX, false);

        if (data != null) {
            if (data.getScope() != null) {
                args.putInt(KEY_SCOPE, data.getScope());
            }
            if (data.getCategoryId() != null) {
                args.putLong(KEY_CATEGORY_ID, data.getCategoryId());
            }
            if (data.getListStyle() != null) {
                args.putByte(KEY_LIST_STYLE, data.getListStyle());
            }
            if (data.getPublishPrivilege() != null) {
                args.putByte(KEY_PUBLISH_PRIVILEGE, data.getPublishPrivilege());
            }
            if (data.getLivePrivilege() != null) {
                args.putByte(KEY_VIDEO_SUPPORT_TYPE, data.getLivePrivilege());
            }
        }

        if (dto != null) {
            args.putString(KEY_CONTENT_CATEGORY, GsonHelper.toJson(dto));
        }
        fragment.setArguments(args);
        return fragment;
    }

    //////////////////////////////////////////////////////////////////////////
    // ui
    //////////////////////////////////////////////////////////////////////////
    private FrameLayout mFrameRoot;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    public FloatingActionButton mFab;

    /**
     * Guards the create button: a user who fails the AUTH check gets no further. Otherwise the
     * create screen opens with the current scope, category, content category and video support
     * type.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.fab) {
                if (!AccessController.verify(getActivity(), Access.AUTH)) {
                    return;
                }
                AddActivityActivity.actionActivity(getContext(), mScope, false, mCategoryId, mActivityCategoryDTO, mVideoSupportType, ForumModuleType.ACTIVITY.getCode());
            }
        }
    };
    //////////////////////////////////////////////////////////////////////////

    //////////////////////////////////////////////////////////////////////////
    // data
    //////////////////////////////////////////////////////////////////////////
    private ActivityAdapter mAdapter;
    private UiProgress mProgress;
    private Byte mListStyle;
    /**
     * Read from the arguments: a value of 0 or a missing key shows the create button at once, and
     * any other value first requires the official privilege check.
     */
    private Byte mPublishPrivilege;  //是否显示发布按钮
    private Byte mVideoSupportType = VideoSupportType.VIDEO_BOTH.getCode();

    //////////////////////////////////////////////////////////////////////////
    //回调列表数据
    private GsonRequest mGsonRequest;
    //////////////////////////////////////////////////////////////////////////
    private static final int LIST_NEAR_BY_ACTIVITIES_BY_SCENE_REQUEST_ID = 999;
    /**
     * Request ids tell each RestCallback method which call it is answering; the list request uses
     * 999.
     */
    private static final int USE_FAV_REQUEST_ID = 1000;
    private static final int CANCEL_FAV_REQUEST_ID = 1001;
    private static final int REST_ID_ACCESS_CHECK = 1002;
    //////////////////////////////////////////////////////////////////////////
    private ChangeNotifier mChangeNotifier;
    //加载器ID
    private int mLoaderId = 0;
    //default scope
    private int mScope = ActivityLocationScope.NEARBY.getCode();
    //default all category
    private Long mCategoryId = null;
    /**
     * True when the fragment is hosted as a main tab. The view is then padded below the action
     * bar, and the fragment listens for reselection of the bottom tab. Every factory in this class
     * sets it to false.
     */
    private boolean mIndex = true;
    /**
     * A null value requests the first page. After each list response it holds the server's next
     * anchor, and a null there marks the end of the data.
     */
    private Long mPageAnchor; //page control
    private int mLastVisibleItem;

    /**
     * Reloads from the first page after a new post. If autoRefresh also starts a load,
     * listNearbyActivitiesBySceneRequest cancels the earlier list request, so only the latest one
     * stays in flight.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.autoRefresh();
        }
        onRefresh(mSwipeRefreshLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set here, because getArguments() is used without a null check.
        // parseArguments later replaces a missing title with the default string.
        mActionBarTitle = getArguments().getString("displayName");
        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity, container, false);
        parseArguments();

        // As a main tab, the content is pushed down by the action bar height, plus the status bar
        // height on KitKat and later.
        if (mIndex) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                view.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()) + getSupportActionBar().getHeight(), 0, 0);
            } else {
                if (getSupportActionBar() != null) {
                    view.setPadding(0, getSupportActionBar().getHeight(), 0, 0);
                }
            }
        }

        // EventBus throws if an object registers twice, so registration is skipped when a
        // recreated view finds the fragment still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViews creates mProgress, the recycler view and the layout manager,
        // which initData and the first load use.
        initViews();
        initListeners();
        initData();
        loadDataFromRemote();
    }

    @Override
    public void onDestroyView() {
        if (mChangeNotifier != null) {
            mChangeNotifier.unregister();
        }
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mAdapterDataObserver);
        }
        EventBus.getDefault().unregister(this);
        getLoaderManager().destroyLoader(mLoaderId);
        super.onDestroyView();
    }

    @Override
    public void onCurrentPageClick() {

        // The list counts as being at the top only when item 0 is fully visible and has a view.
        boolean isTop = false;
        if (mLayoutManager != null) {
            if (0 == mLayoutManager.findFirstCompletelyVisibleItemPosition()) {
                View itemView = mLayoutManager.findViewByPosition(0);
                if (itemView != null) {
                    isTop = true;
                }
            }
        }

        if (isTop) {
            // skip while a load is already in progress
            if (mProgress.getProgress() != 1) {
                // Shows the refresh header and fetches page one again.
                mSwipeRefreshLayout.autoRefresh();
                loadFirstPageFromRemote();
            }
        } else {
            // When not at the top, the list scrolls back to the first item; this is skipped when
            // there are no children to scroll.
            if (mLayoutManager != null && mLayoutManager.getChildCount() > 0) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Dispatches on the id that was set on each request before it was executed.
        switch (request.getId()) {
            case LIST_NEAR_BY_ACTIVITIES_BY_SCENE_REQUEST_ID:
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.finishRefresh();
                }
                ListNearbyActivitiesBySceneRequest tempRequest = ((ListNearbyActivitiesBySceneRequest) request);
                // An empty page clears the displayed cursor, and emptyCheck then chooses between
                // the empty page and the list.
                if (tempRequest.isEmpty()) {
                    mAdapter.changeCursor(null);
                    emptyCheck();
                } else {
                    mProgress.loadingSuccess();
                }
                // Stores the next anchor for onLoadMore. A null anchor puts the footer into its
                // no-more-data state, so after the last page, paging stops until a refresh resets
                // mPageAnchor.
                mPageAnchor = tempRequest.getNextAnchor();
                if (mPageAnchor == null) {
                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mSwipeRefreshLayout.finishLoadMore();
                }
                break;
            case USE_FAV_REQUEST_ID:
            case CANCEL_FAV_REQUEST_ID:
                //引入游标
                getLoaderManager().initLoader(mLoaderId, null, this);
                mPageAnchor = null;
                loadDataFromRemote();
                break;

            case REST_ID_ACCESS_CHECK:
                // The button is shown only when the response carries an official flag equal to
                // YES; a null response or a null flag hides it.
                CheckOfficalPrivilegeResponse checkOfficalPrivilegeResponse = ((CheckOfficalPrivilegeBySceneRestResponse) response).getResponse();
                configCreatePrivilege(checkOfficalPrivilegeResponse != null && checkOfficalPrivilegeResponse.getOfficialFlag() != null && OfficialFlag.YES.getCode() == checkOfficalPrivilegeResponse.getOfficialFlag());
                break;
        }

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        // A detached fragment touches nothing and returns false.
        if (!isAdded()) {
            return false;
        }

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.finishRefresh();
            mSwipeRefreshLayout.finishLoadMore();
        }
        // The error page with a retry action replaces the list only when it holds one item or
        // fewer, and true is returned only in that case. Otherwise the list stays visible and
        // false is returned. This branch runs for any failed request, including the favorite calls
        // and the privilege check.
        if (mAdapter != null && mAdapter.getItemCount() <= 1) {
            mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, message, getString(R.string.retry));
            return true;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only the list request drives the progress view here.
        if (request.getId() == LIST_NEAR_BY_ACTIVITIES_BY_SCENE_REQUEST_ID) {

            switch (state) {
                // On QUIT, the network-blocked page appears when the list holds one item or fewer,
                // and the list shows otherwise; both refresh indicators are stopped in either
                // case.
                case QUIT:
                    if (mAdapter.getItemCount() <= 1) {
                        mProgress.networkblocked();
                    } else {
                        mProgress.loadingSuccess();
                    }
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.finishRefresh();
                        mSwipeRefreshLayout.finishLoadMore();
                    }
                    break;
                case DONE:
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.finishRefresh();
                    }
                    break;
            }
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        // The Uri is compared by reference, and a detached fragment ignores the change. A running
        // loader is forced to reload, while a missing or stopped loader is restarted with a fresh
        // query.
        if (uri == CacheProvider.CacheUri.ACTIVITY && isAdded()) {
            if (getLoaderManager().getLoader(mLoaderId) != null && getLoaderManager().getLoader(mLoaderId).isStarted()) {
                getLoaderManager().getLoader(mLoaderId).forceLoad();
            } else {
                getLoaderManager().restartLoader(mLoaderId, null, this);
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The selection limits cached rows to those stored under this list's api key, so the
        // cursor holds only data for the current scope and filters.
        String apiKey = generateApiKey();
        String ownerSelection = "api_key = '" + apiKey + "'";
        return new CursorLoader(getContext(), CacheProvider.CacheUri.ACTIVITY, ActivityCache.PROJECTION, ownerSelection, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        //数据变更
        mAdapter.changeCursor(data);
    }

    /**
     * A reset loader no longer has a cursor, so the adapter is emptied.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        //清空数据
        mAdapter.changeCursor(null);
    }

    @Override
    public void onItemLongClick(int position, ActivityDTO dto) {
        // A long press opens the detail screen and passes the activity to it as JSON.
        ActivityDetailActivity.actionActivity(getContext(), GsonHelper.toJson(dto));
    }

    @Override
    public void onCancelFavClickListener(int position, ActivityDTO dto) {
        // Sends the post id with the activity target type; the completion is handled under
        // CANCEL_FAV_REQUEST_ID in onRestComplete.
        cancelUserFavorite(getContext(), dto.getPostId(), UserFavoriteTargetType.ACTIVITY.getCode());
    }

    @Override
    public void onFavClickListener(int position, ActivityDTO dto) {
        userFavorite(getContext(), dto);
    }

    @Override
    public void todoAfterEmpty() {
    }

    @Override
    public void todoAfterError() {
        // Retrying from the error page and from the network-blocked page both restart from the
        // first page.
        loadFirstPageFromRemote();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        loadFirstPageFromRemote();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull to refresh drops the anchor so that page one is fetched again.
        loadFirstPageFromRemote();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load more keeps mPageAnchor, so it requests the page after the last one received.
        loadDataFromRemote();
    }

    private void parseArguments() {
        // Missing byte and long keys read back as 0 from the Bundle getters. For example, no
        // KEY_PUBLISH_PRIVILEGE gives mPublishPrivilege 0, so the create button is shown without a
        // check. Likewise, no KEY_CATEGORY_ID gives 0, which the list request treats as no
        // category filter, and a missing scope reads as 0. A missing KEY_INDEX keeps the tab
        // behaviour by defaulting to true.
        if (getArguments() != null) {
            mIndex = getArguments().getBoolean(KEY_INDEX, true);
            mActionBarTitle = getArguments().getString("displayName", getString(R.string.combo_activities));
            mCategoryId = getArguments().getLong(KEY_CATEGORY_ID, 0L);
            mScope = getArguments().getInt(KEY_SCOPE);
            mPublishPrivilege = getArguments().getByte(KEY_PUBLISH_PRIVILEGE);
            mListStyle = getArguments().getByte(KEY_LIST_STYLE);
            mVideoSupportType = getArguments().getByte(KEY_VIDEO_SUPPORT_TYPE);

            String jsonString = getArguments().getString(KEY_CONTENT_CATEGORY);
            if (!Utils.isNullString(jsonString)) {
                mActivityCategoryDTO = GsonHelper.fromJson(jsonString, ActivityCategoryDTO.class);
            }

            // A JSON ActivityActionData in KEY_PARAM overrides the category id read above. A null
            // category in it leaves mCategoryId null, which the requests treat the same as 0.
            String actionData = getArguments().getString(KEY_PARAM, "");
            if (!TextUtils.isEmpty(actionData)) {
                ActivityActionData data = GsonHelper.fromJson(actionData, ActivityActionData.class);
                if (!StaticUtils.isDebuggable()) {
                    if (data != null) {
                        mCategoryId = data.getCategoryId();
                    }
                } else {
                    mCategoryId = data.getCategoryId();
                }
            }
        }
    }

    private void initViews() {
        mFrameRoot = (FrameLayout) findViewById(R.id.frame_root);
        mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        // The progress view is attached over the root and the refresh layout, and it stays in its
        // loading state until the first response arrives.
        mProgress = new UiProgress(getContext(), this);
        mProgress.attach(mFrameRoot, mSwipeRefreshLayout);
        mProgress.loading();

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // A screen wider than it is tall uses a three-column grid. GridLayoutManager extends
        // LinearLayoutManager, so the same field and its visibility queries serve both layouts.
        if (DensityUtils.displayWidth(getContext()) > DensityUtils.displayHeight(getContext())) {
            mLayoutManager = new GridLayoutManager(getContext(), 3);
        } else {
            mLayoutManager = new LinearLayoutManager(getContext());
        }
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        mFab = (FloatingActionButton) findViewById(R.id.fab);
        // The create button stays hidden until configCreatePrivilege decides. When the privilege
        // check is skipped because no user is logged in, the button stays hidden.
        mFab.hide(false);

        if (mPublishPrivilege != null && mPublishPrivilege != 0) {
            officialActivityAccessCheck();
        } else {
            configCreatePrivilege(true);
        }
    }


    private void initListeners() {
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        mFab.setOnClickListener(mMildClickListener);
        //设置底部点击
        if (mIndex) {
            // Reselection of the bottom tab is wired only when the fragment is a tab inside
            // MainActivity; a missing main fragment is only logged.
            if (getActivity() instanceof MainActivity) {
                StandardMainFragment smf = ((MainActivity) getActivity()).getMainFragment();
                if (smf != null) {
                    smf.registOnCurrentPageListener(this, this);
                } else {
                    ELog.e(TAG, "getActivity.getMainFragment null");
                }
            }
        }
    }

    private void initData() {
        // The adapter starts with no cursor and must exist before initLoader runs, because a
        // loader that already has data can call onLoadFinished, which uses mAdapter.
        mAdapter = new ActivityAdapter(getActivity(), null);
        mAdapter.setListStyle(mListStyle);
        mRecyclerView.setAdapter(mAdapter);
        //详情点击
        mAdapter.setOnItemLongClickListener(this);
        //活动点赞用户点赞
        mAdapter.setOnFavClickListener(this);
        //活动点赞用户取消点赞
        mAdapter.setOnCancelFavClickListener(this);
        //数据监听
        mAdapter.registerAdapterDataObserver(mAdapterDataObserver);
        //引入游标等待数据变更
        getLoaderManager().initLoader(mLoaderId, null, this);
        //注册数据监听，有变化重新刷新本地数据
        mChangeNotifier = new ChangeNotifier(getActivity(), new Uri[]{CacheProvider.CacheUri.ACTIVITY}, this).register();
    }

    //////////////////////////////////////////////////////////////////
    /////////////////////////////REST/////////////////////////////////
    //////////////////////////////////////////////////////////////////
    private void loadDataFromRemote() {
        listNearbyActivitiesBySceneRequest();
    }

    private void loadFirstPageFromRemote() {
        // Clearing the anchor before loading is what makes the load a first-page load.
        mPageAnchor = null;
        loadDataFromRemote();
    }

    private void listNearbyActivitiesBySceneRequest() {
        // Any list request still in flight is cancelled first, so a late response for an older
        // anchor cannot overwrite the paging state.
        if (null != mGsonRequest) {
            mGsonRequest.cancel();
        }
        ListNearbyActivitiesBySceneCommand cmd = new ListNearbyActivitiesBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setPageAnchor(mPageAnchor);
        cmd.setTag(null);
        cmd.setScope((byte) mScope);
        // A category of 0 or null means all categories and is left out of the command; a content
        // category id of 0 is left out in the same way.
        if (mCategoryId != null && 0L != mCategoryId) {
            cmd.setCategoryId(mCategoryId);
        }

        if (mActivityCategoryDTO != null && mActivityCategoryDTO.getId() != 0L) {
            cmd.setContentCategoryId(mActivityCategoryDTO.getId());
        }

        ListNearbyActivitiesBySceneRequest request = new ListNearbyActivitiesBySceneRequest(getActivity(), cmd);
        request.setId(LIST_NEAR_BY_ACTIVITIES_BY_SCENE_REQUEST_ID);
        request.setRestCallback(this);
        // The returned request is kept so that the next call can cancel it.
        mGsonRequest = request.call();
        executeRequest(mGsonRequest);
    }

    private String generateApiKey() {
        // Builds the same command as listNearbyActivitiesBySceneRequest without sending it, only
        // to obtain its api key for the loader selection. Both methods must set the same fields
        // for the selection to match the cached rows.
        ListNearbyActivitiesBySceneCommand cmd = new ListNearbyActivitiesBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setPageAnchor(mPageAnchor);
        cmd.setTag(null);
        cmd.setScope((byte) mScope);
        if (mCategoryId != null && 0L != mCategoryId) {
            cmd.setCategoryId(mCategoryId);
        }
        if (mActivityCategoryDTO != null && mActivityCategoryDTO.getId() != 0L) {
            cmd.setContentCategoryId(mActivityCategoryDTO.getId());
        }
        ListNearbyActivitiesBySceneRequest request = new ListNearbyActivitiesBySceneRequest(getActivity(), cmd);
        return request.getApiKey();
    }

    //////////////////////////////////////////////////////
    /////////////////////收藏//////////////////////////////
    //////////////////////////////////////////////////////
    private void userFavorite(Context context, ActivityDTO dto) {
        // Sends the favorite for this post, also handing dto to the request; on completion the
        // list is reloaded from the first page.
        AddUserFavoriteCommand cmd = new AddUserFavoriteCommand();
        cmd.setTargetId(dto.getPostId());
        cmd.setTargetType(UserFavoriteTargetType.ACTIVITY.getCode());
        AddUserFavoriteRequest request = new AddUserFavoriteRequest(context, cmd, dto);
        request.setId(USE_FAV_REQUEST_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    //////////////////////////////////////////////////////
    /////////////////////取消收藏//////////////////////////
    //////////////////////////////////////////////////////
    private void cancelUserFavorite(Context context, Long targetId, String targetType) {
        CancelUserFavoriteCommand cmd = new CancelUserFavoriteCommand();
        cmd.setTargetId(targetId);
        cmd.setTargetType(targetType);
        CancelFavoriteRequest request = new CancelFavoriteRequest(context, cmd, null);
        request.setId(CANCEL_FAV_REQUEST_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void officialActivityAccessCheck() {
        // Without a logged-in user no check is sent, so the create button keeps the hidden state
        // set in initViews.
        if (!LogonHelper.isLoggedIn()) {
            return;
        }
        CheckOfficalPrivilegeBySceneCommand cmd = new CheckOfficalPrivilegeBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        if (mCategoryId != null && 0L != mCategoryId) {
            cmd.setCategoryId(mCategoryId);
        }
        CheckOfficalPrivilegeBySceneRequest request = new CheckOfficalPrivilegeBySceneRequest(getActivity(), cmd);
        request.setId(REST_ID_ACCESS_CHECK);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void emptyCheck() {
        if (isAdded()) {
            // An item count of one or less counts as empty, the same threshold used by the error
            // and state callbacks.
            if (mAdapter.getItemCount() <= 1) {
                mProgress.loadingSuccessButEmpty();
            } else {
                mProgress.loadingSuccess();
            }
        }
    }

    private void configCreatePrivilege(final boolean display) {
        if (display) {
            // Both branches act after 300 ms on a Handler bound to the calling thread's looper.
            // They skip the button when the activity is gone or finishing by then. Showing is
            // animated and also sets the animation used for later shows; hiding is immediate.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        mFab.show(true);
                        mFab.setShowAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.show_from_bottom));
                    }
                }
            }, 300);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        mFab.hide(false);
                    }
                }
            }, 300);
        }
    }

    /**
     * Marks loading as done whenever the adapter reports a change and holds more than one item;
     * empty results are left to emptyCheck and the REST callbacks.
     */
    private RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (isAdded()) {
                if (mAdapter.getItemCount() > 1) {
                    mProgress.loadingSuccess();
                }
            }
        }
    };
}
