/*
 * Keeps the chosen senders in mContacts and shows their names on a single tag, which falls back to
 * the add text when the list is empty. Besides reset, only setValues replaces the list, reading
 * the same KEY_CONTACTS JSON that getValues writes. A tag click does not change the list itself;
 * it hands the list to the listener.
 */
package com.taltevo.android.oa.workreport.view.filter;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter section of the report senders: the chosen contacts' names and an "add" tag that asks the
 * caller to open the contact picker; the contacts go out as JSON under
 * "workreport_contacts_choose_list".
 */
public class WorkReportContactsChooseFilter extends BaseFilter {

    public static final String KEY_CONTACTS = "workreport_contacts_choose_list";

    public interface WorkReportContactsChooseListener {
        void onAddContactsClick(List<OAContactsSelected> list);
    }

    private final TextView mTvContacts;
    private List<OAContactsSelected> mContacts = new ArrayList<>();
    private WorkReportContactsChooseListener mListener;

    public WorkReportContactsChooseFilter(Context context) {
        super(context, context.getString(R.string.oa_report_filter_sender));
        mTvContacts = FilterTags.newTag(context, context.getString(R.string.oa_report_filter_add_sender));
        addContent(mTvContacts);
        mTvContacts.setOnClickListener(v -> {
            // The live list is passed, not a copy, so a listener that edits it changes what
            // getValues sends, while the tag text stays as it was until setValues or reset runs
            // showContacts.
            if (mListener != null) mListener.onAddContactsClick(mContacts);
        });
    }

    public void setWorkReportContactsChooseListener(WorkReportContactsChooseListener listener) {
        mListener = listener;
    }

    @Override
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        // An empty selection puts no key at all, so the merged values carry KEY_CONTACTS only when
        // at least one contact is chosen.
        if (!mContacts.isEmpty()) {
            values.put(KEY_CONTACTS, GsonHelper.toJson(mContacts));
        }
        return values;
    }

    @Override
    public void setValues(ContentValues values) {
        // A null map, a missing key and an empty string all lead to an empty list.
        String json = values == null ? null : values.getAsString(KEY_CONTACTS);
        List<OAContactsSelected> list = TextUtils.isEmpty(json) ? null
                : GsonHelper.newGson().fromJson(json, new TypeToken<List<OAContactsSelected>>() {}.getType());
        // The fallback covers a null result from parsing, so mContacts is never null.
        mContacts = list == null ? new ArrayList<>() : list;
        showContacts();
    }

    private void showContacts() {
        if (mContacts.isEmpty()) {
            mTvContacts.setText(mContext.getString(R.string.oa_report_filter_add_sender));
            mTvContacts.setSelected(false);
            return;
        }
        StringBuilder names = new StringBuilder();
        for (OAContactsSelected contact : mContacts) {
            // A contact without a detail stays in the list and in getValues but is left out of the
            // text; for contacts A, B and C where B has no detail, the tag shows "A、C".
            if (contact.getDetailDTO() == null) continue;
            // The separator goes only between names, never before the first one.
            if (names.length() > 0) names.append("、");
            names.append(contact.getDetailDTO().getContactName());
        }
        mTvContacts.setText(names);
        mTvContacts.setSelected(true);
    }

    @Override
    public void reset() {
        // A new list is assigned rather than the old one cleared, so a list already handed to the
        // listener is not emptied under it.
        mContacts = new ArrayList<>();
        showContacts();
    }
}
