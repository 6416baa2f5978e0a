/*
 * Checks the city step of an address claim. Setup seeds two regions in the stub. The test opens
 * the picker for a result, polls until the row for one seeded city is laid out, and taps it. It
 * expects the screen to finish with RESULT_OK and that city's name in the result extras.
 */
package com.taltevo.android.modual.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J10: the city step of claiming an address lists the cities the server holds and hands the picked one back. */
public class AuthChooseCityActivityTest extends ServerTest {
    @Before
    public void setUp() throws Exception {
        startCacheProvider();
        server.store().put("/region/createRegion", json("name", "Hangzhou", "pinyinName", "hangzhou"));
        server.store().put("/region/createRegion", json("name", "Ningbo", "pinyinName", "ningbo"));
    }

    /** The list's row that shows this city, once the list is laid out; null while there is none. */
    private static View row(RecyclerView list, String city) {
        // Exact 480 by 1600 specs give the list a fixed size; measuring and laying out on every
        // call lets rows for newly arrived data be created before the search.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // Only laid-out children are searched, so a city placed below the 1600-pixel height would
        // not be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            // Rows without a tv_name view are skipped.
            if (name != null && city.contentEquals(name.getText())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void listsTheServersCitiesAndReturnsThePickedOne() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AuthChooseCityActivity.actionActivity(host, (byte) 0, 3);
        // The picker is started for a result, so its intent is read with
        // getNextStartedActivityForResult.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        AuthChooseCityActivity activity = Robolectric.buildActivity(AuthChooseCityActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The cities arrive asynchronously, so the helper is polled until the wanted row exists.
        Waits.until(() -> row(list, "Ningbo") != null);
        View ningbo = row(list, "Ningbo");
        assertNotNull(server.lastCall("/region/listRegion"));
        assertNotNull("the server's city is listed", ningbo);

        // The tap must set the result and finish at once, since the checks that follow do not
        // wait.
        ningbo.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Ningbo", shadowOf(activity).getResultIntent().getStringExtra(AuthChooseCityActivity.KEY_CITY_NAME));
        assertTrue(activity.isFinishing());
    }
}
