package com.taltevo.android.vendor.modual.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.taltevo.android.Waits;
import com.taltevo.android.R;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** J11: switch the current community; the list comes from the communities the server holds, a pick is handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class CommunitySwitchActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Android creates the manifest's providers before the app runs; Robolectric only on first use.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.taltevo.android.zuimeihuangqiao.phoenix.cacheprovider").close();
        server = com.taltevo.android.Waits.startServer();
        server.store().put("/community/createCommunity", community("Green Park"));
        server.store().put("/community/createCommunity", community("Lake Garden"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JsonObject community(String name) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("communityType", 0);
        return o;
    }

    @Test
    public void listsTheServersCommunitiesAndReturnsThePickedOne() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommunitySwitchActivity.actionActivityForResult(host, 7);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        CommunitySwitchActivity activity = Robolectric.buildActivity(CommunitySwitchActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        List<String> names = new ArrayList<>();
        int greenPark = -1;
        for (int round = 0; round < 300 && names.size() < 2; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            names.clear();
            for (int i = 0; i < list.getCount(); i++) {
                Object item = list.getItemAtPosition(i);
                if (item instanceof CommunityModel && ((CommunityModel) item).getId() != null) {
                    names.add(((CommunityModel) item).getName());
                    if ("Green Park".equals(((CommunityModel) item).getName())) greenPark = i;
                }
            }
        }
        assertNotNull(server.lastCall("/community/listAllCommunities"));
        assertTrue(names.toString(), names.contains("Green Park") && names.contains("Lake Garden"));

        list.performItemClick(null, greenPark, greenPark);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        CommunityModel picked = (CommunityModel) shadow.getResultIntent().getSerializableExtra("community");
        assertEquals("Green Park", picked.getName());
        assertTrue(activity.isFinishing());
    }
}
