package com.taltevo.android.modual.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taltevo.android.Waits;
import com.taltevo.android.R;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J10 (the part of "my addresses" now in the build): the city step of claiming an address lists the
 * cities the server holds and hands the picked one back. The address list and the building/apartment
 * steps wait for services.DataSync (P01).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class AuthChooseCityActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Android creates the manifest's providers before the app runs; Robolectric only on first use.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.taltevo.android.zuimeihuangqiao.phoenix.cacheprovider").close();
        server = Waits.startServer();
        server.store().put("/region/createRegion", city("Hangzhou", "hangzhou"));
        server.store().put("/region/createRegion", city("Ningbo", "ningbo"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JsonObject city(String name, String pinyin) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("pinyinName", pinyin);
        return o;
    }

    @Test
    public void listsTheServersCitiesAndReturnsThePickedOne() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AuthChooseCityActivity.actionActivity(host, (byte) 0, 3);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        AuthChooseCityActivity activity = Robolectric.buildActivity(AuthChooseCityActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        View ningbo = null;
        for (int round = 0; round < 300 && ningbo == null; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
                if (name != null && "Ningbo".contentEquals(name.getText())) ningbo = list.getChildAt(i);
            }
        }
        assertNotNull(server.lastCall("/region/listRegion"));
        assertNotNull("the server's city is listed", ningbo);

        ningbo.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Ningbo", shadowOf(activity).getResultIntent().getStringExtra(AuthChooseCityActivity.KEY_CITY_NAME));
        assertTrue(activity.isFinishing());
    }
}
