/*
 * Shows the posts of one forum as a paged list that reads its rows from a local cache, not from
 * responses. loadData sends ListTopicsRequest pages keyed by pageAnchor. A CursorLoader queries
 * CONTENT_POST rows filtered by the request's api key, and it is restarted whenever ChangeNotifier
 * reports that URI dirty. The REST callbacks only move the paging state, the footer and the
 * refresh spinner. The LoadingFooter state works as the load gate: loadData runs only while it is
 * Idle. Loads start on creation, on pull-to-refresh, on a NewPostEvent, and when a user scroll
 * reaches the list's end.
 */
package com.taltevo.android.forum.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.adapter.PostAdapter;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.rest.forum.ListTopicsRequest;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.utils.ListViewUtils;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.ListTopicCommand;
import com.taltevo.rest.forum.PostEntityTag;
import com.taltevo.rest.visibility.VisibilityScope;
import com.taltevo.rest.visibility.VisibleRegionType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForumFragment extends BaseFragment implements
        ChangeNotifier.ContentListener, LoaderManager.LoaderCallbacks<Cursor>, RestCallback, AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String KEY_FORUM_ID = "key_forum_id";

    private static final int REST_LOAD_POSTS = 1;

    private long forumId;

    /**
     * Null asks for the first page; after each response it holds the anchor the server returned
     * for the next page.
     */
    private Long pageAnchor = null;
    /**
     * true表示有下一页，false表示已经是最后一页 默认有下一页
     */
    private boolean hasNext = true;

    private View emptyView;

    private ListView listView;
    private PostAdapter adapter;
    private LoadingFooter loadingFooter;

    /**
     * Watches CONTENT_POST and restarts the loader when it changes; it is unregistered in
     * onDestroy.
     */
    private ChangeNotifier observer;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private PlayVoice playVoice;

    // Activity for result
    private RequestHandler.OnRequestForResultListener requestForResultListener;
    /**
     * Created in prepare and handed to the adapter, so it must exist before the adapter is built.
     */
    private PostHandler handler;
    //handle for list scroll
    private boolean isUserOperation;

    /**
     * The forum id travels in the fragment arguments, which the framework restores when it
     * recreates the fragment.
     */
    public static ForumFragment newInstance(long forumId) {
        ForumFragment fragment = new ForumFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_FORUM_ID, forumId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Delivered on the main thread, because the reload touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        loadFirstPageAndScrollToTop();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_forum, container, false);
        listView = (ListView) view.findViewById(R.id.list_shots);
        emptyView = view.findViewById(R.id.layout_empty);
        TextView tvHint = (TextView) view.findViewById(R.id.tv_hint);
        tvHint.setText(R.string.post_empty_hint);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are parsed first because loadData and the loader's api key both read forumId.
        parseArguments();
        initData();
    }

    private void parseArguments() {
        Bundle bundle = getArguments();
        // A missing key yields forum id 0.
        forumId = bundle.getLong(KEY_FORUM_ID, 0L);
    }

    private void initData() {
        // prepare must come first: the adapter constructor takes the handler it creates.
        prepare();

        adapter = new PostAdapter(getActivity(), handler, listView);
        loadingFooter = new LoadingFooter(getActivity());
        listView.addFooterView(loadingFooter.getView());
        // Every adapter data change reruns emptyCheck to switch between the list and the empty
        // layout.
        adapter.registerDataSetObserver(dataSetObserver);
        adapter.noTargetDisplay(true);
        adapter.noDelete(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(mOnMildItemClickListener);
        // 加载更多监听添加为 OnScrollListener，不用检查滚动方向
        listView.setOnScrollListener(this);
        // Loader id 0 is the same id onContentDirty restarts.
        getLoaderManager().initLoader(0, null, this);
        observer = new ChangeNotifier(getActivity(), new Uri[]{CacheProvider.CacheUri.CONTENT_POST}, this).register();

        // EventBus throws when a subscriber registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadFirstPageAndScrollToTop();
    }

    private void prepare() {
        playVoice = TaltevoApp.getPlayVoice();
        // Child views send requests through this fragment's executeRequest. Progress is forwarded
        // only when the host is a BaseFragmentActivity. requestForResult saves the listener that
        // onActivityResult later calls once.
        handler = new PostHandler(getActivity()) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void progressShow() {
                if (getActivity() instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) getActivity()).showProgress();
                }
            }

            @Override
            public void progressHide() {
                if (getActivity() instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) getActivity()).hideProgress();
                }
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener requestForResultListener, Intent intent, int requestCode) {
                ForumFragment.this.requestForResultListener = requestForResultListener;
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }

            @Override
            public void cancel(Request request) {

            }
        };
    }

    /**
     * Resets paging to the first page. The footer goes back to Idle so loadData's gate opens even
     * after TheEnd or Error.
     */
    public void loadFirstPageAndScrollToTop() {
        ListViewUtils.smoothScrollListViewToTop(listView);
        loadingFooter.setState(LoadingFooter.State.Idle);
        pageAnchor = null;
        hasNext = true;
        loadData();
    }

    private void loadData() {
        // Blocks overlapping loads while Loading, and further loads after TheEnd or Error, until
        // loadFirstPageAndScrollToTop resets the footer.
        if (loadingFooter.getState() != LoadingFooter.State.Idle) {
            return;
        }

        ListTopicCommand cmd = new ListTopicCommand();
        cmd.setPageAnchor(pageAnchor);
        cmd.setForumId(forumId);
        cmd.setVisibilityScope(VisibilityScope.ALL.getCode());
        cmd.setCommunityId(CommunityHelper.getCommunityId());

        ListTopicsRequest request = new ListTopicsRequest(getActivity(), cmd);
        // The id sends the result to the REST_LOAD_POSTS branches of the callbacks.
        request.setId(REST_LOAD_POSTS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Builds the same command as loadData so the key matches the api_key under which the request's
     * responses are cached. It always uses the first-page anchor, so the key stays the same while
     * paging advances.
     */
    private String generateApiKey() {
        ListTopicCommand cmd = new ListTopicCommand();
        cmd.setPageAnchor(null);
        cmd.setForumId(forumId);
        cmd.setVisibilityScope(VisibilityScope.ALL.getCode());
        cmd.setCommunityId(CommunityHelper.getCommunityId());

        ListTopicsRequest request = new ListTopicsRequest(getActivity(), cmd);
        String apiKey = request.getApiKey();
        return apiKey;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Because the key is built with a null anchor, the query matches the cached rows of every
        // page loaded for this forum and community.
        String select = "api_key = '" + generateApiKey() + "'";
        return new CursorLoader(getActivity(),
                CacheProvider.CacheUri.CONTENT_POST,
                PostCache.PROJECTION,
                select, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (adapter != null) {
            adapter.changeCursor(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (adapter != null) {
            adapter.changeCursor(null);
        }
    }

    @Override
    public void onContentDirty(Uri dirty) {
        // Restarting reruns the query, so rows newly written to the cache reach the adapter.
        if (dirty == CacheProvider.CacheUri.CONTENT_POST && !isFinishing()) {
            // refresh
            getLoaderManager().restartLoader(0, null, this);
        }
    }

    @Override
    public void onRefresh() {
        loadFirstPageAndScrollToTop();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_LOAD_POSTS:
                ListTopicsRequest listTopicRequest = (ListTopicsRequest) request;
                // Stored for the next loadData call, which sends pageAnchor as the page to fetch.
                hasNext = listTopicRequest.isHasNext();
                pageAnchor = listTopicRequest.getNextAnchor();

                mSwipeRefreshLayout.setRefreshing(false);
                // TheEnd stops scroll-triggered loads; Idle lets the next one through.
                if (!hasNext) {
                    loadingFooter.setState(LoadingFooter.State.TheEnd);
                } else {
                    loadingFooter.setState(LoadingFooter.State.Idle);
                }

                // An empty response clears the cursor and shows the empty layout; non-empty pages
                // reach the list through the loader instead.
                if (listTopicRequest.isEmpty()) {
                    adapter.changeCursor(null);
                    emptyCheck();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // The Error footer blocks further scroll loads until a refresh resets it.
        loadingFooter.setState(LoadingFooter.State.Error);
        mSwipeRefreshLayout.setRefreshing(false);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (request.getId()) {
            case REST_LOAD_POSTS:
                switch (state) {
                    case RUNNING:
                        loadingFooter.setState(LoadingFooter.State.Loading);
                        break;
                    case QUIT:
                    case DONE:
                        // Only a footer still in Loading is reset, so TheEnd or Error set by the
                        // result callbacks is kept.
                        if (loadingFooter.getState() == LoadingFooter.State.Loading) {
                            loadingFooter.setState(LoadingFooter.State.Idle);
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        break;
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Programmatic scrolls, such as the smooth scroll to the top, and layout passes must not
        // start a page load.
        if (!isUserOperation) {
            return;
        }

        if (loadingFooter.getState() == LoadingFooter.State.Loading
                || loadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }

        // Loads when the last visible position reaches the total, the list is not empty, it holds
        // more than headers and footers, and the adapter has rows. For example, 20 posts plus the
        // footer give a total of 21; with first 15 and 6 visible, 15 + 6 = 21 ≥ 21, so the next
        // page loads.
        if (firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount != 0
                && totalItemCount != listView.getHeaderViewsCount()
                + listView.getFooterViewsCount()
                && adapter.getCount() > 0) {
            // loading more
            loadData();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 当不滚动时
            case OnScrollListener.SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
            // 正在滚动时
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
            // 滚动惯性,飞，猛戳一下后的惯性滑动
            case OnScrollListener.SCROLL_STATE_FLING:
                break;
        }
    }

    private final OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The footer row carries no data item, so tapping it yields null and is ignored.
            Post post = (Post) listView.getItemAtPosition(position);
            if (post == null) {
                return;
            }
            ForumHelper.gotoDetail(getActivity(), post.getPostDTO());
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The "new" item appears only when the AUTH access check passes.
        if (AccessController.verify(getActivity(), new Access[]{Access.AUTH})) {
            inflater.inflate(R.menu.menu_new_with_icon, menu);
        }
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_new) {
            // Opens the post editor for a new topic in this forum, posted as a user and visible in
            // the current community.
            Route route = new Route.Builder(getActivity())
                    .path("zl://post/new")
                    .withParam("forumId", forumId)
                    .withParam("contentCategory", 1001L)
                    .withParam("displayName", getString(R.string.create_topic))
                    .withParam("creatorEntityTag", PostEntityTag.USER.getCode())
                    .withParam("visibleRegionType", VisibleRegionType.COMMUNITY.getCode())
                    .withParam("visibleRegionId", CommunityHelper.getCommunityId())
                    .withParam("embedAppId", 0L) // 新建主题
                    .build();
            Router.open(getActivity(), route.url);
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestForResultListener != null) {
            // The listener is cleared before it is called, so it is used once even if the callback
            // starts another request for a result.
            RequestHandler.OnRequestForResultListener listener = requestForResultListener;
            requestForResultListener = null;
            listener.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        // Any voice playback is stopped when the fragment leaves the foreground.
        if (playVoice != null) {
            playVoice.stopPlay();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The player, the content observer, the adapter observer and the EventBus subscription are
        // all released here.
        if (playVoice != null) {
            playVoice.quit();
            playVoice = null;
        }
        if (observer != null) {
            observer.unregister();
            observer = null;
        }
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataSetObserver);
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //结果为空显示空布局
    private void emptyCheck() {

        // Skipped while Loading, so the empty layout is not shown before the first page arrives.
        if (isFinishing() || loadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }

        // With no rows the list is hidden and the empty hint is shown; any rows reverse that.
        if (adapter.getCount() == 0) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Registered in initData and unregistered in onDestroy; each data change reruns emptyCheck.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            emptyCheck();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    };

}
