package com.taltevo.android.vendor.modual.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.modual.address.standard.CommunityModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** J11: switch the current community; the list comes from the communities the server holds, a pick is handed back. */
public class CommunitySwitchActivityTest extends ServerTest {
    @Before
    public void setUp() throws Exception {
        startCacheProvider();
        server.store().put("/community/createCommunity", json("name", "Green Park", "communityType", 0));
        server.store().put("/community/createCommunity", json("name", "Lake Garden", "communityType", 0));
    }

    /** The list position of the server's community (one with an id) of this name, or -1. */
    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof CommunityModel && ((CommunityModel) item).getId() != null && name.equals(((CommunityModel) item).getName())) return i;
        }
        return -1;
    }

    @Test
    public void listsTheServersCommunitiesAndReturnsThePickedOne() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommunitySwitchActivity.actionActivityForResult(host, 7);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        CommunitySwitchActivity activity = Robolectric.buildActivity(CommunitySwitchActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        Waits.until(() -> position(list, "Green Park") >= 0 && position(list, "Lake Garden") >= 0);
        assertNotNull(server.lastCall("/community/listAllCommunities"));
        int greenPark = position(list, "Green Park");
        assertTrue("both communities are listed", greenPark >= 0 && position(list, "Lake Garden") >= 0);

        list.performItemClick(null, greenPark, greenPark);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        CommunityModel picked = (CommunityModel) shadow.getResultIntent().getSerializableExtra("community");
        assertEquals("Green Park", picked.getName());
        assertTrue(activity.isFinishing());
    }
}
