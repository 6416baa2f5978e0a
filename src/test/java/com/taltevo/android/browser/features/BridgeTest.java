/*
 * Checks that the JavaScript bridge on the in-app browser's web view reads files of the current
 * web app, and reads nothing from the app's private files. The test first writes one file into the
 * web app directory and one into the private files directory. It then opens the web app's index
 * page through the URL handler, so the browser activity starts. Finally it takes the bridge from
 * the shadow web view by its registered name and calls loadFile with a relative path, a full web
 * app URL and a private file URL.
 */
package com.taltevo.android.browser.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.VersionController;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.browser.utils.Utiles;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The web app's pages load their own files through the bridge, and only those. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class BridgeTest {

    @Test
    public void loadFileReadsTheWebAppsFilesButNotTheAppsPrivateFiles() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String webApp = VersionController.get(from).getCurrentPath();
        Utiles.writeOut(new File(webApp.substring("file://".length()), "js/page.js"), "page");
        File notes = Utiles.writeOut(new File(from.getFilesDir(), "notes.txt"), "private");

        UrlHandler.redirect(from, webApp + "/index.html");
        ActivityController<WebViewActivity> controller =
                Robolectric.buildActivity(WebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        // Runs the posted main-thread work so the fragment is attached and its web view has the
        // bridge before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        WebViewFragment fragment = (WebViewFragment) controller.get().getSupportFragmentManager().findFragmentById(
                com.taltevo.android.R.id.webview_container);
        Bridge bridge = (Bridge) shadowOf(fragment.getWebView()).getJavascriptInterface(FeatureProxy.BRIDGE_NAME);

        // A relative path resolves against the web app directory.
        assertEquals("page", bridge.loadFile("js/page.js"));
        assertEquals("page", bridge.loadFile(webApp + "/js/page.js"));
        // The private file gets a full file URL, so only its location outside the web app decides
        // the null.
        assertNull("a page reads no file outside the web app", bridge.loadFile("file://" + notes.getAbsolutePath()));
        controller.pause().stop().destroy();
    }
}
