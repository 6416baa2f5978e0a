/*
 * Hosts the contact picking screen. ContactsMultiChooseFragment gets its options through this
 * activity's getters, which mostly read intent extras on every call. Picks are reported back
 * through addView and subViewByModel. mAddedMemberList is the pick list: it is handed out by
 * reference, and confirm returns whatever it holds. The bottom bar and the confirm button mirror
 * it, and removals made from the bar are passed to the registered ContainerListeners so they can
 * update their own state.
 */
package com.taltevo.android.contacts.groups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.contacts.fragment.ContactsMultiChooseFragment;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.sdk.widget.dialog.ShareToContactsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks contacts of the current organisation (ContactsMultiChooseFragment) and shows the picked
 * ones in a bar at the bottom; a tap on a picked one drops it. Confirming returns them as JSON
 * under "key_contact_choose_list" and, for sharing, as ShareContact entries (type 5, one-to-one)
 * under ShareToContactsActivity's class name.
 */
public class ContactsMultiChooseActivity extends BaseFragmentActivity {
    public static final String KEY_CONTACT_CHOOSE_LIST = "key_contact_choose_list";
    private static final String KEY_TITLE = "title";
    private static final String KEY_TYPE = "type";
    private static final String KEY_CHOOSE_MODE = "choose_mode";
    private static final String KEY_SELF_CHECKABLE = "self_checkable";
    private static final String KEY_CAN_CHOOSE_UNSIGNUP = "can_choose_unsignup";
    private static final String KEY_ATTACH_MEMBER_IDS = "attach_member_ids";
    private static final String KEY_SIGNEDUP = "signedup";

    public enum ChooseMode {
        SINGLE, MULTI
    }

    public enum Type {
        NORMAL(0), SHARE(1);

        private final int code;

