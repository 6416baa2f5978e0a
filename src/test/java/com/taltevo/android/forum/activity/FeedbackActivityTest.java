/*
 * Tests the publishing of forum posts against the stub server from ServerTest, signed in before
 * each test. The feedback screen and the post editor are both started from the intents their
 * launchers produce. The tests tap through them and then read the last call the server got on
 * /forum/newTopic. The poll test stores a draft on the server first, opens it from the drafts list
 * and saves it again. It then checks that the options sent keep their pictures. Waits hands the
 * asynchronous sends time to finish before the assertions.
 */
package com.taltevo.android.forum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.editor.fragment.DefaultMultiLineInputFragment;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.modual.mine.fragment.DraftActivity;
import com.taltevo.android.router.Router;
import com.taltevo.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J21: publish a post (the feedback post of a forum): the server gets the topic; an empty one is refused. */
public class FeedbackActivityTest extends ServerTest {
    @Before public void setUp() throws Exception { SocialTestServer.signIn(server); }

    /**
     * Launches through actionActivity for forum 21 and builds the activity from the intent it
     * started, so the extras match what the app passes.
     */
    private FeedbackActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackActivity.actionActivity(host, 21L);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    }

    @Test public void aPostIsPublishedToTheForum() throws Exception {
        FeedbackActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_content)).setText("  the lift is broken  ");
        activity.findViewById(R.id.btn_submit).performClick();
        // Submitting finishes the screen only after the send, so this waits for that round trip.
        Waits.until(activity::isFinishing);

        StubServer.Call call = server.lastCall("/forum/newTopic");
        assertNotNull("the server got the topic", call);
        // Surrounding spaces are trimmed: "  the lift is broken  " arrives as "the lift is
        // broken".
        assertEquals("the lift is broken", call.command.get("content").getAsString());
        assertEquals(21L, call.command.get("forumId").getAsLong());
        // The stub store keeps the new topic, so listing topics gives exactly that one record.
        assertEquals(1, server.store().records("/forum/listTopics").size());
        assertTrue(activity.isFinishing());
    }

    @Test public void anEmptyPostIsRefused() throws Exception {
        FeedbackActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_content)).setText("   ");
        activity.findViewById(R.id.btn_submit).performClick();
        // The condition is never true, so this only gives queued work time to run before the check
        // that nothing was sent.
        Waits.until(() -> false);

        assertNull("nothing is sent", server.lastCall("/forum/newTopic"));
        // The refusal is shown as the empty-content string in a toast.
        assertEquals(activity.getString(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /** J21 (zl://post/new): the subject typed and the text typed on the text field's screen, confirmed with Done, reach the server as plain text. */
    @Test public void aNewPostReachesTheServerAsPlainText() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Router.open returns true for a route it handles; this one starts the post editor with
        // forum 21.
        assertTrue(Router.open(host, "zl://post/new?forumId=21"));
        PostEditorActivity editor = Robolectric.buildActivity(PostEditorActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.et_edit_text_content)).setText("Choir needs a tenor");
        // Tapping the root opens the text input screen for a result; its intent names the fragment
        // FragmentLaunch must host.
        editor.findViewById(R.id.root).performClick();
        Intent input = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(DefaultMultiLineInputFragment.class.getName(), input.getStringExtra("fragmentName"));
        FragmentLaunch textScreen = Robolectric.buildActivity(FragmentLaunch.class, input).setup().get();
        EditText text = textScreen.findViewById(R.id.et_content);
        assertTrue("the text can be typed", text.isEnabled());
        text.setText("Tuesdays at eight");
        // Done stores the typed text as the screen's result and finishes it.
        shadowOf(textScreen).clickMenuItem(R.id.menu_action_done);
        assertTrue(textScreen.isFinishing());
        // The editor and the input screen are built separately, so the result is handed back by
        // hand as the system would on return.
        shadowOf(editor).receiveResult(input, shadowOf(textScreen).getResultCode(), shadowOf(textScreen).getResultIntent());
        editor.findViewById(R.id.tv_send).performClick();
        Waits.forCall(server, "/forum/newTopic");

        StubServer.Call call = server.lastCall("/forum/newTopic");
        assertEquals("Choir needs a tenor", call.command.get("subject").getAsString());
        assertEquals("Tuesdays at eight", call.command.get("content").getAsString());
        assertEquals(21L, call.command.get("forumId").getAsLong());
    }

    /** J21, a poll draft opened from the drafts and saved again: its options keep their pictures. */
    @Test public void aPollDraftSavedAgainKeepsItsOptionsPictures() throws Exception {
        startCacheProvider();
        // A poll draft with two options, each with a subject and a coverUrl, stored as
        // embeddedJson text under the "items" key.
        JsonObject draft = json("forumId", 1, "forumEntryId", 1, "subject", "Lunch", "content", "Where shall we eat", "embeddedAppId", 14, "status", 1,
                "embeddedJson", "{\"poll\":{\"multiChoiceFlag\":0,\"anonymousFlag\":0},\"items\":["
                        + "{\"subject\":\"Noodles\",\"coverUrl\":\"http://img.example/noodles.png\"},"
                        + "{\"subject\":\"Rice\",\"coverUrl\":\"http://img.example/rice.png\"}]}");
        // The store assigns the id, which the drafts list below must name for the editor to load
        // this draft.
        long id = server.store().put("/forum/newTopic", draft).get("id").getAsLong();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DraftActivity.actionActivity(host, 1, "[{\"id\":" + id + ",\"forumId\":1,\"embeddedAppId\":14,\"subject\":\"Lunch\"}]", 1L, 0L);
        DraftActivity drafts = Robolectric.buildActivity(DraftActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        row(drafts.findViewById(R.id.recycler_draft_view), 0).findViewById(R.id.tv_draft_edit).performClick();
        // The editor starts only after the draft has been fetched, so this waits until a started
        // activity is queued.
        Waits.until(() -> shadowOf(drafts).peekNextStartedActivity() != null);
        PostEditorActivity editor = Robolectric.buildActivity(PostEditorActivity.class, shadowOf(drafts).getNextStartedActivity()).setup().get();

        editor.findViewById(R.id.tv_send).performClick();
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.layout_bottom_dialog_items)).getChildAt(1).performClick(); // save
        Waits.forCall(server, "/forum/newTopic");

        // The sent embeddedJson lists the options under "itemList", not under the stored "items",
        // so the pictures must have been carried over from one form to the other.
        JsonArray items = JsonParser.parseString(server.lastCall("/forum/newTopic").command.get("embeddedJson").getAsString())
                .getAsJsonObject().getAsJsonArray("itemList");
        assertEquals(2, items.size());
        assertEquals("Noodles", items.get(0).getAsJsonObject().get("subject").getAsString());
        assertNotNull("the first option keeps its picture", items.get(0).getAsJsonObject().get("coverUrl"));
        assertEquals("http://img.example/noodles.png", items.get(0).getAsJsonObject().get("coverUrl").getAsString());
        assertEquals("http://img.example/rice.png", items.get(1).getAsJsonObject().get("coverUrl").getAsString());
    }
}
