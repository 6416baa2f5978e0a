/*
 * Searches either the clubs of the current community or the members of one club by keyword, and
 * shows the results in a paged list. actionActivity packs the mode, an optional bundle (group id,
 * role, transfer flag), the club type and the my-club flag into the intent; onCreate reads them
 * and attaches the matching adapter. Submitting a search resets the page anchor and calls loadClub
 * or loadMembers. onRestComplete dispatches on the request id, clears or appends results, and
 * updates the tip, list visibility and load-more state. Event-bus events can reload the member
 * search or close the screen.
 */
package com.taltevo.android.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.group.adapter.AllClubAdapter;
import com.taltevo.android.group.adapter.MemberRecyclerAdapter;
import com.taltevo.android.group.event.FinishMemberEvent;
import com.taltevo.android.group.event.RefreshClubMemberEvent;
import com.taltevo.android.group.model.MemberItem;
import com.taltevo.android.group.utils.ClubHelper;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.rest.group.ListGroupsByNamespaceIdRequest;
import com.taltevo.android.rest.group.ListMembersInStatusRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NavigatorSearchView;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupMemberDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.ListGroupCommandResponse;
import com.taltevo.rest.group.ListGroupsByNamespaceIdCommand;
import com.taltevo.rest.group.ListGroupsByNamespaceIdRestResponse;
import com.taltevo.rest.group.ListMemberCommandResponse;
import com.taltevo.rest.group.ListMemberInStatusCommand;
import com.taltevo.rest.group.ListMembersInStatusRestResponse;
import com.taltevo.rest.organization.PrivateFlag;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;

public class SearchClubActivity extends BaseFragmentActivity implements RestCallback, OnLoadMoreListener {

    /**
     * Request ids that onRestComplete switches on to tell club responses from member responses;
     * any other id makes it return false.
     */
    private final int REQUEST_CLUB = 1;
    private final int REQUEST_MEMBER = 2;

    /**
     * Backing list for mClubAdapter: cleared when a first-page club response arrives, appended to
     * on later pages.
     */
    private List<GroupDTO> mGroupDTOs = new ArrayList<>();
    private AllClubAdapter mClubAdapter;

    /**
     * Flat list drawn by mMemberAdapter, rebuilt from the three role lists below on every member
     * response.
     */
    private ArrayList<MemberItem> items = new ArrayList<>();

    /**
     * creatorItems, adminItems and userItems each hold a title item at index 0 followed by
     * members. They survive across pages so later pages append under the same title, and are
     * cleared only on a first-page response.
     */
    private ArrayList<MemberItem> creatorItems = new ArrayList<>();

    private ArrayList<MemberItem> adminItems = new ArrayList<>();

    private ArrayList<MemberItem> userItems = new ArrayList<>();


    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private MemberRecyclerAdapter mMemberAdapter;

    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_BUNDLE = "bundle";
    private static final String EXTRA_MY_CLUB = "myClub";
    /**
     * Values for mType; a missing extra gives 0, which attaches no adapter in onCreate and makes a
     * submitted search send nothing.
     */
    public static final int TYPE_CLUB = 1;
    public static final int TYPE_MEMBER = 2;

    private int mType;
    /**
     * Club whose members are searched, read from the bundle key "group_id"; stays 0 without a
     * bundle.
     */
    private long mMemberGroupId;

    private int lastVisibleItem;

    /**
     * Paging cursor: 0 (set on a new search) or null (set by a refresh event) asks for the first
     * page, and each response replaces it with the server's next anchor, where null means no more
     * pages.
     */
    private Long mNextPageAnchor;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Last submitted keyword, trimmed; load-more and the refresh event reuse it.
     */
    private String mKeyword;
    private TextView mTvTips;

    private ClubType clubType;

    /**
     * appRole and isTransfer are handed to the member adapter; isTransfer also leaves the creator
     * section out of the results.
     */
    private long appRole;
    private boolean isTransfer;

    private boolean isMyClub;//是否展示自己加入的群组，不是则能展示所有群组

    /**
     * Same as the five-argument form with isMyClub false.
     */
    public static void actionActivity(Context context, int type, Bundle bundle, byte clubType) {
        actionActivity(context, type, bundle, clubType, false);
    }

    /**
     * The context must be an Activity, because it is cast to apply the open transition; the club
     * type travels as its byte code under "key_type".
     */
    public static void actionActivity(Context context, int type, Bundle bundle, byte clubType, boolean isMyClub) {
        Intent intent = new Intent(context, SearchClubActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        if (bundle != null) {
            intent.putExtra(EXTRA_BUNDLE, bundle);
        }
        intent.putExtra("key_type", clubType);
        intent.putExtra(EXTRA_MY_CLUB, isMyClub);
        context.startActivity(intent);
        Activity activity = (Activity) context;
        activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_club);
        parseArguments();
        initSearchBar();
        initView();
        initListener();

        if (mType == TYPE_CLUB) {
            initClubData();
        } else if (mType == TYPE_MEMBER) {
            initMemberData();
        }
    }

