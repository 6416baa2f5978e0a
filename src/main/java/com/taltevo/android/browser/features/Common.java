/*
 * Adds nothing to Feature; all behaviour comes from the base class and the given proxy.
 */
package com.taltevo.android.browser.features;

import com.taltevo.android.browser.Feature;
import com.taltevo.android.browser.FeatureProxy;

/**
 * A page feature (Common) made by the page's FeatureProxy.
 */
public class Common extends Feature {

    public Common(FeatureProxy proxy) {
        super(proxy);
    }
}
