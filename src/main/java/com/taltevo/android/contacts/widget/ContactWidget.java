/*
 * Builds a horizontal layout that holds a ListView, fed by an inner BaseAdapter, and a vertical
 * bar of index letters. setData fills mContacts and mSections and stamps each contact with its
 * section key; the adapter reads those keys to decide section titles and dividers, and the index
 * bar uses them to find where each letter begins. The choose list and attach list reach each row
 * through the ChooseController methods, which rows query when bound, so every setter that changes
 * them calls notifyDataSetChanged to redraw the visible rows. ListView positions include header
 * views, so every path from a list position to mContacts subtracts the header count.
 */
package com.taltevo.android.contacts.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.contacts.widget.view.BaseView;
import com.taltevo.android.contacts.widget.view.EnterpriseContactCheckableView;
import com.taltevo.android.contacts.widget.view.NeighborCheckableView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A contact list: rows grouped under index letters (with an index bar at the side to jump to a
 * letter) or a flat list, with header and footer views. Taps on a row go to the OnItemListener;
 * in the choosing types a tap checks or unchecks the contact.
 */
public class ContactWidget implements BaseView.ChooseController {

    public interface OnItemListener {
        void onItemClick(int position, long rowId, Contact model);

        void onItemLongClick(int position, long rowId, Contact model);

        void onItemCheck(int position, Contact contact, boolean isChecked);
    }

    private final Context mContext;
    private final ContactViewType mViewType;
    private final boolean mSelfCheckable;
    private final LinearLayout mRoot;
    private final ListView mListView;
    private final LinearLayout mIndexBar;
    private final ContactAdapter mAdapter = new ContactAdapter();
    /**
     * Rows in display order: adapter index i is mContacts index i, and its ListView position is i
     * plus the header count.
     */
    private final List<Contact> mContacts = new ArrayList<>();
    private final List<String> mSections = new ArrayList<>();
    /**
     * setChooseList stores the caller's list itself, so checkContact and unCheckContact change
     * that same list.
     */
    private List<Contact> mChooseList = new ArrayList<>();
    private List<String> mAttachList = new ArrayList<>();
    private boolean mCanChooseUnsignup;
    private boolean mSectionHeaderEnable = true;
    private boolean mIndexBarVisible = true;
    private OnItemListener mOnItemListener;

