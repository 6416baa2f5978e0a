/*
 * Downloads every page of one group's active members in a background job and writes each page into
 * GroupMembersCache. startService enqueues the group id, and onHandleWork stores it in mGroupId.
 * loadGroupMembers then blocks on a Volley RequestFuture for each page and calls itself with the
 * next anchor until the reply carries none. The cache is told which call is the first page through
 * a boolean flag.
 */
package com.taltevo.android.message.group;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.cache.GroupMembersCache;
import com.taltevo.android.rest.group.ListMembersInStatusRequest;
import com.taltevo.android.services.JobIntentServiceBase;
import com.taltevo.android.tools.StaticUtils;
import com.android.volley.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.ListMemberInStatusCommand;
import com.taltevo.rest.group.ListMembersInStatusRestResponse;

import java.util.concurrent.TimeUnit;

public class GroupMemberSyncServices extends JobIntentServiceBase {

    private static final String KEY_GROUP_ID = "group_id";
    /**
     * The id is derived from the class, so every enqueued sync shares one job id.
     */
    public static final int JOB_ID = GroupMemberSyncServices.class.hashCode();

    private Long mGroupId;

    public static void startService(Context context, Long groupId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_SYNC_GROUP_MEMBERS);
        intent.setPackage(StaticUtils.getPackageName());
        intent.putExtra(KEY_GROUP_ID, groupId);
        enqueueWork(context, GroupMemberSyncServices.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        if (intent == null) {
            stopSelf();
        } else {
            // A missing extra yields group id 0.
            mGroupId = intent.getLongExtra(KEY_GROUP_ID, 0);
            loadGroupMembers(null);
        }
    }

    private void loadGroupMembers(Long pageAnchor) {
        RequestFuture<ListMembersInStatusRestResponse> future = RequestFuture.newFuture();
        ListMemberInStatusCommand command = new ListMemberInStatusCommand();
        command.setGroupId(mGroupId);
        command.setPageAnchor(pageAnchor);
        command.setStatus(GroupMemberStatus.ACTIVE.getCode());
        ListMembersInStatusRequest request = new ListMembersInStatusRequest(getBaseContext(), command);
        // The future is both the success and the error listener, so get() returns the parsed reply
        // or throws.
        GsonRequest<ListMembersInStatusRestResponse> gsonRequest = new GsonRequest<>(request, future, future);
        executeRequest(gsonRequest);

        try {
            // Blocking is acceptable because onHandleWork runs off the main thread; the wait ends
            // with a TimeoutException after 15 seconds.
            ListMembersInStatusRestResponse response = future.get(15, TimeUnit.SECONDS);
            if (response != null && response.getResponse() != null) {
                GroupMembersCache.update(getBaseContext(), response.getResponse().getMembers(),
                        request.getApiKey(), pageAnchor == null);
                if (response.getResponse().getNextPageAnchor() != null) {
                    loadGroupMembers(response.getResponse().getNextPageAnchor());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }
    }

}
