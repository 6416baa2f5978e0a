package com.taltevo.android.oa.associates.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J48: a colleague moment written on the publish screen reaches the server for the whole organization. */
public class OAAssocaitesEditDynamicActivityTest extends ServerTest {
    private static final String CREATE = "/enterprisemoment/createMoment";

    @Test
    public void aMomentIsPublished() throws Exception {
        Intent start = new Intent().putExtra("organizationId", 6L).putExtra("appId", 2L);
        OAAssocaitesEditDynamicActivity activity = Robolectric.buildActivity(OAAssocaitesEditDynamicActivity.class, start).setup().get();
        Waits.forCall(server, "/enterprisemoment/listTags");

        ((EditText) activity.findViewById(R.id.edit_dynamic_content)).setText("Team lunch on Friday");
        Thread.sleep(1100); // past the menu's double-tap guard
        shadowOf(activity).clickMenuItem(R.id.menu_oa_asscociates_edit);
        Waits.forCall(server, CREATE);

        JsonObject sent = server.lastCall(CREATE).command;
        assertEquals("Team lunch on Friday", sent.get("content").getAsString());
        assertEquals(6L, sent.get("organizationId").getAsLong());
        assertEquals("text", sent.get("contentType").getAsString());
    }
}
