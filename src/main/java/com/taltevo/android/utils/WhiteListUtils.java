/*
 * Compares a URL's host with the host of the configured server base, which is read from
 * NetworkSdkPreferences.getUrl("/") on each call.
 */
package com.taltevo.android.utils;

import android.net.Uri;

import com.taltevo.android.volley.vendor.tools.NetworkSdkPreferences;

import java.util.Locale;

/**
 * Tells the app's own (official) web pages from third-party ones.
 */
public class WhiteListUtils {

    /**
     * Whether the URL is served by the app's server: its host is the configured server's host or a
     * sub-domain of it.
     */
    public static boolean isOfficial(String url) {
        if (Utils.isNullString(url)) {
            return false;
        }
        String host = Uri.parse(url.trim()).getHost();
        String serverHost = Uri.parse(NetworkSdkPreferences.getUrl("/")).getHost();
        if (Utils.isNullString(host) || Utils.isNullString(serverHost)) {
            return false;
        }
        // Both hosts are lower-cased with Locale.US, so differences in case never matter.
        host = host.toLowerCase(Locale.US);
        serverHost = serverHost.toLowerCase(Locale.US);
        // The leading dot keeps "myexample.com" from matching "example.com", while "m.example.com"
        // matches.
        return host.equals(serverHost) || host.endsWith("." + serverHost);
    }
}