        Type(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Unknown codes fall back to NORMAL instead of failing.
         */
        public static Type fromCode(int code) {
            for (Type type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
            return NORMAL;
        }
    }

    public interface ContainerListener {
        void onContainerItemClick(Object item);
    }

    /**
     * Counted by updateConfirm, so a contact must already be in this list when addView is called,
     * or the button's count lags by one.
     */
    private final ArrayList<Contact> mAddedMemberList = new ArrayList<>();
    private ArrayList<String> mAttachMemberIdList = new ArrayList<>();
    private final List<ContainerListener> mContainerListeners = new ArrayList<>();
    private LinearLayout mLayoutSelected;
    private Button mBtnConfirm;
    private Type mType;

    /**
     * Sets only the title and the type, so the other options keep their defaults: MULTI mode, self
     * not checkable, unsigned-up contacts not choosable, no attached ids and a null signedup.
     */
    public static void actionActivityForResult(Activity activity, int requestCode, String title, int type) {
        Intent intent = new Intent(activity, ContactsMultiChooseActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = Type.fromCode(getIntent().getIntExtra(KEY_TYPE, Type.NORMAL.getCode()));
        // Replaces the empty default only when the extra is present, so getAttachMemberIdList
        // never returns null.
        ArrayList<String> attach = getIntent().getStringArrayListExtra(KEY_ATTACH_MEMBER_IDS);
        if (attach != null) {
            mAttachMemberIdList = attach;
        }
        setContentView(R.layout.activity_contacts_multi_choose);
        mLayoutSelected = findViewById(R.id.layout_selected);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(v -> confirm());
        // With no picks yet, this leaves the button disabled with the plain label.
        updateConfirm();
        // The fragment is added only on first creation; after a recreation the fragment manager
        // restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new ContactsMultiChooseFragment())
                    .commit();
        }
    }

    public String getActionBarTitle() {
        return getIntent().getStringExtra(KEY_TITLE);
    }

    public boolean isSelfCheckable() {
        return getIntent().getBooleanExtra(KEY_SELF_CHECKABLE, false);
    }

    public ArrayList<Contact> getAddedMemberList() {
        return mAddedMemberList;
    }

    public ArrayList<String> getAttachMemberIdList() {
        return mAttachMemberIdList;
    }

    public boolean getCanChooseUnsignup() {
        return getIntent().getBooleanExtra(KEY_CAN_CHOOSE_UNSIGNUP, false);
    }

    public ChooseMode getChooseMode() {
        ChooseMode mode = (ChooseMode) getIntent().getSerializableExtra(KEY_CHOOSE_MODE);
        // No extra means MULTI.
        return mode == null ? ChooseMode.MULTI : mode;
    }

    public Type getType() {
        return mType;
    }

    public Byte getSignedup() {
        // Null when the extra is absent, which tells "not given" apart from a sent 0.
        return getIntent().hasExtra(KEY_SIGNEDUP) ? getIntent().getByteExtra(KEY_SIGNEDUP, (byte) 0) : null;
    }

    public void addContactContainerListener(ContainerListener listener) {
        // A listener is registered only once; adding it again does nothing.
        if (!mContainerListeners.contains(listener)) {
            mContainerListeners.add(listener);
        }
    }

    public void removeContactsContainerListener(ContainerListener listener) {
        mContainerListeners.remove(listener);
    }

    /** Shows a newly picked contact in the bottom bar. */
    public void addView(final Contact contact) {
        // In SINGLE mode the bar is cleared first so it shows only the newest chip; the pick list
        // itself is not trimmed here.
        if (getChooseMode() == ChooseMode.SINGLE) {
            mLayoutSelected.removeAllViews();
        }
        TextView item = (TextView) LayoutInflater.from(this).inflate(R.layout.item_contact_selected, mLayoutSelected, false);
        item.setText(contact.getDisplayName());
        item.setTag(contact);
        // A tap on a chip drops the contact from the list and the bar, then notifies the
        // listeners. The loop runs over a copy, so a listener may unregister itself during the
        // loop.
        item.setOnClickListener(v -> {
            mAddedMemberList.remove(contact);
            subViewByModel(contact);
            for (ContainerListener listener : new ArrayList<>(mContainerListeners)) {
                listener.onContainerItemClick(contact);
            }
        });
        mLayoutSelected.addView(item);
        updateConfirm();
    }

    /** Drops a contact that is no longer picked from the bottom bar. */
    public void subViewByModel(Contact contact) {
        // Walks backwards so that removing a child does not shift the ones still to be visited;
        // every chip whose tag equals the contact is removed.
        for (int i = mLayoutSelected.getChildCount() - 1; i >= 0; i--) {
            View child = mLayoutSelected.getChildAt(i);
            if (contact.equals(child.getTag())) {
                mLayoutSelected.removeViewAt(i);
            }
        }
        updateConfirm();
    }

    private void updateConfirm() {
        // For example, 3 picks give an enabled button labelled with button_confirm_count and 3; 0
        // picks give a disabled button with the plain label.
        int count = mAddedMemberList.size();
        mBtnConfirm.setEnabled(count > 0);
        mBtnConfirm.setText(count > 0 ? getString(R.string.button_confirm_count, count) : getString(R.string.button_confirm));
    }

    private void confirm() {
        Intent data = new Intent();
        // The JSON always holds every pick, whatever the type.
        data.putExtra(KEY_CONTACT_CHOOSE_LIST, new Gson().toJson(mAddedMemberList));
        if (mType == Type.SHARE) {
            ArrayList<ShareToContactsActivity.ShareContact> shareContacts = new ArrayList<>();
            for (Contact contact : mAddedMemberList) {
                // Contacts without a user id are left out of the share list, so it can be shorter
                // than the JSON list.
                if (contact.getUserId() == null) {
                    continue;
                }
                ShareToContactsActivity.ShareContact shareContact = new ShareToContactsActivity.ShareContact();
                shareContact.id = contact.getUserId();
                shareContact.type = 5;
                shareContacts.add(shareContact);
            }
            data.putExtra(ShareToContactsActivity.class.getName(), shareContacts);
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
