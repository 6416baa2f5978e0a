package com.taltevo.android.vendor.modual.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.rest.user.LogonRequest;
import com.taltevo.android.router.Router;
import com.taltevo.android.services.GetUserConfigService;
import com.taltevo.android.utils.EncryptUtils;
import com.taltevo.android.utils.LoginUtils;
import com.taltevo.android.vendor.modual.search.SearchV2ActivityTest;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.user.LogonCommand;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

/** J58: the smart card (route smart-card/index) shows the card config the server holds, and its refresh fetches it again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class SmartCardActivityTest {
    private StubServer server;

    @Before public void setUp() throws Exception {
        server = SearchV2ActivityTest.startServer();
        server.store().putAccount("13800000000", "secret");
        LogonCommand cmd = new LogonCommand();
        cmd.setUserIdentifier("13800000000");
        cmd.setPassword(EncryptUtils.digestSHA256("secret"));
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setRegionCode(LoginUtils.getRegionCode(null));
        RestRequestManager.addRequest(new LogonRequest(RuntimeEnvironment.getApplication(), cmd).call(), this);
        waitFor(LogonHelper::isLoggedIn);
    }

    @After public void tearDown() { server.stop(); }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
    }

    /** What the job scheduler does with the enqueued work: the service's onHandleWork, on a worker thread. */
    private void runUserConfigWork() throws Exception {
        GetUserConfigService service = Robolectric.buildService(GetUserConfigService.class).create().get();
        Method work = GetUserConfigService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        Thread worker = new Thread(() -> { try { work.invoke(service, new Intent()); } catch (Exception e) { throw new RuntimeException(e); } });
        worker.start();
        waitFor(() -> !worker.isAlive());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject item(String title, String router) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("routerUrl", router);
        return o;
    }

    @Test public void showsTheServersCardAndRefreshesIt() throws Exception {
        JsonObject info = new JsonObject();
        info.addProperty("smartCardId", 7L);
        info.addProperty("smartCardKey", "JBSWY3DPEHPK3PXP");
        JsonArray items = new JsonArray();
        items.add(item("Pay the bill", "zl://park-service/exchange-hall"));
        info.add("baseItems", items);
        JsonObject config = new JsonObject();
        config.add("smartCardInfo", info);
        server.store().put("/user/getUserConfigAfterStartup", config);
        runUserConfigWork();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.open(host, "zl://smart-card/index"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        SmartCardActivity card = Robolectric.buildActivity(SmartCardActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout buttons = card.findViewById(R.id.layout_config_btn);
        assertEquals("Pay the bill", ((TextView) buttons.getChildAt(0)).getText().toString());
        ViewPager pager = card.findViewById(R.id.view_pager);
        assertEquals(1, pager.getAdapter().getCount());

        // The server now also holds a card of its own for one module: the refresh fetches it and a second page shows.
        JsonArray standalone = new JsonArray();
        JsonObject handler = new JsonObject();
        handler.addProperty("appOriginId", "app-1");
        handler.addProperty("moduleId", "parking");
        standalone.add(handler);
        info.add("standaloneHandlers", standalone);
        server.store().put("/user/getUserConfigAfterStartup", config);
        pager.getChildAt(0).findViewById(R.id.iv_refresh).performClick();
        JobScheduler jobs = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull("the refresh enqueues the config job", jobs.getPendingJob(GetUserConfigService.JOB_ID));
        runUserConfigWork();
        assertNotNull(server.lastCall("/user/getUserConfigAfterStartup"));
        assertEquals(2, pager.getAdapter().getCount());
    }
}
