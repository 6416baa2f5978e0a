package com.taltevo.android.oa.workreport.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.annotation.Config;

/** J42: the work-report screen opens on "write a report", listing the organization's report templates the server holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class WorkReportMainActivityTest {
    private static final String LIST = "/workReport/listActiveWorkReports";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Waits.startServer(); // waits while another run holds the port
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void reportTemplatesOfTheOrganizationAreListed() throws Exception {
        JsonObject report = new JsonObject();
        report.addProperty("reportId", 31L);
        report.addProperty("reportName", "Weekly report");
        server.store().put(LIST, report);

        WorkReportMainActivity activity = Robolectric.buildActivity(WorkReportMainActivity.class,
                new Intent().putExtra("organizationId", 8L)).setup().get();
        for (int i = 0; i < 300 && server.lastCall(LIST) == null; i++) Thread.sleep(10);
        for (int i = 0; i < 50; i++, Thread.sleep(10)) shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8L, server.lastCall(LIST).command.get("ownerId").getAsLong());
        assertEquals(8L, server.lastCall("/workReport/countUnReadWorkReportsVal").command.get("organizationId").getAsLong());

        RecyclerView list = activity.findViewById(R.id.rv_workreport_table_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Weekly report", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_workreport_table_list_name)).getText().toString());
    }
}
