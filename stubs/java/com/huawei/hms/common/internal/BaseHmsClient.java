// Stand-in for Huawei HMS Core base SDK (com.huawei.hms): the base of a kit client; it never connects, as there is no HMS Core.
package com.huawei.hms.common.internal;

import android.content.Context;

public class BaseHmsClient implements AnyClient {

    public interface OnConnectionFailedListener {
    }

    public interface ConnectionCallbacks {
    }

    protected final Context context;
    protected final ClientSettings clientSettings;

    public BaseHmsClient(Context context, ClientSettings clientSettings,
                         OnConnectionFailedListener onConnectionFailedListener, ConnectionCallbacks connectionCallbacks) {
        this.context = context;
        this.clientSettings = clientSettings;
    }

    public int getMinApkVersion() {
        // Fixed at 0 in this stub; the HMS SDK client returns a minimum HMS Core version.
        return 0;
    }
}
