/*
 * Gives each web view one FeatureProxy that owns the page's feature instances. The constructor
 * registers the bridge object on the web view. getFeature makes a feature on first use from the
 * config map and caches it by name. invokeIndirect and invokeDirect find the named method by
 * reflection and call it only if it carries @JsInterface. The host sets the ActivityProxy later,
 * and it may be null, while recycle tells every cached feature to let go and empties the cache.
 */
package com.taltevo.android.browser;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The features of one web page: made on first call from FeatureConfig, and invoked by the Bridge,
 * which the proxy puts on its web view as the JS object "taltevoAndroidBridge".
 * FeatureConfig and Bridge are reached by name: they come with the JS-SDK features, which the
 * build may leave out while the web view itself is in.
 */
public class FeatureProxy {

    private static final String TAG = FeatureProxy.class.getSimpleName();
    private static final String FEATURE_CONFIG = "com.taltevo.android.browser.FeatureConfig";
    private static final String BRIDGE = "com.taltevo.android.browser.features.Bridge";
    public static final String BRIDGE_NAME = "taltevoAndroidBridge";

    private final MyWebView webView;
    private ActivityProxy activityProxy;
    private final Map<String, Feature> features = new HashMap<>();
    private boolean loadingBarEnabled = true;

    public FeatureProxy(MyWebView webView) {
        this.webView = webView;
        try {
            // The bridge is built with this proxy as its one constructor argument. Any failure,
            // such as the class being absent, leaves the page without a bridge and is only logged.
            Object bridge = Class.forName(BRIDGE).getConstructor(FeatureProxy.class).newInstance(this);
            webView.addJavascriptInterface(bridge, BRIDGE_NAME);
        } catch (Exception e) {
            ELog.w(TAG, "no JS bridge: " + e);
        }
    }

    /**
     * FeatureConfig's map of feature names to classes; empty without the JS-SDK features.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Class<? extends Feature>> featureClasses() {
        try {
            // The map is read anew on every call through a static getConfig method, but getFeature
            // calls this only for a name not cached yet.
            return (Map<String, Class<? extends Feature>>) Class.forName(FEATURE_CONFIG).getMethod("getConfig").invoke(null);
        } catch (Exception e) {
            ELog.w(TAG, "no feature config: " + e);
            return Collections.emptyMap();
        }
    }

    public MyWebView getWebView() {
        return webView;
    }

    public ActivityProxy getActivityProxy() {
        return activityProxy;
    }

    public void setActivityProxy(ActivityProxy activityProxy) {
        this.activityProxy = activityProxy;
    }

    public boolean isLoadingBarEnabled() {
        return loadingBarEnabled;
    }

    public void enableLoadingBar(boolean enable) {
        this.loadingBarEnabled = enable;
    }

    public void finish() {
        if (activityProxy != null) {
            activityProxy.finish();
        }
    }

    /**
     * Synchronized on the proxy, so concurrent calls for one name make only one instance, and
     * recycle cannot clear the cache midway through a creation.
     */
    public synchronized Feature getFeature(String featureName) {
        Feature feature = features.get(featureName);
        if (feature == null) {
            Class<? extends Feature> clazz = featureClasses().get(featureName);
            // Unknown names give null and are not cached, so every call for such a name looks up
            // the config again.
            if (clazz == null) {
                return null;
            }
            try {
                // Each feature class needs a public constructor taking a FeatureProxy. Without
                // one, creation fails, is logged and returns null, and the next call tries again.
                Constructor<? extends Feature> constructor = clazz.getConstructor(FeatureProxy.class);
                feature = constructor.newInstance(this);
                features.put(featureName, feature);
            } catch (Exception e) {
                ELog.e(TAG, "create feature " + featureName + " failed: " + e);
                return null;
            }
        }
        return feature;
    }

    /**
     * Calls featureName.methodName(JsContext); the answer goes back through the JsContext.
     */
    public void invokeIndirect(String featureName, String methodName, JsContext jsContext) {
        Feature feature = getFeature(featureName);
        if (feature == null) {
            ELog.w(TAG, "invokeIndirect, no feature " + featureName);
            return;
        }
        try {
            Method method = feature.getClass().getMethod(methodName, JsContext.class);
            // This check limits the page to annotated methods, not any public method that happens
            // to take a JsContext.
            if (method.getAnnotation(JsInterface.class) == null) {
                ELog.w(TAG, "invokeIndirect, not a JsInterface: " + featureName + "." + methodName);
                return;
            }
            // An exception thrown by the feature method arrives wrapped and is only logged. The
            // JsContext is not answered here, so the page's callback receives nothing.
            method.invoke(feature, jsContext);
        } catch (Exception e) {
            ELog.e(TAG, "invokeIndirect " + featureName + "." + methodName + " failed: " + e);
        }
    }

    /**
     * Calls featureName.methodName with argCount arguments taken from the JSON array params, and
     * returns its result.
     */
    public Object invokeDirect(String featureName, String methodName, int argCount, String params) {
        Feature feature = getFeature(featureName);
        if (feature == null) {
            return null;
        }
        try {
            // A null or empty params string means no arguments; invalid JSON is caught below and
            // gives null.
            JSONArray args = params == null || params.length() == 0 ? new JSONArray() : new JSONArray(params);
            for (Method method : feature.getClass().getMethods()) {
                // Overloads are told apart only by name and argument count, and the first match in
                // getMethods order is the one called.
                if (!method.getName().equals(methodName) || method.getParameterTypes().length != argCount
                        || method.getAnnotation(JsInterface.class) == null) {
                    continue;
                }
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[argCount];
                for (int i = 0; i < argCount; i++) {
                    // opt gives null past the end of the array, so when there are fewer JSON
                    // values than argCount, the rest get convert's defaults.
                    values[i] = convert(types[i], args.opt(i));
                }
                return method.invoke(feature, values);
            }
        } catch (JSONException e) {
            ELog.e(TAG, "invokeDirect, bad params: " + params);
        } catch (Exception e) {
            ELog.e(TAG, "invokeDirect " + featureName + "." + methodName + " failed: " + e);
        }
        // Also null when no method matched or when the matched method returns void.
        return null;
    }

    private static Object convert(Class<?> type, Object value) {
        if (value == null) {
            // A missing value becomes false for boolean, the Integer 0 for other primitives, and
            // null for object types.
            return type.isPrimitive() ? (type == boolean.class ? Boolean.FALSE : 0) : null;
        }
        // Values go through their string form, so JSON 3 and "3" both give 3 for an int. "abc"
        // makes valueOf throw, which invokeDirect logs and answers with null. Boolean.valueOf
        // gives false for anything but "true", ignoring case.
        String s = value.toString();
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(s);
        } else if (type == long.class || type == Long.class) {
            return Long.valueOf(s);
        } else if (type == double.class || type == Double.class) {
            return Double.valueOf(s);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(s);
        } else if (type == String.class) {
            return s;
        }
        // Any other type gets the raw JSON value, e.g. a JSONObject for a JSONObject parameter.
        return value;
    }

    /**
     * Lets every feature release what it holds; the next call makes them anew.
     */
    public synchronized void recycle() {
        // Each feature gets onRecycle before the cache is emptied, and later calls then build
        // fresh instances.
        for (Feature feature : features.values()) {
            feature.onRecycle();
        }
        features.clear();
    }
}
