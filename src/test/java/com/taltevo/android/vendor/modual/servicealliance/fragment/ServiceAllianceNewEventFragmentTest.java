/*
 * Has a service provider add a progress event to the service-alliance case 55, and checks both
 * outcomes. Non-empty text reaches the server, and the page closes with OK. Blank text sends
 * nothing and leaves the page open. A helper runs the launch, typing and submit steps, so the two
 * tests differ only in the text.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J56: the service provider records a progress event on a service-alliance request; an empty text is refused. */
public class ServiceAllianceNewEventFragmentTest extends ServerTest {
    private static final String PATH = "/yellowPage/addServiceAllianceEvent";

    /**
     * The helper starts the page for result from a plain caller, builds the FragmentLaunch host
     * from that intent, types the text and submits it.
     */
    private FragmentLaunch submit(String text) throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The 55 given to the launcher comes back as flowCaseId in the request.
        ServiceAllianceNewEventFragment.actionActivityForResult(caller, 55L);
        Intent next = shadowOf(caller).getNextStartedActivity();
        FragmentLaunch host = Robolectric.buildActivity(FragmentLaunch.class, next).setup().get();
        ((EditText) host.findViewById(R.id.et_content)).setText(text);
        host.findViewById(R.id.btn_submit).performClick();
        // For refused text the page never finishes. The empty test then depends on this wait
        // returning once its time runs out, after which it checks that nothing was sent.
        Waits.until(host::isFinishing);
        return host;
    }

    @Test
    public void eventReachesTheServerAndThePageClosesWithOk() throws Exception {
        FragmentLaunch host = submit("Engineer on site at 3 pm");

        StubServer.Call call = server.lastCall(PATH);
        assertEquals(55, call.command.get("flowCaseId").getAsLong());
        assertEquals("Engineer on site at 3 pm", call.command.get("content").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
    }

    @Test
    public void emptyEventIsRefused() throws Exception {
        // Text made only of spaces counts as empty, so no request is made and the page stays open.
        FragmentLaunch host = submit("  ");

        assertNull(server.lastCall(PATH));
        assertFalse(host.isFinishing());
    }
}
