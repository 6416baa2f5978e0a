/*
 * Wraps a JweResponse as the typed payload of a RestResponseBase envelope; it stays null until
 * setResponse is called.
 */
package com.taltevo.aclink.rest.aclink.wallet;

import com.taltevo.aclink.rest.aclink.wallet.huawei.JweResponse;
import com.taltevo.rest.RestResponseBase;

public class WalletHuaweiCreateJweRestResponse extends RestResponseBase {
    private JweResponse response;

    public JweResponse getResponse() {
        return response;
    }

    public void setResponse(JweResponse response) {
        this.response = response;
    }
}
