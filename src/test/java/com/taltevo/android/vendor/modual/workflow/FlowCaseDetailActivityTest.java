package com.taltevo.android.vendor.modual.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.router.Router;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.stub.server.StubServer;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J34: a case opened by its route shows its steps and its buttons; approving reaches the server. */
public class FlowCaseDetailActivityTest extends ServerTest {
    @Before public void setUp() throws Exception {
        startCacheProvider();
        SocialTestServer.signIn(server);
    }

    @Test public void showsTheStepsAndApproves() throws Exception {
        JsonObject approve = json("buttonName", "Approve", "flowStepType", "APPROVE_STEP");
        long btnId = server.store().put("/flow/fireButton", approve).get("id").getAsLong();
        approve.addProperty("id", btnId); approve.addProperty("needProcessor", 0); approve.addProperty("needSubject", 0);
        JsonArray buttons = new JsonArray(); buttons.add(approve);
        JsonArray users = new JsonArray(); users.add(json("flowUserType", "PROCESSOR", "buttons", buttons));
        JsonArray lanes = new JsonArray(); lanes.add(json("displayName", "Submitted"));
        lanes.add(json("displayName", "Approval", "currentNode", json("nodeName", "Manager approval")));
        JsonObject flowCase = json("title", "Leave request", "userInfos", users, "lanes", lanes);
        flowCase.addProperty("stepCount", 1L); flowCase.addProperty("currentNodeId", 1L); flowCase.addProperty("status", 3);
        long caseId = server.store().put("/flow/getFlowCaseDetailByIdV2", flowCase).get("id").getAsLong();

        Application app = RuntimeEnvironment.getApplication(); shadowOf(app).clearNextStartedActivities();
        assertTrue(Router.open(app, "zl://workflow/detail?flowCaseId=" + caseId + "&moduleId=0"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        FlowCaseDetailActivity activity = Robolectric.buildActivity(FlowCaseDetailActivity.class, intent).setup().get();
        ViewGroup buttonBar = activity.findViewById(R.id.button_container);
        Waits.until(() -> buttonBar.getChildCount() > 0);
        assertTrue("the steps are shown", SocialTestServer.shows(activity.findViewById(R.id.flow_info), "Manager approval"));
        assertEquals("Approve", ((TextView) buttonBar.getChildAt(0)).getText().toString());

        buttonBar.getChildAt(0).performClick();
        Waits.until(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.forCall(server, "/flow/fireButton");
        StubServer.Call call = server.lastCall("/flow/fireButton"); assertNotNull("the approval reached the server", call);
        assertEquals(caseId, call.command.get("flowCaseId").getAsLong());
        assertEquals(btnId, call.command.get("buttonId").getAsLong());
    }
}
