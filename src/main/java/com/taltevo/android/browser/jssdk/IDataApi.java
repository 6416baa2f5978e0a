/*
 * Declares only a constructor that passes the proxy up; behaviour comes from ApiWrapper.
 */
package com.taltevo.android.browser.jssdk;

import com.taltevo.android.browser.FeatureProxy;

/**
 * The "android.api.*" feature registered for this name in FeatureConfig.
 */
public class IDataApi extends ApiWrapper {

    public IDataApi(FeatureProxy proxy) {
        super(proxy);
    }
}
