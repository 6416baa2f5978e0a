/*
 * Holds no state of its own; everything, including context ids, lives in ApiWrapper.
 */
package com.taltevo.android.browser.jssdk;

import com.taltevo.android.browser.FeatureProxy;

/**
 * The "android.api.*" feature registered for this name in FeatureConfig.
 */
public class InternalApi extends ApiWrapper {

    public InternalApi(FeatureProxy proxy) {
        super(proxy);
    }
}
