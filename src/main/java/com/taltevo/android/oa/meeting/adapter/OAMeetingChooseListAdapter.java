/*
 * Adapts a list of attendees to a grid with two view types: attendee cells bound from contactList,
 * and one add cell at the end. Clicks are handled by the cell views, not the tick boxes, and go to
 * one listener either as a position or as an add request. The list given to setContactList is kept
 * by reference and returned by getContactList, so changes to its items show after
 * notifyDataSetChanged.
 */
package com.taltevo.android.oa.meeting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.oa.meeting.bean.OAMeetingAttendee;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The attendees on the attendee page as a grid, each with a tick box, followed by an "add
 * attendees" cell unless setHideAdd(true).
 */
public class OAMeetingChooseListAdapter extends BaseAdapter {

    public interface OnContactsClickListener {
        void onItemClick(int position);

        void onAddContactsClick();
    }

    /**
     * Never null, because setContactList replaces null with an empty list.
     */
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
    public int getCount() {
        // One extra cell for adding unless it is hidden. For example, 3 attendees give 4 cells, or
        // 3 when hideAdd is true.
        return contactList.size() + (hideAdd ? 0 : 1);
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so it maps to null.
        return position < contactList.size() ? contactList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With two view types, ListView recycles add cells and attendee cells apart, so a non-null
        // convertView always has the matching layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < contactList.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 1 is any position past the attendees, which means the add cell.
        if (getItemViewType(position) == 1) {
            View view = convertView != null ? convertView : inflater.inflate(R.layout.item_oa_meeting_choose_add, parent, false);
            // The click listener is set again on every bind, replacing the old one, so recycled
            // views stay correct.
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAddContactsClick();
            });
            return view;
        }
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_oa_meeting_choose_contact, parent, false);
        CircleImageView ivAvatar = view.findViewById(R.id.iv_oa_meeting_choose_avatar);
        TextView tvName = view.findViewById(R.id.tv_oa_meeting_choose_name);
        CheckBox cbChecked = view.findViewById(R.id.cb_oa_meeting_choose);
        OAMeetingAttendee attendee = contactList.get(position);
        tvName.setText(attendee.getUserName());
        cbChecked.setChecked(attendee.isChecked());
        // The tick box is made neither clickable nor focusable, so taps reach the cell. Its state
        // only mirrors isChecked.
        cbChecked.setClickable(false);
        cbChecked.setFocusable(false);
        // A null avatar URL is passed as an empty string, with user_avatar_icon handed in
        // alongside it.
        RequestManager.applyPortrait(ivAvatar, R.drawable.user_avatar_icon, attendee.getAvatar() == null ? "" : attendee.getAvatar());
        view.setOnClickListener(v -> {
            // position is captured at bind time, and it is an index into contactList.
            if (listener != null) listener.onItemClick(position);
        });
        return view;
    }
}
