/*
 * Robolectric test of the drafts list's paging. The screen opens with one draft passed in the
 * launch intent, and a small scroll reaches the end of the list, which sends a next-page request
 * to /forum/listTopics. That request gets a reply with no body, and the screen must stay open with
 * its adapter still counting 2 items.
 */
package com.taltevo.android.modual.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.rest.RestResponseBase;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The drafts screen: a next page is asked for at the end of the list. */
public class DraftActivityTest extends ServerTest {
    @Test public void draftsStayWhenTheNextPageComesBackEmpty() throws Exception {
        startCacheProvider();
        SocialTestServer.signIn(server);
        // the next page answered with no body
        server.responseType("/forum/listTopics", RestResponseBase.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DraftActivity.actionActivity(host, 2, "[{\"id\":5,\"forumId\":1,\"subject\":\"Lost cat\",\"content\":\"Lost cat near gate 3\"}]", 1L, 1L);
        DraftActivity screen = Robolectric.buildActivity(DraftActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        // The screen is made visible so the list is laid out; a scroll can only reach its end once
        // the list has child views.
        RecyclerView list = laidOut(screen.findViewById(R.id.recycler_draft_view));

        list.smoothScrollBy(0, 10); // the user stops at the end of the list
        // The main looper is idled for a second of clock time, so the scroll and the list's scroll
        // callbacks run before the request is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Waits.forCall(server, "/forum/listTopics");

        assertEquals(1L, server.lastCall("/forum/listTopics").command.get("pageAnchor").getAsLong());
        assertFalse(screen.isFinishing());
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
