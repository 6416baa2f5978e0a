package com.taltevo.android.vendor.module.aclink.main.tikong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.vendor.module.aclink.R;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** J70: the elevator groups from the server are listed; the default floor chosen for a group is shown on its row. */
public class TikongSettingDefaultActivityTest extends ServerTest {
    @Before
    public void setUp() throws Exception {
        SocialTestServer.signIn(server); // signed in as the app does, so the user's cached groups are kept
        SocialTestServer.loadUserInfo();
    }

    @Test
    public void theChosenDefaultFloorIsShownOnItsGroup() throws Exception {
        for (String name : new String[]{"Lift A", "Lift B"}) {
            JsonObject group = new JsonObject();
            group.addProperty("groupName", name);
            group.add("floors", com.google.gson.JsonParser.parseString("[{\"floor\":\"3\"},{\"floor\":\"5\"}]"));
            server.store().put("/aclink/listDoorAccessByUser", group);
        }
        // The screen loads the user's elevator groups and lists them when the answer comes; a second visit lists them again.
        ActivityController<TikongActivity> first = Robolectric.buildActivity(TikongActivity.class).setup();
        ListView firstGroups = (ListView) ((ViewGroup) first.get().findViewById(android.R.id.content)).getChildAt(0);
        Waits.until(() -> firstGroups.getAdapter().getCount() == 2);
        assertEquals(2, firstGroups.getAdapter().getCount());
        first.destroy();
        TikongActivity tikong = Robolectric.buildActivity(TikongActivity.class).setup().get();
        ListView groups = (ListView) ((ViewGroup) tikong.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, groups.getAdapter().getCount());
        groups.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult setting = shadowOf(tikong).getNextStartedActivityForResult();
        TikongSettingDefaultActivity page = Robolectric.buildActivity(TikongSettingDefaultActivity.class, setting.intent).setup().get();
        ((ListView) page.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        shadowOf(tikong).receiveResult(setting.intent, Activity.RESULT_OK, null);
        TextView floor = groups.getAdapter().getView(0, null, groups).findViewById(R.id.tv_floor);
        assertEquals(tikong.getString(R.string.aclink_tilong_default_floor_no, "5"), floor.getText().toString());
    }
}
