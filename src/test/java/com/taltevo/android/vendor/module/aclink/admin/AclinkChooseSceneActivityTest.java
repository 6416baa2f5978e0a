package com.taltevo.android.vendor.module.aclink.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.vendor.module.aclink.admin.active.DevicesActivity;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J72: the admin picks a project from the server's list and, in device management, sees its doors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class AclinkChooseSceneActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Lets Volley's answer arrive until the screen shows the text. */
    static String waitFor(Activity activity, String text) throws InterruptedException {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 300 && !shown.toString().contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            shown.setLength(0);
            texts(activity.getWindow().getDecorView(), shown);
        }
        return shown.toString();
    }

    @Test
    public void projectIsPickedAndItsDevicesAreListed() throws Exception {
        JsonObject project = new JsonObject();
        project.addProperty("projectId", 31L);
        project.addProperty("projectName", "Harbour Park");
        server.store().put("/module/listUserRelatedCategoryProjectByModuleId2", project);

        Bundle args = new Bundle();
        args.putLong("organizationId", 7L);
        args.putLong("moduleId", 41L);
        args.putInt("type", 1); // ModuleType.MANAGE
        Intent intent = new Intent().putExtras(args);
        Activity scene = Robolectric.buildActivity(AclinkChooseSceneActivity.class, intent).setup().get();
        String shown = waitFor(scene, "Harbour Park");
        assertTrue(shown, shown.contains("Harbour Park"));
        assertEquals("7", server.lastCall("/module/listUserRelatedCategoryProjectByModuleId2").command.get("organizationId").getAsString());

        View row = find(scene.getWindow().getDecorView(), "Harbour Park");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
        Intent next = shadowOf(scene).getNextStartedActivity();
        assertNotNull("picking a project opens device management", next);
        assertEquals(AclinkEnterpriseActivity.class.getName(), next.getComponent().getClassName());

        JsonObject door = new JsonObject();
        door.addProperty("name", "East gate");
        door.addProperty("hardwareId", "500123");
        door.addProperty("doorType", 5);
        server.store().put("/aclink/admin/searchDoorAccess", door);
        Activity devices = Robolectric.buildActivity(DevicesActivity.class,
                new Intent().putExtra("doorType", (byte) 5)).setup().get();
        shown = waitFor(devices, "East gate");
        assertTrue(shown, shown.contains("East gate") && shown.contains("500123"));
        assertEquals("5", server.lastCall("/aclink/admin/searchDoorAccess").command.get("doorType").getAsString());
    }
}
