/*
 * Drives the in-app browser end to end under Robolectric. Each test sends a link through
 * UrlHandler.redirect, takes the intent it started and builds WebViewActivity from it. It runs the
 * main looper so the WebViewFragment and its web view exist, then checks the shadow web view: the
 * URL loaded, the JS bridge and the script evaluated in reply. Every test destroys its browser at
 * the end, so later tests find no page of its left open. The stored web config and the signed-in
 * stub server are the state shared with the app under test.
 */
package com.taltevo.android.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.PathManager;
import com.taltevo.android.browser.features.Bridge;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.forum.SocialTestServer;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** J13: a web app link opens in the app's browser, and the page's JS-SDK calls reach the app's handlers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class WebViewActivityTest {

    @Test
    public void linkOpensThePageAndTheBridgeAnswersTheUserApi() throws Exception {
        String url = "http://127.0.0.1:18900/webapp/index.html";
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The redirect must pick the browser activity for an http link to the web app.
        UrlHandler.redirect(from, url);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, next).setup();
        WebViewActivity browser = controller.get();
        // Lets the fragment transaction and the first page load run before the fragment is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        WebViewFragment fragment = (WebViewFragment) browser.getSupportFragmentManager().findFragmentById(
                com.taltevo.android.R.id.webview_container);
        MyWebView webView = fragment.getWebView();
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        Bridge bridge = (Bridge) shadowOf(webView).getJavascriptInterface(FeatureProxy.BRIDGE_NAME);
        assertNotNull("the JS bridge is on the page", bridge);
        assertTrue(bridge.getFeatureList().contains("android.api.user"));
        // The JSON argument carries callbackId "s1", so the answer must come back as a call to
        // callback with "s1", result code 0 and the handler's result object.
        bridge.indirect(false, "android.api.user", "currentStatus", "{\"callbackId\":\"s1\",\"args\":{}}");
        // The handler's answer reaches the page on the main thread, so the looper must run before
        // the last evaluated script is read.
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("callback(\"s1\",0,{\"loginStatus\":0}"));
        controller.pause().stop().destroy(); // the page goes back, so another test's page can be the last one
    }

    /** Closing the last page clears old web versions; that once threw from MMKV.getAll() and also dropped the version key. */
    @Test
    public void closingTheLastPageKeepsTheWebConfigInUse() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Stores web config version 2.0 with a one-entry array; the same JSON must read back after
        // the old versions are cleared.
        PathManager.updateWebConfig(from, 2.0f, new JSONArray("[{\"ns\":\"a\"}]"));
        UrlHandler.redirect(from, "http://127.0.0.1:18900/webapp/index.html");
        ActivityController<WebViewActivity> browser =
                Robolectric.buildActivity(WebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        browser.pause().stop().destroy();
        // Runs the cleanup that closing the last page posts, so the check below sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[{\"ns\":\"a\"}]", PathManager.getWebConfig(from));
    }

    /** A link to another host whose fragment names the service-redirect step opens that page without the user's token. */
    @Test
    public void aServiceRedirectToAnotherHostLoadsThePageWithoutTheToken() throws Exception {
        // Signs a user in on the stub server, so a user token exists that the browser could attach
        // to the page.
        StubServer server = SocialTestServer.startSignedIn();
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            // The "#zlservice_redirect" fragment picks the service-redirect step for a host other
            // than the web app's.
            UrlHandler.redirect(from, "http://pages.example.com/promo#zlservice_redirect");
            ActivityController<WebViewActivity> controller =
                    Robolectric.buildActivity(WebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup();
            shadowOf(Looper.getMainLooper()).idle();
            WebViewFragment fragment = (WebViewFragment) controller.get().getSupportFragmentManager().findFragmentById(
                    com.taltevo.android.R.id.webview_container);
            // The loaded URL is the link without its fragment and with nothing added, so no token
            // parameter reaches the other host.
            assertEquals("http://pages.example.com/promo", shadowOf(fragment.getWebView()).getLastLoadedUrl());
            controller.pause().stop().destroy();
        } finally {
            // Stopping in finally frees the stub server even when an assertion fails.
            server.stop();
        }
    }
}
