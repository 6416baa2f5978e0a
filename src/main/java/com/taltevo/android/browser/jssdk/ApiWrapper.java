package com.taltevo.android.browser.jssdk;

import com.taltevo.android.browser.Feature;
import com.taltevo.android.browser.FeatureProxy;

/**
 * Base of the JS-SDK api features.
 */
public class ApiWrapper extends Feature {

    public ApiWrapper(FeatureProxy proxy) {
        super(proxy);
    }
}
