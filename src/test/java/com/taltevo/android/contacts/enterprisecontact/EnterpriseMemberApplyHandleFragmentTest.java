package com.taltevo.android.contacts.enterprisecontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.rest.user.LogonRequest;
import com.taltevo.android.utils.EncryptUtils;
import com.taltevo.android.utils.LoginUtils;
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

/** J26 (enterprise/member-apply): the admin sees who asks to join and approves; the server gets the approval. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class EnterpriseMemberApplyHandleFragmentTest {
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

    @Test public void adminApprovesAWaitingApplication() throws Exception {
        JsonObject request = new JsonObject();
        request.addProperty("status", 4);
        server.store().put("/pm/getRequestInfo", request);
        Bundle bundle = new Bundle();
        bundle.putString("metaObject", "{\"resourceId\":5,\"requestorUid\":77,\"requestorNickName\":\"Li Lei\",\"requestInfo\":\"I work here\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EnterpriseMemberApplyHandleFragment.actionActivity(host, bundle);
        Intent intent = shadowOf(host).getNextStartedActivity();
        FragmentLaunch activity = Robolectric.buildActivity(FragmentLaunch.class, intent).setup().get();
        Waits.until(() -> server.lastCall("/pm/getRequestInfo") != null && activity.findViewById(R.id.notice_apply_btn_agree).getVisibility() == View.VISIBLE);

        assertEquals("Li Lei", ((TextView) activity.findViewById(R.id.apply_item_user_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notice_apply_btn_agree).getVisibility());
        activity.findViewById(R.id.notice_apply_btn_agree).performClick();
        Waits.until(() -> server.lastCall("/org/approveForEnterpriseContact") != null);

        StubServer.Call call = server.lastCall("/org/approveForEnterpriseContact");
        assertNotNull("the server got the approval", call);
        assertEquals(5L, call.command.get("enterpriseId").getAsLong());
        assertEquals(77L, call.command.get("userId").getAsLong());
    }
}
