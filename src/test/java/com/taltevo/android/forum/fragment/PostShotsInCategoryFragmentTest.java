/*
 * Tests the category list of posts, the post detail and the share notify job against the stub
 * server from ServerTest. Each test signs in, starts the cache provider and stores a post on the
 * server. The first test stores a comment as well, opens the category screen, waits for the post's
 * subject, taps its row and waits for the comment on the detail screen. The second opens the
 * detail through the router and posts a share event. It then runs the notify job's work on a
 * worker thread and records the server's last /share/notify call at the moment that work returns.
 */
package com.taltevo.android.forum.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltevo.android.ServerTest;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.Waits;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.forum.activity.PostDetailActivity;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.dialog.model.ShareEvent;
import com.taltevo.android.services.ShareNotifyService;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.ListTopicsRestResponse;
import com.taltevo.rest.share.PostShareData;
import com.taltevo.rest.share.ShareCommand;
import com.taltevo.rest.share.ShareType;
import com.taltevo.rest.visibility.VisibleRegionType;
import com.taltevo.stub.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Method;

/** J20 (posts): the posts of a category are listed; a tap opens the post with its comments. */
public class PostShotsInCategoryFragmentTest extends ServerTest {
    @Before public void setUp() throws Exception {
        SocialTestServer.signIn(server);
        startCacheProvider();
    }

    @Test public void aPostOfTheCategoryIsListedAndOpened() throws Exception {
        // Gson parses this text leniently, so unquoted keys and single quotes are accepted;
        // ownerToken is the link that the comment below uses to belong to this post.
        JsonObject post = JsonParser.parseString("{forumId:1,contentCategory:1010,subject:'Lost cat near gate 3',"
                + "content:'Grey, answers to Momo',creatorNickName:'Lily',ownerToken:'topic-token-1',createTime:1780000000000,"
                + "likeCount:0,likeFlag:0,viewCount:3,childCount:1,creatorUid:77,interactFlag:0}").getAsJsonObject();
        // The id the store assigns must come back as the topicId the detail screen asks for.
        long id = server.store().put("/forum/newTopic", post).get("id").getAsLong();
        server.store().put("/comment/addComment", JsonParser.parseString("{ownerToken:'topic-token-1',content:'Saw it by the pond',"
                + "creatorNickName:'Ben',createTime:1780000100000,creatorUid:78}").getAsJsonObject());
        // the category list answers with the page type the app reads (ListTopicsRestResponse)
        server.responseType("/forum/queryTopicsByCategory", ListTopicsRestResponse.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Category 1010 is passed here, and the list query sent to the server must carry it.
        PostShotsInCategoryFragment.actionActivity(host, null, 1L, VisibleRegionType.COMMUNITY.getCode(), 0L, 1010L, 0L, "Neighbours", "");
        FragmentLaunch screen = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        Waits.until(() -> SocialTestServer.shows(screen.getWindow().getDecorView(), "Lost cat near gate 3"));
        assertEquals(1010L, server.lastCall("/forum/queryTopicsByCategory").command.get("contentCategory").getAsLong());
        assertTrue(SocialTestServer.shows(screen.getWindow().getDecorView(), "Lost cat near gate 3"));

        ListView list = SocialTestServer.findList(screen.getWindow().getDecorView());
        // ListView positions count header rows first, so the first post sits at the index equal to
        // the header count.
        int row = list.getHeaderViewsCount();
        // The child at that index is the first post's row while the list is at its top.
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class, detail).setup().visible().get();
        Waits.until(() -> SocialTestServer.shows(activity.getWindow().getDecorView(), "Saw it by the pond"));

        // The detail screen fetches the post by its stored id and its comments by the post's
        // ownerToken.
        assertEquals(id, server.lastCall("/forum/getTopic").command.get("topicId").getAsLong());
        assertEquals("topic-token-1", server.lastCall("/comment/listComments").command.get("ownerToken").getAsString());
        assertTrue(SocialTestServer.shows(activity.getWindow().getDecorView(), "Saw it by the pond"));
    }

    /** J20: a finished share of an opened post is counted on the server; the notify job waits for it before its service stops. */
    @Test public void aSharedPostIsCountedBeforeTheNotifyJobEnds() throws Exception {
        JsonObject post = JsonParser.parseString("{forumId:1,contentCategory:1010,subject:'Lost cat near gate 3',"
                + "content:'Grey, answers to Momo',creatorNickName:'Lily',ownerToken:'topic-token-1',createTime:1780000000000,"
                + "likeCount:0,likeFlag:0,viewCount:3,childCount:0,creatorUid:77,interactFlag:0}").getAsJsonObject();
        long id = server.store().put("/forum/newTopic", post).get("id").getAsLong();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.open(host, "zl://post/detail?forumId=1&topicId=" + id));
        Robolectric.buildActivity(PostDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible();
        // Waits until the post is loaded, so the share event below reaches a screen that has its
        // post.
        Waits.forCall(server, "/forum/getTopic");

        // the share target reports the share done: the post screen enqueues the notify job
        EventBus.getDefault().post(new ShareEvent(1, 0));
        // The share event must leave a job pending under the notify service's job id.
        assertNotNull(RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class).getPendingJob(ShareNotifyService.JOB_ID));

        // what the job scheduler does with the work the screen put in: onHandleWork on a worker thread, then the service stops
        ShareCommand cmd = new ShareCommand();
        cmd.setShareType(ShareType.POST.getCode());
        PostShareData shareData = new PostShareData();
        shareData.setPostId(id);
        cmd.setShareData(GsonHelper.toJson(shareData));
        Intent work = new Intent().putExtra("json", GsonHelper.toJson(cmd));
        ServiceController<ShareNotifyService> service = Robolectric.buildService(ShareNotifyService.class).create();
        // Reflection reaches onHandleWork, which the test cannot call directly.
        Method onHandleWork = ShareNotifyService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        // A one-element array lets the worker lambda hand back the call it saw.
        StubServer.Call[] atWorkEnd = new StubServer.Call[1];
        Thread worker = new Thread(() -> {
            try {
                onHandleWork.invoke(service.get(), work);
                // Read right after onHandleWork returns and before the service is destroyed, so a
                // send still in flight would leave this null.
                atWorkEnd[0] = server.lastCall("/share/notify");
            } catch (Exception e) {
                // Wraps the checked reflection exceptions; the thread then ends, atWorkEnd stays
                // null and the assertion below fails.
                throw new RuntimeException(e);
            }
        });
        worker.start();
        Waits.until(() -> !worker.isAlive());
        // The service stops only once the work has ended, in the order the job scheduler keeps.
        service.destroy();

        assertNotNull("the server had the share when the work ended", atWorkEnd[0]);
        // shareData is itself JSON text, so it is parsed again to read postId.
        assertEquals(id, JsonParser.parseString(atWorkEnd[0].command.get("shareData").getAsString()).getAsJsonObject().get("postId").getAsLong());
    }
}
