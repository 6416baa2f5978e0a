/*
 * Response envelope whose typed payload is an InstanceResponse from a wallet subpackage, returned
 * when an instance add is confirmed as successful.
 */
package com.taltevo.aclink.rest.aclink.wallet;

import com.taltevo.aclink.rest.aclink.wallet.huawei.InstanceResponse;
import com.taltevo.rest.RestResponseBase;

public class WalletHuaweiConfirmInstanceAddSuccessRestResponse extends RestResponseBase {
    private InstanceResponse response;

    public InstanceResponse getResponse() {
        return response;
    }

    public void setResponse(InstanceResponse response) {
        this.response = response;
    }
}
