/*
 * Walks sign-up as the log-on screen reaches it. Once the sign-up settings call has been answered,
 * the screen that log-on started is built from its Intent. Entering the phone and tapping the code
 * button sends the sign-up request. The code, a password that meets the seeded rule and the ticked
 * terms box then verify and log on. The checks cover what the stub server recorded for each call,
 * the logged-in state and the next screen.
 */
package com.taltevo.android.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.utils.EncryptUtils;
import com.taltevo.android.vendor.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J3: sign up (from log-on's entry) with an SMS code: the code request signs the phone up, the code and password verify and log on. */
public class SignUpActivityTest extends ServerTest {
    @Test
    public void signUpWithSmsCodeLogsOnAndOpensTheMainScreen() throws Exception {
        // log-on's sign-up entry opens sign-up once the namespace's sign-up settings (password rule) are read
        server.store().put("/user/getUserRegisterSetting", json("passwordRegex", "^.{6,20}$"));
        LogonActivity logon = Robolectric.buildActivity(LogonActivity.class).setup().get();
        logon.findViewById(R.id.tv_regist).performClick();
        // The started Intent is read only after this call, because log-on opens sign-up once the
        // settings have been read.
        Waits.forCall(server, "/user/getUserRegisterSetting");
        Intent intent = shadowOf(logon).getNextStartedActivity();
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900000001");
        activity.findViewById(R.id.btn_vcode_triggle).performClick();
        Waits.forCall(server, "/user/signupByAppKey");
        // Asking for a code is what signs the phone up; the phone travels as userIdentifier.
        assertEquals("13900000001", server.lastCall("/user/signupByAppKey").params.get("userIdentifier"));

        ((EditText) activity.findViewById(R.id.et_vcode)).setText("123456");
        ((EditText) activity.findViewById(R.id.et_password)).setText("secret12");
        ((CheckBox) activity.findViewById(R.id.tv_protocol)).setChecked(true);
        Thread.sleep(600); // the screen's click listener drops a second tap within 500 ms
        activity.findViewById(R.id.btn_sign_up).performClick();
        Waits.forCall(server, "/user/verifyAndLogon");

        assertEquals("123456", server.lastCall("/user/verifyAndLogon").params.get("verificationCode"));
        // The password is sent as its SHA-256 digest from EncryptUtils, not as plain text.
        assertEquals(EncryptUtils.digestSHA256("secret12"), server.lastCall("/user/verifyAndLogon").params.get("initialPassword"));
        assertTrue(LogonHelper.isLoggedIn());
        // After logging on, sign-up starts the next screen itself, which is expected to be
        // MainActivity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
