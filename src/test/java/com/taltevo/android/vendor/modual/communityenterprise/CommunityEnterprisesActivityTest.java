package com.taltevo.android.vendor.modual.communityenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.vendor.modual.communitymap.activity.SettledEnterpriseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J54: the park's settled enterprises (route park-service/enterprises) list what the server holds. */
public class CommunityEnterprisesActivityTest extends ServerTest {
    private static final String PATH = "/community_map/searchCommunityMapContents";

    @Before
    public void setUp() throws Exception {
        JsonObject org = new JsonObject();
        org.addProperty("name", "Blue Harbour Tech");
        server.store().put(PATH, org);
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
        Waits.until(() -> rows.getCount() > 0);

        assertNotNull(server.lastCall(PATH));
        assertEquals(1, rows.getCount());
        TextView name = rows.getView(0, null, listView).findViewById(R.id.tv_name);
        assertEquals("Blue Harbour Tech", name.getText().toString());
    }
}
