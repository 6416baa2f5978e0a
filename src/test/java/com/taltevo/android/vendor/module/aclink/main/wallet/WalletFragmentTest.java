package com.taltevo.android.vendor.module.aclink.main.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltevo.android.Waits;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J71: the wallet page shows the door card the server has for the user; a card already in the wallet can't be added again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class WalletFragmentTest {
    private static final String STATUS = "/aclink/wallet/huawei/getInstanceStatus";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Waits.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theServersCardIsShownByItsLastFourDigits() throws Exception {
        JsonObject card = new JsonObject();
        card.addProperty("cardNo", "6222020012345678");
        card.addProperty("status", 1);
        server.store().put(STATUS, card);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentLaunch.launch(host, WalletFragment.class.getName());
        FragmentLaunch page = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(host).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 300 && server.lastCall(STATUS) == null; i++) Thread.sleep(10);
        assertNotNull("the card status was asked for", server.lastCall(STATUS));
        ViewGroup content = (ViewGroup) page.getSupportFragmentManager().getFragments().get(0).getView();
        View first = content.getChildAt(0);
        for (int i = 0; i < 500 && ((TextView) first).getText().length() == 0; i++, Thread.sleep(10)) shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5678", ((TextView) first).getText().toString());
        assertTrue(content.getChildAt(1) instanceof Button);
        assertEquals(false, content.getChildAt(1).isEnabled());
    }
}
