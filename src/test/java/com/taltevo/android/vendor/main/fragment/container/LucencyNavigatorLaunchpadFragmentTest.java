/*
 * Opens container and navigation routes through Router from a plain Activity and builds the
 * FragmentLaunch each one starts. The launchpad test seeds a layout and one app, then lays the
 * window out by hand at 480 x 1600 px until the app's name shows. It checks that the layout was
 * fetched, clicks the name's nearest clickable ancestor and expects the app's route activity. The
 * navigation test checks only the toolbar title.
 */
package com.taltevo.android.vendor.main.fragment.container;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.taltevo.android.R;
import com.google.gson.*;
import com.taltevo.android.ServerTest;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.Waits;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.modual.communityenterprise.CommunityEnterprisesActivity;
import org.junit.*;
import org.robolectric.*;

/** J7: a launchpad page (route container/index) shows the layout and the apps the server holds; tapping an app opens its route. */
public class LucencyNavigatorLaunchpadFragmentTest extends ServerTest {
    @Before public void setUp() throws Exception {
        startCacheProvider();
        SocialTestServer.signIn(server);
        SocialTestServer.loadUserInfo();
    }

    /**
     * Depth-first search for the first shown TextView whose text equals s, or null if there is
     * none. When a child's subtree matches, that child is searched again to return the match.
     */
    public static View text(View v, String s) {
        // contentEquals compares the text as a CharSequence, so styled text with the same
        // characters matches too.
        if (v instanceof TextView && v.isShown() && s.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (text(((ViewGroup) v).getChildAt(i), s) != null) return text(((ViewGroup) v).getChildAt(i), s);
        }
        return null;
    }

    @Test public void showsTheServersLayoutAndAppsAndOpensAnApp() throws Exception {
        JsonObject layout = new JsonObject();
        layout.addProperty("layoutJson", "{\"displayName\":\"Home\",\"groups\":[{\"widget\":\"Navigator\",\"groupId\":5}]}");
        // The layout's id is the one the store gave its record, and the route below asks for that
        // id.
        long layoutId = server.store().put("/launchpad/createLaunchPadLayout", layout).get("id").getAsLong();
        server.store().put("/launchpad/listAllApps", JsonParser.parseString(
                "{\"itemId\":1,\"moduleId\":101,\"name\":\"Enterprises\",\"router\":\"zl://park-service/enterprises?clientHandlerType=1\"}"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Router.open returns true when it handled the route and started a screen.
        assertTrue(Router.open(host, "zl://container/index?containerType=2&layoutId=" + layoutId));
        FragmentLaunch page = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        // Exact measure specs give the window a fixed 480 x 1600 px size.
        int w = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), h = View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY);
        // Each poll measures and lays the window out again, so views added since the last poll are
        // placed before the search.
        Waits.until(() -> { root.measure(w, h); root.layout(0, 0, 480, 1600); return text(root, "Enterprises") != null; });
        assertNotNull("the layout was asked for by its id", server.lastCall("/launchpad/getLaunchPadLayout"));
        View app = text(root, "Enterprises");
        assertNotNull("the server's app is shown", app);
        while (!app.hasOnClickListeners()) app = (View) app.getParent();
        app.performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(CommunityEnterprisesActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** J7: a navigation page (route launcher/navigation) shows the route's title in its toolbar. */
    @Test public void theNavigationPageShowsTheRoutesTitle() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The title query parameter of the route is what the toolbar must show.
        assertTrue(Router.open(host, "zl://launcher/navigation?title=Services&layoutName=ServiceMarketLayout"));
        FragmentLaunch page = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("Services", String.valueOf(((Toolbar) page.findViewById(R.id.tool_bar)).getTitle()));
    }
}
