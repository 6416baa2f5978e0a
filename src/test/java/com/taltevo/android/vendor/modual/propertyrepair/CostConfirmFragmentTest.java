/*
 * Starts the cost-confirmation screen through its static launcher from the application context,
 * builds the FragmentLaunch host from the captured intent, and checks that the task id passed in
 * the arguments appears on screen. It then checks that the confirm button ends the screen with an
 * OK result.
 */
package com.taltevo.android.vendor.modual.propertyrepair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.base.FragmentLaunch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J59: the property-repair cost confirmation (route property-repair/costconfirm) shows the task and confirms it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class CostConfirmFragmentTest {

    @Test
    public void costOfTheTaskIsShownAndConfirmingClosesWithOk() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle args = new Bundle();
        args.putLong("taskId", 88L);
        // The launcher starts a FragmentLaunch rather than a screen of its own, so the intent is
        // captured from the application's started-activity queue and read back from there.
        CostConfirmFragment.actionActivity(app, args);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);

        assertEquals(FragmentLaunch.class.getName(), next.getComponent().getClassName());
        FragmentLaunch host = Robolectric.buildActivity(FragmentLaunch.class, next).setup().get();
        TextView task = host.findViewById(R.id.tv_task);
        // The long 88 from the arguments is expected as its plain decimal text "88", with no
        // formatting added.
        assertEquals("88", task.getText().toString());

        host.findViewById(R.id.btn_confirm).performClick();
        // Confirming must both set RESULT_OK and finish the host. A result code with no finish, or
        // a finish with no result, fails one of the two checks.
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        assertTrue(host.isFinishing());
    }
}
