/*
 * Exercises the community switch screen against communities held by the stub server. The setup
 * stores four communities, ties one of them to the user through an address, and signs in. The test
 * first starts the main activity so that its startup syncs the addresses into AddressCache, then
 * opens the switch screen for a result. Two helpers find rows by name and read their section
 * titles, so the test can check ordering and grouping, pick a row, and read back the result handed
 * to the caller.
 */
package com.taltevo.android.vendor.modual.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.guide.ZlGuide;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.vendor.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * J11: switch the current community; the list comes from the communities the server holds, the
 * user's own ones first and the others by the first letter of their pinyin, and a pick is handed back.
 */
public class CommunitySwitchActivityTest extends ServerTest {
    /**
     * Kept from setup because its server-assigned id is needed to look up the synced addresses in
     * the cache.
     */
    private JsonObject mapleYard;

    @Before
    public void setUp() throws Exception {
        // Started before any screen runs, since the test reads AddressCache content the screens
        // fill.
        startCacheProvider();
        // Three communities not linked to the user: two Latin names and one Chinese name, whose
        // section the test expects to be the letter of its pinyin.
        for (String name : new String[]{"Oak Terrace", "Pine Court", "白云小区"}) {
            server.store().put("/community/listAllCommunities", json("name", name, "communityType", 0));
        }
        // put returns the stored object, and the store adds an id to it; the test uses that id
        // later.
        mapleYard = server.store().put("/community/listAllCommunities", json("name", "Maple Yard", "communityType", 0));
        JsonArray communities = new JsonArray();
        communities.add(mapleYard);
        // The user's address lists this community in communityInfoDtos, which is what makes it the
        // user's own community.
        server.store().put("/user/listUserAddresses", json("name", "Block C 0502", "type", 0, "status", 0, "communityInfoDtos", communities));
        ZlGuide.setGuided();
        SocialTestServer.signIn(server);
        server.store().account(SocialTestServer.PHONE).addProperty("nickName", "Ann");
    }

    /** The list position of the server's community (one with an id) of this name, or -1. */
    private static int position(ListView list, String name) {
        // Rows that are not CommunityModel or have a null id are skipped, so only server
        // communities match, and the first match wins.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof CommunityModel && ((CommunityModel) item).getId() != null && name.equals(((CommunityModel) item).getName())) return i;
        }
        return -1;
    }

    /** The section title shown on the row of this community. */
    private static String section(ListView list, String name) {
        // Builds a fresh row view from the adapter at the found position, so callers wait until
        // the row exists before calling this.
        TextView title = list.getAdapter().getView(position(list, name), null, list).findViewById(R.id.include_section);
        return title.getText().toString();
    }

    @Test
    public void listsTheServersCommunitiesOwnFirstAndReturnsThePickedOne() throws Exception {
        // The start syncs the user's addresses.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main activity's startup requests the user's addresses. The test waits for that call
        // and then for the cache to hold an address under the user's community id, so the switch
        // screen has cached data.
        Waits.forCall(server, "/user/listUserAddresses");
        Waits.until(() -> !AddressCache.getAddressesByCommunity(mapleYard.get("id").getAsLong()).isEmpty());

        // 7 is the request code, and the intent is read from the main activity's record of
        // activities started for a result.
        CommunitySwitchActivity.actionActivityForResult(main, 7);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        CommunitySwitchActivity activity = Robolectric.buildActivity(CommunitySwitchActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        // The cache the start filled shows first; the screen's own request then marks the user's communities.
        Waits.until(() -> position(list, "白云小区") >= 0 && position(list, "Maple Yard") >= 0 && "B".equals(section(list, "白云小区"))
                && activity.getString(R.string.address_my_address).equals(section(list, "Maple Yard")));
        // A recorded listAllCommunities call shows the list also came from the screen's own
        // request, not only from the cache.
        assertNotNull(server.lastCall("/community/listAllCommunities"));
        int mapleYardRow = position(list, "Maple Yard");
        // The user's community must come before both a letter-grouped Latin name and the Chinese
        // name.
        assertTrue("the user's own community comes first", mapleYardRow < position(list, "白云小区") && mapleYardRow < position(list, "Oak Terrace"));
        assertEquals(activity.getString(R.string.address_my_address), section(list, "Maple Yard"));
        assertEquals("O", section(list, "Oak Terrace"));
        assertEquals("P", section(list, "Pine Court"));

        int oakTerrace = position(list, "Oak Terrace");
        // The row position is passed as both the position and the id, with no view.
        list.performItemClick(null, oakTerrace, oakTerrace);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The choice comes back as a serialized CommunityModel under the community extra. Its name
        // confirms that the clicked row was returned, not the user's own community.
        CommunityModel picked = (CommunityModel) shadow.getResultIntent().getSerializableExtra("community");
        assertEquals("Oak Terrace", picked.getName());
        // Choosing a community also finishes the screen.
        assertTrue(activity.isFinishing());
    }
}
