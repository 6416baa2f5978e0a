/*
 * Reuses the contact picker screen under its own title, started for a result so the picked
 * contacts return to the calling fragment.
 */
package com.taltevo.android.message.session;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.contacts.groups.ContactsMultiChooseActivity;

/**
 * Starts a conversation: picks contacts of the current organisation (the contact picker) and
 * returns them to the session list, which opens a chat with one or a group chat with several.
 */
public class CreateSessionActivity extends ContactsMultiChooseActivity {

    public static void actionActivityForResult(Fragment fragment, int requestCode) {
        // The context comes from the fragment, and the result is delivered to the fragment's
        // onActivityResult with the given request code.
        Intent intent = new Intent(fragment.getContext(), CreateSessionActivity.class);
        // The title is passed as the "title" extra of the picker's intent.
        intent.putExtra("title", fragment.getString(R.string.create_session_title));
        fragment.startActivityForResult(intent, requestCode);
    }
}
