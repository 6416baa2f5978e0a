/*
 * Shows a refreshable, pageable list of activities, either those posted by the current user
 * (action type 0) or the user's favorites (action type 1), chosen by the "actionType" argument.
 * The rows come from a CursorLoader over the cached ACTIVITY content, filtered by the api key of
 * the list request for the current mode, and are re-queried whenever the ChangeNotifier reports
 * that URI dirty. The REST callbacks do not touch rows directly; they advance the shared
 * mPageAnchor, finish the refresh and load-more indicators, and switch UiProgress between loading,
 * empty, error and network-blocked pages. onViewCreated must run its setup steps in order, because
 * later steps read the action type and the adapter created by earlier ones.
 */
package com.taltevo.android.modual.mine.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.activity.AddUserFavoriteRequest;
import com.taltevo.android.rest.user.CancelFavoriteRequest;
import com.taltevo.android.rest.user.ListActivityFavoriteRequest;
import com.taltevo.android.rest.user.ListPostedActivitiesRequest;
import com.taltevo.android.vendor.main.adapter.ActivityAdapter;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.user.AddUserFavoriteCommand;
import com.taltevo.rest.user.CancelUserFavoriteCommand;
import com.taltevo.rest.user.ListPostedActivityByOwnerIdCommand;
import com.taltevo.rest.user.ListUserFavoriteActivityCommand;
import com.taltevo.rest.user.UserFavoriteTargetType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class MyActivitiesFragment extends BaseFragment implements RestCallback,
        ActivityAdapter.OnItemLongClickListener, ChangeNotifier.ContentListener, LoaderManager.LoaderCallbacks<Cursor>,
        ActivityAdapter.OnFavClickListener, ActivityAdapter.OnCancelFavClickListener,
        UiProgress.Callback, OnRefreshListener, OnRefreshLoadMoreListener {

    /**
     * Request ids that route callbacks: 1 and 2 mark the two list requests, 1001 and 1002 the
     * favorite toggles, which onRestStateChanged ignores.
     */
    private static final int REST_ID_MINE = 1;
    private static final int REST_ID_FAVORITE = 2;
    private static final int USE_FAV_REQUEST_ID = 1001;
    private static final int CANCEL_FAV_REQUEST_ID = 1002;

    /**
     * No action type is given here, so unless the launched fragment's arguments carry one,
     * parseArguments leaves mActionType at 0 and the posted-activities list is shown.
     */
    public static void actionActivity(Context context) {
        FragmentLaunch.launch(context, MyActivitiesFragment.class);
    }

    /**
     * 0 lists activities posted by the current user and 1 lists favorites; any other value sends
     * no request and yields an empty api key.
     */
    private int mActionType = 0;
    /**
     * Paging cursor sent with each list request: null asks for the first page, onRestComplete
     * stores the server's next anchor, and onRefresh resets it to null.
     */
    private Long mPageAnchor;

    private ActivityAdapter mAdapter;
    private ChangeNotifier mChangeNotifier;
    private LinearLayoutManager mLinearLayoutManager;
    private PostHandler handler;
    private int lastVisibleItem;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSwipeRefreshLayout;

    private FrameLayout mRoot;
    private UiProgress mProgress;

    /**
     * Re-evaluates the empty placeholder whenever the adapter reports a full data change.
     */
    private RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            ELog.e(Log.VERBOSE, MyActivitiesFragment.class.getName(), "adapter data observer");
            emptyCheck();
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_activities, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // parseArguments must come first because initViews and initListeners branch on
        // mActionType, and initListeners needs the adapter built in initViews.
        parseArguments();

        prepare();

        initViews();

        initListeners();

        // The loader starts before the request so cached rows can be shown while the network call
        // is still running.
        getLoaderManager().initLoader(0, null, this);

        loadData();
    }

    @Override
    public void onDestroyView() {

        //unregister.
        mChangeNotifier.unregister();
        //unregister.
        mAdapter.unregisterAdapterDataObserver(mAdapterDataObserver);

        super.onDestroyView();
    }

    private void parseArguments() {
        Bundle args = getArguments();
        // A missing key also falls back to 0.
        if (args != null) {
            mActionType = args.getInt("actionType", 0);
        }
    }

    private void prepare() {

        // Routes requests and progress display through this fragment; completion, error, cancel
        // and result hooks are left empty. showOperationMenu uses this handler to cancel a
        // favorite.
        handler = new PostHandler(getActivity()) {
            @Override
            public void call(Request request) {
                MyActivitiesFragment.this.executeRequest(request);
            }

            @Override
            public void cancel(Request request) {

            }

            @Override
            public void progressShow() {
                MyActivitiesFragment.this.showProgress();
            }

            @Override
            public void progressHide() {
                MyActivitiesFragment.this.hideProgress();
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {

            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

            }
        };
    }

    private void initViews() {

        mRoot = (FrameLayout) findViewById(R.id.root);
        mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new ActivityAdapter(getActivity(), null);
        mRecyclerView.setAdapter(mAdapter);

        mProgress = new UiProgress(getContext(), this);
        mProgress.attach(mRoot, mRecyclerView);
        // For types 0 and 1 the loading state is immediately replaced by the empty placeholder;
        // emptyCheck swaps it for the list once the adapter has rows. Other types stay in the
        // loading state.
        mProgress.loading();
        if (mActionType == 0 || mActionType == 1) {
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,
                    getString(R.string.not_yet_moment), null);
        }
    }

    private void initListeners() {

        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        // The long-press menu, which only offers cancel favorite, is enabled only for the
        // favorites list.
        if (mActionType == 1) {
            mAdapter.setOnItemLongClickListener(this);
        }

        // Watches the ACTIVITY cache URI and calls onContentDirty when it changes.
        mChangeNotifier = new ChangeNotifier(getActivity(), new Uri[]{CacheProvider.CacheUri.ACTIVITY}, this).register();
        //register.
        mAdapter.registerAdapterDataObserver(mAdapterDataObserver);
        mAdapter.setOnFavClickListener(this);
        mAdapter.setOnCancelFavClickListener(this);
    }

    /**
     * One entry point for first load, retry, pull-to-refresh (after the anchor is reset) and load
     * more (anchor kept), since each request carries the current mPageAnchor.
     */
    private void loadData() {
        switch (mActionType) {
            case 0:
                ListPostedActivitiesRequest request = new ListPostedActivitiesRequest(getActivity(), getListPostedActivityByOwnerIdCommand());
                request.setRestCallback(this);
                request.setId(REST_ID_MINE);
                executeRequest(request.call());
                break;
            case 1:
                ListActivityFavoriteRequest request2 = new ListActivityFavoriteRequest(getActivity(), getListUserFavoriteActivityCommand());
                request2.setRestCallback(this);
                request2.setId(REST_ID_FAVORITE);
                executeRequest(request2.call());
                break;
            default:
                break;
        }
    }

    private ListUserFavoriteActivityCommand getListUserFavoriteActivityCommand() {
        ListUserFavoriteActivityCommand listUserFavoriteActivityCommand = new ListUserFavoriteActivityCommand();
        listUserFavoriteActivityCommand.setPageAnchor(mPageAnchor);
        return listUserFavoriteActivityCommand;
    }

    private ListPostedActivityByOwnerIdCommand getListPostedActivityByOwnerIdCommand() {
        ListPostedActivityByOwnerIdCommand listPostedActivityByOwnerIdCommand = new ListPostedActivityByOwnerIdCommand();
        listPostedActivityByOwnerIdCommand.setOwnerUid(UserInfoCache.getUid());
        listPostedActivityByOwnerIdCommand.setPageAnchor(mPageAnchor);
        return listPostedActivityByOwnerIdCommand;
    }

    /**
     * Builds a throwaway request with the same command loadData would send, only to read its api
     * key, so the loader selects just the cached rows tagged with the current list's key.
     */
    private String generateApiKey() {
        String key = "";
        switch (mActionType) {
            case 0:
                ListPostedActivitiesRequest request = new ListPostedActivitiesRequest(getActivity(), getListPostedActivityByOwnerIdCommand());
                key = request.getApiKey();
                break;
            case 1:
                ListActivityFavoriteRequest request2 = new ListActivityFavoriteRequest(getActivity(), getListUserFavoriteActivityCommand());
                key = request2.getApiKey();
                break;
            default:
                break;
        }
        return key;
    }

    /**
     * Sends the favorite request directly through RestRequestManager rather than executeRequest.
     * It targets the activity's post id with the ACTIVITY target type and passes the DTO to the
     * request.
     */
    private void userFavorite(Context context, ActivityDTO dto) {

        AddUserFavoriteCommand cmd = new AddUserFavoriteCommand();
        cmd.setTargetId(dto.getPostId());
        cmd.setTargetType(UserFavoriteTargetType.ACTIVITY.getCode());

        AddUserFavoriteRequest request = new AddUserFavoriteRequest(context, cmd, dto);
        request.setId(USE_FAV_REQUEST_ID);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    private void cancelUserFavorite(Context context, ActivityDTO dto) {

        CancelUserFavoriteCommand cmd = new CancelUserFavoriteCommand();
        cmd.setTargetId(dto.getPostId());
        cmd.setTargetType(UserFavoriteTargetType.ACTIVITY.getCode());

        CancelFavoriteRequest request = new CancelFavoriteRequest(context, cmd, dto);
        request.setId(CANCEL_FAV_REQUEST_ID);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public void onItemLongClick(int position, ActivityDTO dto) {
        //my activities, showOperationMenu
        showOperationMenu(dto);
    }

    /**
     * Every completion ends the refresh spinner. For list requests the next anchor decides the
     * footer: an anchor such as 42 means onLoadMore will request from 42, while null marks the
     * last page and turns load more off. Favorite requests fall through and return false.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ELog.e(Log.VERBOSE, MyActivitiesFragment.class.getName(), "onRestComplete");
        // stop refreshing.
        mSwipeRefreshLayout.finishRefresh();
        switch (request.getId()) {
            case REST_ID_MINE:
                mPageAnchor = ((ListPostedActivitiesRequest) request).getNextPageAnchor();
                if (mPageAnchor != null) {
                    mSwipeRefreshLayout.finishLoadMore();
                } else {
                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                return true;
            case REST_ID_FAVORITE:
                mPageAnchor = ((ListActivityFavoriteRequest) request).getNextPageAnchor();
                if (mPageAnchor != null) {
                    mSwipeRefreshLayout.finishLoadMore();
                } else {
                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                return true;
        }
        return false;
    }

    /**
     * Both indicators are stopped, whichever one started the request.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        mSwipeRefreshLayout.finishRefresh();
        mSwipeRefreshLayout.finishLoadMore();

        //show error page.
        switch (request.getId()) {
            case REST_ID_MINE:
                // The error page appears only when the failed request was for the first page (null
                // anchor) and no rows are shown. A failed load more over a filled list returns
                // false and leaves the list visible.
                if(((ListPostedActivityByOwnerIdCommand) request.getCommand()).getPageAnchor() == null) {
                    if (mAdapter.getItemCount() <= 0) {
                        mProgress.error(R.drawable.uikit_blankpage_error_interface_icon,
                                errorDescription, getString(R.string.retry));
                        return true;
                    }
                }
                break;
            case REST_ID_FAVORITE:
                if(((ListUserFavoriteActivityCommand) request.getCommand()).getPageAnchor() == null) {
                    if (mAdapter.getItemCount() <= 0) {
                        mProgress.error(R.drawable.uikit_blankpage_error_interface_icon,
                                errorDescription, getString(R.string.retry));
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Favorite toggles return early so they do not change the list's progress page or refresh
        // indicators.
        if (request.getId() == USE_FAV_REQUEST_ID || request.getId() == CANCEL_FAV_REQUEST_ID) {
            return;
        }
        switch (state) {
            case QUIT:
                // show retry button and an error message
                if (mAdapter.getItemCount() <= 0) {
                    mProgress.networkblocked();
                } else {
                    mProgress.loadingSuccess();
                }
                mSwipeRefreshLayout.finishLoadMore();
                mSwipeRefreshLayout.finishRefresh();
                break;
            case DONE:
                // stop refreshing.
                mSwipeRefreshLayout.finishRefresh();
                break;
        }

    }

    /**
     * Shows the empty placeholder at zero items and otherwise the list itself.
     */
    private synchronized void emptyCheck() {
        ELog.e(Log.VERBOSE, MyActivitiesFragment.class.getName(), "item count : " + mAdapter.getItemCount());
        if (mAdapter.getItemCount() <= 0) {
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,
                    getString(R.string.not_yet_moment), null);
        } else {
            mProgress.loadingSuccess();
        }
    }

    private void showOperationMenu(final ActivityDTO activityDTO) {
        if (activityDTO == null) {
            return;
        }

        // A single-item menu, so index 0 is the only choice that acts.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.dialog_more)
                .setItems(new String[]{getString(R.string.menu_cancel_favorite)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: // cancel favorite
                                handler.cancelFavorite(activityDTO);
                                break;
                        }
                    }
                })
                .create().show();

    }

    @Override
    public void onContentDirty(Uri uri) {
        // Restarting re-runs onCreateLoader, so the selection uses the api key for the current
        // anchor and action type.
        if (uri == CacheProvider.CacheUri.ACTIVITY) {
            getLoaderManager().restartLoader(0, null, this);
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // The api key is placed directly inside quotes in the selection, and no selection
        // arguments are passed.
        String selection = "api_key = '" + generateApiKey() + "'";

        return new CursorLoader(getActivity(), CacheProvider.CacheUri.ACTIVITY, ActivityCache.PROJECTION, selection, null,
                null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The new cursor replaces the adapter's data; onLoaderReset passes null so the adapter
        // releases the cursor the loader is about to close.
        mAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        mAdapter.swapCursor(null);
    }

    @Override
    public void onCancelFavClickListener(int position, ActivityDTO dto) {
        this.cancelUserFavorite(getActivity(), dto);
    }

    @Override
    public void onFavClickListener(int position, ActivityDTO dto) {
        this.userFavorite(getActivity(), dto);
    }

    /**
     * Both retry actions reload with the current anchor, so a failed first page is requested again
     * from the start.
     */
    @Override
    public void todoAfterError() {
        //Error page clicked.
        loadData();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        //Error page clicked.
        loadData();
    }

    /**
     * The empty page offers no action.
     */
    @Override
    public void todoAfterEmpty() {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //refresh clicked.
        mPageAnchor = null;
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //loadmore clicked.
        loadData();
    }
}
