/*
 * Loads the groups for the organization and target user with ListRemindColleagueGroupsRequest.
 * This activity is both the request's RestCallback and UiProgress's retry callback, so the
 * loading, empty, error and blocked states all run through uiProgress over llGroups. Each
 * successful load rebuilds the rows from scratch, and tapping a row returns that group and closes.
 * "New group" opens CreateRemindWorkmateGroupFragment in a panel. Saved or deleted group events
 * call listGroups again.
 */
package com.taltevo.android.vendor.modual.remind.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.panel.dialog.PanelFullDialog;
import com.taltevo.android.vendor.modual.remind.event.CreateOrUpdateRemindColleagueGroupEvent;
import com.taltevo.android.vendor.modual.remind.event.DeleteUserRemindColleagueGroupEvent;
import com.taltevo.android.vendor.modual.remind.fragment.CreateRemindWorkmateGroupFragment;
import com.taltevo.android.vendor.modual.remind.request.ListRemindColleagueGroupsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.ListRemindColleagueGroupsRestResponse;
import com.taltevo.rest.remind.RemindColleagueGroupDTO;
import com.taltevo.rest.remind.ShareMemberDTO;
import com.taltevo.rest.remind.command.ListRemindColleagueGroupsCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The user's workmate groups, to share a remind with a whole group: a tap returns the group as
 * JSON ("colleagueGroup"); "new group" opens the group editor. The list reloads when a group was
 * saved or deleted.
 */
public class RemindWorkmateGroupActivity extends BaseFragmentActivity implements RestCallback, UiProgress.Callback {

    /**
     * Each id is null when its extra was absent. The ids are passed unchanged to both the list
     * request and the group editor.
     */
    private Long organizationId;
    private Long targetUserId;
    private Long targetUserDetailId;
    private LinearLayout llGroups;
    private UiProgress uiProgress;

    /**
     * Started from a fragment, so the result returns to that fragment's onActivityResult under
     * requestCode. Each id is added only when non-null.
     */
    public static void actionActivityForResult(Fragment fragment, Long organizationId, Long targetUserId, Long targetUserDetailId, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), RemindWorkmateGroupActivity.class);
        if (organizationId != null) intent.putExtra("organizationId", organizationId.longValue());
        if (targetUserId != null) intent.putExtra("targetUserId", targetUserId.longValue());
        if (targetUserDetailId != null) intent.putExtra("targetUserDetailId", targetUserDetailId.longValue());
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_workmate_group);
        setTitle(R.string.remind_workmate_group_title);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // containsKey keeps an absent id as null instead of turning it into 0.
        organizationId = extras.containsKey("organizationId") ? extras.getLong("organizationId") : null;
        targetUserId = extras.containsKey("targetUserId") ? extras.getLong("targetUserId") : null;
        targetUserDetailId = extras.containsKey("targetUserDetailId") ? extras.getLong("targetUserDetailId") : null;

        FrameLayout flContainer = (FrameLayout) findViewById(R.id.fl_container);
        llGroups = (LinearLayout) findViewById(R.id.ll_remind_workmate_groups);
        TextView tvAdd = (TextView) findViewById(R.id.tv_remind_workmate_group_add);
        // The editor gets null as its second argument, unlike the edit paths elsewhere. The list
        // refreshes through the save event, not through this panel.
        tvAdd.setOnClickListener(v -> new PanelFullDialog.Builder(this)
                .setDraggable(false)
                .setPanelFragmentBuilder(CreateRemindWorkmateGroupFragment.newBuilder(organizationId, null, targetUserId, targetUserDetailId))
                .show());
        // uiProgress must be attached before listGroups, because listGroups calls
        // uiProgress.loading() first.
        uiProgress = new UiProgress(this, this);
        uiProgress.attach(flContainer, llGroups);
        listGroups();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the base teardown stops group events from reaching this destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows the loading state, then sends a command with the organization as owner and the target
     * user as target. The outcome arrives in onRestComplete, onRestError or onRestStateChanged.
     */
    private void listGroups() {
        uiProgress.loading();
        ListRemindColleagueGroupsCommand cmd = new ListRemindColleagueGroupsCommand();
        cmd.setOwnerId(organizationId);
        cmd.setTargetId(targetUserId);
        ListRemindColleagueGroupsRequest request = new ListRemindColleagueGroupsRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void showGroups(List<RemindColleagueGroupDTO> groups) {
        // Old rows are removed first, so a reload replaces the list instead of appending to it.
        llGroups.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final RemindColleagueGroupDTO group : groups) {
            View row = inflater.inflate(R.layout.list_item_remind_workmate_group, llGroups, false);
            TextView tvName = row.findViewById(R.id.tv_remind_workmate_group_name);
            TextView tvMembers = row.findViewById(R.id.tv_remind_workmate_group_members);
            tvName.setText(group.getName());
            StringBuilder members = new StringBuilder();
            if (group.getShareToMembers() != null) {
                for (ShareMemberDTO member : group.getShareToMembers()) {
                    // Names are joined with "、" between them, e.g. A、B、C. A group with no member
                    // list shows empty text.
                    if (members.length() > 0) members.append("、");
                    members.append(member.getSourceName());
                }
            }
            tvMembers.setText(members);
            // The final group captured for this row is serialized with Gson; the caller reads it
            // as JSON from "colleagueGroup".
            row.setOnClickListener(v -> {
                Intent data = new Intent();
                data.putExtra("colleagueGroup", GsonHelper.toJson(group));
                setResult(Activity.RESULT_OK, data);
                finish();
            });
            llGroups.addView(row);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateOrUpdateRemindColleagueGroupEvent(CreateOrUpdateRemindColleagueGroupEvent event) {
        listGroups();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteUserRemindColleagueGroupEvent(DeleteUserRemindColleagueGroupEvent event) {
        listGroups();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast matches the request type sent in listGroups.
        List<RemindColleagueGroupDTO> groups = ((ListRemindColleagueGroupsRestResponse) response).getResponse();
        // Null and empty both show the empty page. Old rows are cleared as well, so the last
        // deleted group does not stay on screen.
        if (groups == null || groups.isEmpty()) {
            llGroups.removeAllViews();
            uiProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.remind_workmate_group_empty), null);
        } else {
            showGroups(groups);
            uiProgress.loadingSuccess();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        uiProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errorDescription, getString(R.string.retry));
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only QUIT is acted on, by showing the blocked-network page; other states are ignored.
        if (state == RestRequestBase.RestState.QUIT) {
            uiProgress.networkblocked();
        }
    }

    /**
     * The empty page has no action, so nothing happens here.
     */
    @Override
    public void todoAfterEmpty() {
    }

    @Override
    public void todoAfterError() {
        // Retrying after an error just reloads the list, as does the blocked-network retry below.
        listGroups();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        listGroups();
    }
}
