/*
 * Shows a scrollable list of official activities for the current scene, reading rows from a local
 * cache through a CursorLoader while REST requests fetch pages from the server. onViewCreated
 * builds the views, listeners, adapter, loader and change notifier in that order and then requests
 * the first page. Each list response or error updates mPageAnchor and the refresh layout, then
 * starts a privilege check whose answer shows or hides the add button. The loader selects cached
 * rows by an api_key built from the same command fields the list request uses, and favorite
 * changes reset the anchor and reload from the first page.
 */
package com.taltevo.android.modual.activity.fragment;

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

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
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
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.modual.activity.activity.AddActivityActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.activity.AddUserFavoriteRequest;
import com.taltevo.android.rest.activity.ListOfficialActivitiesBySceneRequest;
import com.taltevo.android.rest.org.CheckOfficalPrivilegeBySceneRequest;
import com.taltevo.android.rest.user.CancelFavoriteRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.floatingactionbutton.FloatingActionButton;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.adapter.ActivityAdapter;
import com.taltevo.android.vendor.main.fragment.StandardMainFragment;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.common.OfficialActivityActionData;
import com.taltevo.rest.forum.ForumModuleType;
import com.taltevo.rest.organization.CheckOfficalPrivilegeBySceneCommand;
import com.taltevo.rest.organization.CheckOfficalPrivilegeBySceneRestResponse;
import com.taltevo.rest.organization.CheckOfficalPrivilegeResponse;
import com.taltevo.rest.organization.OfficialFlag;
import com.taltevo.rest.ui.activity.ListOfficialActivitiesBySceneCommand;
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

/**
 * @Description:官方活动Fragment
 */


