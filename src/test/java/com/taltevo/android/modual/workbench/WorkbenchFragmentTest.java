/*
 * Checks that the main screen's workbench tab, a container of layout type 6, lists the apps the
 * server holds for a navigator group, under the name of the user's company. The test seeds the
 * stub server with a park, an active company address with the workbench on, a layout, two apps and
 * a tab config pointing at the layout. It then builds MainActivity and lays it out at a fixed size
 * until the last app's name shows.
 */
package com.taltevo.android.modual.workbench;

import static org.junit.Assert.*;
import static com.taltevo.android.vendor.main.fragment.container.LucencyNavigatorLaunchpadFragmentTest.text;

import android.view.View;
import com.google.gson.*;
import com.taltevo.android.ServerTest;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.guide.ZlGuide;
import com.taltevo.android.Waits;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.vendor.main.MainActivity;
import org.junit.*;
import org.robolectric.*;

/** J8: the main screen's enterprise workbench tab (a container of layout type 6) lists the workbench apps the server holds. */
public class WorkbenchFragmentTest extends ServerTest {
    @Before public void setUp() throws Exception {
        // The cache provider is registered under the app's authority before MainActivity is built,
        // since the screen's data passes through it.
        Robolectric.setupContentProvider(CacheProvider.class, "com.taltevo.android.zuimeihuangqiao.phoenix.cacheprovider");
        SocialTestServer.signIn(server);
        server.store().account("13800000000").addProperty("nickName", "Ann");
        // This flag is set before the activity exists, so it is already in place when the main
        // screen starts.
        ZlGuide.setGuided();
    }

    @Test public void workbenchTabListsTheServersApps() throws Exception {
        // The store hands back the stored record, and it is embedded whole as the company's
        // community info below.
        JsonObject park = server.store().put("/community/listAllCommunities", JsonParser.parseString("{\"name\":\"Harbour Park\",\"communityType\":1}"));
        // The user's company in that park, active and with the workbench on.
        server.store().put("/user/listUserAddresses", JsonParser.parseString("{\"name\":\"Acme Ltd\",\"type\":1,\"status\":0,"
                + "\"workPlatformFlag\":1,\"communityInfoDtos\":[" + park + "]}"));
        JsonObject layout = new JsonObject();
        layout.addProperty("layoutJson", "{\"displayName\":\"Workbench\",\"groups\":[{\"widget\":\"Navigator\",\"groupId\":7}]}");
        // The store gives the layout an id, and the tab config below points at that id.
        long layoutId = server.store().put("/launchpad/createLaunchPadLayout", layout).get("id").getAsLong();
        for (String app : new String[] {"Approvals", "Meetings"}) {
            // Module ids come from the name length, so Approvals gets 9 and Meetings gets 8, which
            // keeps them distinct.
            server.store().put("/launchpad/listAllApps", JsonParser.parseString("{\"moduleId\":" + app.length() + ",\"name\":\"" + app + "\"}"));
        }
        JsonObject tab = new JsonObject();
        tab.addProperty("type", 1);
        tab.addProperty("name", "Workbench");
        // configJson is itself a JSON string nested inside the tab record. Layout type 6 selects
        // the workbench container.
        tab.addProperty("configJson", "{\"layoutType\":6,\"layoutId\":" + layoutId + "}");
        JsonObject systemInfo = new JsonObject();
        systemInfo.add("indexDtos", new JsonArray());
        systemInfo.getAsJsonArray("indexDtos").add(tab);
        server.store().put("/user/systemInfo", systemInfo);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab list arrives only with the systemInfo answer, so layout polling starts after
        // that call.
        Waits.forCall(server, "/user/systemInfo");
        View root = main.getWindow().getDecorView();
        int w = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), h = View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY);
        // Meetings is the last app stored, so once it shows, the list has bound both apps. Each
        // poll lays the window out at 480 by 1600 so the lists create their rows.
        Waits.until(() -> { root.measure(w, h); root.layout(0, 0, 480, 1600); return text(root, "Meetings") != null; });
        assertNotNull("titled with the company", text(root, "Acme Ltd"));
        assertNotNull("the workbench app is listed", text(root, "Approvals"));
        assertNotNull("the workbench app is listed", text(root, "Meetings"));
    }
}
