/*
 * Follows the door-access admin from choosing a project to device management, with both server
 * answers stored in the stub beforehand. The chooser is started with an organization, a module and
 * the manage module type, and must list the stored project and send the organization id. Tapping
 * the project row has to start the enterprise admin screen. The devices screen, started separately
 * with a door type, must list the stored door and send that type in its search request.
 */
package com.taltevo.android.vendor.module.aclink.admin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.*;
import android.view.*;

import com.google.gson.JsonObject;
import com.taltevo.android.ServerTest;
import com.taltevo.android.vendor.module.aclink.admin.active.DevicesActivity;
import com.taltevo.android.vendor.module.aclink.admin.monitor.ModuleType;

import org.junit.*;
import org.robolectric.*;

/** J72: the admin picks a project from the server's list and, in device management, sees its doors. */
public class AclinkChooseSceneActivityTest extends ServerTest {
    @Test
    public void projectIsPickedAndItsDevicesAreListed() throws Exception {
        JsonObject project = new JsonObject();
        project.addProperty("projectId", 31L);
        project.addProperty("projectName", "Harbour Park");
        // This record is the only project the list endpoint returns, so its name is the only row
        // the chooser can show.
        server.store().put("/module/listUserRelatedCategoryProjectByModuleId2", project);

        Bundle args = new Bundle();
        args.putLong("organizationId", 7L);
        args.putLong("moduleId", 41L);
        // The manage code selects device management; the test expects a tap on the project to open
        // AclinkEnterpriseActivity.
        args.putInt("type", ModuleType.MANAGE.getCode());
        Intent intent = new Intent().putExtras(args);
        Activity scene = Robolectric.buildActivity(AclinkChooseSceneActivity.class, intent).setup().get();
        String shown = Screens.waitFor(scene, "Harbour Park");
        assertTrue(shown, shown.contains("Harbour Park"));
        // The request's organizationId is read as a string, so the numeric 7 passed in the extras
        // must come back as "7".
        assertEquals("7", server.lastCall("/module/listUserRelatedCategoryProjectByModuleId2").command.get("organizationId").getAsString());

        View row = Screens.find(scene.getWindow().getDecorView(), "Harbour Park");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
        Intent next = shadowOf(scene).getNextStartedActivity();
        assertNotNull("picking a project opens device management", next);
        assertEquals(AclinkEnterpriseActivity.class.getName(), next.getComponent().getClassName());

        JsonObject door = new JsonObject();
        door.addProperty("name", "East gate");
        door.addProperty("hardwareId", "500123");
        door.addProperty("doorType", 5);
        // The door's hardwareId is stored as a string and expected on screen unchanged as
        // "500123".
        server.store().put("/aclink/admin/searchDoorAccess", door);
        // The app reads this answer as GetDoorAccessByHardwareIdRestResponse (SearchDoorAccessRequest).
        server.responseType("/aclink/admin/searchDoorAccess", com.taltevo.aclink.rest.aclink.GetDoorAccessByHardwareIdRestResponse.class);
        Activity devices = Robolectric.buildActivity(DevicesActivity.class,
                new Intent().putExtra("doorType", (byte) 5)).setup().get();
        shown = Screens.waitFor(devices, "East gate");
        assertTrue(shown, shown.contains("East gate") && shown.contains("500123"));
        assertEquals("5", server.lastCall("/aclink/admin/searchDoorAccess").command.get("doorType").getAsString());
    }
}
