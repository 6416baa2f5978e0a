/*
 * Shows a paged list of public clubs of one ClubType, with pull-to-refresh, load-more and an add
 * button for creating a club. onCreate reads the type and index flag from the arguments built by
 * newBundle and registers for EventBus events. onViewCreated builds the views and then requests
 * the first page. Every request sends the current mNextPageAnchor, and onRestComplete uses it to
 * decide whether to replace or extend the list shared with the adapter, then stores the returned
 * anchor. UiProgress covers the content until a request finishes and calls loadData again when a
 * retry is asked for.
 */
package com.taltevo.android.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.group.adapter.AllClubAdapter;
import com.taltevo.android.group.event.RefreshClubEvent;
import com.taltevo.android.group.event.UpdateClubParamsEvent;
import com.taltevo.android.group.event.UpdateLoadingStateEvent;
import com.taltevo.android.group.utils.ClubHelper;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.group.ListGroupsByNamespaceIdRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.floatingactionbutton.FloatingActionMenu;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.ListGroupCommandResponse;
import com.taltevo.rest.group.ListGroupsByNamespaceIdCommand;
import com.taltevo.rest.group.ListGroupsByNamespaceIdRestResponse;
import com.taltevo.rest.organization.PrivateFlag;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AllClubFragment extends BaseFragment implements RestCallback, UiProgress.Callback, OnRefreshLoadMoreListener {

    /**
     * Tag set on every list request; the REST callbacks act only on responses that carry it.
     */
    private static final int LIST_GROUP_BY_NAMESPACE_ID_REQUEST_ID = 998;

    private Toolbar mToolbar;

    private FrameLayout mLayoutRoot;
    private UiProgress mProgress;
    private FloatingActionMenu mFamAdd;

    private int mPaddingXxl;
    private int mPaddingXxxl;

    /**
     * Paging cursor. A null or 0 value when a response arrives makes it replace the list. A null
     * value stored after a response means the server sent no further page.
     */
    private Long mNextPageAnchor = null;
    /**
     * Same list instance the adapter holds, so it is only changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<GroupDTO> mGroupDTOs = new ArrayList<>();
    private int lastVisibleItem;

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private LinearLayoutManager mLinearLayoutManager;
    private AllClubAdapter mAdapter;

    private ClubType type;
    private String title;
    private boolean isIndex;

    public AllClubFragment() {

    }

    /**
     * Callers must create the fragment with these arguments, since onCreate calls getArguments()
     * without a null check.
     */
    public static Fragment newInstance(boolean isIndex, byte type){
        Fragment fragment = new AllClubFragment();
        fragment.setArguments(newBundle(isIndex, type));
        return fragment;
    }

    public static Bundle newBundle(boolean isIndex, byte type) {
        Bundle args = new Bundle();
        args.putBoolean("key_index", isIndex);
        args.putByte("key_type", type);
        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so this guard covers a repeated
        // onCreate.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // A missing type byte falls back to the NORMAL code.
        type = ClubType.fromCode(getArguments().getByte("key_type", ClubType.NORMAL.getCode()));
        isIndex = getArguments().getBoolean("key_index", false);
        title = ClubHelper.getTitle(type);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_all_club, container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化加载状态
        EventBus.getDefault().post(new UpdateLoadingStateEvent(type));

        // Order matters: initView reads the paddings set in parseArgument, initListener needs the
        // views from initView, and loadData runs last.
        parseArgument();
        initView();
        initListener();
        loadData();
    }

    private void parseArgument(){
        //padding
        mPaddingXxl = getResources().getDimensionPixelSize(R.dimen.padding_xxl);
        mPaddingXxxl = getResources().getDimensionPixelSize(R.dimen.padding_xxxl);
    }

    private void initView(){
        mToolbar = findViewById(R.id.toolbar);
        // On an index page the fragment shows its own toolbar. Otherwise it hides it and sets the
        // host title to the search label plus the club title, unless the host is MainActivity.
        if (isIndex){
            mToolbar.setVisibility(View.VISIBLE);
            mToolbar.setTitle(title);
        } else {
            mToolbar.setVisibility(View.GONE);
            if (!(getActivity() instanceof MainActivity)) {
                setTitle(getString(R.string.search)+title);
            }
        }
        mLayoutRoot = findViewById(R.id.frame_root);
        //progress
        mProgress = new UiProgress(getContext(), this);
        // The progress view stays in loading state until onRestStateChanged reports DONE.
        mProgress.attach(mLayoutRoot, findViewById(R.id.frame_content));
        mProgress.loading();

        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);

        mRecyclerView = findViewById(R.id.recycler_view);

        mFamAdd = findViewById(R.id.floating_actions_add);
        boolean isMainActivity = getActivity() instanceof MainActivity;
        // The bottom padding is padding_xxl inside MainActivity and padding_xxxl in any other
        // host.
        mFamAdd.setPadding(mPaddingXxl,0, mPaddingXxl, isMainActivity?mPaddingXxl:mPaddingXxxl);
        updateAddButton();

        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new AllClubAdapter(getActivity(), getContext(), mGroupDTOs, type);
        mAdapter.setStyle(1);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void updateAddButton(){
        // The null check lets an UpdateClubParamsEvent that arrives before initView pass
        // harmlessly.
        if ( mFamAdd != null ){
            mFamAdd.setVisibility(ClubHelper.getCreateFlag(type)? View.VISIBLE: View.GONE);
        }
    }

    private void initListener(){
        mFamAdd.setOnMenuButtonClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The create screen opens only if the AUTH access check passes.
                if(AccessController.verify(getActivity(), Access.AUTH)) {
                    CreateClubActivity.actionActivity(getContext(), type.getCode());
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 1 with RESULT_OK, this resets the cursor and empties the list before
        // reloading, so the first page replaces the old rows.
        if(Activity.RESULT_OK ==  resultCode && 1 == requestCode){
            mNextPageAnchor = null;
            mGroupDTOs.clear();
            mAdapter.notifyDataSetChanged();
            loadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadData(){
        // Always asks for public clubs with no keywords and no category. The current cursor
        // decides which page: null fetches the first page, any other value fetches the next one.
        listGroupsByNamespaceId(mNextPageAnchor, CommunityHelper.getCommunityId(), TaltevoApp.getBaseConfig().getNamespace(), PrivateFlag.PUBLIC.getCode(), "", null);
    }

    private void listGroupsByNamespaceId(Long pageAnchor, Long communityId, Integer namespaceId, Byte privateFlag, String keywords, Long categoryId){
        ListGroupsByNamespaceIdCommand cmd = new ListGroupsByNamespaceIdCommand();
        cmd.setPageAnchor(pageAnchor);
        cmd.setCommunityId(communityId);
        cmd.setNamespaceId(namespaceId);
        cmd.setPrivateFlag(privateFlag);
        // Empty or null keywords are left unset on the command instead of being sent as an empty
        // filter.
        if(!Utils.isNullString(keywords)){
            cmd.setKeywords(keywords);
        }
        cmd.setCategoryId(categoryId);
        cmd.setClubType(type.getCode());
        ListGroupsByNamespaceIdRequest request = new ListGroupsByNamespaceIdRequest(getContext(), cmd);
        request.setId(LIST_GROUP_BY_NAMESPACE_ID_REQUEST_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if(request.getId() == LIST_GROUP_BY_NAMESPACE_ID_REQUEST_ID){
            // The cursor is tested before it is overwritten below. A null or 0 cursor here means
            // this response is a first page and must replace the old rows, not add to them.
            if(mNextPageAnchor == null || 0 == mNextPageAnchor){
                mGroupDTOs.clear();
            }
            ListGroupsByNamespaceIdRestResponse restResponse = (ListGroupsByNamespaceIdRestResponse) response;
            ListGroupCommandResponse result = restResponse.getResponse();
            mNextPageAnchor = result.getNextPageAnchor();
            List<GroupDTO> groups = result.getGroups();
            // An empty or null group list still updates the cursor and ends the spinners.
            if(CollectionUtils.isNotEmpty(groups)){
                mGroupDTOs.addAll(groups);
            }
            mAdapter.notifyDataSetChanged();

            // A null next anchor shows the no-more-data footer. Otherwise load-more stays enabled
            // for the next page.
            if(mNextPageAnchor == null){
                mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSwipeRefreshLayout.finishLoadMore();
            }
            mSwipeRefreshLayout.finishRefresh();
        }
        // Returns false for every request.
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // On failure both indicators stop and the rows already loaded stay unchanged.
        if(request.getId() == LIST_GROUP_BY_NAMESPACE_ID_REQUEST_ID){
           mSwipeRefreshLayout.finishRefresh();
           mSwipeRefreshLayout.finishLoadMore();
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase requestBase, RestRequestBase.RestState state) {
        switch (state){
            case QUIT:
                mSwipeRefreshLayout.finishRefresh();
                mSwipeRefreshLayout.finishLoadMore();
                // The network-blocked screen appears only when the adapter has 0 or 1 items, so a
                // list that already has rows stays visible.
                if(mAdapter.getItemCount() <= 1){
                    mProgress.networkblocked();
                }
                break;
            case DONE:
                mProgress.loadingSuccess();
                break;
        }
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        // Retrying repeats the request with the current cursor.
        loadData();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //下拉刷新
        mNextPageAnchor = 0l;
        // The cursor is set to 0 rather than left at its value, so onRestComplete clears the list
        // and the refreshed first page replaces the rows.
        listGroupsByNamespaceId(mNextPageAnchor, CommunityHelper.getCommunityId(), TaltevoApp.getBaseConfig().getNamespace(), PrivateFlag.PUBLIC.getCode(), "", null);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more sends the anchor stored from the last response.
        loadData();
    }

    @Subscribe
    public void onEvent(RefreshClubEvent event){
        if(null != event){
            // Only a refresh-all event for this fragment's club type reloads it, and only while it
            // is not finishing. Resetting the cursor makes the response replace the list.
            if(event.getType() == type && event.isRefreshAllFragment() && !isFinishing()){
                mNextPageAnchor = null;
                loadData();
            }
        }
    }

    @Subscribe
    public void onEvent(UpdateClubParamsEvent event) {
        // Re-evaluates whether the create button should be visible for this club type.
        if(!isFinishing()){
            updateAddButton();
        }
    }
}