    private void initListener() {
        mSmartRefreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * Missing extras fall back to mode 0, ClubType.NORMAL and isMyClub false; group id, role and
     * transfer flag are read only when a bundle was passed.
     */
    private void parseArguments() {
        Intent intent = getIntent();
        if (intent != null) {
            mType = intent.getIntExtra(EXTRA_TYPE, 0);
            clubType = ClubType.fromCode(intent.getByteExtra("key_type", ClubType.NORMAL.getCode()));

            isMyClub = intent.getBooleanExtra(EXTRA_MY_CLUB, false);

            Bundle bundle = intent.getBundleExtra(EXTRA_BUNDLE);
            if (bundle != null) {
                mMemberGroupId = bundle.getLong("group_id", 0);
                appRole = bundle.getLong("member_role",0);
                isTransfer = bundle.getBoolean("is_transfer",false);
            }
        }
    }

    private NavigatorSearchView searchView;

    /**
     * Builds the search field shown as the action bar's custom view; the keyboard's search action
     * is the only place a new query starts.
     */
    private void initSearchBar() {
        searchView = new NavigatorSearchView(this);
        searchView.setColorFilter(0xFFC8C7CC, PorterDuff.Mode.MULTIPLY);
        searchView.setQueryHint(getString(R.string.search));

        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInputFromWindow();
                    // A keyword that is blank after trimming shows a hint and returns false, so no
                    // request is sent.
                    mKeyword = searchView.getInputText().toString().trim();
                    if (Utils.isNullString(mKeyword)) {
                        ToastManager.showToastShort(SearchClubActivity.this, R.string.search_hint);
                        return false;
                    }
                    searchView.clearFocus();
                    // Anchor 0 marks a first-page request, so onRestComplete replaces the old
                    // results instead of appending to them.
                    mNextPageAnchor = 0L;
                    if (mType == TYPE_CLUB) {
                        loadClub(mNextPageAnchor, CommunityHelper.getCommunityId(), TaltevoApp.getBaseConfig().getNamespace(), PrivateFlag.PUBLIC.getCode(), mKeyword, null);// 不传categoryId是获取全部
                    } else if (mType == TYPE_MEMBER) {
                        loadMembers(mNextPageAnchor, mMemberGroupId, TrueOrFalseFlag.TRUE.getCode(), GroupMemberStatus.ACTIVE.getCode(), mKeyword);
                    }
                    return true;
                }
                return false;
            }
        });
        // The search view's button closes the screen.
        searchView.setButtonOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                finish();
            }
        });
        if(getBaseActionBar() != null) {
            getBaseActionBar().setCustomView(searchView);
            getBaseActionBar().setShowDivide(true);
        }
    }

    /**
     * Pull-to-refresh is off, leaving only load-more; the tip is shown and the list hidden until a
     * response carries results.
     */
    private void initView() {

        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        mSmartRefreshLayout.setEnableRefresh(false);

        mTvTips = (TextView) findViewById(R.id.tv_tips);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mTvTips.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    private void initClubData() {
        // Adapter wraps mGroupDTOs directly, so onRestComplete only has to change that list and
        // notify.
        mClubAdapter = new AllClubAdapter(this, this, mGroupDTOs, clubType);
        mClubAdapter.setStyle(0);
        mRecyclerView.setAdapter(mClubAdapter);
    }

    /**
     * The adapter wraps items directly; its header is off and its own load-more flag is set, while
     * paging is driven by the refresh layout's onLoadMore.
     */
    private void initMemberData() {
        mMemberAdapter = new MemberRecyclerAdapter(this, items, clubType);
        mMemberAdapter.setParams(isTransfer,appRole,mMemberGroupId);
        mMemberAdapter.setShowHeaderView(false);
        mMemberAdapter.setStopLoadingMore(true);
        mRecyclerView.setAdapter(mMemberAdapter);
    }

    /**
     * Shows a progress dialog, which the club branch of onRestComplete hides. Keywords are set
     * only when non-blank, and the club type comes from the intent.
     */
    private void loadClub(Long pageAnchor, Long communityId, Integer namespaceId, Byte privateFlag, String keywords, Long categoryId) {
        showProgress(getString(R.string.searching));
        ListGroupsByNamespaceIdCommand cmd = new ListGroupsByNamespaceIdCommand();
        cmd.setPageAnchor(pageAnchor);
        cmd.setCommunityId(communityId);
        cmd.setNamespaceId(namespaceId);
        cmd.setPrivateFlag(privateFlag);
        if (!Utils.isNullString(keywords)) {
            cmd.setKeywords(keywords);
        }

        cmd.setCategoryId(categoryId);  //categoryId如果不传，则获取全部

        cmd.setClubType(clubType.getCode());

        ListGroupsByNamespaceIdRequest request = new ListGroupsByNamespaceIdRequest(this, cmd);
        request.setId(REQUEST_CLUB);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * An empty keyword returns before building a command, so load-more or a refresh event before
     * any search sends no request.
     */
    private void loadMembers(Long pageAnchor, Long groupId, Byte includeCreator, Byte status, String keyword) {

        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        ListMemberInStatusCommand cmd = new ListMemberInStatusCommand();
        cmd.setGroupId(groupId);
        cmd.setKeyword(keyword);
        cmd.setIncludeCreator(includeCreator);
        cmd.setPageAnchor(pageAnchor);
        cmd.setStatus(status);


        ListMembersInStatusRequest request = new ListMembersInStatusRequest(this, cmd);
        request.setId(REQUEST_MEMBER);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

        switch (request.getId()) {
            case REQUEST_CLUB: {
                hideProgress();

                // A null or 0 anchor on the sent command marks a first-page response, so earlier
                // results are dropped before this page is added.
                if (((ListGroupsByNamespaceIdCommand) request.getCommand()).getPageAnchor() == null
                        || 0L == ((ListGroupsByNamespaceIdCommand) request.getCommand()).getPageAnchor()) {
                    mGroupDTOs.clear();
                }
                ListGroupCommandResponse listGroupCommandResponse = ((ListGroupsByNamespaceIdRestResponse) response).getResponse();

                mNextPageAnchor = listGroupCommandResponse.getNextPageAnchor();
                List<GroupDTO> groups = listGroupCommandResponse.getGroups();
                // In my-club mode, groups the user has not joined are removed from the server's
                // page before it is added. A full page can shrink to nothing while the next anchor
                // is still non-null.
                if(isMyClub && CollectionUtils.isNotEmpty(groups)){
                    Iterator<GroupDTO> it = groups.iterator();
                    while (it.hasNext()){
                        GroupDTO o = it.next();
                        if(!ClubHelper.isJoined(o)){
                            it.remove();//移除不相关的
                        }
                    }
                }
                // An empty page shows the no-result tip only when there is no further page; e.g.
                // if filtering removed every group but the anchor is 20, the list and tip are left
                // as they were.
                if (CollectionUtils.isNotEmpty(groups)) {
                    mGroupDTOs.addAll(groups);
                    if (mRecyclerView.getVisibility() != View.VISIBLE) {
                        mTvTips.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                } else if (mNextPageAnchor == null || mNextPageAnchor == 0) {
                    mTvTips.setVisibility(View.VISIBLE);
                    mTvTips.setText(R.string.activity_locate_address_text_1);
                    mRecyclerView.setVisibility(View.GONE);
                }
                mClubAdapter.notifyDataSetChanged();
                // A null anchor puts the layout in the no-more-data state; otherwise load-more
                // stays available for the next page.
                if (mNextPageAnchor == null) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mSmartRefreshLayout.finishLoadMore();
                }
                break;
            }
            case REQUEST_MEMBER: {
                if (response != null) {
                    // The member branch reads the first-page test from the request object rather
                    // than from its command.
                    Long requestPageAnchor = ((ListMembersInStatusRequest) request).getRequestPageAnchor();
                    if (requestPageAnchor == null || requestPageAnchor == 0) {
                        items.clear();

                        creatorItems.clear();
                        adminItems.clear();
                        userItems.clear();
                    }

                    // Cleared on every page, because the role lists already hold all pages so far;
                    // appending would show earlier members twice.
                    items.clear();

                    // each group starts with a header item (type 0)
                    if (CollectionUtils.isEmpty(creatorItems)) {
                        MemberItem headerAdmin = new MemberItem();
                        headerAdmin.type = MemberItem.TYPE_TITLE;
                        headerAdmin.text = getString(R.string.club_creater);
                        creatorItems.add(headerAdmin);
                    }

                    if (CollectionUtils.isEmpty(adminItems)) {
                        MemberItem headerAdmin = new MemberItem();
                        headerAdmin.type = MemberItem.TYPE_TITLE;
                        headerAdmin.text = getString(R.string.club_manager);
                        adminItems.add(headerAdmin);
                    }

                    if (CollectionUtils.isEmpty(userItems)) {
                        MemberItem headerUser = new MemberItem();
                        headerUser.type = MemberItem.TYPE_TITLE;
                        headerUser.text = getString(R.string.club_member);
                        userItems.add(headerUser);
                    }

                    // The loop sorts each member into the role list for its role code; role codes
                    // other than the three listed are dropped.
                    ListMemberCommandResponse listMemberCommandResponse = ((ListMembersInStatusRestResponse) response).getResponse();

                    if (listMemberCommandResponse != null && listMemberCommandResponse.getMembers() != null) {
                        for (GroupMemberDTO m : listMemberCommandResponse.getMembers()) {

                            // Members with no role are skipped entirely.
                            if (m.getMemberRole() == null) {
                                continue;
                            }

                            long role = m.getMemberRole();
                            MemberItem item = new MemberItem();
                            // Row type depends on the club type, not on the role.
                            item.type = MemberItem.getMemberType(clubType);
                            item.groupMemberDTO = m;

                            // 4: creator, 5: admin, 7: member
                            if (role == 4L) {
                                creatorItems.add(item);
                            } else if (role == 5L) {
                                adminItems.add(item);
                            } else if (role == 7L) {
                                userItems.add(item);
                            }
                        }

                        // A size above 1 means the section has at least one member besides its
                        // title, so empty sections get no title. E.g. one admin and no users gives
                        // items = [admin title, admin]. In transfer mode the creator section is
                        // never shown.
                        if(isTransfer){
                            if (adminItems.size() > 1) {
                                items.addAll(adminItems);
                            }
                            if (userItems.size() > 1) {
                                items.addAll(userItems);
                            }
                        }else{
                            if (creatorItems.size() > 1) {
                                items.addAll(creatorItems);
                            }
                            if (adminItems.size() > 1) {
                                items.addAll(adminItems);
                            }
                            if (userItems.size() > 1) {
                                items.addAll(userItems);
                            }
                        }

                        // The anchor is updated only when the response carries a member list;
                        // otherwise the previous value stays.
                        mNextPageAnchor = listMemberCommandResponse.getNextPageAnchor();
                        if (mNextPageAnchor == null) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }
                }
                // The adapter is notified even when the response was null, so the list redraws
                // from whatever items holds.
                mMemberAdapter.notifyDataSetChanged();
                // An empty result shows the no-result tip only when no further page is expected; a
                // non-empty one reveals the list the first time.
                if (CollectionUtils.isEmpty(items)) {
                    if (mNextPageAnchor == null || mNextPageAnchor == 0) {
                        mTvTips.setVisibility(View.VISIBLE);
                        mTvTips.setText(R.string.activity_locate_address_text_1);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    if (mRecyclerView.getVisibility() != View.VISIBLE) {
                        mTvTips.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }

            default:
                return false;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Stops the load-more indicator so another attempt can start; returning false leaves the
        // error to the default handling.
        mSmartRefreshLayout.finishLoadMore();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

        // Only the QUIT state matters here: it ends the load-more indicator like an error does.
        switch (state) {
            case QUIT:
                mSmartRefreshLayout.finishLoadMore();
                break;
            default:
                break;
        }
    }

    /**
     * Acts only for the same club type, in member mode, while the screen is not finishing. The
     * null anchor makes the response count as a first page, so all role lists are rebuilt with the
     * last keyword.
     */
    @Subscribe
    public void onEvent(RefreshClubMemberEvent event) {
        if(event == null){
            return;
        }
        if(event.getType() != clubType){
            return;
        }
        if (mType != TYPE_MEMBER) {
            return;
        }

        if (isFinishing()) {
            return;
        }
        mNextPageAnchor = null;
        loadMembers(mNextPageAnchor, mMemberGroupId, TrueOrFalseFlag.TRUE.getCode(), GroupMemberStatus.ACTIVE.getCode(), mKeyword);
    }

    /**
     * Closes this search screen under the same conditions as the refresh event: same club type,
     * member mode and not already finishing.
     */
    @Subscribe
    public void onEvent(FinishMemberEvent event) {
        if(event == null){
            return;
        }
        if(event.getType() != clubType){
            return;
        }
        if (mType != TYPE_MEMBER) {
            return;
        }

        if (isFinishing()) {
            return;
        }
        finish();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        if (mType == TYPE_MEMBER) {
            loadMembers(mNextPageAnchor, mMemberGroupId, TrueOrFalseFlag.TRUE.getCode(), GroupMemberStatus.ACTIVE.getCode(), mKeyword);
            return;
        }
        loadClub(mNextPageAnchor, CommunityHelper.getCommunityId(), TaltevoApp.getBaseConfig().getNamespace(), PrivateFlag.PUBLIC.getCode(), mKeyword, null);// 不传categoryId是获取全部
    }
}
