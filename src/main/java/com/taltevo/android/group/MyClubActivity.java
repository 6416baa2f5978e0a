/*
 * Lists the clubs the current user has joined for one club type, passed as a byte code in the
 * launch intent. On start, on each pull-to-refresh and on each matching RefreshClubEvent it
 * requests the user's public groups and refills the list shared with MyClubAdapter. The options
 * menu shows a create-club item only while ClubHelper's create flag for the type is set, and it is
 * rebuilt when club parameters change. A matching FinishClubEvent closes the screen.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.group.adapter.MyClubAdapter;
import com.taltevo.android.group.event.FinishClubEvent;
import com.taltevo.android.group.event.RefreshClubEvent;
import com.taltevo.android.group.event.UpdateClubParamsEvent;
import com.taltevo.android.group.utils.ClubHelper;
import com.taltevo.android.rest.group.ListPublicGroupsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.ListPublicGroupCommand;
import com.taltevo.rest.group.ListPublicGroupsRestResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyClubActivity extends BaseFragmentActivity implements RestCallback, OnRefreshListener {

    private static final String TAG = MyClubActivity.class.getSimpleName();

    private SmartRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private MyClubAdapter mAdapter;
    private List<GroupDTO> mGroupDTOs = new ArrayList<>();
    private ClubType type;

    /**
     * clubType is a ClubType code; onCreate maps it back and defaults to NORMAL when the extra is
     * missing.
     */
    public static void actionActivity(Context context, byte clubType) {
        Intent intent = new Intent(context, MyClubActivity.class);
        intent.putExtra("key_type", clubType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_club);

        type = ClubType.fromCode(getIntent().getByteExtra("key_type", ClubType.NORMAL.getCode()));

        // Order matters: loadData uses the RecyclerView found in initView and the refresh layout
        // it configures.
        initView();
        initListener();
        loadData();
    }

    private void initView() {
        mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // 关闭加载更多
        mSwipeRefreshLayout.setEnableLoadMore(false);

        mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
    }

    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void loadData() {
        setTitle(getString(R.string.club_mine_title, ClubHelper.getTitle(type)));
        // The adapter holds mGroupDTOs itself, so later responses refill this same list instead of
        // replacing it.
        mAdapter = new MyClubAdapter(this, mGroupDTOs, type);
        mAdapter.setStyle(1);
        mRecyclerView.setAdapter(mAdapter);

        // The uid from UserInfoCache is sent as the user filter for the listing.
        Long uid = UserInfoCache.getUid();
        listPublicGroups(uid);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first lets invalidateOptionsMenu rebuild the menu without duplicate items when
        // the create flag changes.
        menu.clear();
        if(ClubHelper.getCreateFlag(type)){
            getMenuInflater().inflate(R.menu.menu_create_club, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_create_club) {
            // Creation goes ahead only after the AUTH access check passes; the item is consumed
            // either way.
            if(AccessController.verify(this, new Access[]{Access.AUTH})) {
                CreateClubActivity.actionActivity(MyClubActivity.this, type.getCode());
            }
            return true;
        }

        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case 100:
                // The list is cleared before refilling, so an empty or null result empties the
                // screen, while ClubHelper's joined count is updated only for a non-empty result.
                mGroupDTOs.clear();
                ListPublicGroupsRestResponse listPublicGroupsResponse = (ListPublicGroupsRestResponse) response;
                List<GroupDTO> groupDTOList = listPublicGroupsResponse.getResponse();
                if (CollectionUtils.isNotEmpty(groupDTOList)) {
                    ClubHelper.setJoinedCount(type, groupDTOList.size());
                    mGroupDTOs.addAll(groupDTOList);
                }

                mAdapter.notifyDataSetChanged();
                // Ends the pull-to-refresh spinner; onRestError does the same for request 100, so
                // a failed request also stops it.
                mSwipeRefreshLayout.finishRefresh();
                return true;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int i, String s) {
        switch (request.getId()) {
            case 100:
                mSwipeRefreshLayout.finishRefresh();
            default:
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishClubEvent event) {
        if(event == null) {
            return;
        }

        // Events for another club type are ignored, so open screens for different types act
        // independently.
        if(event.getType() != type) {
            return;
        }

        if(isFinishing()) {
            return;
        }

        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshClubEvent event) {
        if(event == null) {
            return;
        }

        if(event.getType() != type) {
            return;
        }

        if(isFinishing()) {
            return;
        }

        // Re-runs the listing for the current uid, just like a pull-to-refresh.
        Long uid = UserInfoCache.getUid();
        listPublicGroups(uid);
    }

    /**
     * No thread mode is given, so EventBus delivers this on the posting thread; any such event
     * rebuilds the menu, whatever its type.
     */
    @Subscribe
    public void onEvent(UpdateClubParamsEvent event) {
        if(isFinishing()) {
            return;
        }
        invalidateOptionsMenu();
    }

    private void listPublicGroups(Long userId) {
        ListPublicGroupCommand cmd = new ListPublicGroupCommand();
        cmd.setUserId(userId);
        cmd.setClubType(type.getCode());
        ListPublicGroupsRequest request = new ListPublicGroupsRequest(this, cmd);
        // Id 100 routes the response in onRestComplete and onRestError.
        request.setId(100);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reissues the same listing request; the spinner stops in the completion
        // or error callback.
        Long uid = UserInfoCache.getUid();
        listPublicGroups(uid);
    }
}
