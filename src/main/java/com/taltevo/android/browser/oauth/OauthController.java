/*
 * Maps the URL to a strategy class through Oauth.fromFragment, builds it by reflection and lets it
 * decide whether to load the page itself.
 */
package com.taltevo.android.browser.oauth;

import android.app.Activity;
import android.webkit.WebView;

import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.developer.ELog;

import java.lang.reflect.Constructor;

/**
 * Picks the authorization strategy that the page URL's fragment names and runs it.
 */
public class OauthController {

    private static final String TAG = OauthController.class.getSimpleName();

    /**
     * @return true when a strategy took over loading the page; false when the caller loads it
     */
    public static boolean handle(Activity activity, MyWebView webView, String url) {
        Class<? extends OauthStrategyBase> clazz = Oauth.fromFragment(url);
        if (clazz == null) {
            return false;
        }
        try {
            // Needs a public (Activity, WebView, String) constructor, and the MyWebView goes in as
            // that WebView. Any failure is logged, and the caller then loads the URL normally.
            Constructor<? extends OauthStrategyBase> constructor = clazz.getConstructor(Activity.class, WebView.class, String.class);
            return constructor.newInstance(activity, webView, url).oauthStrategy();
        } catch (Exception e) {
            ELog.e(TAG, "handle " + url + " failed: " + e);
            return false;
        }
    }
}
