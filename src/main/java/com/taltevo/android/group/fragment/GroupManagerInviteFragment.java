/*
 * Shows the members of one group who hold a single role and lets the user invite them to become
 * admins, loading the list page by page as the user drags to its end. onActivityCreated reads the
 * group id, builds a GroupHandler that routes the adapter's requests through this fragment, and
 * asks for the first page. Each page response appends to dataSet and stores the next-page anchor;
 * the LoadingFooter state (Loading, Idle, Error, TheEnd) is the shared flag that the REST
 * callbacks set and onScroll reads to decide whether to fetch more. A successful invite removes
 * the invited member from the list.
 */
package com.taltevo.android.group.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.group.GroupHandler;
import com.taltevo.android.group.adapter.GroupMemberListAdapter;
import com.taltevo.android.rest.group.InviteToBeAdminRequest;
import com.taltevo.android.rest.group.ListMembersInRoleRequest;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.utils.manager.ToastManager;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupMemberDTO;
import com.taltevo.rest.group.InviteToBeAdminCommand;
import com.taltevo.rest.group.ListMemberCommandResponse;
import com.taltevo.rest.group.ListMemberInRoleCommand;
import com.taltevo.rest.group.ListMembersInRoleRestResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>邀请管理员</p>
 */
public class GroupManagerInviteFragment extends BaseFragment implements RestCallback, AbsListView.OnScrollListener {
    private static final String KEY_UC_ID = "uc_id";
    /**
     * Id given to every member-page request; each REST callback compares request.getId() with it
     * to pick out page loads.
     */
    public static final int NET_ID_LOAD_GROUP_MEMBERS = 1;
    private GroupMemberListAdapter mAdapter;
    /**
     * Members from all loaded pages in order, passed by reference to the adapter, so changes here
     * must be followed by mAdapter.notifyDataSetChanged().
     */
    private ArrayList<GroupMemberDTO> dataSet = new ArrayList<>();
    private GroupHandler mGroupHandler;
    private ListView mListView;
    private long mUcId;
    private GroupDTO mGroupDTO;
    /**
     * Anchor for the next page as returned by the server; null means the last page has arrived,
     * which turns the footer to TheEnd and stops onScroll from querying.
     */
    private Long mNextPageAnchor;

    /**
     * True only while a finger drags the list, so layout passes and flings never start a page
     * load.
     */
    private boolean isUserOperation;
    private LoadingFooter mLoadingFooter;

