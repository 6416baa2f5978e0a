/*
 * Drives the residents' alarm list reached through its route, with alarm records stored in the
 * stub server. Rows show a person's name and phone as "name  (phone)", with two spaces. The first
 * test lists two alarms, searches for one resident by keyword, opens the result and handles the
 * alarm after confirming; the detail screen then closes and the alarm leaves the list. The second
 * test checks that a record with no person is still listed, with empty name and phone.
 */
package com.taltevo.android.vendor.module.aclink.admin.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J77: zl://yaj-access-control/index lists the residents' alarms the server holds; a resident is searched and the alarm handled, which leaves the list. */
public class AlarmActivityTest extends ServerTest {
    /**
     * Stores one alarm whose person carries the given name and phone and returns the id the store
     * gave it, which the handle request must later send.
     */
    private long alarm(String name, String phone) {
        JsonObject person = new JsonObject();
        person.addProperty("name", name);
        person.addProperty("phone", phone);
        JsonObject alarm = new JsonObject();
        alarm.add("person", person);
        // Both flags are set on every stored alarm, so the records differ only in their person.
        alarm.addProperty("userFlag", 1);
        alarm.addProperty("visitorFlag", 0);
        return server.store().put("/aclink/anjufang/alarm/alarmList", alarm).get("id").getAsLong();
    }

    @Test
    public void aResidentIsSearchedAndTheAlarmHandled() throws Exception {
        alarm("Li Lei", "13800000001");
        long id = alarm("Wang Fang", "13800000002");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.open(host, "zl://yaj-access-control/index"));
        AlarmActivity alarms = Robolectric.buildActivity(AlarmActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Waiting for the second resident's row means both rows have had time to appear before
        // both are checked.
        String shown = Screens.waitFor(alarms, "Wang Fang  (13800000002)");
        assertTrue(shown, shown.contains("Li Lei  (13800000001)") && shown.contains("Wang Fang  (13800000002)"));

        shadowOf(alarms).clickMenuItem(R.id.search);
        SearchResidentActivity search = Robolectric.buildActivity(SearchResidentActivity.class, shadowOf(alarms).getNextStartedActivity()).setup().get();
        EditText field = search.findViewById(androidx.appcompat.R.id.search_src_text);
        field.setText("Wang");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search screen queries the server with the keyword; exactly one item is expected
        // because only one stored person matches "Wang".
        Waits.until(() -> ((RecyclerView) search.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
        assertEquals("Wang", server.lastCall("/aclink/anjufang/alarm/alarmList").command.get("keyword").getAsString());

        BaseQuickAdapter<?, ?> found = (BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.recycler_view)).getAdapter();
        // The item click listener of the quick adapter is invoked directly for position 0, which
        // opens that resident's detail screen.
        found.getOnItemClickListener().onItemClick(found, search.findViewById(R.id.recycler_view), 0);
        ResidentDetailActivity detail = Robolectric.buildActivity(ResidentDetailActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.cancel_warning).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.forCall(server, "/aclink/anjufang/alarm/handleByAdmin");
        assertEquals(id, server.lastCall("/aclink/anjufang/alarm/handleByAdmin").command.get("id").getAsLong());
        // The detail screen finishes once the handle request is answered.
        assertTrue("the handled alarm closes its detail", detail.isFinishing());
        // The list is refreshed asynchronously, so the test waits until the handled resident is
        // gone and then checks that the other one remains.
        Waits.until(() -> !Screens.shown(alarms).contains("Wang Fang"));
        String left = Screens.shown(alarms);
        assertTrue(left, !left.contains("Wang Fang") && left.contains("Li Lei  (13800000001)"));
    }

    @Test
    public void anAlarmWithoutAPersonIsListed() throws Exception {
        alarm("Li Lei", "13800000001");
        JsonObject bare = new JsonObject(); // an alarm record with no person
        bare.addProperty("userFlag", 1);
        bare.addProperty("visitorFlag", 0);
        server.store().put("/aclink/anjufang/alarm/alarmList", bare);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.open(host, "zl://yaj-access-control/index"));
        AlarmActivity alarms = Robolectric.buildActivity(AlarmActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        String shown = Screens.waitFor(alarms, "Li Lei  (13800000001)");
        // The bare record's row is expected as two spaces and empty parentheses, which shows that
        // a missing person yields empty name and phone rather than dropping the row.
        assertTrue(shown, shown.contains("Li Lei  (13800000001)") && shown.contains("  ()"));
    }
}
