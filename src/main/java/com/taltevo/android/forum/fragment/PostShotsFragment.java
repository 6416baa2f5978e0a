/*
 * Shows a paged list of forum posts for the current user: topics they posted (actionType 0) or
 * topics they favorited (actionType 1), picked from the fragment arguments. When data is first
 * fetched, it builds a PostHandler and fills the RecyclerView adapter from PostCache under the
 * request's api key. It then registers a ChangeNotifier and EventBus and sends the first page
 * request. REST callbacks replace the list when mPageAnchor is null and append to it otherwise,
 * then store the server's next anchor, which sets SmartRefreshLayout's load-more state.
 * Pull-to-refresh and NewPostEvent clear the anchor so the list reloads from the first page.
 */
package com.taltevo.android.forum.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.adapter.PostRvAdapter;
import com.taltevo.android.forum.view.RecyclerViewNoBugLinearLayoutManager;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.ui.OABaseFragment;
import com.taltevo.android.rest.user.ListPostedTopicsRequest;
import com.taltevo.android.rest.user.ListTopicFavoriteRequest;
import com.taltevo.android.support.audio.PlayVoice;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.PostDTO;
import com.taltevo.rest.user.ListPostResponse;
import com.taltevo.rest.user.ListPostedTopicByOwnerIdCommand;
import com.taltevo.rest.user.ListPostedTopicsRestResponse;
import com.taltevo.rest.user.ListTopicFavoriteRestResponse;
import com.taltevo.rest.user.ListUserFavoriteTopicCommand;
import com.taltevo.rest.user.UserFavoriteTargetType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帖子模型化Fragment，目的是：可以封装该Fagment，作为动态和收藏的Fragment
 */
