/*
 * Screen for choosing members of a group to remove, opened for a result from a fragment. The
 * member list comes from a local cache through a CursorLoader, which is restarted whenever the
 * group-members cache URI is reported dirty. Its query selects rows stored under the api key of an
 * active-members list request and excludes the current user. Checking members updates a selected
 * count that drives the delete menu item's title and enabled state. Confirming the delete sends a
 * revoke request for the selected members; on completion the screen finishes with RESULT_OK.
 */
package com.taltevo.android.message.group;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.GroupMembersCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.message.group.adapter.GroupMemberListAdapter;
import com.taltevo.android.rest.group.ListMembersInStatusRequest;
import com.taltevo.android.rest.group.RevokeMemberListRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GroupMemberDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.ListMemberCommandResponse;
import com.taltevo.rest.group.ListMemberInStatusCommand;
import com.taltevo.rest.group.ListMembersInStatusRestResponse;
import com.taltevo.rest.group.RevokeGroupMemberListCommand;

import java.util.ArrayList;

public class DeleteGroupMemberActivity extends BaseFragmentActivity implements RestCallback, ChangeNotifier.ContentListener, LoaderManager.LoaderCallbacks<Cursor> {

    private static final int REST_ID_QUERY_GROUP_MEMBERS = 1;
    private static final int REST_ID_DELETE_MEMBER = 2;


    private ChangeNotifier mObserver;
    private long mGroupId;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;

    private GroupMemberListAdapter mAdapter;
    /**
     * Anchor for the next page of query results; null means no further page, which also stops the
     * adapter's load-more.
     */
    private Long mNextPageAnchor;
    /**
     * Filled from paged query responses and cleared when a first-page response arrives.
     */
    private ArrayList<GroupMemberDTO> mGroupMembers = new ArrayList<>();

    /**
     * Number of checked members; onPrepareOptionsMenu reads it each time the menu is invalidated.
     */
    private int mSelectedCount = 0;

    /**
     * The group id is unboxed into the Bundle. The result returns to the fragment's
     * onActivityResult under the given request code.
     */
    public static void actionActivityForResult(Fragment fragment, Long groupId, int requestCode) {
        Bundle args = new Bundle();
        args.putLong("groupId", groupId);

        Intent intent = new Intent();
        intent.setClass(fragment.getContext(), DeleteGroupMemberActivity.class);
        intent.putExtras(args);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_delete_group_member);

        parseArgument();

        initViews();

        initListeners();

