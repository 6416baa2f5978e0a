/*
 * Runs automatic punch-clock attempts in the background: each start intent is queued onto a
 * private HandlerThread, where the service reads the current Wi-Fi MAC, tries a punch, then asks
 * MapHelper for a location and punches again once coordinates arrive. A ServiceHandler on that
 * thread calls onHandleIntent for each intent, which resets the per-run fields and calls
 * toCheckPunch. Punches are synchronous Volley requests waited on for up to 15 seconds, so they
 * run on the worker thread. The service calls stopSelf once a punch carrying both Wi-Fi and
 * coordinates is answered, when the response is null, or when a request fails.
 */
package com.taltevo.android.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.app.mmkv.AppMMKV;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.base.utils.OAVibratorUtils;
import com.taltevo.android.rest.techpark.punch.PunchClockRequest;
import com.taltevo.android.sdk.map.LocateResultListener;
import com.taltevo.android.sdk.map.LocationMsg;
import com.taltevo.android.sdk.map.MapHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.NetHelper;
import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.officeauto.rest.techpark.punch.CreateType;
import com.taltevo.officeauto.rest.techpark.punch.PunchClockCommand;
import com.taltevo.rest.RestResponseBase;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class AutomaticPunchService extends Service implements LocateResultListener {
    private MapHelper mMapHelper;
    private double mLatitude;
    private double mLongitude;
    private String mWifiMac;
    /**
     * Default organization read from WorkbenchHelper when the service is constructed; the intent's
     * organizationId extra replaces it for each run.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    /**
     * Limits location retries to a single delayed retry per intent.
     */
    private boolean isRestart;
    /**
     * Set when the server answers with error code 200; once true, the remaining Wi-Fi and location
     * steps of the run skip punching.
     */
    private boolean isSuccess;
    /**
     * Static, so the success vibration happens at most once while this process lives, across
     * service instances.
     */
    private static boolean isVibrator;
    /**
     * Wait before the one retry after an unusable location type: 4000 ms.
     */
    private static long DELAY_MILLI_TIME = 1000 * 4;

    /**
     * Sends the app's local action limited to this package; the organization id is added only when
     * given, otherwise the WorkbenchHelper default stays. Any exception from startService is
     * swallowed, so a refused start produces no error for the caller.
     */
    public static void startService(Context context, Long organizationId) {
        Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_AUTOMATIC_PUNCH);
        intent.setPackage(StaticUtils.getPackageName());
        if (organizationId != null) {
            intent.putExtra("organizationId", organizationId);
        }
        try {
            context.startService(intent);
        } catch (Exception e) {}
    }

    private String mName;

    public AutomaticPunchService() {
        mName = AutomaticPunchService.class.getName();
    }

    /**
     * Decides what onStartCommand returns: true asks the system to redeliver the intent if the
     * process is killed, false (the default) uses START_NOT_STICKY.
     */
    public void setIntentRedelivery(boolean enabled) {
        mRedelivery = enabled;
    }

    private volatile Looper mServiceLooper;
    private volatile ServiceHandler mServiceHandler;

    /**
     * Start id recorded by the handler and passed to stopSelf in punchClock.
     */
    private int startId;
    private boolean mRedelivery;

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            onHandleIntent((Intent) msg.obj);
            startId = msg.arg1;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Intents are handled one at a time, in order, on this background thread, which is where
        // the blocking network waits in punchClock run.
        HandlerThread thread = new HandlerThread("IntentService[" + mName + "]");
        thread.start();

        mServiceLooper = thread.getLooper();
        mServiceHandler = new AutomaticPunchService.ServiceHandler(mServiceLooper);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Wraps the intent and its start id in a message for the worker thread; relies on onCreate
        // having created mServiceHandler.
        Message msg = mServiceHandler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        mServiceHandler.sendMessage(msg);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        return mRedelivery ? START_REDELIVER_INTENT : START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Quitting the worker looper drops queued intents and pending location retries; cancelAll
        // is given this service, the same object executeRequest registers requests with.
        mServiceLooper.quit();
        RestRequestManager.cancelAll(this);
    }

    public void executeRequest(Request request) {
        RestRequestManager.addRequest(request, this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void onHandleIntent(Intent intent) {
        // Per-run reset: each intent starts with no success, no retry used, and no Wi-Fi or
        // coordinates, so values from an earlier run are not sent again.
        isSuccess = false;
        isRestart = false;
        //init
        mLatitude = 0.0;
        mLongitude = 0.0;
        mWifiMac = "";
        //intent param
        mOrganizationId = intent.getLongExtra("organizationId", mOrganizationId);
        //start...
        toCheckPunch();
    }

    /**
     * 同步
     */
    private void punchClock() {

        //wifi和location必须拿到一个
        if (!(!TextUtils.isEmpty(mWifiMac) || (0.0 != mLatitude || 0.0 != mLongitude))) {
            // Reached when there is neither a Wi-Fi MAC nor any non-zero coordinate, e.g. no Wi-Fi
            // and 0.0, 0.0; nothing is sent and stopSelf is not called.
            return;
        }

        String identification = AppMMKV.getDeviceID(getBaseContext());

        // Punch type 0 and the AUTO_PUNCH create type are sent with whatever Wi-Fi and coordinates
        // this run has collected so far.
        PunchClockCommand cmd = new PunchClockCommand();
        cmd.setEnterpriseId(mOrganizationId);
        cmd.setIdentification(identification);
        cmd.setLatitude(mLatitude);
        cmd.setLongitude(mLongitude);
        cmd.setWifiMac(mWifiMac);
        cmd.setPunchType((byte) 0);
        cmd.setCreateType(CreateType.AUTO_PUNCH.getCode());

        PunchClockRequest request = new PunchClockRequest(getBaseContext(), cmd);
        RequestFuture future = RequestFuture.newFuture();
        executeRequest(new GsonRequest<>(request, future, future));
        try {
            // Blocks the worker thread for up to 15 seconds; a timeout raises TimeoutException and
            // leads to stopSelf below.
            RestResponseBase response = (RestResponseBase) future.get(15, TimeUnit.SECONDS);
            if (response != null) {
                // Success needs a non-null error code equal to 200; anything else leaves isSuccess
                // false so the location step still punches.
                isSuccess = (response.getErrorCode() != null && response.getErrorCode().intValue() == 200);
                if (isSuccess && !isVibrator) {
                    isVibrator = true;
                    OAVibratorUtils.vibrator(this, new long[]{100, 400});
                }

                //wifi和经纬度都拿到后才停止服务
                if (TextUtils.isEmpty(cmd.getWifiMac()) || cmd.getLatitude().doubleValue() == 0.0 || cmd.getLongitude().doubleValue() == 0.0) {
                    // Keeps the service running after a partial punch, e.g. Wi-Fi only with 0.0
                    // coordinates, so a later location result can punch again with full data.
                    return;
                }
            }
            // Reached after a punch carrying Wi-Fi and both coordinates, or when the response is
            // null.
            stopSelf(startId);
        } catch (InterruptedException e) {
            // Each failure type is logged and followed by stopSelf with the recorded start id.
            e.printStackTrace();
            stopSelf(startId);
        } catch (ExecutionException e) {
            e.printStackTrace();
            stopSelf(startId);
        } catch (TimeoutException e) {
            e.printStackTrace();
            stopSelf(startId);
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf(startId);
        }
    }

    /**
     * Wi-Fi runs first and synchronously, possibly punching with Wi-Fi alone; location is then
     * posted to the same handler with no delay, so it starts only after that Wi-Fi punch has
     * returned.
     */
    private void toCheckPunch() {
        //获取wifi
        startWifiRunnable();

        //执行定位操作
        startLocateRunnable(0);
    }

    //定位
    private void openLocation() {
        // Stops any earlier MapHelper before creating a new one, so a retry does not leave the
        // previous helper locating.
        if (null != mMapHelper) {
            mMapHelper.onStop();
        }

        // Results come back through locateResult on this service.
        mMapHelper = new MapHelper(TaltevoApp.getContext());
        mMapHelper.locate(this);
    }

    //获取wifi
    private void startWifiRunnable() {
        //每次都重新获取wifi
        mWifiMac = NetHelper.getCurrentWifiMacAddress(getBaseContext());
        // Coordinates were just reset in onHandleIntent, so this punch goes out only when a Wi-Fi
        // MAC was found.
        if (!isSuccess) {
            punchClock();
        }
    }

    private void startLocateRunnable(long delayMillis) {
        if (!isSuccess) {
            // Schedules openLocation on the worker thread after the given delay; skipped once a
            // punch has succeeded.
            mServiceHandler.postDelayed(mGetLocateAddressRunable, delayMillis);
        }
    }

    private Runnable mGetLocateAddressRunable = new Runnable() {
        @Override
        public void run() {
            openLocation();
        }
    };

    @Override
    public void locateResult(LocationMsg locationMsg) {
        // Stops locating as soon as any result arrives, whatever its type.
        mMapHelper.onStop();
        int locType = locationMsg.getLocateType();
        //61: GPS定位, 66: 离线定位, 161: 网络定位
        if (locType == 61
                || locType == 66
                || locType == 161) {
            // Good fixes store the coordinates and post the punch to the worker thread, where the
            // blocking request may run.
            mLatitude = locationMsg.getLatitude();
            mLongitude = locationMsg.getLongitude();

            if (!isSuccess) {
                mServiceHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        punchClock();
                    }
                });
            }
        } else {
            // Any other type triggers one retry after DELAY_MILLI_TIME; a second unusable result
            // in the same run ends locating with no further punch.
            if (!isRestart) {
                isRestart = true;
                startLocateRunnable(DELAY_MILLI_TIME);
            }
        }
    }

    /**
     * 计算两点之间距离
     *
     * @param lng1 起点经度
     * @param lat1 起点纬度
     * @param lng2 终点经度
     * @param lat2 终点纬度
     * @return 米
     */
    protected double calculateDistance(double lng1, double lat1, double lng2, double lat2) {
        // Haversine formula on a sphere of radius 6378137 m. Example: two points one degree of
        // latitude apart on one meridian give 6378137 × π/180, about 111319.49 m.
        double radLat1 = angle2Radian(lat1);
        double radLat2 = angle2Radian(lat2);
        double a = radLat1 - radLat2;
        double b = angle2Radian(lng1) - angle2Radian(lng2);
        double s = 6378137.0 * 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        // Multiplies by 10000, rounds and divides back, keeping four decimal places.
        s = Math.round(s * 10000F) / 10000.0;
        return s;
    }

    /**
     * 角度转为弧度
     */
    protected double angle2Radian(double angle) {
        return angle * Math.PI / 180;
    }
}
