// Stand-in for Huawei HMS Core base SDK (com.huawei.hms): the base of an HMS kit client. It keeps what it is given; with no HMS Core
// there is nothing to connect to.
package com.huawei.hms.common;

import android.app.Activity;

import com.huawei.hms.api.Api;
import com.huawei.hms.common.internal.AbstractClientBuilder;

public class HuaweiApi<TOption> {

    private final Activity activity;
    private final Api<TOption> api;
    private final TOption option;
    private final AbstractClientBuilder<?, ?> clientBuilder;
    private int kitSdkVersion;

    public HuaweiApi(Activity activity, Api<TOption> api, TOption option, AbstractClientBuilder<?, ?> clientBuilder) {
        this.activity = activity;
        this.api = api;
        this.option = option;
        this.clientBuilder = clientBuilder;
    }

    public void setKitSdkVersion(int kitSdkVersion) {
        this.kitSdkVersion = kitSdkVersion;
    }
}
