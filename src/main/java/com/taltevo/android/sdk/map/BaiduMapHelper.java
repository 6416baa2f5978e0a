/*
 * Wraps the Baidu location, map and search SDKs behind callbacks that report results as the SDK's
 * own message objects. locate binds the helper to a MapView's map, starts a one-shot location
 * client, recenters the map on the fix, reports it to the caller, then stops the client. geoCode
 * and reverseGeoCode each create a fresh GeoCoder and report through the shared geoResultListener,
 * so setGeoResultListener must be called before results arrive. The two POI searches share one
 * lazily created PoiSearch and the poiSearchResultListener field, and each call replaces the
 * search's callback. The marker and info-window methods draw on a map, optionally clearing it
 * first.
 */
package com.taltevo.android.sdk.map;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the listeners and SDK handles between calls; one instance serves one screen's map and is
 * torn down with release.
 */
public class BaiduMapHelper {

	private static final String TAG = BaiduMapHelper.class.getSimpleName();
	private Context context;

	private LocationClient mLocClient;
	private GeoResultListener geoResultListener;
	/**
	 * Stays true until the first fix arrives and is never reset, so the first-fix pan runs only
	 * once per helper even if locate is called again.
	 */
	boolean isFirstLoc = true;

	private MapView mapView;
	/**
	 * Assigned only by locate; geoCode's pan and addInfoWindowOnMap do nothing to the map until
	 * locate has run.
	 */
	private BaiduMap mBaiduMap;

	private PoiSearchResultListener poiSearchResultListener;
	/**
	 * Created on the first POI search and reused by both search methods; each search sets a new
	 * callback on it, so only the latest call's callback is attached.
	 */
	private PoiSearch mPoiSearch;

	public BaiduMapHelper(Context context) {
		this.context = context;
	}

