package com.taltevo.android.oa.salary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J49: the payslips the server holds are listed; one opens its detail. */
public class SalaryMainActivityTest extends ServerTest {
    @Test
    public void payslipsFromTheServerAreListedAndOpenTheirDetail() throws Exception {
        JsonObject payslip = new JsonObject();
        payslip.addProperty("payslipName", "Payslip May");
        payslip.addProperty("salaryPeriod", "2026-05");
        long id = server.store().put("/salary/listUserPayslips", payslip).get("id").getAsLong();

        Intent start = new Intent().putExtra("organizationId", 7L);
        SalaryMainActivity activity = Robolectric.buildActivity(SalaryMainActivity.class, start).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(7, server.lastCall("/salary/listUserPayslips").command.get("organizationId").getAsLong());
        View row = row(list, 0);
        assertEquals("Payslip May", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2026-05", ((TextView) row.findViewById(R.id.tv_desc)).getText().toString());

        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(SalaryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getLongExtra("payslipDetailId", 0));
    }
}
