/*
 * Seeds one key on listUserAuth, opens TopKeyActivity under an action-bar theme, and checks that
 * the key is listed in the common list. The adapter's child click cannot run here, so the test
 * posts the ChangeEvent that the add button would post. It then idles the main looper so the event
 * is handled, clicks confirm, and expects setTopKeyList to carry the key's id.
 */
package com.taltevo.android.vendor.module.aclink.main.key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.vendor.module.aclink.main.key.adapter.CommonKeyAdapter;
import com.taltevo.android.vendor.module.aclink.main.key.event.ChangeEvent;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.stub.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J62: my keys from the server are listed; moving one to the top and confirming sends the top-key list. */
public class TopKeyActivityTest extends ServerTest {
    @Test
    public void aKeyMovedToTheTopIsSentToTheServer() throws Exception {
        JsonObject key = new JsonObject();
        key.addProperty("doorName", "North gate");
        key.addProperty("ownerName", "Tower A");
        // put returns the stored record with its server-assigned id, and that id is the value
        // authIdSortStr must carry.
        long id = server.store().put("/aclink/listUserAuth", key).get("id").getAsLong();

        ActivityController<TopKeyActivity> controller = Robolectric.buildActivity(TopKeyActivity.class);
        controller.get().setTheme(com.taltevo.android.R.style.Theme_MaterialComponents_Light_DarkActionBar_Bridge);
        TopKeyActivity activity = controller.setup().get();
        Waits.forCall(server, "/aclink/listUserAuth");

        RecyclerView common = activity.findViewById(R.id.rv_common);
        // The list loads asynchronously, so the poll waits for an adapter with at least one item.
        Waits.until(() -> common.getAdapter() != null && common.getAdapter().getItemCount() > 0);
        common.measure(0, 0);
        // A RecyclerView creates child views only after measure and layout, and getChildAt(0)
        // below depends on that.
        common.layout(0, 0, 1080, 1920);
        assertEquals(1, common.getAdapter().getItemCount());
        assertEquals("North gate", ((TextView) common.getChildAt(0).findViewById(R.id.tv_ac_name)).getText().toString());

        // What the key's add button posts (BRVAH 3.0.14's child click needs RecyclerView 1.2's getBindingAdapterPosition,
        // newer than the served RecyclerView, so the click itself can't run here).
        EventBus.getDefault().post(new ChangeEvent(((CommonKeyAdapter) common.getAdapter()).getItem(0), 0, true));
        // Idling the main looper runs any work the event queued there before the confirm click
        // reads the chosen keys.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_confirm).performClick();
        Waits.forCall(server, "/aclink/setTopKeyList");

        StubServer.Call call = server.lastCall("/aclink/setTopKeyList");
        assertNotNull("the top keys were sent", call);
        // With one key moved up, the sort string is just that key's id.
        assertEquals(String.valueOf(id), call.params.get("authIdSortStr"));
    }
}