    public ContactWidget(Context context, ContactViewType viewType, boolean selfCheckable) {
        this.mContext = context;
        this.mViewType = viewType;
        this.mSelfCheckable = selfCheckable;
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.HORIZONTAL);
        mListView = new ListView(context);
        mListView.setDivider(null);
        // Width 0 with weight 1 lets the list take all the width the index bar leaves over.
        mRoot.addView(mListView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mIndexBar = new LinearLayout(context);
        mIndexBar.setOrientation(LinearLayout.VERTICAL);
        mIndexBar.setGravity(Gravity.CENTER);
        mRoot.addView(mIndexBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts header views; contactAt turns it into a row index and yields
                // null for headers and footers, so taps on them are ignored.
                Contact contact = contactAt(position);
                if (contact == null || mOnItemListener == null) {
                    return;
                }
                int index = position - mListView.getHeaderViewsCount();
                // The widget does not change mChooseList here: it passes the opposite of the
                // current state to onItemCheck, and the listener decides whether to call
                // checkContact or unCheckContact. Attached contacts return early, so they never
                // report a check change.
                if (isChoosing()) {
                    if (isAttached(contact)) {
                        return;
                    }
                    mOnItemListener.onItemCheck(index, contact, !isChecked(contact));
                } else {
                    mOnItemListener.onItemClick(index, id, contact);
                }
            }
        });
        // Returning true consumes the long press; for a header, a footer or no listener, false
        // leaves it unhandled.
        mListView.setOnItemLongClickListener((parent, view, position, id) -> {
            Contact contact = contactAt(position);
            if (contact == null || mOnItemListener == null) {
                return false;
            }
            mOnItemListener.onItemLongClick(position - mListView.getHeaderViewsCount(), id, contact);
            return true;
        });
    }

    private boolean isChoosing() {
        return mViewType != ContactViewType.ENTERPRISECONTACT_WITH_CALL && mViewType != ContactViewType.ENTERPRISECONTACT;
    }

    private Contact contactAt(int listPosition) {
        int index = listPosition - mListView.getHeaderViewsCount();
        // With one header, list position 3 gives row 2, and position 0 (the header) gives -1 and
        // so null.
        return index >= 0 && index < mContacts.size() ? mContacts.get(index) : null;
    }

    public View getView() {
        return mRoot;
    }

    public void setOnItemListener(OnItemListener listener) {
        mOnItemListener = listener;
    }

    public void addHeader(View header) {
        mListView.addHeaderView(header, null, false);
    }

    public void addFooter(View footer) {
        mListView.addFooterView(footer, null, false);
    }

    /** Contacts grouped by index letter; the letters are listed in order, "#" last. */
    public void setData(Map<String, List<Contact>> map) {
        mContacts.clear();
        mSections.clear();
        // Keys sort in plain String order except that "#" always goes last; for keys "#", "B", "A"
        // the order is A, B, #.
        Map<String, List<Contact>> sorted = new TreeMap<>((a, b) -> {
            if (a.equals(b)) return 0;
            if ("#".equals(a)) return 1;
            if ("#".equals(b)) return -1;
            return a.compareTo(b);
        });
        if (map != null) {
            sorted.putAll(map);
        }
        for (Map.Entry<String, List<Contact>> entry : sorted.entrySet()) {
            // Sections with a null or empty list are dropped, so they get no index letter.
            if (entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }
            for (Contact contact : entry.getValue()) {
                // The adapter and the index bar rely on this key matching the group the contact is
                // listed in.
                contact.setSectionKey(entry.getKey());
                mContacts.add(contact);
            }
            mSections.add(entry.getKey());
        }
        updateIndexBar();
        mAdapter.notifyDataSetChanged();
    }

    /** A flat list, e.g. search results, shown without section titles. */
    public void setData(List<Contact> list) {
        mContacts.clear();
        mSections.clear();
        if (list != null) {
            for (Contact contact : list) {
                // A null key means no section title on any row, and with mSections empty the index
                // bar is hidden.
                contact.setSectionKey(null);
                mContacts.add(contact);
            }
        }
        updateIndexBar();
        mAdapter.notifyDataSetChanged();
    }

    public int getCount() {
        return mContacts.size();
    }

    public void setChooseList(List<Contact> chooseList) {
        // A null list becomes a fresh empty one, so isChecked and checkContact always have a list
        // to use.
        mChooseList = chooseList == null ? new ArrayList<>() : chooseList;
        mAdapter.notifyDataSetChanged();
    }

    /** Ids of members already in the group: shown checked and not choosable. */
    public void setAttachList(List<String> attachList) {
        mAttachList = attachList == null ? Collections.emptyList() : attachList;
        mAdapter.notifyDataSetChanged();
    }

    public void setCanChooseUnsignup(boolean canChooseUnsignup) {
        mCanChooseUnsignup = canChooseUnsignup;
        mAdapter.notifyDataSetChanged();
    }

    public void setSectionHeaderEnable(boolean enable) {
        mSectionHeaderEnable = enable;
        mAdapter.notifyDataSetChanged();
    }

    public void setIndexBarVisibility(boolean visible) {
        mIndexBarVisible = visible;
        updateIndexBar();
    }

    public void checkContact(Contact contact) {
        // Contact.equals matches on contact id or user id, so a different object for the same
        // contact is not added twice.
        if (contact != null && !mChooseList.contains(contact)) {
            mChooseList.add(contact);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void unCheckContact(Contact contact) {
        mChooseList.remove(contact);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isChecked(Contact contact) {
        return mChooseList.contains(contact);
    }

    @Override
    public boolean isAttached(Contact contact) {
        if (contact == null) {
            return false;
        }
        // A contact is attached when its user id or its detail id, written as decimal text, is in
        // the attach list; user id 42 matches the entry "42".
        return (contact.getUserId() != null && mAttachList.contains(String.valueOf(contact.getUserId())))
                || (contact.getDetailId() != null && mAttachList.contains(String.valueOf(contact.getDetailId())));
    }

    @Override
    public boolean isSelfCheckable() {
        return mSelfCheckable;
    }

    @Override
    public boolean isCanChooseUnsignup() {
        return mCanChooseUnsignup;
    }

    private void updateIndexBar() {
        // Letters are rebuilt on each call; the bar is gone when turned off or when there are no
        // sections, as after a flat setData.
        mIndexBar.removeAllViews();
        boolean show = mIndexBarVisible && !mSections.isEmpty();
        mIndexBar.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            return;
        }
        for (final String section : mSections) {
            TextView letter = new TextView(mContext);
            letter.setText(section);
            letter.setGravity(Gravity.CENTER);
            letter.setPadding(12, 2, 12, 2);
            letter.setOnClickListener(v -> {
                for (int i = 0; i < mContacts.size(); i++) {
                    if (section.equals(mContacts.get(i).getSectionKey())) {
                        // Selects the first row carrying this key; with one header and the first
                        // "C" at row 7, the list selects position 8.
                        mListView.setSelection(i + mListView.getHeaderViewsCount());
                        break;
                    }
                }
            });
            mIndexBar.addView(letter);
        }
    }

    private class ContactAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mContacts.size();
        }

        @Override
        public Contact getItem(int position) {
            return mContacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            Contact contact = mContacts.get(position);
            // Falls back to the row position when the contact has no id.
            return contact.getId() != null ? contact.getId() : position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseView holder;
            // mViewType never changes, so every holder found in a recycled view's tag was made by
            // the same branch below.
            if (convertView != null && convertView.getTag() instanceof BaseView) {
                holder = (BaseView) convertView.getTag();
            } else {
                holder = mViewType.isNeighbor() ? new NeighborCheckableView(mContext) : new EnterpriseContactCheckableView(mContext);
                holder.getView().setTag(holder);
            }
            Contact contact = mContacts.get(position);
            String section = contact.getSectionKey();
            // A row opens its section when it is the first row, has no key, or differs from the
            // row above; keys A, A, B give titles on rows 0 and 2.
            boolean first = position == 0 || section == null || !section.equals(mContacts.get(position - 1).getSectionKey());
            holder.setSection(mSectionHeaderEnable && section != null && first ? section : null);
            // A row closes its section when it is the final row or the next row has another key,
            // and then hides its divider; with keys A, A, B rows 1 and 2 show none. With null keys
            // only the final row loses its divider.
            boolean last = position == mContacts.size() - 1 || (section != null && !section.equals(mContacts.get(position + 1).getSectionKey()));
            holder.setDividerVisible(!last);
            // The check box flag is written onto the Contact on every bind, so it matches this
            // widget's type whenever the row binds.
            holder.setChooseController(isChoosing() ? ContactWidget.this : null);
            contact.setCheckBoxVisible(isChoosing());
            holder.bindView(contact);
            return holder.getView();
        }
    }
}
