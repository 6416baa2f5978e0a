/*
 * Adds no members; stored JS contexts and waiting dialogs are handled by ApiWrapper.
 */
package com.taltevo.android.browser.jssdk;

import com.taltevo.android.browser.FeatureProxy;

/**
 * The "android.api.*" feature registered for this name in FeatureConfig.
 */
public class GroupApi extends ApiWrapper {

    public GroupApi(FeatureProxy proxy) {
        super(proxy);
    }
}
