/*
 * Turns the completion of a wallet task into an activity result. excuteTask attaches a
 * CompleteListener to the task, and on completion the listener checks that the activity still
 * exists and is not finishing. It then either launches the result's Intent with
 * startActivityForResult or sends a one-shot pending result carrying RESULT_FAIL. Both outcomes
 * use the same requestCode, so the caller's onActivityResult sees success and failure under one
 * code.
 */
package com.huawei.hms.wallet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.log.HMSLog;

import java.lang.ref.WeakReference;

public class ResolveTaskHelper {

    private static final String logTag = ResolveTaskHelper.class.getSimpleName();

    /**
     * Equals Activity.RESULT_FIRST_USER, so it is distinct from RESULT_OK (-1) and RESULT_CANCELED
     * (0).
     */
    public static final int RESULT_FAIL = 1;

    public static <TResult extends IResolvableTaskResult> void excuteTask(Task<TResult> task,
                                                                          Activity activity, int requestCode) {

        // All further work happens in the listener once the task completes; each call builds its
        // own listener bound to this activity and requestCode.
        task.addOnCompleteListener(new CompleteListener<>(activity, requestCode));
    }

    static class CompleteListener<TResult extends IResolvableTaskResult> implements OnCompleteListener<TResult> {

        private final WeakReference<Activity> activityRef;

        private final int requestCode;

        private CompleteListener(Activity activity, int requestCode) {

            // Held weakly so a pending task does not keep a destroyed activity reachable.
            activityRef = new WeakReference<Activity>(activity);
            this.requestCode = requestCode;
        }

        private boolean isValidActivity(Activity activity) {

            // A finishing activity is treated like a collected one: the listener returns without
            // launching anything or sending a failure result, and the log says null in both cases.
            boolean result = activity != null && !activity.isFinishing();
            if (!result) {
                HMSLog.e(logTag, "Activity is null");
            }
            return result;
        }

        @Override
        public final void onComplete(Task<TResult> task) {
            HMSLog.i(logTag, "On task complete.");

            // Null if the activity was garbage-collected after excuteTask.
            Activity activity = activityRef.get();
            if (!isValidActivity(activity)) {
                return;
            }

            Context context = activity.getApplicationContext();

            String packageName = "";

            if (!com.huawei.wallet.hmspass.a.a.a(context, packageName)) {
                packageName = "";
            }

            Intent intent = new Intent();
            intent.setPackage(packageName);

            // Only a successful AutoResolvableForegroundIntentResult is launched; a failed task, a
            // null result or another IResolvableTaskResult type all fall through to the failure
            // result below.
            if (task.isSuccessful()) {
                // If the task is successful.
                TResult tResult = task.getResult();
                if (tResult != null) {
                    if (tResult instanceof AutoResolvableForegroundIntentResult) {
                        AutoResolvableForegroundIntentResult result = (AutoResolvableForegroundIntentResult) tResult;

                        Intent createPendingIntent = result.getIntent();
                        try {
                            createPendingIntent.setPackage(packageName);
                            activity.startActivityForResult(createPendingIntent, requestCode);
                        } catch (ActivityNotFoundException activityNotFoundException) {
                            HMSLog.e(logTag, "activity.startActivityForResult:activity " +
                                "is not found");
                        }
                        // Returning here, whether or not the launch threw, keeps the failure
                        // result from also being delivered.
                        return;
                    }
                } else {
                    HMSLog.e(logTag, "tResult is null");
                }
            }
            // Otherwise, send a pending intent to the activity with a failure result.
            PendingIntent pendingIntent = activity.createPendingResult(requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
            if (pendingIntent != null) {
                try {
                    // The activity's onActivityResult then receives requestCode, resultCode 1 and
                    // the Intent built above as data; FLAG_ONE_SHOT lets this pending result fire
                    // only once.
                    pendingIntent.send(RESULT_FAIL);
                } catch (PendingIntent.CanceledException canceledException) {
                    HMSLog.e(logTag, "CanceledException");
                }
            }
        }
    }
}
