/*
 * Adds nothing of its own; id bookkeeping and progress dialogs come from ApiWrapper.
 */
package com.taltevo.android.browser.jssdk;

import com.taltevo.android.browser.FeatureProxy;

/**
 * The "android.api.*" feature registered for this name in FeatureConfig.
 */
public class BasicApi extends ApiWrapper {

    public BasicApi(FeatureProxy proxy) {
        super(proxy);
    }
}
