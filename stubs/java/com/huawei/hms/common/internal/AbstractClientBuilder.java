// Stand-in for Huawei HMS Core base SDK (com.huawei.hms): builds a kit's client.
package com.huawei.hms.common.internal;

import android.content.Context;

public abstract class AbstractClientBuilder<TClient extends AnyClient, TOption> {

    public abstract AnyClient buildClient(Context context, ClientSettings clientSettings,
                                          BaseHmsClient.OnConnectionFailedListener onConnectionFailedListener,
                                          BaseHmsClient.ConnectionCallbacks connectionCallbacks);
}
