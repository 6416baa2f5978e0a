/*
 * Walks the contact edit path against the test server. It seeds a contact record with gender 1 and
 * an admin answer, opens the contact card, takes its edit action, and switches the gender wheel to
 * its second entry. It then saves and reads the gender the server received. Each step waits on the
 * server call or the view text it depends on, because the screens load their data asynchronously.
 */
package com.taltevo.android.contacts.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.fragment.ContactInfoFragment;
import com.taltevo.android.forum.SocialTestServer;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J28 (an admin edits a colleague's contact): the gender picked as the localized "Female" label was saved as male, since the label was compared with the literal "女". */
public class ContactEditActivityTest extends ServerTest {
    @Before public void setUp() throws Exception {
        startCacheProvider();
        SocialTestServer.signIn(server);
    }

    @Test public void femalePickedInThePickerIsSavedAsFemale() throws Exception {
        // The seeded gender 1 makes the editor open on the male label; the save is then expected
        // to send 2.
        server.store().put("/ui/user/getRelevantContactInfo", json("contactName", "Li Lei", "detailId", 12, "userId", 77,
                "contactToken", "13800138000", "regionCode", "86", "gender", 1, "workEmail", "lilei@example.com",
                "departments", Collections.singletonList(json("id", 31, "name", "Sales"))));
        // isAdmin 1 is what makes the card offer the edit action used below.
        server.store().put("/ui/user/checkContactAdmin", json("isAdmin", 1));

        // The contact card's edit action (shown to a contacts admin) opens the editor.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Same ids as the seeded record, user 77 and detail 12, with 3 as the organization the
        // card asks under.
        ContactInfoFragment.newInstance(host, 77L, 12L, null, true, 3L);
        FragmentLaunch card = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The edit item depends on the admin check's answer, so the click waits until that call
        // has been made.
        Waits.forCall(server, "/ui/user/checkContactAdmin");
        shadowOf(card).clickMenuItem(R.id.menu_action_edit);
        Intent edit = shadowOf(card).getNextStartedActivity();
        assertEquals(ContactEditActivity.class.getName(), edit.getComponent().getClassName());
        ContactEditActivity editor = Robolectric.buildActivity(ContactEditActivity.class, edit).setup().get();
        TextView gender = editor.findViewById(R.id.tv_gender);
        // The male label shows only once the seeded record has loaded into the editor, so the
        // picker starts from a known value.
        Waits.until(() -> editor.getString(R.string.male).equals(gender.getText().toString()));

        // Pick Female in the gender wheel and confirm.
        gender.performClick();
        // Gives the picker dialog 300 ms of main-looper time to open before its wheel is looked
        // up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ((NumberPicker) editor.findViewById(R.id.picker_view_wheel)).setValue(1);
        editor.findViewById(R.id.picker_view_positive).performClick();
        assertEquals(editor.getString(R.string.female), gender.getText().toString());

        // In the editor the same edit menu id saves the contact.
        shadowOf(editor).clickMenuItem(R.id.menu_action_edit);
        Waits.forCall(server, "/archives/addArchivesContact");
        // 2 is expected for the female pick, against the seeded 1 for male.
        assertEquals(2, server.lastCall("/archives/addArchivesContact").command.get("gender").getAsInt());
    }
}
