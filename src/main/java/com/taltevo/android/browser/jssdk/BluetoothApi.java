/*
 * Exposes a JavaScript call that starts Bluetooth beacon scanning and sends each batch of detected
 * beacons back to the page, tagged with a compass heading. searchBluetooth registers the page's
 * JsContext under a fresh id and asks for location permission when needed. verifyBluetooth then
 * turns Bluetooth on and starts BluetoothBeaconService. The id travels through BasePreferences
 * under "js_context_id", where the permission callback and the beacon receiver read it back to
 * find the page. The receiver, registered in the constructor, also drives the sensor listener that
 * keeps heading current, and onRecycle tears down the receiver, service, discovery and sensor
 * listener.
 */
package com.taltevo.android.browser.jssdk;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.browser.event.PermissionCallbackEvent;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.sdk.bluetooth.BluetoothBeaconService;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONObject;

import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BluetoothApi extends ApiWrapper {
    private static final String TAG = BluetoothApi.class.getSimpleName();
    private AlertDialog supportDialog;
    private AlertDialog enableDialog;
    /**
     * Option tag stored with the JsContext; the receiver only answers a context carrying this tag.
     */
    private static final String OPTION_BLUETOOTH = "option_bluetooth";
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Kept so onRecycle can stop the same service; it stays null if no path in verifyBluetooth
     * ever started it.
     */
    private Intent mBeaconService;
    private BeaconBroadcastReceiver mBeaconBroadcastReceiver;

    /**
     * Latest raw readings; the listener replaces each array wholesale and calculateOrientation
     * reads both, so heading reflects whichever pair arrived last.
     */
    float[] accelerometerValues = new float[3];
    float[] magneticFieldValues = new float[3];
    /**
     * Azimuth in degrees, from -180 to 180, written by both the listener and the receiver and
     * copied into each beacon's JSON.
     */
    private float heading;
    private Sensor mMagneticSensor;
    private Sensor mAccelerometerSensor;
    SensorManager mSensorManager;

    /**
     * Registered by the receiver for both sensors; each event refreshes one of the two readings
     * and recomputes heading from the pair.
     */
    SensorEventListener sensorListenr = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                magneticFieldValues = event.values;
            }
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER
                    ) {
                accelerometerValues = event.values;
            }
            heading = calculateOrientation();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * The receiver is registered for the object's whole life and unregistered in onRecycle;
     * broadcasts that find no matching saved id and context are dropped.
     */
    public BluetoothApi(FeatureProxy proxy) {
        super(proxy);
        mBeaconBroadcastReceiver = new BeaconBroadcastReceiver();
        getContext().registerReceiver(mBeaconBroadcastReceiver, getBeaconIntentFilter());
    }

    /**
     * Starts scanning by one of three paths. If the beacon library reports Bluetooth available,
     * the service starts at once. Otherwise the adapter is fetched and, when disabled, switched
     * on, with the service starting only if enable() returns true. No adapter or a refused enable
     * shows the not-enabled dialog; below API 18 or on any RuntimeException the not-supported
     * dialog is shown. Each starting path saves jsContextId so the receiver can route results.
     */
    private void verifyBluetooth(int jsContextId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            showBLENotSupportDialog();
        } else {
            try {
                if (!BeaconManager.getInstanceForApplication(TaltevoApp.getApplication()).checkAvailability()) {
                    BluetoothManager mBluetoothManager;
                    mBluetoothManager = (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
                    mBluetoothAdapter = mBluetoothManager.getAdapter();

                    if (mBluetoothAdapter != null) {
                        if (!mBluetoothAdapter.isEnabled()) {
                            // enable() reports whether turning the radio on has begun, not that it
                            // is already on when the service starts.
                            boolean result = mBluetoothAdapter.enable();
                            if (result) {
                                mBeaconService = new Intent(getContext(), BluetoothBeaconService.class);
                                BasePreferences.saveInt(this.getContext(), "js_context_id", jsContextId);
                                getContext().startService(mBeaconService);
                            } else {
                                showBLENotEnableDialog();
                            }
                        } else {
                            mBeaconService = new Intent(getContext(), BluetoothBeaconService.class);
                            BasePreferences.saveInt(this.getContext(), "js_context_id", jsContextId);
                            getContext().startService(mBeaconService);
                        }
                    } else {
                        showBLENotEnableDialog();
                    }
                } else {
                    mBeaconService = new Intent(getContext(), BluetoothBeaconService.class);
                    getContext().startService(mBeaconService);
                    BasePreferences.saveInt(this.getContext(), "js_context_id", jsContextId);
                }
            } catch (RuntimeException e) {
                showBLENotSupportDialog();
            }
        }
    }

    /**
     * Both dialog helpers build one dialog on first use and show it again later; its confirm
     * button finishes the activity hosting the page.
     */
    private void showBLENotSupportDialog() {
        if (supportDialog == null) {
            supportDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.dialog_title_hint)
                    .setMessage(R.string.js_bluetooth_unsupport)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    })
                    .create();
        }
        supportDialog.show();
    }

    private void showBLENotEnableDialog() {
        if (enableDialog == null) {
            enableDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.dialog_title_hint)
                    .setMessage(R.string.js_bluetooth_require_bluetooth_open)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    })
                    .create();
        }
        enableDialog.show();
    }

    /**
     * Registers the page under a new id tagged OPTION_BLUETOOTH. It goes straight to
     * verifyBluetooth below API 23, where permissions are granted at install, or when coarse
     * location is already held.
     */
    @JsInterface(RunOnType.UI_THREAD)
    public void searchBluetooth(final JsContext jsContext) {
        int jsContextId = contextIdGenerator();
        newJsContext(jsContextId, jsContext, OPTION_BLUETOOTH);
        //动态申请定位权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            verifyBluetooth(jsContextId);
        } else {
            int checkSelfPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                // Saved before the request because the answer arrives later through
                // onPermissionCallbackEvent, which can recover the id only from this preference.
                BasePreferences.saveInt(this.getContext(), "js_context_id", jsContextId);
                // Requests both location permissions with request code 1; the outcome comes back
                // as a PermissionCallbackEvent.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            } else {
                verifyBluetooth(jsContextId);
            }
        }
    }

    IntentFilter getBeaconIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(EHAction.EH_BEACON_ACTION);
        return intentFilter;
    }

    /**
     * Each release step is guarded, so recycling works whether or not scanning or sensing ever
     * started.
     */
    @Override
    protected void onRecycle() {
        super.onRecycle();

        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.cancelDiscovery();
        }

        if (mBeaconBroadcastReceiver != null) {
            getContext().unregisterReceiver(mBeaconBroadcastReceiver);
        }

        if (mBeaconService != null) {
            getContext().stopService(mBeaconService);
        }

        if (mSensorManager != null && sensorListenr != null) {
            mSensorManager.unregisterListener(sensorListenr);
        }

    }

    //计算方向
    private float calculateOrientation() {
        // Builds the rotation matrix from the accelerometer and magnetic readings, then
        // getOrientation fills azimuth, pitch and roll in radians. All three are converted to
        // degrees but only azimuth is returned; for example about 1.571 rad (pi/2) becomes 90,
        // meaning the top of the device points east.
        float[] values = new float[3];
        float[] R = new float[9];
        SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticFieldValues);
        SensorManager.getOrientation(R, values);
        values[0] = (float) Math.toDegrees(values[0]);//这里的values[0]取值[-180,180]
        Log.i(TAG, values[0] + "");
        values[1] = (float) Math.toDegrees(values[1]);
        values[2] = (float) Math.toDegrees(values[2]);

        ELog.d("aaa", values[0] + "," + values[1] + "," + values[2]);
        return values[0];
    }

    class BeaconBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (EHAction.EH_BEACON_ACTION.equals(action)) {
                // Beacons arrive as a parcelable list under "beacon"; an empty list still produces
                // a reply with an empty bluetoothInfos array.
                List<Beacon> list = intent.getParcelableArrayListExtra("beacon");

                if (list.size() > 0) {

                    ELog.d("tag", list.get(0).getId1() + "<><>" + list.get(0).getServiceUuid() + "<><>" + list.get(0).getId2() + "<><>" + list.get(0).getId3() + "<><>" + list.get(0).getBeaconTypeCode() + "<><>" + list.get(0).getBluetoothName() + "<><>" + list.get(0).getDistance() + "<><>" + list.get(0).getRssi());
                }

                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                // The sensor manager and both sensors are looked up once, on the first broadcast,
                // and reused afterwards.
                if (mSensorManager == null) {
                    mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
                    mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                    mMagneticSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                }
                // Each beacon becomes one JSON object, so two beacons give
                // {"bluetoothInfos":[{...},{...}]}. uuid, major and minor come from id1, id2 and
                // id3, accuracy from the estimated distance, proximity is fixed at 0, and heading
                // is the current value.
                for (Beacon beacon : list) {
                    JSONObject json = new JSONObject();
                    mSensorManager.registerListener(sensorListenr
                            , mAccelerometerSensor,
                            SensorManager.SENSOR_DELAY_NORMAL
                    );

                    mSensorManager.registerListener(sensorListenr
                            , mMagneticSensor,
                            SensorManager.SENSOR_DELAY_NORMAL
                    );
                    // Computed from the readings the listener has stored so far, so right after
                    // registration it reflects earlier values.
                    heading = calculateOrientation();


                    json.put("proximity", 0);
                    json.put("uuid", beacon.getId1());
                    json.put("major", beacon.getId2());
                    json.put("accuracy", beacon.getDistance());
                    json.put("heading", heading);
                    json.put("minor", beacon.getId3());
                    json.put("rssi", beacon.getRssi());
                    jsonArray.put(json);
                }


                jsonObject.put("bluetoothInfos", jsonArray);
                // The id saved by searchBluetooth or verifyBluetooth; 0 means none was saved and
                // the batch is dropped. The context is never expired here, so every later batch
                // goes to the same page.
                int jsContextId = BasePreferences.getInt(getContext(), "js_context_id", 0);
                if (jsContextId == 0) {
                    return;
                }
                JsContext jsContext = getJsContext(jsContextId);
                if (jsContext == null) {
                    return;
                }
                String option = getOption(jsContextId);
                // Only a context registered by searchBluetooth receives the beacon data.
                if (option.equals(OPTION_BLUETOOTH)) {
                    jsContext.executeBluetoothJS(jsonObject.toString());
                }


            }


        }
    }

    /**
     * Resumes after the permission dialog by calling verifyBluetooth with the id searchBluetooth
     * saved; nothing in the event is read beyond the null check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionCallbackEvent(PermissionCallbackEvent event) {
        if (event == null) {
            return;
        }
        int jsContextId = BasePreferences.getInt(getContext(), "js_context_id", 0);
        verifyBluetooth(jsContextId);
    }

}
