package com.taltevo.aclink.rest.aclink.wallet;

import com.taltevo.rest.RestResponseBase;

public class WalletHuaweiCreateJweRestResponse extends RestResponseBase {
    private String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
