package com.taltevo.android.oa.meeting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.oa.meeting.bean.OAMeetingAttendee;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The attendees on the attendee page, each with a tick box, followed by an "add attendees" row
 * unless setHideAdd(true).
 */
public class OAMeetingChooseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnContactsClickListener {
        void onItemClick(int position);

        void onAddContactsClick();
    }

    private static final int TYPE_CONTACT = 0;
    private static final int TYPE_ADD = 1;

    private List<OAMeetingAttendee> contactList = new ArrayList<>();
    private boolean hideAdd;
    private OnContactsClickListener listener;

    public void setOnAddContactsClickListener(OnContactsClickListener listener) {
        this.listener = listener;
    }

    public void setHideAdd(boolean hideAdd) {
        this.hideAdd = hideAdd;
        notifyDataSetChanged();
    }

    public List<OAMeetingAttendee> getContactList() {
        return contactList;
    }

    public void setContactList(List<OAMeetingAttendee> contactList) {
        this.contactList = contactList == null ? new ArrayList<>() : contactList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position < contactList.size() ? TYPE_CONTACT : TYPE_ADD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_ADD) {
            View view = inflater.inflate(R.layout.item_oa_meeting_choose_add, parent, false);
            return new AddHolder(view);
        }
        View view = inflater.inflate(R.layout.item_oa_meeting_choose_contact, parent, false);
        return new ContactHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContactHolder) {
            OAMeetingAttendee attendee = contactList.get(position);
            ContactHolder contactHolder = (ContactHolder) holder;
            contactHolder.tvName.setText(attendee.getUserName());
            contactHolder.cbChecked.setChecked(attendee.isChecked());
            RequestManager.applyPortrait(contactHolder.ivAvatar, R.drawable.user_avatar_icon, attendee.getAvatar() == null ? "" : attendee.getAvatar());
            holder.itemView.setOnClickListener(v -> {
                int adapterPosition = holder.getAdapterPosition();
                if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    listener.onItemClick(adapterPosition);
                }
            });
        } else {
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) listener.onAddContactsClick();
            });
        }
    }

    @Override
    public int getItemCount() {
        return contactList.size() + (hideAdd ? 0 : 1);
    }

    static class ContactHolder extends RecyclerView.ViewHolder {
        final CircleImageView ivAvatar;
        final TextView tvName;
        final CheckBox cbChecked;

        ContactHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_oa_meeting_choose_avatar);
            tvName = itemView.findViewById(R.id.tv_oa_meeting_choose_name);
            cbChecked = itemView.findViewById(R.id.cb_oa_meeting_choose);
        }
    }

    static class AddHolder extends RecyclerView.ViewHolder {
        AddHolder(View itemView) {
            super(itemView);
        }
    }
}
