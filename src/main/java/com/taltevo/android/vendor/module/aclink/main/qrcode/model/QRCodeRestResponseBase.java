/*
 * A plain bean with no checks: until set, userId is 0 and response is null, so the reader must
 * compare userId with the current user before using response. PasswordRestResponseBase has the
 * same shape for door passwords.
 */
package com.taltevo.android.vendor.module.aclink.main.qrcode.model;

import com.taltevo.aclink.rest.aclink.ListDoorAccessQRKeyNewRestResponse;

/**
 * The cached QR key list together with the id of the user it belongs to, so that another
 * account's cache is not used.
 */
public class QRCodeRestResponseBase {
    private long userId;
    private ListDoorAccessQRKeyNewRestResponse response;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public ListDoorAccessQRKeyNewRestResponse getResponse() {
        return response;
    }

    public void setResponse(ListDoorAccessQRKeyNewRestResponse response) {
        this.response = response;
    }
}
