/*
 * Lists the user's private groups. onViewCreated wires the RecyclerView to GroupAdapter and sends
 * a ListUserGroupsRequest with this fragment as the callback. onRestComplete refills the shared
 * mGroups list with only the private groups, notifies the adapter and toggles the empty message,
 * while onRestStateChanged shows progress as the request runs. Rows call the overridable
 * onGroupClick and isChosen hooks. Here those hooks open the group chat and mark nothing, so a
 * subclass can turn the list into a picker.
 */
package com.taltevo.android.group.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.rest.group.ListUserGroupsRequest;
import com.taltevo.android.sdk.message.core.client.MessageSession;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupPrivacy;
import com.taltevo.rest.group.ListUserGroupsRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's private groups (group chats); a tap opens the group's chat. type says where it was
 * opened from (1 a group link, 2 the message tab).
 */
public class PrivateGroupListFragment extends BaseFragment implements RestCallback {
    protected static final String KEY_TYPE = "type";

    /**
     * Shared by onRestComplete, which rewrites it, and GroupAdapter, which reads it on every bind
     * and for its item count.
     */
    protected final List<GroupDTO> mGroups = new ArrayList<>();
    protected final GroupAdapter mAdapter = new GroupAdapter();
    private TextView mTvEmpty;

    public static void actionActivity(Context context, int type) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        FragmentLaunch.launch(context, PrivateGroupListFragment.class.getName(), args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_private_group_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.group_chat_list_title);
        mTvEmpty = view.findViewById(R.id.tv_empty);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        ListUserGroupsRequest request = new ListUserGroupsRequest(getContext());
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /** Opens the group's chat. */
    protected void onGroupClick(GroupDTO group) {
        if (group.getId() == null) {
            return;
        }
        // Looks up the group's chat session by its id and opens ConversationActivity on that
        // session's identifier.
        MessageSession session = TaltevoApp.getUserMessageApp().getMessageSessionManager().getGroupSession(group.getId(), null);
        ConversationActivity.actionActivity(getContext(), session.getSessionIdentifier(), false);
    }

    /** Whether a row shows as chosen (see the share picker). */
    protected boolean isChosen(GroupDTO group) {
        return false;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Cleared first so that each response replaces the list instead of appending to it.
        mGroups.clear();
        List<GroupDTO> groups = ((ListUserGroupsRestResponse) response).getResponse();
        if (groups != null) {
            for (GroupDTO group : groups) {
                // Keeps a group only when its private flag is present and equals the PRIVATE code.
                // Null entries and groups with a null flag are dropped.
                if (group != null && group.getPrivateFlag() != null && group.getPrivateFlag().byteValue() == GroupPrivacy.PRIVATE.getCode()) {
                    mGroups.add(group);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        // An empty result, including a null list in the response, shows the empty message.
        mTvEmpty.setVisibility(mGroups.isEmpty() ? View.VISIBLE : View.GONE);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Any state other than RUNNING hides the progress indicator.
        if (state == RestRequestBase.RestState.RUNNING) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    protected class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_private_group, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used. It
            // keeps no view references, so onBindViewHolder looks the views up each time.
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final GroupDTO group = mGroups.get(position);
            CircleImageView imgAvatar = holder.itemView.findViewById(R.id.img_group_avatar);
            TextView tvName = holder.itemView.findViewById(R.id.tv_group_name);
            View ivChosen = holder.itemView.findViewById(R.id.iv_chosen);
            RequestManager.applyPortrait(imgAvatar, R.drawable.message_group_avatar_icon, group.getAvatarUrl());
            tvName.setText(group.getName());
            // Asked on each bind, so the mark follows whatever isChosen returns at that moment.
            ivChosen.setVisibility(isChosen(group) ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(v -> {
                onGroupClick(group);
                // Rebinds every row after the hook runs, so chosen marks changed by a subclass
                // show at once.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return mGroups.size();
        }
    }
}
