/*
 * Drives the service-alliance screens the way a user does and checks what reaches the stub server.
 * The submit helper starts the event form for result from a throwaway caller, replays the queued
 * Intent into a FragmentLaunch host, types the text, taps submit and waits on isFinishing. The two
 * event tests then read the last call stored for PATH and the host's state. The third test seeds a
 * one-field template before the apply form starts, then walks the permission request and its
 * result to reach the file picker.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.vendor.modual.servicealliance.activity.ServiceAllianceApplyActivity;
import com.taltevo.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** J56: the service provider records a progress event on a service-alliance request; an empty text is refused. */
public class ServiceAllianceNewEventFragmentTest extends ServerTest {
    /**
     * Endpoint the event form posts to; both event tests read the last call recorded for it, and
     * null there means nothing was sent.
     */
    private static final String PATH = "/yellowPage/addServiceAllianceEvent";

    /**
     * Robolectric does not launch the activity that actionActivityForResult starts, so the queued
     * Intent is taken from the caller's shadow and built into a FragmentLaunch by hand. The 55
     * passed here is the case id the sent command must carry as flowCaseId.
     */
    private FragmentLaunch submit(String text) throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceAllianceNewEventFragment.actionActivityForResult(caller, 55L);
        Intent next = shadowOf(caller).getNextStartedActivity();
        FragmentLaunch host = Robolectric.buildActivity(FragmentLaunch.class, next).setup().get();
        ((EditText) host.findViewById(R.id.et_content)).setText(text);
        host.findViewById(R.id.btn_submit).performClick();
        Waits.until(host::isFinishing);
        return host;
    }

    @Test
    public void eventReachesTheServerAndThePageClosesWithOk() throws Exception {
        FragmentLaunch host = submit("Engineer on site at 3 pm");

        StubServer.Call call = server.lastCall(PATH);
        assertEquals(55, call.command.get("flowCaseId").getAsLong());
        assertEquals("Engineer on site at 3 pm", call.command.get("content").getAsString());
        // The OK result is read from the host's shadow, where the caller's onActivityResult would
        // get it.
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
    }

    @Test
    public void emptyEventIsRefused() throws Exception {
        // Two spaces, not an empty string, so the refusal must also hold for text that is only
        // whitespace.
        FragmentLaunch host = submit("  ");

        // Null means no request to PATH was made at all, not merely one that failed.
        assertNull(server.lastCall(PATH));
        assertFalse(host.isFinishing());
    }

    /** J56: a provider's form whose one field is a file; the add-file tap asks for the permissions, and the grant opens the file picker. */
    @Test
    public void grantOnAFileOnlyFormOpensTheFilePickerOfThatField() throws Exception {
        // The template's one field has content type FILE, so the add-file control is the form's
        // only input.
        server.store().put("/user/getCustomRequestTemplate", json("templateType", "lease", "buttonTitle", "Apply",
                "dtos", Arrays.asList(json("fieldName", "contract", "fieldDisplayName", "Contract", "fieldContentType", "FILE"))));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceAllianceApplyActivity.actionActivity(caller, json("id", 9, "name", "Office lease", "templateType", "lease", "ownerId", 1, "categoryId", 2).toString(), 3L);
        ServiceAllianceApplyActivity form = Robolectric.buildActivity(ServiceAllianceApplyActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // Waits for the template fetch so the form's fields exist before the add-file tap.
        Waits.forCall(server, "/user/getCustomRequestTemplate");

        form.findViewById(R.id.tv_add_file).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        // The shadow grant alone does not deliver the callback, so the test calls
        // onRequestPermissionsResult itself with the same request code and an array of
        // PERMISSION_GRANTED, one entry per permission asked.
        shadowOf(form).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

        // Read with getNextStartedActivityForResult so the request travels with its request code;
        // null here means no picker was started.
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        assertTrue("the file picker was opened", picker != null);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
    }
}
