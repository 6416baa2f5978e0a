// Stand-in for Huawei HMS Core base SDK (com.huawei.hms): a kit client talking to HMS Core (never connected here).
package com.huawei.hms.common.internal;

import android.content.Context;

public class HmsClient extends BaseHmsClient {

    public HmsClient(Context context, ClientSettings clientSettings,
                     OnConnectionFailedListener onConnectionFailedListener, ConnectionCallbacks connectionCallbacks) {
        super(context, clientSettings, onConnectionFailedListener, connectionCallbacks);
    }
}
