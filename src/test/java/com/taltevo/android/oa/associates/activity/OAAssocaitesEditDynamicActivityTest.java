/*
 * Covers colleague moments: publishing one, listing the organization's moments through the route,
 * and a published moment joining the list. Moments seeded for the list are stored under the create
 * path, so a publish and a seeded moment end up in the same records. The screens guard their menus
 * and clicks against double taps by time, so the tests sleep past that guard before each tap.
 */
package com.taltevo.android.oa.associates.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.modual.form.ui.FormTextViewerActivity;
import com.taltevo.android.router.Router;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J48: colleague moments: the list of the organization's moments the server holds, and publishing one. */
public class OAAssocaitesEditDynamicActivityTest extends ServerTest {
    /**
     * The create endpoint is both what the publish screen calls and where the tests seed the
     * moments the list returns.
     */
    private static final String CREATE = "/enterprisemoment/createMoment";

    /** J48: a colleague moment written on the publish screen reaches the server for the whole organization. */
    @Test
    public void aMomentIsPublished() throws Exception {
        Intent start = new Intent().putExtra("organizationId", 6L).putExtra("appId", 2L);
        // The screen reads the organization and app ids from the intent extras, and the
        // organization id is sent with the moment.
        OAAssocaitesEditDynamicActivity activity = Robolectric.buildActivity(OAAssocaitesEditDynamicActivity.class, start).setup().get();
        // Tags load when the screen opens. Waiting for them means the screen has finished starting
        // before text is typed.
        Waits.forCall(server, "/enterprisemoment/listTags");

        ((EditText) activity.findViewById(R.id.edit_dynamic_content)).setText("Team lunch on Friday");
        // This is a real sleep, because the guard counts wall-clock time and the looper's clock
        // would not move it.
        Thread.sleep(1100); // past the menu's double-tap guard
        shadowOf(activity).clickMenuItem(R.id.menu_oa_asscociates_edit);
        Waits.forCall(server, CREATE);

        JsonObject sent = server.lastCall(CREATE).command;
        assertEquals("Team lunch on Friday", sent.get("content").getAsString());
        assertEquals(6L, sent.get("organizationId").getAsLong());
        assertEquals("text", sent.get("contentType").getAsString());
    }

    /** J48: zl://moments/index lists the organization's moments the server holds; a long one's text opens whole. */
    @Test
    public void theServersMomentsAreListed() throws Exception {
        StringBuilder text = new StringBuilder("Coffee at ten");
        // Eleven more lines make the text twelve lines long, which makes it a long moment for the
        // detail check.
        for (int i = 0; i < 11; i++) text.append("\nline ").append(i);
        server.store().put(CREATE, json("organizationId", 6, "content", text.toString(), "creatorName", "Bo", "creatorAvatarUrl", server.url() + "/content/1"));
        // This moment belongs to organization 9, so a list for organization 6 must leave it out
        // and hold 1 item.
        server.store().put(CREATE, json("organizationId", 9, "content", "Another company's moment"));

        OAAssociatesMainActivity main = openMoments();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView content = row(list, 0).findViewById(R.id.tv_content);
        assertEquals(text.toString(), content.getText().toString());

        Thread.sleep(1100); // past the click's double-tap guard
        // A tap on a long moment's text opens the full-text viewer with the text whole.
        content.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(FormTextViewerActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(text.toString(), detail.getStringExtra("text"));
    }

    /** J48: a moment published from the list joins it with its author's avatar, and a refresh lists it from the server. */
    @Test
    public void aPublishedMomentJoinsTheList() throws Exception {
        SocialTestServer.signIn(server);
        // The nickname is what the new row must show as its author.
        server.store().account(SocialTestServer.PHONE).addProperty("nickName", "Ann");
        OAAssociatesMainActivity main = openMoments();
        Thread.sleep(1100);
        shadowOf(main).clickMenuItem(R.id.menu_action_publish);
        Intent publish = shadowOf(main).getNextStartedActivity();
        OAAssocaitesEditDynamicActivity edit = Robolectric.buildActivity(OAAssocaitesEditDynamicActivity.class, publish).setup().get();
        Waits.forCall(server, "/enterprisemoment/listTags");
        ((EditText) edit.findViewById(R.id.edit_dynamic_content)).setText("Team lunch on Friday");
        Thread.sleep(1100);
        shadowOf(edit).clickMenuItem(R.id.menu_oa_asscociates_edit);
        Waits.forCall(server, CREATE);
        // Robolectric does not deliver results between activities, so the edit screen's result is
        // handed to the list screen here.
        shadowOf(main).receiveResult(publish, Activity.RESULT_OK, shadowOf(edit).getResultIntent());

        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertEquals("Team lunch on Friday", ((TextView) row(list, 0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("Ann", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        // The first record under the create path is the moment just published, and its avatar URL
        // must not be empty.
        assertFalse(server.store().records(CREATE).get(0).get("creatorAvatarUrl").getAsString().isEmpty());

        server.store().put(CREATE, json("organizationId", 6, "content", "Cake in the kitchen", "creatorAvatarUrl", server.url() + "/content/1"));
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) main.findViewById(R.id.smart_refresh_layout)).autoRefresh();
        // The refresh answers with the published moment plus the cake one, so the list reaches 2.
        Waits.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    private OAAssociatesMainActivity openMoments() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The route carries organization 6, and the check below shows it reaching the list
        // request.
        assertTrue(Router.open(host, "zl://moments/index?organizationId=6"));
        OAAssociatesMainActivity main = Robolectric.buildActivity(OAAssociatesMainActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Waits.forCall(server, "/enterprisemoment/listMoments");
        assertEquals(6L, server.lastCall("/enterprisemoment/listMoments").command.get("organizationId").getAsLong());
        return main;
    }
}
