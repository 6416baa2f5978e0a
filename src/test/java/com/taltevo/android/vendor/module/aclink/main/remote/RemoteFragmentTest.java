package com.taltevo.android.vendor.module.aclink.main.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.taltevo.android.Waits;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.main.AclinkHomeActivity;
import com.taltevo.android.vendor.module.aclink.main.common.model.AccessCapability;
import com.taltevo.stub.server.StubServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J65: the remote tab of the door-access home lists the user's doors from the server and opens one remotely. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class RemoteFragmentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Waits.startServer();
    }

    @After
    public void tearDown() { server.stop(); }

    private void settle(String path) throws InterruptedException {
        for (int i = 0; i < 300 && server.lastCall(path) == null; i++) Thread.sleep(10);
        for (int i = 0; i < 30; i++, Thread.sleep(10)) shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDoorFromTheServerIsOpenedRemotely() throws Exception {
        JsonObject key = new JsonObject();
        key.addProperty("doorName", "Garage door");
        key.addProperty("authId", 4711L);
        server.store().put("/aclink/listAdminAesUserKey", key);

        Application app = RuntimeEnvironment.getApplication();
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AclinkHomeActivity.actionActivity(host, "Doors", false, new AccessCapability(0, 0, 0, 0, 1, 0, 0, 0, 0L, "", 0));
        Intent intent = shadowOf(host).getNextStartedActivity();
        AclinkHomeActivity activity = Robolectric.buildActivity(AclinkHomeActivity.class, intent).setup().get();
        settle("/aclink/listAdminAesUserKey");

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        Waits.until(() -> list.getAdapter().getItemCount() > 0); // the answer may come late on a busy machine
        list.measure(0, 0); list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Garage door", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // The row's open button as its click listener gets it (BRVAH 3.0.14's child click needs a newer RecyclerView).
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        View button = list.getChildAt(0).findViewById(R.id.btn_open_door);
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, button, 0);
        settle("/aclink/remoteOpen");

        StubServer.Call call = server.lastCall("/aclink/remoteOpen");
        assertNotNull("the remote open reached the server", call);
        assertEquals("4711", call.params.get("authId"));
    }
}
