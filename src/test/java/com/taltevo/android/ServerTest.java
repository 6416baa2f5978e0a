/*
 * Base class for Robolectric tests that talk to StubServer. Each test gets a fresh server from
 * Waits.startServer before it runs and a stopped one after it, and subclasses use the protected
 * server field. Static helpers build seed JSON, start the cache provider ahead of use, and lay out
 * a RecyclerView so that its row views exist.
 */
package com.taltevo.android;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A test of the app against the server stand-in, which is started before each test (Waits.startServer) and stopped after it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public abstract class ServerTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = Waits.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Creates the manifest's cache provider: Android does so before the app runs, Robolectric only on first use. */
    protected static void startCacheProvider() {
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.taltevo.android.zuimeihuangqiao.phoenix.cacheprovider").close();
    }

    /** A JSON object of these names and values (a value may be a JSON element itself), as a test seeds the server. */
    protected static JsonObject json(Object... namesAndValues) {
        JsonObject o = new JsonObject();
        // Names and values alternate, so an odd count throws on the last name, and a name that is
        // not a String throws ClassCastException. For example, json("a", 1, "b", "x") gives
        // {"a":1,"b":"x"}.
        for (int i = 0; i < namesAndValues.length; i += 2) o.add((String) namesAndValues[i], new Gson().toJsonTree(namesAndValues[i + 1]));
        return o;
    }

    /** The list, laid out on a 1080 x 1920 screen so that its rows are made. */
    protected static RecyclerView laidOut(RecyclerView list) {
        // EXACTLY specs make the list take the full 1080 by 1920 size before layout creates the
        // rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** A list's row, once the list is laid out on a 1080 x 1920 screen. */
    protected static View row(RecyclerView list, int position) {
        // A position that does not fit on that screen has no holder.
        // findViewHolderForAdapterPosition then returns null, and reading itemView throws.
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }
}
