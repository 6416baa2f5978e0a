/*
 * Base class for bridge features. Each feature holds its page's FeatureProxy and reaches the web
 * view and the host screen through it. The accessors answer null when the proxy or the screen is
 * gone.
 */
package com.taltevo.android.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * A group of bridge methods offered to a web page. One instance a page, made by its FeatureProxy.
 */
public class Feature {

    private FeatureProxy proxy;

    public Feature(FeatureProxy proxy) {
        this.proxy = proxy;
    }

    public FeatureProxy getProxy() {
        return proxy;
    }

    public MyWebView getWebView() {
        return proxy == null ? null : proxy.getWebView();
    }

    public Context getContext() {
        if (proxy == null || proxy.getActivityProxy() == null) {
            return null;
        }
        return proxy.getActivityProxy().getContext();
    }

    public Activity getActivity() {
        if (proxy == null || proxy.getActivityProxy() == null) {
            return null;
        }
        return proxy.getActivityProxy().getActivity();
    }

    /**
     * Whether the page still has a screen to act on.
     */
    public boolean valid() {
        // Turns false once the proxy has no ActivityProxy or the host returns no context.
        return getContext() != null;
    }

    protected void startActivityForResult(int requestCode, Intent intent) {
        if (proxy != null && proxy.getActivityProxy() != null) {
            // The request names this feature, so the host can deliver the result to its
            // onActivityResult. When there is no screen, the request is dropped without notice.
            proxy.getActivityProxy().startActivityForResult(new RequestProxy.RequestResult(this, requestCode, intent));
        }
    }

    /**
     * Empty by default; a feature that starts activities overrides it to read the result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Called when the page's web view is recycled; features release what they hold here.
     */
    protected void onRecycle() {
    }
}
