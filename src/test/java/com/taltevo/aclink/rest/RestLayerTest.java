/*
 * Tests the REST layer end to end against StubServer. The test seeds an answer for the door access
 * group path, sends a ListDoorAccessGroupRequest through Volley, then checks the call the server
 * recorded (its method, its parameters and a signature) and the parsed
 * ListDoorAccessGroupRestResponse. setUp relies on ServerTest having already started the server,
 * and send blocks until the callback fires or the wait runs out.
 */
package com.taltevo.aclink.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.taltevo.aclink.rest.aclink.ListDoorAccessGroupCommand;
import com.taltevo.aclink.rest.aclink.ListDoorAccessGroupRequest;
import com.taltevo.aclink.rest.aclink.ListDoorAccessGroupRestResponse;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** The REST layer: a request class becomes the URL and parameters the server gets, and the answer its DTO. */
@Config(application = Application.class)
public class RestLayerTest extends ServerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // This needs server to be set already. That holds because JUnit runs a superclass's
        // @Before methods before the subclass's.
        VolleyTrigger.initialize(app, server.url(), "/evh", "/cache", null);
    }

    /** Sends the request and lets Volley's answer reach the main looper; returns the callback's result. */
    private Object[] send(RestRequestBase request) throws InterruptedException {
        // Slot 0 gets the parsed response and slot 1 the error code. An array is used so that the
        // anonymous callback can write to it.
        Object[] result = new Object[2];
        request.setRestCallback(new RestCallback() {
            @Override public boolean onRestComplete(RestRequestBase r, RestResponseBase response) { result[0] = response; return true; }
            @Override public boolean onRestError(RestRequestBase r, int errCode, String errDesc) { result[1] = errCode; return true; }
            @Override public void onRestStateChanged(RestRequestBase r, RestRequestBase.RestState state) { }
        });
        RestRequestManager.addRequest(request.call(), this);
        // Waits.until gives up after 500 rounds of about 10 ms each. On a timeout both slots stay
        // null, so the caller's assertions fail instead of hanging.
        Waits.until(() -> result[0] != null || result[1] != null);
        return result;
    }

    @Test
    public void requestReachesServerAndAnswerIsParsedIntoItsResponse() throws Exception {
        JsonObject door = new JsonObject();
        door.addProperty("name", "North gate");
        door.addProperty("ownerId", 7);
        server.store().put("/aclink/listDoorAccessGroup", door);

        ListDoorAccessGroupCommand cmd = new ListDoorAccessGroupCommand();
        cmd.setOwnerId(7L);
        cmd.setOwnerType((byte) 1);
        Object[] result = send(new ListDoorAccessGroupRequest(app, cmd));

        StubServer.Call call = server.lastCall("/aclink/listDoorAccessGroup");
        assertNotNull("the server got the call", call);
        assertEquals("POST", call.method);
        // Parameters arrive as strings, so the Long 7 and the byte 1 are compared as "7" and "1".
        assertEquals("7", call.params.get("ownerId"));
        assertEquals("1", call.params.get("ownerType"));
        assertTrue("the request is signed", call.params.containsKey("signature"));
        // The cast fails if the answer was parsed into another class. A null here means the error
        // slot was filled or the wait ran out.
        ListDoorAccessGroupRestResponse response = (ListDoorAccessGroupRestResponse) result[0];
        assertNotNull("parsed into its response class", response);
        // The seeded door's name comes back as the first entry of getDoors.
        assertEquals("North gate", response.getResponse().getDoors().get(0).getName());
    }
}
