/*
 * A Robolectric test that seeds the card-status endpoint with a card and opens WalletFragment
 * through FragmentLaunch from a plain host activity. It waits for the status call, then checks the
 * first two views of the fragment's root: the card's last four digits and a disabled button.
 */
package com.taltevo.android.vendor.module.aclink.main.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.base.FragmentLaunch;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J71: the wallet page shows the door card the server has for the user; a card already in the wallet can't be added again. */
public class WalletFragmentTest extends ServerTest {
    /**
     * Used both to seed the server's answer and to wait for and inspect the page's call.
     */
    private static final String STATUS = "/aclink/wallet/huawei/getInstanceStatus";

    @Test
    public void theServersCardIsShownByItsLastFourDigits() throws Exception {
        JsonObject card = new JsonObject();
        card.addProperty("cardNo", "6222020012345678");
        card.addProperty("status", 1);
        server.store().put(STATUS, card);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentLaunch.launch(host, WalletFragment.class.getName());
        // launch only records a started activity on the host, so the test builds FragmentLaunch
        // from that captured intent to show the fragment.
        FragmentLaunch page = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Waits.forCall(server, STATUS);
        assertNotNull("the card status was asked for", server.lastCall(STATUS));
        ViewGroup content = (ViewGroup) page.getSupportFragmentManager().getFragments().get(0).getView();
        View first = content.getChildAt(0);
        Waits.until(() -> ((TextView) first).getText().length() > 0);
        // From cardNo 6222020012345678, the page must show only the last four digits, 5678.
        assertEquals("5678", ((TextView) first).getText().toString());
        assertTrue(content.getChildAt(1) instanceof Button);
        assertEquals(false, content.getChildAt(1).isEnabled());
    }
}
