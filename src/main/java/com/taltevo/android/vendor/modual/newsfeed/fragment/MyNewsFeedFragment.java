/*
 * Lists the user's favorited news in a pull-to-refresh, load-more list that is fetched page by
 * page with an anchor. The screen builds itself on the first lazyFetchData call and sends
 * ListNewsFavoriteRequest. The RestCallback methods then replace or extend the adapter's list and
 * move UiProgress between the loading, success, empty, error and blocked states. mPageAnchor is
 * the shared cursor: null asks for the first page, and each successful response stores the next
 * anchor the server returned.
 */
package com.taltevo.android.vendor.modual.newsfeed.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.forum.view.RecyclerViewNoBugLinearLayoutManager;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.ui.OABaseFragment;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.newsfeed.adapter.MyNewsFeedAdapter;
import com.taltevo.android.vendor.modual.newsfeed.rest.ListNewsFavoriteRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.news.BriefNewsDTO;
import com.taltevo.rest.news.ListNewsResponse;
import com.taltevo.rest.news.ListNewsRestResponse;
import com.taltevo.rest.user.ListUserFavoriteActivityCommand;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MyNewsFeedFragment extends OABaseFragment implements RestCallback, UiProgress.Callback,
        OnRefreshLoadMoreListener {

    private RelativeLayout mRlContainer;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerViewNoBugLinearLayoutManager mLayoutManager;
    private UiProgress mProgress;

    private ViewGroup mRoot;

    private MyNewsFeedAdapter mAdapter;
    /**
     * Cursor for the next request; while it is null, a response replaces the list instead of
     * appending to it.
     */
    private Long mPageAnchor;

    private int actionType = 0;

    //params
    protected List<String> mTargetTypes = new ArrayList<>();

    /**
     * Puts actionType into the arguments Bundle, and parseArgument reads it back.
     */
    public static MyNewsFeedFragment newInstance(int actionType) {
        Bundle bundle = new Bundle();
        bundle.putInt("actionType", actionType);

        MyNewsFeedFragment fragment = new MyNewsFeedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_news_feed, container, false);
    }

    /**
     * Views, adapter and listeners are built here rather than in onCreateView, so nothing is wired
     * until this method runs.
     */
    @Override
    protected void lazyFetchData() {
        initialize();
    }

    /**
     * Order matters: initListener needs the adapter from initView, and initData needs mProgress
     * from initView.
     */
    private void initialize() {
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {

        Bundle bundle = getArguments();
        mTargetTypes.clear();
        if (bundle != null) {
            actionType = bundle.getInt("actionType");
        }
    }

    private void initView() {
        // ViewGroup,RelativeLayout,RecyclerView,loading
        mRoot = (ViewGroup) findViewById(R.id.root);
        mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mRlContainer = (RelativeLayout) findViewById(R.id.rl_container);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_shots);

        // 初始化recyclerview
        mLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // 初始化adapter
        mAdapter = new MyNewsFeedAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // 初始化loading
        mProgress = new UiProgress(getContext(), this);
        mProgress.attach(mRoot, mRlContainer);
        mProgress.setThemeColor(R.color.sdk_color_001);
        mProgress.loading();
    }

    private void initListener() {
        // 下拉刷新
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        // item点击事件
        mAdapter.setOnItemClickListener(news -> {
            String newsUrl = news.getNewsUrl();
            UrlHandler.redirect(getContext(), newsUrl);
        });
    }

    private void initData() {
        mProgress.loading();
        listNewsFavoriteRequest();
    }

    /**
     * Sends the current mPageAnchor, so one call serves first load, refresh, load more and retry,
     * and only that field decides which page comes back.
     */
    private void listNewsFavoriteRequest() {
        ListUserFavoriteActivityCommand cmd = new ListUserFavoriteActivityCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setPageAnchor(mPageAnchor);
        ListNewsFavoriteRequest request = new ListNewsFavoriteRequest(getContext(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (response instanceof ListNewsRestResponse) {
            ListNewsResponse rsp = ((ListNewsRestResponse) response).getResponse();
            List<BriefNewsDTO> list = rsp.getNewsList();
            Long pageAnchor = rsp.getNextPageAnchor();
            // Checked before mPageAnchor is overwritten below, so it still describes the request
            // just answered.
            if (mPageAnchor == null) {
                mAdapter.setList(list);
            } else {
                mAdapter.addList(list);
            }
            // RefreshView更新
            if (pageAnchor == null) {
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSwipeRefreshLayout.finishLoadMore();
            }
            if (pageAnchor != null) {
                mProgress.loadingSuccess();
            } else {
                // Trace: the first page returns items with next anchor 20, so the list is set,
                // success is shown and mPageAnchor becomes 20. Load more then sends 20, gets more
                // items and a null anchor, appends them and marks no more data. If the very first
                // page is empty with a null anchor, the empty view shows instead.
                if (CollectionUtils.isEmpty(mAdapter.getList())) {
                    // none
                    mProgress.loadingSuccessButEmpty();
                } else {
                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                    mProgress.loadingSuccess();
                }
            }
            // 更新pageAnchor
            mPageAnchor = pageAnchor;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        if (CollectionUtils.isEmpty(mAdapter.getList())) {
            mProgress.error(message, getStaticString(R.string.retry));
        } else {
            // A null anchor means a first page or refresh failed, so there is no load-more spinner
            // to end; otherwise the pending load more is ended.
            if (mPageAnchor == null) {
                mProgress.loadingSuccess();
                ToastManager.showToastShort(getContext(), message);
            } else {
                ToastManager.showToastShort(getContext(), message);
                mProgress.loadingSuccess();
                mSwipeRefreshLayout.finishLoadMore();
            }
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            // Mirrors onRestError, but shows the blocked view or the load_overtime_network toast,
            // and it also ends pull-to-refresh.
            case QUIT:
                mSwipeRefreshLayout.finishRefresh();
                if (CollectionUtils.isEmpty(mAdapter.getList())) {
                    mProgress.networkblocked();
                } else {
                    if (mPageAnchor == null) {
                        mProgress.loadingSuccess();
                        ToastManager.showToastShort(getContext(), getStaticString(R.string.load_overtime_network));
                    } else {
                        ToastManager.showToastShort(getContext(), getStaticString(R.string.load_overtime_network));
                        mProgress.loadingSuccess();
                        mSwipeRefreshLayout.finishLoadMore();
                    }
                }
                break;
            case DONE:
                // Pull-to-refresh ends when the request completes or quits; the error path
                // does not end it.
                mSwipeRefreshLayout.finishRefresh();
                break;
        }
    }

    /**
     * Shows loading again and re-requests with the current anchor.
     */
    @Override
    public void todoAfterError() {
        mProgress.loading();
        listNewsFavoriteRequest();
    }

    /**
     * The empty state triggers no reload.
     */
    @Override
    public void todoAfterEmpty() {
    }

    @Override
    public void todoAfterNetworkBlocked() {
        mProgress.loading();
        listNewsFavoriteRequest();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing the anchor restarts paging, so the response replaces the list rather than
        // appending to it.
        mPageAnchor = null;
        listNewsFavoriteRequest();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Uses the anchor stored by the last successful response to fetch the following page.
        listNewsFavoriteRequest();
    }
}
