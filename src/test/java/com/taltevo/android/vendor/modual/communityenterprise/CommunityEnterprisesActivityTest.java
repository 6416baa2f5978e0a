package com.taltevo.android.vendor.modual.communityenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltevo.android.Waits;
import com.taltevo.android.R;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.vendor.modual.communitymap.activity.SettledEnterpriseActivity;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J54: the park's settled enterprises (route park-service/enterprises) list what the server holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class CommunityEnterprisesActivityTest {
    private static final String PATH = "/community_map/searchCommunityMapContents";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Waits.startServer();
        JsonObject org = new JsonObject();
        org.addProperty("name", "Blue Harbour Tech");
        server.store().put(PATH, org);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void settledEnterprisesAreListed() throws Exception {
        CommunityEnterprisesActivity entry = Robolectric.buildActivity(CommunityEnterprisesActivity.class).setup().get();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SettledEnterpriseActivity.class.getName(), next.getComponent().getClassName());

        SettledEnterpriseActivity list = Robolectric.buildActivity(SettledEnterpriseActivity.class, next).setup().get();
        ListView listView = list.findViewById(R.id.list);
        ListAdapter rows = ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < 300 && rows.getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNotNull(server.lastCall(PATH));
        assertEquals(1, rows.getCount());
        TextView name = rows.getView(0, null, listView).findViewById(R.id.tv_name);
        assertEquals("Blue Harbour Tech", name.getText().toString());
    }
}
