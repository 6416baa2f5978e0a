/*
 * Wraps the Baidu location SDK for single fixes. Each request builds a fresh LocationClient and
 * listener, keeps them in mLocClient and mListener, and stopLocate tears them down when the first
 * non-null fix arrives. The callback first moves an optional map's location layer to the fix. It
 * then converts the fix with toLocationMsg and hands it to the caller's listener. A new request
 * always stops the previous one, so at most one client runs per helper.
 */
package com.taltevo.android.sdk.map;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.taltevo.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds where the device is, once a call: locate reports one fix to its listener and stops;
 * locateOnMap also shows the fix on a map view. Call stopLocate or onStop when the screen goes.
 */
public class MapHelper {

    private final Context context;
    /**
     * Both fields are set only while a request runs and are null otherwise; stopLocate uses them
     * to undo the registration.
     */
    private LocationClient mLocClient;
    private BDAbstractLocationListener mListener;

    public MapHelper(Context context) {
        this.context = context;
    }

    public void locate(LocateResultListener locateResultListener) {
        locate(null, locateResultListener);
    }

    public void locateOnMap(MyMapView myMapView, LocateResultListener locateResultListener) {
        locate(myMapView == null ? null : myMapView.getMapView(), locateResultListener);
    }

    /**
     * Stopping first releases any earlier request, so its callback can no longer fire and its
     * client is not left running.
     */
    private void locate(final MapView mapView, final LocateResultListener locateResultListener) {
        stopLocate();
        final BaiduMap baiduMap = mapView == null ? null : mapView.getMap();
        if (baiduMap != null) {
            // Enables the location layer before any data arrives, so the data set in the callback
            // is drawn.
            baiduMap.setMyLocationEnabled(true);
        }
        mLocClient = new LocationClient(context);
        mListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null fix is skipped without stopping, so the request stays open until a real
                // fix arrives or stopLocate is called.
                if (location == null) {
                    return;
                }
                if (baiduMap != null) {
                    baiduMap.setMyLocationData(new MyLocationData.Builder()
                            .accuracy(location.getRadius())
                            .latitude(location.getLatitude())
                            .longitude(location.getLongitude()).build());
                    // Centers the map on the fix after the marker and its accuracy circle are
                    // placed.
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(
                            new LatLng(location.getLatitude(), location.getLongitude())));
                }
                if (locateResultListener != null) {
                    locateResultListener.locateResult(toLocationMsg(location));
                }
                // Stopping inside the callback makes each request deliver at most one result; the
                // listener is unregistered before the client stops.
                stopLocate();
            }
        };
        mLocClient.registerLocationListener(mListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Coordinates come in bd09ll, the map's own system, so they go straight into LatLng and
        // LocationMsg without conversion.
        option.setCoorType("bd09ll");
        option.setProdName(context.getPackageName());
        // A scan span of 0 asks the SDK for a single fix instead of periodic updates.
        option.setScanSpan(0);
        // The address, the description and the POI list are requested here because toLocationMsg
        // reads them; without them its address and POI fields would stay null.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);
        option.setEnableSimulateGps(false);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    private LocationMsg toLocationMsg(BDLocation location) {
        LocationMsg locationMsg = new LocationMsg();
        locationMsg.setLocateType(location.getLocType());
        locationMsg.setLocateTime(location.getTime());
        locationMsg.setLatitude(location.getLatitude());
        locationMsg.setLongitude(location.getLongitude());
        locationMsg.setRadius(location.getRadius());
        List<Poi> pois = location.getPoiList();
        // Each SDK POI becomes a LocationPoi with only its id and name, and the first one also
        // fills poiId and poiName; for example, POIs A then B give the poiId of A.
        if (pois != null && !pois.isEmpty()) {
            List<LocationPoi> poiList = new ArrayList<>();
            for (Poi poi : pois) {
                poiList.add(new LocationPoi(poi.getId(), poi.getName()));
            }
            locationMsg.setPoiId(pois.get(0).getId());
            locationMsg.setPoiName(pois.get(0).getName());
            locationMsg.setPoiList(poiList);
        }
        int type = location.getLocType();
        // Only GPS and network fixes get address parts; offline and error types get only a
        // description, and any other code gets none.
        if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation) {
            locationMsg.setAddress(location.getAddrStr());
            if (location.getAddress() != null) {
                locationMsg.setCountry(location.getAddress().country);
                locationMsg.setCountryCode(location.getAddress().countryCode);
                locationMsg.setProvince(location.getAddress().province);
                locationMsg.setCity(location.getAddress().city);
                locationMsg.setCityCode(location.getAddress().cityCode);
                locationMsg.setDistrict(location.getAddress().district);
                locationMsg.setStreet(location.getAddress().street);
                locationMsg.setStreetNumber(location.getAddress().streetNumber);
            }
            locationMsg.setDescribe(context.getString(R.string.sdk_map_locate_success));
        } else if (type == BDLocation.TypeOffLineLocation) {
            locationMsg.setDescribe(context.getString(R.string.sdk_map_offline_locate_success));
        } else if (type == BDLocation.TypeServerError) {
            locationMsg.setDescribe(context.getString(R.string.sdk_map_network_locate_faliure));
        } else if (type == BDLocation.TypeNetWorkException) {
            locationMsg.setDescribe(context.getString(R.string.sdk_map_network_unavailable));
        } else if (type == BDLocation.TypeCriteriaException) {
            locationMsg.setDescribe(context.getString(R.string.sdk_map_can_not_locate));
        }
        return locationMsg;
    }

    /**
     * Can be called with nothing running, and then only clears the fields; the isStarted check
     * means a client that never started is not stopped.
     */
    public void stopLocate() {
        if (mLocClient != null) {
            if (mListener != null) {
                mLocClient.unRegisterLocationListener(mListener);
            }
            if (mLocClient.isStarted()) {
                mLocClient.stop();
            }
        }
        mLocClient = null;
        mListener = null;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
        stopLocate();
    }

    public void release() {
        stopLocate();
    }
}
