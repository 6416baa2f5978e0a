package com.taltevo.android.browser.oauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.taltevo.android.R;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.router.Router;
import com.taltevo.android.utils.Utils;

/**
 * Opens a link the way its scheme asks: "zl://" links through the Router, web and file pages in
 * the app's browser (WebViewActivity), anything else with the app the system picks.
 */
public class UrlHandler {

    public static final String KEY_URL = "url";
    public static final String KEY_DISPLAY_NAME = "key_display_name";

    public static void redirect(Context context, String url) {
        redirect(context, url, null);
    }

    public static void redirect(Context context, String url, String displayName) {
        if (context == null || Utils.isNullString(url)) {
            return;
        }
        // Trimmed first so leading spaces don't hide the scheme.
        url = url.trim();
        String lower = url.toLowerCase();
        if (lower.startsWith("zl://")) {
            Router.open(context, url);
        } else if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file://")) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_URL, url);
            // Left out when null, so the screen gets no display name key.
            if (displayName != null) {
                bundle.putString(KEY_DISPLAY_NAME, displayName);
            }
            WebViewActivity.actionActivity(context, bundle);
        } else {
            view(context, url);
        }
    }

    /**
     * Opens the "url" of the route's parameters in the app's browser, with the other parameters
     * (display name, key_index, declareFlag…) passed on to the page.
     */
    public static void redirect(Context context, Bundle parameters) {
        if (context == null || parameters == null) {
            return;
        }
        String url = parameters.getString(KEY_URL);
        if (Utils.isNullString(url)) {
            return;
        }
        if (url.toLowerCase().startsWith("zl://")) {
            Router.open(context, url);
            return;
        }
        WebViewActivity.actionActivity(context, parameters);
    }

    /**
     * Opens the "url" of the route's parameters outside the app, in the system browser.
     */
    public static void open(Context context, Bundle parameters) {
        if (context == null || parameters == null) {
            return;
        }
        String url = parameters.getString(KEY_URL);
        if (!Utils.isNullString(url)) {
            view(context, url);
        }
    }

    private static void view(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            // Android requires a new task when an activity is started from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the link, the user gets a short toast instead of a crash.
            Toast.makeText(context, R.string.not_application_and_not_deal_with, Toast.LENGTH_SHORT).show();
        }
    }
}
