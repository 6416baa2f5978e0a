/*
 * Eager singleton with one volatile slot for the current scan callback; setting it again replaces
 * the previous callback.
 */
package com.dalrevia.jiarbleaar.holder;

import com.dalrevia.jiarbleaar.SDKCallback;

/**
 * Process-wide holder of the callback that scan results are reported to.
 */
public class ScanCallbackHolder {
    private static final ScanCallbackHolder sHolder = new ScanCallbackHolder();
    /**
     * Null until setScanCallback is called, so readers must check it before reporting; volatile
     * makes a change visible across threads.
     */
    private volatile SDKCallback scanCallback;

    private ScanCallbackHolder() {
    }

    public static ScanCallbackHolder getScanCallbackHolder() {
        return sHolder;
    }

    public SDKCallback getScanCallback() {
        return scanCallback;
    }

    public void setScanCallback(SDKCallback scanCallback) {
        this.scanCallback = scanCallback;
    }
}
