/*
 * Walks the first-run path by synthetic touches, using native graphics so views get real sizes and
 * positions. Each screen is built from the Intent the previous one started. assertControlsShow
 * idles the main looper, then walks the view tree and requires each visible control with an id
 * that takes clicks or text to have a size and lie within the root view. touch runs the same check
 * on its target, sends a down and an up at the target's centre through the root, then idles a
 * second so delayed clicks run.
 */
package com.taltevo.android.vendor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.guide.ZlGuide;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.user.account.SignUpActivity;
import com.taltevo.android.vendor.modual.community.activity.CommunitySwitchActivity;
import com.taltevo.android.vendor.module.aclink.admin.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * J1 by touch on a phone of 360 x 740 dp: from the first screen, log on, pick the community and open each tab of the
 * main screen. On each screen every control that the code uses is more than 0 px and on the screen, and each step
 * is a touch on the middle of its control, which must reach it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class StartWalkTest extends ServerTest {

    @Test
    public void everyStepFromTheFirstScreenIsATouchOnAControlThatShows() throws Exception {
        startCacheProvider();
        // The account's phone and password match what is typed into log-on below.
        server.store().putAccount("13800000000", "secret").addProperty("nickName", "Ann");
        server.store().put("/community/listAllCommunities", json("name", "Harbour Park", "communityType", 1));
        // The launchpad layout has a single Navigator group, whose apps come from the listAllApps
        // record below.
        server.store().put("/ui/launchpad/getLastLaunchPadLayoutByVersionCode", json("name", "Home",
                "layoutJson", "{\"displayName\":\"Home\",\"groups\":[{\"widget\":\"Navigator\",\"groupId\":1}]}"));
        server.store().put("/launchpad/listAllApps", json("moduleId", 7, "name", "Notices"));
        JsonArray tabs = new JsonArray();
        // Four tabs are seeded, and the tab bar is later expected to hold exactly four children.
        tabs.add(json("type", 1, "name", "Home", "configJson", "{\"layoutType\":2,\"layoutName\":\"Home\"}"));
        tabs.add(json("type", 2, "name", "Apps"));
        tabs.add(json("type", 3, "name", "Messages"));
        tabs.add(json("type", 4, "name", "Me"));
        server.store().put("/user/systemInfo", json("indexDtos", tabs, "contentServer", server.hostPort()));
        ZlGuide.setGuided();

        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A start without sign-in launches log-on, whose Intent is taken from the first
        // MainActivity to build it.
        LogonActivity logon = Robolectric.buildActivity(LogonActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        assertControlsShow(logon);
        touch(logon.findViewById(R.id.tv_regist));
        // peekNextStartedActivity leaves the Intent queued, so the next line can still take it.
        Waits.until(() -> shadowOf(logon).peekNextStartedActivity() != null);
        Intent signUp = shadowOf(logon).getNextStartedActivity();
        assertNotNull("touching Sign up opens it", signUp);
        // Sign-up's controls are checked here, but the walk goes on from log-on.
        assertControlsShow(Robolectric.buildActivity(SignUpActivity.class, signUp).setup().get());

        ((EditText) logon.findViewById(R.id.et_logon_phone)).setText("13800000000");
        ((EditText) logon.findViewById(R.id.et_logon_password)).setText("secret");
        touch(logon.findViewById(R.id.btn_logon));
        Waits.forCall(server, "/user/logon");

        // After log-on, a fresh MainActivity is built from the Intent that log-on started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(logon).getNextStartedActivity()).setup().get();
        Waits.forCall(server, "/user/listUserAddresses");
        Intent pick = shadowOf(main).getNextStartedActivity();
        // Unlike a result passed in directly, the picker is built for real, so the touch on the
        // community's row is itself tested.
        CommunitySwitchActivity picker = Robolectric.buildActivity(CommunitySwitchActivity.class, pick).setup().get();
        Waits.forCall(server, "/community/listAllCommunities");
        assertControlsShow(picker);
        // The seeded community's row is found by its name through Screens.find.
        touch(Screens.find(picker.getWindow().getDecorView(), "Harbour Park"));
        assertTrue("touching the community picks it", picker.isFinishing());
        // The picker's own result code and Intent are handed back, so main gets what the touch
        // produced.
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Waits.forCall(server, "/user/systemInfo");

        ViewGroup tabBar = main.findViewById(R.id.main_tab_bar);
        ViewPager pages = main.findViewById(R.id.main_view_pager);
        assertEquals(4, tabBar.getChildCount());
        // Going from the last tab down means each touch must change the shown page when the pager
        // starts on page 0. The assert then cannot pass just because a page was already current.
        for (int i = tabBar.getChildCount() - 1; i >= 0; i--) {
            touch(tabBar.getChildAt(i));
            assertEquals("touching tab " + i + " shows it", i, pages.getCurrentItem());
            assertControlsShow(main);
        }
    }

    /** Touches the middle of a view, as a finger would, through its window. */
    private static void touch(View view) {
        // Touching only on-screen views with a size keeps the centre point inside the intended
        // control and not over some other view.
        assertOnScreen(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre is in window coordinates: a view at (20, 100) sized 200 x 48 px is touched at
        // (120, 124).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        // The down and the up share a down time and point; the up is stamped 50 ms later, a plain
        // tap.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // One second of looper time lets posted clicks run, such as a list row's click that
        // follows its pressed state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a list item's click comes after its pressed state
    }

    private static void assertOnScreen(View view) {
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Failure messages name the view by its resource entry name when it has an id, else by
        // toString.
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is more than 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        // The view's window box must fit in the root: left and top at least 0, and right and
        // bottom no more than the root's width and height.
        assertTrue(name + " is on the screen", at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight());
    }

    /** Each control of the screen that the code handles (it takes clicks or text), outside lists, is on the screen. */
    private static void assertControlsShow(Activity activity) {
        // Idling first lets posted work and pending layout run, so sizes and positions are
        // current.
        shadowOf(Looper.getMainLooper()).idle();
        assertControlsShow(activity.getWindow().getDecorView());
    }

    private static void assertControlsShow(View view) {
        // Hidden subtrees are skipped, and so are AdapterView and RecyclerView with all their
        // rows, since list items are not checked.
        if (view.getVisibility() != View.VISIBLE || view instanceof AdapterView || view instanceof RecyclerView) {
            return;
        }
        // Only views with an id that take clicks, or EditTexts, count as controls. Plain layout
        // views are walked but not checked.
        if (view.getId() != View.NO_ID && (view.hasOnClickListeners() || view instanceof EditText)) {
            assertOnScreen(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // A ViewPager keeps its neighbour pages laid out beside the shown one. Only the
                // child whose left edge equals the pager's scroll x is walked: a 1080 px pager on
                // page 1 has scrollX 1080, so only the child at left 1080 counts.
                if (!(view instanceof ViewPager) || child.getLeft() == view.getScrollX()) { // a pager's shown page only
                    assertControlsShow(child);
                }
            }
        }
    }
}
