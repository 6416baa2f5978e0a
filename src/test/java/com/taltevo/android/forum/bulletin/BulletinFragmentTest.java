package com.taltevo.android.forum.bulletin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.Waits;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J22 (bulletins): zl://bulletin/index lists the community's bulletins; a tap opens one in detail. */
public class BulletinFragmentTest extends ServerTest {
    @Before public void setUp() throws Exception {
        SocialTestServer.signIn(server);
        startCacheProvider(); // the detail screen watches the bulletin cache
    }

    @Test public void theBulletinsAreListedAndOneIsOpened() throws Exception {
        JsonObject bulletin = new JsonObject();
        bulletin.addProperty("communityId", 7L);
        bulletin.addProperty("subject", "Water cut on Tuesday");
        bulletin.addProperty("content", "From 9 to 12");
        bulletin.addProperty("creatorNickName", "Office");
        bulletin.addProperty("createTime", 1780000000000L);
        // The id put assigns is what the detail request must carry as announcementId.
        long id = server.store().put("/announcement/createAnnouncement", bulletin).get("id").getAsLong();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.open(host, "zl://bulletin/index?communityId=7"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        // visible() attaches the window, so the RecyclerView lays out child views that can be read
        // and clicked.
        FragmentLaunch screen = Robolectric.buildActivity(FragmentLaunch.class, intent).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The adapter count shows the data arrived; the child count shows the row was laid out.
        Waits.until(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);

        // The community id comes from the route's query parameter.
        assertEquals(7L, server.lastCall("/announcement/listAnnouncements").command.get("communityId").getAsLong());
        TextView subject = list.getChildAt(0).findViewById(R.id.tv_bulletin_subject);
        assertEquals("Water cut on Tuesday", subject.getText().toString());

        list.getChildAt(0).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertNotNull(detail);
        BulletinDetailActivity activity = Robolectric.buildActivity(BulletinDetailActivity.class, detail).setup().visible().get();
        // The call and the title are both awaited, since the title fills only after the answer
        // arrives.
        Waits.until(() -> server.lastCall("/announcement/getAnnouncement") != null
                && "Water cut on Tuesday".contentEquals(((TextView) activity.findViewById(R.id.tv_title)).getText()));

        assertEquals(id, server.lastCall("/announcement/getAnnouncement").command.get("announcementId").getAsLong());
        assertEquals("Water cut on Tuesday", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Office", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
    }
}
