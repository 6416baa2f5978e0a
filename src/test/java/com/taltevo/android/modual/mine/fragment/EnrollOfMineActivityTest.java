/*
 * Robolectric tests of the "mine" screens opened by link. Each test stores a reply, opens the
 * route with Router.open, builds the screen from the recorded intent and waits for the
 * asynchronous list. The enrolment tests read the RecyclerView's rows; for the favourite, they
 * read the shadow of the row's icon drawable. The posts tests check the request the server got,
 * and that the screen stays open when the drafts' list reply has no body. setUp signs in and
 * starts the cache provider before any screen is built.
 */
package com.taltevo.android.modual.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.main.adapter.ActivityAdapter;
import com.taltevo.rest.business.FavoriteFlagType;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.ui.forum.ForumGetTopicQueryFiltersRestResponse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J24 (mine): zl://user-apply/index lists my enrolments and zl://user-publish/index my posts, as the server holds them. */
public class EnrollOfMineActivityTest extends ServerTest {
    @Before public void setUp() throws Exception {
        SocialTestServer.signIn(server);
        // the lists are read through the app's cache provider, made on first use
        startCacheProvider();
    }

    @Test public void myEnrolmentIsListed() throws Exception {
        server.store().put("/user/listSignupActivities", JsonParser.parseString(
                "{activityId:5,postId:50,subject:'Spring hike',location:'North gate'}").getAsJsonObject());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.open(host, "zl://user-apply/index"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        // visible() lays out the list so its rows exist as child views; the wait ends when the
        // single stored enrolment has its row.
        EnrollOfMineActivity screen = Robolectric.buildActivity(EnrollOfMineActivity.class, intent).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Waits.until(() -> list.getChildCount() == 1);

        assertEquals(1, list.getChildCount());
        // The stored subject and location are expected in the row's subject and address fields.
        assertEquals("Spring hike", ((TextView) list.getChildAt(0).findViewById(R.id.tv_subject)).getText().toString());
        assertEquals("North gate", ((TextView) list.getChildAt(0).findViewById(R.id.tv_address)).getText().toString());
    }

    @Test public void favouriteSetOnARowShowsOnIt() throws Exception {
        server.store().put("/user/listSignupActivities", JsonParser.parseString(
                "{activityId:5,postId:50,subject:'Spring hike',favoriteFlag:0}").getAsJsonObject());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.open(host, "zl://user-apply/index"));
        EnrollOfMineActivity screen = Robolectric.buildActivity(EnrollOfMineActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Waits.until(() -> list.getChildCount() == 1);

        ((ActivityAdapter) list.getAdapter()).changeFavStatus(0, FavoriteFlagType.FAVORITE.getCode());
        // Robolectric's drawable shadow reports the resource a drawable was created from, which is
        // how the icon is compared.
        Waits.until(() -> shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.iv_fav)).getDrawable()).getCreatedFromResId() == R.drawable.ic_activity_like_checked);

        assertEquals(R.drawable.ic_activity_like_checked, shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.iv_fav)).getDrawable()).getCreatedFromResId());
    }

    @Test public void myPostIsListedUnderItsCategory() throws Exception {
        JsonObject category = new JsonObject();
        category.addProperty("categoryName", "Topics");
        category.addProperty("categoryRouter", "zl://mine/topic?actionType=0");
        server.store().put("/personal_center/listPersonalCenterContentCategory", category);
        server.store().put("/user/listPostedTopics", JsonParser.parseString("{forumId:1,subject:'Lost cat',"
                + "content:'Lost cat near gate 3',creatorNickName:'Lily',createTime:1780000000000,"
                + "creatorUid:77,likeCount:0,likeFlag:0,viewCount:3,childCount:0,interactFlag:0}").getAsJsonObject());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.open(host, "zl://user-publish/index"));
        FragmentLaunch screen = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        // The post's content is looked for across the whole window, since the shows check is given
        // the decor view.
        Waits.until(() -> SocialTestServer.shows(screen.getWindow().getDecorView(), "Lost cat near gate 3"));

        assertEquals(0, server.lastCall("/personal_center/listPersonalCenterContentCategory").command.get("contentType").getAsInt());
        assertTrue(SocialTestServer.shows(screen.getWindow().getDecorView(), "Lost cat near gate 3"));
    }

    @Test public void myPostsStayOpenWhenTheDraftListComesBackEmpty() throws Exception {
        // The filters reply is typed as ForumGetTopicQueryFiltersRestResponse and holds forumId 1;
        // the drafts' request is then expected to carry that same forumId.
        server.responseType("/ui/forum/getTopicQueryFilters", ForumGetTopicQueryFiltersRestResponse.class);
        server.store().put("/ui/forum/getTopicQueryFilters", json("forumId", 1));
        // the drafts' list answered with no body
        server.responseType("/forum/listTopics", RestResponseBase.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.open(host, "zl://user-publish/index"));
        FragmentLaunch screen = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        Waits.forCall(server, "/forum/listTopics");

        assertEquals(1L, server.lastCall("/forum/listTopics").command.get("forumId").getAsLong());
        assertFalse(screen.isFinishing());
    }
}
