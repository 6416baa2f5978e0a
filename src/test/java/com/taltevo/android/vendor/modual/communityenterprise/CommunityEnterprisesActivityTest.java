/*
 * Covers three ways into the park's enterprise pages, all backed by the stub server. The first
 * test shows that the enterprises entry only redirects to the settled-enterprise list, which then
 * fetches and lists the stored organisation. The second stores a building with a square outline
 * and a detail record, taps the map at the building's centre, and checks that the detail card
 * shows the stored address and that its button opens the list for that building's id. The third
 * fills an options menu by hand and selects its search item.
 */
package com.taltevo.android.vendor.modual.communityenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.vendor.modual.communitymap.CommunityParkUtil;
import com.taltevo.android.vendor.modual.communitymap.activity.CommunityMapActivity;
import com.taltevo.android.vendor.modual.communitymap.activity.SearchActivity;
import com.taltevo.android.vendor.modual.communitymap.activity.SettledEnterpriseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J54: the park's settled enterprises (route park-service/enterprises) list what the server holds. */
public class CommunityEnterprisesActivityTest extends ServerTest {
    /**
     * The search endpoint the enterprise list reads; setup stores one organisation under it.
     */
    private static final String PATH = "/community_map/searchCommunityMapContents";

    @Before
    public void setUp() throws Exception {
        JsonObject org = new JsonObject();
        org.addProperty("name", "Blue Harbour Tech");
        server.store().put(PATH, org);
    }

    @Test
    public void settledEnterprisesAreListed() throws Exception {
        // The entry activity starts the list screen during setup, and the list is built from that
        // started intent.
        CommunityEnterprisesActivity entry = Robolectric.buildActivity(CommunityEnterprisesActivity.class).setup().get();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SettledEnterpriseActivity.class.getName(), next.getComponent().getClassName());

        SettledEnterpriseActivity list = Robolectric.buildActivity(SettledEnterpriseActivity.class, next).setup().get();
        ListView listView = list.findViewById(R.id.list);
        // The ListView has header views, so its adapter is a HeaderViewListAdapter. Rows are
        // counted on the wrapped adapter so headers are left out.
        ListAdapter rows = ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        // The list fills asynchronously, and polling for the first row avoids racing the response.
        Waits.until(() -> rows.getCount() > 0);

        assertNotNull(server.lastCall(PATH));
        // Exactly one row, matching the single object stored in setup.
        assertEquals(1, rows.getCount());
        // getView builds a fresh row for position 0 so the name the adapter binds can be read.
        TextView name = rows.getView(0, null, listView).findViewById(R.id.tv_name);
        assertEquals("Blue Harbour Tech", name.getText().toString());
    }

    /** J54: a building tapped on the community map shows the server's address; its button lists that building's enterprises. */
    @Test
    public void tappedBuildingShowsItsAddressAndOpensItsEnterprises() throws Exception {
        // put returns the stored detail with its assigned id. The building record below refers to
        // this id, so tapping that building leads to this detail.
        long id = server.store().put("/community_map/getCommunityMapBuildingDetailById", json("address", "8 Harbour Road")).get("id").getAsLong();
        JsonArray geos = new JsonArray();
        // Four corners 0.001 degrees either side of the centre (30.0, 120.0) form the building
        // outline, so a tap at the centre lies inside it.
        for (double[] corner : new double[][]{{29.999, 119.999}, {29.999, 120.001}, {30.001, 120.001}, {30.001, 119.999}}) {
            geos.add(json("latitude", corner[0], "longitude", corner[1]));
        }
        JsonArray buildings = new JsonArray();
        buildings.add(json("id", id, "name", "Tower A", "centerLatitude", 30.0, "centerLongitude", 120.0, "geos", geos));
        server.store().put("/community_map/getCommunityMapInitData", json("buildings", buildings));
        startCacheProvider();

        CommunityMapActivity map = Robolectric.buildActivity(CommunityMapActivity.class).setup().get();
        // A tap can only match a building after the init data carrying its outline has arrived.
        Waits.forCall(server, "/community_map/getCommunityMapInitData");
        ((MapView) map.findViewById(R.id.bmapView)).getMap().performMapClick(CommunityParkUtil.coordinateConverter(new LatLng(30.0, 120.0)));
        // The hit building's detail is fetched by id, and the card is read only after that call is
        // recorded.
        Waits.forCall(server, "/community_map/getCommunityMapBuildingDetailById");

        // The detail card is the fragment shown in content_container.
        View card = map.getSupportFragmentManager().findFragmentById(R.id.content_container).getView();
        assertEquals("8 Harbour Road", ((TextView) card.findViewById(R.id.tv_address)).getText().toString());
        card.findViewById(R.id.btn_enterprises).performClick();
        Intent next = shadowOf(map).getNextStartedActivity();
        assertEquals(SettledEnterpriseActivity.class.getName(), next.getComponent().getClassName());
        // The building id travels as the buildingId extra. A missing extra would read as the
        // default 0 and fail against the stored id.
        assertEquals(id, next.getLongExtra("buildingId", 0));
    }

    /** J54: the community map's search item opens the map's search. */
    @Test
    public void mapSearchOpens() {
        CommunityMapActivity map = Robolectric.buildActivity(CommunityMapActivity.class).setup().get();
        // A PopupMenu is used only as a source of an empty Menu for onCreateOptionsMenu to fill.
        Menu menu = new PopupMenu(map, map.getWindow().getDecorView()).getMenu();
        map.onCreateOptionsMenu(menu);
        // onOptionsItemSelected returns true when it handles the search item, and it starts the
        // search screen.
        assertTrue(map.onOptionsItemSelected(menu.findItem(R.id.search)));
        assertEquals(SearchActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
    }
}
