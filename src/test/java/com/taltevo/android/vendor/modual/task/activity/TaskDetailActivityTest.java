/*
 * Stores a task, opens it through its route, marks it done and then adds a comment through the
 * comment screen, checking each server request. Sign-in and the cache provider are set up first
 * because the task screens run as a signed-in user reading through the provider. The done step
 * must settle before the comment step starts: the detail buttons ignore a second tap that comes
 * too soon.
 */
package com.taltevo.android.vendor.modual.task.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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

/** J35: a task opened by its route is marked done on the server and takes a comment. */
public class TaskDetailActivityTest extends ServerTest {
    @Before public void setUp() throws Exception {
        // The task screens read through the cache provider, so it is started before any screen is
        // built.
        startCacheProvider();
        SocialTestServer.signIn(server);
    }

    @Test public void aTaskIsMarkedDoneAndCommented() throws Exception {
        JsonObject task = new JsonObject();
        task.addProperty("title", "Fix the lamp");
        // The stored status 3 is a state in which the done button is shown, as checked below.
        task.addProperty("status", 3);
        long taskId = server.store().put("/generalTask/createGeneralTask", task).get("id").getAsLong();

        Application app = RuntimeEnvironment.getApplication();
        // Leftover intents are cleared so the next intent read is the one this route starts.
        shadowOf(app).clearNextStartedActivities();
        assertTrue(Router.open(app, "zl://workflow/task-detail?taskId=" + taskId));
        Intent intent = shadowOf(app).getNextStartedActivity();
        TaskDetailActivity activity = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        // The done button is checked only after the task has been requested, because its
        // visibility follows the loaded status.
        Waits.forCall(server, "/generalTask/getGeneralTaskById");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_done).getVisibility());

        activity.findViewById(R.id.btn_done).performClick();
        // Once the done request returns, the screen shows the set-to-do button. Waiting for it
        // means the request below has completed.
        Waits.until(() -> activity.findViewById(R.id.btn_set_todo).getVisibility() == View.VISIBLE);
        StubServer.Call done = server.lastCall("/generalTask/updateGeneralTaskStatus");
        assertNotNull("the new state reached the server", done);
        assertEquals(taskId, done.command.get("id").getAsLong());
        // Marking done sends status 1, replacing the stored 3.
        assertEquals(1, done.command.get("status").getAsInt());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_set_todo).getVisibility());

        Thread.sleep(600); // the buttons drop a second tap within 500 ms
        activity.findViewById(R.id.btn_comment).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The comment button opens TaskCommentEditActivity. The intent is read from the detail
        // activity because the detail screen, not the application, started it.
        assertEquals(TaskCommentEditActivity.class.getName(), next.getComponent().getClassName());
        TaskCommentEditActivity comment = Robolectric.buildActivity(TaskCommentEditActivity.class, next).setup().get();
        ((EditText) comment.findViewById(R.id.et_content)).setText("lamp replaced");
        shadowOf(comment).clickMenuItem(R.id.menu_action_done);
        // Finishing follows the comment request, so once the screen finishes the request is in the
        // server's log.
        Waits.until(comment::isFinishing);
        StubServer.Call sent = server.lastCall("/generalTask/addGeneralTaskComment");
        assertNotNull("the comment reached the server", sent);
        assertEquals(taskId, sent.command.get("taskId").getAsLong());
        assertEquals("lamp replaced", sent.command.get("content").getAsString());
        assertTrue(comment.isFinishing());
    }
}
