/*
 * Turns the private group list into a multi-select picker by overriding its two hooks.
 * onGroupClick toggles a group id in mChosen and isChosen reads it, while the parent's click
 * handler rebinds the rows to show the marks. The done menu item turns the chosen ids into
 * ShareContact entries and returns them as RESULT_OK to the fragment that started this screen with
 * a request code.
 */
package com.taltevo.android.group.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.sdk.widget.dialog.ShareToContactsActivity;
import com.taltevo.rest.group.GroupDTO;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Picks group chats to share to: taps choose and unchoose; "done" returns them as ShareContact
 * entries (type 2, a group chat) under ShareToContactsActivity's class name.
 */
public class SharePrivateGroupListFragment extends PrivateGroupListFragment {
    /**
     * LinkedHashSet keeps the ids unique and in the order they were first chosen, which is also
     * the order of the returned contacts.
     */
    private final Set<Long> mChosen = new LinkedHashSet<>();

    public static void actionActivityForResult(Fragment fragment, int requestCode) {
        // Passes an empty Bundle, so no type argument is set.
        FragmentLaunch.launchForResult(fragment, SharePrivateGroupListFragment.class.getName(), new Bundle(), requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    protected void onGroupClick(GroupDTO group) {
        if (group.getId() == null) {
            return;
        }
        // remove returns false when the id was absent, so this one call toggles; tapping A, then
        // B, then A leaves only B.
        if (!mChosen.remove(group.getId())) {
            mChosen.add(group.getId());
        }
    }

    @Override
    protected boolean isChosen(GroupDTO group) {
        return group.getId() != null && mChosen.contains(group.getId());
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_share_group_done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_action_done) {
            // With nothing chosen, this still returns RESULT_OK with an empty list.
            ArrayList<ShareToContactsActivity.ShareContact> contacts = new ArrayList<>();
            for (Long id : mChosen) {
                ShareToContactsActivity.ShareContact contact = new ShareToContactsActivity.ShareContact();
                contact.id = id;
                contact.type = 2;
                contacts.add(contact);
            }
            Intent data = new Intent();
            data.putExtra(ShareToContactsActivity.class.getName(), contacts);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
