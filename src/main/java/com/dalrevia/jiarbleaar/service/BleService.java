/*
 * Started service that owns one ScanModel per instance. actionStartService passes the scan
 * duration and adjustable value as extras, each start command forwards them to
 * ScanModel.startScan, and destroying the service calls ScanModel.stopScan; it offers no binding.
 */
package com.dalrevia.jiarbleaar.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dalrevia.jiarbleaar.model.ScanModel;
import com.dalrevia.jiarbleaar.util.LogUtils;

/**
 * Runs the scan cycle of ScanModel while started; stopping the service stops the scan.
 */
public class BleService extends Service {
    private static final String EXTRA_SCAN_DURATION = "scanDuration";
    private static final String EXTRA_ADJUSTABLE_VALUE = "adjustableValue";

    private ScanModel mScanModel;

    /**
     * A repeat call reaches onStartCommand on the running instance, passing the new values to
     * startScan without creating a second service.
     */
    public static void actionStartService(Context context, int scanDuration, int adjustableValue) {
        Intent intent = new Intent(context, BleService.class);
        intent.putExtra(EXTRA_SCAN_DURATION, scanDuration);
        intent.putExtra(EXTRA_ADJUSTABLE_VALUE, adjustableValue);
        context.startService(intent);
    }

    public static void actionStopService(Context context) {
        context.stopService(new Intent(context, BleService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mScanModel = new ScanModel(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no settings, so no scan is started for it.
        if (intent != null) {
            // Missing extras read as 0.
            mScanModel.startScan(intent.getIntExtra(EXTRA_SCAN_DURATION, 0), intent.getIntExtra(EXTRA_ADJUSTABLE_VALUE, 0));
        }
        // If the process is killed, the system does not recreate the service until it is started
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        LogUtils.i("BleService stopped");
        // mScanModel was set in onCreate, which always runs before this.
        mScanModel.stopScan();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
