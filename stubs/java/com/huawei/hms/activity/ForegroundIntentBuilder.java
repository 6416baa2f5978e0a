// Stand-in for Huawei HMS Core base SDK (com.huawei.hms): builds the Intent that asks HMS Core to show one of its screens: the action
// given, the request body and kit version as extras. Nothing on this device answers it.
package com.huawei.hms.activity;

import android.app.Activity;
import android.content.Intent;

public class ForegroundIntentBuilder {

    private final Activity activity;
    private String action;
    private String requestBody;
    private int kitSdkVersion;

    public ForegroundIntentBuilder(Activity activity) {
        this.activity = activity;
    }

    public ForegroundIntentBuilder setAction(String action) {
        this.action = action;
        return this;
    }

    public ForegroundIntentBuilder setRequestBody(String requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public ForegroundIntentBuilder setKitSdkVersion(int kitSdkVersion) {
        this.kitSdkVersion = kitSdkVersion;
        return this;
    }

    public Intent build() {
        if (activity == null) {
            throw new IllegalArgumentException("listener or activity must not be null.");
        }
        Intent intent = new Intent(action);
        intent.putExtra("HMS_FOREGROUND_REQ_BODY", requestBody);
        intent.putExtra("kitSdkVersion", kitSdkVersion);
        return intent;
    }
}
