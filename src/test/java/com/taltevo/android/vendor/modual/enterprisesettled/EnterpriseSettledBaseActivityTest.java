/*
 * Stores a lease promotion configuration with two display names and their orders, opens the
 * settle-in screen, and waits until both names appear in its view tree. It also confirms that the
 * screen requested the configuration.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import com.taltevo.android.ServerTest;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.Waits;

/** J55: the settle-in page (route park-service/settle) shows the tabs the lease configuration names. */
public class EnterpriseSettledBaseActivityTest extends ServerTest {
    private static final String PATH = "/techpark/entry/getLeasePromotionConfig";

    @Before
    public void setUp() throws Exception {
        // Two names with orders 1 and 2; the test expects each name to show on screen.
        server.store().put(PATH, json("displayNames", Arrays.asList("Park intro", "Spaces for rent"), "displayOrders", Arrays.asList(1, 2)));
    }

    @Test
    public void theConfiguredTabsAreShown() throws Exception {
        EnterpriseSettledBaseActivity activity = Robolectric.buildActivity(EnterpriseSettledBaseActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The configuration arrives asynchronously, so the test waits for the second name before
        // asserting.
        Waits.until(() -> SocialTestServer.shows(screen, "Spaces for rent"));

        // The recorded call shows the tab names came from the server.
        assertNotNull(server.lastCall(PATH));
        assertTrue(SocialTestServer.shows(screen, "Park intro"));
        assertTrue(SocialTestServer.shows(screen, "Spaces for rent"));
    }
}
