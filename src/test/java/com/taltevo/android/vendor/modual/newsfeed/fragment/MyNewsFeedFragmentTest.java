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
import com.taltevo.rest.news.ListNewsRestResponse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J57: my favourite news (route mine/news-feed) lists what the server holds for the user. */
public class MyNewsFeedFragmentTest extends ServerTest {
    private static final String PATH = "/user/listNewsFavorite";

    @Before
    public void setUp() throws Exception {
        server.responseType(PATH, ListNewsRestResponse.class);
        JsonObject news = new JsonObject();
        news.addProperty("newsToken", "n-1");
        news.addProperty("title", "Park opens a new canteen");
        server.store().put(PATH, news);
    }

    @Test
    public void favouriteNewsAreListed() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentLaunch.launch(caller, MyNewsFeedFragment.class);
        Intent next = shadowOf(caller).getNextStartedActivity();
        FragmentLaunch host = Robolectric.buildActivity(FragmentLaunch.class, next).setup().get();
        RecyclerView list = host.findViewById(R.id.rv_shots);
        Waits.until(() -> list.getAdapter().getItemCount() > 0);

        assertNotNull(server.lastCall(PATH));
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(1, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        assertTrue(SocialTestServer.shows(row.itemView, "Park opens a new canteen"));
    }
}
