/*
 * Callback pair whose instance ScanCallbackHolder keeps, so scan code on any thread can report
 * results to the app.
 */
package com.dalrevia.jiarbleaar;

/**
 * Result of a scan or an open command. A scan reports each matching device as JSON text
 * ({"devUnique":…,"devType":…}); an open command reports "" on success or a message on failure.
 */
public interface SDKCallback {

    void onSuccess(String data);

    void onFailed(String message);
}
