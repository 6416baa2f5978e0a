package com.taltevo.android.vendor.module.aclink.main.tikong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.rest.user.GetUserInfoRequest;
import com.taltevo.android.rest.user.LogonRequest;
import com.taltevo.android.utils.EncryptUtils;
import com.taltevo.android.utils.LoginUtils;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.main.common.util.CacheAccessControl;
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
import org.robolectric.shadows.ShadowActivity;
import com.taltevo.android.Waits;

/** J70: the elevator groups from the server are listed; the default floor chosen for a group is shown on its row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class TikongSettingDefaultActivityTest {
    private StubServer server;
    @Before
    public void setUp() throws Exception {
        server = Waits.startServer();
        server.store().putAccount("13800000005", "secret");
        LogonCommand cmd = new LogonCommand(); // logged on as the app does, so the user's cached groups are kept
        cmd.setUserIdentifier("13800000005"); cmd.setPassword(EncryptUtils.digestSHA256("secret"));
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace()); cmd.setRegionCode(LoginUtils.getRegionCode(null));
        RestRequestManager.addRequest(new LogonRequest(RuntimeEnvironment.getApplication(), cmd).call(), this);
        Waits.until(LogonHelper::isLoggedIn);
        RestRequestManager.addRequest(new GetUserInfoRequest(RuntimeEnvironment.getApplication()).call(), this);
        Waits.until(() -> UserInfoCache.getUserInfo() != null && UserInfoCache.getUserInfo().getId() != null);
    }

    @After public void tearDown() { server.stop(); }

    @Test
    public void theChosenDefaultFloorIsShownOnItsGroup() throws Exception {
        JsonObject group = new JsonObject();
        group.addProperty("groupName", "Lift A");
        group.addProperty("userId", UserInfoCache.getUserInfo().getId());
        group.add("floors", com.google.gson.JsonParser.parseString("[{\"floor\":\"3\"},{\"floor\":\"5\"}]"));
        server.store().put("/aclink/listDoorAccessByUser", group);
        // The first visit loads the user's elevator groups and keeps them; the next one lists them.
        Robolectric.buildActivity(TikongActivity.class).setup();
        Waits.until(() -> server.lastCall("/aclink/listDoorAccessByUser") != null && CacheAccessControl.loadCacheWanglongDoorkey1(null) != null);
        TikongActivity tikong = Robolectric.buildActivity(TikongActivity.class).setup().get();
        ListView groups = (ListView) ((ViewGroup) tikong.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, groups.getAdapter().getCount());
        groups.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult setting = shadowOf(tikong).getNextStartedActivityForResult();
        TikongSettingDefaultActivity page = Robolectric.buildActivity(TikongSettingDefaultActivity.class, setting.intent).setup().get();
        ((ListView) page.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        shadowOf(tikong).receiveResult(setting.intent, Activity.RESULT_OK, null);
        TextView floor = groups.getAdapter().getView(0, null, groups).findViewById(R.id.tv_floor);
        assertEquals(tikong.getString(R.string.aclink_tilong_default_floor_no, "5"), floor.getText().toString());
    }
}
