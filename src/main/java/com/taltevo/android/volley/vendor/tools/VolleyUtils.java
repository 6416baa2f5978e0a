/*
 * URL and header helpers for the network layer. A host check decides whether an image URL points
 * at the configured servers, and only such URLs have cache-key parameters stripped or get resize
 * and quality parameters appended. getValueEncoded percent-encodes header values that contain
 * control or non-ASCII characters.
 */
package com.taltevo.android.volley.vendor.tools;

import android.content.Context;
import android.net.Uri;

import com.taltevo.android.utils.NetStateHelper;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class VolleyUtils {

    /**
     * Matches the URL's host, ignoring case, against a fixed domain suffix, the host of the stored
     * server base, and the content server's path or host. A URL without a host gives a null host,
     * the endsWith call throws, and the catch returns false.
     */
    public static boolean isTaltevoUrl(String imageUrl) {
        if (imageUrl == null)
            return false;
        String result = NetworkSdkPreferences.getContentServer(VolleyTrigger.getContext());
        if (!result.contains("://"))
            result = "http://" + result;
        try {
            Uri uri = Uri.parse(imageUrl);
            String host = uri.getHost();
            if (host.endsWith("estate-cloud.example")) {
                return true;
            }
            Uri domain = Uri.parse(NetworkSdkPreferences.getServerBase(VolleyTrigger.getContext()));
            if (host.equalsIgnoreCase(domain.getHost())) {
                return true;
            }
            Uri content = Uri.parse(result);
            if (host.equalsIgnoreCase(content.getPath())) {
                return true;
            }
            if (host.equalsIgnoreCase(content.getHost())) {
                return true;
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    public static String ignoreCacheUrlParams(String url, List<String> keyList) {
        String newUrl = url;
        if (isTaltevoUrl(url) && keyList != null) {
            for (String key : keyList) {
                // key is used inside a regular expression as is, so its special characters take
                // effect. Example: a?w=1&t=2 with key t becomes a?w=1.
                newUrl = newUrl.replaceAll("([?&]" + key + "=[^&]*)", "");
            }
        }
        return newUrl;
    }

    public static String fitImageDisplay(Context context, String url, NetworkImageView.Config config, Integer w, Integer h) {
        if(config == null){
            config = new NetworkImageView.Config(1);
        }
        // URLs whose host fails the check, and non-HTTP URLs, come back unchanged.
        if(!isTaltevoUrl(url) || !(url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"))){
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        int resourceWidth = 0, resourceHeight = 0;
        Uri uri = Uri.parse(url);
        // pxw and pxh give the source size; a non-numeric value makes parseInt throw
        // NumberFormatException.
        if (uri != null && uri.getQueryParameter("pxw") != null && uri.getQueryParameter("pxh") != null) {
            resourceWidth = Integer.parseInt(uri.getQueryParameter("pxw"));
            resourceHeight = Integer.parseInt(uri.getQueryParameter("pxh"));
        }

        switch (config.getType()){
            case 1:
                // With a known source size, width and height are appended only when they shrink
                // the image; otherwise both are appended as passed.
                if(resourceWidth > 0 || resourceHeight > 0){
                    if(w != null && w < resourceWidth){
                        sb.append("&w=");
                        sb.append(w);
                    }
                    if(h != null && h < resourceHeight){
                        sb.append("&h=");
                        sb.append(h);
                    }
                }else{
                    sb.append("&w=");
                    sb.append(w);
                    sb.append("&h=");
                    sb.append(h);
                }
                break;
            case 3:
                // scale down to a width of 750 px, keeping the aspect ratio
                if(resourceWidth > 0 && resourceWidth > 750){
                    sb.append("&w=");
                    sb.append(750);
                    sb.append("&h=");
                    // Example: a 1500×1000 source gives w=750 and h=750·1000/1500=500, truncated
                    // by integer division.
                    sb.append(750 * resourceHeight / resourceWidth);
                }
                break;
        }

        // Quality drops to 80 on 2G and 3G and to 85 on 4G, and only when Wi-Fi is not connected;
        // other network classes add nothing.
        int networkType = new NetStateHelper(context).getNetworkClass();

        // request lower image quality on mobile networks
        switch (networkType){
            case NetStateHelper.NETWORK_CLASS_2_G:
            case NetStateHelper.NETWORK_CLASS_3_G:
                if(!NetStateHelper.isWifiConnected(context)){
                    sb.append("&q=");
                    sb.append("80");
                }
                break;
            case NetStateHelper.NETWORK_CLASS_4_G:
                if(!NetStateHelper.isWifiConnected(context)){
                    sb.append("&q=");
                    sb.append("85");
                }
                break;
        }

        // Every appended parameter starts with &, so for a URL without ? the first & is turned
        // into ?. Example: img.jpg plus &w=100 becomes img.jpg?w=100.
        if (sb.length() > url.length() && url.indexOf('?') < 0) {
            sb.setCharAt(url.length(), '?');
        }
        return sb.toString();
    }



    /**
     * A null value gives the text null. Line feeds are removed first. If any remaining character
     * is at or below 0x1F or at or above 0x7F, the whole value is URL-encoded as UTF-8, with
     * spaces becoming +; otherwise it is returned unchanged.
     */
    public static String getValueEncoded(String value) {
        if (value == null) {
            return "null";
        }
        value = value.replace("\n", "");
        int len = value.length();
        for (int i = 0; i < len; i++) {
            char c = value.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                try {
                    return URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }
}
