package com.taltevo.android.vendor.modual.enterprisesettled;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltevo.android.Waits;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** J55: the settle-in page (route park-service/settle) shows the tabs the lease configuration names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class EnterpriseSettledBaseActivityTest {
    private static final String PATH = "/techpark/entry/getLeasePromotionConfig";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Waits.startServer();
        JsonObject config = new JsonObject();
        JsonArray names = new JsonArray();
        names.add("Park intro");
        names.add("Spaces for rent");
        JsonArray orders = new JsonArray();
        orders.add(1);
        orders.add(2);
        config.add("displayNames", names);
        config.add("displayOrders", orders);
        server.store().put(PATH, config);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theConfiguredTabsAreShown() throws Exception {
        EnterpriseSettledBaseActivity activity = Robolectric.buildActivity(EnterpriseSettledBaseActivity.class).setup().get();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 300 && !texts.contains("Spaces for rent"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            texts.clear();
            collect(activity.getWindow().getDecorView(), texts);
        }

        assertNotNull(server.lastCall(PATH));
        assertTrue(texts.toString(), texts.contains("Park intro"));
        assertTrue(texts.toString(), texts.contains("Spaces for rent"));
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
