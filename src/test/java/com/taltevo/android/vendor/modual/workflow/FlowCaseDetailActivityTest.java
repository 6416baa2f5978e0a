package com.taltevo.android.vendor.modual.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.router.Router;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.stub.server.StubServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J34: a case opened by its route shows its steps and its buttons; approving reaches the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class FlowCaseDetailActivityTest {
    private StubServer server;

    @Before public void setUp() throws Exception {
        Robolectric.setupContentProvider(CacheProvider.class, "com.taltevo.android.zuimeihuangqiao.phoenix.cacheprovider");
        server = SocialTestServer.startSignedIn();
    }

    @After public void tearDown() { server.stop(); }
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject(); for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]); return o;
    }

    private static boolean shows(android.view.View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test public void showsTheStepsAndApproves() throws Exception {
        JsonObject approve = obj("buttonName", "Approve", "flowStepType", "APPROVE_STEP");
        long btnId = server.store().put("/flow/fireButton", approve).get("id").getAsLong();
        approve.addProperty("id", btnId); approve.addProperty("needProcessor", 0); approve.addProperty("needSubject", 0);
        JsonArray buttons = new JsonArray(); buttons.add(approve);
        JsonObject processor = obj("flowUserType", "PROCESSOR"); processor.add("buttons", buttons);
        JsonArray users = new JsonArray(); users.add(processor);
        JsonObject current = obj("displayName", "Approval"); current.add("currentNode", obj("nodeName", "Manager approval"));
        JsonArray lanes = new JsonArray(); lanes.add(obj("displayName", "Submitted")); lanes.add(current);
        JsonObject flowCase = obj("title", "Leave request");
        flowCase.add("userInfos", users); flowCase.add("lanes", lanes);
        flowCase.addProperty("stepCount", 1L); flowCase.addProperty("currentNodeId", 1L); flowCase.addProperty("status", 3);
        long caseId = server.store().put("/flow/getFlowCaseDetailByIdV2", flowCase).get("id").getAsLong();

        Application app = RuntimeEnvironment.getApplication(); shadowOf(app).clearNextStartedActivities();
        assertTrue(Router.open(app, "zl://workflow/detail?flowCaseId=" + caseId + "&moduleId=0"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        FlowCaseDetailActivity activity = Robolectric.buildActivity(FlowCaseDetailActivity.class, intent).setup().get();
        ViewGroup buttonBar = activity.findViewById(R.id.button_container);
        waitFor(() -> buttonBar.getChildCount() > 0);
        assertTrue("the steps are shown", shows(activity.findViewById(R.id.flow_info), "Manager approval"));
        assertEquals("Approve", ((TextView) buttonBar.getChildAt(0)).getText().toString());

        buttonBar.getChildAt(0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.lastCall("/flow/fireButton") != null);
        StubServer.Call call = server.lastCall("/flow/fireButton"); assertNotNull("the approval reached the server", call);
        assertEquals(caseId, call.command.get("flowCaseId").getAsLong());
        assertEquals(btnId, call.command.get("buttonId").getAsLong());
    }
}
