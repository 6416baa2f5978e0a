/*
 * Lists the activities the current user has signed up for. The rows come from a local cache table
 * through a CursorLoader, while network requests ask for the list page by page.
 * listSignupActivities sends a request keyed by mPageAnchor, but the adapter is fed only from the
 * cursor, which is reloaded when the ChangeNotifier reports the ACTIVITY cache URI dirty. An
 * adapter data observer then switches between the list and the empty page. Refresh, retry and a
 * CancelSignUpEvent reset the anchor to the first page while load-more keeps it, and favorite
 * requests share the callbacks but are skipped by the state handler.
 */
package com.taltevo.android.modual.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.activity.activity.ActivityApplyDetailActivity;
import com.taltevo.android.modual.activity.event.CancelSignUpEvent;
import com.taltevo.android.modual.mine.activity.MyActivitySearchActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.activity.AddUserFavoriteRequest;
import com.taltevo.android.rest.user.CancelFavoriteRequest;
import com.taltevo.android.rest.user.ListSignupActivitiesRequest;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.adapter.ActivityAdapter;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.user.AddUserFavoriteCommand;
import com.taltevo.rest.user.CancelUserFavoriteCommand;
import com.taltevo.rest.user.ListSignupActivitiesCommand;
import com.taltevo.rest.user.UserFavoriteTargetType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我报名的活动
 */
