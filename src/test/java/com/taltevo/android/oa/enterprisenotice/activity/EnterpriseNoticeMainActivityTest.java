/*
 * Robolectric tests of the enterprise notice list for organization 12, which is passed as an
 * intent extra. The screen asks /enterpriseNotice/listEnterpriseNoticeByUserId with that id and
 * lists the notices in the reply. The second test opens the screen twice with the cache provider
 * running, so the second opening already has the notice cached. It checks that the notice is
 * neither listed nor cached twice.
 */
package com.taltevo.android.oa.enterprisenotice.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;

import com.taltevo.android.cache.OAEnterpriseNoticeCache;
import com.taltevo.android.oa.enterprisenotice.utils.EnterpriseNoticeUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J47: the enterprise notices of an organization, as the server holds them, are listed with title and publisher. */
public class EnterpriseNoticeMainActivityTest extends ServerTest {
    @Test
    public void noticesOfTheOrganizationAreListed() throws Exception {
        JsonObject notice = new JsonObject();
        notice.addProperty("organizationId", 12L);
        notice.addProperty("title", "Office closed on Friday");
        notice.addProperty("summary", "Maintenance of the lifts");
        notice.addProperty("publisher", "Admin office");
        notice.addProperty("readFlag", 0);
        // The notice is stored for organization 12 with readFlag 0; only its title and publisher
        // are checked below.
        server.store().put("/enterpriseNotice/listEnterpriseNoticeByUserId", notice);

        EnterpriseNoticeMainActivity activity = Robolectric.buildActivity(EnterpriseNoticeMainActivity.class,
                new Intent().putExtra("organizationId", 12L)).setup().get();
        String path = "/enterpriseNotice/listEnterpriseNoticeByUserId";
        Waits.forCall(server, path);
        assertEquals(12L, server.lastCall(path).command.get("organizationId").getAsLong());

        RecyclerView list = activity.findViewById(R.id.rv_enterprise_notice_list);
        // The row at position 0 of the list holds the one stored notice.
        View row = row(list, 0);
        assertEquals("Office closed on Friday", ((TextView) row.findViewById(R.id.tv_enterprise_notice_title)).getText().toString());
        assertEquals("Admin office", ((TextView) row.findViewById(R.id.tv_enterprise_notice_publisher)).getText().toString());
    }

    @Test
    public void reopeningWithCachedNoticesListsEachNoticeOnce() throws Exception {
        startCacheProvider();
        server.store().put("/enterpriseNotice/listEnterpriseNoticeByUserId", json("organizationId", 12L, "title", "Office closed on Friday", "readFlag", 0));
        String path = "/enterpriseNotice/listEnterpriseNoticeByUserId";
        Intent intent = new Intent().putExtra("organizationId", 12L);
        // The first screen is kept as a controller, so it can be paused, stopped and destroyed
        // after its request; this leaves one call recorded and the notice cached.
        ActivityController<EnterpriseNoticeMainActivity> first = Robolectric.buildActivity(EnterpriseNoticeMainActivity.class, intent).setup();
        Waits.forCall(server, path);
        first.pause().stop().destroy();

        // the notice is cached now: the page shows it and asks for the first page again
        EnterpriseNoticeMainActivity activity = Robolectric.buildActivity(EnterpriseNoticeMainActivity.class, intent).setup().get();
        // One call from the first screen plus two from the second makes 3, so the wait ends once
        // both of the second screen's requests are in.
        Waits.until(() -> server.calls().stream().filter(c -> c.path.equals(path)).count() >= 3);
        Waits.forCall(server, path);
        assertEquals("the refresh and the page's own load both asked", 3, server.calls().stream().filter(c -> c.path.equals(path)).count());

        RecyclerView list = activity.findViewById(R.id.rv_enterprise_notice_list);
        // Despite the cached notice and two loads, the list and the cache under organization 12's
        // api key must each hold exactly 1 notice.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, OAEnterpriseNoticeCache.queryAll(activity, EnterpriseNoticeUtil.getEnterpriseNoticeApiKey(activity, 12L)).size());
    }
}
