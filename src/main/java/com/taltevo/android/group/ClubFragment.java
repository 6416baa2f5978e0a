/*
 * Shows one club type's home screen: a header strip of the user's joined clubs above a paged list
 * of posts from the user's groups. Two REST requests, id 100 for the joined groups and id 101 for
 * a page of posts, are sent when the view is created, on pull-to-refresh and on a matching
 * RefreshClubEvent. The handler for request 101 only updates paging and footer state, while the
 * post rows come from a CursorLoader over the local post cache, reloaded whenever ChangeNotifier
 * reports that cache URI dirty. A DataSetObserver on the post adapter runs emptyCheck to switch
 * between the list and the empty layout, and user scrolls near the bottom request the next page
 * from mPageAnchor.
 */
package com.taltevo.android.group;

import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.adapter.PostAdapter;
import com.taltevo.android.group.adapter.ClubImageAdapter;
import com.taltevo.android.group.event.RefreshClubEvent;
import com.taltevo.android.group.event.UpdateLoadingStateEvent;
import com.taltevo.android.group.utils.ClubHelper;
import com.taltevo.android.rest.group.ListPublicGroupsRequest;
import com.taltevo.android.rest.group.ListUserGroupPostRequest;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.utils.ListViewUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.modual.resourcereservation.adapter.OnRecyclerItemClickListener;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.ListPublicGroupCommand;
import com.taltevo.rest.group.ListPublicGroupsRestResponse;
import com.taltevo.rest.group.ListUserGroupPostCommand;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own REST callback, list item and scroll listener, cache change listener, loader
 * callback and refresh listener, so the `this` passed to each registration routes back into the
 * methods below.
 */
