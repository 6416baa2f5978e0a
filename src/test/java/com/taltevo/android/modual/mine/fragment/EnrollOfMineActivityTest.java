package com.taltevo.android.modual.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.taltevo.android.Waits;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.router.Router;
import com.taltevo.rest.activity.ListActivitiesRestResponse;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J24 (mine): zl://user-apply/index lists the events the user signed up for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class EnrollOfMineActivityTest {
    private StubServer server;

    @Before public void setUp() throws Exception {
        server = SocialTestServer.startSignedIn();
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.taltevo.android.zuimeihuangqiao.phoenix.cacheprovider").close();
    }

    @After public void tearDown() { server.stop(); }

    @Test public void myEnrolmentsAreListed() throws Exception {
        JsonObject event = new JsonObject();
        event.addProperty("activityId", 5L);
        event.addProperty("postId", 50L);
        event.addProperty("subject", "Spring hike");
        event.addProperty("location", "North gate");
        server.store().put("/user/createSignupActivity", event);
        // the page type the app reads for this list (ListSignupActivitiesRequest)
        server.responseType("/user/listSignupActivities", ListActivitiesRestResponse.class);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.open(host, "zl://user-apply/index"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        EnrollOfMineActivity screen = Robolectric.buildActivity(EnrollOfMineActivity.class, intent).setup().visible().get();
        Waits.until(() -> SocialTestServer.shows(screen.getWindow().getDecorView(), "Spring hike"));

        assertNotNull(server.lastCall("/user/listSignupActivities"));
        assertTrue(SocialTestServer.shows(screen.getWindow().getDecorView(), "Spring hike"));
        assertEquals(EnrollOfMineActivity.class.getName(), intent.getComponent().getClassName());
    }
}
