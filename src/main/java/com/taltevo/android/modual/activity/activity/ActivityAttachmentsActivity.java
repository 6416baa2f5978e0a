/*
 * Shows a paged list of attachments for one activity, pulled from the server or taken from a
 * response passed in as JSON. onCreate decodes the intent, builds the list and progress views,
 * then either shows the decoded first page at once or asks ActivityRequestManager for page one.
 * Answers come back through the RestCallback methods, which fill mAttachments and keep
 * mPageAnchor. Pull-to-refresh clears the anchor to reload from the start, and load-more sends the
 * saved anchor to append the next page. The views, the adapter and the list are shared state that
 * every callback updates.
 */
package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.activity.ActivityRequestManager;
import com.taltevo.android.modual.activity.adapter.ActivityAttachmentsAdapter;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.activity.ListActivityAttachmentsRequest;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityAttachmentDTO;
import com.taltevo.rest.activity.ListActivityAttachmentsCommand;
import com.taltevo.rest.activity.ListActivityAttachmentsResponse;
import com.taltevo.rest.activity.ListActivityAttachmentsRestResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ActivityAttachmentsActivity extends BaseFragmentActivity implements RestCallback, OnRefreshLoadMoreListener {

    /**
     * Intent extra keys, written by the launch helpers and read back in parseArguments.
     */
    private static final String KEY_ACTIVITY_ID = "activityId";
    private static final String KEY_ATTACHMENTS_RESPONSE_JSON = "attachments_response_json";

    private Long mActivityId;
    /**
     * Anchor for the next page from the last response; null asks the server for the first page
     * and, after a response, means there are no more pages.
     */
    private Long mPageAnchor;

    /**
     * Relaunches from a bundle with only the id and title, so no response is preloaded and the
     * first page is always fetched.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        actionActivity(context, bundle.getLong(KEY_ACTIVITY_ID), bundle.getString("displayName"));
    }

    public static void actionActivity(Context context, Long activityId, String displayName) {
        actionActivity(context, activityId, "", displayName);
    }

    public static void actionActivity(Context context, Long activityId, String attachmentsResponseJson, String displayName) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityAttachmentsActivity.class);
        intent.putExtra(KEY_ACTIVITY_ID, activityId);
        intent.putExtra(KEY_ATTACHMENTS_RESPONSE_JSON, attachmentsResponseJson);
        intent.putExtra("displayName", displayName);
        context.startActivity(intent);
    }

    /**
     * First page decoded from the intent extra; when present, onCreate shows it without a network
     * request.
     */
    private ListActivityAttachmentsResponse mListActivityAttachmentsResponse;
    private ActivityRequestManager mActivityRequestManager;

    private SmartRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private ActivityAttachmentsAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private UiProgress mUiProgress;

    /**
     * The same list instance is handed to the adapter, so every change here is followed by
     * notifyDataSetChanged to redraw.
     */
    private List<ActivityAttachmentDTO> mAttachments = new ArrayList<>();
    private boolean isRunning;
    private boolean mHasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_attachments);

        // Order matters: the branch below reads the decoded response and uses mAdapter,
        // mUiProgress and mSwipeRefreshLayout, so parsing and view setup must come first.
        parseArguments();
        initViews();
        initListeners();

        mActivityRequestManager = new ActivityRequestManager(this);
        if (mListActivityAttachmentsResponse != null) {
            mPageAnchor = mListActivityAttachmentsResponse.getNextPageAnchor();
            if (mListActivityAttachmentsResponse.getAttachments() != null) {
                mAttachments.addAll(mListActivityAttachmentsResponse.getAttachments());
            }
            mAdapter.notifyDataSetChanged();

            if (CollectionUtils.isNotEmpty(mAttachments)) {
                mUiProgress.loadingSuccess();
            } else {
                mUiProgress.loadingSuccessButEmpty();
            }

            // parseArguments turns a missing id into 0, so only a positive id can be used to
            // request further pages; without one, pulling is switched off and just the preloaded
            // items are shown.
            if (mActivityId != null && mActivityId > 0) {

                // 无锚点，表示没有更多
                mHasMore = (mPageAnchor != null);

                if (mHasMore) {
                    mSwipeRefreshLayout.finishLoadMore();
                } else {
                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                mSwipeRefreshLayout.setEnabled(false);
                mSwipeRefreshLayout.finishLoadMore();
            }
        } else {
            // No preloaded page, so page one is requested with a null anchor and the result
            // arrives in onRestComplete.
            mActivityRequestManager.listActivityAttachments(mActivityId, mPageAnchor, this);
        }
    }

    private void parseArguments() {
        // A missing extra yields 0, so mActivityId is never null after this line.
        mActivityId = getIntent().getLongExtra(KEY_ACTIVITY_ID, 0);

        String attachmentsResponseJson = getIntent().getStringExtra(KEY_ATTACHMENTS_RESPONSE_JSON);
        if (!Utils.isNullString(attachmentsResponseJson)) {
            try {
                mListActivityAttachmentsResponse = GsonHelper.fromJson(attachmentsResponseJson, ListActivityAttachmentsResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initViews() {
        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }

        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = findViewById(R.id.recycler_view);

        mUiProgress = new UiProgress(this, null);
        mUiProgress.attach((ViewGroup) findViewById(R.id.layout_container), null);
        // Loading state stays on until a callback switches it to content, empty, error or
        // no-network.
        mUiProgress.loading();

        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1,
                ContextCompat.getDrawable(this, R.drawable.layer_list_divider_with_margin_xl_c107), false));
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new ActivityAttachmentsAdapter(this, mAttachments);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListeners() {
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase restResponse) {
        mSwipeRefreshLayout.finishRefresh();
        ListActivityAttachmentsResponse response = ((ListActivityAttachmentsRestResponse) restResponse).getResponse();

        ListActivityAttachmentsCommand cmd = (ListActivityAttachmentsCommand) ((ListActivityAttachmentsRequest) request).getCommand();
        // A null anchor in the sent command means a first load or a refresh, so the old items are
        // replaced rather than appended to.
        if (cmd.getPageAnchor() == null) {
            mAttachments.clear();
        }

        // The anchor only moves on when the response carries an attachment list; otherwise the
        // previous anchor is kept.
        if (response != null && response.getAttachments() != null) {
            mPageAnchor = response.getNextPageAnchor();
            mAttachments.addAll(response.getAttachments());
            mAdapter.notifyDataSetChanged();
        }

        if (mAttachments.size() == 0) {
            mUiProgress.loadingSuccessButEmpty();
        } else {
            mUiProgress.loadingSuccess();
        }

        // For example, a refresh returning ten items with next anchor 42 gives mHasMore true; the
        // next load-more sends 42, and a reply with a null anchor ends paging with the
        // no-more-data footer.
        mHasMore = mPageAnchor != null;

        if (mHasMore) {
            mSwipeRefreshLayout.finishLoadMore();
        } else {
            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
        }

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        mSwipeRefreshLayout.finishRefresh();
        mSwipeRefreshLayout.finishLoadMore();
        // The error view is shown even when items from earlier pages are already listed.
        mUiProgress.error();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                isRunning = true;
                break;
            case DONE:
                isRunning = false;
                mSwipeRefreshLayout.finishRefresh();
                break;
            case QUIT:
                isRunning = false;
                mSwipeRefreshLayout.finishRefresh();
                mSwipeRefreshLayout.finishLoadMore();
                // A quit request with nothing on screen shows either the empty state or a
                // no-network state, decided by the current connection.
                if (mAttachments.size() == 0) {
                    if (TaltevoApp.getNetHelper().isConnected()) {
                        mUiProgress.loadingSuccessButEmpty();
                    } else {
                        mUiProgress.networkNo();
                    }
                }
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing the anchor makes the request a first-page one, which onRestComplete uses to
        // drop the old items.
        mPageAnchor = null;
        mActivityRequestManager.listActivityAttachments(mActivityId, mPageAnchor, this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Sends the anchor saved from the last response, so pages arrive in order.
        mActivityRequestManager.listActivityAttachments(mActivityId, mPageAnchor, this);
    }
}
