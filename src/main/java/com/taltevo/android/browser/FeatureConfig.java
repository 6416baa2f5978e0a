/*
 * Maps feature names to Feature classes and builds the JavaScript that exposes them in a page.
 * When the class loads, a FeatureInfo is made for each registered class and bound to the bridge
 * object name, which yields its jsCore code. getInjects prepends the jsBridge.js asset to a
 * wrapper that evaluates all features' code and copies their functions onto window.taltevo. The
 * same registry also answers name lookups and lists the feature names as JSON.
 */
package com.taltevo.android.browser;

import android.content.Context;

import com.taltevo.android.browser.features.Common;
import com.taltevo.android.browser.jssdk.BasicApi;
import com.taltevo.android.browser.jssdk.BluetoothApi;
import com.taltevo.android.browser.jssdk.DeviceApi;
import com.taltevo.android.browser.jssdk.FileApi;
import com.taltevo.android.browser.jssdk.GroupApi;
import com.taltevo.android.browser.jssdk.IDataApi;
import com.taltevo.android.browser.jssdk.ImageApi;
import com.taltevo.android.browser.jssdk.InternalApi;
import com.taltevo.android.browser.jssdk.LauncherAppApi;
import com.taltevo.android.browser.jssdk.LocationApi;
import com.taltevo.android.browser.jssdk.LogApi;
import com.taltevo.android.browser.jssdk.LogonApi;
import com.taltevo.android.browser.jssdk.MessageApi;
import com.taltevo.android.browser.jssdk.PaymentApi;
import com.taltevo.android.browser.jssdk.PosApi;
import com.taltevo.android.browser.jssdk.PrinterApi;
import com.taltevo.android.browser.jssdk.ScanApi;
import com.taltevo.android.browser.jssdk.ShareApi;
import com.taltevo.android.browser.jssdk.SmartCardApi;
import com.taltevo.android.browser.jssdk.TrackApi;
import com.taltevo.android.browser.jssdk.UserApi;
import com.taltevo.android.browser.jssdk.WebViewApi;
import com.taltevo.android.browser.utils.Utiles;
import com.taltevo.android.support.json.JSONArray;

import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

public class FeatureConfig {

    /**
     * Filled once in the static block, with one entry per registered name; lookups of other names
     * return null.
     */
    private static Hashtable<String, FeatureInfo> featureInfos = new Hashtable<String, FeatureInfo>();
    /**
     * getConfig returns this table itself, so a later change here is not reflected in
     * featureInfos, which was built at class load.
     */
    private static Hashtable<String, Class<? extends Feature>> sClassMap;

    static {
        sClassMap = new Hashtable<String, Class<? extends Feature>>();
        sClassMap.put("android.common", Common.class);
        sClassMap.put("android.api.basic", BasicApi.class);
        sClassMap.put("android.api.device", DeviceApi.class);
        sClassMap.put("android.api.image", ImageApi.class);
        sClassMap.put("android.api.location", LocationApi.class);
        sClassMap.put("android.api.message", MessageApi.class);
        sClassMap.put("android.api.payment", PaymentApi.class);
        sClassMap.put("android.api.printer", PrinterApi.class);
        sClassMap.put("android.api.scan", ScanApi.class);
        sClassMap.put("android.api.user", UserApi.class);
        sClassMap.put("android.api.webview", WebViewApi.class);
        sClassMap.put("android.api.share", ShareApi.class);
        sClassMap.put("android.api.track", TrackApi.class);
        sClassMap.put("android.api.internal", InternalApi.class);
        sClassMap.put("android.api.group", GroupApi.class);
        sClassMap.put("android.api.pos", PosApi.class);
        sClassMap.put("android.api.idata", IDataApi.class);
        sClassMap.put("android.api.bluetooth", BluetoothApi.class);
        sClassMap.put("android.api.launcherapp", LauncherAppApi.class);
        sClassMap.put("android.api.smartcard", SmartCardApi.class);
        sClassMap.put("android.api.logon", LogonApi.class);
        sClassMap.put("android.api.log", LogApi.class);
        sClassMap.put("android.api.file", FileApi.class);

        StringBuffer featureNames = new StringBuffer();
        // Hashtable iteration order is unrelated to insertion order, and the same holds for
        // getInjects and getFeatureList.
        Set<Map.Entry<String, Class<? extends Feature>>> entries = getConfig().entrySet();
        for (Map.Entry<String, Class<? extends Feature>> entry : entries) {
            FeatureInfo info = new FeatureInfo();
            info.featureName = entry.getKey();
            info.className = entry.getValue();
            // Every feature is bound to the same JS bridge object name, "taltevoAndroidBridge".
            info.inject("taltevoAndroidBridge");
            featureNames.append(info.jsCore);
            featureInfos.put(info.featureName, info);
        }
    }

    public static Hashtable<String, Class<? extends Feature>> getConfig() {
        return sClassMap;
    }

    public static FeatureInfo getInfo(String name) {
        return featureInfos.get(name);
    }

    public static String getInjects(Context context) {
        StringBuffer injects = new StringBuffer();
        // The asset comes first, so the bridge script runs before the feature code that follows.
        injects.append(Utiles.getStringInAssets(context, "www/js/jsBridge.js"));
        injects.append("(function() {var feature=");

        Set<String> keys = getConfig().keySet();
        for (String key : keys) {
            // Every key present at class load got a FeatureInfo, so a code string is found. A null
            // would be appended as the text "null".
            injects.append(FeatureConfig.getJsCode(key));
        }

        // Only function-valued properties of the combined feature object are copied onto
        // window.taltevo, so window.taltevo must already exist, presumably set up by
        // jsBridge.js.
        injects.append(";for (var i in feature) {if (typeof feature[i] == 'function') {window.taltevo[i] = feature[i];}}})();");
        return injects.toString();
    }

    /**
     * Returns null for a name that has no FeatureInfo.
     */
    public static String getJsCode(String name) {
        FeatureInfo info = featureInfos.get(name);
        return (info != null) ? info.jsCore : null;
    }

    /**
     * Produces a JSON array of the registered names, such as ["android.common", ...], in Hashtable
     * order.
     */
    public static String getFeatureList() {
        JSONArray array = new JSONArray();
        Set<String> keys = getConfig().keySet();
        for (String key : keys) {
            array.put(key);
        }

        return array.toString();
    }

}
