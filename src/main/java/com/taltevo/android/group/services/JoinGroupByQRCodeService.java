/*
 * Joins a group in the background. startService puts the group id, and the inviter id or 0, into
 * an Intent and enqueues it under JOB_ID. onHandleWork then runs on a worker thread: it sends a
 * join request for the group, waits for the answer and posts a toast with the outcome to the main
 * thread.
 */
package com.taltevo.android.group.services;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.rest.group.RequestToJoinRequest;
import com.taltevo.android.services.JobIntentServiceBase;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.android.volley.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.RequestToJoinGroupCommand;

import java.util.concurrent.TimeUnit;

/**
 * Joins the private group whose QR code was scanned, in the background, and says how it went.
 */
public class JoinGroupByQRCodeService extends JobIntentServiceBase {
    /**
     * Derived from the class, so every enqueue for this service uses the same job id.
     */
    public static final int JOB_ID = JoinGroupByQRCodeService.class.hashCode();
    private static final String KEY_GROUP_ID = "groupId";
    private static final String KEY_INVITER_ID = "inviterId";

    public static void startService(Context context, Long groupId, Long inviterId) {
        // Without a context or a group id, nothing is enqueued.
        if (context == null || groupId == null) {
            return;
        }
        Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_JOIN_GROUP_BY_QRCODE);
        intent.setPackage(StaticUtils.getPackageName());
        intent.putExtra(KEY_GROUP_ID, groupId.longValue());
        intent.putExtra(KEY_INVITER_ID, inviterId == null ? 0L : inviterId.longValue());
        enqueueWork(context, JoinGroupByQRCodeService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        long groupId = intent.getLongExtra(KEY_GROUP_ID, 0L);
        // 0 is the default when the extra is missing, so such work is dropped.
        if (groupId == 0L) {
            return;
        }
        RequestToJoinGroupCommand cmd = new RequestToJoinGroupCommand();
        cmd.setGroupId(groupId);
        RequestFuture future = RequestFuture.newFuture();
        RequestToJoinRequest request = new RequestToJoinRequest(getBaseContext(), cmd);
        // The future serves as both the success and the error listener, so get below returns the
        // response or throws when the request fails.
        executeRequest(new GsonRequest<>(request, future, future));
        int message;
        try {
            RestResponseBase response = (RestResponseBase) future.get(15, TimeUnit.SECONDS);
            Integer code = response == null ? null : response.getErrorCode();
            // Success means a response whose error code is null, 0 or 200; a code of 200 gives the
            // request-sent text, while 500 gives the failure text.
            message = response != null && (code == null || code == 0 || code == 200)
                    ? R.string.group_join_request_sent : R.string.group_join_failed;
        } catch (Exception e) {
            e.printStackTrace();
            message = R.string.group_join_failed;
        }
        final int text = message;
        // Toasts need the main thread, so the text is posted there instead of being shown from the
        // worker.
        new Handler(Looper.getMainLooper()).post(() -> ToastManager.show(TaltevoApp.getContext(), text));
    }
}
