/*
 * Starts QRKeysActivity directly with a JSON array holding one door under the data extra, as the
 * QR screens pass it, and checks that the list shows that door's name. No stub server is used, so
 * the plain RobolectricTestRunner with the test application is enough.
 */
package com.taltevo.android.vendor.module.aclink.main.qrcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.vendor.module.aclink.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** J64: a QR key's doors (its supportAuths, as the QR screens pass them) are listed by name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class QRKeysActivityTest {

    @Test
    public void theKeysDoorsAreListed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRKeysActivity.class)
                .putExtra("data", "[{\"id\":5,\"doorName\":\"North gate\",\"ownerName\":\"Tower A\",\"authType\":0}]");
        ActivityController<QRKeysActivity> controller = Robolectric.buildActivity(QRKeysActivity.class, intent);
        // The action-bar theme is set on the activity before setup, while the layout is not yet
        // inflated.
        controller.get().setTheme(com.taltevo.android.R.style.Theme_MaterialComponents_Light_DarkActionBar_Bridge);
        QRKeysActivity activity = controller.setup().get();
        // Idling the main looper lets any posted list update run before the RecyclerView is
        // measured and laid out.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        // Layout creates the child rows, so the first row's tv_name can be read.
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("North gate", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }
}
