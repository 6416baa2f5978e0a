/*
 * Adds nothing to Feature beyond passing the proxy on; the base class does all the work.
 */
package com.taltevo.android.browser.features;

import com.taltevo.android.browser.Feature;
import com.taltevo.android.browser.FeatureProxy;

/**
 * A page feature (MenuFeature) made by the page's FeatureProxy.
 */
public class MenuFeature extends Feature {

    public MenuFeature(FeatureProxy proxy) {
        super(proxy);
    }
}
