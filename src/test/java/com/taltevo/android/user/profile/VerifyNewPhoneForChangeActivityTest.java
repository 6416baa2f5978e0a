/*
 * Checks the second step of changing the phone. With an account signed in and its info loaded, the
 * new number goes out with a code request. The code is then committed, and the screen must finish.
 * The cached user's phone list must then hold the new number first.
 */
package com.taltevo.android.user.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J5 (change phone): after the old phone's code, the new phone with its code is sent and kept as the user's phone. */
public class VerifyNewPhoneForChangeActivityTest extends ServerTest {
    @Before
    public void setUp() throws Exception {
        server.store().putAccount(SocialTestServer.PHONE, "secret").addProperty("nickName", "Bo");
        // The account must exist in the store before signIn, and the user info is loaded so the
        // cache holds a user whose phone can change.
        SocialTestServer.signIn(server);
        SocialTestServer.loadUserInfo();
    }

    @Test
    public void newPhoneWithItsCodeBecomesTheUsersPhone() throws Exception {
        VerifyNewPhoneForChangeActivity activity = Robolectric.buildActivity(VerifyNewPhoneForChangeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_new_phone)).setText("13900000009");
        activity.findViewById(R.id.btn_new_phone_vcode).performClick();
        // The click only starts the request, so the test waits until the server has recorded it
        // before reading its parameters.
        Waits.until(() -> server.lastCall("/user/sendVerificationCodeByNewIdentifier") != null);
        assertEquals("13900000009", server.lastCall("/user/sendVerificationCodeByNewIdentifier").params.get("identifierToken"));

        ((EditText) activity.findViewById(R.id.et_new_phone_vcode)).setText("123456");
        activity.findViewById(R.id.btn_new_phone_commit).performClick();
        Waits.until(activity::isFinishing);

        // The commit's call carries the code; the new number was already sent with the code
        // request above.
        StubServer.Call call = server.lastCall("/user/resetUserIdentifier");
        assertNotNull(call);
        assertEquals("123456", call.params.get("verificationCode"));
        assertTrue(activity.isFinishing());
        // The cache, not just the server, now holds the new number as the first phone.
        assertEquals("13900000009", UserInfoCache.getUserInfo().getPhones().get(0));
    }
}
