/*
 * Ties every REST request a subclass starts to this service instance, so a single cancelAll on
 * destroy drops whatever is still pending.
 */
package com.taltevo.android.services;

import androidx.core.app.JobIntentService;

import com.android.volley.Request;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

/**
 * Base of the app's background jobs (started with enqueueWork): runs REST requests tagged with the
 * service, and cancels those still running when the service is destroyed.
 */
public abstract class JobIntentServiceBase extends JobIntentService {

    protected void executeRequest(Request<?> request) {
        RestRequestManager.addRequest(request, this);
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, so the service's requests are cancelled before the base
        // class takes the service down.
        RestRequestManager.cancelAll(this);
        super.onDestroy();
    }
}
