/*
 * Walks from the monthly attendance statistics into the punch records. The first test stores a
 * month with 21 work days, 9 rest days and one late item, then launches the statistics fragment in
 * a FragmentLaunch host. It expands the late item into its detail line and opens that day's
 * records, then opens the previous day's records through the attendance/punchClockRecord route.
 * recordsShowThePunchOf builds the latest started records screen and checks the queried day, the
 * enterprise of the month request and the shown clock-in log. The second test opens another
 * member's records and checks that the day request names that member.
 */
package com.taltevo.android.oa.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.*;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.oa.punch.fragment.PunchStatisticsFragment;
import com.taltevo.android.router.Router;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import static com.taltevo.android.forum.SocialTestServer.shows;

/** J38: my monthly statistics list the late punch the server holds; it opens the day's punch records, as does route attendance/punchClockRecord. */
public class PunchRecordActivityTest extends ServerTest {
    private static final String DAY_STATUS = "/techpark/punch/getPunchDayStatus";
    /**
     * Builds the records screen from the intent the app started last, so it must follow directly
     * after the tap or route that started one. queryTime must equal the given day exactly.
     */
    private PunchRecordActivity recordsShowThePunchOf(long day, Application from) throws Exception {
        PunchRecordActivity records = Robolectric.buildActivity(PunchRecordActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        Waits.forCall(server, DAY_STATUS);
        assertEquals(day, server.lastCall(DAY_STATUS).command.get("queryTime").getAsLong());
        assertEquals(9, server.lastCall("/techpark/punch/listPunchMonthStatus").command.get("enterpriseId").getAsLong());
        assertTrue(shows(laidOut(records.findViewById(R.id.rv_punch_record)), "Clock in"));
        return records;
    }

    @Test public void theMonthsLatePunchOpensTheDaysRecords() throws Exception {
        long day = System.currentTimeMillis();
        JsonArray late = new JsonArray();
        // num 1 with unit x is shown in the late list as "1x".
        late.add(json("itemType", 1, "itemName", "Late", "num", 1, "unit", "x"));
        JsonObject month = json("statisticsMonth", new SimpleDateFormat("yyyy-MM").format(new Date(day)), "workDayCount", 21, "restDayCount", 9);
        month.add("punchStatusStatisticsList", late);
        server.store().put("/techpark/punch/monthlyStatisticsByMember", month);
        // The late item's detail line: it shows this description, and tapping it opens the records
        // for its punchDate.
        server.store().put("/techpark/punch/listItemDetailsOfAPunchStatus", json("punchDate", day, "description", "Late 09:12"));
        JsonArray logs = new JsonArray();
        logs.add(json("punchType", 2, "punchTime", day, "punchTypeDisplay", "Clock in")); // on duty
        JsonObject status = new JsonObject();
        status.add("allPunchLogs", logs);
        server.store().put(DAY_STATUS, status);
        // The month status uses the same day, and its request must carry enterpriseId 9.
        server.store().put("/techpark/punch/listPunchMonthStatus", json("punchDate", day));

        Application app = RuntimeEnvironment.getApplication();
        Bundle args = new Bundle();
        args.putLong("organizationId", 9L);
        FragmentLaunch.launch(app, PunchStatisticsFragment.class.getName(), args);
        ActivityController<FragmentLaunch> host = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(app).getNextStartedActivity());
        // the statistics bring their own Toolbar: no screen of the tree hosts them; their host has no window action bar
        host.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar_Bridge);
        // visible() attaches the window, so the laid-out rows and the decor view can be searched.
        FragmentLaunch screen = host.setup().visible().get();
        Waits.forCall(server, "/techpark/punch/monthlyStatisticsByMember");
        assertEquals(9, server.lastCall("/techpark/punch/monthlyStatisticsByMember").command.get("organizationId").getAsLong());
        // The summary line is formatted from the stored 21 work days and 9 rest days.
        assertTrue(shows(screen.getWindow().getDecorView(), screen.getString(R.string.oa_punch_attendance_breaks_format, 21, 9)));
        RecyclerView lateList = laidOut(screen.findViewById(R.id.rv_oa_punch_my_static_punch_abnormal));
        assertTrue(shows(lateList, "1x"));
        // Tapping the first row, the Late item, expands its detail beneath it. The list is laid
        // out again before the new second row is read.
        lateList.getChildAt(0).performClick();
        Waits.forCall(server, "/techpark/punch/listItemDetailsOfAPunchStatus");
        lateList = laidOut(screen.findViewById(R.id.rv_oa_punch_my_static_punch_abnormal));
        assertTrue(shows(lateList, "Late 09:12"));
        // The second row is now the detail line, and tapping it starts the records screen for that
        // day.
        lateList.getChildAt(1).performClick();
        recordsShowThePunchOf(day, app);

        // 86400000 ms is one day, so the route asks for the previous day, and the records must
        // query exactly that time.
        assertTrue(Router.open(app, "zl://attendance/punchClockRecord?organizationId=9&date=" + (day - 86400000L)));
        recordsShowThePunchOf(day - 86400000L, app);
    }

    // J38: another member's records (userId extra) ask the server for that member's day, not the user's own.
    @Test public void anotherMembersRecordsAskForThatMembersDay() throws Exception {
        long day = System.currentTimeMillis();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.open(app, "zl://attendance/punchClockRecord?organizationId=9&userId=42&date=" + day));
        Robolectric.buildActivity(PunchRecordActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Waits.forCall(server, DAY_STATUS);
        JsonObject sent = server.lastCall(DAY_STATUS).command;
        // has is checked before reading, so a missing userId fails with this message instead of a
        // null pointer.
        assertTrue("the day request names no member", sent.has("userId"));
        assertEquals(42, sent.get("userId").getAsLong());
        assertEquals(day, sent.get("queryTime").getAsLong());
    }
}
