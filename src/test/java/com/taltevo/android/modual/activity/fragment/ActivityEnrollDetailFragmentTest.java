/*
 * Robolectric tests of the event screens: the enrolment detail, an event opened by link, and a
 * check-in with no reachable server. The first two tests store a sign-up under
 * /activity/createRosterSignUp and expect the screens to read it back through
 * /activity/getRosterSignUpDetail with activityId 5. They wait on a shown text because that load
 * is asynchronous. The check-in test runs CheckInActivityService directly after putting a socket
 * that closes every connection in the server's place, then reads the last toast.
 */
package com.taltevo.android.modual.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Bundle;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.modual.activity.activity.ActivityApplyDetailActivity;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.modual.activity.services.CheckInActivityService;
import com.taltevo.android.router.Router;
import com.taltevo.stub.server.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J23 (events): the enrolment detail of an event shows the sign-up the server holds for this user. */
public class ActivityEnrollDetailFragmentTest extends ServerTest {
    /**
     * Signs in on the server before each test, ahead of any screen being built.
     */
    @Before public void setUp() throws Exception { SocialTestServer.signIn(server); }

    @Test public void theEnrolmentOfTheEventIsShown() throws Exception {
        JsonObject info = new JsonObject();
        info.addProperty("subject", "Spring hike");
        info.addProperty("activityTime", "Sat 09:00");
        info.addProperty("location", "North gate");
        JsonObject user = new JsonObject();
        user.addProperty("username", "Tom");
        JsonObject signUp = new JsonObject();
        signUp.addProperty("activityId", 5L);
        signUp.add("activityDto", info);
        signUp.add("userInfo", user);
        signUp.addProperty("status", 1);
        // The sign-up is stored under the create path; the detail screen is expected to read it
        // through getRosterSignUpDetail, checked below by its activityId.
        server.store().put("/activity/createRosterSignUp", signUp);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putLong("activityId", 5L);
        // actionActivity only starts an intent from the host; the fragment is shown inside a
        // FragmentLaunch built from that intent. The intent is asserted non-null first, so a
        // missing launch fails here and not while building the screen.
        ActivityEnrollDetailFragment.actionActivity(host, args);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        FragmentLaunch screen = Robolectric.buildActivity(FragmentLaunch.class, intent).setup().get();
        TextView userName = screen.findViewById(R.id.tv_user);
        // The user name marks the point where the reply has been shown; subject and location are
        // read after it without a further wait, so they are expected to be set in the same pass.
        Waits.until(() -> "Tom".contentEquals(userName.getText()));

        assertEquals(5L, server.lastCall("/activity/getRosterSignUpDetail").command.get("activityId").getAsLong());
        assertEquals("Spring hike", ((TextView) screen.findViewById(R.id.tv_subject)).getText().toString());
        assertEquals("North gate", ((TextView) screen.findViewById(R.id.tv_location)).getText().toString());
        assertEquals("Tom", userName.getText().toString());
    }

    /** J23 (zl://activity/d): an event opened by its ids offers sign-up; its sign-up details open and a cancel reaches the server. */
    @Test public void aRoutedEventOffersItsSignUp() throws Exception {
        JsonObject event = new JsonObject();
        event.addProperty("activityId", 5L);
        event.addProperty("subject", "Spring hike");
        // The event travels as a JSON string in the topic's embeddedJson field, and the id that
        // store().put gives the topic is put into the link.
        JsonObject post = JsonParser.parseString("{forumId:3,subject:'Spring hike',creatorNickName:'Lily',ownerToken:'topic-token-5',"
                + "createTime:1780000000000,likeCount:0,likeFlag:0,viewCount:3,childCount:0,creatorUid:77,interactFlag:0,embeddedAppId:3}").getAsJsonObject();
        post.addProperty("embeddedJson", event.toString());
        long topicId = server.store().put("/forum/newTopic", post).get("id").getAsLong();
        JsonObject signUp = new JsonObject();
        signUp.addProperty("activityId", 5L);
        signUp.add("activityDto", event);
        signUp.addProperty("status", 1);
        server.store().put("/activity/createRosterSignUp", signUp);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The link carries forum 3, event 5 and the stored topic's id, and Router.open must report
        // it handled.
        assertTrue(Router.open(host, "zl://activity/d?forumId=3&activityId=5&topicId=" + topicId));
        ActivityDetailActivity screen = Robolectric.buildActivity(ActivityDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View button = screen.findViewById(R.id.btn_sign_up);
        // The sign-up button becomes visible only once the event has loaded, so the click waits
        // for it.
        Waits.until(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        // The click starts the apply-detail screen; that screen, like the host, only records the
        // intent, so it is built here.
        ActivityApplyDetailActivity apply = Robolectric.buildActivity(ActivityApplyDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        TextView subject = apply.findViewById(R.id.tv_subject);
        Waits.until(() -> "Spring hike".contentEquals(subject.getText()));
        assertEquals(5L, server.lastCall("/activity/getRosterSignUpDetail").command.get("activityId").getAsLong());

        // Cancelling asks for confirmation in an AlertDialog; pressing its positive button is what
        // sends /activity/cancelSignup for event 5.
        apply.findViewById(R.id.smb_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.forCall(server, "/activity/cancelSignup");
        assertEquals(5L, server.lastCall("/activity/cancelSignup").command.get("activityId").getAsLong());
    }

    /** J23 (zl://activity/check-in, a scanned check-in code): a check-in that cannot reach the server tells the user it failed. */
    @Test public void aCheckInThatCannotReachTheServerSaysItFailed() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.open(host, "zl://activity/check-in?activityId=5"));
        // Opening the check-in link schedules a job under CheckInActivityService.JOB_ID instead of
        // calling the server at once; the pending job shows the route got that far.
        assertNotNull(RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class).getPendingJob(CheckInActivityService.JOB_ID));

        // The network is down: the server's port takes the connection and closes it unanswered (and no other run's stand-in takes the port).
        server.stop();
        try (ServerSocket down = new ServerSocket()) {
            // SO_REUSEADDR takes effect only when set before bind, so the port the server has just
            // released can be bound again at once.
            down.setReuseAddress(true);
            down.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), StubServer.DEFAULT_PORT));
            // The loop accepts and closes each connection unanswered; it ends when the try block
            // closes the socket and accept throws. As a daemon thread it cannot hold the JVM open.
            Thread closer = new Thread(() -> { try { while (true) down.accept().close(); } catch (Exception e) { /* closed */ } });
            closer.setDaemon(true);
            closer.start();
            // The service is created directly and given activityId 5, the id from the link; it
            // runs inside the try, while the socket still closes every request.
            Waits.forWork(Robolectric.buildService(CheckInActivityService.class).create().get(), new Intent().putExtra("activityId", 5L));
        }

        // The failure message must be the latest toast shown.
        assertEquals(host.getString(R.string.activity_checkin_failed), ShadowToast.getTextOfLatestToast());
    }
}
