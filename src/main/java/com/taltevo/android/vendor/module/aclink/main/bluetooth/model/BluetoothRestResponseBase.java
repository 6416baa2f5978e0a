/*
 * Holds two fields behind plain getters and setters with no checks. userId starts at 0 and
 * response starts at null until set, so a reader has to handle a missing reply before comparing
 * the owner.
 */
package com.taltevo.android.vendor.module.aclink.main.bluetooth.model;

import com.taltevo.aclink.rest.aclink.ListAesUserKeyRestResponse;

/**
 * The cached Bluetooth key list together with the id of the user it belongs to, so that another
 * account's cache is not used.
 */
public class BluetoothRestResponseBase {
    private long userId;
    private ListAesUserKeyRestResponse response;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public ListAesUserKeyRestResponse getResponse() {
        return response;
    }

    public void setResponse(ListAesUserKeyRestResponse response) {
        this.response = response;
    }
}
