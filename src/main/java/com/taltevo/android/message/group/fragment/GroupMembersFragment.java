/*
 * Lists the active members of one group chat from the local cache. When the view is created it
 * registers a listener for the member cache, starts a sync service for the group and starts a
 * cursor loader; each change to the cache restarts the loader, and every finished load swaps the
 * new cursor into the adapter. The listener is removed when the view is destroyed. Cache rows are
 * selected by the api key of the matching "list members in status" request, so the rows are those
 * stored for that request.
 */
package com.taltevo.android.message.group.fragment;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.GroupMembersCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.group.GroupMemberSyncServices;
import com.taltevo.android.message.group.adapter.GroupMemberListAdapter;
import com.taltevo.android.rest.group.ListMembersInStatusRequest;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.ListMemberInStatusCommand;

/**
 * The members of a group chat, from the cache, refreshed from the server when shown.
 */
public class GroupMembersFragment extends BaseFragment implements ChangeNotifier.ContentListener, LoaderManager.LoaderCallbacks<Cursor> {
    private static final String KEY_GROUP_ID = "groupId";
    private static final String KEY_CROWD_ID = "crowdId";

    private GroupMemberListAdapter mAdapter;
    private ChangeNotifier mObserver;
    private long mGroupId;

    /**
     * A null group id is stored as 0, so the fragment always finds a long under this key.
     */
    public static void actionActivity(Context context, Long groupId, long crowdId) {
        Bundle args = new Bundle();
        args.putLong(KEY_GROUP_ID, groupId == null ? 0L : groupId);
        args.putLong(KEY_CROWD_ID, crowdId);
        FragmentLaunch.launch(context, GroupMembersFragment.class.getName(), args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_members, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.group_members_title);
        // Missing arguments also give 0, and this must be set before the loader runs because the
        // query's api key is built from it.
        mGroupId = getArguments() == null ? 0L : getArguments().getLong(KEY_GROUP_ID, 0L);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new GroupMemberListAdapter(getContext(), null, null);
        recyclerView.setAdapter(mAdapter);
        // Registered before the sync starts and the loader begins, so cache changes from then on
        // reach onContentDirty.
        mObserver = new ChangeNotifier(getContext(), CacheProvider.CacheUri.GROUP_MEMBERS_CACHE, this).register();
        GroupMemberSyncServices.startService(getContext(), mGroupId);
        // Loader id 0 is the only loader here; onContentDirty restarts this same id.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public void onDestroyView() {
        // Null when the view was destroyed before onViewCreated registered the listener.
        if (mObserver != null) {
            mObserver.unregister();
        }
        super.onDestroyView();
    }

    /**
     * Builds the same request the sync uses for this group with ACTIVE status and returns its api
     * key; cache rows are stored under that key, so it serves as the row filter.
     */
    private String getApiKey() {
        ListMemberInStatusCommand cmd = new ListMemberInStatusCommand();
        cmd.setGroupId(mGroupId);
        cmd.setStatus(GroupMemberStatus.ACTIVE.getCode());
        return new ListMembersInStatusRequest(getContext(), cmd).getApiKey();
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Skips changes that arrive while the fragment is detached and those for other cache URIs.
        if (isAdded() && CacheProvider.CacheUri.GROUP_MEMBERS_CACHE.equals(uri)) {
            LoaderManager.getInstance(this).restartLoader(0, null, this);
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // Filters the member cache by api_key with no sort order, so rows come back in whatever
        // order the provider returns.
        return new CursorLoader(getContext(), CacheProvider.CacheUri.GROUP_MEMBERS_CACHE, GroupMembersCache.PROJECTION,
                "api_key=?", new String[]{getApiKey()}, null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // Replaces the adapter's cursor with the fresh one after each load.
        mAdapter.changeCursor(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Lets go of the cursor when the loader is reset.
        mAdapter.changeCursor(null);
    }
}
