/*
 * Helpers shared by the screen tests. signIn stores an account on a StubServer and sends the app's
 * own logon request to it, then blocks until LogonHelper reports a signed-in user. It must run
 * before any test that needs a session, and loadUserInfo needs that session. shows and findList
 * walk a view tree depth-first to find text or a list on a screen whose layout ids the test does
 * not use.
 */
package com.taltevo.android.forum;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.Waits;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.rest.user.GetUserInfoRequest;
import com.taltevo.android.rest.user.LogonRequest;
import com.taltevo.android.utils.EncryptUtils;
import com.taltevo.android.utils.LoginUtils;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.user.LogonCommand;
import com.taltevo.stub.server.StubServer;

import org.robolectric.RuntimeEnvironment;

/** The server stand-in with a user signed in through the app's logon request, and what tests look for on a screen. */
public final class SocialTestServer {
    /** The signed-in user's phone; the password is "secret". */
    public static final String PHONE = "13800000000";

    /**
     * Only static helpers; no instances.
     */
    private SocialTestServer() {
    }

    public static StubServer startSignedIn() throws Exception {
        return signIn(Waits.startServer());
    }

    /** Signs the user in as LogonActivity does: the logon request with the password's digest. */
    public static StubServer signIn(StubServer server) throws InterruptedException {
        // The account must exist on the server before the logon request reaches it.
        server.store().putAccount(PHONE, "secret");
        LogonCommand cmd = new LogonCommand();
        cmd.setUserIdentifier(PHONE);
        // The password goes out as its SHA-256 digest, so the stored plain "secret" and this
        // digest must agree on the server's side.
        cmd.setPassword(EncryptUtils.digestSHA256("secret"));
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setRegionCode(LoginUtils.getRegionCode(null));
        RestRequestManager.addRequest(new LogonRequest(RuntimeEnvironment.getApplication(), cmd).call(), server);
        // The logon completes asynchronously; the assertion after the wait turns a timed-out wait
        // into a clear failure.
        Waits.until(LogonHelper::isLoggedIn);
        assertTrue("signed in", LogonHelper.isLoggedIn());
        return server;
    }

    /** Loads the signed-in user's info into the cache, as the start-up does (DataInitialFragment.getUserInfo). */
    public static void loadUserInfo() throws InterruptedException {
        // Uses the signed-in session, so signIn must have run first.
        RestRequestManager.addRequest(new GetUserInfoRequest(RuntimeEnvironment.getApplication()).call(), SocialTestServer.class);
        // Waits for an id as well as the object, so a cache entry without an id does not count as
        // loaded.
        Waits.until(() -> UserInfoCache.getUserInfo() != null && UserInfoCache.getUserInfo().getId() != null);
        assertNotNull("the user\'s info is loaded", UserInfoCache.getUserInfo());
    }

    /** Whether a TextView under v shows this text. */
    public static boolean shows(View v, String text) {
        // contentEquals compares the characters, so styled text matches the same plain string.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        // Depth-first over children; the first match returns true, and a view that is neither a
        // TextView nor a group yields false.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The first ListView under v. */
    public static ListView findList(View v) {
        // Depth-first, so the first list in child order wins, even a nested one; null when the
        // tree holds no ListView.
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = findList(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }
}
