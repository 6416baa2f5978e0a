/*
 * Walks the club tab end to end against the stub. A seeded club belonging to another user shows in
 * the list opened by the group index route. Tapping its row opens the detail screen, and tapping
 * join sends a join request for that club's id. Setup signs in and starts the cache provider
 * before any screen is built.
 */
package com.taltevo.android.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.router.Router;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.GroupJoinPolicy;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J25 (clubs): zl://group/index lists the clubs the server holds; one opens in detail and asking to join reaches the server. */
public class ClubTabFragmentTest extends ServerTest {
    @Before public void setUp() throws Exception {
        SocialTestServer.signIn(server);
        // the club screens watch the post cache: the app's cache provider is made on first use
        startCacheProvider();
    }

    @Test public void theClubsAreListedAndOneIsJoined() throws Exception {
        JsonObject club = new JsonObject();
        club.addProperty("name", "Runners");
        club.addProperty("clubType", ClubType.NORMAL.getCode());
        club.addProperty("joinPolicy", GroupJoinPolicy.FREE.getCode());
        club.addProperty("memberCount", 3L);
        club.addProperty("userId", 1L); // another user's club: not among the signed-in user's clubs
        // The stub assigns the club its id; the join request at the end must carry this same id.
        long id = server.store().put("/group/create", club).get("id").getAsLong();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.open(host, "zl://group/index"));
        // The screen is built visible so its fragment's views are attached and can be clicked.
        FragmentLaunch screen = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        // Waiting for the list request ties the checks below to the fragment's load rather than to
        // timing.
        Waits.forCall(server, "/group/listGroupsByNamespaceId");
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        // A tall layout height leaves room for both rows, so child 1 exists.
        list.layout(0, 0, 1080, 5000);
        // the search row, then the club
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Runners", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());

        // The row's container view takes the click, and the detail intent is read from the
        // FragmentLaunch host that started it.
        list.getChildAt(1).findViewById(R.id.container).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertNotNull(detail);
        ClubDetailActivity activity = Robolectric.buildActivity(ClubDetailActivity.class, detail).setup().visible().get();
        TextView name = activity.findViewById(R.id.tv_name);
        // The detail screen fills its name from its own load, so the name is polled until it
        // matches.
        Waits.until(() -> "Runners".contentEquals(name.getText()));
        assertEquals("Runners", name.getText().toString());

        activity.findViewById(R.id.tv_join).performClick();
        Waits.forCall(server, "/group/requestToJoin");
        assertEquals(id, server.lastCall("/group/requestToJoin").command.get("groupId").getAsLong());
    }
}
