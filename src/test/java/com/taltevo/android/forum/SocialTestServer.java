package com.taltevo.android.forum;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.rest.user.LogonRequest;
import com.taltevo.android.utils.EncryptUtils;
import com.taltevo.android.utils.LoginUtils;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.user.LogonCommand;
import com.taltevo.stub.server.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;
import com.taltevo.android.Waits;

/** The server stand-in with a user signed in through the app's logon request, for the P04 social tests. */
public final class SocialTestServer {
    private SocialTestServer() {
    }

    public static StubServer startSignedIn() throws Exception {
        StubServer server = new StubServer().start();
        server.store().putAccount("13800000000", "secret");
        LogonCommand cmd = new LogonCommand();
        cmd.setUserIdentifier("13800000000");
        cmd.setPassword(EncryptUtils.digestSHA256("secret"));
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setRegionCode(LoginUtils.getRegionCode(null));
        RestRequestManager.addRequest(new LogonRequest(RuntimeEnvironment.getApplication(), cmd).call(), server);
        Waits.until(LogonHelper::isLoggedIn);
        return server;
    }

}
