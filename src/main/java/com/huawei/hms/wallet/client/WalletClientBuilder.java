/*
 * Supplies the HMS framework with the client object for the wallet API. buildClient delegates to
 * createClient, which passes the context, settings and both connection callbacks unchanged to a
 * new WalletHmsClient. WalletPassClient hands a single static instance of this builder to its
 * HuaweiApi superclass, so every pass client shares it.
 */
package com.huawei.hms.wallet.client;

import android.content.Context;

import com.huawei.hms.common.internal.AbstractClientBuilder;
import com.huawei.hms.common.internal.AnyClient;
import com.huawei.hms.common.internal.BaseHmsClient;
import com.huawei.hms.common.internal.ClientSettings;

public class WalletClientBuilder extends AbstractClientBuilder<WalletHmsClient, Object> {
    public WalletHmsClient createClient(Context context, ClientSettings clientSettings,
                                        BaseHmsClient.OnConnectionFailedListener onConnectionFailedListener,
                                        BaseHmsClient.ConnectionCallbacks connectionCallbacks) {
        return new WalletHmsClient(context, clientSettings, onConnectionFailedListener, connectionCallbacks);
    }

    public AnyClient buildClient(Context context, ClientSettings clientSettings,
                                 BaseHmsClient.OnConnectionFailedListener onConnectionFailedListener,
                                 BaseHmsClient.ConnectionCallbacks connectionCallbacks) {
        // Each call creates a new client, and the builder itself keeps no state.
        return createClient(context, clientSettings, onConnectionFailedListener, connectionCallbacks);

    }
}
