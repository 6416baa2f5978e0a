/*
 * Writes a 4 KB file into the app's cache directory, then opens the settings page and from it the
 * storage page, both hosted by FragmentLaunch. It checks that the storage page reports a size
 * other than "0 B", and that clearing deletes the file and shows "0 B". It runs on
 * TestTaltevoApplication with no stub server.
 */
package com.taltevo.android.vendor.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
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

import java.io.File;
import java.io.FileOutputStream;

/** J6 (settings): the storage entry of the settings page opens the storage page, which shows the cache's size and clears it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class AppStorageFragmentTest {

    @Test
    public void storagePageShowsAndClearsTheCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File cached = new File(app.getCacheDir(), "picture.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        cached.setLastModified(System.currentTimeMillis() - 60000);

        // The Me tab's settings entry (AccountSettingAction) opens the settings page from its activity.
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        // actionActivity starts the settings page from the given activity; its Intent is taken
        // from that activity's shadow.
        SettingsFragment.actionActivity(me, "Settings");
        Activity settings = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(me).getNextStartedActivity()).setup().get();
        // Idling lets the hosted fragment attach its views before findViewById looks for them.
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.layout_storage).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        // The storage page is also a fragment inside another FragmentLaunch.
        assertEquals(FragmentLaunch.class.getName(), next.getComponent().getClassName());

        Activity storage = Robolectric.buildActivity(FragmentLaunch.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView size = (TextView) storage.findViewById(R.id.tv_cache_size);
        // "0 B" is the text for an empty cache, so any other text means the written file was
        // counted.
        assertNotEquals("0 B", size.getText().toString());

        storage.findViewById(R.id.layout_clear_cache).performClick();
        // Idling lets the clearing and the label's update run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());
        assertEquals("0 B", size.getText().toString());
    }
}
