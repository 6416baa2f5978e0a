/*
 * Checks two news screens against the stub server. The first test stores one favourite item and
 * launches MyNewsFeedFragment through FragmentLaunch, which starts a host activity for the
 * fragment; it then binds the first row by hand to read the title. The second opens the park news
 * feed and news flash routes with different category ids and checks that each screen's list
 * request carries its own id.
 */
package com.taltevo.android.vendor.modual.newsfeed.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.modual.newsfeed.NewsListActivity;
import com.taltevo.android.vendor.modual.newsflash.NewsFlashListActivity;
import com.taltevo.rest.news.ListNewsRestResponse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J57: my favourite news (route mine/news-feed) lists what the server holds for the user. */
public class MyNewsFeedFragmentTest extends ServerTest {
    private static final String PATH = "/user/listNewsFavorite";

    @Before
    public void setUp() throws Exception {
        // Tells the server which response class to use for this path, so stored items come back in
        // the ListNewsRestResponse shape.
        server.responseType(PATH, ListNewsRestResponse.class);
        JsonObject news = new JsonObject();
        news.addProperty("newsToken", "n-1");
        news.addProperty("title", "Park opens a new canteen");
        server.store().put(PATH, news);
    }

    @Test
    public void favouriteNewsAreListed() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // launch only starts an intent. The FragmentLaunch activity built from that intent hosts
        // the fragment, so the list is looked up in the host.
        FragmentLaunch.launch(caller, MyNewsFeedFragment.class);
        Intent next = shadowOf(caller).getNextStartedActivity();
        FragmentLaunch host = Robolectric.buildActivity(FragmentLaunch.class, next).setup().get();
        RecyclerView list = host.findViewById(R.id.rv_shots);
        // The list fills asynchronously, so its count is polled before it is checked.
        Waits.until(() -> list.getAdapter().getItemCount() > 0);

        assertNotNull(server.lastCall(PATH));
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(1, adapter.getItemCount());
        // No layout pass runs, so a holder for row 0 is created with that row's view type and
        // bound by hand.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        assertTrue(SocialTestServer.shows(row.itemView, "Park opens a new canteen"));
    }

    /** J57: the park's news feed and news flash routes ask the server for the category they name. */
    @Test
    public void newsRoutesAskForTheirCategory() throws Exception {
        startCacheProvider();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The category id is a query parameter of the route, and the screen must send it on as
        // categoryId.
        assertTrue(Router.open(caller, "zl://park-service/news-feed?categoryId=3"));
        Robolectric.buildActivity(NewsListActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        Waits.forCall(server, "/ui/news/listNewsByScene");
        assertEquals(3, server.lastCall("/ui/news/listNewsByScene").command.get("categoryId").getAsLong());

        assertTrue(Router.open(caller, "zl://park-service/newsflash?categoryId=5"));
        Robolectric.buildActivity(NewsFlashListActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        // Both screens call the same endpoint, so an earlier call is already recorded. The test
        // therefore waits for the latest call to carry 5, not just for any call.
        Waits.until(() -> server.lastCall("/ui/news/listNewsByScene").command.get("categoryId").getAsLong() == 5);
        assertEquals(5, server.lastCall("/ui/news/listNewsByScene").command.get("categoryId").getAsLong());
    }
}
