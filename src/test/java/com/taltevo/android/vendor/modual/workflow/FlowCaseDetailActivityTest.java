/*
 * Opens workflow cases stored on the stub server through routes and screens, and checks the
 * buttons shown and the commands they send. setUp signs in before each test. caseToDo stores a
 * case whose processor has one Approve button and keeps that button's id in btnId, so it must run
 * before btnId is read. One test opens the case by its detail route and approves it through the
 * confirm dialog, and another reaches the same case through the search screens. The alarm-case
 * helper serves the blacklist and whitelist tests, which differ only in node type, confirm screen
 * and endpoint.
 */
package com.taltevo.android.vendor.modual.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.modual.workflow.yunanju.AddBlacklistActivity;
import com.taltevo.android.vendor.modual.workflow.yunanju.AddWhitelistActivity;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.stub.server.StubServer;
import java.time.Duration;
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

    /**
     * Zero until caseToDo runs; only the approval test reads it.
     */
    private long btnId;

    /** A case to do with one Approve button for its processor; its id. */
    private long caseToDo() {
        // The fireButton answer is stored first so its generated id can serve as the button's id,
        // tying the button shown to the command expected.
        JsonObject approve = json("buttonName", "Approve", "flowStepType", "APPROVE_STEP");
        btnId = server.store().put("/flow/fireButton", approve).get("id").getAsLong();
        approve.addProperty("id", btnId); approve.addProperty("needProcessor", 0); approve.addProperty("needSubject", 0);
        JsonArray buttons = new JsonArray(); buttons.add(approve);
        // The button is offered to a user of type PROCESSOR, the role the tests act in.
        JsonArray users = new JsonArray(); users.add(json("flowUserType", "PROCESSOR", "buttons", buttons));
        JsonArray lanes = new JsonArray(); lanes.add(json("displayName", "Submitted"));
        // The second lane holds the current node; its name is what the approval test looks for in
        // the steps view.
        lanes.add(json("displayName", "Approval", "currentNode", json("nodeName", "Manager approval")));
        JsonObject flowCase = json("title", "Leave request", "userInfos", users, "lanes", lanes);
        flowCase.addProperty("stepCount", 1L); flowCase.addProperty("currentNodeId", 1L); flowCase.addProperty("status", 3);
        // The stored case's generated id is the one the routes and the fired command use.
        return server.store().put("/flow/getFlowCaseDetailByIdV2", flowCase).get("id").getAsLong();
    }

    @Test public void showsTheStepsAndApproves() throws Exception {
        long caseId = caseToDo();

        // Cleared so the next started activity read below is the one the router opened, not one
        // queued earlier.
        Application app = RuntimeEnvironment.getApplication(); shadowOf(app).clearNextStartedActivities();
        assertTrue(Router.open(app, "zl://workflow/detail?flowCaseId=" + caseId + "&moduleId=0"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        FlowCaseDetailActivity activity = Robolectric.buildActivity(FlowCaseDetailActivity.class, intent).setup().get();
        ViewGroup buttonBar = activity.findViewById(R.id.button_container);
        // The button bar fills in only after the case detail loads, so the test waits on its child
        // count.
        Waits.until(() -> buttonBar.getChildCount() > 0);
        assertTrue("the steps are shown", SocialTestServer.shows(activity.findViewById(R.id.flow_info), "Manager approval"));
        assertEquals("Approve", ((TextView) buttonBar.getChildAt(0)).getText().toString());

        buttonBar.getChildAt(0).performClick();
        // The tap first shows a confirmation dialog; the command is expected only after its
        // positive button is pressed.
        Waits.until(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.forCall(server, "/flow/fireButton");
        StubServer.Call call = server.lastCall("/flow/fireButton"); assertNotNull("the approval reached the server", call);
        assertEquals(caseId, call.command.get("flowCaseId").getAsLong());
        // The command names both the case and the exact button pressed, compared with the id
        // caseToDo kept.
        assertEquals(btnId, call.command.get("buttonId").getAsLong());
    }

    /** J34, through the search: the case opened from the results, as its processor, shows the same buttons. */
    @Test public void aCaseFoundBySearchShowsItsButtons() throws Exception {
        // The case id is not kept, because the search for the title word "Leave" has to find the
        // case.
        caseToDo();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.open(host, "zl://workflow/search?searchType=3"));
        SearchFlowCaseActivity search = Robolectric.buildActivity(SearchFlowCaseActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The text field inside the appcompat SearchView, reached by the library's own id.
        EditText keyword = search.findViewById(androidx.appcompat.R.id.search_src_text);
        keyword.setText("Leave");
        // The IME search action submits the keyword and starts the results screen.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchFlowCaseResultActivity results = Robolectric.buildActivity(SearchFlowCaseResultActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        RecyclerView list = results.findViewById(R.id.recycler_view);
        // Each poll advances the main looper 20 ms so delayed work runs. The adapter may be null
        // until results arrive, hence the null check before counting.
        Waits.until(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); return list.getAdapter() != null && list.getAdapter().getItemCount() > 0; });
        row(list, 0).performClick();
        FlowCaseDetailActivity activity = Robolectric.buildActivity(FlowCaseDetailActivity.class, shadowOf(results).getNextStartedActivity()).setup().get();
        ViewGroup buttonBar = activity.findViewById(R.id.button_container);
        Waits.until(() -> buttonBar.getChildCount() > 0);
        assertEquals("Approve", ((TextView) buttonBar.getChildAt(0)).getText().toString());
    }

    /**
     * J34, a door-access alarm case (module 286000) about one person: its button of this node type tapped and
     * confirmed on the screen it opens; the command the server got.
     */
    private JsonObject alarmCaseButtonConfirmed(String nodeType, Class<? extends Activity> screen, String path) throws Exception {
        // The node type is carried inside param as a JSON string, and the same word is also the
        // button's name.
        JsonObject button = json("buttonName", nodeType, "flowStepType", "NO_STEP", "param", "{\"nodeType\":\"" + nodeType + "\"}");
        JsonArray buttons = new JsonArray(); buttons.add(button);
        JsonArray users = new JsonArray(); users.add(json("flowUserType", "PROCESSOR", "buttons", buttons));
        // The person is carried as a JSON string in the entity keyed data; the tests expect these
        // fields copied into the command.
        JsonArray entities = new JsonArray(); entities.add(json("key", "data", "value", "{\"personId\":42,\"personName\":\"Li Lei\",\"phone\":\"13800000000\"}"));
        // The button list is placed both under the processor and on the case itself.
        JsonObject flowCase = json("title", "Stranger at gate 2", "userInfos", users, "buttons", buttons, "entities", entities);
        flowCase.addProperty("moduleId", 286000L); flowCase.addProperty("status", 3);
        long caseId = server.store().put("/flow/getFlowCaseDetailByIdV2", flowCase).get("id").getAsLong();

        // As in the approval test, the list is cleared so the router's start is the one read.
        Application app = RuntimeEnvironment.getApplication(); shadowOf(app).clearNextStartedActivities();
        assertTrue(Router.open(app, "zl://workflow/detail?flowCaseId=" + caseId + "&moduleId=286000"));
        FlowCaseDetailActivity activity = Robolectric.buildActivity(FlowCaseDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup buttonBar = activity.findViewById(R.id.button_container);
        Waits.until(() -> buttonBar.getChildCount() > 0);
        buttonBar.getChildAt(0).performClick();
        // The screen class passed in decides which confirm activity the button's Intent is built
        // into.
        Activity confirm = Robolectric.buildActivity(screen, shadowOf(activity).getNextStartedActivity()).setup().get();
        confirm.findViewById(R.id.btn_confirm).performClick();
        Waits.forCall(server, path);
        StubServer.Call call = server.lastCall(path); assertNotNull("the server got the command", call);
        // The command is returned so each caller can assert its own fields.
        return call.command;
    }

    @Test public void blacklistingFromAnAlarmCaseSendsItsPerson() throws Exception {
        JsonObject command = alarmCaseButtonConfirmed("ANJUBLACKLIST", AddBlacklistActivity.class, "/aclink/anjufang/person/addBlackList");
        assertTrue("the person is named", command.has("personId"));
        // The id is expected as a number, taken from the entity's JSON text.
        assertEquals(42L, command.get("personId").getAsLong());
        assertEquals("Li Lei", command.get("personName").getAsString());
        assertEquals("13800000000", command.get("phone").getAsString());
    }

    @Test public void whitelistingFromAnAlarmCaseSendsItsPerson() throws Exception {
        JsonObject command = alarmCaseButtonConfirmed("ANJUWHITELIST", AddWhitelistActivity.class, "/aclink/anjufang/person/addWhiteList");
        assertTrue("the person is named", command.has("personId"));
        assertEquals(42L, command.get("personId").getAsLong());
        assertEquals("Li Lei", command.get("personName").getAsString());
        assertEquals("13800000000", command.get("phone").getAsString());
    }
}
