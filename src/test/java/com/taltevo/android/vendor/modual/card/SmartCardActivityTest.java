/*
 * Checks the smart card screen against the user config the server returns after startup. The
 * config is fetched by running GetUserConfigService's work directly: once before the screen opens,
 * and again after its refresh button schedules the job. The screen's buttons and pager pages
 * follow what was fetched. The same JsonObject tree is edited and stored again, so the second
 * fetch sees the first card plus one module handler.
 */
package com.taltevo.android.vendor.modual.card;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.router.Router;
import com.taltevo.android.services.GetUserConfigService;
import org.junit.*;
import org.robolectric.*;

/** J58: the smart card (route smart-card/index) shows the card config the server holds; its refresh fetches it again. */
public class SmartCardActivityTest extends ServerTest {
    @Before public void setUp() throws Exception { SocialTestServer.signIn(server); }

    @Test public void showsTheServersCardAndRefreshesIt() throws Exception {
        JsonObject info = new JsonObject(), config = new JsonObject(), button = new JsonObject(), handler = new JsonObject();
        info.addProperty("smartCardKey", "JBSWY3DPEHPK3PXP");
        button.addProperty("title", "Pay the bill");
        info.add("baseItems", new JsonArray());
        info.getAsJsonArray("baseItems").add(button);
        config.add("smartCardInfo", info);
        server.store().put("/user/getUserConfigAfterStartup", config);
        // Runs the service's work to completion, so the config is in place before the card screen
        // reads it.
        Waits.forWork(Robolectric.buildService(GetUserConfigService.class).create().get(), new Intent());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.open(host, "zl://smart-card/index"));
        SmartCardActivity card = Robolectric.buildActivity(SmartCardActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first child of the button row shows the stored button's title.
        assertEquals("Pay the bill", ((TextView) ((LinearLayout) card.findViewById(R.id.layout_config_btn)).getChildAt(0)).getText().toString());
        ViewPager pager = card.findViewById(R.id.view_pager);
        // With no standalone handlers stored, the pager has a single page.
        assertEquals(1, pager.getAdapter().getCount());

        // The server now also holds a module's own card: the refresh enqueues the job, which fetches it, and a second page shows.
        handler.addProperty("appOriginId", "app-1");
        handler.addProperty("moduleId", "parking");
        info.add("standaloneHandlers", new JsonArray());
        info.getAsJsonArray("standaloneHandlers").add(handler);
        // The same objects are stored again after the handler is added, so the stored config now
        // holds one standalone handler.
        server.store().put("/user/getUserConfigAfterStartup", config);
        pager.getChildAt(0).findViewById(R.id.iv_refresh).performClick();
        // The refresh leaves the job pending under JOB_ID. The test then runs the service's work
        // itself to complete the fetch.
        assertNotNull(RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class).getPendingJob(GetUserConfigService.JOB_ID));
        Waits.forWork(Robolectric.buildService(GetUserConfigService.class).create().get(), new Intent());
        // The module's handler adds a second page, which makes two.
        assertEquals(2, pager.getAdapter().getCount());
    }
}
