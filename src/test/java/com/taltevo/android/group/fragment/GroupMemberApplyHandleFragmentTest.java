package com.taltevo.android.group.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.router.Router;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * J26 (zl://group/invite-apply): the club admin approves a pending join request; the approval names the applicant, not the admin (the fault sent the admin's own uid).
 * zl://group/manager-apply: the club owner, opening a request to become admin from its message, agrees; the approval names the message's club (the fault sent group 0).
 */
public class GroupMemberApplyHandleFragmentTest extends ServerTest {
    @Before public void setUp() throws Exception { SocialTestServer.signIn(server); }

    @Test public void approvingAJoinRequestNamesTheApplicant() throws Exception {
        long club = server.store().put("/group/create", json("name", "Runners")).get("id").getAsLong();
        String meta = json("resourceId", club, "requestorUid", 77L, "requestorNickName", "Li Lei", "requestInfo", "I run too", "requestTime", 1700000000000L).toString();

        StubServer.Call call = agreeFromMessage(club, "zl://group/invite-apply", meta, "/group/approveJoinRequest");
        assertEquals(club, call.command.get("groupId").getAsLong());
        assertEquals("the applicant is approved", 77L, call.command.get("userId").getAsLong());
    }

    @Test public void agreeingFromTheMessageNamesItsClub() throws Exception {
        long club = server.store().put("/group/create", json("name", "Runners")).get("id").getAsLong();
        String meta = json("resourceId", club, "requestorUid", 77L, "requestorNickName", "Li Lei", "requestInfo", "I can help run it").toString();

        StubServer.Call call = agreeFromMessage(club, "zl://group/manager-apply", meta, "/group/approveAdminRole");
        assertEquals("the message's club", club, call.command.get("groupId").getAsLong());
        assertEquals(77L, call.command.get("userId").getAsLong());
    }

    /** Opens the route with the message, waits for the live status to show agree, taps it and returns the approval sent to path. */
    private StubServer.Call agreeFromMessage(long club, String route, String meta, String path) throws Exception {
        server.store().put("/pm/getRequestInfo", json("resourceId", club, "requestorUid", 77L, "status", GroupMemberStatus.WAITING_FOR_APPROVAL.getCode()));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.open(host, route + "?metaObject=" + Uri.encode(meta)));
        FragmentLaunch screen = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View agree = screen.findViewById(R.id.notice_apply_btn_agree);
        Waits.until(() -> agree.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, agree.getVisibility());
        agree.performClick();
        Waits.forCall(server, path);
        return server.lastCall(path);
    }
}