public class OfficialActivitesFragment extends BaseFragment implements RestCallback, ChangeNotifier.ContentListener,
        LoaderManager.LoaderCallbacks<Cursor>, ActivityAdapter.OnItemLongClickListener, ActivityAdapter.OnFavClickListener,
        ActivityAdapter.OnCancelFavClickListener, StandardMainFragment.OnCurrentPageListener, UiProgress.Callback, OnRefreshListener, OnRefreshLoadMoreListener{

    /**
     * Argument keys read by parseArguments; a missing KEY_INDEX reads as true, and only a true
     * mIndex adds top padding for the status bar and action bar.
     */
    private static final String KEY_INDEX = "key_index";
    private static final String KEY_CATEGORY_ID = "key_category_id";
    /**
     * Ids set on each request so the shared callbacks below can tell which request finished, since
     * this fragment is the callback for all of them.
     */
    private static final int REST_ID_LIST_OFFICIAL_ACTIVITIES = 999;
    private static final int USE_FAV_REQUEST_ID = 1000;
    private static final int CANCEL_FAV_REQUEST_ID = 1001;
    private static final int REST_ID_ACCESS_CHECK = 1002;

    private FrameLayout mFrameRoot;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private UiProgress mProgress;
    private ActivityAdapter mAdapter;
    /**
     * Null asks the server for the first page; after each list response it holds the next anchor,
     * and null at that point means no further pages.
     */
    private Long mPageAnchor;
    private LinearLayoutManager mLinearLayoutManager;
    private int lastVisibleItem;
    private ChangeNotifier mChangeNotifier;
    /**
     * Used only to delay showing or hiding the add button by 300 ms after the privilege check.
     */
    private Handler mHandler;

    /**{@link ActivityLocationScope}*/
    private int mScope = ActivityLocationScope.NEARBY.getCode();
    public boolean mIndex = true;
    /**
     * Null or 0 both mean no category filter, because every command only sets the category when it
     * is non-null and non-zero.
     */
    private Long mCategoryId = null;//活动圈分类Id
    public FloatingActionButton mFab;

    private static final String KEY_PARAM = "param";

    /**
     * Opens the fragment as a standalone page with its own title; KEY_INDEX is false so no top
     * padding is added, and a null category is left out so parseArguments reads 0.
     */
    public static void actionActivity(Context context, String actionBarTitle,Long categoryId) {
        Bundle bundle = new Bundle();
        bundle.putString("displayName", actionBarTitle);
        bundle.putBoolean(KEY_INDEX,false);
        if(null != categoryId){
            bundle.putLong(KEY_CATEGORY_ID,categoryId);
        }
        FragmentLaunch.launch(context, OfficialActivitesFragment.class.getName(), bundle);
    }
    /**
     * The param string is JSON for OfficialActivityActionData and is parsed in parseArguments; no
     * title is put here, so the title falls back to the main tab string.
     */
    public static Fragment newInstance(String param) {
        Fragment fragment = new OfficialActivitesFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_INDEX, false);
        args.putString(KEY_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With null data no arguments are set, so parseArguments changes nothing; with data, KEY_INDEX
     * is absent and reads as true, so the view gets top padding.
     */
    public static OfficialActivitesFragment newInstance(OfficialActivityActionData data){
        OfficialActivitesFragment fragment = new OfficialActivitesFragment();
        if(data != null) {
            Bundle args = new Bundle();
            if(data.getCategoryId() != null) {
                args.putLong(KEY_CATEGORY_ID, data.getCategoryId());
            }
            fragment.setArguments(args);
        }
        return fragment;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        // The null check skips events that arrive before initViews has run; the first page is then
        // reloaded from a null anchor.
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.autoRefresh();
            onRefresh(mSwipeRefreshLayout);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_official_activities, container, false);

        // Arguments must be parsed before the padding step because mIndex decides it.
        parseArguments();
        if (mIndex) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                view.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()) + getSupportActionBar().getHeight(), 0, 0);
            }else if(getSupportActionBar() != null){
                view.setPadding(0, getSupportActionBar().getHeight(), 0, 0);
            }
        }

        setTitle(mActionBarTitle);
        // The guard avoids registering twice, since EventBus throws on a second registration of
        // the same subscriber.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first because the listeners and data setup use the refresh layout,
        // button and recycler view it finds, and initData creates the adapter and handler that the
        // request callbacks use.
        initViews();
        initListeners();
        initData();
        loadDataFromRemote();
    }

    @Override
    public void onDestroyView() {
        // Undoes the registrations made in initData and onCreateView so no callbacks reach a
        // fragment without a view.
        if (null != mChangeNotifier) {
            mChangeNotifier.unregister();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Called when the user taps the tab that is already shown: at the top of the list it refreshes
     * the first page, otherwise it scrolls back to the top.
     */
    @Override
    public void onCurrentPageClick() {
        if (null != mLinearLayoutManager && mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0
                && mLinearLayoutManager.findViewByPosition(0) != null) {
            // 1: still loading
            if (mProgress.getProgress() != 1) {
                mSwipeRefreshLayout.autoRefresh();
                loadFirstPageFromRemote();
            }
        } else if (null != mLinearLayoutManager && mLinearLayoutManager.getChildCount() > 0) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * The add button opens the add screen only after the auth check passes, with SAME_CITY scope
     * and the current category.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.fab:
                    if(AccessController.verify(getActivity(), Access.AUTH)) {
                        AddActivityActivity.actionActivity(getContext(), ActivityLocationScope.SAME_CITY.getCode(), true,mCategoryId,ForumModuleType.ACTIVITY.getCode());
                    }
                    break;
            }
        }
    };


    /**
     * Whenever the cursor content changes and there is at least one item, the loading or empty
     * overlay is replaced by the list; isAdded avoids touching UiProgress after detaching.
     */
    private RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            if (isAdded() && mAdapter.getItemCount() > 0) {
                mProgress.loadingSuccess();
            }
        }
    };

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ID_ACCESS_CHECK:
                // The button is shown only when the official flag equals the YES code; a null
                // response or flag hides it. Both paths wait 300 ms and skip the work if the
                // activity is gone or finishing.
                CheckOfficalPrivilegeResponse privilegeResponse = ((CheckOfficalPrivilegeBySceneRestResponse) response).getResponse();
                if (privilegeResponse != null && privilegeResponse.getOfficialFlag() != null
                        && OfficialFlag.YES.getCode() == privilegeResponse.getOfficialFlag().byteValue()) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != getActivity() && !getActivity().isFinishing()) {
                                mFab.show(true);
                                mFab.setShowAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.show_from_bottom));
                            }
                        }
                    }, 300);
                }else{
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != getActivity() && !getActivity().isFinishing()) {
                                mFab.hide(false);
                            }
                        }
                    }, 300);

                }
                break;
            case REST_ID_LIST_OFFICIAL_ACTIVITIES:

                mSwipeRefreshLayout.finishRefresh();
                ListOfficialActivitiesBySceneRequest listActivitiesRequest = (ListOfficialActivitiesBySceneRequest) request;
                // An empty page clears the cursor so old cached rows are not shown, then
                // emptyCheck picks the empty or loaded state from the adapter count.
                if (listActivitiesRequest.isEmpty()) {
                    // clear cache if empty
                    mAdapter.swapCursor(null);
                    emptyCheck();
                }
                // A null next anchor tells the refresh layout that no more data exists, which
                // stops further load-more calls; otherwise load-more is simply finished.
                mPageAnchor = listActivitiesRequest.getNextAnchor();
                if (null == mPageAnchor) {
                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                }else{
                    mSwipeRefreshLayout.finishLoadMore();
                }
                if (!listActivitiesRequest.isEmpty()) {
                    mProgress.loadingSuccess();
                }
                // The privilege check follows every list response, and every list error too, so
                // the button state is refreshed after each load.
                accessCheck();
                break;
            case CANCEL_FAV_REQUEST_ID:
            case USE_FAV_REQUEST_ID:
                // reset adapter & cursor.
                getLoaderManager().initLoader(0, null, this);

                // Clearing the anchor makes the reload fetch the first page, so the changed
                // favorite state is fetched again.
                mPageAnchor = null;
                loadDataFromRemote();
                break;

            default:
                break;
        }
        // Every response id counts as handled, including ones not listed.
        return true;
    }

    /**
     * Skipped entirely when no user is logged in, so the button stays hidden as set in initViews.
     */
    private void accessCheck() {
        if (!LogonHelper.isLoggedIn()) {
            return;
        }
        CheckOfficalPrivilegeBySceneCommand cmd = new CheckOfficalPrivilegeBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        if(null != mCategoryId && 0 != mCategoryId){
            cmd.setCategoryId(mCategoryId);
        }

        CheckOfficalPrivilegeBySceneRequest request = new CheckOfficalPrivilegeBySceneRequest(getActivity(), cmd);
        request.setId(REST_ID_ACCESS_CHECK);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Both indicators are stopped for any failed request, whichever one was running.
        mSwipeRefreshLayout.finishRefresh();
        mSwipeRefreshLayout.finishLoadMore();

        boolean handle = false;
        switch (request.getId()) {
            case REST_ID_LIST_OFFICIAL_ACTIVITIES:
                accessCheck();
                // The empty page is shown only when nothing is cached; cached items stay visible
                // after a failed refresh. The method returns true only in this case.
                if (mAdapter.getItemCount() <= 0) {
                    mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,
                            getString(R.string.activity_no_activity), null);
                    handle = true;
                }
                break;
            default:
                break;
        }
        return handle;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (request.getId()) {
            case REST_ID_ACCESS_CHECK:
                break;
            case REST_ID_LIST_OFFICIAL_ACTIVITIES:
                switch (state) {
                    case DONE:
                        mSwipeRefreshLayout.finishRefresh();
                        break;
                    case QUIT:
                        if (mAdapter.getItemCount() <= 0) {
                            mProgress.networkblocked();
                        }else{
                            mProgress.loadingSuccess();
                        }
                        mSwipeRefreshLayout.finishRefresh();
                        mSwipeRefreshLayout.finishLoadMore();
                        break;
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onContentDirty(Uri uri) {
        // Re-queries the cache when the activity cache is marked dirty, but only while attached,
        // since the loader manager needs a host.
        if (uri == CacheProvider.CacheUri.ACTIVITY) {
            if (isAdded()) {
                getLoaderManager().restartLoader(0, null, this);
            }
        }
    }

    @Override
    public Loader onCreateLoader(int i, Bundle bundle) {
        // Selects cached rows whose api_key equals the key generateApiKey builds for the current
        // scope, quoted as a string literal in the selection.
        String apiKey = String.format("api_key = '%s'", generateApiKey(mScope));
        return new CursorLoader(getContext(), CacheProvider.CacheUri.ACTIVITY, ActivityCache.PROJECTION, apiKey, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // The adapter takes the new cursor; its data observer then clears the loading overlay if
        // rows exist.
        mAdapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader cursorLoader) {
        mAdapter.swapCursor(null);
    }

    @Override
    public void onItemLongClick(int position, ActivityDTO activityDTO) {
        // A long press opens the detail screen, passing the activity serialized as JSON.
        ActivityDetailActivity.actionActivity(getContext(), GsonHelper.toJson(activityDTO));
    }

    @Override
    public void onCancelFavClickListener(int position, ActivityDTO activityDTO) {
        // Requires authentication; the post id is sent as the target id with the ACTIVITY target
        // type.
        if(!AccessController.verify(getActivity(), Access.AUTH)) {
            return;
        }
        cancelUserFavorite(getContext(), activityDTO.getPostId(), UserFavoriteTargetType.ACTIVITY.getCode());
    }

    @Override
    public void onFavClickListener(int position, ActivityDTO activityDTO) {
        // Same auth rule as cancelling; the whole DTO goes to the request along with its post id.
        if(!AccessController.verify(getActivity(), Access.AUTH)) {
            return;
        }
        userFavorite(getContext(), activityDTO, UserFavoriteTargetType.ACTIVITY.getCode());
    }

    /**
     * Without arguments all defaults stay. getLong yields 0 when no category was put, which later
     * means no filter. A non-empty param overrides the category with the parsed value, which may
     * itself be null; in non-debug builds a null parse result keeps the bundle value.
     */
    private void parseArguments() {
        Bundle args = getArguments();
        if (args != null) {
            mIndex = args.getBoolean(KEY_INDEX, true);
            mActionBarTitle = args.getString("displayName", getString(R.string.main_tab_activities));
            mCategoryId = args.getLong(KEY_CATEGORY_ID);
            String param = args.getString(KEY_PARAM);
            if(!TextUtils.isEmpty(param)) {
                OfficialActivityActionData data = GsonHelper.fromJson(param, OfficialActivityActionData.class);
                //判断应用是否调试模式
                if (!StaticUtils.isDebuggable()) {
                    if (data != null) {
                        mCategoryId = data.getCategoryId();
                    }
                }else{
                    mCategoryId = data.getCategoryId();
                }
            }

        }
    }

    private void initViews() {
        mFrameRoot = (FrameLayout) findViewById(R.id.frame_root);
        mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        // UiProgress wraps the refresh layout inside the root frame and starts in the loading
        // state until data or an error arrives.
        mProgress = new UiProgress(getContext(), this);
        mProgress.attach(mFrameRoot, mSwipeRefreshLayout);
        mProgress.loading();

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mFab = (FloatingActionButton) findViewById(R.id.fab);
        // The button stays hidden until the privilege check allows it.
        mFab.hide(false);
    }

    private void initListeners() {
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        mFab.setOnClickListener(mMildClickListener);

        // Current-page taps are only delivered when hosted in MainActivity.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity)getActivity()).getMainFragment().registOnCurrentPageListener(this, this);
        }
    }

    private void initData() {
        mHandler = new Handler();
        // The adapter starts with no cursor; the loader supplies one after the cache query
        // finishes.
        mAdapter = new ActivityAdapter(getActivity(), null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemLongClickListener(this);
        mAdapter.setOnFavClickListener(this);
        mAdapter.setOnCancelFavClickListener(this);
        mAdapter.registerAdapterDataObserver(mAdapterDataObserver);

        getLoaderManager().initLoader(0, null, this);
        // Watches the activity cache Uri and calls onContentDirty when it changes.
        mChangeNotifier = new ChangeNotifier(getActivity(), new Uri[] {
                CacheProvider.CacheUri.ACTIVITY,}, this).register();
    }



    /**
     * Uses whatever mPageAnchor holds: null loads the first page, a stored anchor loads the next
     * one.
     */
    private void loadDataFromRemote() {

        ListOfficialActivities();
    }

    /**
     * Builds the list command from the scene token, anchor, scope and category, then sends it with
     * this fragment as the callback.
     */
    private void ListOfficialActivities() {
        ListOfficialActivitiesBySceneCommand cmd = new ListOfficialActivitiesBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setPageAnchor(mPageAnchor);
        cmd.setTag(null);
        cmd.setScope((byte) mScope);
        if(null != mCategoryId && 0 != mCategoryId){
            cmd.setCategoryId(mCategoryId);
        }

        ListOfficialActivitiesBySceneRequest request = new ListOfficialActivitiesBySceneRequest(getActivity(), cmd);
        request.setId(REST_ID_LIST_OFFICIAL_ACTIVITIES);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Builds the same command as ListOfficialActivities but with the given scope, and only reads
     * its api key without sending it, so the cache selection matches the request.
     */
    private String generateApiKey(int scope) {
        ListOfficialActivitiesBySceneCommand cmd = new ListOfficialActivitiesBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setPageAnchor(mPageAnchor);
        cmd.setTag(null);
        cmd.setScope((byte) scope);
        if(null != mCategoryId && 0 != mCategoryId){
            cmd.setCategoryId(mCategoryId);
        }

        ListOfficialActivitiesBySceneRequest request = new ListOfficialActivitiesBySceneRequest(getActivity(), cmd);
        return request.getApiKey();
    }

    /**
     * Adds the activity post to the user's favorites; the DTO is handed to the request as well.
     */
    private void userFavorite(Context context, ActivityDTO dto, String targetType) {
        AddUserFavoriteCommand cmd = new AddUserFavoriteCommand();
        cmd.setTargetId(dto.getPostId());
        cmd.setTargetType(targetType);

        AddUserFavoriteRequest request = new AddUserFavoriteRequest(context, cmd, dto);
        request.setId(USE_FAV_REQUEST_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Removes the target from favorites; no DTO is passed to this request.
     */
    private void cancelUserFavorite(Context context, Long targetId, String targetType) {
        CancelUserFavoriteCommand cmd = new CancelUserFavoriteCommand();
        cmd.setTargetId(targetId);
        cmd.setTargetType(targetType);

        CancelFavoriteRequest request = new CancelFavoriteRequest(context, cmd, null);
        request.setId(CANCEL_FAV_REQUEST_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Resets paging before loading so the server returns the first page again.
     */
    private void loadFirstPageFromRemote() {
        mPageAnchor = null;
        loadDataFromRemote();
    }

    /**
     * Shows the empty page when the adapter has no items, otherwise the list; skipped when not
     * attached.
     */
    private void emptyCheck() {
        if (isAdded()) {
            if (mAdapter.getItemCount() <= 0) {
                mProgress.loadingSuccessButEmpty();
            }else{
                mProgress.loadingSuccess();
            }
        }
    }

    @Override
    public void todoAfterEmpty() {
    }

    @Override
    public void todoAfterError() {
        loadFirstPageFromRemote();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        loadFirstPageFromRemote();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadFirstPageFromRemote();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        loadDataFromRemote();
    }
}
