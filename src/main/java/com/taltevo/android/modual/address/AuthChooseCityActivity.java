/*
 * An Android screen that lets the user pick a city and returns its id and name to the caller as an
 * activity result. On start it begins device location, sends two REST requests (the full or
 * keyword-filtered city list, and the active "hot" city list), and at the same time reads both
 * lists from a local cache. Full-list and hot-list responses are written into the cache. The
 * cache's change notification then re-reads it and rebuilds the grouped rows. Search text is
 * debounced by 500 ms and then either re-filters the cache or asks the server.
 */
package com.taltevo.android.modual.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.AuthCityCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.modual.address.adapter.AuthChooseCityAdapter;
import com.taltevo.android.modual.address.model.AuthCityMode;
import com.taltevo.android.modual.address.model.RegionListModel;
import com.taltevo.android.modual.address.rest.ListRegionByKeywordRequest;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.userauth.ListActiveRegionRequest;
import com.taltevo.android.rest.userauth.ListRegionRequest;
import com.taltevo.android.sdk.map.LocateResultListener;
import com.taltevo.android.sdk.map.LocationMsg;
import com.taltevo.android.sdk.map.MapHelper;
import com.taltevo.android.sdk.widget.IndexBar;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.ListRegionByKeywordCommand;
import com.taltevo.rest.region.RegionAdminStatus;
import com.taltevo.rest.region.RegionDTO;
import com.taltevo.rest.region.RegionScope;
import com.taltevo.rest.region.command.ListActiveRegionByCommunityTypeCommand;
import com.taltevo.rest.region.command.ListRegionByCommunityTypeCommand;
import com.taltevo.rest.userauth.controller.ListActiveRegionRestResponse;
import com.taltevo.rest.userauth.controller.ListRegionByKeywordRestResponse;
import com.taltevo.rest.userauth.controller.ListRegionRestResponse;
import com.baidu.location.BDLocation;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class AuthChooseCityActivity extends BaseFragmentActivity implements LocateResultListener,
        PermissionUtils.PermissionListener, RestCallback, ChangeNotifier.ContentListener {

    /**
     * Result extras: set with RESULT_OK when a row is tapped, holding the tapped RegionDTO's id
     * and name.
     */
    public static final String KEY_CITY_ID = "cityId";
    public static final String KEY_CITY_NAME = "cityName";

    //激活城市
    private static final int REST_ID_LIST_ACTIVE_REGION = 1;
    //搜索
    private static final int REST_ID_LIST_REGION_BY_KEYWORD = 2;
    //全量数据
    private static final int REST_ID_LIST_REGION = 3;

    private FrameLayout layoutToolbar;

    private TextView tvLocationCity;
    private TextView tvLocateRetry;
    private IndexBar indexBar;
    private EditText editSearch;
    private FrameLayout layoutContainer;
    private UiProgress uiProgress;
    private RecyclerView recyclerView;

    private AuthChooseCityAdapter adapter;

    private MapHelper mapHelper;
    private ChangeNotifier notifier;

    /**
     * Active cities from the hot-list cache; handlerRegionDTOs overwrites each entry's pinyinName
     * with the hotCity label.
     */
    private List<RegionDTO> hotRegionDTOS = new ArrayList<>();
    /**
     * Grouped city lists as returned by AuthCityCache; its iteration order is the display order,
     * and both capitals and the adapter rows are built from it in that order.
     */
    private LinkedHashMap<String, List<RegionDTO>> regionDTOSMap = new LinkedHashMap<>();
    /**
     * Keys of regionDTOSMap in the same order, so IndexBar index i refers to capitals.get(i).
     */
    private List<String> capitals = new ArrayList<>();
    /**
     * Label used both as the map key of the hot group and as the pinyinName of hot entries; it is
     * always compared case-insensitively.
     */
    private String hotCity = TaltevoApp.getContext().getResources().getString(R.string.auth_address_hot_city);

    //全量数据
    private ListRegionRequest listRegionRequest;
    //搜索数据
    private ListRegionByKeywordRequest listRegionByKeywordRequest;
    /**
     * Latest raw search text; stays null until the first edit.
     */
    private String searchKeyword;
    /**
     * Runs 500 ms after the last edit. If cached groups are already loaded, it re-filters the
     * cache with the spinner shown and without skipping empty results, so a search with no match
     * shows the empty tip. Otherwise it falls back to the server.
     */
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            if (regionDTOSMap != null && !regionDTOSMap.isEmpty()) {
                loadLocalData(true, false);
            } else {
                toRequest();
            }
        }
    };
    /**
     * Stays null when the caller passed no community type; it is copied into all three request
     * commands.
     */
    private Byte mCommunityType;

    /**
     * Starts this screen for a result; when communityType is null the extra is left out, and the
     * result arrives in the caller's onActivityResult under requestCode.
     */
    public static void actionActivity(Activity activity, Byte communityType, int requestCode){
        Intent intent = new Intent(activity, AuthChooseCityActivity.class);
        Bundle bundle = new Bundle();
        if (communityType != null){
            bundle.putByte("communityType", communityType);
        }
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_choose_city);

        // Must run before toRequest, because the request commands read mCommunityType.
        parseArguments();

        // add toolbar offset
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.bg_white)
                .autoStatusBarDarkModeEnable(true,0.2f)
        .init();

        // Views must exist before locate, toRequest and loadLocalData, which all touch
        // tvLocationCity, uiProgress or the adapter.
        initViews();

        // mapHelper is created before locate() below, which calls mapHelper.locate.
        mapHelper = new MapHelper(TaltevoApp.getContext());
        // Listens for changes to the auth city cache; onContentDirty reloads the lists when server
        // data is written into it.
        notifier = new ChangeNotifier(this, CacheProvider.CacheUri.AUTH_CITY_CACHE, this).register();

        locate();
        // The network requests and the cache read run side by side. The cache read uses
        // emptyReturn = true, so an empty cache does not replace the loading state while the
        // requests are still pending.
        toRequest();
        loadLocalData(true, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any drag on the screen hides the keyboard so the list can be scrolled without it in the
        // way.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            hideSoftInputFromWindow();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onStop() {
        if (mapHelper != null) {
            mapHelper.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops cache callbacks from reaching this activity after it is destroyed;
        // location is stopped for the same reason.
        if (notifier != null) {
            notifier.unregister();
        }
        if (mapHelper != null) {
            mapHelper.stopLocate();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        hideSoftInputFromWindow();
        editSearch.clearFocus();
        super.finish();
    }

    /**
     * Maps an IndexBar index to an adapter position. The hot group is one row (a RegionListModel
     * holding all hot cities), and every other group is one row per city. Example: keys [hot, A
     * with 3 cities, B with 2]; tapping B gives 1 + 3 = position 4.
     */
    private IndexBar.OnIndexChangedListener indexChangedListener = new IndexBar.OnIndexChangedListener() {

        @Override
        public void onIndexChanged(int index) {
            String key = capitals.get(index);

            // 热门城市整体占一项，其余分组按城市数累加
            int position = 0;
            // Sums the rows of every group before the tapped key and stops at the tapped key.
            for (String keyTemp : regionDTOSMap.keySet()) {

                if (keyTemp.equalsIgnoreCase(key)) {
                    break;
                }

                List<RegionDTO> regionDTOS = regionDTOSMap.get(keyTemp);
                if (hotCity.equalsIgnoreCase(keyTemp)) {
                    position++;
                    continue;
                }

                if (regionDTOS != null) {
                    position += regionDTOS.size();
                }
            }

            // Skips scrolling when the computed position is past the current rows, e.g. while the
            // adapter still shows older data.
            if (position < adapter.getItemCount()) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
        }
    };

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                // The retry text re-runs location, including the permission request if permission
                // is still missing.
                case R.id.tv_locate_retry:
                    locate();
                    break;
            }
        }
    };

    private void parseArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("communityType")){
                this.mCommunityType = bundle.getByte("communityType");
            }
        }
    }

    private void initViews() {
        layoutToolbar = (FrameLayout) findViewById(R.id.layout_toolbar);
        // The inherited toolbar shows a custom search view instead of a title, so both titles are
        // cleared.
        mBaseToolbar = new BaseToolbar(this);
        ViewGroup parent = (ViewGroup) mBaseToolbar.getView(layoutToolbar);
        mBaseToolbar.setShowDivide(false);
        setTitle("");
        mBaseToolbar.setTitle("");

        tvLocationCity = (TextView) findViewById(R.id.tv_location_city);
        tvLocateRetry = (TextView) findViewById(R.id.tv_locate_retry);
        tvLocateRetry.setOnClickListener(mildClickListener);

        indexBar = (IndexBar) findViewById(R.id.index_bar);
        indexBar.setLetterColor(ContextCompat.getColor(this, R.color.sdk_color_008));
        indexBar.setMaxIndexCount(28);
        indexBar.setTextSize(10);
        indexBar.setTypeface(Typeface.DEFAULT_BOLD);
        indexBar.setExcludePreviewIndex(0);
        indexBar.setSelectedIndexTextView((TextView) findViewById(R.id.pieview_view));
        indexBar.setOnIndexChangedListener(indexChangedListener);

        // Inflated against the toolbar parent only for layout params; setCustomView attaches it.
        View toolbarView = LayoutInflater.from(this).inflate(R.layout.layout_auth_search_city_toolbar, parent, false);
        toolbarView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mBaseToolbar.setCustomView(toolbarView);

        editSearch = (EditText) toolbarView.findViewById(R.id.edit_search);
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done only hides the keyboard; the search itself is driven by the text watcher
                // below.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideSoftInputFromWindow();
                    return true;
                }
                return false;
            }
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchKeyword = s.toString();
                // Each keystroke cancels the pending search and restarts the 500 ms timer. Typing
                // "ab" quickly runs a single search, 500 ms after "b".
                editSearch.removeCallbacks(searchRunnable);
                editSearch.postDelayed(searchRunnable, 500);
            }
        });

        layoutContainer = (FrameLayout) findViewById(R.id.layout_container);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // regionDTOSMap is still empty here, so the adapter starts with no rows until
        // handlerRegionDTOs fills it.
        adapter = new AuthChooseCityAdapter(this, getAuthCityModes());
        adapter.setOnClickCallback(new AuthChooseCityAdapter.OnClickCallback() {
            @Override
            public void onClick(RegionDTO dto) {
                // A click that carries no region is ignored and the screen stays open.
                if (dto == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(KEY_CITY_ID, dto.getId()); // 城市ID
                intent.putExtra(KEY_CITY_NAME, dto.getName());    // 城市名称
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(this, R.drawable.layer_list_divider_with_margin_xl));
        itemDecoration.setExcludeDividerIndexs(0);
        recyclerView.addItemDecoration(itemDecoration);

        // Error, blocked-network and empty states all retry through toRequest, using the current
        // search keyword.
        uiProgress = new UiProgress(this, new UiProgress.Callback() {
            @Override
            public void todoAfterError() {
                toRequest();
            }

            @Override
            public void todoAfterNetworkBlocked() {
                toRequest();
            }

            @Override
            public void todoAfterEmpty() {
                toRequest();
            }
        });
        uiProgress.attach(layoutContainer, recyclerView);
        uiProgress.setThemeColor(R.color.bg_white);
        uiProgress.loading();
    }

    /**
     * 开始定位
     */
    public void locate() {
        // With permission, it shows the locating hint and waits for locateResult. Without it, it
        // asks for permission (request code 0). A grant comes back through onPermissionGranted,
        // which calls locate again.
        if (PermissionUtils.hasPermissionForLocation(this)) {
            tvLocationCity.setText("");
            tvLocationCity.setHint(R.string.auth_address_locating);
            mapHelper.locate(this);
        } else {
            PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_LOCATION, 0);
        }
    }

    /**
     * Flattens the groups into adapter rows: one RegionListModel row for the hot group, then one
     * row per city for every other group.
     */
    private List<AuthCityMode> getAuthCityModes() {
        List<AuthCityMode> authCityModes = new ArrayList<>();
        for (String key : regionDTOSMap.keySet()) {
            if (hotCity.equalsIgnoreCase(key)) {
                RegionListModel hotModel = new RegionListModel(regionDTOSMap.get(key), hotCity);
                authCityModes.add(new AuthCityMode(hotModel, null));
            } else {
                authCityModes.addAll(changeToAuthCityModes(regionDTOSMap.get(key)));
            }
        }
        return authCityModes;
    }

    /**
     * Wraps each non-null city as its own row; a null or empty list yields an empty list.
     */
    private List<AuthCityMode> changeToAuthCityModes(List<RegionDTO> regionDTOS) {
        List<AuthCityMode> authCityModes = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(regionDTOS)) {
            for (RegionDTO dto : regionDTOS) {
                if (dto == null) {
                    continue;
                }
                authCityModes.add(new AuthCityMode(null, dto));
            }
        }
        return authCityModes;
    }

    private void listRegionRequest() {
        // Kept in a field so callbacks from an older, replaced full-list request can be recognised
        // by identity and ignored.
        listRegionRequest = getListRegionRequest();
        listRegionRequest.setId(REST_ID_LIST_REGION);
        listRegionRequest.setRestCallback(this);
        executeRequest(listRegionRequest.call());
    }

    /**
     * Also used only for its getApiKey, which is the cache key for the full list. Reads in
     * loadLocalData and writes in onRestComplete must use the same command fields for the keys to
     * match.
     */
    private ListRegionRequest getListRegionRequest() {
        ListRegionByCommunityTypeCommand command = new ListRegionByCommunityTypeCommand();
        command.setScope(RegionScope.CITY.getCode());
        command.setStatus(RegionAdminStatus.ACTIVE.getCode());
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        command.setCommunityType(mCommunityType);
        return new ListRegionRequest(this, command);
    }

    private void listActiveRegionRequest() {
        // Not kept in a field, so responses to this request are never checked for staleness.
        ListActiveRegionRequest listActiveRegionRequest = getListActiveRegionRequest();
        listActiveRegionRequest.setId(REST_ID_LIST_ACTIVE_REGION);
        listActiveRegionRequest.setRestCallback(this);
        executeRequest(listActiveRegionRequest.call());
    }

    private ListActiveRegionRequest getListActiveRegionRequest() {
        ListActiveRegionByCommunityTypeCommand command = new ListActiveRegionByCommunityTypeCommand();
        command.setScope(RegionScope.CITY.getCode());
        command.setCommunityType(mCommunityType);
        return new ListActiveRegionRequest(this, command);
    }

    /**
     * Fetches either the full list or the keyword search, depending on the keyword, and always
     * fetches the active list as well.
     */
    private void toRequest() {
        uiProgress.loading();
        if (Utils.isNullString(searchKeyword)) {
            listRegionRequest();
        } else {
            listRegionByKeywordRequest();
        }
        listActiveRegionRequest();
    }

    /**
     * Keyword results are shown directly by onRestComplete and are not written to the cache.
     */
    private void listRegionByKeywordRequest() {
        ListRegionByKeywordCommand cmd = new ListRegionByKeywordCommand();
        cmd.setScope(RegionScope.CITY.getCode());
        cmd.setStatus(RegionAdminStatus.ACTIVE.getCode());
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setKeyword(searchKeyword);
        cmd.setCommunityType(mCommunityType);
        listRegionByKeywordRequest = new ListRegionByKeywordRequest(this, cmd);
        listRegionByKeywordRequest.setId(REST_ID_LIST_REGION_BY_KEYWORD);
        listRegionByKeywordRequest.setRestCallback(this);
        executeRequest(listRegionByKeywordRequest.call());
    }

    /**
     * Starts two independent background reads of the grouped list and the hot list. Each calls
     * handlerRegionDTOs when it finishes, so the rows may be rebuilt twice, each time using the
     * other list's latest value. With emptyReturn, an empty result leaves the current data
     * untouched.
     */
    private void loadLocalData(final boolean showLoading, final boolean emptyReturn) {
        if (showLoading) {
            uiProgress.loading();
        }
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, LinkedHashMap<String, List<RegionDTO>>, Context>(this) {
            @Override
            protected LinkedHashMap<String, List<RegionDTO>> doInBackground(Context context, Object... params) {
                // The keyword is passed along so the grouped cache read also applies the current
                // search.
                return AuthCityCache.getRegionDTOsOrderByPinyinName(context, getListRegionRequest().getApiKey(), searchKeyword);
            }

            @Override
            protected void onPostExecute(Context context, LinkedHashMap<String, List<RegionDTO>> regionDTOSMap) {
                super.onPostExecute(context, regionDTOSMap);
                if (emptyReturn && (regionDTOSMap == null || regionDTOSMap.isEmpty())) {
                    return;
                }
                AuthChooseCityActivity.this.regionDTOSMap = regionDTOSMap;
                handlerRegionDTOs();
            }
        });
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, List<RegionDTO>, Context>(this) {
            @Override
            protected List<RegionDTO> doInBackground(Context context, Object... params) {
                return AuthCityCache.getRegionDTOs(context, getListActiveRegionRequest().getApiKey());
            }

            @Override
            protected void onPostExecute(Context context, List<RegionDTO> regionDTOs) {
                super.onPostExecute(context, regionDTOs);
                if (emptyReturn && CollectionUtils.isEmpty(regionDTOs)) {
                    return;
                }
                AuthChooseCityActivity.this.hotRegionDTOS = regionDTOs;
                handlerRegionDTOs();
            }
        });
    }

    /**
     * Whitespace-only text counts as no search here.
     */
    private boolean isNullSearchKeyword() {
        return searchKeyword == null || TextUtils.isEmpty(searchKeyword.trim());
    }

    private void handlerRegionDTOs() {
        if (CollectionUtils.isNotEmpty(hotRegionDTOS)) {
            for (RegionDTO dto : hotRegionDTOS) {
                if (dto == null) {
                    continue;
                }
                // Hot entries carry the hot label as their group name.
                dto.setPinyinName(hotCity);
            }
        }

        LinkedHashMap<String, List<RegionDTO>> cityListMap = new LinkedHashMap<>();
        // Any hot key in the cached groups is dropped, and the map is rebuilt with the hot group
        // first. LinkedHashMap keeps insertion order, so for cached [A, B] the result is [hot, A,
        // B].
        regionDTOSMap.remove(hotCity);
        // While searching, the hot group is left out and the index bar is hidden.
        if (isNullSearchKeyword()) {
            if (CollectionUtils.isNotEmpty(hotRegionDTOS)) {
                cityListMap.put(hotCity, hotRegionDTOS);
            }
            indexBar.setVisibility(View.VISIBLE);
        } else {
            indexBar.setVisibility(View.GONE);
        }

        cityListMap.putAll(regionDTOSMap);
        regionDTOSMap.clear();
        regionDTOSMap.putAll(cityListMap);

        // The index letters are rebuilt from scratch so they always match the group keys one to
        // one.
        capitals.clear();
        if (!regionDTOSMap.isEmpty()) {
            capitals.addAll(regionDTOSMap.keySet());
        }
        indexBar.setIndexs(capitals);

        // Decoration 0 is the divider added in initViews and decoration 1 is the index decoration.
        // The index decoration is removed and re-added only when not searching, so there is never
        // more than one. Scrolling is stopped before decorations change.
        if (recyclerView.getItemDecorationCount() > 1) {
            recyclerView.stopScroll();
            recyclerView.removeItemDecorationAt(1);
        }
        if (isNullSearchKeyword() && recyclerView.getItemDecorationCount() == 1) {
            recyclerView.stopScroll();
            recyclerView.addItemDecoration(new AuthIndexItemDecoration(adapter));
        }
        updateData(getAuthCityModes());
    }

    /**
     * Empty rows show a tip that depends on whether a search is active; the adapter is updated in
     * both cases.
     */
    private void updateData(List<AuthCityMode> authCityModes) {
        if (CollectionUtils.isNotEmpty(authCityModes)) {
            uiProgress.loadingSuccess();
        } else {
            if (isNullSearchKeyword()) {
                uiProgress.loadingSuccessButEmpty(getString(R.string.auth_address_empty_tip));
            } else {
                uiProgress.loadingSuccessButEmpty(getString(R.string.auth_address_search_empty_tip));
            }
        }
        adapter.setAuthCityModes(authCityModes);
    }

    /**************************************************************
     LocateResultListener
     **************************************************************/
    @Override
    public void locateResult(LocationMsg msg) {
        // Only the first result is used; location stops after it.
        if (mapHelper != null) {
            mapHelper.stopLocate();
        }

        switch (msg.getLocateType()) {
            case BDLocation.TypeGpsLocation:
            case BDLocation.TypeNetWorkLocation:
            case BDLocation.TypeOffLineLocation:
                // Successful fix types show the city, or the error text if no city name came back.
                // Any other type clears the text and shows the error as a hint.
                String city = msg.getCity() == null ? getString(R.string.auth_address_locate_error) : msg.getCity();
                tvLocationCity.setText(city);
                break;
            default:
                tvLocationCity.setText("");
                tvLocationCity.setHint(R.string.auth_address_locate_error);
                break;
        }
    }

    /**************************************************************
     PermissionUtils.PermissionListener
     **************************************************************/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionUtils consumes its own requests and routes them to onPermissionGranted or
        // onPermissionDenied; other requests go to the default handling.
        if(PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)){
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        locate();
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // Without location permission, the screen shows the error hint and a dialog explaining the
        // permission; city selection from the list still works.
        tvLocationCity.setText("");
        tvLocationCity.setHint(R.string.auth_address_locate_error);
        new AlertDialog.Builder(this)
                .setTitle(R.string.auth_address_request_permission_title)
                .setMessage(R.string.auth_address_request_permission_msg)
                .setPositiveButton(R.string.contacts_i_know, null)
                .create().show();
    }

    /**************************************************************
     RestCallback
     **************************************************************/
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The active and full lists only refresh the cache, and the resulting change notification
        // redraws the list through onContentDirty. Keyword results update the rows directly.
        switch (request.getId()) {
            case REST_ID_LIST_ACTIVE_REGION:
                ListActiveRegionRestResponse activeRegionRestResponse = (ListActiveRegionRestResponse) response;
                List<RegionDTO> activeRegionDTOs = activeRegionRestResponse.getResponse();
                AuthCityCache.updateAll(this, getListActiveRegionRequest().getApiKey(), activeRegionDTOs);
                break;
            case REST_ID_LIST_REGION:
                // The response belongs to a full-list request that was replaced, so it is dropped.
                if (request != listRegionRequest) {
                    return true;
                }
                ListRegionRestResponse restResponse = (ListRegionRestResponse) response;
                List<RegionDTO> regionDTOs = restResponse.getResponse();
                AuthCityCache.updateAll(this, request.getApiKey(), regionDTOs);
                break;
            case REST_ID_LIST_REGION_BY_KEYWORD:
                if (request != listRegionByKeywordRequest) {
                    return true;
                }
                ListRegionByKeywordRestResponse listRegionByKeywordRestResponse = (ListRegionByKeywordRestResponse) response;
                List<RegionDTO> dtos = listRegionByKeywordRestResponse.getResponse();
                updateData(changeToAuthCityModes(dtos));
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Errors from the active-list request change no UI; for the other two, only the current
        // request can switch to the error state.
        switch (request.getId()) {
            case REST_ID_LIST_REGION:
                if (request != listRegionRequest) {
                    return true;
                }
                uiProgress.apiError();
                break;
            case REST_ID_LIST_REGION_BY_KEYWORD:
                if (request != listRegionByKeywordRequest) {
                    return true;
                }
                uiProgress.apiError();
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (request.getId()) {
            case REST_ID_LIST_REGION:
                if (request != listRegionRequest) {
                    break;
                }
                // When a current request quits, it shows "no network" if the device is offline and
                // "blocked" otherwise.
                if (restState == RestRequestBase.RestState.QUIT) {
                    if (!TaltevoApp.getNetHelper().isConnected()) {
                        uiProgress.networkNo();
                    } else {
                        uiProgress.networkblocked();
                    }
                }
                break;
            case REST_ID_LIST_REGION_BY_KEYWORD:
                if (request != listRegionByKeywordRequest) {
                    break;
                }
                if (restState == RestRequestBase.RestState.QUIT) {
                    if (!TaltevoApp.getNetHelper().isConnected()) {
                        uiProgress.networkNo();
                    } else {
                        uiProgress.networkblocked();
                    }
                }
                break;
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        // The Uri is compared by reference with the cache constant. The reload shows no spinner
        // and does not skip empty results, so an empty cache now shows the empty state.
        if (uri == CacheProvider.CacheUri.AUTH_CITY_CACHE){
            loadLocalData(false, false);
        }
    }
}
