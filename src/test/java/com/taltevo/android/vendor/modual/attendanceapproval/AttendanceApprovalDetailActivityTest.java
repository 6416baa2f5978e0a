package com.taltevo.android.vendor.modual.attendanceapproval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.rest.user.LogonRequest;
import com.taltevo.android.utils.EncryptUtils;
import com.taltevo.android.utils.LoginUtils;
import com.google.gson.JsonObject;
import com.taltevo.officeauto.rest.approval.ApprovalType;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.user.LogonCommand;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import com.taltevo.android.Waits;

/** J36: open an attendance request waiting for my approval, see its reason, approve it: the server gets the approval. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class AttendanceApprovalDetailActivityTest {
    private StubServer server;

    @Before public void setUp() throws Exception {
        server = Waits.startServer();
        server.store().putAccount("13800000000", "secret");
        LogonCommand cmd = new LogonCommand();
        cmd.setUserIdentifier("13800000000");
        cmd.setPassword(EncryptUtils.digestSHA256("secret"));
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setRegionCode(LoginUtils.getRegionCode(null));
        RestRequestManager.addRequest(new LogonRequest(RuntimeEnvironment.getApplication(), cmd).call(), this);
        Waits.until(() -> LogonHelper.isLoggedIn());
    }

    @After public void tearDown() { server.stop(); }

    @Test public void approvingALeaveRequestReachesTheServer() throws Exception {
        JsonObject request = new JsonObject();
        request.addProperty("requestToken", "leave-1");
        request.addProperty("title", "Family visit\n2026-12-14");
        request.addProperty("approveType", ApprovalType.ABSENCE.getCode());
        request.addProperty("approvalStatus", 0);
        request.addProperty("punchDate", 1765670400000L);
        server.store().put("/ui/approval/listApprovalLogAndFlowOfRequestByScene", request);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // query type 1: the approver's view, with reject and agree
        AttendanceApprovalDetailActivity.actionActivity(host, "leave-1", (byte) 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        AttendanceApprovalDetailActivity activity = Robolectric.buildActivity(AttendanceApprovalDetailActivity.class, intent).setup().get();
        TextView reason = activity.findViewById(R.id.tv_reason);
        Waits.until(() -> "Family visit".contentEquals(reason.getText()));
        assertEquals("Family visit", reason.getText().toString());
        assertEquals("2026-12-14", ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());

        activity.onThirdActionClick(null);
        Waits.until(() -> server.lastCall("/ui/approval/approveApprovalRequestByScene") != null);
        StubServer.Call call = server.lastCall("/ui/approval/approveApprovalRequestByScene");
        assertNotNull("the server got the approval", call);
        assertEquals("leave-1", call.command.get("requestToken").getAsString());
    }
}
