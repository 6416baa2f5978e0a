package com.taltevo.android.forum.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.Waits;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.rest.forum.ListTopicsRestResponse;
import com.taltevo.rest.visibility.VisibleRegionType;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J20 (posts): the posts of a category are listed; a tap opens the post with its comments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class PostShotsInCategoryFragmentTest {
    private StubServer server;

    @Before public void setUp() throws Exception {
        server = SocialTestServer.startSignedIn();
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.taltevo.android.zuimeihuangqiao.phoenix.cacheprovider").close();
    }

    @After public void tearDown() { server.stop(); }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test public void aPostOfTheCategoryIsListedAndOpened() throws Exception {
        JsonObject post = new JsonObject();
        post.addProperty("forumId", 1L);
        post.addProperty("contentCategory", 1010L);
        post.addProperty("subject", "Lost cat near gate 3");
        post.addProperty("content", "Grey, answers to Momo");
        post.addProperty("creatorNickName", "Lily");
        post.addProperty("ownerToken", "topic-token-1");
        post.addProperty("createTime", 1780000000000L);
        post.addProperty("likeCount", 0L);
        post.addProperty("likeFlag", 0);
        post.addProperty("viewCount", 3L);
        post.addProperty("childCount", 1L);
        post.addProperty("creatorUid", 77L);
        post.addProperty("interactFlag", 0);
        long id = server.store().put("/forum/newTopic", post).get("id").getAsLong();
        JsonObject comment = new JsonObject();
        comment.addProperty("ownerToken", "topic-token-1");
        comment.addProperty("content", "Saw it by the pond");
        comment.addProperty("creatorNickName", "Ben");
        comment.addProperty("createTime", 1780000100000L);
        comment.addProperty("creatorUid", 78L);
        server.store().put("/comment/addComment", comment);

        // the category list answers with the page type the app reads (ListTopicsRestResponse)
        server.responseType("/forum/queryTopicsByCategory", ListTopicsRestResponse.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PostShotsInCategoryFragment.actionActivity(host, null, 1L, VisibleRegionType.COMMUNITY.getCode(), 0L, 1010L, 0L, "Neighbours", "");
        FragmentLaunch screen = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        Waits.until(() -> shows(screen.getWindow().getDecorView(), "Lost cat near gate 3"));
        assertEquals(1010L, server.lastCall("/forum/queryTopicsByCategory").command.get("contentCategory").getAsLong());
        assertTrue(shows(screen.getWindow().getDecorView(), "Lost cat near gate 3"));

        ListView list = findList(screen.getWindow().getDecorView());
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class, detail).setup().visible().get();
        Waits.until(() -> shows(activity.getWindow().getDecorView(), "Saw it by the pond"));

        assertEquals(id, server.lastCall("/forum/getTopic").command.get("topicId").getAsLong());
        assertEquals("topic-token-1", server.lastCall("/comment/listComments").command.get("ownerToken").getAsString());
        assertTrue(shows(activity.getWindow().getDecorView(), "Saw it by the pond"));
    }

    static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = findList(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }
}
