/*
 * A wallet HmsClient built by WalletClientBuilder. Its constructor passes every argument straight
 * to HmsClient, and its only override reports a fixed minimum HMS Core APK version, 20701200.
 */
package com.huawei.hms.wallet.client;

import android.content.Context;

import com.huawei.hms.common.internal.BaseHmsClient;
import com.huawei.hms.common.internal.ClientSettings;
import com.huawei.hms.common.internal.HmsClient;

/**
 * wallet hmsclient.
 */

public class WalletHmsClient extends HmsClient {
    public WalletHmsClient(Context context, ClientSettings clientSettings,
                           BaseHmsClient.OnConnectionFailedListener onConnectionFailedListener,
                           BaseHmsClient.ConnectionCallbacks connectionCallbacks) {
        super(context, clientSettings, onConnectionFailedListener, connectionCallbacks);
    }

    @Override
    public int getMinApkVersion() {
        return 20701200;
    }
}
