package com.taltevo.android.vendor.module.aclink.main.iccard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltevo.android.Waits;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** J67: the IC card screen shows the user's card that the server holds, its number masked to the last four digits. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class ICCardActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Waits.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theServersCardIsShown() throws Exception {
        JsonObject card = new JsonObject();
        card.addProperty("userName", "Li Lei");
        card.addProperty("cardNo", 12345678L);
        card.addProperty("syncStatus", 1);
        server.store().put("/aclink/listDoorAccessCards", card);

        // The screen titles its action bar (BaseFragmentActivity's BaseActionBar), so it runs in a theme that has one.
        ActivityController<ICCardActivity> controller = Robolectric.buildActivity(ICCardActivity.class);
        controller.get().setTheme(com.taltevo.android.R.style.Theme_MaterialComponents_Light_DarkActionBar_Bridge);
        ICCardActivity activity = controller.setup().get();
        TextView name = null;
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            name = activity.findViewById(R.id.tv_user_name);
            if (name != null && "Li Lei".contentEquals(name.getText())) break;
            Thread.sleep(10);
        }
        assertNotNull("the cards were asked for", server.lastCall("/aclink/listDoorAccessCards"));
        assertEquals("Li Lei", name.getText().toString());
        TextView no = activity.findViewById(R.id.tv_card_no);
        assertEquals(activity.getString(R.string.aclink_password_hidden_placeholder, "5678"), no.getText().toString());
    }
}
