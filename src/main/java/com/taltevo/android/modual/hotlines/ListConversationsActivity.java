/*
 * Pages through the hotline conversations of one app, whose id comes from the appId extra, inside
 * a pull-to-refresh layout. Every load sends a listConversations request with a page anchor: null
 * for the first page, or the anchor the last reply returned. The reply handler tells the two cases
 * apart by the anchor in the command it sent. It replaces the rows for a first page and appends
 * them otherwise, then updates the empty text and ends the refresh or load-more state.
 */
package com.taltevo.android.modual.hotlines;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.hotlines.adapter.ListConversationAdapter;
import com.taltevo.android.modual.hotlines.event.DeleteConversationItemEvent;
import com.taltevo.android.modual.hotlines.model.ListConversationsModels;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.servicehotline.ConversationDTO;
import com.taltevo.rest.servicehotline.ListConversationsCommand;
import com.taltevo.rest.servicehotline.ListConversationsResponse;
import com.taltevo.rest.servicehotline.ListConversationsRestResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The hotline conversations a service agent answers (the hotline app opened as conversations),
 * newest first; a tap opens one.
 */
public class ListConversationsActivity extends BaseFragmentActivity implements RestCallback, OnRefreshListener, OnLoadMoreListener {
    private static final String KEY_BACK_TO_MAIN = "backToMain";
    private static final String KEY_APP_ID = "appId";

    /**
     * The adapter is given this same list instance, so it sees the rows this activity changes.
     */
    private final ArrayList<ListConversationsModels> mModels = new ArrayList<>();
    private ListConversationAdapter mAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private TextView mTvEmpty;
    private long mAppId;
    /**
     * Holds the anchor for the next page from the last successful reply; it is null once the
     * server returns none.
     */
    private Long mPageAnchor;

    public static void actionActivity(Context context, boolean backToMain, long appId) {
        Intent intent = new Intent(context, ListConversationsActivity.class);
        intent.putExtra(KEY_BACK_TO_MAIN, backToMain);
        intent.putExtra(KEY_APP_ID, appId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_conversations);
        setTitle(R.string.hotline_conversations_title);
        mAppId = getIntent().getLongExtra(KEY_APP_ID, 0L);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mTvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ListConversationAdapter(this, mModels);
        mAdapter.setOnItemClickListener(position -> {
            if (position < 0 || position >= mModels.size()) {
                return;
            }
            ListConversationsModels model = mModels.get(position);
            HotlinesConversationActivity.actionConversation(this, model.getSenderUid(), model.getConversationId(), model.getRealName());
        });
        recyclerView.setAdapter(mAdapter);
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        // The first page loads at once; later loads come from the refresh layout's pull and
        // load-more callbacks.
        load(null);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteConversationevens(DeleteConversationItemEvent event) {
        // Loads the first page again, so the rows are replaced, not appended.
        load(null);
    }

    private void load(Long pageAnchor) {
        ListConversationsCommand cmd = new ListConversationsCommand();
        cmd.setAppId(mAppId);
        cmd.setPageAnchor(pageAnchor);
        // The path and response class are set directly on RestRequestBase here rather than through
        // a dedicated request class.
        RestRequestBase request = new RestRequestBase(this, cmd);
        request.setApi("/hotline/listConversations");
        request.setResponseClazz(ListConversationsRestResponse.class);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        load(null);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Uses the anchor from the last reply; when that anchor was null, the no-more-data state
        // was already set.
        load(mPageAnchor);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ListConversationsResponse result = ((ListConversationsRestResponse) response).getResponse();
        // The cast holds because load always builds a ListConversationsCommand. A null anchor
        // marks this reply as a first page, which replaces the rows.
        if (((ListConversationsCommand) request.getCommand()).getPageAnchor() == null) {
            mModels.clear();
        }
        if (result != null && result.getConversations() != null) {
            for (ConversationDTO dto : result.getConversations()) {
                ListConversationsModels model = ListConversationsModels.changeModel(dto);
                // changeModel returns null only for a null entry, which is dropped.
                if (model != null) {
                    mModels.add(model);
                }
            }
        }
        // Example: a first-page reply with anchor X sets mPageAnchor to X. The next load-more then
        // sends X and appends its rows, and a reply without an anchor ends paging.
        mPageAnchor = result == null ? null : result.getNextPageAnchor();
        mAdapter.setDTOs(mModels);
        mTvEmpty.setVisibility(mModels.isEmpty() ? View.VISIBLE : View.GONE);
        mSmartRefreshLayout.finishRefresh();
        // No anchor shows the no-more-data footer; otherwise load-more stays available.
        if (mPageAnchor == null) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // On failure both indicators stop and the shown rows stay as they were. The anchor is not
        // changed, so the next load-more asks for the same page.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
