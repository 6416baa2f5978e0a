/*
 * Runs a signed-in start of MainActivity against the stub server. Setup seeds an account, one
 * community and a system info with a single Me tab, marks the guide as done and signs in. The test
 * waits for the start-up calls in turn. It then answers the community picker the screen starts
 * with the seeded community. The namespace and system-info calls must come before the main
 * fragment exists, and the personal-center settings before the Me tab shows the name.
 */
package com.taltevo.android.vendor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.guide.ZlGuide;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.vendor.modual.community.activity.CommunitySwitchActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J1: a signed-in start runs the start-up data chain against the server, then shows the main screen, whose Me tab (J6) shows the user's name. */
public class MainActivityTest extends ServerTest {
    @Before
    public void setUp() throws Exception {
        // ServerTest's cache provider is started before any screen reads cached data.
        startCacheProvider();
        server.store().putAccount(SocialTestServer.PHONE, "secret").addProperty("nickName", "Ann");
        server.store().put("/community/listAllCommunities", json("name", "Harbour Park", "communityType", 1));
        JsonArray tabs = new JsonArray();
        tabs.add(json("type", 4, "name", "Me"));
        // contentServer is set to the stub server's own host and port.
        server.store().put("/user/systemInfo", json("indexDtos", tabs, "contentServer", server.hostPort()));
        ZlGuide.setGuided();
        SocialTestServer.signIn(server);
    }

    @Test
    public void signedInStartLoadsStartUpDataThenShowsTheMainScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // These three waits follow the order in which the start-up chain makes its calls.
        Waits.forCall(server, "/user/getUserInfo");
        Waits.forCall(server, "/community/listAllCommunities");
        Waits.forCall(server, "/user/listUserAddresses");

        // No company address yet: the user picks a community of those the server lists.
        Intent pick = shadowOf(main).getNextStartedActivity();
        // With no company address, the start opens CommunitySwitchActivity rather than the main
        // tabs.
        assertNotNull(pick);
        assertEquals(CommunitySwitchActivity.class.getName(), pick.getComponent().getClassName());
        CommunityModel chosen = new CommunityModel();
        // The id is read back from the record the store made for the seeded community, so the
        // chosen community matches one the server lists.
        chosen.setId(server.store().records("/community/listAllCommunities").get(0).get("id").getAsLong());
        chosen.setName("Harbour Park");
        // The picker is never built; its OK result, with the community under the "community"
        // extra, is handed straight to the main screen.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("community", chosen));

        Waits.forCall(server, "/namespace/getNamespaceDetail");
        Waits.forCall(server, "/user/systemInfo");
        // The main fragment is only checked once systemInfo has been answered, since the tabs come
        // from its indexDtos.
        assertNotNull("the main screen's tabs are shown", main.getMainFragment());

        Waits.forCall(server, "/personal_center/listActivePersonalCenterSettings");
        TextView name = (TextView) main.findViewById(R.id.tv_name);
        assertNotNull("the Me tab is on the main screen", name);
        // "Ann" is the nickName seeded with the account in setup.
        assertEquals("Ann", name.getText().toString());
    }
}
