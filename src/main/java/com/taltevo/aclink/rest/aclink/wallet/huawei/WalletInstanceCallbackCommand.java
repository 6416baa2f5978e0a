/*
 * Callback parameters that name a single instance by its Long id, which stays null when absent.
 */
package com.taltevo.aclink.rest.aclink.wallet.huawei;

public class WalletInstanceCallbackCommand {
    private Long instanceId;

    public Long getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }
}
