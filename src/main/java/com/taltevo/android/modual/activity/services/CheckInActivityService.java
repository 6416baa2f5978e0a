/*
 * Queues a check-in as a background job, then on the job's worker thread posts CheckinCommand to
 * /activity/checkin and blocks on a RequestFuture for the reply. A CheckinRestResponse opens the
 * result screen. An error, or a wait longer than 15 seconds, lands in the catch, which shows a
 * failure toast on the main thread.
 */
package com.taltevo.android.modual.activity.services;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.modual.activity.activity.ActivityCheckInResultActivity;
import com.taltevo.android.services.JobIntentServiceBase;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.android.volley.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.activity.CheckinRestResponse;

import java.util.concurrent.TimeUnit;

/**
 * Checks the user in to an activity (scanned check-in code) in the background, then shows the
 * result screen; a check-in that gets no answer says it failed.
 */
public class CheckInActivityService extends JobIntentServiceBase {
    /**
     * Derived from the class's hash, so every job of this service is enqueued under the same id.
     */
    public static final int JOB_ID = CheckInActivityService.class.hashCode();
    private static final String KEY_ACTIVITY_ID = "activityId";

    public static void startService(Context context, long activityId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_CHECK_IN_ACTIVITY);
        intent.setPackage(StaticUtils.getPackageName());
        intent.putExtra(KEY_ACTIVITY_ID, activityId);
        enqueueWork(context, CheckInActivityService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        CheckinCommand cmd = new CheckinCommand();
        // A missing extra gives an activity id of 0.
        cmd.setActivityId(intent.getLongExtra(KEY_ACTIVITY_ID, 0L));
        RestRequestBase request = new RestRequestBase(getBaseContext(), cmd);
        request.setApi("/activity/checkin");
        request.setResponseClazz(CheckinRestResponse.class);
        RequestFuture future = RequestFuture.newFuture();
        executeRequest(new GsonRequest<>(request, future, future));
        try {
            // Blocks this worker thread for up to 15 seconds; a timeout throws and ends in the
            // failure toast.
            Object response = future.get(15, TimeUnit.SECONDS);
            // A reply of any other type is dropped, with no screen and no toast.
            if (response instanceof CheckinRestResponse) {
                ActivityCheckInResultActivity.actionActivity(getBaseContext(), (CheckinRestResponse) response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Toasts must be shown on the main thread, hence the post from the worker thread.
            new Handler(Looper.getMainLooper()).post(() -> ToastManager.show(TaltevoApp.getContext(), R.string.activity_checkin_failed));
        }
    }

    /** The body of /activity/checkin. */
    public static class CheckinCommand {
        private Long activityId;

        public Long getActivityId() {
            return activityId;
        }

        public void setActivityId(Long activityId) {
            this.activityId = activityId;
        }
    }
}
