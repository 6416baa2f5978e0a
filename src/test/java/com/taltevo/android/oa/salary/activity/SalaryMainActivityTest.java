package com.taltevo.android.oa.salary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

/** J49: the payslips the server holds are listed; one opens its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class SalaryMainActivityTest {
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
    public void payslipsFromTheServerAreListedAndOpenTheirDetail() throws Exception {
        JsonObject payslip = new JsonObject();
        payslip.addProperty("payslipName", "Payslip May");
        payslip.addProperty("salaryPeriod", "2026-05");
        long id = server.store().put("/salary/listUserPayslips", payslip).get("id").getAsLong();

        Intent start = new Intent().putExtra("organizationId", 7L);
        SalaryMainActivity activity = Robolectric.buildActivity(SalaryMainActivity.class, start).setup().get();
        for (int i = 0; i < 300 && server.lastCall("/salary/listUserPayslips") == null; i++) {
            Thread.sleep(10);
        }
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(7, server.lastCall("/salary/listUserPayslips").command.get("organizationId").getAsLong());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Payslip May", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2026-05", ((TextView) row.findViewById(R.id.tv_desc)).getText().toString());

        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(SalaryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getLongExtra("payslipDetailId", 0));
    }
}
