package com.taltevo.android.oa.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J38: the punch record of a day lists the punches the server holds for it, one row each. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class PunchRecordActivityTest {
    private static final String DAY = "/techpark/punch/getPunchDayStatus";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JsonObject log(int punchType, long ruleTime) {
        JsonObject log = new JsonObject();
        log.addProperty("punchType", punchType);
        log.addProperty("ruleTime", ruleTime);
        log.addProperty("punchIntervalNo", 1);
        return log;
    }

    @Test
    public void punchesOfTheDayAreListed() throws Exception {
        JsonObject day = new JsonObject();
        day.addProperty("punchType", 0);
        JsonArray logs = new JsonArray();
        logs.add(log(2, 9 * 3600000L));
        logs.add(log(1, 18 * 3600000L));
        day.add("allPunchLogs", logs);
        server.store().put(DAY, day);

        long date = 1780000000000L;
        PunchRecordActivity activity = Robolectric.buildActivity(PunchRecordActivity.class,
                new Intent().putExtra("organizationId", 9L).putExtra("date", date)).setup().get();
        for (int i = 0; i < 300 && server.lastCall(DAY) == null; i++) Thread.sleep(10);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(date, server.lastCall(DAY).command.get("queryTime").getAsLong());
        assertEquals(9L, server.lastCall(DAY).command.get("enterpriseId").getAsLong());

        RecyclerView list = activity.findViewById(R.id.rv_punch_record);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(list.getAdapter().getItemViewType(0), list.getAdapter().getItemViewType(1));
    }
}
