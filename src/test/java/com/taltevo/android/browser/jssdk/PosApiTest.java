/*
 * Drives PosApi end to end under Robolectric. Each test sets the serial port shadow's state
 * through ShadowSTSerialPort's static calls: whether a terminal is attached, and what it answers.
 * It then sends one JSON request through PosApi.pos on a fresh MyWebView and reads the JavaScript
 * the view last evaluated as the page's answer. Because the shadow's state is static, it must be
 * set before call and reset after each test.
 */
package com.taltevo.android.browser.jssdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.landetia.sdk.ShadowSTSerialPort;
import com.taltevo.android.Waits;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.browser.ActivityProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.MyWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

/**
 * J19: a page's POS call goes through PosController to the vendor's driver (Landetia: MisPos, which
 * frames the request onto the terminal's serial tty and reads the terminal's answer from it) and the
 * answer comes back to the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class, shadows = ShadowSTSerialPort.class, instrumentedPackages = "com.landetia.sdk")
public class PosApiTest {

    /**
     * Detaching after every test keeps the static shadow state from leaking into the next test,
     * which may expect no terminal.
     */
    @After
    public void tearDown() throws Exception {
        ShadowSTSerialPort.attach(false);
    }

    /**
     * Wraps args in the envelope the bridge expects, always with callback id c1, so every answer
     * checked here starts with callback("c1",status,...).
     */
    private String call(String args) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyWebView webView = new MyWebView(activity);
        activity.setContentView(webView);
        // The proxy gives the test activity for getActivity and getContext; every other
        // ActivityProxy method gets null.
        webView.setActivityProxy((ActivityProxy) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ActivityProxy.class},
                (p, m, a) -> m.getName().equals("getActivity") || m.getName().equals("getContext") ? activity : null));
        new PosApi(webView.getFeatureProxy()).pos(new JsContext(webView, "{\"callbackId\":\"c1\",\"args\":" + args + "}"));
        // The answer arrives asynchronously, so the test polls until the view has evaluated some
        // script instead of reading it straight after pos returns.
        Waits.until(() -> shadowOf(webView).getLastEvaluatedJavascript() != null);
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertNotNull("the page got an answer", script);
        return script;
    }

    @Test
    public void landetiaTerminalGetsTheFramedRequestAndThePageReadsItsAnswer() throws Exception {
        ShadowSTSerialPort.attach(true);
        // The bytes the terminal gives back to the read action; the page receives them as the hex
        // string 02303003, two digits per byte.
        ShadowSTSerialPort.answer(new byte[]{2, 0x30, 0x30, 3});
        // Actions run in order with the params entry at the same index: write's data "0102"
        // becomes payload bytes 1 and 2. The frame's check byte works out as 0^2^5^0x6E^1^2 =
        // 0x6A.
        String script = call("{\"vendorId\":1,\"actions\":[\"open\",\"write\",\"read\"],\"params\":[{},{\"data\":\"0102\"},{\"timeout\":1000}]}");
        // Status 0 is success, and data holds one entry per action: the action name for open and
        // write, the hex reply for read.
        assertTrue(script, script.contains("callback(\"c1\",0,") && script.contains("\"data\":[\"open\",\"write\",\"02303003\"]"));
        // 0xFE, length 2, channel 5 (MisPos), command 0x6E, payload, XOR check of bytes 1..6
        assertArrayEquals(new byte[]{(byte) 0xFE, 0, 2, 5, 0x6E, 1, 2, 0x6A}, ShadowSTSerialPort.written());
    }

    @Test
    public void withoutATerminalOpenFailsToThePage() throws Exception {
        // No terminal is attached here, so open fails and the page gets status 1 with the failure
        // text.
        String script = call("{\"vendorId\":1,\"actions\":[\"open\"],\"params\":[{}]}");
        assertTrue(script, script.contains("callback(\"c1\",1,") && script.contains("open failed"));
    }

    /** A params entry that is not an object (a write given "0102") once left param null: NPE on the pos thread, no answer. */
    @Test
    public void aParamsEntryThatIsNotAnObjectFailsToThePage() throws Exception {
        ShadowSTSerialPort.attach(true);
        // The first entry is an object and open has a terminal, so it is write, given the bare
        // string "0102", that must turn into status 1 with a message naming the missing
        // parameters.
        String script = call("{\"vendorId\":1,\"actions\":[\"open\",\"write\"],\"params\":[{},\"0102\"]}");
        assertTrue(script, script.contains("callback(\"c1\",1,") && script.contains("No POS parameters were given"));
    }
}
