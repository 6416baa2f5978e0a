/*
 * Checks a forum category's post list and the post detail it opens. A topic with contentCategory
 * 1010 and a comment sharing its ownerToken are stored. The category screen is opened for 1010,
 * and the test finds the list and its text by walking the view tree with SocialTestServer's
 * helpers. It then taps the first row past any headers. The detail screen must ask for the topic
 * by its stored id and for comments by its ownerToken.
 */
package com.taltevo.android.forum.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltevo.android.ServerTest;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.Waits;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.rest.forum.ListTopicsRestResponse;
import com.taltevo.rest.visibility.VisibleRegionType;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J20 (posts): the posts of a category are listed; a tap opens the post with its comments. */
public class PostShotsInCategoryFragmentTest extends ServerTest {
    @Before public void setUp() throws Exception {
        SocialTestServer.signIn(server);
        startCacheProvider();
    }

    @Test public void aPostOfTheCategoryIsListedAndOpened() throws Exception {
        // JsonParser reads this leniently, so unquoted keys and single-quoted strings parse.
        JsonObject post = JsonParser.parseString("{forumId:1,contentCategory:1010,subject:'Lost cat near gate 3',"
                + "content:'Grey, answers to Momo',creatorNickName:'Lily',ownerToken:'topic-token-1',createTime:1780000000000,"
                + "likeCount:0,likeFlag:0,viewCount:3,childCount:1,creatorUid:77,interactFlag:0}").getAsJsonObject();
        long id = server.store().put("/forum/newTopic", post).get("id").getAsLong();
        // The comment is linked to the topic only through the shared ownerToken, which the detail
        // screen must query by.
        server.store().put("/comment/addComment", JsonParser.parseString("{ownerToken:'topic-token-1',content:'Saw it by the pond',"
                + "creatorNickName:'Ben',createTime:1780000100000,creatorUid:78}").getAsJsonObject());
        // the category list answers with the page type the app reads (ListTopicsRestResponse)
        server.responseType("/forum/queryTopicsByCategory", ListTopicsRestResponse.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // 1010 matches the stored topic's contentCategory; the request is checked for it below.
        PostShotsInCategoryFragment.actionActivity(host, null, 1L, VisibleRegionType.COMMUNITY.getCode(), 0L, 1010L, 0L, "Neighbours", "");
        FragmentLaunch screen = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        // Text rows are found by walking the decor view, since the test holds no ids for them.
        Waits.until(() -> SocialTestServer.shows(screen.getWindow().getDecorView(), "Lost cat near gate 3"));
        assertEquals(1010L, server.lastCall("/forum/queryTopicsByCategory").command.get("contentCategory").getAsLong());
        assertTrue(SocialTestServer.shows(screen.getWindow().getDecorView(), "Lost cat near gate 3"));

        ListView list = SocialTestServer.findList(screen.getWindow().getDecorView());
        // Positions count header views first, so the first post sits at index
        // getHeaderViewsCount().
        int row = list.getHeaderViewsCount();
        // Passes the row's view, position and adapter id, as a real tap would.
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class, detail).setup().visible().get();
        Waits.until(() -> SocialTestServer.shows(activity.getWindow().getDecorView(), "Saw it by the pond"));

        // The topic is fetched by the id assigned at put.
        assertEquals(id, server.lastCall("/forum/getTopic").command.get("topicId").getAsLong());
        assertEquals("topic-token-1", server.lastCall("/comment/listComments").command.get("ownerToken").getAsString());
        assertTrue(SocialTestServer.shows(activity.getWindow().getDecorView(), "Saw it by the pond"));
    }
}
