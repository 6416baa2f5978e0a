/*
 * Creates a reminder through the create panel, reads it back in the date-filtered "my reminders"
 * list, and finds it again with a keyword search, all against the stub server. The create request
 * is checked first. The stored record is then edited so the list queries can return it, and only
 * after that are the main list and the search screen opened. Because every screen reads the same
 * server store, the later steps depend on that edit coming first.
 */
package com.taltevo.android.vendor.modual.remind.activity;

import static com.taltevo.android.forum.SocialTestServer.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.oa.remind.activity.OARemindSearchActivity;
import com.taltevo.android.router.Router;
import com.taltevo.rest.remind.constants.RemindStatus;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

/** J43: a reminder made in the create panel (route remind/detail) shows in my list for its date (route remind/main); the OA remind search finds it. */
public class RemindMainActivityTest extends ServerTest {
    @Before public void setUp() throws Exception {
        // The reminder screens read through this content provider, so it has to be registered
        // under its authority before any of them is built.
        Robolectric.setupContentProvider(CacheProvider.class, "com.taltevo.android.zuimeihuangqiao.phoenix.cacheprovider");
        SocialTestServer.signIn(server);
    }

    @Test public void aCreatedReminderIsListedByDateAndFound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Router.open returns true only when the route resolves. The created activity is taken
        // from the application's started-activity queue on the next line.
        assertTrue(Router.open(app, "zl://remind/detail?organizationId=9"));
        Robolectric.buildActivity(RemindDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // The create panel is a dialog opened by the detail screen after setup, so the test waits
        // for it and then works inside the dialog's own view tree.
        Waits.until(() -> ShadowDialog.getLatestDialog() != null);
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) panel.findViewById(R.id.edit_title)).setText("Dentist");
        ((View) panel.findViewById(R.id.btn_done).getParent()).performClick();
        Waits.forCall(server, "/remind/createRemind");
        // The organizationId=9 from the route comes back as the reminder's ownerId.
        assertEquals(9, server.lastCall("/remind/createRemind").command.get("ownerId").getAsLong());
        assertEquals("Dentist", server.lastCall("/remind/createRemind").command.get("planDescription").getAsString());
        JsonObject made = server.store().records("/remind/createRemind").get(0); // the server keeps a new one undone, as its maker's
        // The stored record is changed in place, so the list requests made afterwards see an
        // undone reminder owned by the account read from the store.
        made.addProperty("status", RemindStatus.UNDO.getCode());
        made.add("ownerUserId", server.store().account("13800000000").get("id"));

        assertTrue(Router.open(app, "zl://remind/main?organizationId=9"));
        RemindMainActivity main = Robolectric.buildActivity(RemindMainActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        Waits.forCall(server, "/remind/getSelfRemindsByDate");
        // The main list asks for today's reminders. Its dateTime is today's date from the test
        // machine in yyyy-MM-dd form, for example 2-digit month and day with dashes.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), server.lastCall("/remind/getSelfRemindsByDate").command.get("dateTime").getAsString());
        Waits.until(() -> shows(main.getWindow().getDecorView(), "Dentist")); // the list asks again once the filter settings came
        assertTrue(shows(main.getWindow().getDecorView(), "Dentist"));

        // The search screen is built straight from an intent carrying organizationId as a long,
        // without going through a route.
        OARemindSearchActivity search = Robolectric.buildActivity(OARemindSearchActivity.class, new Intent().putExtra("organizationId", 9L)).setup().get();
        EditText keyword = search.findViewById(R.id.search_src_text);
        keyword.setText("Dent");
        // The search runs on the IME search action, not on each text change. So only the partial
        // keyword "Dent" is sent, and the reminder must still match it.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Waits.until(() -> shows(search.getWindow().getDecorView(), "Dentist"));
        assertEquals("Dent", server.lastCall("/remind/listSelfReminds").command.get("keyWord").getAsString());
        assertTrue(shows(search.getWindow().getDecorView(), "Dentist"));
    }
}
