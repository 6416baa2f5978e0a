package com.taltevo.android.support.qrcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.rest.qrcode.GetQRCodeInfoRequest;
import com.taltevo.android.router.Router;
import com.taltevo.android.services.JobIntentServiceBase;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.android.volley.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.qrcode.GetQRCodeInfoCommand;
import com.taltevo.rest.qrcode.GetQRCodeInfoRestResponse;
import com.taltevo.rest.qrcode.QRCodeDTO;
import com.taltevo.rest.qrcode.QRCodeStatus;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class QRCodeService extends JobIntentServiceBase {
    /**
     * Every enqueue uses this one id, derived from the class hash code.
     */
    public static final int JOB_ID = QRCodeService.class.hashCode();

    private static final String TAG = QRCodeService.class.getName();

    public static final String KEY_ACTION = "key_action";
    public static final int ACTION_GET_QRCODE_INFO = 1;

    private Handler mHandler;

    public static void startService(Context context, int action, Bundle extras) {
        // A null context drops the request without any notice.
        if (context == null) {
            return;
        }

        Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_QRCODE_SERVICE);
        // Limiting the intent to the application's own package keeps it from resolving to another
        // app.
        intent.setPackage(TaltevoApp.getBaseConfig().getApplicationId());
        intent.putExtra(KEY_ACTION, action);
        intent.putExtras(extras);

        enqueueWork(context, QRCodeService.class, JOB_ID, intent);
    }
    @Override
    public void onCreate() {
        super.onCreate();

        // Bound to the main looper because onHandleWork runs on a worker thread, while toasts are
        // posted here to show on the main thread.
        mHandler = new Handler(getMainLooper());
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // An intent without the key yields -1, which matches no case, so nothing is done.
        int action = intent.getIntExtra(KEY_ACTION, -1);
        String qrid;
        switch (action) {
            case ACTION_GET_QRCODE_INFO:
                qrid = intent.getStringExtra("qrId");
                getQRCodeInfo(qrid);
        }

    }

    public void getQRCodeInfo(String qrid) {
        GetQRCodeInfoCommand cmd = new GetQRCodeInfoCommand();
        cmd.setQrid(qrid);
        // The source code is sent only when QRCodeConst.mQrCodeSource has been set.
        if (QRCodeConst.mQrCodeSource != null) {
            cmd.setSource(QRCodeConst.mQrCodeSource.getCode());
        }

        GetQRCodeInfoRequest request = new GetQRCodeInfoRequest(getBaseContext(), cmd);
        RequestFuture future = RequestFuture.newFuture();
        // The future is both success and error listener, so get either returns the response or
        // throws ExecutionException.
        executeRequest(new GsonRequest<>(request, future, future));

        try {
            // Blocks this worker thread for at most 30 seconds; a timeout is printed and nothing
            // is shown to the user.
            GetQRCodeInfoRestResponse response = (GetQRCodeInfoRestResponse) future.get(30, TimeUnit.SECONDS);
            QRCodeDTO dto = response.getResponse();
            if (dto != null) {
                final String routerUrl = dto.getRouteUri();
                if (!Utils.isNullString(routerUrl) && isRouterUrl(routerUrl)) {
                    Router.open(getBaseContext(), routerUrl);
                    return;
                } else {
                    if (dto.getStatus().intValue() == QRCodeStatus.INACTIVE.getCode()) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastManager.showToastShort(getBaseContext(), R.string.qrcode_already_invalid);
                            }
                        });
                        return;
                    }
                }
            }

            final String errorDescription = response.getErrorDescription();
            if (!Utils.isNullString(errorDescription)) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getBaseContext(), errorDescription, Toast.LENGTH_SHORT).show();
                    }
                });

                return;
            }

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastManager.showToastShort(getBaseContext(), R.string.invalid_qrcode);
                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early returns and caught exceptions.
            stopSelf();
        }
    }

    public static boolean isRouterUrl(String url) {
        if (Utils.isNullString(url)) {
            return false;
        }

        return url.startsWith("zl://") ? true : false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ELog.d("QRCodeService", "onDestroy");
    }
}
