/*
 * Follows the admin's handling of a join request. The request's ids travel in a bundle's
 * metaObject JSON to the handling screen. The screen asks /pm/getRequestInfo for the application's
 * status by those ids, and a tap on agree must send them to /org/approveForEnterpriseContact. The
 * test waits for the status call and the visible agree button before clicking, because the
 * button's visibility follows that answer.
 */
package com.taltevo.android.contacts.enterprisecontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.stub.server.StubServer;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J26 (enterprise/member-apply): the admin sees who asks to join (the status asked by the application's ids) and approves; the server gets the approval. */
public class EnterpriseMemberApplyHandleFragmentTest extends ServerTest {
    @Before public void setUp() throws Exception { SocialTestServer.signIn(server); }

    @Test public void adminApprovesAWaitingApplication() throws Exception {
        JsonObject request = new JsonObject();
        request.addProperty("resourceId", 5L);
        request.addProperty("requestorUid", 77L);
        request.addProperty("status", 4);
        // The stored status record is what /pm/getRequestInfo answers with.
        server.store().put("/pm/getRequestInfo", request);
        Bundle bundle = new Bundle();
        // metaObject is a JSON string, not nested extras; its resourceId and requestorUid are the
        // ids the screen asks the status by and later approves with.
        bundle.putString("metaObject", "{\"resourceId\":5,\"requestorUid\":77,\"requestorNickName\":\"Li Lei\",\"requestInfo\":\"I work here\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EnterpriseMemberApplyHandleFragment.actionActivity(host, bundle);
        Intent intent = shadowOf(host).getNextStartedActivity();
        FragmentLaunch activity = Robolectric.buildActivity(FragmentLaunch.class, intent).setup().get();
        // Both the status call and the button are awaited, since the button shows only after the
        // answer arrives.
        Waits.until(() -> server.lastCall("/pm/getRequestInfo") != null && activity.findViewById(R.id.notice_apply_btn_agree).getVisibility() == View.VISIBLE);

        StubServer.Call status = server.lastCall("/pm/getRequestInfo");
        assertEquals(5L, status.command.get("resourceId").getAsLong());
        assertEquals(77L, status.command.get("requestorUid").getAsLong());
        // The requester's name comes from metaObject, not from the server.
        assertEquals("Li Lei", ((TextView) activity.findViewById(R.id.apply_item_user_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notice_apply_btn_agree).getVisibility());
        activity.findViewById(R.id.notice_apply_btn_agree).performClick();
        Waits.until(() -> server.lastCall("/org/approveForEnterpriseContact") != null);

        StubServer.Call call = server.lastCall("/org/approveForEnterpriseContact");
        assertNotNull("the server got the approval", call);
        // The request's resourceId 5 is sent as enterpriseId and requestorUid 77 as userId.
        assertEquals(5L, call.command.get("enterpriseId").getAsLong());
        assertEquals(77L, call.command.get("userId").getAsLong());
    }
}
