/*
 * Opens a contact card for seeded ids and checks two things: that it shows the server's contact
 * record, and which ids it asked by. The card loads asynchronously, so the test waits for the name
 * text before asserting, then searches all recorded calls, because the same path is called twice.
 */
package com.taltevo.android.contacts.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J28: a colleague's contact card shows what the server holds for that contact. */
public class ContactInfoFragmentTest extends ServerTest {
    @Before public void setUp() throws Exception {
        startCacheProvider();
        SocialTestServer.signIn(server);
    }

    @Test public void cardShowsTheContact() throws Exception {
        JsonObject contact = new JsonObject();
        contact.addProperty("contactName", "Li Lei");
        contact.addProperty("detailId", 12);
        contact.addProperty("userId", 77);
        contact.addProperty("workEmail", "lilei@example.com");
        // The only stored record for this path is what the card is answered with.
        server.store().put("/ui/user/getRelevantContactInfo", contact);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // 77 and 12 match the record's user and detail ids; 3 is the organization id checked on
        // the request below.
        ContactInfoFragment.newInstance(host, 77L, 12L, null, true, 3L);
        FragmentLaunch card = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TextView name = card.findViewById(R.id.tv_name);
        // The name text changes only once the answer has been bound, so this wait also covers the
        // email view.
        Waits.until(() -> "Li Lei".equals(name.getText().toString()));

        assertEquals("Li Lei", name.getText().toString());
        assertEquals("lilei@example.com", ((TextView) card.findViewById(R.id.tv_email)).getText().toString());
        // The card asks for the contact by its detail id (a second call, without one, reads the viewer's own watermark).
        StubServer.Call call = server.calls().stream()
                .filter(c -> c.path.equals("/ui/user/getRelevantContactInfo") && c.command.has("detailId")).findFirst().get();
        assertEquals(12L, call.command.get("detailId").getAsLong());
        // The organization id sent is the last argument given to newInstance.
        assertEquals(3L, call.command.get("organizationId").getAsLong());
    }
}