public class EnrollOfMineActivity extends BaseFragmentActivity implements ChangeNotifier.ContentListener, LoaderManager.LoaderCallbacks<Cursor>, RestCallback,
        ActivityAdapter.OnFavClickListener, ActivityAdapter.OnCancelFavClickListener, ActivityAdapter.OnItemClickListener, UiProgress.Callback, OnRefreshListener, OnRefreshLoadMoreListener {

    /**
     * Request ids that tell the sign-up list apart from the favorite calls inside the shared
     * RestCallback methods.
     */
    private static final int LIST_SIGNUP_ACTIVITIES = 1000;
    private static final int USE_FAV_REQUEST_ID = 1001;//收藏
    private static final int CANCEL_FAV_REQUEST_ID = 1002;//取消收藏

    private SmartRefreshLayout mSwipeRefreshLayout;
    private FrameLayout mRoot;
    private RecyclerView mRecyclerView;
    private ActivityAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private ChangeNotifier mChangeNotifier;
    /**
     * Anchor sent with the next list request; null asks for the first page, and onRestComplete
     * replaces it with the request's next anchor.
     */
    private Long mPageAnchor;
    private UiProgress mProgress;
    private int lastVisibleItem;


    /**
     * Runs emptyCheck whenever the adapter reports a general data change, so the empty page
     * follows the rows it holds.
     */
    private RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            emptyCheck();
        }
    };

    public static void actionActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, EnrollOfMineActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as above, but also puts a displayName extra.
     */
    public static void actionActivity(Context context, String displayName) {
        Intent intent = new Intent();
        intent.setClass(context, EnrollOfMineActivity.class);
        intent.putExtra("displayName", displayName);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_activities);
        initViews();
        initListeners();
        // The first page is requested right away, while rows already in the cache appear through
        // the loader started in initViews.
        listSignupActivities();

        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the cache observer and the adapter observer that initListeners registered,
        // before the activity goes away.
        mChangeNotifier.unregister();
        mAdapter.unregisterAdapterDataObserver(mAdapterDataObserver);
        super.onDestroy();
    }

    private void initViews() {
        mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mRoot = (FrameLayout) findViewById(R.id.root);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new ActivityAdapter(this, null);
        mRecyclerView.setAdapter(mAdapter);

        mProgress = new UiProgress(this, this);
        mProgress.attach(mRoot, mRecyclerView);
        // Starts with the list shown; emptyCheck and the error paths switch UiProgress later.
        mProgress.loadingSuccess();

        // Loader id 0 is the only loader, and onContentDirty restarts it with the same id.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    private void initListeners() {
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        mAdapter.registerAdapterDataObserver(mAdapterDataObserver);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnFavClickListener(this);
        mAdapter.setOnCancelFavClickListener(this);
        // Watches the ACTIVITY cache URI so onContentDirty can reload the cursor when cached rows
        // change.
        mChangeNotifier = new ChangeNotifier(this, new Uri[]{CacheProvider.CacheUri.ACTIVITY}, this).register();
    }

    private void listSignupActivities() {
        ListSignupActivitiesCommand command = new ListSignupActivitiesCommand();
        // A null anchor asks for the first page; onLoadMore keeps the stored anchor to get the
        // next one.
        command.setPageAnchor(mPageAnchor);

        ListSignupActivitiesRequest request = new ListSignupActivitiesRequest(this, command);
        request.setRestCallback(this);
        request.setId(LIST_SIGNUP_ACTIVITIES);
        executeRequest(request.call());
    }

    /**
     * Builds a throwaway request with an empty command only to read its api key, which the loader
     * uses to select the cached rows for this list.
     */
    private String generateApiKey() {
        ListSignupActivitiesCommand command = new ListSignupActivitiesCommand();
        ListSignupActivitiesRequest request = new ListSignupActivitiesRequest(this, command);
        return request.getApiKey();
    }


    //收藏活动
    private void userFavorite(Context context, ActivityDTO item) {
        AddUserFavoriteCommand cmd = new AddUserFavoriteCommand();
        cmd.setTargetId(item.getPostId());
        // Targets the activity's post id with the ACTIVITY favorite type, and is sent through
        // RestRequestManager tagged with this activity instead of executeRequest.
        cmd.setTargetType(UserFavoriteTargetType.ACTIVITY.getCode());
        AddUserFavoriteRequest request = new AddUserFavoriteRequest(context, cmd, item);
        request.setId(USE_FAV_REQUEST_ID);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    //取消收藏活动
    private void cancelUserFavorite(Context context, ActivityDTO item) {
        CancelUserFavoriteCommand cmd = new CancelUserFavoriteCommand();
        cmd.setTargetId(item.getPostId());
        cmd.setTargetType(UserFavoriteTargetType.ACTIVITY.getCode());
        CancelFavoriteRequest request = new CancelFavoriteRequest(context, cmd, item);
        request.setId(CANCEL_FAV_REQUEST_ID);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }


    @Override
    public void onContentDirty(Uri uri) {
        // uri is compared with == against the constant, so it matches only when that same Uri
        // object is passed back.
        if (uri == CacheProvider.CacheUri.ACTIVITY) {
            getSupportLoaderManager().restartLoader(0, null, this);
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Selects cache rows whose api_key equals this request type's key, quoted as an SQL string
        // literal.
        String selection = "api_key = '" + generateApiKey() + "'";
        CursorLoader loader = new CursorLoader(this, CacheProvider.CacheUri.ACTIVITY, ActivityCache.PROJECTION,
                selection, null, null);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        mAdapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Drops the cursor when the loader resets, so the adapter no longer reads from it.
        mAdapter.swapCursor(null);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == LIST_SIGNUP_ACTIVITIES) {
            mSwipeRefreshLayout.finishRefresh();
            // The next anchor comes from the request object; a null one means the last page was
            // reached, so load-more is closed with no more data.
            mPageAnchor = ((ListSignupActivitiesRequest) request).getNextAnchor();
            if(mPageAnchor==null){
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            }else {
                mSwipeRefreshLayout.finishLoadMore();
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        if(request.getId() == LIST_SIGNUP_ACTIVITIES){
            mSwipeRefreshLayout.finishLoadMore();
            mSwipeRefreshLayout.finishRefresh();
            // The error page replaces the list only when a first-page request fails with no rows
            // held; a failed later page just stops the spinners. Returning true marks the error as
            // handled here.
            if (((ListSignupActivitiesCommand) request.getCommand()).getPageAnchor() == null && mAdapter.getItemCount() == 0) {
                mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errorDescription, getString(R.string.retry));
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase base, RestRequestBase.RestState state) {
        // Favorite state changes are ignored, so they never touch the refresh spinner or the
        // network-blocked page.
        if (base.getId() == USE_FAV_REQUEST_ID
                || base.getId() == CANCEL_FAV_REQUEST_ID) {
            return;
        }
        switch (state) {
            case DONE:
                mSwipeRefreshLayout.finishRefresh();
                break;
            case QUIT:
                // QUIT shows the network-blocked page only when the adapter has no rows; otherwise
                // the current rows stay.
                if (mAdapter.getItemCount() == 0) {
                    mProgress.networkblocked();
                }
                mSwipeRefreshLayout.finishLoadMore();
                mSwipeRefreshLayout.finishRefresh();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_post_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        int id = item.getItemId();
        // Opens search; the item is still passed to the base class afterwards.
        if (id == R.id.menu_search) {
            MyActivitySearchActivity.actionActivity(this);
        }
        return super.onOptionsItemMildSelected(item);
    }

    /**
     * 数据为空提示
     */
    private void emptyCheck() {
        // Shows a fixed empty-state message when the adapter has no rows, and the list otherwise.
        if (mAdapter.getItemCount() <= 0) {
            String emptyTitle = "暂时还没有已报名的活动";
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, emptyTitle, null);
        } else {
            mProgress.loadingSuccess();
        }
    }

    @Override
    public void onCancelFavClickListener(int position, ActivityDTO data) {
        cancelUserFavorite(EnrollOfMineActivity.this, data);
    }


    @Override
    public void onFavClickListener(int position, ActivityDTO data) {
        userFavorite(EnrollOfMineActivity.this, data);
    }

    @Override
    public void onItemClick(int position, ActivityDTO data) {
        ActivityApplyDetailActivity.actionActivity(this, data);
    }


    @Override
    public void todoAfterError() {
        // Retry from the error page restarts from the first page.
        mPageAnchor = null;
        listSignupActivities();
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterNetworkBlocked() {
        // Retry from the network-blocked page also restarts from the first page.
        mPageAnchor = null;
        listSignupActivities();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh drops the anchor so the request asks for the first page again.
        mPageAnchor = null;
        listSignupActivities();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Keeps mPageAnchor, so the request asks for the page after the last one loaded.
        listSignupActivities();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelSignUpEvent(CancelSignUpEvent event) {
        // A cancelled sign-up is re-fetched from the first page.
        mPageAnchor = null;
        listSignupActivities();
    }

}
