/*
 * A Robolectric test that calls ParkBusActivity.actionActivity from a plain host activity and
 * checks that the captured intent targets ParkBusActivity with the name under the displayName
 * extra. It then starts the page from that intent and checks that the page does not finish at
 * once.
 */
package com.taltevo.android.vendor.module.parkbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.app.TestTaltevoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J60: the park bus entry opens its page, carrying the entry's name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class ParkBusActivityTest {

    @Test
    public void theEntryOpensThePageWithItsName() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ParkBusActivity.actionActivity(host, "Shuttle Line 2");
        // Robolectric records the start instead of running it, so the intent is read back from the
        // host.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ParkBusActivity.class.getName(), started.getComponent().getClassName());

        assertEquals("Shuttle Line 2", started.getStringExtra("displayName"));

        // The app's theme has no action bar, so the title goes nowhere visible; the page opens and stays.
        ParkBusActivity page = Robolectric.buildActivity(ParkBusActivity.class, started).setup().get();
        assertFalse(page.isFinishing());
    }
}