        // Starts member sync for this group; rows reach the list only through the cursor loader
        // that onContentDirty restarts.
        GroupMemberSyncServices.startService(this, mGroupId);
    }

    /**
     * The menu is rebuilt on every invalidation. With 3 members checked the item shows the
     * count-bearing title and is enabled; with 0 it shows the plain title and is disabled.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_delete, menu);
        MenuItem item = menu.findItem(R.id.menu_delete);
        item.setTitle(mSelectedCount>0?getString(R.string.menu_delete_with_count, mSelectedCount):getString(R.string.menu_delete));
        item.setEnabled(mSelectedCount > 0);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_delete) {
            delete();

            return true;
        }

        return super.onOptionsItemMildSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the cache observer registered in initListeners, so no dirty notifications
        // arrive after destruction.
        if(mObserver != null) {
            mObserver.unregister();
        }
        super.onDestroy();
    }

    private void parseArgument() {
        // A missing extra yields group id 0.
        mGroupId = getIntent().getLongExtra("groupId", 0L);
    }

    private void initViews() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Starts with no cursor; rows arrive through changeCursor in onLoadFinished. Header and
        // load-more are disabled.
        mAdapter = new GroupMemberListAdapter(this, null, null, true);
        mAdapter.setHeaderEnable(false);
        mAdapter.setStopLoadingMore(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListeners() {
        mAdapter.setOnCheckChangeListener(new GroupMemberListAdapter.OnCheckChangeListener() {
            @Override
            public void onCheckChange(int position, boolean isChecked) {
                // The count is recomputed from the adapter's selection instead of adjusted by one,
                // so it always matches the actual selection.
                synchronized (DeleteGroupMemberActivity.this) {
                    mSelectedCount = mAdapter.getSelectedMembers().size();
                    invalidateOptionsMenu();
                }
            }
        });

        mObserver = new ChangeNotifier(this, CacheProvider.CacheUri.GROUP_MEMBERS_CACHE, this).register();
    }

    private void delete() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.message_confirm_to_delete_member)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Progress is shown right away; onRestStateChanged shows it again on
                        // RUNNING and hides it on DONE or QUIT.
                        showProgress();
                        RevokeGroupMemberListCommand cmd = new RevokeGroupMemberListCommand();
                        cmd.setGroupId(mGroupId);
                        cmd.setUserIds(mAdapter.getSelectedMembers());

                        RevokeMemberListRequest request = new RevokeMemberListRequest(DeleteGroupMemberActivity.this, cmd);
                        request.setId(REST_ID_DELETE_MEMBER);
                        request.setRestCallback(DeleteGroupMemberActivity.this);
                        executeRequest(request.call());
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Builds a list request only to read its api key, which is the key the cached member rows are
     * stored under; the request is never executed here.
     */
    private String getApiKey() {
        ListMemberInStatusCommand cmd = new ListMemberInStatusCommand();
        cmd.setGroupId(mGroupId);
        cmd.setStatus(GroupMemberStatus.ACTIVE.getCode());

        ListMembersInStatusRequest request = new ListMembersInStatusRequest(this, cmd);
        return request.getApiKey();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if(request.getId() == REST_ID_QUERY_GROUP_MEMBERS) {
            if(response != null) {
                ListMembersInStatusRequest memberRequest = (ListMembersInStatusRequest) request;
                // A null request anchor marks the first page, so the previous members and
                // selection are discarded before the new page is added.
                if(memberRequest.getRequestPageAnchor() == null){
                    mGroupMembers.clear();
                    mAdapter.clearSelected();
                    mAdapter.notifyDataSetChanged();
                }
                ListMembersInStatusRestResponse restResponse = (ListMembersInStatusRestResponse)response;
                ListMemberCommandResponse commandResponse = restResponse.getResponse();
                if(commandResponse != null) {
                    if(commandResponse.getMembers() != null) {
                        mGroupMembers.addAll(commandResponse.getMembers());
                        mAdapter.notifyDataSetChanged();
                    }
                    mNextPageAnchor = commandResponse.getNextPageAnchor();
                    // Load-more stays enabled only while the server returns a next-page anchor.
                    mAdapter.setStopLoadingMore(mNextPageAnchor == null);
                }
            }
            return true;
        } else if(request.getId() == REST_ID_DELETE_MEMBER) {
            // A completed revoke hands RESULT_OK to the launching fragment and closes the screen;
            // the list is not refreshed here.
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Errors from either request are not handled here; the state callback still hides progress
        // on DONE or QUIT.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch(state) {
            case RUNNING:
                if(request.getId() == REST_ID_DELETE_MEMBER)
                    showProgress();
                break;
            case DONE:
            case QUIT:
                hideProgress();
                break;
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Dirty notifications are ignored while finishing or for other cache URIs; otherwise the
        // loader is restarted with id 0.
        if(!isFinishing() && uri.equals(CacheProvider.CacheUri.GROUP_MEMBERS_CACHE))  {
            getSupportLoaderManager().restartLoader(0, null, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Builds a where clause such as api_key = 'K' AND member_id <> 7, where K comes from
        // getApiKey and 7 is the current user's uid, so the user cannot select themselves.
        StringBuilder whereSB = new StringBuilder();
        whereSB.append("api_key")
                .append(" = '").append(getApiKey()).append("' ")
                .append("AND ").append("member_id").append(" <> ").append(UserInfoCache.getUid());
        String where = whereSB.toString();
        ELog.e(DeleteGroupMemberActivity.class.getSimpleName(), "where:" + where);
        return new CursorLoader(this, CacheProvider.CacheUri.GROUP_MEMBERS_CACHE, GroupMembersCache.PROJECTION,
                where, null,null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // changeCursor swaps in the new cursor each time the loader delivers one.
        mAdapter.changeCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's cursor when the loader is reset.
        mAdapter.changeCursor(null);
    }
}
