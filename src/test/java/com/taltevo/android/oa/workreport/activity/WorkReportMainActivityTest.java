/*
 * Exercises the work-report main activity opened for organization 8. The tests cover listing
 * templates from the active-reports endpoint, opening a template's form to type and post a
 * single-line field, and switching the bottom tabs to the submitted and received lists. Requests
 * are checked through server.lastCall, which exposes each recorded command's JSON. The unread
 * badge is driven by posting an event on the default EventBus. The form runs in a separate
 * FragmentLaunch activity, which has to be built from the intent the row click recorded.
 */
package com.taltevo.android.oa.workreport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.oa.workreport.event.WorkReportUnReadCountChangeEvent;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J42: the work-report screen opens on "write a report", listing the organization's report templates the server holds. */
public class WorkReportMainActivityTest extends ServerTest {
    /**
     * Path shared by all three tests: two seed it, and all of them wait on it before reading the
     * list.
     */
    private static final String LIST = "/workReport/listActiveWorkReports";

    @Test
    public void reportTemplatesOfTheOrganizationAreListed() throws Exception {
        JsonObject report = new JsonObject();
        report.addProperty("reportId", 31L);
        report.addProperty("reportName", "Weekly report");
        server.store().put(LIST, report);

        WorkReportMainActivity activity = Robolectric.buildActivity(WorkReportMainActivity.class,
                new Intent().putExtra("organizationId", 8L)).setup().get();
        // The template list fills only after this call is answered, so rows are read after the
        // wait.
        Waits.forCall(server, LIST);
        // The organization id from the intent travels as ownerId on the list call but as
        // organizationId on the unread-count call, so both names are asserted.
        assertEquals(8L, server.lastCall(LIST).command.get("ownerId").getAsLong());
        assertEquals(8L, server.lastCall("/workReport/countUnReadWorkReportsVal").command.get("organizationId").getAsLong());

        RecyclerView list = activity.findViewById(R.id.rv_workreport_table_list);
        assertEquals("Weekly report", ((TextView) row(list, 0).findViewById(R.id.tv_workreport_table_list_name)).getText().toString());
    }

    /** J42, writing: a template's row opens its form, whose single-line field is typed in and posted. */
    @Test
    public void aReportWithASingleLineFieldIsPosted() throws Exception {
        // json takes alternating key and value arguments; this seeds one template with reportId
        // 31.
        server.store().put(LIST, json("reportId", 31L, "reportName", "Weekly report"));
        JsonArray fields = new JsonArray();
        fields.add(json("fieldName", "Done this week", "fieldType", "SINGLE_LINE_TEXT"));
        JsonArray receivers = new JsonArray();
        receivers.add(json("name", "Lee", "detailId", 5L));
        // The item reply carries the same reportId 31 as the listed template. Its values_v2 array
        // holds the one single-line field the form is expected to show as edit_text.
        server.store().put("/workReport/getWorkReportValItem", json("reportId", 31L, "title", "Weekly report", "values_v2", fields, "receiverDtos", receivers));

        WorkReportMainActivity activity = Robolectric.buildActivity(WorkReportMainActivity.class,
                new Intent().putExtra("organizationId", 8L)).setup().get();
        Waits.forCall(server, LIST);
        row(activity.findViewById(R.id.rv_workreport_table_list), 0).performClick();
        // The row click only records an intent, so the form activity is built from it by hand.
        FragmentLaunch form = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The form's fields exist only after its own request is answered, so the wait polls for
        // the view instead of sleeping.
        Waits.until(() -> form.findViewById(R.id.edit_text) != null);
        ((EditText) form.findViewById(R.id.edit_text)).setText("Shipped the release");
        form.findViewById(R.id.smb_commit).performClick();
        Waits.forCall(server, "/workReport/postWorkReportVal");
        // The typed text is only searched for anywhere in the serialized command, so its exact
        // place in the post body is not pinned.
        assertTrue(server.lastCall("/workReport/postWorkReportVal").command.toString().contains("Shipped the release"));
    }

    /** J42: the bottom tabs open the reports submitted and received, and the received tab shows the unread count. */
    @Test
    public void submittedAndReceivedReportsAreReachedThroughTheirTabs() throws Exception {
        WorkReportMainActivity activity = Robolectric.buildActivity(WorkReportMainActivity.class,
                new Intent().putExtra("organizationId", 8L)).setup().get();
        ViewGroup tabs = activity.findViewById(R.id.wrbmv_workreport_bottom_menu);
        // Child 1 of the bottom menu opens the submitted list and child 2 the received list; each
        // click is matched by waiting for its endpoint.
        tabs.getChildAt(1).performClick();
        Waits.forCall(server, "/workReport/listSubmittedWorkReportsVal");
        tabs.getChildAt(2).performClick();
        Waits.forCall(server, "/workReport/listReceivedWorkReportsVal");
        assertEquals(8L, server.lastCall("/workReport/listReceivedWorkReportsVal").command.get("ownerId").getAsLong());

        // The constructor argument is replaced by setCount(3), so the badge is expected to read 3,
        // not 0.
        WorkReportUnReadCountChangeEvent unread = new WorkReportUnReadCountChangeEvent(0);
        unread.setCount(3);
        EventBus.getDefault().post(unread);
        // The badge is looked up by the tag "signal" inside the received tab's view, so the layout
        // must keep that tag on it.
        TextView badge = tabs.getChildAt(2).findViewWithTag("signal");
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
    }
}
