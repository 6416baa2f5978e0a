/*
 * Shows a community park map on a BaiduMap view with a sliding-up detail panel, in two modes
 * chosen by whether the launch intent carries a "json" search result. onCreate draws cached init
 * data at once through initMap. Outside search mode it also asks ParkMapHandler for fresh data,
 * which onRequestComplete draws unless its JSON matches the cached copy. In browse mode, map taps
 * are hit-tested against building polygons to place a pin and request building detail; in search
 * mode, initMap pins the result and onMarkerClick refreshes the summary card. The fields title,
 * tempId and shopNo are shared by these click paths and the panel listeners, which load detail
 * fragments into content_container when the panel is dragged fully open.
 */
package com.taltevo.android.vendor.modual.communitymap.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.cache.CommunityMapCache;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.gallery.ImageLoader;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.slidinguppanel.SlidingUpPanelLayout;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.communitymap.CommunityParkUtil;
import com.taltevo.android.vendor.modual.communitymap.ParkMapHandler;
import com.taltevo.android.vendor.modual.communitymap.fragment.BuildingDetailFragment;
import com.taltevo.android.vendor.modual.communitymap.fragment.OrganizationDetailFragment;
import com.taltevo.android.vendor.modual.communitymap.fragment.ShopDetailFragment;
import com.taltevo.android.vendor.modual.communitymap.model.SearchResultDTO;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.ApartmentDTO;
import com.taltevo.rest.community_map.CommunityMapBuildingDTO;
import com.taltevo.rest.community_map.CommunityMapBuildingDetailDTO;
import com.taltevo.rest.community_map.CommunityMapBuildingGeoDTO;
import com.taltevo.rest.community_map.CommunityMapGeoType;
import com.taltevo.rest.community_map.CommunityMapInitDataDTO;
import com.taltevo.rest.community_map.CommunityMapOrganizationDTO;
import com.taltevo.rest.community_map.CommunityMapSearchContentType;
import com.taltevo.rest.community_map.CommunityMapShopDTO;
import com.taltevo.rest.community_map.CommunityMapShopFlag;
import com.taltevo.rest.community_map.GetCommunityMapBuildingDetailByIdRestResponse;
import com.taltevo.rest.community_map.GetCommunityMapInitDataRestResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Handles marker taps itself; initMap registers this activity with the map each time it draws.
 */
public class CommunityMapActivity extends BaseFragmentActivity implements BaiduMap.OnMarkerClickListener {

    /**
     * Log tag used by the panel-listener logging in initMap.
     */
    private static final String TAG = "aaa";

    /**
     * Fragment manager captured in onCreate; onRequestComplete uses it to swap the detail fragment
     * shown in content_container.
     */
    private FragmentManager mFm;
    /**
     * Directory that saveOutImage writes into; its path is prefixed to the file name and the
     * ".jpg" suffix.
     */
    private File mDir;
    /**
     * Cache key from ParkMapHandler.getApiKey, built from the session token, the app version name
     * and the GAO_DE geo type code; onCreate reads CommunityMapCache with it.
     */
    private String mApiKey;
    private ImageLoader mImageLoader;

    /**
     * Starts the map with every extra of the given bundle copied onto the intent; search mode
     * follows only if that bundle holds a "json" key.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CommunityMapActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Starts the map in search mode. The "json" extra is what onCreate, onMarkerClick and initMap
     * check to choose their search branches.
     */
    public static void actionActivity(Context context, String lastResult) {
        Intent intent = new Intent(context, CommunityMapActivity.class);
        intent.putExtra("json", lastResult);
        // With FLAG_ACTIVITY_SINGLE_TOP, an instance already at the top of the task is reused
        // instead of a second one being stacked on it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);  //单例模式
        context.startActivity(intent);
    }

    /**
     * Map view from the layout; its lifecycle calls are forwarded in onPause, onResume and
     * onDestroy.
     */
    private MapView mMapView;
    /**
     * Map controller of mMapView, used for overlays, markers, the camera and the click listeners.
     */
    private BaiduMap mBaiduMap;
    /**
     * Sliding panel holding the summary card (R.id.dialog) and content_container. Collapsed shows
     * the summary; expanded shows the detail fragment.
     */
    private SlidingUpPanelLayout mLayout;

    /**
     * Search result parsed from the "json" extra. It stays null when the extra is absent or empty,
     * and both onMarkerClick and initMap check for null before using it.
     */
    private SearchResultDTO mSearchResultDTO;

