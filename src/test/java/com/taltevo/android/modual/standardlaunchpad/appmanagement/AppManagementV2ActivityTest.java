/*
 * Covers the manage-apps screen at two points. First, toggling apps in edit mode and pressing done
 * posts the new app ids for the group. Second, apps cached for a group open through the route
 * without any category. Both tests first fill the apps cache for group 5, one from the server and
 * one by writing it directly. They then open the screen, lay its window out at a fixed size until
 * the wanted cell appears, and look cells up by their visible name.
 */
package com.taltevo.android.modual.standardlaunchpad.appmanagement;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.*;
import android.widget.TextView;
import com.google.gson.*;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.cache.LaunchPadAppsCache;
import com.taltevo.android.Waits;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.rest.launchpadbase.ListAllAppsRequest;
import com.taltevo.android.router.Router;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpad.ListAllAppsCommand;
import com.taltevo.rest.launchpadbase.AppDTO;
import com.taltevo.stub.server.StubServer;
import java.util.Collections;
import org.junit.*;
import org.robolectric.*;

/** J9: manage my apps: in edit mode one app is added and one removed; done sends the new list to the server. */
public class AppManagementV2ActivityTest extends ServerTest {
    /**
     * The cache content provider must be running before anything reads or writes the apps cache in
     * the tests.
     */
    @Before public void setUp() throws Exception {
        startCacheProvider();
        SocialTestServer.signIn(server);
    }

    /**
     * Builds one app record whose module id is 100 plus the item id, so item 2 gets module 102 and
     * ids never clash across apps.
     */
    private static JsonObject app(long itemId, String name) {
        return JsonParser.parseString("{\"itemId\":" + itemId + ",\"moduleId\":" + (100 + itemId) + ",\"name\":\"" + name + "\"}").getAsJsonObject();
    }

    /** The first app cell (in tree order: the user's apps, then the categories) named so. */
    private static View cell(View v, String name) {
        // A match is a tv_desc text view whose text equals the name exactly. The cell returned is
        // its grandparent, so the click lands on the whole cell and not on the label.
        if (v instanceof TextView && v.getId() == R.id.tv_desc && name.contentEquals(((TextView) v).getText())) return (View) v.getParent().getParent();
        // This is a depth-first search in child order. Views that are not groups end the loop at
        // once, and a view with no match yields null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            // Each child's subtree is searched a second time to return the match, which costs
            // extra time but not a different result.
            if (cell(((ViewGroup) v).getChildAt(i), name) != null) return cell(((ViewGroup) v).getChildAt(i), name);
        }
        return null;
    }

    @Test public void addingAndRemovingAppsReachesTheServer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();  // the server holds the user's app Parking and a category with Repairs
        // Both records go under the same path, so the list call returns the user's own app and the
        // category holding Repairs.
        server.store().put("/launchpad/listAllApps", app(1, "Parking"));
        JsonObject category = new JsonObject();
        category.addProperty("name", "Services");
        category.add("appDtos", new JsonArray());
        category.getAsJsonArray("appDtos").add(app(2, "Repairs"));
        server.store().put("/launchpad/listAllApps", category);
        ListAllAppsCommand cmd = new ListAllAppsCommand();
        cmd.setGroupId(5L);
        // The list request goes through the app's own request stack, so its answer is stored in
        // the apps cache the way the screen will find it.
        RestRequestManager.addRequest(new ListAllAppsRequest(app, cmd).call(), this);
        // The wait uses the same key as the request, the JSON of a command for group 5. It
        // therefore ends only once that group's list is cached.
        Waits.until(() -> !LaunchPadAppsCache.getAppList(app, GsonHelper.toJson(cmd), false).isEmpty());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Group 5 here matches the cached command, so the screen opens on the apps loaded above.
        AppManagementV2Activity.actionForAll(host, 1, null, "All apps", 0L, 5L, "Navigator", null, 0, 0);
        AppManagementV2Activity screen = Robolectric.buildActivity(AppManagementV2Activity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View root = screen.getWindow().getDecorView();
        // Both specs are EXACTLY, so every pass lays the window out at 480 by 1600 whatever the
        // views ask for.
        int w = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), h = View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY);
        // Measuring and laying out on each poll lets the lists create their rows. Without a layout
        // pass no cell views exist and the search never matches.
        Waits.until(() -> { root.measure(w, h); root.layout(0, 0, 480, 1600); return cell(root, "Repairs") != null; });
        screen.findViewById(R.id.btn_edit).performClick();
        // In edit mode, tapping Repairs adds it and tapping Parking removes it. The order of the
        // two taps does not change the final list.
        cell(root, "Repairs").performClick();
        cell(root, "Parking").performClick();
        // Done is what posts the list, so the wait below starts only after it.
        screen.findViewById(R.id.btn_done).performClick();
        Waits.until(() -> server.lastCall("/launchpad/updateUserApps") != null);
        StubServer.Call call = server.lastCall("/launchpad/updateUserApps");
        // The ids are compared as JSON text, so the list must hold exactly item 2 and nothing
        // else.
        assertEquals("[2]", call.command.get("itemIds").toString());  // Repairs added, Parking removed
        assertEquals(5L, call.command.get("groupId").getAsLong());
    }

    /** J9: apps cached without their categories (the launchpad's navigator caches the apps alone): the route opens the screen with them. */
    @Test public void theRouteShowsCachedAppsWithoutCategories() throws Exception {
        // This command equals the one the screen builds for group 5, so its JSON is the cache key
        // the screen reads.
        ListAllAppsCommand cmd = new ListAllAppsCommand();
        cmd.setGroupId(5L);
        // Writing one app straight into the cache, with no category, stands in for a list cached
        // by the navigator.
        LaunchPadAppsCache.update(RuntimeEnvironment.getApplication(), GsonHelper.toJson(cmd), Collections.singletonList(GsonHelper.fromJson(app(1, "Parking").toString(), AppDTO.class)));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Router.open returns true only when the route is handled, and here the screen it starts
        // is recorded on the host.
        assertTrue(Router.open(host, "zl://app-management/all?groupId=5"));
        View root = Robolectric.buildActivity(AppManagementV2Activity.class, shadowOf(host).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        int w = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), h = View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY);
        Waits.until(() -> { root.measure(w, h); root.layout(0, 0, 480, 1600); return cell(root, "Parking") != null; });
        assertNotNull("the cached app is shown", cell(root, "Parking"));
    }
}
