package com.taltevo.android.vendor.modual.newsfeed.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taltevo.android.Waits;
import com.taltevo.android.R;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.rest.news.ListNewsRestResponse;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** J57: my favourite news (route mine/news-feed) lists what the server holds for the user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class MyNewsFeedFragmentTest {
    private static final String PATH = "/user/listNewsFavorite";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Waits.startServer();
        server.responseType(PATH, ListNewsRestResponse.class);
        JsonObject news = new JsonObject();
        news.addProperty("newsToken", "n-1");
        news.addProperty("title", "Park opens a new canteen");
        server.store().put(PATH, news);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void favouriteNewsAreListed() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentLaunch.launch(caller, MyNewsFeedFragment.class);
        Intent next = shadowOf(caller).getNextStartedActivity();
        FragmentLaunch host = Robolectric.buildActivity(FragmentLaunch.class, next).setup().get();
        RecyclerView list = host.findViewById(R.id.rv_shots);
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNotNull(server.lastCall(PATH));
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(1, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        List<String> texts = new ArrayList<>();
        collect(row.itemView, texts);
        assertTrue(texts.toString(), texts.contains("Park opens a new canteen"));
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
