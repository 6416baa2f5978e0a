/*
 * Checks the club broadcast screens against the stub server after sign-in. One test seeds
 * broadcasts for two owners and expects the list screen launched for owner 7 to show only that
 * owner's one. The other fills the compose screen, presses send and checks the command the stub
 * received. Each screen is started as the app starts it: the screen's launcher is called on a bare
 * host activity, and the intent that host started is then built into the screen.
 */
package com.taltevo.android.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.stub.server.StubServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

/** J25 (clubs): a club's broadcasts list what the server holds; a new broadcast (route group/broadcast) reaches it. */
public class BroadcastActivityTest extends ServerTest {
    @Before public void setUp() throws Exception { SocialTestServer.signIn(server); }

    /**
     * Seeds one broadcast owned by the given group through the create route, so the list route has
     * it to return; ownerType marks the owner as a group.
     */
    private void putBroadcast(long groupId, String subject) {
        JsonObject b = new JsonObject();
        b.addProperty("ownerId", groupId); b.addProperty("ownerType", "GROUP"); b.addProperty("subject", subject);
        server.store().put("/group/newBroadcast", b);
    }

    @Test public void theClubsBroadcastsAreListed() throws Exception {
        putBroadcast(7L, "Saturday hike");
        putBroadcast(8L, "another club");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BroadcastActivity.actionActivity(host, 7L, true, null);
        BroadcastActivity activity = Robolectric.buildActivity(BroadcastActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The list fills asynchronously, so the adapter count is polled before any layout.
        Waits.until(() -> list.getAdapter().getItemCount() > 0);
        // Measure and layout give the RecyclerView a size, so it creates the child rows that
        // getChildAt reads below.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // Two broadcasts were seeded but only the one owned by 7 may appear; a count of 1 shows
        // the other owner's was left out.
        assertEquals(1, list.getAdapter().getItemCount());
        TextView subject = list.getChildAt(0).findViewById(R.id.tv_broadcast_subject);
        assertEquals("Saturday hike", subject.getText().toString());
    }

    @Test public void aNewBroadcastReachesTheServer() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BroadcastDetailActivity.actionActivity(host, 7L);
        Intent intent = shadowOf(host).getNextStartedActivity();
        BroadcastDetailActivity activity = Robolectric.buildActivity(BroadcastDetailActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_subject)).setText("Meeting");
        ((EditText) activity.findViewById(R.id.et_content)).setText("Club meeting at 8");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_send));
        // Sending is asynchronous; the screen finishing marks that the send has returned.
        Waits.until(activity::isFinishing);

        StubServer.Call call = server.lastCall("/group/newBroadcast");
        assertNotNull(call);
        assertEquals("Meeting", call.command.get("subject").getAsString());
        assertEquals(7L, call.command.get("ownerId").getAsLong());
        // The stub is expected to file a broadcast created through newBroadcast among the records
        // the list route serves, so one record there shows the broadcast was stored and not just
        // sent.
        assertEquals(1, server.store().records("/group/listBroadcasts").size());
        assertTrue(activity.isFinishing());
    }
}
