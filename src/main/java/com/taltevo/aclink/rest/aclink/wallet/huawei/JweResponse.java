/*
 * Result data that holds a jwe string together with a Long instance id.
 * WalletHuaweiCreateJweRestResponse carries it as its payload.
 */
package com.taltevo.aclink.rest.aclink.wallet.huawei;

public class JweResponse {
    private String jwe;
    private Long instanceId;

    public String getJwe() {
        return jwe;
    }

    public void setJwe(String jwe) {
        this.jwe = jwe;
    }

    public Long getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }
}