    /**
     * Latest init data from the server, kept so onRequestComplete can compare it with mCacheDTO.
     */
    private CommunityMapInitDataDTO mNetworkDTO;
    /**
     * Init data read from CommunityMapCache. When present it is drawn first, and later it lets an
     * identical network result skip a second draw.
     */
    private CommunityMapInitDataDTO mCacheDTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_map);
        mFm = getSupportFragmentManager();
        mMapView = (MapView) findViewById(R.id.bmapView);
        // getMap is taken right after the view lookup because initMap, reached later in onCreate,
        // draws through mBaiduMap.
        mBaiduMap = mMapView.getMap();
        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        // Tapping the faded area over the map while the panel is open collapses the panel back to
        // the summary card.
        mLayout.setFadeOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

        if (!Utils.isNullString(mActionBarTitle)) {    //有标题时，把园区名称数据存缓存
            BasePreferences.saveString(this,"community_map_display_name" , mActionBarTitle);
        } else {
            // Falls back to the name saved by an earlier launch, or to the built-in default when
            // nothing was ever saved.
            mActionBarTitle = BasePreferences.getString(this, "community_map_display_name", "园区地图");
        }
        setTitle(mActionBarTitle);

        Intent intent = getIntent();
        if (intent.hasExtra("json")) {
            String json = intent.getStringExtra("json");
            if (!Utils.isNullString(json)) {
                // Only a non-empty extra is parsed; otherwise mSearchResultDTO stays null and the
                // search branches fall back to browse behaviour.
                mSearchResultDTO = GsonHelper.fromJson(json, SearchResultDTO.class);
            }
        }

        //显示缓存地图
        mApiKey = mParkMapHandler.getApiKey(SceneHelper.getToken(), TaltevoApp.getBaseConfig().getVersionName(), CommunityMapGeoType.GAO_DE.getCode());
        // The cache is drawn first so the map fills without waiting on the network. mCacheDTO is
        // also kept here so onRequestComplete can skip a network result with the same JSON.
        mCacheDTO = CommunityMapCache.get(this, mApiKey);
        if (mCacheDTO != null) {
            ELog.d("aaa", "从缓存中读取地图数据");
            initMap(mCacheDTO);
        }

        //获取网络数据
        if (!intent.hasExtra("json")) {
            // Fresh init data is requested only outside search mode, and the result comes back
            // through mParkMapHandler to onRequestComplete. In search mode no init-data request is
            // made here, so the map is drawn from the cache read above or from the offline
            // fallback in onStateChanged.
            mParkMapHandler.getCommunityMapInitData(SceneHelper.getToken(), TaltevoApp.getBaseConfig().getVersionName(), CommunityMapGeoType.GAO_DE.getCode());
        }
    }

    @Override
    public void onBackPressed() {
        // Back collapses an expanded or anchored panel first. In any other panel state the
        // activity closes as usual.
        if (mLayout != null &&
                (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Name of the building, organization or shop last selected. The click and search paths set it,
     * the initMap panel listeners show it when the panel expands, and onRequestComplete passes it
     * to BuildingDetailFragment. mActionBarTitle is restored on collapse.
     */
    private String title = "";      //acitionbar的title
    /**
     * Outline of each building, with every vertex already passed through coordinateConverter.
     * initMap fills it in browse mode, and the map click listener hit-tests taps against it.
     */
    private HashMap<CommunityMapBuildingDTO, List<LatLng>> points = new HashMap<>();

    /**
     * Field initializers run during construction, before onCreate, so this handler is ready when
     * onCreate asks it for the API key and the init data. It routes request execution and
     * cancellation to the base activity and successful results to onRequestComplete.
     */
    private ParkMapHandler mParkMapHandler = new ParkMapHandler(this) {
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
            switch (restState) {
                case QUIT:
                    if (!TaltevoApp.getNetHelper().isConnected()){
                        mCacheDTO = CommunityMapCache.get(CommunityMapActivity.this, mParkMapHandler.getApiKey(SceneHelper.getToken(), TaltevoApp.getBaseConfig().getVersionName(), CommunityMapGeoType.GAO_DE.getCode()));
                        initMap(mCacheDTO);
                    }
                    break;
                case DONE:
                    break;
                case ERROR:
                    break;
            }
        }

        /**
         * 异步请求发起方法在此方法内被调用。
         */
        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        /**
         * 取消一个正在执行的HTTP_REQUEST请求。
         */
        @Override
        public void cancel(Request request) {
            executeCancel(request);
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener onRequestForResultListener, Intent intent, int flag) {

        }

        /**
         * 请求成功回调此方法。
         */
        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            // Each successful response, whether init data or building detail, goes to
            // onRequestComplete, which tells them apart by request id.
            CommunityMapActivity.this.onRequestComplete(request, response);
        }

        /**
         * 请求异常回调此方法
         */
        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorMessage) {
            // Errors get no handling here; returning false leaves the decision to ParkMapHandler.
            return false;
        }

        /**
         * 开启等待
         */
        @Override
        public void progressShow() {

        }

        /**
         * 结束等待
         */
        @Override
        public void progressHide() {

        }
    };
    /**
     * Address of the first building of an organization search result, set in initMap.
     */
    String address = "";
    /**
     * 定义Marker图标
     */
    BitmapDescriptor normalPinIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_btn_normal);
    /**
     * Park image that initMap and saveOutImage place over the park bounds as a ground overlay;
     * onDestroy recycles it together with normalPinIcon.
     */
    BitmapDescriptor bdGround = BitmapDescriptorFactory.fromResource(R.drawable.map_android);

    /**
     * Highlights the tapped marker and fills the summary card from the JSON stored under
     * "building" in the marker's extra info. In search mode it also adds a panel listener that
     * loads the matching detail fragment when the panel is dragged fully open. Returning true
     * tells the map the tap has been handled.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only markers in the markers list are reset to the normal icon, and initMap fills that
        // list only for organization results. With a single marker there is nothing else to reset.
        if (CollectionUtils.isNotEmpty(markers) && markers.size() != 1) {
            for (Marker mMarker : markers) {
                if (mMarker != marker) {
                    mMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_btn_normal));
                }
            }
        }
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_btn_pressed));

        // The "building" key holds a building DTO for building and organization pins but a shop
        // DTO for a shop pin, so the parse below has to follow contentType.
        String json = marker.getExtraInfo().getString("building");

        //有intent，说明是搜索进来的，则根据类型展示
        if (getIntent().hasExtra("json")) {
            // The branch is picked by the launch's contentType, not by the marker, so every marker
            // in one search launch is treated as the same kind.
            if (mSearchResultDTO != null && !Utils.isNullString(mSearchResultDTO.contentType)) {
                switch (CommunityMapSearchContentType.fromCode(mSearchResultDTO.contentType)) {
                    case BUILDING:
                        CommunityMapBuildingDTO townDTO = GsonHelper.fromJson(json, CommunityMapBuildingDTO.class);
                        // The alias name wins over the name for the title; if both are empty, the
                        // previous title is kept.
                        if (!Utils.isNullString(townDTO.getAliasName())) {
                            title = townDTO.getAliasName();
                        } else if (!Utils.isNullString(townDTO.getName())) {
                            title = townDTO.getName();
                        }
                        showDialog(title, townDTO.getAddress());

                        // The panel is collapsed so the summary card shows. The listener added
                        // next joins any registered earlier, including those from initMap and from
                        // previous taps.
                        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
                            @Override
                            public void onPanelSlide(View panel, float slideOffset) {
                            }

                            @Override
                            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                                    // Any expansion hides the summary card, but detail loads only
                                    // when the panel reached expanded through a drag.
                                    findViewById(R.id.dialog).setVisibility(View.GONE);
                                    if (previousState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                                        // tempId remembers the building last loaded, so dragging
                                        // the same building open again does not replace the
                                        // fragment.
                                        if (townDTO != null && townDTO.getId() != null && tempId != townDTO.getId()) {
                                            tempId = townDTO.getId();
                                            getSupportFragmentManager().beginTransaction().replace(R.id.content_container, BuildingDetailFragment.newInstance(GsonHelper.toJson(townDTO), title)).commitAllowingStateLoss();
                                        }
                                    }
                                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                                    if (previousState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                                        // Only a drag down to collapsed brings the summary card
                                        // back and restores the park title; a collapse set in code
                                        // leaves both as they are.
                                        findViewById(R.id.dialog).setVisibility(View.VISIBLE);
                                        setTitle(mActionBarTitle);
                                    }
                                }
                            }
                        });

                        break;
                    case ORGANIZATION:
                        CommunityMapBuildingDTO buildingDTO = GsonHelper.fromJson(json, CommunityMapBuildingDTO.class);
                        // The subtitle is the building name followed directly by its first
                        // apartment name, with no separator: "B2" and "301" give "B2301". An empty
                        // building name leaves the subtitle empty, and the title keeps the
                        // organization name set in initMap.
                        String subTitle = "";
                        if (!Utils.isNullString(buildingDTO.getName())) {
                            subTitle = buildingDTO.getName();
                            if (CollectionUtils.isNotEmpty(buildingDTO.getApartments())) {
                                ApartmentDTO apartment = buildingDTO.getApartments().get(0);
                                if (!Utils.isNullString(apartment.getApartmentName())) {
                                    subTitle = subTitle + apartment.getApartmentName();
                                }
                            }
                        }
                        showDialog(title, subTitle);

                        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
                            @Override
                            public void onPanelSlide(View panel, float slideOffset) {
                            }

                            @Override
                            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                                    findViewById(R.id.dialog).setVisibility(View.GONE);
                                    if (previousState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                                        // In this path tempId holds the organization id set in
                                        // initMap. It goes to the fragment along with the tapped
                                        // building's id and that building's first apartment name.
                                        if (buildingDTO != null && buildingDTO.getId() != null && tempId != null) {
                                            String apartmentName = "";
                                            if (CollectionUtils.isNotEmpty(buildingDTO.getApartments())) {
                                                ApartmentDTO apartment = buildingDTO.getApartments().get(0);
                                                if (!Utils.isNullString(apartment.getApartmentName())) {
                                                    apartmentName = apartment.getApartmentName();
                                                }
                                            }
                                            getSupportFragmentManager().beginTransaction().replace(R.id.content_container, OrganizationDetailFragment.newInstance(tempId, buildingDTO.getId(), apartmentName)).commitAllowingStateLoss();
                                        }
                                    }
                                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                                    if (previousState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                                        findViewById(R.id.dialog).setVisibility(View.VISIBLE);
                                        setTitle(mActionBarTitle);
                                    }
                                }
                            }
                        });
                        break;
                    case SHOP:
                        CommunityMapShopDTO shopDTO = GsonHelper.fromJson(json, CommunityMapShopDTO.class);
                        // The summary title comes from the first linked building, alias name
                        // first. The card shows the search subject with a list of every linked
                        // building and its apartments.
                        if (CollectionUtils.isNotEmpty(shopDTO.getBuildings())) {
                            CommunityMapBuildingDTO building = shopDTO.getBuildings().get(0);
                            if (building != null) {
                                if (!Utils.isNullString(building.getAliasName())) {
                                    title = building.getAliasName();
                                } else {
                                    title = building.getName();
                                }
                            }

                            List<CommunityMapBuildingDTO> buildings = shopDTO.getBuildings();
                            // Apartments of one building are joined with "，" and buildings with
                            // "、", each building name followed directly by its apartments.
                            // Building A with 101 and 102, then building B with none, gives
                            // "A101，102、B".
                            StringBuilder mStringBuilder = new StringBuilder();
                            for (int j = 0, size = buildings.size(); j < size; j++) {
                                CommunityMapBuildingDTO building1 = buildings.get(j);
                                mStringBuilder.append(building1.getName());
                                //组装apartmentName 用，分割
                                if (CollectionUtils.isNotEmpty(building1.getApartments())) {
                                    List<ApartmentDTO> apartments = building1.getApartments();
                                    for (int k = 0, length = apartments.size(); k < length; k++) {
                                        ApartmentDTO apartment = apartments.get(k);
                                        mStringBuilder.append(apartment.getApartmentName());
                                        if (k != length - 1) {
                                            mStringBuilder.append("，");
                                        }
                                    }
                                }
                                if (j != size - 1) {
                                    mStringBuilder.append("、");
                                }
                            }
                            showDialog(mSearchResultDTO.subject, mStringBuilder.toString());
                        }

                        // Even when the shop has no buildings and the card is left unchanged, the
                        // panel is collapsed and a listener is still added.
                        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
                            @Override
                            public void onPanelSlide(View panel, float slideOffset) {
                            }

                            @Override
                            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                                    findViewById(R.id.dialog).setVisibility(View.GONE);
                                    if (previousState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                                        if (!Utils.isNullString(shopDTO.getShopNo())) {
                                            if (shopNo.equals(shopDTO.getShopNo())) {
                                                shopNo = shopDTO.getShopNo();
                                                // A shop flagged NOT_OPEN_IN_BIZ opens the native
                                                // ShopDetailFragment with its shop number parsed as
                                                // a long; Long.parseLong throws
                                                // NumberFormatException for a non-numeric number.
                                                // Otherwise a non-empty app user shop URL opens in a
                                                // WebViewFragment, and with neither, nothing is
                                                // loaded.
                                                if (shopDTO.getShopFlag() != null && shopDTO.getShopFlag().byteValue() == CommunityMapShopFlag.NOT_OPEN_IN_BIZ.getCode() && !Utils.isNullString(shopDTO.getShopNo())) {
                                                    getSupportFragmentManager().beginTransaction().replace(R.id.content_container, ShopDetailFragment.newInstance(Long.parseLong(shopDTO.getShopNo()))).commitAllowingStateLoss();
                                                } else if (!Utils.isNullString(shopDTO.getAppUserShopUrl())) {
                                                    getSupportFragmentManager().beginTransaction().replace(R.id.content_container, WebViewFragment.newInstance(shopDTO.getAppUserShopUrl(), null, false)).commitAllowingStateLoss();
                                                }
                                            }
                                        }
                                    }
                                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                                    if (previousState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                                        findViewById(R.id.dialog).setVisibility(View.VISIBLE);
                                        setTitle(mActionBarTitle);
                                    }
                                }
                            }
                        });
                        break;
                }
            }
        } else {
            //点击的楼图片
            CommunityMapBuildingDTO buildingDTO = GsonHelper.fromJson(json, CommunityMapBuildingDTO.class);
            // Browse mode: the tapped pin is the one placed by the map click listener, which has
            // already requested the detail. This branch only refreshes the card and records the
            // building id in tempId.
            if (buildingDTO != null) {
                if (!Utils.isNullString(buildingDTO.getAliasName())) {
                    title = buildingDTO.getAliasName();
                } else if (!Utils.isNullString(buildingDTO.getName())) {
                    title = buildingDTO.getName();
                }
                showDialog(title, buildingDTO.getAddress());
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                tempId = buildingDTO.getId();
            }
        }
        return true;
    }

    /**
     * Id of the last building or organization whose detail was loaded or requested. After an
     * organization search it holds the organization id, which OrganizationDetailFragment receives
     * as its first argument; in the building and browse paths it holds a building id.
     */
    private Long tempId = 0L;
    /**
     * Saves the image at urlPath as fileName plus ".jpg" in mDir on the app thread pool while a
     * waiting dialog shows. When the job finishes, the dialog is hidden and, if park bounds are
     * known, the park image is laid over them again at transparency 0.7.
     */
    private void saveOutImage(final ImageLoader imageLoader, final String urlPath, final String fileName) {
        final String outPath = mDir.getPath() + "/" + fileName + ".jpg";
        showWaitingDialog();
        ThreadPool.Job<Integer> job = new ThreadPool.Job<Integer>() {

            @Override
            public Integer run(ThreadPool.JobContext jc) {
                File file = new File(outPath);
                // Runs on a pool thread, so the disk write does not block the UI; the result value
                // is not read by the listener.
                imageLoader.saveOut(urlPath, file.getAbsolutePath());
                return 1;
            }
        };
        TaltevoApp.getThreadPool().submit(job, new FutureListener<Integer>() {
            @Override
            public void onFutureDone(Future<Integer> future) {
                hideProgressDialog();
                // bounds is read when the job finishes, so the overlay uses whatever initMap last
                // stored, not the value at submit time.
                if (bounds != null) {
                    GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions()
                            .positionFromBounds(bounds)
                            .image(bdGround)
                            .transparency(0.7f);
                    mBaiduMap.addOverlay(groundOverlayOptions);    //画在地图上
                }
            }
        }, true);
    }

    private String shopNo = "0";                  //点击查看商铺时，记录shop_no

    /**
     * Tells responses apart by request id. A building detail response picks an organization or a
     * building fragment; any other response is treated as init data and drawn unless it matches
     * what the cache already drew.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == ParkMapHandler.REST_GET_BUILDING_DETAIL) {     //通过id获取楼栋详情
            GetCommunityMapBuildingDetailByIdRestResponse buildingDetailResponse = (GetCommunityMapBuildingDetailByIdRestResponse) response;
            if (buildingDetailResponse.getResponse() != null) {
                CommunityMapBuildingDetailDTO detailDTO = buildingDetailResponse.getResponse();

                // A building holding exactly one organization and no shops opens that
                // organization's detail directly, with its first building id and that building's
                // first apartment name (empty when it has none). If the organization lists no
                // buildings, nothing opens; any other mix opens the building detail.
                if (CollectionUtils.isNotEmpty(detailDTO.getOrganizations()) && detailDTO.getOrganizations().size() == 1 && CollectionUtils.isEmpty(detailDTO.getShops())) {
                    if (CollectionUtils.isNotEmpty(detailDTO.getOrganizations())) {
                        List<CommunityMapOrganizationDTO> organizations = detailDTO.getOrganizations();
                        CommunityMapOrganizationDTO organizationDTO = organizations.get(0);
                        if (CollectionUtils.isNotEmpty(organizationDTO.getBuildings())) {
                            CommunityMapBuildingDTO building = organizationDTO.getBuildings().get(0);
                            String aptName = "";
                            if (CollectionUtils.isNotEmpty(building.getApartments())) {
                                ApartmentDTO apartmentDTO = building.getApartments().get(0);
                                aptName = apartmentDTO.getApartmentName();
                            }
                            title = organizationDTO.getName();
                            mFm.beginTransaction().replace(R.id.content_container, OrganizationDetailFragment.newInstance(organizationDTO.getId(), building.getId(), aptName)).commitAllowingStateLoss();
                        }
                    }
                } else {
                    // The whole detail DTO is handed to the fragment as JSON, with the title
                    // chosen by the click that triggered the request.
                    String json = GsonHelper.toJson(detailDTO);
                    mFm.beginTransaction().replace(R.id.content_container, BuildingDetailFragment.newInstance(json, title)).commitAllowingStateLoss();
                }

            }
        } else {
            // Any response other than building detail is cast to the init data response, so a new
            // request type sent through mParkMapHandler would fail this cast unless it gets its
            // own branch.
            mNetworkDTO = ((GetCommunityMapInitDataRestResponse) response).getResponse();
            if (mNetworkDTO == null) {
                return;
            }
            if (mCacheDTO != null) {
                // Comparing the JSON forms avoids drawing a second set of overlays, pins and
                // listeners over the map already drawn from the cache when nothing changed.
                if (GsonHelper.toJson(mNetworkDTO).equals(GsonHelper.toJson(mCacheDTO))) {
                    return;
                }
            }
            initMap(mNetworkDTO);
        }
    }

    /**
     * The single pin placed by the browse-mode map click; it is removed before the next one is
     * added, so only one building is pinned at a time.
     */
    private Marker mMarker;
    /**
     * Markers of an organization search result. onMarkerClick resets them so only the tapped one
     * shows the pressed icon.
     */
    private List<Marker> markers = new ArrayList<>();

    /**
     * Draws one init data set: the park image and the camera first, then either the search result
     * pins or, in browse mode, building polygons with a tap handler. It runs for the cache, the
     * network result and the offline fallback, so it can run more than once; overlays and
     * listeners are added each time, and nothing shown here clears the earlier ones.
     */
    private void initMap(CommunityMapInitDataDTO response) {
        if (response == null) {
            return;
        }
        LatLng southWest = null;
        LatLng northEast = null;
        if (response.getSouthWestLatitude() != null && response.getSouthWestLongitude() != null) {
            // Each corner is used only when both its latitude and longitude are present, and it
            // passes through coordinateConverter like every other server coordinate in this class.
            LatLng bdLatLng = new LatLng(response.getSouthWestLatitude(), response.getSouthWestLongitude());
            southWest = CommunityParkUtil.coordinateConverter(bdLatLng);
        }
        if (response.getNorthEastLatitude() != null && response.getNorthEastLongitude() != null) {
            LatLng gdLatLng = new LatLng(response.getNorthEastLatitude(), response.getNorthEastLongitude());
            northEast = CommunityParkUtil.coordinateConverter(gdLatLng);
        }

        if (southWest != null && northEast != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(southWest);
            builder.include(northEast);
            // bounds is set only when both corners are known; otherwise it keeps the value from an
            // earlier call, which the camera below and saveOutImage then use.
            bounds = builder.build();
            // Base-map points of interest are hidden once the park image covers the bounds.
            mBaiduMap.showMapPoi(false);
            GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions()
                    .positionFromBounds(bounds)
                    .image(bdGround)
                    .transparency(1f);
            mBaiduMap.addOverlay(groundOverlayOptions);    //画在地图上
        }

        MapStatus.Builder mBuilder = new MapStatus.Builder();
        // The zoom is fixed at 18.5. The camera centres on the park bounds, else on the converted
        // centre point, and keeps its current target when neither is available.
        mBuilder.zoom(18.5f);
        if (bounds != null) {
            mBuilder.target(bounds.getCenter());
        } else if (response.getCenterLongitude() != null && response.getCenterLatitude() != null) {
            LatLng bdLatLng = new LatLng(response.getCenterLatitude(), response.getCenterLongitude());
            LatLng gdLat = CommunityParkUtil.coordinateConverter(bdLatLng);
            mBuilder.target(gdLat);
        }
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(mBuilder.build());
        mBaiduMap.animateMapStatus(u);

        // Set on every draw, so onMarkerClick receives taps on search pins and browse pins alike.
        mBaiduMap.setOnMarkerClickListener(this);

        // Search mode needs the extra, a parsed result and a non-zero latitude and longitude. A
        // result with either coordinate at 0 falls through to the browse branch.
        if (getIntent().hasExtra("json") && mSearchResultDTO != null && mSearchResultDTO.latitude != 0 && mSearchResultDTO.longitude != 0) {
            if (!Utils.isNullString(mSearchResultDTO.contentType)) {
                // The panel starts collapsed, so the summary card for the result is what shows
                // first.
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                switch (CommunityMapSearchContentType.fromCode(mSearchResultDTO.contentType)) {
                    case ORGANIZATION:
                        // The title and tempId come from the organization itself. The card and the
                        // detail fragment use the first building, whether or not it has
                        // coordinates.
                        CommunityMapOrganizationDTO orgDTO = GsonHelper.fromJson(mSearchResultDTO.json, CommunityMapOrganizationDTO.class);
                        if (!Utils.isNullString(orgDTO.getName())) {
                            title = orgDTO.getName();
                        }
                        if (orgDTO.getId() != null) {
                            tempId = orgDTO.getId();
                        }
                        if (CollectionUtils.isNotEmpty(orgDTO.getBuildings())) {
                            final List<CommunityMapBuildingDTO> buildings = orgDTO.getBuildings();
                            final CommunityMapBuildingDTO organizationBuildingDTO = buildings.get(0);
                            if (!Utils.isNullString(organizationBuildingDTO.getAddress())) {
                                address = organizationBuildingDTO.getAddress();
                            }
                            for (CommunityMapBuildingDTO townDTO : buildings) {
                                // A building without centre coordinates gets no pin, so markers
                                // can be shorter than buildings, or empty.
                                if (townDTO.getCenterLatitude() == null || townDTO.getCenterLongitude() == null) {
                                    continue;
                                }
                                LatLng bdMarkerLatLng = new LatLng(townDTO.getCenterLatitude(), townDTO.getCenterLongitude());
                                LatLng markerLatLng = CommunityParkUtil.coordinateConverter(bdMarkerLatLng);

                                MarkerOptions mOptions = new MarkerOptions()
                                        .position(markerLatLng)
                                        .icon(normalPinIcon)
                                        .perspective(false)
                                        .anchor(0.5f, 0.5f)
                                        .zIndex(5)
                                        .draggable(false);
                                Marker buildingMarker = (Marker) mBaiduMap.addOverlay(mOptions);
                                Bundle bundle = new Bundle();
                                // The building JSON is stored on the pin so onMarkerClick can
                                // parse it back when the pin is tapped.
                                bundle.putString("building", GsonHelper.toJson(townDTO));
                                buildingMarker.setExtraInfo(bundle);
                                markers.add(buildingMarker);
                            }
                            if (CollectionUtils.isNotEmpty(markers)) {
                                // The first pin added starts with the pressed icon, as the
                                // selected one.
                                markers.get(0).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_btn_pressed));
                            }

                            String subTitle = "";
                            if (!Utils.isNullString(organizationBuildingDTO.getName())) {
                                subTitle = organizationBuildingDTO.getName();
                                if (CollectionUtils.isNotEmpty(organizationBuildingDTO.getApartments())) {
                                    ApartmentDTO apartment = organizationBuildingDTO.getApartments().get(0);
                                    if (!Utils.isNullString(apartment.getApartmentName())) {
                                        subTitle = subTitle + apartment.getApartmentName();
                                    }
                                }
                            }
                            showDialog(title, subTitle);

                            // When the panel is dragged fully open, this loads the organization
                            // detail for the first building. Unlike the building and shop paths,
                            // it does not compare against an earlier value, so each drag open
                            // replaces the fragment.
                            mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
                                @Override
                                public void onPanelSlide(View panel, float slideOffset) {
                                    Log.i(TAG, "onPanelSlide, offset " + slideOffset);
                                }

                                @Override
                                public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                                    Log.i(TAG, "onPanelStateChanged " + newState);
                                    if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                                        findViewById(R.id.dialog).setVisibility(View.GONE);
                                        setTitle(title);
                                        if (previousState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                                            if (tempId != null && CollectionUtils.isNotEmpty(buildings)) {
                                                String apartmentName = "";
                                                if (CollectionUtils.isNotEmpty(organizationBuildingDTO.getApartments())) {
                                                    ApartmentDTO apartment = organizationBuildingDTO.getApartments().get(0);
                                                    if (!Utils.isNullString(apartment.getApartmentName())) {
                                                        apartmentName = apartment.getApartmentName();
                                                    }
                                                }
                                                getSupportFragmentManager().beginTransaction().replace(R.id.content_container, OrganizationDetailFragment.newInstance(tempId, organizationBuildingDTO.getId(), apartmentName)).commitAllowingStateLoss();
                                            }
                                        }
                                    } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                                        if (previousState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                                            findViewById(R.id.dialog).setVisibility(View.VISIBLE);
                                            setTitle(mActionBarTitle);
                                        }
                                    }
                                }
                            });
                        }
                        break;
                    case BUILDING:
                        CommunityMapBuildingDTO townDTO = GsonHelper.fromJson(mSearchResultDTO.json, CommunityMapBuildingDTO.class);
                        if (!Utils.isNullString(townDTO.getAliasName())) {
                            title = townDTO.getAliasName();
                        } else if (!Utils.isNullString(townDTO.getName())) {
                            title = townDTO.getName();
                        }

                        // The pin goes at the search result's own coordinates, not at the
                        // building's centre, and starts with the pressed icon.
                        LatLng bdMarkerLatLng = new LatLng(mSearchResultDTO.latitude, mSearchResultDTO.longitude);
                        LatLng latLng = CommunityParkUtil.coordinateConverter(bdMarkerLatLng);
                        MarkerOptions mOptions = new MarkerOptions()
                                .position(latLng)
                                .icon(normalPinIcon)
                                .perspective(false)
                                .anchor(0.5f, 0.5f)
                                .zIndex(5)
                                .draggable(false);
                        Marker marker = (Marker) mBaiduMap.addOverlay(mOptions);
                        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_btn_pressed));
                        Bundle bundle = new Bundle();
                        bundle.putString("building", GsonHelper.toJson(townDTO));
                        marker.setExtraInfo(bundle);
                        // The card shows the building name and its address; an empty address
                        // leaves the earlier address text in place.
                        showDialog(title, townDTO.getAddress());

                        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
                            @Override
                            public void onPanelSlide(View panel, float slideOffset) {
                                Log.i(TAG, "onPanelSlide, offset " + slideOffset);
                            }

                            @Override
                            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                                Log.i(TAG, "onPanelStateChanged " + newState);
                                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                                    findViewById(R.id.dialog).setVisibility(View.GONE);
                                    setTitle(title);
                                    if (previousState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                                        // A drag fully open requests the building detail once per
                                        // building id. The response reaches onRequestComplete,
                                        // which chooses between the organization and the building
                                        // fragment.
                                        if (townDTO != null && townDTO.getId() != null && tempId != townDTO.getId()) {
                                            tempId = townDTO.getId();
                                            mParkMapHandler.getCommunityMapBuildingDetailById(SceneHelper.getToken(), tempId, CommunityMapGeoType.GAO_DE.getCode());
                                        }
                                    }
                                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                                    if (previousState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                                        findViewById(R.id.dialog).setVisibility(View.VISIBLE);
                                        setTitle(mActionBarTitle);
                                    }
                                }
                            }
                        });

                        break;
                    case SHOP:
                        // The title is the shop name when it has one; otherwise the previous title
                        // stays.
                        CommunityMapShopDTO shopDTO = GsonHelper.fromJson(mSearchResultDTO.json, CommunityMapShopDTO.class);
                        if (!Utils.isNullString(shopDTO.getShopName())) {
                            title = shopDTO.getShopName();
                        }
                        if (CollectionUtils.isNotEmpty(shopDTO.getBuildings())) {
                            // Without linked buildings, no pin, card text or listener is added,
                            // although the panel was already collapsed above.
                            LatLng bdLatLng = new LatLng(mSearchResultDTO.latitude, mSearchResultDTO.longitude);
                            LatLng bdLL = CommunityParkUtil.coordinateConverter(bdLatLng);
                            MarkerOptions option = new MarkerOptions()
                                    .position(bdLL)
                                    .icon(normalPinIcon)
                                    .perspective(false)
                                    .anchor(0.5f, 0.5f)
                                    .zIndex(5)
                                    .draggable(false);
                            Marker m = (Marker) mBaiduMap.addOverlay(option);
                            m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_btn_pressed));
                            Bundle bundle2 = new Bundle();
                            // The shop JSON is stored under the "building" key, which
                            // onMarkerClick's SHOP branch reads back as a shop DTO.
                            bundle2.putString("building", GsonHelper.toJson(shopDTO));
                            m.setExtraInfo(bundle2);

                            // The card's second line is the search result's content text rather
                            // than a list built from the shop's buildings.
                            showDialog(title, mSearchResultDTO.content);

                            mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
                                @Override
                                public void onPanelSlide(View panel, float slideOffset) {
                                    Log.i(TAG, "onPanelSlide, offset " + slideOffset);
                                }

                                @Override
                                public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                                    Log.i(TAG, "onPanelStateChanged " + newState);
                                    if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                                        findViewById(R.id.dialog).setVisibility(View.GONE);
                                        setTitle(title);
                                        if (previousState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                                            if (!Utils.isNullString(shopDTO.getShopNo())) {
                                                // shopNo keeps the shop number last loaded, so
                                                // dragging the same shop open again does not reload
                                                // it. Its starting value "0" lets the first shop
                                                // with any other number through.
                                                if (!shopNo.equals(shopDTO.getShopNo())) {
                                                    shopNo = shopDTO.getShopNo();
                                                    if (shopDTO.getShopFlag() != null && shopDTO.getShopFlag().byteValue() == CommunityMapShopFlag.NOT_OPEN_IN_BIZ.getCode() && !Utils.isNullString(shopDTO.getShopNo())) {
                                                        getSupportFragmentManager().beginTransaction().replace(R.id.content_container, ShopDetailFragment.newInstance(Long.parseLong(shopDTO.getShopNo()))).commitAllowingStateLoss();
                                                    } else if (!Utils.isNullString(shopDTO.getAppUserShopUrl())) {
                                                        getSupportFragmentManager().beginTransaction().replace(R.id.content_container, WebViewFragment.newInstance(shopDTO.getAppUserShopUrl(), null, false)).commitAllowingStateLoss();
                                                    }
                                                }
                                            }
                                        }
                                    } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                                        if (previousState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                                            findViewById(R.id.dialog).setVisibility(View.VISIBLE);
                                            setTitle(mActionBarTitle);
                                        }
                                    }
                                }
                            });
                        }
                        break;
                }
            }
        } else {
            // Browse mode: each building with outline points becomes a polygon, converted vertex
            // by vertex, for hit testing. A building without geos can't be selected by tapping.
            if (CollectionUtils.isNotEmpty(response.getBuildings())) {
                for (CommunityMapBuildingDTO communityMapBuildingDTO : response.getBuildings()) {
                    if (CollectionUtils.isNotEmpty(communityMapBuildingDTO.getGeos())) {
                        List<CommunityMapBuildingGeoDTO> geos = communityMapBuildingDTO.getGeos();
                        List<LatLng> pointList = new ArrayList<>();
                        for (CommunityMapBuildingGeoDTO geoDTO : geos) {
                            LatLng bdLatLng = new LatLng(geoDTO.getLatitude(), geoDTO.getLongitude());
                            LatLng gaode = CommunityParkUtil.coordinateConverter(bdLatLng);
                            pointList.add(gaode);
                        }
                        // The polygon is keyed by the building DTO itself, so a hit hands the full
                        // DTO straight to the click handler.
                        points.put(communityMapBuildingDTO, pointList);
                    }
                }

                // In browse mode the detail fragment arrives from onRequestComplete after a map
                // tap, so this listener only swaps the summary card and the title.
                mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
                    @Override
                    public void onPanelSlide(View panel, float slideOffset) {
                        Log.i(TAG, "onPanelSlide, offset " + slideOffset);
                    }

                    @Override
                    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                        Log.i(TAG, "onPanelStateChanged " + newState);
                        if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                            findViewById(R.id.dialog).setVisibility(View.GONE);
                            setTitle(title);
                        } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                            if (previousState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                                findViewById(R.id.dialog).setVisibility(View.VISIBLE);
                                setTitle(mActionBarTitle);
                            }
                        }
                    }
                });

                mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng point) {
                        // Polygons are tested in HashMap order, which is unspecified, and the
                        // first containing building with centre coordinates wins. A building
                        // without a centre is skipped, so an overlapping one may still match.
                        for (Map.Entry<CommunityMapBuildingDTO, List<LatLng>> entry : points.entrySet()) {
                            boolean contains = SpatialRelationUtil.isPolygonContainsPoint(entry.getValue(), point);
                            if (contains) {
                                CommunityMapBuildingDTO building = entry.getKey();
                                if (building.getCenterLatitude() == null || building.getCenterLongitude() == null) {
                                    continue;
                                }
                                // tempId is set before the request below so the marker-click path
                                // and the detail request agree on the selected building.
                                tempId = building.getId();
                                LatLng bdLatLng = new LatLng(building.getCenterLatitude(), building.getCenterLongitude());
                                LatLng coord = CommunityParkUtil.coordinateConverter(bdLatLng);
                                // Only one browse pin exists at a time; the previous one is
                                // removed before the new one is added.
                                if (mMarker != null) {
                                    mMarker.remove();
                                }
                                MarkerOptions mOptions = new MarkerOptions()
                                        .position(coord)
                                        .icon(normalPinIcon)
                                        .perspective(false)
                                        .anchor(0.5f, 0.5f)
                                        .zIndex(5)
                                        .draggable(false);
                                mMarker = (Marker) mBaiduMap.addOverlay(mOptions);
                                Bundle bundle = new Bundle();
                                bundle.putString("building", GsonHelper.toJson(building));
                                mMarker.setExtraInfo(bundle);

                                if (!Utils.isNullString(building.getAliasName())) {
                                    title = building.getAliasName();
                                } else if (!Utils.isNullString(building.getName())) {
                                    title = building.getName();
                                }

                                mMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_btn_pressed));
                                showDialog(title, building.getAddress());
                                // While collapsed, the action bar keeps the park title; the
                                // building title appears only once the panel expands.
                                setTitle(mActionBarTitle);
                                // Detail is requested on the tap itself, before the panel is
                                // opened, and onRequestComplete places the fragment in
                                // content_container.
                                mParkMapHandler.getCommunityMapBuildingDetailById(SceneHelper.getToken(), tempId, CommunityMapGeoType.GAO_DE.getCode());
                                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                                // Stops at the first matching building, so a tap sets at most one
                                // pin and sends at most one detail request.
                                break;
                            }
                        }
                    }

                    @Override
                    public void onMapPoiClick(MapPoi poi) {

                    }
                });
            }
        }
    }

    /**
     * Fills the name and address views of the summary card. A value that Utils.isNullString
     * rejects leaves that view's earlier text in place rather than clearing it.
     */
    private void showDialog(String name, String address) {
        TextView textName = (TextView) findViewById(R.id.name);
        TextView textAddr = (TextView) findViewById(R.id.address);
        if (!Utils.isNullString(name)) {
            textName.setText(name);
        }
        if (!Utils.isNullString(address)) {
            textAddr.setText(address);
        }
    }

    /**
     * Park bounds from the last initMap call that had both corners. While it is null, saveOutImage
     * adds no overlay and the camera falls back to the centre point.
     */
    private LatLngBounds bounds;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the search action that onOptionsItemMildSelected handles.
        getMenuInflater().inflate(R.menu.menu_searchable, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // The search action opens SearchActivity; every other item goes to the base class.
        if (item.getItemId() == R.id.search) {
            SearchActivity.actionActivity(this);
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home button acts like back: it collapses an expanded or anchored panel first
        // and leaves the activity only otherwise.
        if (id == android.R.id.home) {
            if (mLayout != null &&
                    (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            } else {
                super.onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // The map view is paused before the activity and resumed before it, following the activity
        // lifecycle.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // 在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
        super.onDestroy();
        // The shared pin icon and park image descriptors are recycled only after the map view has
        // been destroyed.
        normalPinIcon.recycle();
        bdGround.recycle();
    }

}