    //Param order:context, uc_id
    public static void actionActivity(Context context, long ucId) {
        // FragmentLaunch hosts the fragment named in the "fragmentName" extra; the id travels
        // under KEY_UC_ID, the same key onActivityCreated reads from getArguments().
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", GroupManagerInviteFragment.class.getName());
        intent.putExtra(KEY_UC_ID, ucId);
        context.startActivity(intent);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_container, container, false);
        mListView = (ListView) view.findViewById(R.id.list);
        setTitle(R.string.ng_invite_manager);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The same id serves as the group id for the cache lookup below and for every member
        // query.
        mUcId = getArguments().getLong(KEY_UC_ID);
        mGroupDTO = GroupCacheSupport.getByGroupId(getActivity(), mUcId);
        initData();
    }

    private void initData() {
        // Must run before the adapter is built, because the adapter receives mGroupHandler and
        // would otherwise get null.
        prepare();
        mAdapter = new GroupMemberListAdapter(getActivity(), mGroupDTO, mGroupHandler, dataSet);
        mListView.setFastScrollEnabled(true);
        mLoadingFooter = new LoadingFooter(getActivity());
        // The footer is added before setAdapter, which older Android versions require for footer
        // views.
        mListView.addFooterView(mLoadingFooter.getView());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside dataSet, such as the footer row, are ignored.
                if (null == dataSet || position < 0 || position >= dataSet.size())
                    return;
                GroupMemberDTO groupMember = dataSet.get(position);
                if (null == groupMember || null == groupMember.getMemberId())
                    return;
                // Tapping yourself opens your own profile editor; anyone else opens their user
                // page.
                if (UserInfoCache.getUid() == groupMember.getMemberId()) {
                    MyProfileEditorActivity.actionActivity(getContext());
                } else {
                    UserInfoActivity.actionActivity(getContext(), groupMember.getMemberId());
                }
            }
        });
        mListView.setOnScrollListener(this);
        // A null anchor asks for the first page.
        queryDataJob(null);
    }

    private void prepare() {
        // Requests from the adapter go through this fragment's executeRequest and progress UI;
        // cancel and requestForResult do nothing here.
        mGroupHandler = new GroupHandler(getActivity()) {
            @Override
            public void call(Request request) {
                GroupManagerInviteFragment.this.executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int resultCode) {
            }

            @Override
            public void progressShow() {
                GroupManagerInviteFragment.this.showProgress();
            }

            @Override
            public void progressHide() {
                GroupManagerInviteFragment.this.hideProgress();
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                // REST_INVITE_TO_BE_ADMIN marks the invite-to-admin request; other ids passing
                // through this handler are ignored here.
                if (request.getId() == REST_INVITE_TO_BE_ADMIN) {
                    ToastManager.showToastShort(getActivity(), R.string.toast_invite_success);
                    if (request == null || !(request instanceof InviteToBeAdminRequest))
                        return;
                    InviteToBeAdminRequest inviteToBeAdminRequest = (InviteToBeAdminRequest) request;
                    if (inviteToBeAdminRequest.getCommand() == null)
                        return;
                    // The command's user id identifies which member was invited.
                    InviteToBeAdminCommand command = (InviteToBeAdminCommand) inviteToBeAdminRequest.getCommand();
                    //删除
                    GroupMemberDTO groupMemberDTO = null;
                    // Finds the first list entry whose member id equals the invited user id,
                    // skipping null entries and null ids.
                    for (Iterator<GroupMemberDTO> iterator = dataSet.iterator(); iterator.hasNext(); ) {
                        groupMemberDTO = iterator.next();
                        if (groupMemberDTO == null)
                            continue;
                        if (groupMemberDTO.getMemberId() == null)
                            continue;
                        if (groupMemberDTO.getMemberId() == command.getUserId()) {
                            // Returning right after the removal keeps the iterator from advancing
                            // over the changed list.
                            dataSet.remove(groupMemberDTO);
                            mAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }

            @Override
            public boolean onError(RestRequestBase request, int error, String reason) {
                if (request.getId() == REST_INVITE_TO_BE_ADMIN) {
                    ToastManager.showToastShort(getActivity(), R.string.toast_invite_fail);
                    return true;
                }
                return false;
            }
        };
    }
    private void queryDataJob(Long pageAnchor) {
        ListMemberInRoleCommand cmd = new ListMemberInRoleCommand();
        List<Long> roleIds = new ArrayList<Long>();
        // The query asks for members of exactly one role id.
        roleIds.add(7L);
        cmd.setRoleIds(roleIds);
        cmd.setGroupId(mUcId);
        if (pageAnchor != null)
            cmd.setPageAnchor(pageAnchor);
        ListMembersInRoleRequest request = new ListMembersInRoleRequest(getActivity(), cmd);
        request.setId(NET_ID_LOAD_GROUP_MEMBERS);
        request.setRestCallback(this);
        // request.call() builds the network request and executeRequest runs it; results come back
        // through this fragment's RestCallback methods.
        executeRequest(request.call());
    }
    private void handleGroupMemberResult(RestResponseBase response) {
        if (response == null || !(response instanceof ListMembersInRoleRestResponse))
            return;
        ListMemberCommandResponse res = ((ListMembersInRoleRestResponse) response).getResponse();
        if (res == null)
            return;
        List<GroupMemberDTO> list = res.getMembers();
        // The anchor is stored before the empty-list check, so an empty final page still ends
        // paging.
        mNextPageAnchor = res.getNextPageAnchor();
        // DONE arrives before this result, so the footer is set again from the new anchor.
        mLoadingFooter.setState(null == mNextPageAnchor ? LoadingFooter.State.TheEnd : LoadingFooter.State.Idle);
        if (list == null || list.size() <= 0)
            return;
        // Pages are appended, never replaced, so dataSet grows with each load.
        dataSet.addAll(list);
        mAdapter.notifyDataSetChanged();

    }
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == NET_ID_LOAD_GROUP_MEMBERS)
            handleGroupMemberResult(response);
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String errorDescription) {
        if (request.getId() == NET_ID_LOAD_GROUP_MEMBERS) {
            // Error is neither Loading nor TheEnd, so the next drag to the bottom retries with the
            // same anchor.
            mLoadingFooter.setState(LoadingFooter.State.Error);
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                if (request.getId() == NET_ID_LOAD_GROUP_MEMBERS) {
                    // While Loading, onScroll returns early, so only one page request runs at a
                    // time.
                    mLoadingFooter.setState(LoadingFooter.State.Loading);
                }
                break;
            case QUIT:
            case DONE:
                if (request.getId() == NET_ID_LOAD_GROUP_MEMBERS
                        && mLoadingFooter.getState() != LoadingFooter.State.Error) {
                    // A finished member request sets TheEnd only when no next-page anchor is left,
                    // so onScroll skips further loads until the state changes again.
                    mLoadingFooter.setState(null == mNextPageAnchor ? LoadingFooter.State.TheEnd : LoadingFooter.State.Idle);
                }
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                this.isUserOperation = true;
                break;
            default:
                this.isUserOperation = false;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!this.isUserOperation) {
            return;
        }

        if (mLoadingFooter.getState() == LoadingFooter.State.Loading
                || mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {// 当正在加载or加载完全部数据不继续处理
            return;
        }
        // Example: 20 members plus the footer give totalItemCount 21; with firstVisibleItem 12 and
        // visibleItemCount 9, 12 + 9 >= 21 and 21 is not just header plus footer count, so the
        // next page is requested if an anchor exists.
        if ((firstVisibleItem + visibleItemCount) >= totalItemCount && totalItemCount != 0 && totalItemCount != mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()
                && mAdapter.getCount() > 0) {
            if (null != mNextPageAnchor) {
                queryDataJob(mNextPageAnchor);
            }
        }
    }
}
