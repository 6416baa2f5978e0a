/*
 * Shows a club's broadcasts with anchor paging. listBroadcasts sends a request with a page anchor,
 * null for the first page. onRestComplete either replaces mBroadcasts (first page) or appends to
 * it, then stores the next anchor for onLoadMore. The adapter reads mBroadcasts directly, so the
 * list changes only right before notifyDataSetChanged. NewBroadcastEvent from
 * BroadcastDetailActivity reloads from the first page.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.group.NewBroadcastEvent;
import com.taltevo.android.rest.group.ListBroadcastsRequest;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.BroadcastDTO;
import com.taltevo.rest.group.BroadcastOwnerType;
import com.taltevo.rest.group.ListBroadcastsCommand;
import com.taltevo.rest.group.ListBroadcastsResponse;
import com.taltevo.rest.group.ListBroadcastsRestResponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The broadcasts (notices) of a club, newest first, a page at a time. Its creator and
 * administrators may write a new one (BroadcastDetailActivity).
 */
public class BroadcastActivity extends BaseFragmentActivity implements RestCallback, OnLoadMoreListener {
    private static final String KEY_GROUP_ID = "groupId";
    private static final String KEY_CAN_POST = "canPost";
    private static final String KEY_GROUP_JSON = "groupJson";
    /**
     * Sent with each request; whether more pages exist is decided by the next anchor in the
     * response, not by counting results.
     */
    private static final int PAGE_SIZE = 20;

    private final List<BroadcastDTO> mBroadcasts = new ArrayList<>();
    private final BroadcastAdapter mAdapter = new BroadcastAdapter();
    private SmartRefreshLayout mSmartRefreshLayout;
    private TextView mTvEmpty;
    private long mGroupId;
    private boolean mCanPost;
    /**
     * Anchor from the last response; null means no more pages, and a null sent to the server asks
     * for the first page.
     */
    private Long mNextPageAnchor;

    public static void actionActivity(Context context, Long groupId, boolean canPost, String groupJson) {
        Intent intent = new Intent(context, BroadcastActivity.class);
        // A null group id becomes 0, since a long extra cannot hold null.
        intent.putExtra(KEY_GROUP_ID, groupId == null ? 0L : groupId);
        intent.putExtra(KEY_CAN_POST, canPost);
        intent.putExtra(KEY_GROUP_JSON, groupJson);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast);
        setTitle(R.string.club_broadcast);
        mGroupId = getIntent().getLongExtra(KEY_GROUP_ID, 0L);
        mCanPost = getIntent().getBooleanExtra(KEY_CAN_POST, false);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mTvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        listBroadcasts(null);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The new-broadcast item is inflated only for callers that passed canPost, so without it
        // onOptionsItemMildSelected never sees that id.
        if (mCanPost) {
            getMenuInflater().inflate(R.menu.menu_broadcast, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_new_broadcast) {
            BroadcastDetailActivity.actionActivity(this, mGroupId);
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    /**
     * Delivered on the main thread, so the reload and the adapter update that follows run where
     * the views live; starting from the first page rebuilds the list with the new broadcast
     * included.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewBroadcastEvent(NewBroadcastEvent event) {
        listBroadcasts(null);
    }

    private void listBroadcasts(Long pageAnchor) {
        ListBroadcastsCommand cmd = new ListBroadcastsCommand();
        cmd.setOwnerId(mGroupId);
        cmd.setOwnerType(BroadcastOwnerType.GROUP.getCode());
        cmd.setPageAnchor(pageAnchor);
        cmd.setPageSize(PAGE_SIZE);
        ListBroadcastsRequest request = new ListBroadcastsRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        listBroadcasts(mNextPageAnchor);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ListBroadcastsResponse result = ((ListBroadcastsRestResponse) response).getResponse();
        // Replace or append is decided by the anchor of the request that produced this response,
        // not by current state, so a first-page reply always clears the list.
        if (((ListBroadcastsCommand) request.getCommand()).getPageAnchor() == null) {
            mBroadcasts.clear();
        }
        if (result != null && result.getBroadcasts() != null) {
            mBroadcasts.addAll(result.getBroadcasts());
        }
        // A null result counts as the last page, which stops further loading below.
        mNextPageAnchor = result == null ? null : result.getNextPageAnchor();
        mAdapter.notifyDataSetChanged();
        // The empty label shows only when no broadcasts are held at all after this response.
        mTvEmpty.setVisibility(mBroadcasts.isEmpty() ? View.VISIBLE : View.GONE);
        if (mNextPageAnchor == null) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // Stops the load-more spinner but keeps mNextPageAnchor, so pulling again retries the same
        // page.
        mSmartRefreshLayout.finishLoadMore();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    private class BroadcastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_broadcast, parent, false);
            // The anonymous holder adds nothing; rows look up their views by id on every bind.
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // A missing creation time sets null text, leaving the time field blank.
            BroadcastDTO dto = mBroadcasts.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_broadcast_subject)).setText(dto.getSubject());
            ((TextView) holder.itemView.findViewById(R.id.tv_broadcast_content)).setText(dto.getContent());
            ((TextView) holder.itemView.findViewById(R.id.tv_broadcast_time)).setText(dto.getCreateTime() == null ? null
                    : DateUtils.formatTimeForComment(dto.getCreateTime().getTime(), BroadcastActivity.this));
        }

        @Override
        public int getItemCount() {
            return mBroadcasts.size();
        }
    }
}
