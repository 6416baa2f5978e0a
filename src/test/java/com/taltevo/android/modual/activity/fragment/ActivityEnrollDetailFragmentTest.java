package com.taltevo.android.modual.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.forum.SocialTestServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J23 (events): the enrolment detail of an event shows the sign-up the server holds for this user. */
public class ActivityEnrollDetailFragmentTest extends ServerTest {
    @Before public void setUp() throws Exception { SocialTestServer.signIn(server); }

    @Test public void theEnrolmentOfTheEventIsShown() throws Exception {
        JsonObject info = new JsonObject();
        info.addProperty("subject", "Spring hike");
        info.addProperty("activityTime", "Sat 09:00");
        info.addProperty("location", "North gate");
        JsonObject user = new JsonObject();
        user.addProperty("username", "Tom");
        JsonObject signUp = new JsonObject();
        signUp.addProperty("activityId", 5L);
        signUp.add("activityDto", info);
        signUp.add("userInfo", user);
        signUp.addProperty("status", 1);
        server.store().put("/activity/createRosterSignUp", signUp);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putLong("activityId", 5L);
        ActivityEnrollDetailFragment.actionActivity(host, args);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        FragmentLaunch screen = Robolectric.buildActivity(FragmentLaunch.class, intent).setup().get();
        TextView user0 = screen.findViewById(R.id.tv_user);
        Waits.until(() -> "Tom".contentEquals(user0.getText()));

        assertEquals(5L, server.lastCall("/activity/getRosterSignUpDetail").command.get("activityId").getAsLong());
        assertEquals("Spring hike", ((TextView) screen.findViewById(R.id.tv_subject)).getText().toString());
        assertEquals("North gate", ((TextView) screen.findViewById(R.id.tv_location)).getText().toString());
        assertEquals("Tom", user0.getText().toString());
    }
}
