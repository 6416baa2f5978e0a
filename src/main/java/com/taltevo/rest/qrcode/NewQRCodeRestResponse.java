/*
 * Extends RestResponseBase with a QRCodeDTO response that can be read through getResponse only.
 */
package com.taltevo.rest.qrcode;

import com.taltevo.rest.RestResponseBase;

public class NewQRCodeRestResponse extends RestResponseBase {

    private QRCodeDTO response;

    public QRCodeDTO getResponse() {
        return response;
    }
}
