/*
 * Seeds the stub server with one door-access card and checks that ICCardActivity asks for the
 * cards and shows this one. The activity is built through a controller so that a theme with an
 * action bar can be set before setup. The test then polls until the name view shows the seeded
 * user, and checks the masked card number.
 */
package com.taltevo.android.vendor.module.aclink.main.iccard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.vendor.module.aclink.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J67: the IC card screen shows the user's card that the server holds, its number masked to the last four digits. */
public class ICCardActivityTest extends ServerTest {
    @Test
    public void theServersCardIsShown() throws Exception {
        JsonObject card = new JsonObject();
        card.addProperty("userName", "Li Lei");
        // With cardNo 12345678, only 5678 should appear, formatted through the hidden-placeholder
        // string that the last assertion rebuilds.
        card.addProperty("cardNo", 12345678L);
        card.addProperty("syncStatus", 1);
        server.store().put("/aclink/listDoorAccessCards", card);

        // The screen titles its action bar (BaseFragmentActivity's BaseActionBar), so it runs in a theme that has one.
        ActivityController<ICCardActivity> controller = Robolectric.buildActivity(ICCardActivity.class);
        // setTheme is called on the activity before setup, while the layout is not yet inflated,
        // so the theme takes effect.
        controller.get().setTheme(com.taltevo.android.R.style.Theme_MaterialComponents_Light_DarkActionBar_Bridge);
        ICCardActivity activity = controller.setup().get();
        // The view can exist before the data arrives, so the poll checks both that it is present
        // and that its text is the seeded name.
        Waits.until(() -> activity.findViewById(R.id.tv_user_name) != null
                && "Li Lei".contentEquals(((TextView) activity.findViewById(R.id.tv_user_name)).getText()));
        TextView name = activity.findViewById(R.id.tv_user_name);
        assertNotNull("the cards were asked for", server.lastCall("/aclink/listDoorAccessCards"));
        assertEquals("Li Lei", name.getText().toString());
        TextView no = activity.findViewById(R.id.tv_card_no);
        assertEquals(activity.getString(R.string.aclink_password_hidden_placeholder, "5678"), no.getText().toString());
    }
}
