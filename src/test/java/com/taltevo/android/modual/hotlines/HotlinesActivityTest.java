/*
 * Robolectric tests of the hotline page that depend on which subjects the server returns. The
 * helper subjects builds the /hotline/getHotlineSubject reply from layout types. When the service
 * hotline is among them, the page is expected to stay open and start nothing. When only the
 * dedicated service is listed, it must open HotlinesConversationActivity exactly once after the
 * address lookup. The second test sets the current community and a cached address, and it swaps
 * the shared Volley queue for a one-thread queue, restoring the shared queue afterwards.
 */
package com.taltevo.android.modual.hotlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.NoCache;
import com.google.gson.JsonArray;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.volley.framwork.toolbox.OkHttpStack;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.community.CommunityInfoDTO;
import com.taltevo.rest.user.AddressUserDTO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** J30 (hot-line): the service hotline page lists the community's hotlines and, with a dedicated service, opens its conversation. */
public class HotlinesActivityTest extends ServerTest {
    @Before public void setUp() throws Exception { SocialTestServer.signIn(server); }

    /**
     * Builds one subject per layout type, in the order given, each with serviceType 1; subjects(1,
     * 0) gives the dedicated service first, then the service hotline.
     */
    private static JsonArray subjects(int... layoutTypes) {
        JsonArray a = new JsonArray();
        for (int t : layoutTypes) a.add(json("layoutType", t, "serviceType", 1));
        return a;
    }

    @Test public void dedicatedServiceListedFirstStillShowsTheHotlines() throws Exception {
        // the dedicated service (layout 1) before the service hotline (layout 0)
        server.store().put("/hotline/getHotlineSubject", json("subjects", subjects(1, 0)));
        JsonArray hotlines = new JsonArray();
        hotlines.add(json("id", 3, "name", "Front desk", "contact", "01088880000"));
        server.store().put("/hotline/getHotlineList", json("hotlines", hotlines));

        // Both requests are awaited, so the page has handled the subjects and the hotline list
        // before its state is checked.
        HotlinesActivity activity = Robolectric.buildActivity(HotlinesActivity.class).setup().get();
        Waits.forCall(server, "/hotline/getHotlineSubject");
        Waits.forCall(server, "/hotline/getHotlineList");

        assertFalse("the page stays open for its hotlines", activity.isFinishing());
        // No activity may have been started: a dedicated service listed first must not send the
        // user to a conversation when hotlines are listed too.
        assertNull("no conversation is opened", shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_hotlines_service).getVisibility());
    }

    @Test public void onlyADedicatedServiceOpensItsConversationOnce() throws Exception {
        startCacheProvider();
        CommunityModel community = new CommunityModel();
        community.setId(21L);
        community.setName("Maple Yard");
        community.setType((byte) 0);
        // The current community has id 21, and the cached address below belongs to community 21 as
        // well.
        CommunityHelper.setCurrent(community);
        ContextHelper.setCurrentLaunchpadType(1);
        CommunityInfoDTO in = new CommunityInfoDTO();
        in.setId(21L);
        AddressUserDTO home = new AddressUserDTO();
        home.setId(5L);
        home.setName("Block C 0502");
        home.setCommunityInfoDtos(Collections.singletonList(in));
        AddressCache.deleteOldThenInsertNew(RuntimeEnvironment.getApplication(), Collections.singletonList(home));
        // Only the dedicated service is listed, with one active room address returned for it.
        server.store().put("/hotline/getHotlineSubject", json("subjects", subjects(1)));
        JsonArray rooms = new JsonArray();
        rooms.add(json("id", 8, "address", "0502"));
        server.store().put("/hotline/listActiveUserAddress", json("name", "Block C", "addressDTOS", rooms));

        // one request at a time, so the subjects are answered before the addresses
        RequestQueue shared = RestRequestManager.mRequestQueue;
        // A queue with one network thread and no cache runs requests one after another, so the
        // subjects reply is handled before the address request is answered. The queue must be
        // started, or nothing is sent.
        RestRequestManager.mRequestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new OkHttpStack()), 1);
        RestRequestManager.mRequestQueue.start();
        try {
            HotlinesActivity activity = Robolectric.buildActivity(HotlinesActivity.class).setup().get();
            Waits.forCall(server, "/hotline/getHotlineSubject");
            Waits.forCall(server, "/hotline/listActiveUserAddress");

            // The first started activity must be the hotline conversation, and a second
            // getNextStartedActivity must find nothing, so it was started once.
            Intent first = shadowOf(activity).getNextStartedActivity();
            assertEquals(HotlinesConversationActivity.class.getName(), first.getComponent().getClassName());
            assertNull("the conversation is opened once", shadowOf(activity).getNextStartedActivity());
        } finally {
            // The one-thread queue is stopped and the shared one put back even when an assertion
            // fails, so later tests use the app's own queue.
            RestRequestManager.mRequestQueue.stop();
            RestRequestManager.mRequestQueue = shared;
        }
    }
}
