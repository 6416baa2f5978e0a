package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;

import com.android.volley.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.share.ShareCommand;

import java.util.concurrent.TimeUnit;

/**
 * Tells the server, in the background, that the user shared something (the ShareCommand as JSON),
 * so it can count the share.
 */
public class ShareNotifyService extends JobIntentServiceBase {
    public static final int JOB_ID = ShareNotifyService.class.hashCode();
    private static final String KEY_JSON = "json";

    public static void startService(Context context, String json) {
        Intent intent = new Intent(context, ShareNotifyService.class);
        intent.putExtra(KEY_JSON, json);
        enqueueWork(context, ShareNotifyService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        ShareCommand cmd = GsonHelper.fromJson(intent.getStringExtra(KEY_JSON), ShareCommand.class);
        if (cmd == null) {
            return;
        }
        RestRequestBase request = new RestRequestBase(this, cmd);
        request.setApi("/share/notify");
        request.setResponseClazz(RestResponseBase.class);
        // The work waits for the answer: once it returns the service stops, and onDestroy cancels
        // the requests still running.
        RequestFuture requestFuture = RequestFuture.newFuture();
        executeRequest(new GsonRequest<>(request, requestFuture, requestFuture));
        try {
            requestFuture.get(1, TimeUnit.MINUTES);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
