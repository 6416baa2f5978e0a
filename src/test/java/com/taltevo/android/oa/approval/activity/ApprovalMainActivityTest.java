package com.taltevo.android.oa.approval.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.oa.widget.BottomMenuView;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.stub.server.StubServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J33: my approvals shows the to-do count the server gives and lists the cases it holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class ApprovalMainActivityTest {
    private StubServer server;

    @Before public void setUp() throws Exception {
        Robolectric.setupContentProvider(CacheProvider.class, "com.taltevo.android.zuimeihuangqiao.phoenix.cacheprovider");
        server = SocialTestServer.startSignedIn();
    }

    @After public void tearDown() { server.stop(); }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(10); }
    }

    /** The rows the lists of the screen hold. */
    private static int listed(View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView.Adapter<?> a = ((androidx.recyclerview.widget.RecyclerView) v).getAdapter();
            return a == null ? 0 : a.getItemCount();
        }
        int n = 0;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += listed(((ViewGroup) v).getChildAt(i));
        return n;
    }

    @Test public void showsTheCountAndTheCasesToDo() throws Exception {
        JsonObject count = new JsonObject();
        count.addProperty("count", 2);
        server.store().put("/flow/getFlowCaseCount", count);
        JsonObject flowCase = new JsonObject();
        flowCase.addProperty("title", "Leave request");
        flowCase.addProperty("currentLane", "Manager approval");
        server.store().put("/flow/searchFlowCases", flowCase);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putLong("organizationId", 3L);
        ApprovalMainActivity.actionActivity(host, extras);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ApprovalMainActivity activity = Robolectric.buildActivity(ApprovalMainActivity.class, intent).setup().get();
        BottomMenuView menu = activity.findViewById(R.id.wrbmv_workreport_bottom_menu);
        waitFor(() -> menu.getSignal(2) == 2);
        assertEquals("the to-do count from the server", 2, menu.getSignal(2));

        activity.onWorkReportBottomMenuItemClick(menu, 2);
        View root = activity.getWindow().getDecorView();
        waitFor(() -> listed(root) > 0);
        StubServer.Call search = server.lastCall("/flow/searchFlowCases");
        assertNotNull("the cases to do were asked for", search);
        assertTrue("the case to do is listed", listed(root) >= 1);
    }
}
