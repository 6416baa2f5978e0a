package com.huawei.hms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.activity.ForegroundIntentBuilder;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.HuaweiApi;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.wallet.client.WalletClientBuilder;

import java.lang.ref.WeakReference;

/**
 * This object allows the client app to access Wallet APIs.
 */

public class WalletPassClient extends HuaweiApi<Object> {

    private static final String logTag = WalletPassClient.class.getSimpleName();
    private static WalletClientBuilder clientBuilder = new WalletClientBuilder();
    private final WeakReference<Activity> activityRef;

    /**
     * Constructs a Wallet pass client bound to the given activity.
     *
     * @param activity The activity which requires a HMS Core service connection for a service capability.
     */
    public WalletPassClient(Activity activity) {
        super(activity, Wallet.API, null, clientBuilder);
        setKitSdkVersion(-1);
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Send a request to create wallet pass in Huawei Hms Core.
     * @param createWalletPassRequest that has the wallet pass to create.
     * @return Task of AutoResolvableForegroundIntentResult that produces a foreground Intent.
     * the developer could get the Intent by AutoResolvableForegroundIntentResult.getIntent().
     */
    public Task<AutoResolvableForegroundIntentResult> createWalletPass(CreateWalletPassRequest createWalletPassRequest) {


        Activity mActivity = activityRef.get();
        Task<AutoResolvableForegroundIntentResult> mTask;

        if (createWalletPassRequest.toJson() == null) {
            /* Setting TaskCompletionSource Exception */
            HMSLog.i(logTag, "createWalletObjects setException");
            TaskCompletionSource<AutoResolvableForegroundIntentResult> mTaskCompletionSource =
                    new TaskCompletionSource<>();
            mTaskCompletionSource
                    .setException(new ApiException(new Status(8, com.huawei.hms.wallet.constant.a.a.a(8))));
            mTask = mTaskCompletionSource.getTask();
        } else {
            /* Setting TaskCompletionSource Result */
            HMSLog.i(logTag, "createWalletObjects");
            Intent mIntent = new ForegroundIntentBuilder(mActivity).setKitSdkVersion(-1)
                    .setRequestBody(createWalletPassRequest.toJson()).setAction("com.huawei.hms.walletkit.action.ADD_ONLINE_PASS").build();
            TaskCompletionSource<AutoResolvableForegroundIntentResult> taskCompletionSource =
                    new TaskCompletionSource<>();
            final AutoResolvableForegroundIntentResult result = new AutoResolvableForegroundIntentResult();
            result.setIntent(mIntent);
            taskCompletionSource.setResult(result);
            mTask = taskCompletionSource.getTask();
        }
        return mTask;
    }
}
