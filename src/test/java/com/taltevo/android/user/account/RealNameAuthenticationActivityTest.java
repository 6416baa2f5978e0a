/*
 * Drives the real-name authentication screen end to end against the stub server that ServerTest
 * holds. Setup seeds an account, signs it in and loads its user info, in that order. The test then
 * fills the name and ID fields, submits and picks the first item of the dialog that follows. It
 * checks both the request the server recorded and the identifier that ends up in UserInfoCache.
 */
package com.taltevo.android.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.rest.StringRestResponse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J4: real-name authentication sends the name and ID number to the server and keeps them in the user's info. */
public class RealNameAuthenticationActivityTest extends ServerTest {
    @Before
    public void setUp() throws Exception {
        // The stored account's phone is SocialTestServer.PHONE, which signIn below is given the
        // server to use.
        server.store().putAccount(SocialTestServer.PHONE, "secret").addProperty("nickName", "Bo");
        // GetCreateIdentifierRequest names no response class: it reads the answer as a StringRestResponse.
        server.responseType("/user/createIdentifier", StringRestResponse.class);
        SocialTestServer.signIn(server);
        SocialTestServer.loadUserInfo();
    }

    @Test
    public void submittedIdentityReachesTheServerAndTheCache() throws Exception {
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is opened through its own static request helper, as a caller would open it,
        // so the extras it puts travel as they do in the app.
        RealNameAuthenticationActivity.request(profile, false, 7, RealNameAuthenticationActivity.KEY_TYPE_PAGE_CODE_PROFILE);
        // The Intent that request started is taken from the plain host activity and used to build
        // the real screen.
        Intent intent = shadowOf(profile).getNextStartedActivity();
        RealNameAuthenticationActivity activity = Robolectric.buildActivity(RealNameAuthenticationActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_realname)).setText("Li Bo");
        ((EditText) activity.findViewById(R.id.et_id_number)).setText("110101199001011234");
        activity.findViewById(R.id.btn_submit).performClick();
        // Submitting opens a dialog; its list of items is found by id inside the latest dialog,
        // not in the activity's own views.
        ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layout_bottom_dialog_items);
        // The first item of that list is clicked to go on with the submission.
        items.getChildAt(0).performClick();
        Waits.until(activity::isFinishing);
        // This makes the finish an explicit check after the wait.
        assertTrue(activity.isFinishing());

        assertNotNull(server.lastCall("/user/createIdentifier"));
        // The ID number travels as identifierToken.
        assertEquals("110101199001011234", server.lastCall("/user/createIdentifier").params.get("identifierToken"));
        // The real name travels as extraInfo.
        assertEquals("Li Bo", server.lastCall("/user/createIdentifier").params.get("extraInfo"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The cached user info's first identifier carries the submitted name, so the cache was
        // updated as well as the server.
        assertEquals("Li Bo", UserInfoCache.getUserInfo().getIdentifiers().get(0).getExtraInfo());
    }
}
