/*
 * Holds one feature's name, class and generated JS wrapper. inject reads both featureName and
 * className, so it must run after they are set.
 */
package com.taltevo.android.browser;

import java.lang.reflect.Method;

/**
 * One feature as the page sees it: its name, its class, and the JS that forwards each of its
 * bridge methods to the native bridge object.
 */
public class FeatureInfo {

    public String featureName;
    public Class<? extends Feature> className;
    public String jsCore;

    /**
     * Builds jsCore: an object literal with one function per @JsInterface method, each calling
     * bridge.indirect(inMainThread, featureName, methodName, params).
     */
    public void inject(String bridgeName) {
        StringBuilder js = new StringBuilder("{");
        boolean first = true;
        // getMethods lists public methods, inherited ones included, so annotated public methods of
        // a superclass also get a wrapper. The order of the entries is unspecified.
        for (Method method : className.getMethods()) {
            JsInterface annotation = method.getAnnotation(JsInterface.class);
            if (annotation == null) {
                continue;
            }
            if (!first) {
                js.append(',');
            }
            first = false;
            boolean inMainThread = annotation.value() == RunOnType.UI_THREAD;
            // For feature "share" with a UI_THREAD method open and bridge b, this appends
            // open:function(params){b.indirect(true,'share','open',JSON.stringify(params||{}));}.
            // A call with no params therefore sends "{}".
            js.append(method.getName()).append(":function(params){")
                    .append(bridgeName).append(".indirect(").append(inMainThread).append(",'")
                    .append(featureName).append("','").append(method.getName())
                    .append("',JSON.stringify(params||{}));}");
        }
        js.append('}');
        jsCore = js.toString();
    }
}