	/**
	 * Does nothing for a null view. Results come asynchronously on the anonymous listener; the
	 * caller's listener gets one LocationMsg per fix, and the client is stopped after that first
	 * delivery.
	 */
	public void locate(final MapView mMapView,
			final LocateResultListener locateResultListener) {

		if (mMapView == null) {
			return;
		}

		// Kept in the field so later geocoding and info-window calls act on the same map.
		this.mBaiduMap = mMapView.getMap();

		// Sets zoom level 15 up front so the later pans to the fix keep that zoom.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15f);
		mBaiduMap.setMapStatus(msu);

		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mLocClient = new LocationClient(context);
		// Registered before start is called, so no fix can arrive without a listener in place.
		mLocClient.registerLocationListener(new BDAbstractLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location == null) {
					return;
				}

				// Feeds the fix to the map's my-location layer, which setMyLocationEnabled turned
				// on; accuracy is the fix radius.
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(location.getRadius())
						// 此处设置开发者获取到的方向信息，顺时针0-360
						.direction(100).latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				mBaiduMap.setMyLocationData(locData);

				// 初始位置移动到定位位置
				if (isFirstLoc) {
					isFirstLoc = false;
					LatLng ll = new LatLng(location.getLatitude(),
							location.getLongitude());
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
					mBaiduMap.animateMapStatus(u);
				}

				LatLng latLng = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate msu = MapStatusUpdateFactory
						.newLatLng(latLng);
				if (msu != null && mBaiduMap != null) {
					mBaiduMap.animateMapStatus(msu);
				}

				// Without a caller listener no message is built and the client is not stopped
				// here.
				if (locateResultListener != null) {
					LocationMsg locationMsg = new LocationMsg();
					locationMsg.setLocateType(location.getLocType());
					locationMsg.setLocateTime(location.getTime());
					locationMsg.setLatitude(location.getLatitude());
					locationMsg.setLongitude(location.getLongitude());
					locationMsg.setRadius(location.getRadius());
					List<Poi> pois = location.getPoiList();
					// Only the first POI of the list is copied; an empty or null list leaves the
					// POI fields unset.
					if (pois != null) {
						for (Poi poi : pois) {
							locationMsg.setPoiId(poi.getId());
							locationMsg.setPoiName(poi.getName());
							break;
						}
					}
					// Receive Location
					if (locationMsg.getLocateType() == BDLocation.TypeNetWorkLocation
							|| locationMsg.getLocateType() == BDLocation.TypeGpsLocation) {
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
					} else if (locationMsg.getLocateType() == BDLocation.TypeOffLineLocation) {
						locationMsg.setDescribe(context.getString(R.string.sdk_map_offline_locate_success));
					} else if (locationMsg.getLocateType() == BDLocation.TypeServerError) {
						locationMsg.setDescribe(context.getString(R.string.sdk_map_network_locate_faliure));
					} else if (locationMsg.getLocateType() == BDLocation.TypeNetWorkException) {
						locationMsg.setDescribe(context.getString(R.string.sdk_map_network_unavailable));
					} else if (locationMsg.getLocateType() == BDLocation.TypeCriteriaException) {
						locationMsg.setDescribe(context.getString(R.string.sdk_map_can_not_locate));
					}
					// Delivered before stopping, so the caller sees the result even though this is
					// the last fix.
					locateResultListener.locateResult(locationMsg);

					// With a scan span of 0 the client makes a single fix, so stopping it here
					// ends the request; isStarted guards against stopping twice.
					if (mLocClient != null && mLocClient.isStarted()) {
						mLocClient.stop();
					}
				}

			}
		});
		LocationClientOption option = new LocationClientOption();
		// 可选，设置定位模式，默认高精度
		// LocationMode.Hight_Accuracy：高精度；
		// LocationMode. Battery_Saving：低功耗；
		// LocationMode. Device_Sensors：仅使用设备；
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// 可选，设置定位结果返回的坐标系类型，默认gcj02
		// 设置国测局加密经纬度坐标(gcj02)
		// 设置百度墨卡托坐标(bd09)
		// 设置百度经纬度坐标 (bd09ll)
		option.setCoorType("bd09ll");
		// 可选，设置发起定位请求的间隔，int类型，单位ms
		// 如果设置为0，则代表单次定位，即仅定位一次，默认为0
		// 如果设置非0，需设置1000ms以上才有效
		// 可选，设置产品线名称
		option.setProdName(context.getPackageName());
		option.setScanSpan(0);
		// 可选，设置是否需要地址信息，默认不需要（设为true后，在BDLocationListener类的onReceiveLocation方法中
		// 可通过BDLocation.getAddrStr()或BDLocation.getAddress()获取）
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setLocationNotify(true);
		option.setIgnoreKillProcess(true);
		option.setEnableSimulateGps(false);
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);
		// Options must be set before start so the first request uses bd09ll coordinates and
		// includes address and POI data.
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * Null city or address returns silently without any listener callback.
	 */
	public void geoCode(String city, String address) {

		if (city == null || address == null) {
			return;
		}

		// 获取地理编码检索实例
		GeoCoder mSearch = GeoCoder.newInstance();
		// 通过监听器响应地理编码和反地理编码事件
		mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {

				// Any SDK error shows a toast and reports emptyResult; the toast shows even when
				// no listener is registered.
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {
					// 检索失败
					Toast.makeText(context, R.string.sdk_map_not_found, Toast.LENGTH_LONG).show();
					if (geoResultListener != null) {
						geoResultListener.emptyResult();
					}
					return;
				}

				// When no listener is registered the result is dropped without panning the map.
				if (geoResultListener == null || result == null) {
					if (geoResultListener != null) {
						geoResultListener.emptyResult();
					}
					return;
				}

				// Pans only when locate has set mBaiduMap; the message is sent either way.
				MapStatusUpdate msu = MapStatusUpdateFactory
						.newLatLng(result.getLocation());
				if (mBaiduMap != null && msu != null) {
					mBaiduMap.animateMapStatus(msu);
				}

				GeoResultMsg geoResultMsg = new GeoResultMsg();
				geoResultMsg.setLatitude(result.getLocation().latitude);
				geoResultMsg.setLongitude(result.getLocation().longitude);
				geoResultMsg.setAddress(result.getAddress());

				geoResultListener.geoResult(geoResultMsg);
			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
				// 不会执行
			}
		});
		// The search runs asynchronously; the GeoCoder lives only in this call, and its result
		// goes to whichever listener the field holds when the callback fires.
		mSearch.geocode(new GeoCodeOption().city(city).address(address));
	}

	/**
	 * Argument order is longitude first; the point is built as LatLng expects it, latitude first.
	 */
	public void reverseGeoCode(double longitude, double latitude) {
		// 获取地理编码检索实例
		GeoCoder mSearch = GeoCoder.newInstance();
		// 通过监听器响应地理编码和反地理编码事件
		mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetGeoCodeResult(GeoCodeResult arg0) {
				// 不会执行
			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

				// Same failure path as geoCode: toast plus emptyResult.
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {
					// 检索失败
					Toast.makeText(context, R.string.sdk_map_not_found, Toast.LENGTH_LONG).show();
					if (geoResultListener != null) {
						geoResultListener.emptyResult();
					}
					return;
				}

				if (geoResultListener == null || result == null) {
					if (geoResultListener != null) {
						geoResultListener.emptyResult();
					}
					return;
				}

				// The reported coordinates come from the result, not from the arguments passed in.
				ReverseGeoResultMsg reverseGeoResultMsg = new ReverseGeoResultMsg();
				reverseGeoResultMsg.setAddress(result.getAddress());
				reverseGeoResultMsg.setLatitude(result.getLocation().latitude);
				reverseGeoResultMsg.setLongitude(result.getLocation().longitude);

				// Copies five address-detail fields (street number, street, district, city,
				// province) into the message's own component type.
				ReverseGeoResultMsg.AddressComponent addressComponent = new ReverseGeoResultMsg.AddressComponent();
				addressComponent.streetNumber = result.getAddressDetail().streetNumber;
				addressComponent.street = result.getAddressDetail().street;
				addressComponent.district = result.getAddressDetail().district;
				addressComponent.city = result.getAddressDetail().city;
				addressComponent.province = result.getAddressDetail().province;
				reverseGeoResultMsg.setAddressComponent(addressComponent);

				// An empty list is still attached when the SDK returns no POIs, so callers get an
				// empty list rather than none.
				ArrayList<PoiMsg> poiInfoList = new ArrayList<>();
				List<PoiInfo> poiInfos = result.getPoiList();
				if (poiInfos != null && !poiInfos.isEmpty()) {
					for (PoiInfo poiInfo : poiInfos) {
						PoiMsg poiMsg = new PoiMsg();
						poiMsg.setName(poiInfo.name);
						poiMsg.setAddress(poiInfo.address);
						poiMsg.setCity(poiInfo.city);
						poiMsg.setLatitude(poiInfo.location.latitude);
						poiMsg.setLongitude(poiInfo.location.longitude);
						poiInfoList.add(poiMsg);
					}
				}
				reverseGeoResultMsg.setPoiInfoList(poiInfoList);

				geoResultListener.reverseGeoResult(reverseGeoResultMsg);
			}
		});
		// Reverse Geo Code
		LatLng ptCenter = new LatLng(latitude, longitude);
		// 反Geo搜索
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
	}

	/**
	 * Shared by geoCode and reverseGeoCode; reading happens at callback time, so replacing it
	 * affects searches still in flight.
	 */
	public void setGeoResultListener(GeoResultListener geoResultListener) {
		this.geoResultListener = geoResultListener;
	}

	/**
	 * index is the zero-based page requested from the SDK; results are delivered through
	 * poiSearchResultListener.
	 */
	public void poiSearch(double longitude, double latitude, String keyword,
			final int index) {

		if (mPoiSearch == null) {
			mPoiSearch = PoiSearch.newInstance();
		}

		OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
			@Override
			public void onGetPoiResult(PoiResult result) {
				// Null results and RESULT_NOT_FOUND are dropped silently, as is any error other
				// than NO_ERROR and AMBIGUOUS_KEYWORD.
				if (result != null && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
					if (poiSearchResultListener == null) {
						return;
					}

					if (result.error == SearchResult.ERRORNO.NO_ERROR) {
						PoiResultMsg poiResultMsg = new PoiResultMsg();
						poiResultMsg.setCurrentPageNum(result.getCurrentPageNum());
						poiResultMsg.setTotalPageNum(result.getTotalPageNum());
						poiResultMsg.setTotalPoiNum(result.getTotalPoiNum());

						ArrayList<PoiMsg> poiInfoList = new ArrayList<>();
						if (result.getAllPoi() != null && !result.getAllPoi().isEmpty()) {
							for (PoiInfo poiInfo : result.getAllPoi()) {
								PoiMsg poiMsg = new PoiMsg();
								poiMsg.setName(poiInfo.name);
								poiMsg.setAddress(poiInfo.address);
								poiMsg.setCity(poiInfo.city);
								poiMsg.setLatitude(poiInfo.location.latitude);
								poiMsg.setLongitude(poiInfo.location.longitude);
								poiInfoList.add(poiMsg);
							}
							// The list is attached only when the page has POIs; otherwise the
							// message's list is left unset.
							poiResultMsg.setPoiInfoList(poiInfoList);
						}

						poiSearchResultListener.poiSearchResult(poiResultMsg);
					} else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
						// 检索词有歧义，通过getSuggestCityList()可以得到建议检索城市
						String cityName = "";
						// Joins suggested cities with commas and strips the trailing one: cities A
						// and B give "A,B," then "A,B" in the toast.
						for (CityInfo cityInfo : result.getSuggestCityList()) {
							cityName += cityInfo.city + ",";
						}
						Toast.makeText(context, context.getString(R.string.sdk_map_found_in, cityName.replaceAll(",$", "")), Toast.LENGTH_LONG).show();
					}
				}
			}

			@Override
			public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
				// Do nothing.
			}

			@Override
			public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
				// Do nothing.
			}

			@Override
			public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
				// Do nothing.
			}
		};

		// Replaces whatever callback an earlier search set on the shared PoiSearch.
		mPoiSearch.setOnGetPoiSearchResultListener(listener);
		PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
		// As in reverseGeoCode: LatLng takes latitude first.
		poiNearbySearchOption.location(new LatLng(latitude, longitude));
		poiNearbySearchOption.keyword(keyword);
		poiNearbySearchOption.pageNum(index);
		// The largest int is passed as the radius so the search is not narrowed by distance.
		poiNearbySearchOption.radius(Integer.MAX_VALUE);
		mPoiSearch.searchNearby(poiNearbySearchOption);
	}

	/**
	 * Same result handling as poiSearch, but searches by city name instead of around a point.
	 */
	public void poiSearchInCity(String city, String keyword, final int index) {

		if (mPoiSearch == null) {
			mPoiSearch = PoiSearch.newInstance();
		}

		OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
			@Override
			public void onGetPoiResult(PoiResult result) {
				if (result != null && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
					if (poiSearchResultListener == null) {
						return;
					}

					if (result.error == SearchResult.ERRORNO.NO_ERROR) {
						PoiResultMsg poiResultMsg = new PoiResultMsg();
						poiResultMsg.setCurrentPageNum(result.getCurrentPageNum());
						poiResultMsg.setTotalPageNum(result.getTotalPageNum());
						poiResultMsg.setTotalPoiNum(result.getTotalPoiNum());

						ArrayList<PoiMsg> poiInfoList = new ArrayList<>();
						if (result.getAllPoi() != null && !result.getAllPoi().isEmpty()) {
							for (PoiInfo poiInfo : result.getAllPoi()) {
								PoiMsg poiMsg = new PoiMsg();
								poiMsg.setName(poiInfo.name);
								poiMsg.setAddress(poiInfo.address);
								poiMsg.setCity(poiInfo.city);
								poiMsg.setLatitude(poiInfo.location.latitude);
								poiMsg.setLongitude(poiInfo.location.longitude);
								poiInfoList.add(poiMsg);
							}
							poiResultMsg.setPoiInfoList(poiInfoList);
						}

						poiSearchResultListener.poiSearchResult(poiResultMsg);
					} else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
						// 检索词有歧义，通过getSuggestCityList()可以得到建议检索城市
						String cityName = "";
						for (CityInfo cityInfo : result.getSuggestCityList()) {
							cityName += cityInfo.city + ",";
						}

						Toast.makeText(context, context.getString(R.string.sdk_map_found_in, cityName.replaceAll(",$", "")), Toast.LENGTH_LONG).show();
					}
				}
			}

			@Override
			public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
				// Do nothing.
			}

			@Override
			public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
				// Do nothing.
			}

			@Override
			public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
				// Do nothing.
			}
		};

		// Attached before searchInCity so this call's results reach this listener.
		mPoiSearch.setOnGetPoiSearchResultListener(listener);
		mPoiSearch.searchInCity((new PoiCitySearchOption()).city(city).keyword(keyword).pageNum(index));
	}

	/**
	 * Shared by both POI search methods and read when each result arrives.
	 */
	public void setPoiSearchResultListener(PoiSearchResultListener poiSearchResultListener) {
		this.poiSearchResultListener = poiSearchResultListener;
	}

	/**
	 * Clearing removes every overlay, including earlier markers and info windows, before the new
	 * marker is added.
	 */
	public void addMakerOnMap(MapView mapView, double longitude, double latitude, boolean isClearMap) {
		if (mapView == null) {
			return;
		}

		if (isClearMap) {
			mapView.getMap().clear();
		}

		LatLng latLng = new LatLng(latitude, longitude);
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.sdk_map_ic_baidumap_maker);
		// The marker sits at z-index 1, can be dragged by the user, and is not kept by the helper.
		MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(1).draggable(true);
		Marker marker = (Marker) mapView.getMap().addOverlay(option);
	}

	/**
	 * Clearing uses the passed view's map, but the window is shown on mBaiduMap, so nothing
	 * appears unless locate has been called.
	 */
	public void addInfoWindowOnMap(MapView mapView, double longitude, double latitude, boolean isClearMap) {
		if (mapView == null) {
			return;
		}

		if (isClearMap) {
			mapView.getMap().clear();
		}

		ImageView imageView = new ImageView(mapView.getContext());
		imageView.setBackgroundResource(R.drawable.sdk_map_ic_baidumap_maker);

		LatLng latLng = new LatLng(latitude, longitude);
		// The image view is the window's content; the last argument is the vertical offset from
		// the point, here none.
		InfoWindow infoWindow = new InfoWindow(imageView, latLng, 0);

		if (mBaiduMap != null) {
			mBaiduMap.showInfoWindow(infoWindow);
		}
	}

	/**
	 * Jumps to the point without animation, then clears the map and adds a single marker there.
	 */
	public void showPointOnMap(MapView mapView, double longitude, double latitude) {
		MapStatusUpdate msu = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(
						new LatLng(latitude, longitude)).build());
		mapView.getMap().setMapStatus(msu);
		addMakerOnMap(mapView, longitude, latitude, true);
	}

	/**
	 * scale is a zoom level handed straight to zoomTo, as locate does with 15.
	 */
	public void setMapScale(MapView mapView, float scale) {
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(scale);
		mapView.getMap().setMapStatus(msu);
	}

	/**
	 * Forwards the activity pause to the stored map view when the field holds one.
	 */
	public void onPause() {
		if (mapView != null) {
			mapView.onPause();
		}
	}

	public void onResume() {
		if (mapView != null) {
			mapView.onResume();
		}
	}

	/**
	 * Stops location updates first so no fix arrives while the map is being destroyed.
	 */
	public void release() {
		// 退出时销毁定位
		if (mLocClient != null) {
			mLocClient.stop();
		}
		if (mapView != null) {
			mBaiduMap.setMyLocationEnabled(false);
			mapView.onDestroy();
		}
	}
}
