package com.taltevo.aclink.rest.aclink.wallet.huawei;

public class WalletInstanceCallbackCommand {
    private String instanceId;

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }
}
