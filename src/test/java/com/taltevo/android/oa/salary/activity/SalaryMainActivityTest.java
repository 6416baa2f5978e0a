/*
 * Drives the salary screens against the stub server from ServerTest. The first test seeds one
 * payslip and opens the list activity for organization 7. It checks that the list request carries
 * that id, that the first row shows the payslip's name and period, and that tapping the row starts
 * the detail activity with the stored record's id. The second test seeds two detail items and
 * checks that the detail activity builds one child view per item with exactly one confirm view in
 * the whole window. The count helper does that window-wide search.
 */
package com.taltevo.android.oa.salary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
        // put returns the stored object with the id the store assigned, and that id is kept so the
        // detail intent's extra can be compared with it.
        long id = server.store().put("/salary/listUserPayslips", payslip).get("id").getAsLong();

        Intent start = new Intent().putExtra("organizationId", 7L);
        SalaryMainActivity activity = Robolectric.buildActivity(SalaryMainActivity.class, start).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter is set and filled only after the asynchronous server reply, so the wait
        // polls for both a non-null adapter and at least one row.
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(7, server.lastCall("/salary/listUserPayslips").command.get("organizationId").getAsLong());
        View row = row(list, 0);
        assertEquals("Payslip May", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2026-05", ((TextView) row.findViewById(R.id.tv_desc)).getText().toString());

        row.performClick();
        // Robolectric records started activities instead of launching them, and
        // getNextStartedActivity pops the latest one; null means the click started nothing.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(SalaryDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default of 0 is returned when the extra is missing, so a missing extra fails unless
        // the store assigned id 0.
        assertEquals(id, detail.getLongExtra("payslipDetailId", 0));
    }

    /** J49: a payslip's detail lists its items, each a row of name and value, under one Confirm. */
    @Test
    public void payslipDetailShowsItsItemsUnderOneConfirm() throws Exception {
        server.store().put("/salary/listPayslipsDetail", json("name", "Base pay", "value", "5000"));
        server.store().put("/salary/listPayslipsDetail", json("name", "Bonus", "value", "800"));

        Intent start = new Intent().putExtra("payslipDetailId", 3L).putExtra("organizationId", 7L);
        SalaryDetailActivity activity = Robolectric.buildActivity(SalaryDetailActivity.class, start).setup().get();
        Waits.forCall(server, "/salary/listPayslipsDetail");
        ViewGroup items = activity.findViewById(R.id.ll_items);
        assertEquals(2, items.getChildCount());
        assertEquals("Base pay", ((TextView) items.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("5000", ((TextView) items.getChildAt(0).findViewById(R.id.tv_value)).getText().toString());
        // The search runs over the decor view rather than ll_items, so a confirm repeated per item
        // is caught: with the two seeded items, a per-row confirm would count 2.
        assertEquals(1, count(activity.getWindow().getDecorView(), R.id.tv_confirm));
    }

    /**
     * Counts the view itself when its id matches, then adds the counts of every child recursively.
     * A view that is not a ViewGroup ends the loop at once, because the instanceof test fails. For
     * example, a root holding ll_items with two rows and one tv_confirm returns 1.
     */
    private static int count(View view, int id) {
        int n = view.getId() == id ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) n += count(((ViewGroup) view).getChildAt(i), id);
        return n;
    }
}
