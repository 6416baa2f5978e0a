package com.taltevo.android.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.user.account.LogonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The route table joins zl://login/index to the log-on screen (the way the app opens it). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class RouterLogonRouteTest {

    @Test
    public void loginIndexOpensLogonActivity() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        assertTrue(Router.open(app, "zl://login/index"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LogonActivity.class.getName(), next.getComponent().getClassName());
    }
}
