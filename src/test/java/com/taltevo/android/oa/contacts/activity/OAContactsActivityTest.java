package com.taltevo.android.oa.contacts.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.Waits;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.router.Router;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J44: the enterprise contacts, opened by their route, list the organization tree's members under their letters, with those letters in the index bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class OAContactsActivityTest {
    private StubServer server;

    @Before public void setUp() throws Exception {
        Robolectric.setupContentProvider(CacheProvider.class, "com.taltevo.android.zuimeihuangqiao.phoenix.cacheprovider");
        server = SocialTestServer.startSignedIn();
    }

    @After public void tearDown() { server.stop(); }

    @Test public void membersOfTheTreeAreListedUnderTheirLetters() throws Exception {
        JsonObject member = new JsonObject();
        member.addProperty("contactName", "Wang Fang");
        member.addProperty("initial", "W");
        JsonArray members = new JsonArray();
        members.add(member);
        JsonObject tree = new JsonObject();
        tree.addProperty("id", 3L);
        tree.addProperty("name", "Acme");
        tree.addProperty("memberTotalCount", 1L);
        tree.add("memberList", members);
        JsonObject answer = new JsonObject();
        answer.add("organizationTree", tree);
        server.store().put("/newOrg/fetchOrganizationMemberTree", answer);

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        assertTrue(Router.open(app, "zl://enterprise/contact?organizationId=3"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        OAContactsActivity activity = Robolectric.buildActivity(OAContactsActivity.class, intent).setup().get();
        Waits.until(() -> activity.findViewById(R.id.ll_index_bar) != null
                && ((ViewGroup) activity.findViewById(R.id.ll_index_bar)).getChildCount() > 0);

        assertEquals(3L, server.lastCall("/newOrg/fetchOrganizationMemberTree").command.get("topOrganizationId").getAsLong());
        ViewGroup index = activity.findViewById(R.id.ll_index_bar);
        assertEquals("W", ((TextView) index.getChildAt(0)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertTrue("the member is listed", SocialTestServer.shows(list, "Wang Fang"));
    }
}
