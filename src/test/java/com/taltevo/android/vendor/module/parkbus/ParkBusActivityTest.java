package com.taltevo.android.vendor.module.parkbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.R;
import com.taltevo.android.app.TestTaltevoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J60: the park bus page opens titled with its entry's name, or its own title when the entry has none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class ParkBusActivityTest {

    private ParkBusActivity open(String displayName) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ParkBusActivity.actionActivity(caller, displayName);
        Intent next = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(ParkBusActivity.class, next).setup().get();
    }

    @Test
    public void pageIsTitledWithTheEntrysName() {
        assertEquals("Shuttle Line 2", open("Shuttle Line 2").getTitle().toString());
    }

    @Test
    public void pageWithoutANameUsesItsOwnTitle() {
        ParkBusActivity activity = open(null);
        assertEquals(activity.getString(R.string.park_bus_title), activity.getTitle().toString());
    }
}
