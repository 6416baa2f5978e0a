/*
 * Shows a paged, pull-to-refresh list of forum posts for one category, opened through
 * FragmentLaunch with the category settings as extras. Each page is requested over REST with the
 * category, community, entity tag and forum. The list itself is filled from the post cache: a
 * CursorLoader selects rows whose api_key matches the key of that same request and is restarted
 * when the post content URI changes. REST callbacks only update the paging state (pageAnchor,
 * hasNext) and the LoadingFooter. The footer state decides whether another page may be requested.
 */
package com.taltevo.android.forum.fragment;

import android.content.Context;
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.adapter.PostAdapter;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.rest.forum.QueryTopicsByCategoryRequest;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.utils.ListViewUtils;
import com.taltevo.android.utils.Utils;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.PostEntityTag;
import com.taltevo.rest.forum.QueryTopicByCategoryCommand;
import com.taltevo.rest.forum.TopicPublishStatus;
import com.taltevo.rest.visibility.VisibleRegionType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostShotsInCategoryFragment extends BaseFragment implements ChangeNotifier.ContentListener, LoaderManager.LoaderCallbacks<Cursor>, RestCallback, AbsListView.OnScrollListener, OnRefreshListener {
    /**
     * Log tag used by onCreateLoader.
     */
    private static final String TAG = PostShotsInCategoryFragment.class.getName();

    /**
     * Extra and argument keys shared by actionActivity, which writes them, and parseArgument,
     * which reads them back.
     */
    public static final String KEY_ENTITY_TAG = "key_entity_tag";
    public static final String KEY_FORUM_ID = "key_forum_id";
    public static final String KEY_REGION_TYPE = "key_region_type";
    public static final String KEY_REGION_ID = "key_region_id";
    public static final String KEY_CONTENT_CATEGORY = "key_content_category";
    public static final String KEY_ACTION_CATEGORY = "key_action_category";
    public static final String KEY_CATEGORY_NAME = "key_category_name";
    public static final String KEY_EMPTY_HINT = "key_empty_hint";

    private ListView listView;
    private View emptyView;
    private LoadingFooter loadingFooter;

    private ChangeNotifier observer;

    private PostAdapter adapter;

    private PostHandler handler;

    private RequestHandler.OnRequestForResultListener requestForResultListener;
    private PlayVoice playVoice; //post播放语音

    private SmartRefreshLayout mSwipeRefreshLayout;

    /**
     * Query settings, overwritten by parseArgument before the view is built.
     */
    private String entityTag = PostEntityTag.USER.getCode();
    private long forumId = ForumHelper.getDefaultForumId();
    private byte regionType;
    private long regionId;
    private Long contentCategory;
    private Long actionCategory;
    private String displayName;
    private String emptyHint;

    /**
     * Paging cursor from the last response; null asks the server for the first page.
     */
    private Long pageAnchor = null;
    private boolean hasNext = true; //根据服务器返回，是否hasNext

    /**
     * Opens the detail screen for the tapped post; the footer row added with addFooterView carries
     * null data, so a tap on it returns early.
     */
    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            Post post = (Post)listView.getItemAtPosition(position);
            if (post == null) {
                return;
            }
            ForumHelper.gotoDetail(getActivity(), post.getPostDTO());
        }
    };

    /**
     * Starts FragmentLaunch hosting this fragment with every query setting as an extra. Boxed Long
     * categories go in as Serializable, and a null value reads back as 0 through getLong, which
     * getRequest treats as "no filter".
     */
    public static void actionActivity(Context context, String entityTag, long forumId, byte regionType, long regionId, Long contentCategory, Long actionCategory, String categoryName, String emptyHint) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", PostShotsInCategoryFragment.class.getName());
        intent.putExtra(KEY_ENTITY_TAG, entityTag);
        intent.putExtra(KEY_FORUM_ID, forumId);
        intent.putExtra(KEY_REGION_TYPE, regionType);
        intent.putExtra(KEY_REGION_ID, regionId);
        intent.putExtra(KEY_CONTENT_CATEGORY, contentCategory);
        intent.putExtra(KEY_ACTION_CATEGORY, actionCategory);
        intent.putExtra(KEY_CATEGORY_NAME, categoryName);
        intent.putExtra(KEY_EMPTY_HINT, emptyHint);
        context.startActivity(intent);
    }

    /**
     * Variant that stores displayName under a key parseArgument does not read and carries no
     * KEY_EMPTY_HINT, so onCreateView falls back to a default hint.
     */
    public static void actionActivity(Context context, String displayName, String entityTag, long forumId, byte regionType, long regionId, Long contentCategory, Long actionCategory, String categoryName) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", PostShotsInCategoryFragment.class.getName());
        intent.putExtra("displayName", displayName);
        intent.putExtra(KEY_ENTITY_TAG, entityTag);
        intent.putExtra(KEY_FORUM_ID, forumId);
        intent.putExtra(KEY_REGION_TYPE, regionType);
        intent.putExtra(KEY_REGION_ID, regionId);
        intent.putExtra(KEY_CONTENT_CATEGORY, contentCategory);
        intent.putExtra(KEY_ACTION_CATEGORY, actionCategory);
        intent.putExtra(KEY_CATEGORY_NAME, categoryName);
        context.startActivity(intent);
    }

    /**
     * Static one-item command, using the same content category value 1003 that gets special
     * handling in onCreateView and getRequest.
     */
    public static QueryTopicByCategoryCommand bulletinCmd() {
        QueryTopicByCategoryCommand cmd = new QueryTopicByCategoryCommand();
        cmd.setPageSize(1);
        cmd.setEntityTag(PostEntityTag.USER.getCode());
        cmd.setForumId(ForumHelper.getDefaultForumId());
        cmd.setCommunityId(CommunityHelper.getCommunityId());
        cmd.setContentCategory(1003L);
        return cmd;
    }

    public static PostShotsInCategoryFragment newInstance(Bundle arguments) {
        PostShotsInCategoryFragment fragment = new PostShotsInCategoryFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Any new post reloads the list from the first page; delivered on the main thread because it
     * touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        loadFirstPageAndScrollToTop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be parsed first, since the empty-hint choice below reads contentCategory.
        parseArgument();
        View view = inflater.inflate(R.layout.fragment_in_category, container, false);
        listView = (ListView) view.findViewById(R.id.list_shots);
        listView.setOnScrollListener(this);
        emptyView = view.findViewById(R.id.layout_empty);

        mSwipeRefreshLayout = (SmartRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setEnableLoadMore(false);

        // A hint passed in arguments wins; otherwise the generic hint is used, with a separate
        // string when contentCategory is 1003.
        if(Utils.isNullString(emptyHint)) {
            emptyHint = getString(R.string.empty_hint_text);
            if(contentCategory == 1003L) {
                emptyHint = getString(R.string.not_notice);
            }
        }
        TextView tvHint = (TextView)view.findViewById(R.id.tv_hint);
        tvHint.setText(emptyHint);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters here: prepare must create the handler before the adapter takes it, and
        // loadingFooter must exist before the first load, because loadData reads its state.
        super.onViewCreated(view, savedInstanceState);

        prepare();

        adapter = new PostAdapter(getActivity(), handler, listView);
        adapter.noTargetDisplay(true);
        adapter.registerDataSetObserver(dataSetObserver);

        loadingFooter = new LoadingFooter(getActivity());
        // The footer is added before setAdapter so it is part of the list when the adapter is
        // attached.
        listView.addFooterView(loadingFooter.getView());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(mOnMildItemClickListener);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        // start loader
        getLoaderManager().initLoader(0, null, this);

        // start watching Content.
        observer = new ChangeNotifier(getActivity(), new Uri[]{CacheProvider.CacheUri.CONTENT_POST}, this).register();

        EventBus.getDefault().register(this);

        //首次加载数据
        loadFirstPageAndScrollToTop();
    }

    private void parseArgument() {
        // getLong without a default gives 0 for a missing key, so contentCategory and
        // actionCategory are never null after this.
        entityTag = getArguments().getString(KEY_ENTITY_TAG);
        forumId = getArguments().getLong(KEY_FORUM_ID, ForumHelper.getDefaultForumId());
        regionType = getArguments().getByte(KEY_REGION_TYPE, VisibleRegionType.COMMUNITY.getCode());
        regionId = getArguments().getLong(KEY_REGION_ID);
        contentCategory = getArguments().getLong(KEY_CONTENT_CATEGORY);
        actionCategory = getArguments().getLong(KEY_ACTION_CATEGORY);
        displayName = getArguments().getString(KEY_CATEGORY_NAME);
        emptyHint = getArguments().getString(KEY_EMPTY_HINT);

        // A title already set on the fragment takes precedence over the category name.
        if(Utils.isNullString(mActionBarTitle)) {
            setTitle(displayName);
        } else {
            setTitle(mActionBarTitle);
        }
    }

    private void prepare() {
        // Get a PlayVoice
        playVoice = TaltevoApp.getPlayVoice();

        // Adapter actions run through this fragment: requests go to executeRequest, progress calls
        // to the fragment's progress UI, and result requests keep their listener for
        // onActivityResult.
        handler = new PostHandler(getActivity()) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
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
            public void onComplete(RestRequestBase request, RestResponseBase response) {

            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener onActivityResultListener, Intent intent, int requestCode) {
                requestForResultListener = onActivityResultListener;
                startActivityForResult(intent, requestCode);
            }
        };
    }

    /**
     * 加载首页，且滚动到顶部
     */
    private void loadFirstPageAndScrollToTop() {
        // Resets every piece of paging state before loading. Setting the footer to Idle is what
        // lets a refresh run after TheEnd or Error: for example, after the last page the footer is
        // TheEnd, and without this reset loadData would return at once.
        ListViewUtils.smoothScrollListViewToTop(listView);
        loadingFooter.setState(LoadingFooter.State.Idle);
        pageAnchor = null;
        hasNext = true;
        loadData();
    }

    private void loadData() {
        // Only an Idle footer may start a request, so Loading, TheEnd and Error all block new
        // pages.
        if(loadingFooter.getState() != LoadingFooter.State.Idle) {
            return;
        }

        QueryTopicsByCategoryRequest request = getRequest();
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private QueryTopicsByCategoryRequest getRequest() {
        QueryTopicByCategoryCommand cmd = new QueryTopicByCategoryCommand();

        // 0 means "no filter" for both categories and leaves the field unset on the command.
        if(0L != contentCategory) {
            cmd.setContentCategory(contentCategory);
        }

        if(0L != actionCategory) {
            cmd.setActionCategory(actionCategory);
        }

        cmd.setCommunityId(CommunityHelper.getCommunityId()); //和用户所在小区相关联
        cmd.setPageAnchor(pageAnchor);
        cmd.setEntityTag(entityTag);
        cmd.setForumId(forumId);
        // Each request asks for 8 posts from pageAnchor onward.
        cmd.setPageSize(8);
        // Only category 1003 adds the published-status filter.
        if(contentCategory == 1003L) {
            cmd.setPublishStatus(TopicPublishStatus.PUBLISHED.getCode());
        }
        QueryTopicsByCategoryRequest request = new QueryTopicsByCategoryRequest(getActivity(), cmd);
        return request;
    }

    /**
     * Builds a throwaway request from the current fields just to read its API key, so the loader's
     * filter follows the same settings as the network query.
     */
    private String generateApiKey() {
        return getRequest().getApiKey();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener is cleared before it is called, so each request-for-result is answered once
        // and a nested request can register its own listener.
        if(requestForResultListener != null) {
            RequestHandler.OnRequestForResultListener listener = requestForResultListener;
            requestForResultListener = null;
            listener.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        // Voice playback stops when the screen is no longer in the foreground.
        if (playVoice != null) {
            playVoice.stopPlay();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the player, cache observer, adapter observer and event bus registration that
        // were set up in onViewCreated.
        if (playVoice != null) {
            playVoice.quit();
            playVoice = null;
        }

        if (observer != null) {
            observer.unregister();
            observer = null;
        }

        if(adapter != null) {
            adapter.unregisterDataSetObserver(dataSetObserver);
        }

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    // loader
    @Override
    public void onContentDirty(Uri uri) {
        // Ignores notifications arriving after the fragment is detached, when the loader manager
        // is no longer usable.
        if(!isAdded())
            return;

        if(uri == CacheProvider.CacheUri.CONTENT_POST) {
            getLoaderManager().restartLoader(0, null, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selects cached posts whose api_key equals the key of the current request, quoted as a
        // SQL string literal.
        StringBuffer where = new StringBuffer();
        where.append("api_key").append(" = ").append("'");
        where.append(generateApiKey()).append("'");

        ELog.d(TAG, "onCreateLoader, where = " + where);

        return new CursorLoader(getActivity(), CacheProvider.CacheUri.CONTENT_POST, PostCache.PROJECTION, where.toString(), null,
                null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Swapping the cursor fires dataSetObserver, which runs emptyCheck.
        if(adapter != null) {
            adapter.changeCursor(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.changeCursor(null);
    }

    // rest
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Updates only paging and footer state; the rows themselves come through the loader.
        mSwipeRefreshLayout.finishRefresh();

        QueryTopicsByCategoryRequest req = (QueryTopicsByCategoryRequest)request;
        hasNext = req.isHasNext();
        pageAnchor = req.getNextAnchor();

        // An empty result clears the list at once instead of leaving the previous cursor on
        // screen.
        if(req.isEmpty()) {
            adapter.changeCursor(null);
            emptyCheck();
        }

        // hasNext false marks the end, and onScroll then stops requesting pages.
        if(hasNext) {
            loadingFooter.setState(LoadingFooter.State.Idle);
        } else {
            loadingFooter.setState(LoadingFooter.State.TheEnd);
        }

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Error stays until loadFirstPageAndScrollToTop resets it, so scrolling does not retry a
        // failed page.
        loadingFooter.setState(LoadingFooter.State.Error);
        mSwipeRefreshLayout.finishRefresh();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                // Loading makes onScroll and loadData ignore further scrolls while a page is in
                // flight.
                loadingFooter.setState(LoadingFooter.State.Loading);
                break;
            case QUIT:
            // Only a footer still in Loading is reset, so TheEnd or Error set by the result
            // callbacks is kept.
            case DONE:
                if (loadingFooter.getState() == LoadingFooter.State.Loading) {
                    loadingFooter.setState(LoadingFooter.State.Idle);
                }
                mSwipeRefreshLayout.finishRefresh();
                break;
        }
    }

    // OnScrollListener
    private boolean isUserOperation;
    /**
     * isUserOperation is true from a touch scroll until the list goes idle, and a fling keeps it
     * true, so only user scrolling triggers paging.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_TOUCH_SCROLL:
                isUserOperation = true;
                break;
            case SCROLL_STATE_IDLE:
                isUserOperation = false;
                break;
            case SCROLL_STATE_FLING:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Layout-driven onScroll calls, such as those after the adapter changes, do not load
        // pages.
        if(!isUserOperation){
            return;
        }

        if (loadingFooter.getState() == LoadingFooter.State.Loading
                || loadingFooter.getState() == LoadingFooter.State.TheEnd) {
            return;
        }

        // 滚动到底部且列表中有内容时加载下一页
        if (firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount != 0
                && totalItemCount != listView.getHeaderViewsCount()
                + listView.getFooterViewsCount() && adapter.getCount() > 0) {
            loadData();
        }
    }

    /**
     * Skipped while a request is running, so an empty cursor during loading does not flash the
     * empty view.
     */
    private void emptyCheck() {
        if(isFinishing() == false && loadingFooter.getState() != LoadingFooter.State.Loading) {
            if(adapter.getCount() == 0) {
                // With no posts the refresh layout is hidden and the empty view shown instead.
                mSwipeRefreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs the empty check whenever the adapter's data changes, including cursor swaps from the
     * loader and from onRestComplete.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            emptyCheck();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    };


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh reloads from the first page; finishRefresh is called by the REST
        // callbacks.
        loadFirstPageAndScrollToTop();
    }
}