public class ClubFragment extends BaseFragment implements RestCallback,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener , ChangeNotifier.ContentListener
        , LoaderManager.LoaderCallbacks<Cursor>, OnRefreshListener{

    private Toolbar mToolbar;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private ListView mListView;
    private LinearLayout mLayoutEmpty;
    private FrameLayout mLayoutRoot;
    private View mHeaderView;
    private ChangeNotifier mObserver;
    private RequestHandler.OnRequestForResultListener mRequestForResultListener;
    private PlayVoice mPlayVoice;
    private RecyclerView mMyClubRecyclerView;
    private ClubImageAdapter mMyClubAdapter;
    /**
     * Handed to PostAdapter so that post actions send requests, show progress and start activities
     * through this fragment.
     */
    private PostHandler mHandler;  // volly handler
    private PostAdapter mAdapter;
    /**
     * Set to true only by a touch scroll and back to false on idle or after a page load fires, so
     * onScroll never pages on its own when the screen first opens.
     */
    private boolean mIsUserOperation;  // 用户上拉操作
    /**
     * Copied from each post page response; paging itself is stopped through the footer's TheEnd
     * state, not this flag.
     */
    private boolean mHasNext = true;  // 是否下一页
    /**
     * Null means the first page; it is reset to null on refresh, RefreshClubEvent and
     * NewPostEvent, and replaced by each response's next anchor.
     */
    private Long mPageAnchor = null; // 列表接口锚点
    private ClubType type;
    private boolean isIndex;
    private String title;

    /**
     * The same list instance is given to ClubImageAdapter, so clearing and refilling it and then
     * notifying the adapter updates the strip, and header item clicks index into it directly.
     */
    private List<GroupDTO> mGroupDTOs = new ArrayList<>();

    private LoadingFooter mLoadingFooter; // 加载更多
    private TextView mTvMyClub;
    private TextView mTvSearchMore;
    private LinearLayout mMyClubContainer;
    private LinearLayout mEmptyClubContainer;
    /**
     * Original height of the refresh layout, recorded in initView before emptyCheck can shrink it,
     * so it can be restored once posts arrive.
     */
    private int mRefreshLayoutHeight;

    /**
     * The two argument keys written here are read back in onCreate, which relies on the arguments
     * Bundle being set.
     */
    public static Fragment newInstance(boolean isIndex, byte clubType) {
        Fragment fragment = new ClubFragment();
        Bundle args = new Bundle();
        args.putByte("key_type", clubType);
        args.putBoolean("key_index", isIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Falls back to the NORMAL code when no type byte was stored; the title used by the
        // toolbar and header texts is derived from the resolved type.
        type = ClubType.fromCode(getArguments().getByte("key_type", ClubType.NORMAL.getCode()));
        isIndex = getArguments().getBoolean("key_index", false);
        title = ClubHelper.getTitle(type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_club, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted before the views are built; initView must run before initListener and loadData,
        // since both use the fields it assigns.
        EventBus.getDefault().post(new UpdateLoadingStateEvent(type));
        initView();
        initListener();
        loadData();
    }

    private void initView(){
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // In index mode the fragment's own toolbar shows the title; otherwise the toolbar is
        // hidden and the host's title is set, except inside MainActivity.
        if (isIndex){
            mToolbar.setVisibility(View.VISIBLE);
            mToolbar.setTitle(title);
        } else {
            mToolbar.setVisibility(View.GONE);
            if (!(getActivity() instanceof MainActivity)){
                setTitle(title);
            }
        }
        mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mRefreshLayoutHeight = mSwipeRefreshLayout.getLayoutParams().height;
        // The refresh layout's own load-more is turned off because paging is driven by the list's
        // scroll listener and the LoadingFooter.
        mSwipeRefreshLayout.setEnableLoadMore(false);
        mListView = (ListView) findViewById(R.id.list_shots);

        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.layout_club_header, null);
        mTvMyClub = (TextView) mHeaderView.findViewById(R.id.tv_my_club);
        mMyClubContainer = (LinearLayout) mHeaderView.findViewById(R.id.my_club_container);
        mEmptyClubContainer = (LinearLayout) mHeaderView.findViewById(R.id.empty_club_container);
        mTvSearchMore = (TextView) mHeaderView.findViewById(R.id.tv_search_more);

        mMyClubRecyclerView = (RecyclerView) mHeaderView.findViewById(R.id.recycler_view_my_club);
        mMyClubRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mMyClubRecyclerView.setHasFixedSize(true);
        mMyClubAdapter = new ClubImageAdapter(mGroupDTOs);
        mMyClubRecyclerView.setAdapter(mMyClubAdapter);
        // Added as a non-selectable header with null data, so it takes list position 0 and
        // getItemAtPosition returns null for it.
        mListView.addHeaderView(mHeaderView, null, false);

        mLayoutEmpty = (LinearLayout) findViewById(R.id.layout_empty);
        mLayoutRoot = (FrameLayout) findViewById(R.id.frame_root);
        ((TextView) mHeaderView.findViewById(R.id.post_list_title)).setText(getString(R.string.club_the_latest_format, ClubHelper.getPostListTitle(type)));
    }

    private void initListener(){
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mTvMyClub.setOnClickListener(mMildClickListener);
        mTvSearchMore.setOnClickListener(mMildClickListener);
        mEmptyClubContainer.setOnClickListener(mMildClickListener);
        mMyClubRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mMyClubRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // NO_POSITION is returned while the holder is not bound to an adapter position, so
                // the click is ignored rather than indexing mGroupDTOs with -1.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                GroupDTO dto = mGroupDTOs.get(position);
                ClubDetailActivity.actionActivity(getContext(), dto.getId());
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder) {

            }
        });
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
    }

    private void loadData(){
        mTvSearchMore.setText(getString(R.string.club_search_more) + title);
        ((TextView) findViewById(R.id.tv_empty_club)).setText(getString(R.string.club_not_join_yet, title));
        // Must run before the PostAdapter is built, because the adapter takes mHandler, which
        // prepare creates.
        prepare();
        mAdapter = new PostAdapter(getActivity(), mHandler, mListView);
        mLoadingFooter = new LoadingFooter(getContext());
        // 添加底部加载提示布局到到listview
        mListView.addFooterView(mLoadingFooter.getView());
        // Registered before the cursor is first set, so every data change in the adapter leads to
        // emptyCheck.
        mAdapter.registerDataSetObserver(mDataSetObserver);
        mAdapter.noTargetDisplay(false);
        mAdapter.noDelete(false);
        mListView.setAdapter(mAdapter);
        // 准备加载帖子缓存列表
        getLoaderManager().initLoader(0, null, this);
        mObserver = new ChangeNotifier(getContext(), new Uri[]{CacheProvider.CacheUri.CONTENT_POST}, this).register();
        // Both requests are sent at once and handled independently by id in the callbacks; the
        // first post page uses the null anchor.
        listPublicGroups(UserInfoCache.getUid());
        listUserGroupPost(mPageAnchor);
    }

    private void prepare(){
        //  获取录音文件播放器实例
        mPlayVoice = TaltevoApp.getPlayVoice();
        // Forwards network calls and progress display from posts to this fragment; completion and
        // error results are ignored here.
        mHandler = new PostHandler(getActivity()) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void progressShow() {
                showProgress();
            }

            @Override
            public void progressHide() {
                hideProgress();
            }

            @Override
            public void cancel(Request request) {
            }

            @Override
            public void onComplete(RestRequestBase restRequest, RestResponseBase restResponse) {

            }

            @Override
            public boolean onError(RestRequestBase restRequest, int errorCode, String message) {
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
                // Only one pending listener is kept; a later call replaces it, and
                // onActivityResult clears it after a single delivery.
                mRequestForResultListener = listener;
                startActivityForResult(intent, requestCode);
            }

        };
    }

    private void listPublicGroups(Long userId){
        ListPublicGroupCommand command = new ListPublicGroupCommand();
        command.setUserId(userId);
        command.setClubType(type.getCode());
        ListPublicGroupsRequest request = new ListPublicGroupsRequest(getContext(), command);
        // Id 100 selects the joined-groups branch in onRestComplete and onRestStateChanged.
        request.setId(100);
        request.setRestCallback(this);
        executeRequest(request.call());
    }


    private void listUserGroupPost(Long anchor){
        ListUserGroupPostCommand command = new ListUserGroupPostCommand();
        command.setPageAnchor(anchor);
        command.setClubType(type.getCode());
        ListUserGroupPostRequest request = new ListUserGroupPostRequest(getContext(), command);
        // Id 101 selects the post page branch in all three REST callbacks.
        request.setId(101);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Builds the same command as listUserGroupPost with the current mPageAnchor and returns its
     * api key; the loader filters cached posts by this key, so it is computed from the anchor at
     * the moment the loader is created or restarted.
     */
    private String generateApiKey() {
        ListUserGroupPostCommand cmd = new ListUserGroupPostCommand();
        cmd.setClubType(type.getCode());
        cmd.setPageAnchor(mPageAnchor);
        ListUserGroupPostRequest request = new ListUserGroupPostRequest(
                getContext(), cmd);
        return request.getApiKey();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase restResponse) {
        switch (request.getId()) {
            case 100:
                // Cleared before refilling so a refresh replaces the strip's contents instead of
                // appending to them.
                mGroupDTOs.clear();
                ListPublicGroupsRestResponse listGroupsRestResponse = ((ListPublicGroupsRestResponse) restResponse);
                List<GroupDTO> groupDTOs = listGroupsRestResponse.getResponse();
                if (CollectionUtils.isNotEmpty(groupDTOs)){
                    ClubHelper.setJoinedCount(type, groupDTOs.size());
                    // For example, three groups in the response make the header read the title
                    // with the count 3, and the strip shows those three clubs.
                    mTvMyClub.setText(getStaticString(R.string.club_mine, title, groupDTOs.size()));
                    mGroupDTOs.addAll(groupDTOs);
                    mMyClubAdapter.notifyDataSetChanged();
                    mMyClubContainer.setVisibility(View.VISIBLE);
                    mEmptyClubContainer.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                } else {
                    ClubHelper.setJoinedCount(type, 0);
                    if (!Utils.isNullString(title)){
                        mTvMyClub.setText(getStaticString(R.string.club_mine, title, 0));
                    }

                    mMyClubContainer.setVisibility(View.GONE);
                    mEmptyClubContainer.setVisibility(View.VISIBLE);
                }
                break;
            case 101:
                ListUserGroupPostRequest thisRequest = (ListUserGroupPostRequest) request;
                // Paging state comes from the request object after the response, not from the
                // response body.
                mHasNext = thisRequest.isHasNext();
                mPageAnchor = thisRequest.getNextAnchor();
                if (!mHasNext) {
                    /*没有更多数据*/
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                } else {
                    /*上拉加载更多*/
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                }
                // An empty page clears the cursor and calls emptyCheck directly, since
                // mDataSetObserver runs that check only from onChanged.
                if (thisRequest.isEmpty()) {
                    mAdapter.changeCursor(null);
                    // 检查列表状态
                    emptyCheck();
                }
                // Ends the pull-to-refresh animation; the error branch does the same, so a refresh
                // stops spinning whether the request succeeds or fails.
                mSwipeRefreshLayout.finishRefresh();
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase restRequest, int errorCode, String message) {
        switch (restRequest.getId()) {
            case 101:
                // 加载首页时发生错误 将底部footerView换成“加载失败 点击重试样式”
                mLoadingFooter.setState(LoadingFooter.State.Error);
                mSwipeRefreshLayout.finishRefresh();
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (request.getId()) {
            case 101:
                // 加载时更新底部提示  加载完底部提示恢复正常样式
                switch (state) {
                    // Loading is the state that emptyCheck and onScroll test to avoid starting a
                    // second load or flipping to the empty view mid-request.
                    case RUNNING:
                        // 更新底部加载提示
                        mLoadingFooter.setState(LoadingFooter.State.Loading);
                        break;
                    case DONE:
                    case QUIT:
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                        break;
                }
                break;
            // Request 100 has no footer or progress handling for its states.
            case 100:
                switch (state) {
                    case RUNNING:
                        break;
                    case DONE:
                    case QUIT:
                        break;
                }
                break;
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selects only cached posts stored under the api key of the current post request.
        String selection = "api_key = '" + generateApiKey() + "'";
        return new CursorLoader(getContext(), CacheProvider.CacheUri.CONTENT_POST,
                PostCache.PROJECTION, selection, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Guards against cursor delivery when no adapter is set.
        if (mAdapter != null) {
            mAdapter.changeCursor(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (mAdapter != null) {
            mAdapter.changeCursor(null);
        }
    }

    @Override
    public void onContentDirty(Uri contentUri) {
        // Only changes to the post cache URI cause a reload; other URIs are ignored.
        if (contentUri == CacheProvider.CacheUri.CONTENT_POST) {
            if(!isFinishing()) {
                // A started loader is forced to re-query in place; otherwise restartLoader builds
                // a new one through onCreateLoader, which recomputes the api key from the current
                // anchor.
                if (getLoaderManager().getLoader(0) != null && getLoaderManager().getLoader(0).isStarted()) {
                    getLoaderManager().getLoader(0).forceLoad();
                } else {
                    getLoaderManager().restartLoader(0, null, this);
                }
            }
        }
    }

    /**
     * Does nothing while a page is loading. With zero posts it detaches the adapter, shows the
     * empty layout and shrinks the refresh layout to the header's height, for example 300 px, so
     * the header stays visible above the empty layout. Once posts exist, the adapter and original
     * height are restored only if the empty layout was showing.
     */
    private void emptyCheck() {
        if (!isFinishing()) {
            if (mLoadingFooter.getState() != LoadingFooter.State.Loading) {
                if (mAdapter.getCount() == 0) {
                    // 显示空提示样式
                    // 如果数据为空 就把listview切换为null 并显示空提示布局
                    mListView.setAdapter(null);
                    mLayoutEmpty.setVisibility(View.VISIBLE);
                    // 修改高度使，头部可以显示
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSwipeRefreshLayout.getLayoutParams();
                    layoutParams.height = mHeaderView.getHeight();
                    mSwipeRefreshLayout.setLayoutParams(layoutParams);
                } else {
                    // Checking visibility first means the adapter is reattached and the height
                    // reset only once, when leaving the empty state, not on every data change.
                    if (mLayoutEmpty.getVisibility() == View.VISIBLE) {
                        mListView.setAdapter(mAdapter);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSwipeRefreshLayout.getLayoutParams();
                        layoutParams.height = mRefreshLayoutHeight;
                        mSwipeRefreshLayout.setLayoutParams(layoutParams);
                    }
                    mListView.setVisibility(View.VISIBLE);
                    mLayoutEmpty.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener is cleared before it is invoked, so a result goes to it at most once, and a
        // listener that starts a new request can register again.
        if (mRequestForResultListener != null) {
            RequestHandler.OnRequestForResultListener requestLister = mRequestForResultListener;
            mRequestForResultListener = null;
            requestLister.onActivityResult(requestCode, resultCode, data);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        // 结束播放语音
        if (mPlayVoice != null) {
            // Playback stops when the fragment leaves the foreground; the player is released only
            // in onDestroy.
            mPlayVoice.stopPlay();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // 退出播放语音
        if (mPlayVoice != null) {
            mPlayVoice.quit();
            mPlayVoice = null;
        }
        if (mObserver != null) {
            mObserver.unregister();
            mObserver = null;
        }
        if(mAdapter != null){
            // Undoes the registration made in loadData.
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        // Unregisters without a check, matching the guarded register in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 刚进页面不允许自动加载
        switch (scrollState) {
            // Fling states leave the flag unchanged, so a fling that follows a touch scroll can
            // still trigger a page load.
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                mIsUserOperation = false;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                mIsUserOperation = true;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!mIsUserOperation) {
            return;
        }
        // 判断是否滚到底部
        boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
        // 触发上拉加载更多操作
        if (loadMore) {
            // Skips paging while a load is in flight or after the last page.
            if(mLoadingFooter.getState() == LoadingFooter.State.Loading
                    || mLoadingFooter.getState() == LoadingFooter.State.TheEnd){
            } else {
                // Requires real post rows: with one header and one footer, a total of 2 means only
                // those views are present, and the adapter count must also be above zero.
                if (totalItemCount != 0  && totalItemCount != mListView.getHeaderViewsCount() + mListView.getFooterViewsCount() && mAdapter.getCount() > 0) {
                    // Cleared before requesting, so one drag triggers at most one page load.
                    mIsUserOperation = false;
                    listUserGroupPost(mPageAnchor);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position counts the header, and getItemAtPosition returns null for the header and
        // footer, which the null check then drops.
        Object o = this.mListView == null ? null : this.mListView.getItemAtPosition(position);
        if (o == null) {
            return;
        }
        Post post = (Post)o;
        ForumHelper.gotoDetail(getActivity(), post.getPostDTO());
    }

    /**
     * 加载圈子信息事件通知
     * @param event 加载圈子信息事件
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshClubEvent event){
        // Reacts only to events for this fragment's club type, and not after the host is
        // finishing.
        if (event != null && event.getType() == type && !isFinishing()) {
            listPublicGroups(UserInfoCache.getUid());
            // Reset so the post reload starts again from the first page.
            mPageAnchor = null;
            listUserGroupPost(mPageAnchor);
        }
    }

    /**
     * 新建帖子时刷新本地动态列表
     * @param newPostEvent 新帖子事件
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent newPostEvent) {
        //1、设置页面状态 show ListView
        //  scroll to top
        ListViewUtils.smoothScrollListViewToTop(mListView);
        //  loading footer state:idle
        if (mLoadingFooter != null) {
            mLoadingFooter.setState(LoadingFooter.State.Idle);
        }
        //  ListView adapter attach
        mPageAnchor = null;
        mHasNext = true;
        if (mListView != null && mAdapter != null) {
            // Reattaches the adapter in case emptyCheck had detached it while the list was empty.
            mListView.setAdapter(mAdapter);
        }

        //2、加载更新数据列表
        listUserGroupPost(mPageAnchor);

    }

    /**
     * 下拉刷新回调，重新加载圈子和帖子列表
     * @param refreshLayout 刷新控件
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Same reload as RefreshClubEvent; the spinner is stopped by the post request's completion
        // or error handler.
        listPublicGroups(UserInfoCache.getUid());
        mPageAnchor = null;
        listUserGroupPost(mPageAnchor);
    }

    /**
     * Both the "search more" text and the empty-club container open the same club list screen for
     * this club type.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.tv_my_club) {
                MyClubActivity.actionActivity(getContext(), type.getCode());
            } else if (v.getId() == R.id.tv_search_more) {
                FragmentLaunch.launch(getContext(), AllClubFragment.class.getName(), AllClubFragment.newBundle(false, type.getCode()));
            } else if (v.getId() == R.id.empty_club_container) {
                FragmentLaunch.launch(getContext(), AllClubFragment.class.getName(), AllClubFragment.newBundle(false, type.getCode()));
            }
        }
    };

    /**
     * 更新列表数据时的回调，主要用于控制空状态显示
     */
    private DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            emptyCheck();
        }

        @Override
        public void onInvalidated() {
            // Invalidation does not run emptyCheck, which is why the empty-page branch of
            // onRestComplete calls it directly.
            super.onInvalidated();
        }
    };
}