public class PostShotsFragment extends OABaseFragment implements
        ChangeNotifier.ContentListener,
        LoaderManager.LoaderCallbacks<Cursor>,
        RestCallback,
        AdapterView.OnItemLongClickListener,
        OnRefreshLoadMoreListener {


    /**
     * Argument key read by parseArgument; 0 selects the posted-topics request and 1 the favorites
     * request, while any other value sends no request and makes onCreateLoader return null.
     */
    public static final String KEY_ACTION_TYPE = "actionType";

    /**
     * Argument key for one target type; a missing or empty value falls back to getTargetType().
     */
    public static final String KEY_TARGET_TYPE = "target_type";

    /**
     * Set as the request id so onRestComplete knows which response class to cast to.
     */
    private static final int REST_ID_MINE = 0x1;
    private static final int REST_ID_FAVORITE = 0x2;

    // 0: 动态帖子, 1: 收藏帖子
    private int actionType = 0;

    /**
     * parseArgument clears this and adds one entry; both command builders pass it as the
     * target-type filter.
     */
    protected List<String> mTargetTypes = new ArrayList<>();

    private ChangeNotifier observer;
    private PostRvAdapter mRvAdapter;
    private PlayVoice playVoice;

    private PostHandler handler;

    /**
     * Null means the next request asks for the first page; after each successful response it holds
     * the server's next anchor, and null then means no further pages.
     */
    private Long mPageAnchor;
    private boolean isUserOperation;
    /**
     * Set by the handler's requestForResult and used once by onActivityResult.
     */
    private RequestHandler.OnRequestForResultListener requestForResultListener;

    private UiProgress mProgress;
    private ViewGroup mRoot;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private RelativeLayout mRlContainer;
    private RecyclerView mRecyclerView;
    private int mLastVisibleItem;
    private RecyclerViewNoBugLinearLayoutManager mLayoutManager;

    /**
     * Packs both values into the arguments bundle that parseArgument reads back in onCreateView.
     */
    public static PostShotsFragment newInstance(int actionType, String targetType)
    {
        Bundle bundle = new Bundle();
        bundle.putInt(PostShotsFragment.KEY_ACTION_TYPE, actionType);
        bundle.putString(PostShotsFragment.KEY_TARGET_TYPE, targetType);

        PostShotsFragment fragment = new PostShotsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Delivered on the main thread; registration happens in initViews, so these events arrive only
     * after lazyFetchData has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        loadFirstPageAndScrollToTop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_post_shots, container, false);
        // Runs before lazyFetchData so actionType and mTargetTypes are set when requests and cache
        // keys are built.
        parseArgument();

        return root;
    }


    @Override
    protected void lazyFetchData() {
        // prepare must come first because initViews passes the handler into the adapter.
        prepare();
        initViews();
        initListeners();
        loadFirstPageAndScrollToTop();
    }

    private void initViews() {
        mRoot = (ViewGroup) findViewById(R.id.root);
        mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mRlContainer = (RelativeLayout) findViewById(R.id.rl_container);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_shots);
        mLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Seeds the list from posts cached under the same api key the network request uses, so
        // stored data shows before the first response.
        List<Post> postList = PostCache.queryAll(getContext(), generateApiKey(actionType));
        mRvAdapter = new PostRvAdapter(getActivity(), handler, postList);
        mRecyclerView.setAdapter(mRvAdapter);

        // 获取数据
        LoaderManager.getInstance(this).initLoader(0, null, this);
        // 注册监听
        observer = new ChangeNotifier(getActivity(), new Uri[]{
                CacheProvider.CacheUri.CONTENT_POST
        }, this).register();

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        //数据加载页面设置
        mProgress = new UiProgress(getContext(), null);
        // The overlay covers the container and stays in loading state until a response calls
        // loadingSuccess, loadingSuccessButEmpty or networkblocked.
        mProgress.attach(mRoot, mRlContainer);
        mProgress.loading();

        initListeners();
    }

    private void initListeners() {
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * With no arguments, actionType stays 0 and the default target type from getTargetType is
     * used.
     */
    private void parseArgument() {
        Bundle args = getArguments();
        mTargetTypes.clear();
        String targetType = "";
        if (args != null) {
            actionType = args.getInt(KEY_ACTION_TYPE);
            targetType = args.getString(KEY_TARGET_TYPE, "");
        }
        if (TextUtils.isEmpty(targetType)) {
            mTargetTypes.add(getTargetType());
        } else {
            mTargetTypes.add(targetType);
        }
    }

    /**
     * Default target type used when the arguments carry none; a subclass can override it.
     */
    protected String getTargetType() {
        return UserFavoriteTargetType.TOPIC.getCode();
    }

    private void prepare() {
        playVoice = TaltevoApp.getPlayVoice();
        // Routes the adapter's requests and progress calls back into this fragment.
        // requestForResult stores the listener before starting the activity so onActivityResult
        // can hand the result back. onError returns false and onComplete does nothing.
        handler = new PostHandler(getActivity()) {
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
            public void onComplete(RestRequestBase request, RestResponseBase response) {

            }

            @Override
            public boolean onError(RestRequestBase request, int errCode, String errMessage) {
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
                requestForResultListener = listener;
                startActivityForResult(intent, requestCode);
            }
        };
    }

    public void loadFirstPageAndScrollToTop() {
        // Clearing the anchor makes onRestComplete treat the reply as a first page and replace the
        // adapter contents instead of appending.
        mPageAnchor = null;
        loadData();
    }

    /**
     * The command is built from the current mPageAnchor, so a load-more call asks for the page
     * after the last one received.
     */
    private void loadData() {
        switch (actionType) {
            case 0: {
                ListPostedTopicsRequest listPostedTopicReq = new ListPostedTopicsRequest(getActivity(), getListPostedTopicByOwnerIdCommand());
                listPostedTopicReq.setRestCallback(this);
                listPostedTopicReq.setId(REST_ID_MINE);
                executeRequest(listPostedTopicReq.call());
                break;
            }
            case 1: {
                ListTopicFavoriteRequest listTopicFavoriteReq = new ListTopicFavoriteRequest(getActivity(), getListUserFavoriteTopicCommand());
                listTopicFavoriteReq.setRestCallback(this);
                listTopicFavoriteReq.setId(REST_ID_FAVORITE);
                executeRequest(listTopicFavoriteReq.call());
                break;
            }
        }
    }

    /**
     * Builds a request only to read its api key, which keys both the PostCache query and the
     * loader selection; action types other than 0 or 1 get a single space.
     */
    private String generateApiKey(int actionType) {
        String apiKey = " ";
        switch (actionType) {
            case 0:
                ListPostedTopicsRequest req1 = new ListPostedTopicsRequest(getActivity(), getListPostedTopicByOwnerIdCommand());
                apiKey = req1.getApiKey();
                break;
            case 1:
                ListTopicFavoriteRequest req2 = new ListTopicFavoriteRequest(getActivity(), getListUserFavoriteTopicCommand());
                apiKey = req2.getApiKey();
                break;
        }
        return apiKey;
    }

    private ListUserFavoriteTopicCommand getListUserFavoriteTopicCommand() {
        ListUserFavoriteTopicCommand cmd = new ListUserFavoriteTopicCommand();
        cmd.setCommunityId(CommunityHelper.getCommunityId());
        cmd.setTargetTypes(mTargetTypes);
        cmd.setPageAnchor(mPageAnchor);
        return cmd;
    }

    private ListPostedTopicByOwnerIdCommand getListPostedTopicByOwnerIdCommand() {
        ListPostedTopicByOwnerIdCommand cmd = new ListPostedTopicByOwnerIdCommand();
        cmd.setOwnerUid(UserInfoCache.getUid());
        cmd.setCommunityId(CommunityHelper.getCommunityId());
        cmd.setTargetTypes(mTargetTypes);
        cmd.setPageAnchor(mPageAnchor);
        return cmd;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (actionType != 0 && actionType != 1) {
            return null;
        }
        // Limits the cursor to cached post rows stored under this fragment's api key.
        String selection = "api_key = '" + generateApiKey(actionType) + "'";
        return new CursorLoader(getActivity(), CacheProvider.CacheUri.CONTENT_POST, PostCache.PROJECTION, selection, null, null);
    }

    /**
     * Loader results are not read here; the adapter changes only through REST responses.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPageAndScrollToTop();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Unlike refresh, this keeps the stored anchor and so fetches the next page.
        loadData();
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Restarts the post loader when the post cache reports a change, unless the fragment is
        // finishing.
        if (uri == CacheProvider.CacheUri.CONTENT_POST && !isFinishing()) {
            LoaderManager.getInstance(this).restartLoader(0, null, this);
        }
    }

    /**
     * Both branches work the same way. Posts are wrapped from DTOs. The anchor still holds the
     * value this request was sent with, so null means a first page that replaces the list. Then
     * the response's anchor is stored. For example, a first request with a null anchor whose reply
     * carries 20 fills the list and leaves load-more open; the next load-more sends 20, and a
     * reply with a null anchor appends its posts and calls finishLoadMoreWithNoMoreData.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Any completion ends a pending pull-to-refresh, whichever page was asked for.
        mSwipeRefreshLayout.finishRefresh();
        switch (request.getId()) {
            case REST_ID_MINE: {
                // Safe to cast because REST_ID_MINE is only set on ListPostedTopicsRequest in
                // loadData.
                ListPostResponse listPostedTopicResponse = ((ListPostedTopicsRestResponse) response).getResponse();
                if (!((ListPostedTopicsRequest) request).isEmpty()) {
                    List<PostDTO> postDTOS = listPostedTopicResponse.getPostDtos();
                    List<Post> posts = new ArrayList<Post>();
                    for (PostDTO postDTO : postDTOS) {
                        Post post = Post.wrap(postDTO);
                        posts.add(post);
                    }
                    if (mPageAnchor == null) {
                        mProgress.loadingSuccess();
                        mRvAdapter.setPosts(posts);
                    } else {
                        mRvAdapter.addPosts(posts);
                    }
                } else {
                    // An empty page shows the blank view only if the adapter has nothing; posts
                    // already shown stay visible.
                    emptyCheck();
                }
                // Stored even for an empty page, so a null anchor here also ends load-more.
                mPageAnchor = listPostedTopicResponse.getNextPageAnchor();
                if (mPageAnchor == null) {
                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mSwipeRefreshLayout.finishLoadMore();
                }
                break;
            }
            case REST_ID_FAVORITE: {
                // Safe to cast because REST_ID_FAVORITE is only set on ListTopicFavoriteRequest in
                // loadData.
                ListPostResponse response1 = ((ListTopicFavoriteRestResponse) response).getResponse();
                if (!((ListTopicFavoriteRequest) request).isEmpty()) {
                    List<PostDTO> postDTOS = response1.getPostDtos();
                    List<Post> posts = new ArrayList<Post>();
                    for (PostDTO postDTO : postDTOS) {
                        Post post = Post.wrap(postDTO);
                        posts.add(post);
                    }
                    if (mPageAnchor == null) {
                        mProgress.loadingSuccess();
                        mRvAdapter.setPosts(posts);
                    } else {
                        mRvAdapter.addPosts(posts);
                    }
                } else {
                    //帖子为空
                    emptyCheck();
                }
                // Same handling as the posted-topics branch: the next anchor decides whether
                // load-more stays open.
                mPageAnchor = response1.getNextPageAnchor();
                if (mPageAnchor == null) {
                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mSwipeRefreshLayout.finishLoadMore();
                }
                break;

            }
        }

        return true;
    }

    /**
     * Both refresh and load-more indicators are stopped. Only a failed first page swaps the
     * content for the network-blocked view; a failed later page keeps the existing list.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String description) {
        mSwipeRefreshLayout.finishRefresh();
        mSwipeRefreshLayout.finishLoadMore();
        if (mPageAnchor == null) {
            mProgress.networkblocked(errorCode);
        }
        return true;
    }

    /**
     * DONE ends only the refresh indicator; QUIT ends both the refresh and load-more indicators.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case DONE:
                mSwipeRefreshLayout.finishRefresh();
                break;
            case QUIT:
                mSwipeRefreshLayout.finishRefresh();
                mSwipeRefreshLayout.finishLoadMore();
                break;

        }
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent,
                                   View view,
                                   int position,
                                   long id) {
        // Favorites consume the long click; posted topics return false and leave it unhandled.
        if (actionType == 1) {
            return true;
        }

        return false;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestForResultListener != null) {
            // The field is cleared before the listener is called, so a result is forwarded once
            // and the listener may store a new one during the call.
            RequestHandler.OnRequestForResultListener listener = requestForResultListener;
            requestForResultListener = null;
            listener.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Results not started through the handler go to the default handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        // Stops voice playback when the fragment leaves the foreground; the player itself is
        // released in onDestroy.
        if (playVoice != null) {
            playVoice.stopPlay();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the player, unregisters the cache observer and unregisters from EventBus,
        // undoing what lazyFetchData set up.
        if (playVoice != null) {
            playVoice.quit();
            playVoice = null;
        }

        if (observer != null) {
            observer.unregister();
            observer = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * A null post shows no dialog; the single item at index 0 cancels the favorite through the
     * handler.
     */
    private void showOperationMenu(final Post post) {
        if (post == null) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.dialog_more)
                .setItems(new String[]{
                        getString(R.string.menu_cancel_favorite)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                handler.cancelFavorite(post);
                                break;
                        }
                    }
                }).create();
        dialog.show();
    }

    /**
     * Both action types show the same blank page when the adapter is empty; otherwise
     * loadingSuccess removes the loading overlay.
     */
    private void emptyCheck() {
        if (mRvAdapter.getItemCount() == 0) {
            switch (actionType) {
                case 0: {
                    mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,getString(R.string.not_yet_moment),null);
                    break;
                }
                case 1: {
                    mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,getString(R.string.not_yet_moment),null);
                    break;
                }
            }
        } else {
            mProgress.loadingSuccess();
        }
    }
}
