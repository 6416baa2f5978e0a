/*
 * Drives the club creation form through one helper that opens it for the guild type, fills name
 * and description and presses send. One test expects a create command with that name and type, and
 * a stored club. The other expects a blank name to be refused on the device, with a toast and no
 * request.
 */
package com.taltevo.android.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.rest.group.ClubType;
import com.taltevo.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** J25 (clubs): a new club of a type reaches the server; a club without a name is refused. */
public class CreateClubActivityTest extends ServerTest {
    @Before public void setUp() throws Exception { SocialTestServer.signIn(server); }

    /**
     * Returns the screen right after send is pressed, without waiting, so each test chooses what
     * to wait for.
     */
    private CreateClubActivity open(String name) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CreateClubActivity.actionActivity(host, ClubType.GUILD.getCode());
        CreateClubActivity activity = Robolectric.buildActivity(CreateClubActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_description)).setText("We run on Sundays");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_send));
        return activity;
    }

    @Test public void aClubIsCreated() throws Exception {
        CreateClubActivity activity = open("Runners");
        Waits.until(activity::isFinishing);

        StubServer.Call call = server.lastCall("/group/create");
        assertNotNull(call);
        assertEquals("Runners", call.command.get("name").getAsString());
        // The type code sent must equal the one the launcher was given.
        assertEquals(ClubType.GUILD.getCode(), call.command.get("clubType").getAsByte());
        // One record under the list route shows the stub stored the new club where listing reads
        // it.
        assertEquals(1, server.store().records("/group/listGroupsByNamespaceId").size());
    }

    @Test public void aClubWithoutANameIsRefused() throws Exception {
        // A name of only spaces must count as empty, as the toast check below requires.
        CreateClubActivity activity = open("  ");
        // The condition is never met, so the wait runs its whole course and leaves time for any
        // request the refused send might still make.
        Waits.until(() -> false);

        assertNull(server.lastCall("/group/create"));
        assertEquals(activity.getString(R.string.club_name_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
