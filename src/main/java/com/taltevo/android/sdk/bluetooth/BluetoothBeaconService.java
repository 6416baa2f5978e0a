/*
 * Ranges nearby beacons and broadcasts each result set. onCreate sets 1000 ms background scan and
 * wait periods on the application-wide BeaconManager and binds to it. Once onBeaconServiceConnect
 * runs, the service registers itself as range notifier and ranges a region that matches any
 * beacon. Each didRangeBeaconsInRegion call sends an EH_BEACON_ACTION broadcast with the beacons
 * under "beacon", and onDestroy removes the notifier and unbinds.
 */
package com.taltevo.android.sdk.bluetooth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.RemoteException;

import com.taltevo.android.app.actions.EHAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

public class BluetoothBeaconService extends Service implements BeaconConsumer ,RangeNotifier {

    private BeaconManager beaconManager;

    //后台扫描周期:毫秒
    private static final long DEFAULT_BACKGROUND_SCAN_PERIOD = 1000l;

    //后台扫描间隔:毫秒
    private static final long DEFAULT_BACKGROUND_BETWEEN_SCAN_PERIOD = 1000l;


    @Override
    public void onCreate() {
        super.onCreate();
        // 启动蓝牙扫描
        beaconManager = BeaconManager.getInstanceForApplication(this.getApplicationContext());
        beaconManager.setBackgroundScanPeriod(DEFAULT_BACKGROUND_SCAN_PERIOD);
        beaconManager.setBackgroundBetweenScanPeriod(DEFAULT_BACKGROUND_BETWEEN_SCAN_PERIOD);
        beaconManager.bind(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public void onDestroy() {
        if (beaconManager != null){
            beaconManager.removeRangeNotifier(this);
            beaconManager.unbind(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBeaconServiceConnect() {
        // Null identifiers leave every id unconstrained, so any beacon matches; the string names
        // the region for the manager.
        Region region = new Region("myRangingUniqueId", null, null, null);
        // The notifier is added before ranging starts so the first results reach this service.
        beaconManager.addRangeNotifier(this);
        try {
            beaconManager.startRangingBeaconsInRegion(region);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void didRangeBeaconsInRegion(Collection<Beacon> collection, Region region) {

        // 将扫描到的信标信息广播出去
        List<Beacon> result = new ArrayList<>();
        // The copy builds the ArrayList that putParcelableArrayListExtra needs; an empty
        // collection still produces a broadcast with an empty list.
        for (Beacon beacon :  collection){
            result.add(beacon);
        }

        Intent localIntent = new Intent(EHAction.EH_BEACON_ACTION);
        localIntent.putParcelableArrayListExtra("beacon", (ArrayList<? extends Parcelable>) result);
        sendBroadcast(localIntent);
    }
}
