/*
 * Adapts the receiver list to a grid. Positions below the contact count show a contact; the single
 * position after them shows the add cell. The list passed to setContactList is stored as it is,
 * not copied, so remove taps shrink the caller's own list. getContactList returns that same list.
 */
package com.taltevo.android.oa.workreport.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The receivers of a work report in a grid: each chosen contact with a remove mark, followed by
 * an "add" cell unless setContactList(list, true) hides it.
 */
public class OAWorkReportChooseListAdapter extends BaseAdapter {

    public interface OnAddContactsClickListener {
        void onAddContactsClick();
    }

    public interface OnItemDeleteClickListener {
        void onItemDelete(int position);
    }

    private List<OAContactsSelected> contactList = new ArrayList<>();
    /**
     * When true there is no add cell and no remove marks, so the grid is read-only.
     */
    private boolean hideAdd;
    private OnAddContactsClickListener onAddContactsClickListener;
    private OnItemDeleteClickListener onItemDeleteClickListener;

    public List<OAContactsSelected> getContactList() {
        return contactList;
    }

    public void setContactList(List<OAContactsSelected> contactList, boolean hideAdd) {
        // A null list becomes an empty one, so getCount and getView never see null.
        this.contactList = contactList == null ? new ArrayList<>() : contactList;
        this.hideAdd = hideAdd;
        notifyDataSetChanged();
    }

    public void setOnAddContactsClickListener(OnAddContactsClickListener listener) {
        this.onAddContactsClickListener = listener;
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener listener) {
        this.onItemDeleteClickListener = listener;
    }

    @Override
    public int getCount() {
        // With 3 contacts and hideAdd false there are 4 cells, and position 3 is the add cell.
        return contactList.size() + (hideAdd ? 0 : 1);
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item and gives null.
        return position < contactList.size() ? contactList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Contact cells and the add cell share one layout, so each branch below resets every field
        // and click handler that a recycled view may still carry.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oa_workreport_choose_contact, parent, false);
        CircleImageView civAvatar = view.findViewById(R.id.civ_oa_workreport_choose_avatar);
        TextView tvName = view.findViewById(R.id.tv_oa_workreport_choose_name);
        ImageView ivDelete = view.findViewById(R.id.iv_oa_workreport_choose_delete);
        if (position < contactList.size()) {
            OAContactsSelected contact = contactList.get(position);
            // A contact without a detail DTO shows a blank name and the default avatar.
            String name = contact.getDetailDTO() == null ? "" : contact.getDetailDTO().getContactName();
            String avatar = contact.getDetailDTO() == null ? null : contact.getDetailDTO().getAvatar();
            tvName.setText(name);
            // A null avatar is passed as "", so applyPortrait gets no null URL and shows the
            // default avatar.
            RequestManager.applyPortrait(civAvatar, R.drawable.user_avatar_icon, avatar == null ? "" : avatar);
            ivDelete.setVisibility(hideAdd ? View.GONE : View.VISIBLE);
            ivDelete.setOnClickListener(v -> {
                // The position was captured when the cell was bound; this check stops a stale tap
                // from removing past the end after the list has shrunk.
                if (position < contactList.size()) {
                    contactList.remove(position);
                    notifyDataSetChanged();
                    // The listener runs after the item is gone, and it gets the index the item
                    // used to have.
                    if (onItemDeleteClickListener != null) onItemDeleteClickListener.onItemDelete(position);
                }
            });
            // Clears any add-cell handler left on a recycled view, so tapping a contact does
            // nothing.
            view.setOnClickListener(null);
        } else {
            tvName.setText(R.string.oa_report_add_receiver);
            civAvatar.setImageResource(R.drawable.oa_workreport_add_contact_icon);
            ivDelete.setVisibility(View.GONE);
            view.setOnClickListener(v -> {
                if (onAddContactsClickListener != null) onAddContactsClickListener.onAddContactsClick();
            });
        }
        return view;
    }
}
