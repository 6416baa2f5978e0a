/*
 * Lists the active members of one club. loadMembers requests a page by anchor. onRestComplete
 * sorts each member by role into three section lists that each begin with a title item, then
 * rebuilds items from them for the adapter. The sections persist across pages and are cleared only
 * for a first-page response, so later pages add to them. RefreshClubMemberEvent reloads from the
 * first page and FinishMemberEvent closes the screen, both only for the same club type.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.group.adapter.MemberRecyclerAdapter;
import com.taltevo.android.group.event.FinishMemberEvent;
import com.taltevo.android.group.event.RefreshClubMemberEvent;
import com.taltevo.android.group.model.MemberItem;
import com.taltevo.android.rest.group.ListMembersInStatusRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.GroupMemberDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.ListMemberCommandResponse;
import com.taltevo.rest.group.ListMemberInStatusCommand;
import com.taltevo.rest.group.ListMembersInStatusRestResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * The members of a club in sections (creator, administrators, members), a page at a time. In
 * transfer mode (from the club settings) the creator section is left out, and a tap hands the
 * creator's authority over.
 */
public class MemberActivity extends BaseFragmentActivity implements RestCallback, OnLoadMoreListener {
    private static final String KEY_GROUP_ID = "groupId";
    private static final String KEY_MEMBER_ROLE = "memberRole";
    private static final String KEY_TRANSFER = "isTransfer";
    private static final String KEY_CLUB_TYPE = "key_type";

    /**
     * The list the adapter shows; after every response it is cleared and refilled from the three
     * sections, never edited directly.
     */
    private final ArrayList<MemberItem> items = new ArrayList<>();
    /**
     * Index 0 of each section is always the title item from addTitle, so a size above 1 means the
     * section has members.
     */
    private final ArrayList<MemberItem> creatorItems = new ArrayList<>();
    private final ArrayList<MemberItem> adminItems = new ArrayList<>();
    private final ArrayList<MemberItem> userItems = new ArrayList<>();
    private MemberRecyclerAdapter mAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private long mGroupId;
    private boolean isTransfer;
    private ClubType clubType;
    private Long mNextPageAnchor;

    public static void actionActivity(Context context, Long groupId, Long memberRole, boolean isTransfer, byte clubType) {
        Intent intent = new Intent(context, MemberActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId == null ? 0L : groupId);
        // Nulls become 0, since long extras cannot hold null; the role reaches the adapter through
        // setParams.
        intent.putExtra(KEY_MEMBER_ROLE, memberRole == null ? 0L : memberRole);
        intent.putExtra(KEY_TRANSFER, isTransfer);
        intent.putExtra(KEY_CLUB_TYPE, clubType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_member);
        mGroupId = getIntent().getLongExtra(KEY_GROUP_ID, 0L);
        long memberRole = getIntent().getLongExtra(KEY_MEMBER_ROLE, 0L);
        isTransfer = getIntent().getBooleanExtra(KEY_TRANSFER, false);
        clubType = ClubType.fromCode(getIntent().getByteExtra(KEY_CLUB_TYPE, ClubType.NORMAL.getCode()));
        // If fromCode yields null, NORMAL is used, so the event filters and the member row type
        // still have a club type to compare against.
        if (clubType == null) {
            clubType = ClubType.NORMAL;
        }
        setTitle(isTransfer ? R.string.club_transfer_authority : R.string.club_member);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MemberRecyclerAdapter(this, items, clubType);
        mAdapter.setParams(isTransfer, memberRole, mGroupId);
        mAdapter.setShowHeaderView(!isTransfer);
        mAdapter.setStopLoadingMore(true);
        recyclerView.setAdapter(mAdapter);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        loadMembers(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loadMembers(Long pageAnchor) {
        ListMemberInStatusCommand cmd = new ListMemberInStatusCommand();
        cmd.setGroupId(mGroupId);
        // Asks for active members with the creator included; in transfer mode the creator is still
        // left out of the display.
        cmd.setIncludeCreator(TrueOrFalseFlag.TRUE.getCode());
        cmd.setPageAnchor(pageAnchor);
        cmd.setStatus(GroupMemberStatus.ACTIVE.getCode());
        ListMembersInStatusRequest request = new ListMembersInStatusRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMembers(mNextPageAnchor);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        Long requestPageAnchor = ((ListMembersInStatusRequest) request).getRequestPageAnchor();
        // Both null and 0 count as a first-page request, which clears the sections before this
        // page is added.
        if (requestPageAnchor == null || requestPageAnchor == 0) {
            creatorItems.clear();
            adminItems.clear();
            userItems.clear();
        }
        // Restores each section's title after a clear; a section that already has its title is
        // left unchanged.
        addTitle(creatorItems, R.string.club_creater);
        addTitle(adminItems, R.string.club_manager);
        addTitle(userItems, R.string.club_member);
        ListMemberCommandResponse result = ((ListMembersInStatusRestResponse) response).getResponse();
        if (result != null && result.getMembers() != null) {
            for (GroupMemberDTO m : result.getMembers()) {
                // Members without a role are skipped, and roles other than 4, 5 and 7 fall into no
                // section and are not shown.
                if (m.getMemberRole() == null) {
                    continue;
                }
                MemberItem item = new MemberItem();
                // Every member row gets the row type MemberItem derives from the club type.
                item.type = MemberItem.getMemberType(clubType);
                item.groupMemberDTO = m;
                long role = m.getMemberRole();
                if (role == 4L) {
                    creatorItems.add(item);
                } else if (role == 5L) {
                    adminItems.add(item);
                } else if (role == 7L) {
                    userItems.add(item);
                }
            }
        }
        // A null result ends paging, just as a missing next anchor does.
        mNextPageAnchor = result == null ? null : result.getNextPageAnchor();
        items.clear();
        // Sections are joined in a fixed order: creator, administrators, members. A section
        // holding only its title is left out, and in transfer mode the creator section always is.
        if (!isTransfer && creatorItems.size() > 1) {
            items.addAll(creatorItems);
        }
        if (adminItems.size() > 1) {
            items.addAll(adminItems);
        }
        if (userItems.size() > 1) {
            items.addAll(userItems);
        }
        mAdapter.notifyDataSetChanged();
        if (mNextPageAnchor == null) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        return true;
    }

    /**
     * Adds the title only to an empty section, so calling it on every response keeps exactly one
     * title at index 0.
     */
    private void addTitle(ArrayList<MemberItem> section, int titleRes) {
        if (section.isEmpty()) {
            MemberItem title = new MemberItem();
            title.type = MemberItem.TYPE_TITLE;
            title.text = getString(titleRes);
            section.add(title);
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // Stops the spinner and keeps the anchor, so the next load-more retries the same page.
        mSmartRefreshLayout.finishLoadMore();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    @Subscribe
    public void onEvent(RefreshClubMemberEvent event) {
        // Ignores events for other club types and events that arrive while this screen is closing.
        if (event == null || event.getType() != clubType || isFinishing()) {
            return;
        }
        // Clearing the anchor means a load-more that fires before the response also asks for the
        // first page.
        mNextPageAnchor = null;
        loadMembers(null);
    }

    @Subscribe
    public void onEvent(FinishMemberEvent event) {
        if (event == null || event.getType() != clubType || isFinishing()) {
            return;
        }
        finish();
    }
}
