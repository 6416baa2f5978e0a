/*
 * Opens the flow-case button screen through its for-result launcher with a FlowCaseFireBean and a
 * button title, and checks what each kind of button sends. When a comment is required, it must
 * reach the fire request and the screen must close with OK; left empty, nothing is sent and the
 * screen stays open. A button that needs a processor opens the picker, and opening a selection
 * there lists users for the button's role. Every test signs in first, and each builds a new host
 * and screen through the shared open helpers.
 */
package com.taltevo.android.vendor.modual.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.vendor.modual.workflow.module.FlowCaseFireBean;
import com.taltevo.rest.flow.FlowStepType;
import com.taltevo.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J34 (acting on a case): a flow button that asks for a comment sends it to the server; an empty required comment is refused. */
public class FireButtonActivityTest extends ServerTest {
    /**
     * The flow requests are made as a signed-in user, so every test signs in first.
     */
    @Before public void setUp() throws Exception { SocialTestServer.signIn(server); }

    /** The case's approve button, which asks for a comment. */
    private FireButtonActivity open() {
        FlowCaseFireBean bean = new FlowCaseFireBean();
        bean.setFlowCaseId(7L);
        bean.setButtonId(3L);
        bean.setStepCount(1L);
        // Flag 1 makes the comment required, which is what the empty-comment test depends on.
        bean.setSubjectRequiredFlag((byte) 1);
        return open(bean);
    }

    /** The case's approve button, with this bean. */
    private FireButtonActivity open(FlowCaseFireBean bean) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The title and the approve step type are fixed here. The tests vary only the bean.
        FireButtonActivity.actionActivityForResult(host, "Approve", FlowStepType.APPROVE_STEP, bean);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(FireButtonActivity.class, intent).setup().get();
    }

    @Test public void approvingWithACommentReachesTheServer() throws Exception {
        FireButtonActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_content)).setText("looks fine");
        // Sending is started from the done menu item, not from a button in the layout.
        shadowOf(activity).clickMenuItem(R.id.menu_action_done);
        Waits.until(activity::isFinishing);

        StubServer.Call call = server.lastCall("/flow/fireButton");
        assertNotNull("the server got the button", call);
        assertEquals(7L, call.command.get("flowCaseId").getAsLong());
        assertEquals(3L, call.command.get("buttonId").getAsLong());
        assertEquals("looks fine", call.command.get("content").getAsString());
        assertTrue(activity.isFinishing());
        // The case id 7 and button id 3 from the bean come back unchanged, and the screen closes
        // with OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test public void aRequiredCommentLeftEmptyIsRefused() throws Exception {
        FireButtonActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.menu_action_done);
        // The condition never holds, so this waits out the whole period before checking that
        // nothing was sent.
        Waits.until(() -> false);
        assertNull("nothing was sent", server.lastCall("/flow/fireButton"));
        assertEquals(false, activity.isFinishing());
    }

    @Test public void openingASelectionAsksForItsUsersInTheButtonsRole() throws Exception {
        // J34: the processor picker behind a button of the PROCESSOR role
        server.store().put("/flow/listButtonProcessorSelections", json("selectionName", "Finance", "selectType", 1));
        FlowCaseFireBean bean = new FlowCaseFireBean();
        bean.setFlowCaseId(7L);
        bean.setButtonId(3L);
        bean.setNeedProcessor((byte) 1);
        // The bean's user type is what the user request is expected to carry as flowUserType.
        bean.setFlowUserType("PROCESSOR");
        FireButtonActivity fire = open(bean);
        fire.findViewById(R.id.layout_processor).performClick();
        // Tapping the processor row opens the picker. The picker is built from that intent and
        // first asks for the button's selections.
        NextSectionHandllerActivity picker = Robolectric.buildActivity(NextSectionHandllerActivity.class, shadowOf(fire).getNextStartedActivity()).setup().get();
        Waits.forCall(server, "/flow/listButtonProcessorSelections");

        // Row 1 is the one whose next-level control opens the user list for the selection.
        row((RecyclerView) picker.findViewById(R.id.rv_user), 1).findViewById(R.id.ll_next_level).performClick();
        Waits.forCall(server, "/flow/listSelectUsers");
        JsonElement role = server.lastCall("/flow/listSelectUsers").command.get("flowUserType");
        assertNotNull("the user list names the role", role);
        assertEquals("PROCESSOR", role.getAsString());
    }
}
