/*
 * Drives SyncLogHelper through an offline-then-online sequence on a Robolectric
 * ConnectivityManager, then checks what reaches the stub server's createAclinkLog endpoint and
 * what stays in AclinkLogCache. Both tests begin with aLogKeptOffline, which must run first: it
 * signs in, cuts the network, records one log for door 9 so that it lands in the cache, and then
 * restores the saved network info. The first test then syncs from the cache and expects the log to
 * be sent and removed. The second sends a live log and expects the cached one to stay untouched.
 */
package com.taltevo.android.vendor.module.aclink.main.bluetooth.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.AclinkLogCache;
import com.taltevo.android.forum.SocialTestServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** J61: a door opened without a connection keeps its log on the device; the next sync sends it to the server and clears it. */
public class SyncLogHelperTest extends ServerTest {
    @Test
    public void aLogKeptOfflineIsSentOnTheNextSync() throws Exception {
        Application app = aLogKeptOffline();
        // syncLogFromDb reads the cached rows. The upload is asynchronous, so the test waits for
        // the endpoint to be called before it reads the command.
        new SyncLogHelper(app).syncLogFromDb();
        Waits.forCall(server, "/aclink/createAclinkLog");
        // The cache held one log, so item 0 of the items array must be door 9 with auth 5.
        JsonObject sent = server.lastCall("/aclink/createAclinkLog").command.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(9, sent.get("doorId").getAsLong());
        assertEquals(5, sent.get("authId").getAsLong());
        // Clearing can finish after the upload, so the cache is polled until it is empty before
        // the assertion.
        Waits.until(() -> AclinkLogCache.query(app).isEmpty());
        assertTrue("the sent log is cleared", AclinkLogCache.query(app).isEmpty());
    }

    @Test
    public void aLiveLogLeavesTheCachedLogsUnsent() throws Exception {
        Application app = aLogKeptOffline();
        DoorAuthLiteDTO live = new DoorAuthLiteDTO();
        live.setId(6L);
        live.setDoorId(10L);
        new SyncLogHelper(app).syncLog(live);
        Waits.forCall(server, "/aclink/createAclinkLog");
        assertEquals(10, server.lastCall("/aclink/createAclinkLog").command.getAsJsonArray("items").get(0).getAsJsonObject().get("doorId").getAsLong());
        Waits.until(() -> AclinkLogCache.query(app).isEmpty()); // a wrongly cleared cache would show here
        // Door 10 went straight to the server, so the cache must still hold only the door-9 row
        // that was kept offline.
        assertEquals("the unsent cached log stays", 1, AclinkLogCache.query(app).size());
        assertEquals(Long.valueOf(9), AclinkLogCache.query(app).get(0).getDoorId());
    }

    /** Signed in, door 9 (auth 5) is opened without a connection, so its log is kept on the device; then the connection is back. */
    private Application aLogKeptOffline() throws Exception {
        startCacheProvider();
        SocialTestServer.signIn(server);
        SocialTestServer.loadUserInfo();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The current network info is saved so that the same connection can be put back once the
        // log is cached.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A disconnected Wi-Fi network replaces it, so the next syncLog call is expected to cache
        // the log rather than send it.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // updateState follows each shadow change so that the app's net helper sees the new state
        // before the next sync.
        TaltevoApp.getNetHelper().updateState();
        DoorAuthLiteDTO auth = new DoorAuthLiteDTO();
        auth.setId(5L);
        auth.setDoorId(9L);
        new SyncLogHelper(app).syncLog(auth);
        // The cache write is asynchronous, so the test waits for exactly one row before checking
        // its door.
        Waits.until(() -> AclinkLogCache.query(app).size() == 1);
        assertEquals(Long.valueOf(9), AclinkLogCache.query(app).get(0).getDoorId());

        // Restoring the saved info and refreshing the net helper leaves each test online, with one
        // unsent log in the cache.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        TaltevoApp.getNetHelper().updateState();
        return app;
    }
}
