/*
 * Holds one Intent as a task result; ResolveTaskHelper reads it through getIntent and launches it
 * for a result.
 */
package com.huawei.hms.wallet;

import android.content.Intent;

public class AutoResolvableForegroundIntentResult implements IResolvableTaskResult {

    @Override
    public void addIntent(Intent intent) {

    }

    private Intent intent;

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
