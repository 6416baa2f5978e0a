/*
 * Shows one organisation's contacts on a screen of their own. actionMesssageContacts packs the
 * organisation id and the title and launches HostFragment, which builds this view with a
 * ContactsActionBar and then starts it with onStateChange(true). The two updateContactWidget
 * overloads take either sectioned data or a flat list. Both go through updateContactViewType,
 * which creates the only ContactWidget on first use, so whichever method runs first creates it.
 */
package com.taltevo.android.contacts.type;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.fragment.ContactInfoFragment;
import com.taltevo.android.contacts.view.ContactsActionBar;
import com.taltevo.android.contacts.widget.ContactViewType;
import com.taltevo.android.contacts.widget.ContactWidget;
import com.taltevo.android.contacts.widget.module.Contact;

import java.util.List;
import java.util.Map;

/**
 * The contacts of an organisation, opened from its group chat: the departments to pick from and
 * the colleagues of the picked one; a tap opens the colleague's card.
 */
public class MessageContactsView extends ContactsView {
    private static final String KEY_TITLE = "key_title";

    private ContactWidget mContactWidget;

    public static void actionMesssageContacts(Context context, Long organizationId, String title) {
        Bundle args = new Bundle();
        // A null id is stored as 0 because Bundle.putLong takes a primitive.
        args.putLong("organizationId", organizationId == null ? 0L : organizationId);
        args.putString(KEY_TITLE, title);
        FragmentLaunch.launch(context, HostFragment.class.getName(), args);
    }

    public MessageContactsView(Fragment fragment, ContactsActionBar actionBar, Bundle bundle) {
        super(fragment, actionBar, bundle);
    }

    @Override
    protected View loadView() {
        // The widget fills a plain FrameLayout, which becomes this view's root.
        FrameLayout container = new FrameLayout(mActivity);
        updateContactViewType();
        container.addView(mContactWidget.getView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }

    @Override
    protected void updateContactViewType() {
        // Created only once and reused; the type keeps the call action on the rows.
        if (mContactWidget == null) {
            mContactWidget = new ContactWidget(mActivity, ContactViewType.ENTERPRISECONTACT_WITH_CALL, false);
            mContactWidget.setOnItemListener(this);
        }
    }

    @Override
    protected void updateContactWidget(Map<String, List<Contact>> dataMap) {
        updateContactViewType();
        // Sectioned data shows the index bar; a flat list hides it.
        mContactWidget.setIndexBarVisibility(true);
        mContactWidget.setData(dataMap);
    }

    @Override
    protected void updateContactWidget(List<Contact> array) {
        updateContactViewType();
        mContactWidget.setIndexBarVisibility(false);
        mContactWidget.setData(array);
    }

    @Override
    public void onItemClick(int position, long rowId, Contact model) {
        if (model != null) {
            // Passes the row's user and detail ids, the watermark, true and the organisation id,
            // with 0 when that id is null.
            ContactInfoFragment.newInstance(mActivity, model.getUserId(), model.getDetailId(), mWaterMask, true,
                    mOrganizationId == null ? 0L : mOrganizationId);
        }
    }

    /**
     * Long clicks and checks do nothing on this screen.
     */
    @Override
    public void onItemLongClick(int position, long rowId, Contact model) {
    }

    @Override
    public void onItemCheck(int position, Contact contact, boolean isChecked) {
    }

    /** Hosts the view in a screen of its own. */
    public static class HostFragment extends BaseFragment {
        private MessageContactsView mContactsView;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The view is built in onCreateView because it needs this fragment's action bar; its
            // root becomes the fragment's view.
            mContactsView = new MessageContactsView(this, new ContactsActionBar(getActivity(), getSupportActionBar(), true), getArguments());
            String title = getArguments() == null ? null : getArguments().getString(KEY_TITLE);
            // A missing or empty title falls back to the generic contacts string.
            mContactsView.mContactsActionBar.setTitle(title == null || title.isEmpty() ? getString(R.string.contacts) : title);
            return mContactsView.getView();
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Started only after the fragment's view exists.
            mContactsView.onStateChange(true);
        }
    }
}
