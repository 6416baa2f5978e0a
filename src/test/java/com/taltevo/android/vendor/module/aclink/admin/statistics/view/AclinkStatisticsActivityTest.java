/*
 * Covers the door-access statistics screen and its tabs. The first test stores one statistics
 * record and waits until the open-door total view shows its total. The second test fills the
 * address cache with one community, switches to the enter tab, picks a door and then that
 * community. It checks that the face-recognition statistics request first sends the door, then the
 * community as owner without the earlier door.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.rest.user.AddressUserDTO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** J76: the open-door statistics tab shows the total the server's statistics record gives. */
public class AclinkStatisticsActivityTest extends ServerTest {
    @Test
    public void openDoorTotalComesFromTheServer() throws Exception {
        JsonObject byEvent = new JsonObject();
        // The total of 42 equals 30 permanent plus 12 temporary and also 40 Bluetooth plus 2 face,
        // but only the 42 is asserted.
        byEvent.addProperty("openTotal", 42L);
        byEvent.addProperty("permOpenTotal", 30L);
        byEvent.addProperty("tempOpenTotal", 12L);
        byEvent.addProperty("bluetoothTotal", 40);
        byEvent.addProperty("faceTotal", 2);
        JsonObject statistics = new JsonObject();
        statistics.add("dataByEvent", byEvent);
        server.store().put("/aclink/getDoorOpenStatistics", statistics);

        AclinkStatisticsActivity activity = Robolectric.buildActivity(AclinkStatisticsActivity.class).setup().get();
        // The view may not exist until its tab is built, so it is checked for null before its text
        // is compared.
        Waits.until(() -> activity.findViewById(R.id.tv_open_door_total_count) != null
                && "42".contentEquals(((TextView) activity.findViewById(R.id.tv_open_door_total_count)).getText()));
        TextView total = activity.findViewById(R.id.tv_open_door_total_count);
        assertNotNull("statistics were asked for", server.lastCall("/aclink/getDoorOpenStatistics"));
        assertNotNull(total);
        assertEquals("42", total.getText().toString());
    }

    @Test
    public void anotherCommunityDropsTheDoorPickedBefore() throws Exception {
        startCacheProvider();
        AddressUserDTO tower = new AddressUserDTO();
        tower.setId(5L);
        tower.setName("Tower B");
        // The cached address becomes the only community offered in the picker, so row 0 is Tower B
        // with id 5.
        AddressCache.deleteOldThenInsertNew(RuntimeEnvironment.getApplication(), Collections.singletonList(tower));

        AclinkStatisticsActivity activity = Robolectric.buildActivity(AclinkStatisticsActivity.class).setup().get();
        ((ViewPager2) activity.findViewById(R.id.pager)).setCurrentItem(1, false); // the enter tab
        // ViewPager2's fragment adapter tags page fragments "f" followed by the item id, so "f1"
        // is the enter tab; it must also be resumed before its view is used.
        Waits.until(() -> activity.getSupportFragmentManager().findFragmentByTag("f1") != null
                && activity.getSupportFragmentManager().findFragmentByTag("f1").isResumed());
        Fragment enter = activity.getSupportFragmentManager().findFragmentByTag("f1");
        // pick the door "Gate"
        enter.requireView().findViewById(R.id.tv_ac).performClick();
        Intent pickDoor = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The door comes back as a JSON string in the "ac" extra, with id 7 and name Gate.
        shadowOf(activity).receiveResult(pickDoor, Activity.RESULT_OK, new Intent().putExtra("ac", "{\"id\":7,\"name\":\"Gate\"}"));
        // Statistics may already have been requested without a door, so the wait is for a request
        // that carries doorId.
        Waits.until(() -> server.lastCall("/aclink/getFaceRecStatistics") != null
                && server.lastCall("/aclink/getFaceRecStatistics").command.has("doorId"));
        assertEquals(7L, server.lastCall("/aclink/getFaceRecStatistics").command.get("doorId").getAsLong());

        // then pick the community "Tower B"
        enter.requireView().findViewById(R.id.tv_community).performClick();
        Waits.until(() -> enter.getChildFragmentManager().findFragmentByTag("EnterDialog") != null
                && enter.getChildFragmentManager().findFragmentByTag("EnterDialog").getView() != null);
        row((RecyclerView) enter.getChildFragmentManager().findFragmentByTag("EnterDialog").getView(), 0).performClick();
        // The wait ends only when the latest request names owner 5, so the assertions read the
        // request sent after the community pick.
        Waits.until(() -> server.lastCall("/aclink/getFaceRecStatistics").command.get("ownerId").getAsLong() == 5L);
        JsonObject stats = server.lastCall("/aclink/getFaceRecStatistics").command;
        assertEquals(5L, stats.get("ownerId").getAsLong());
        // A doorId that is present but JSON null is accepted too; only a real value fails the
        // test.
        assertFalse("the old door is not sent: " + stats, stats.has("doorId") && !stats.get("doorId").isJsonNull());
    }
}
