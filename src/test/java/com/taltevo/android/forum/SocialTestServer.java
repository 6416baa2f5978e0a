package com.taltevo.android.forum;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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
        StubServer server = Waits.startServer();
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


    /** Whether a TextView under v shows this text. */
    public static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The first ListView under v. */
    public static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = findList(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }
}
