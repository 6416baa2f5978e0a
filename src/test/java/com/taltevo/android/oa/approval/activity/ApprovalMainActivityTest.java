/*
 * Checks the my-approvals screen. Its bottom menu shows the to-do count from the server, and the
 * to-do tab lists every case the server holds, at least three rows to one screen. Two tree walks
 * over the window serve the assertions: one sums the rows the screen's lists hold, the other finds
 * the first list that has any. The list loads after a delay, so the test moves the main looper's
 * clock forward while it waits.
 */
package com.taltevo.android.oa.approval.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import java.time.Duration;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.oa.widget.BottomMenuView;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.stub.server.StubServer;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J33: my approvals shows the to-do count the server gives and lists the cases it holds, several rows to a screen. */
public class ApprovalMainActivityTest extends ServerTest {
    /**
     * Both must be in place before the screen starts, since it reads the cache and sends the
     * signed-in user's requests.
     */
    @Before public void setUp() throws Exception {
        startCacheProvider();
        SocialTestServer.signIn(server);
    }

    /** The rows the lists of the screen hold. */
    private static int listed(View v) {
        // A RecyclerView's rows are counted from its adapter, and its own children are not walked.
        // A list without an adapter counts as 0.
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView.Adapter<?> a = ((androidx.recyclerview.widget.RecyclerView) v).getAdapter();
            return a == null ? 0 : a.getItemCount();
        }
        int n = 0;
        // Counts from all branches are added, so two lists with 2 and 1 rows give 3.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += listed(((ViewGroup) v).getChildAt(i));
        return n;
    }

    /** The screen's list that holds rows. */
    private static RecyclerView list(View v) {
        // Only a list whose adapter holds at least one row counts. The first one in depth-first
        // order is returned, and null when there is none.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null && ((RecyclerView) v).getAdapter().getItemCount() > 0) return (RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { RecyclerView r = list(((ViewGroup) v).getChildAt(i)); if (r != null) return r; }
        return null;
    }

    @Test public void showsTheCountAndTheCasesToDo() throws Exception {
        JsonObject count = new JsonObject();
        count.addProperty("count", 2);
        // The count 2 is what the bottom menu's signal must show.
        server.store().put("/flow/getFlowCaseCount", count);
        for (String title : new String[]{"Leave request", "Trip request", "Purchase request"}) {
            JsonObject flowCase = new JsonObject();
            flowCase.addProperty("title", title);
            flowCase.addProperty("currentLane", "Manager approval");
            // Three cases go under the same path, so the search answers with all three.
            server.store().put("/flow/searchFlowCases", flowCase);
        }

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putLong("organizationId", 3L);
        ApprovalMainActivity.actionActivity(host, extras);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ApprovalMainActivity activity = Robolectric.buildActivity(ApprovalMainActivity.class, intent).setup().get();
        BottomMenuView menu = activity.findViewById(R.id.wrbmv_workreport_bottom_menu);
        // Signal 2 belongs to the to-do item. It stays unset until the count call returns.
        Waits.until(() -> menu.getSignal(2) == 2);
        assertEquals("the to-do count from the server", 2, menu.getSignal(2));

        // This selects the to-do item directly, as a tap on it would, which shows the to-do list.
        activity.onWorkReportBottomMenuItemClick(menu, 2);
        View root = activity.getWindow().getDecorView();
        // the list loads 300 ms after it is shown: the clock runs on while the test waits
        Waits.until(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); return listed(root) > 0; });
        StubServer.Call search = server.lastCall("/flow/searchFlowCases");
        assertNotNull("the cases to do were asked for", search);
        assertTrue("the cases to do are listed", listed(root) >= 3);
        // laidOut lays the list out so its child views exist. Three children mean three rows fit
        // on one screen.
        assertTrue("one screen shows the three rows", laidOut(list(root)).getChildCount() >= 3);
    }
}
