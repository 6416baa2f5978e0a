/*
 * Adds no behaviour; context ids and waiting dialogs are handled in ApiWrapper.
 */
package com.taltevo.android.browser.jssdk;

import com.taltevo.android.browser.FeatureProxy;

/**
 * The "android.api.*" feature registered for this name in FeatureConfig.
 */
public class TrackApi extends ApiWrapper {

    public TrackApi(FeatureProxy proxy) {
        super(proxy);
    }
}
