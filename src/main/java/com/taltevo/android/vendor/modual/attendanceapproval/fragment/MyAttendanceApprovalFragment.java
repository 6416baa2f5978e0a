/*
 * Shows a paged list of approval requests for one query type and lets the user approve, reject or
 * open each entry. A refresh resets the page anchor and reloads, and binding the last row asks for
 * the next page until the server returns no anchor, stored as -1. The ids LOAD, CLEAR_AND_LOAD and
 * AGREEMENT route every response through one callback, which merges pages into
 * mApprovalRequestList or drops an approved row. Reject and detail open other screens for a
 * result, and mCurrentPositin remembers the tapped row so onActivityResult can remove it on
 * RESULT_OK. The adapter always has one footer row after the data.
 */
package com.taltevo.android.vendor.modual.attendanceapproval.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.approval.ApproveApprovalRequestBySceneRequest;
import com.taltevo.android.rest.approval.ListMyApprovalsBySceneRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.attendanceapproval.AttendanceApprovalDetailActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.approval.ApprovalQueryType;
import com.taltevo.officeauto.rest.approval.ApproveApprovalRequesBySceneCommand;
import com.taltevo.officeauto.rest.approval.BriefApprovalRequestDTO;
import com.taltevo.officeauto.rest.approval.ListApprovalRequestBySceneResponse;
import com.taltevo.officeauto.rest.approval.ListMyApprovalsBySceneCommand;
import com.taltevo.officeauto.rest.officeauto.ui.approval.UiApprovalListMyApprovalsBySceneRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MyAttendanceApprovalFragment extends BaseFragment implements RestCallback, UiProgress.Callback, OnRefreshListener {
    private static final String TAG = MyAttendanceApprovalFragment.class.getSimpleName();

    /**
     * Set as request ids and switched on in the callbacks to tell a next-page load, a full reload
     * and an approval apart.
     */
    private static final int LOAD = 0;
    private static final int CLEAR_AND_LOAD = 1;
    private static final int AGREEMENT = 2;
    private FragmentActivity mActivity;
    private UiProgress mProgress;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private List<BriefApprovalRequestDTO> mApprovalRequestList = new ArrayList<>();
    private MyApprovalsAdapter mMyApprovalsAdapter;
    private FrameLayout mContainer;
    private LoadingFooter mLoadingFooter;
    /**
     * 0 means first page and no anchor is sent; a positive value is sent as the anchor; -1 means
     * the server gave no next anchor, so LOAD calls stop.
     */
    private long mNextPageAnchor = 0L;
    private byte mQueryType = ApprovalQueryType.WAITING_FOR_APPROVE.getCode();
    private int mPageSize = 20;
    /**
     * Index of the row whose detail or reject screen is open; a negative value makes
     * onActivityResult remove nothing.
     */
    private int mCurrentPositin;//当前item索引

    /**
     * notifyDataSetChanged lands here, so removing the last row or loading an empty page switches
     * to the empty state.
     */
    private RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (mApprovalRequestList == null || mApprovalRequestList.size() == 0) {
                mProgress.loadingSuccessButEmpty();
            }
        }
    };

    /**
     * The query type travels in the arguments under "QueryType" and is read back in onCreateView.
     */
    public static Fragment newInstance(byte queryType) {
        Fragment fragment = new MyAttendanceApprovalFragment();
        Bundle args = new Bundle();
        args.putByte("QueryType", queryType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = this.getActivity();
        mSwipeRefreshLayout = (SmartRefreshLayout) inflater.inflate(R.layout.activity_recycler_view, null);
        // The layout's own load-more is off; further pages are requested from onBindViewHolder
        // instead.
        mSwipeRefreshLayout.setEnableLoadMore(false);
        //获取queryType
        mQueryType = getArguments().getByte("QueryType");
        init();
        return mSwipeRefreshLayout;
    }

    private void init() {
        // The order matters: initView creates mProgress and mLoadingFooter, initData creates the
        // adapter that initListener registers on, and the first refresh comes last so its
        // callbacks find them all.
        initView();
        initData();
        initListener();
        onRefresh(mSwipeRefreshLayout);
    }

    private void initView() {
        mRecyclerView = (RecyclerView) mSwipeRefreshLayout.findViewById(R.id.recycler_view);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds the same top gap above every row, the footer included.
                outRect.top = getResources().getDimensionPixelOffset(R.dimen.my_approval_recycler_item_space);
            }
        });
        mContainer = (FrameLayout) mSwipeRefreshLayout.findViewById(R.id.container);
        mProgress = new UiProgress(getContext(), this);
        mProgress.attach(mContainer, mRecyclerView);
        mProgress.loading();

        // This one footer view is shared as the extra last adapter row.
        mLoadingFooter = new LoadingFooter(mActivity);
    }

    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mMyApprovalsAdapter.registerAdapterDataObserver(mAdapterDataObserver);
    }

    private void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mMyApprovalsAdapter = new MyApprovalsAdapter();
        mRecyclerView.setAdapter(mMyApprovalsAdapter);

    }

    /**
     * A null list returns false and keeps the current rows; isRefresh replaces the rows, otherwise
     * they are appended, and the result is that of addAll, which is false for an empty list.
     */
    public boolean addDataList(List<BriefApprovalRequestDTO> list, boolean isRefresh) {
        if (list == null) {
            return false;
        }
        if (isRefresh) {
            mApprovalRequestList.clear();
        }
        return mApprovalRequestList.addAll(list);
    }

    private void listMyApprovalsByScene(int requestId) {
        // A LOAD after the last page returns at once, while CLEAR_AND_LOAD resets the anchor to 0
        // so the first page is fetched even after the end was reached.
        if (mNextPageAnchor == -1 && requestId == LOAD) {
            return;
        }

        if (requestId == CLEAR_AND_LOAD) {
            mNextPageAnchor = 0;
        }

        // Marked Loading before sending, so onBindViewHolder skips another LOAD and shows the 48
        // dp footer while this request is outstanding.
        mLoadingFooter.setState(LoadingFooter.State.Loading);

        ListMyApprovalsBySceneCommand cmd = new ListMyApprovalsBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setQueryType(mQueryType);
        // With anchor 0 no anchor is set on the command, which asks for the first page.
        if (mNextPageAnchor > 0) {
            cmd.setPageAnchor(mNextPageAnchor);
        }
        cmd.setPageSize(mPageSize);

        ListMyApprovalsBySceneRequest request = new ListMyApprovalsBySceneRequest(mActivity, cmd);
        request.setId(requestId);
        request.setRestCallback(this);

        executeRequest(request.call());
    }

    private void approveApprovalRequestByScene(String requestToken) {
        ApproveApprovalRequesBySceneCommand cmd = new ApproveApprovalRequesBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        cmd.setRequestToken(requestToken);

        ApproveApprovalRequestBySceneRequest request = new ApproveApprovalRequestBySceneRequest(mActivity, cmd);
        request.setId(AGREEMENT);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case LOAD:
            case CLEAR_AND_LOAD:
                // Responses for LOAD and CLEAR_AND_LOAD are cast to the list response type; the
                // inner body may be null.
                ListApprovalRequestBySceneResponse restResponse = ((UiApprovalListMyApprovalsBySceneRestResponse) response).getResponse();
                if (restResponse != null) {
                    // A null anchor becomes -1, which blocks later LOAD calls; for example, an
                    // anchor of 12345 is stored and sent by the next LOAD.
                    mNextPageAnchor = restResponse.getNextPageAnchor() == null ? -1 : restResponse.getNextPageAnchor();
                    if (restResponse.getNextPageAnchor() == null) {
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                    }
                    // LOAD appends the page, and CLEAR_AND_LOAD replaces the list with it.
                    addDataList(restResponse.getApprovalRequestList(), request.getId() == LOAD ? false : true);
                }

                // The empty state is set directly only when a reload gets no body; otherwise the
                // adapter is notified, and the observer still shows empty if the list has no rows.
                if (restResponse == null && request.getId() == CLEAR_AND_LOAD) {
                    mProgress.loadingSuccessButEmpty();
                } else {
                    mProgress.loadingSuccess();
                    mMyApprovalsAdapter.notifyDataSetChanged();
                }

                // The footer returns to Idle in every case here, so binding the last row can
                // request the next page.
                mLoadingFooter.setState(LoadingFooter.State.Idle);
                mSwipeRefreshLayout.finishRefresh();
                break;

            case AGREEMENT:
                ToastManager.showToastShort(mActivity, R.string.approval_agreed);
                // Removes the row whose token this request approved, wherever it now sits.
                String approvedToken = ((ApproveApprovalRequesBySceneCommand) request.getCommand()).getRequestToken();
                // When no row holds the token, nothing is removed, but the rows are still rebound.
                if (approvedToken != null) {
                    for (int i = 0; i < mApprovalRequestList.size(); i++) {
                        if (approvedToken.equals(mApprovalRequestList.get(i).getRequestToken())) {
                            mApprovalRequestList.remove(i);
                            // Stops after the first match, so at most one row is removed.
                            break;
                        }
                    }
                    mMyApprovalsAdapter.notifyDataSetChanged();
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        if (request.getId() == AGREEMENT) {
            ToastManager.showToastShort(mActivity, R.string.toast_do_failure);
            mMyApprovalsAdapter.notifyDataSetChanged();
        } else {
            mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, message, getString(R.string.retry));
            mLoadingFooter.setState(LoadingFooter.State.Error);
            mSwipeRefreshLayout.finishRefresh();
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case QUIT:
                if (request.getId() == AGREEMENT) {
                    ToastManager.showToastShort(mActivity, R.string.toast_net_un_connected);
                    mCurrentPositin = -1;//标记不处理
                    mMyApprovalsAdapter.notifyDataSetChanged();
                } else {
                    mProgress.networkblocked();
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                    mSwipeRefreshLayout.finishRefresh();
                }
                break;
        }
    }

    @Override
    public void todoAfterError() {
        // Retrying after an error always reloads from the first page.
        onRefresh(mSwipeRefreshLayout);
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterNetworkBlocked() {
        onRefresh(mSwipeRefreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh and the first load both use CLEAR_AND_LOAD, which replaces the list.
        listMyApprovalsByScene(CLEAR_AND_LOAD);
    }

    private class MyApprovalsAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 2 comes from getItemViewType for the footer position and wraps the shared
            // footer view in a plain holder.
            if (viewType == 2) {
                return new RecyclerView.ViewHolder(mLoadingFooter.getView()) {
                };
            }

            RecyclerView.ViewHolder viewHolder = null;
            View view = LayoutInflater.from(mActivity).inflate(R.layout.recycler_item_my_approval, null);
            viewHolder = new MyApprovalsViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // The footer row is full width and 48 dp tall while a page loads, and otherwise 0 by
            // 0, so it takes no space.
            if (position == mApprovalRequestList.size()) {//加载更多
                if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
                    RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(StaticUtils.getDisplayWidth(), StaticUtils.dpToPixel(48));
                    mLoadingFooter.getView().setLayoutParams(params);

                } else {
                    RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(0, 0);
                    mLoadingFooter.getView().setLayoutParams(params);
                }
                return;
            }

            BriefApprovalRequestDTO briefApprovalRequestDTO = mApprovalRequestList.get(position);
            MyApprovalsViewHolder vh = (MyApprovalsViewHolder) viewHolder;
            vh.bindData(briefApprovalRequestDTO);

            //加载更多
            if (position == mApprovalRequestList.size() - 1 && mLoadingFooter.getState() != LoadingFooter.State.Loading) {
                listMyApprovalsByScene(LOAD);
            }

            //跳转到审批详情
            vh.mRoot.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // Disables this row's controls until it is rebound; the request code 2005 is
                    // shared with reject, so onActivityResult handles both results alike.
                    mCurrentPositin = position;
                    vh.mRoot.setEnabled(false);
                    vh.mAgreement.setEnabled(false);
                    vh.mReject.setEnabled(false);
                    AttendanceApprovalDetailActivity.actionActivityForResult(mActivity, 2005, briefApprovalRequestDTO.getRequestToken(), mQueryType);

                }
            });

            //同意
            vh.mAgreement.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    vh.mRoot.setEnabled(false);
                    vh.mAgreement.setEnabled(false);
                    vh.mReject.setEnabled(false);

                    // The index is set, but the approval result finds its row by token and does
                    // not read this index.
                    mCurrentPositin = position;//标记索引
                    approveApprovalRequestByScene(briefApprovalRequestDTO.getRequestToken());
                }
            });

            //驳回
            vh.mReject.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    vh.mRoot.setEnabled(false);
                    vh.mAgreement.setEnabled(false);
                    vh.mReject.setEnabled(false);
                    //驳回申请
                    mCurrentPositin = position;//标记索引
                    Bundle bundle = new Bundle();
                    bundle.putString(AttendanceApprovalRejectFragment.REQUEST_TOKEN, briefApprovalRequestDTO.getRequestToken());
                    // The reject screen reads REQUEST_TOKEN from its host's intent extras and
                    // returns RESULT_OK after a successful reject.
                    FragmentLaunch.launchForResult(mActivity, AttendanceApprovalRejectFragment.class.getName(), bundle, 2005);

                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            if (position == mApprovalRequestList.size()) {
                return 2;
            }
            return 1;
        }

        @Override
        public int getItemCount() {
            // One more than the data size for the footer, so an empty list still has one row.
            return mApprovalRequestList.size() + 1;
        }
    }

    private class MyApprovalsViewHolder extends RecyclerView.ViewHolder {
        private View mRoot;
        private TextView mTitle;
        private TextView mTime;
        private TextView mContent;
        private TextView mDate;
        private RelativeLayout mApprovalButton;
        private TextView mAgreement;
        private TextView mReject;
        private View mItemSpace;

        public MyApprovalsViewHolder(@NonNull View root) {
            super(root);
            mRoot = root;
            mTitle = (TextView) mRoot.findViewById(R.id.title);
            mTime = (TextView) mRoot.findViewById(R.id.time);
            mContent = (TextView) mRoot.findViewById(R.id.content);
            mDate = (TextView) mRoot.findViewById(R.id.date);
            mApprovalButton = (RelativeLayout) mRoot.findViewById(R.id.approval_button);
            mAgreement = (TextView) mRoot.findViewById(R.id.agreement);
            mReject = (TextView) mRoot.findViewById(R.id.reject);
            mItemSpace = (View) mRoot.findViewById(R.id.item_space);
            // Approved queries hide the approve and reject buttons for every holder.
            if (mQueryType == ApprovalQueryType.APPROVED.getCode()) {
                mApprovalButton.setVisibility(View.GONE);
            }
        }

        public void bindData(BriefApprovalRequestDTO data) {
            String title = data.getTitle();
            if (!TextUtils.isEmpty(title)) {
                // Splits the title on newlines: "Leave\n2 days" shows "Leave" as the title and "2
                // days" as the time, and a single line hides the time. Three or more parts, or an
                // empty title, leave both views unchanged.
                String titleSpan[] = title.split("\n");
                if (titleSpan.length == 1) {
                    mTitle.setText(titleSpan[0]);
                    mTime.setVisibility(View.GONE);
                } else if (titleSpan.length == 2) {
                    mTitle.setText(titleSpan[0]);
                    mTime.setText(titleSpan[1]);
                    mTime.setVisibility(View.VISIBLE);
                }
            }

            mContent.setText(data.getReason());
            mDate.setText(DateUtils.changeDate2String1(data.getCreateTime()));

            // Re-enables the controls that the click listeners disable, so any rebind after
            // notifyDataSetChanged restores them.
            mAgreement.setEnabled(true);
            mReject.setEnabled(true);
            mRoot.setEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            //移除passed
            if (mCurrentPositin >= 0) {
                // On RESULT_OK from detail or reject, the marked row is removed; for example,
                // rejecting row 3 removes it, and the later rows shift up by one.
                mApprovalRequestList.remove(mCurrentPositin);
            }
        }
        // Any result clears the mark and rebinds, which also re-enables a row whose screen was
        // cancelled.
        mCurrentPositin = -1;//标记不处理
        mMyApprovalsAdapter.notifyDataSetChanged();
    }
}
