/*
 * Lists attachments in a RecyclerView with pull-to-refresh and load-more. It has two entry modes.
 * With a JSON list in the intent, that list is shown as it is and refresh is turned off. With an
 * owner id, pages are fetched through ListAttachmentsRequest. mAttachments is the same list the
 * adapter shows, so it is changed in place and followed by notifyDataSetChanged. mPageAnchor
 * drives paging: null asks for the first page, each response stores the next anchor, and a null
 * next anchor ends load-more. The Bundle entry point sends business type 0 to the activity
 * module's attachment page instead of this screen.
 */
package com.taltevo.android.vendor.modual.attachment;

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
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.attachment.adater.AttachmentsAdapter;
import com.taltevo.android.vendor.modual.attachment.rest.ListAttachmentsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.yellowPage.AttachmentDTO;
import com.taltevo.rest.yellowPage.ListAttachmentsCommand;
import com.taltevo.rest.yellowPage.ListAttachmentsResponse;
import com.taltevo.rest.yellowPage.ListAttachmentsRestResponse;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class AttachmentListActivity extends BaseFragmentActivity implements RestCallback, OnRefreshLoadMoreListener {
    /**
     * Intent extra keys used by the actionActivity overloads and parseArguments. BUSINESS_TYPE is
     * read only from the Bundle overload's parameters.
     */
    private static final String ATTACHMENT_LIST = "attachmentList";
    private static final String OWNER_ID = "ownerId";
    private static final String BUSINESS_TYPE = "businessType";
    private static final String TAG = "AttachmentListActivity";
    /**
     * This exact instance is handed to AttachmentsAdapter. It must be changed with clear/addAll
     * and never reassigned, or the adapter would keep showing the old list.
     */
    private List<AttachmentDTO> mAttachments = new ArrayList<>();
    private AttachmentsAdapter mAdapter;
    private Long mOwnerId;
    /**
     * Paging cursor. null requests the first page; after a response it holds the server's next
     * anchor, which is null once the last page has arrived.
     */
    private Long mPageAnchor;
    private Integer mPageSize = 20;
    private boolean mHasMore;
    private UiProgress mUiProgress;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private Context mContext;

    public static void actionActivity(Context context, Long ownerId) {
        Intent intent = new Intent();
        intent.setClass(context, AttachmentListActivity.class);
        intent.putExtra(OWNER_ID, ownerId);
        context.startActivity(intent);
    }

    public static void actionActivity(Context context, List<AttachmentDTO> attachmentList) {
        Intent intent = new Intent();
        intent.setClass(context, AttachmentListActivity.class);
        // The list travels as a JSON string, and parseArguments decodes it back with a TypeToken
        // for List<AttachmentDTO>.
        intent.putExtra(ATTACHMENT_LIST, GsonHelper.toJson(attachmentList));
        context.startActivity(intent);
    }

    /**
     * 根据businessType打开对应页面
     *
     * @param context 上下文对象
     * @param paramsBundle bundle参数
     */
    public static void actionActivity(Context context, Bundle paramsBundle) {
        // A missing businessType gives -1 and takes the default branch. A missing ownerId gives
        // -1, which listAttachments later sends as a null owner.
        int businessType = paramsBundle.getInt(BUSINESS_TYPE, -1);
        long ownerId = paramsBundle.getLong(OWNER_ID, -1L);
        String displayName = paramsBundle.getString("displayName");
        switch (businessType) {
            // 跳转活动模块的附件页，ownerId作为activityId传递
            case 0:
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("zl://activity/attachment?activityId=").append(ownerId);
                if (!Utils.isNullString(displayName)) {
                    stringBuilder.append("&displayName=").append(displayName);
                }
                Router.open(context, stringBuilder.toString());
                break;
            default:
                actionActivity(context, ownerId);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachments);
        mContext = this;
        // parseArguments must come before initViews because the adapter created there wraps
        // mAttachments. initViews must come before the branch below, which uses
        // mSwipeRefreshLayout and mUiProgress.
        parseArguments();
        initViews();
        initListeners();
        // A list passed in the intent needs no request, and refresh is disabled because there is
        // no owner to reload from.
        if (CollectionUtils.isNotEmpty(mAttachments)) {
            mSwipeRefreshLayout.setEnabled(false);
            mAdapter.notifyDataSetChanged();
            mUiProgress.loadingSuccess();
        } else {
            listAttachments();
        }
    }

    private void parseArguments() {
        // -1 when the extra is absent, for example when the activity was opened with a list.
        mOwnerId = getIntent().getLongExtra(OWNER_ID, -1L);
        String attachmentList = getIntent().getStringExtra(ATTACHMENT_LIST);
        if (!Utils.isNullString(attachmentList)) {
            // Only a non-empty decoded list replaces the contents. An empty one leaves
            // mAttachments empty, and onCreate then loads from the server.
            List<AttachmentDTO> attachments = (List<AttachmentDTO>) GsonHelper.fromJson(attachmentList, new TypeToken<List<AttachmentDTO>>(){}.getType());
            if (CollectionUtils.isNotEmpty(attachments)) {
                mAttachments.clear();
                mAttachments.addAll(attachments);
            }
        }
    }

    private void initViews() {
        if(!Utils.isNullString(mActionBarTitle)){
            setTitle(mActionBarTitle);
        }

        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = findViewById(R.id.recycler_view);

        // The progress view is attached over the container and shows loading until a response,
        // error or quit state replaces it.
        mUiProgress = new UiProgress(this, null);
        mUiProgress.attach((ViewGroup) findViewById(R.id.layout_container), null);
        mUiProgress.loading();

        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL,
                ContextCompat.getDrawable(this, R.drawable.layer_list_divider_with_margin_xl_c107), false));
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new AttachmentsAdapter(this, mAttachments);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListeners() {
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    private void listAttachments() {
        // Skips a load-more request while a pull-to-refresh is already running.
        if (mPageAnchor != null && mSwipeRefreshLayout.getState() == RefreshState.Refreshing) {
            return;
        }

        ListAttachmentsCommand cmd = new ListAttachmentsCommand();
        // An owner id of 0 or less, including the -1 default, is sent as null.
        cmd.setOwnerId(mOwnerId > 0 ? mOwnerId : null);
        cmd.setPageAnchor(mPageAnchor);
        cmd.setPageSize(mPageSize);

        ListAttachmentsRequest request = new ListAttachmentsRequest(mContext, cmd);
        request.setRestCallback(this);
        request.setId(0);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
        mSwipeRefreshLayout.finishRefresh();
        ListAttachmentsResponse response = ((ListAttachmentsRestResponse) restResponseBase).getResponse();
        // Whether to clear is decided by the anchor of the command that was actually sent, not by
        // the current field, so a first-page reply replaces the list and a later page appends to
        // it.
        ListAttachmentsCommand cmd = (ListAttachmentsCommand) restRequestBase.getCommand();
        // 第一次，则清空list
        if (cmd.getPageAnchor() == null) {
            mAttachments.clear();
        }

        // Only a response that carries a list advances mPageAnchor and adds rows.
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

        // Example: a nextPageAnchor of 120 keeps load-more available and the next scroll asks for
        // anchor 120; a null anchor marks the footer as having no more data.
        mHasMore = (mPageAnchor != null);
        if (mHasMore) {
            mSwipeRefreshLayout.finishLoadMore();
        } else {
            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase restRequestBase, int errorCode, String errorDescription) {
        mSwipeRefreshLayout.finishRefresh();
        mSwipeRefreshLayout.finishLoadMore();

        mUiProgress.error();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
        // On QUIT both indicators stop. When nothing has loaded, a no-network view is shown if the
        // device is offline, and the empty view otherwise; rows already shown stay in place.
        switch (restState) {
            case QUIT:
                mSwipeRefreshLayout.finishRefresh();
                mSwipeRefreshLayout.finishLoadMore();

                if (mAttachments.size() == 0) {
                    if (!TaltevoApp.getNetHelper().isConnected()) {
                        mUiProgress.networkNo();
                    } else {
                        mUiProgress.loadingSuccessButEmpty();
                    }
                }
                break;
            case DONE:
                mSwipeRefreshLayout.finishRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing the anchor turns the next request into a first-page request, so onRestComplete
        // clears the list before adding the new rows.
        mPageAnchor = null;
        listAttachments();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more reuses the stored anchor to fetch the page after the last one received.
        listAttachments();
    }
}
