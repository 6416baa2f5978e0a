/*
 * Shows a list of communities to pick from for authentication, filtered by the type passed at
 * launch, and opens the building or enterprise picker for the chosen one. Startup begins with the
 * auth-configuration request; its callback decides whether the city row is shown and location
 * runs, or whether the network search runs at once, and it also loads the cached list.
 * Empty-keyword search results are written to AuthCommunityCache, whose change notice reloads the
 * grouped list through loadLocalData and handlerCommunities, while keyword results go straight to
 * the adapter. The communities map, nearByCommunities, searchKeyword, cityId/cityName and the
 * latest search request are state shared by all these callbacks.
 */
package com.taltevo.android.modual.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.AuthCommunityCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.modual.address.adapter.AuthChooseCommunityAdapter;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.address.GetUserAuthConfigurationsRequest;
import com.taltevo.android.rest.address.SearchCommunitiesRequest;
import com.taltevo.android.rest.userauth.FindNearbyMixCommunityRequest;
import com.taltevo.android.sdk.map.LocateResultListener;
import com.taltevo.android.sdk.map.LocationMsg;
import com.taltevo.android.sdk.map.MapHelper;
import com.taltevo.android.sdk.widget.IndexBar;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.SearchCommunitiesRestResponse;
import com.taltevo.rest.address.SearchCommunityCommand;
import com.taltevo.rest.community.CommunityDoc;
import com.taltevo.rest.community.CommunityInfoDTO;
import com.taltevo.rest.community.CommunityType;
import com.taltevo.rest.community.FindNearbyMixCommunityRestResponse;
import com.taltevo.rest.community.admin.user_auth.command.FindNearbyMixCommunityByTypeCommand;
import com.taltevo.rest.organization.OrganizationType;
import com.taltevo.rest.userauth.UserAuthConfigurationsCommand;
import com.taltevo.rest.userauth.UserAuthConfigurationsResponse;
import com.taltevo.rest.userauth.controller.GetUserAuthConfigurationsRestResponse;
import com.baidu.location.BDLocation;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthChooseCommunityActivity extends BaseFragmentActivity implements LocateResultListener, PermissionUtils.PermissionListener, RestCallback, ChangeNotifier.ContentListener {

    /**
     * Request code for the city picker; onActivityResult only acts on results that carry it.
     */
    private static final int REQUEST_CODE_CHOOSE_CITY = 1;
    /**
     * Request ids used to route the shared callbacks in onRestComplete, onRestError and
     * onRestStateChanged.
     */
    private static final int REST_ID_FIND_NEARBY_COMMUNITY = 1;
    private static final int REST_ID_SEARCH_COMMUNITY = 2;
    private static final int REST_ID_GET_USER_AUTH_CONFIGURATIONS = 3;

    private FrameLayout layoutToolbar;
    private TextView tvTitle;
    private TextView tvCity;
    private ImageView icCityArrow;
    private EditText editSearch;
    private IndexBar indexBar;
    private RecyclerView recyclerView;
    private AuthChooseCommunityAdapter adapter;
    private UiProgress uiProgress;
    private UiProgress listUiProgress;
    private View layoutCity, dividerSearchEdit;

    private MapHelper mapHelper;
    /**
     * The most recent search request; callbacks compare against it by identity so responses from
     * earlier searches are dropped.
     */
    private SearchCommunitiesRequest searchCommunitiesRequest;
    /**
     * Starts empty, so the first search and cache read are unfiltered; afterTextChanged compares
     * new text against this value.
     */
    private String searchKeyword = "";
    /**
     * Holds zero or one entry, built from the nearby response, and is shown as its own group only
     * when there is no keyword.
     */
    private List<CommunityDoc> nearByCommunities = new ArrayList<>();
    /**
     * Groups keyed by capital pinyin (plus the nearby key); insertion order is the display order,
     * and the adapter list and index-bar offsets are both derived from iterating it.
     */
    private LinkedHashMap<String, List<CommunityDoc>> communities = new LinkedHashMap<>();
    /**
     * Mirrors the keys of communities in the same order, so index-bar position i means
     * capitals.get(i).
     */
    private List<String> capitals = new ArrayList<>();
    /**
     * Null when the city came from location or the default name; only the city picker sets it.
     */
    private Long cityId;
    private String cityName;
    private ChangeNotifier notifier;

    /**
     * When false, the next text change that passes the same-keyword check does not schedule a
     * search and sets the flag back to true.
     */
    private boolean textChangedNeedQuery = true;
    /**
     * Used both as the map key of the nearby group and as the capital pinyin of the nearby entry,
     * so the two always match.
     */
    private String keyNearBy = TaltevoApp.getContext().getResources().getString(R.string.address_community_nearby);
    private String defaultCityName = TaltevoApp.getContext().getResources().getString(R.string.auth_address_default_city_name);
    private String locatingMsg = TaltevoApp.getContext().getResources().getString(R.string.auth_address_locating);
    /**
     * Stays null when the activity is started without extras; it is passed to the title, every
     * request command and the city picker.
     */
    private Byte communityType;

    /**
     * 是否手动选择城市，如果手动选择了，定位时就不自动填充
     */
    private boolean manualSelectedCity;
    /**
     * 获取小区/园区列表是否按城市筛选，1 表示按城市筛选
     */
    private int searchCommunitiesClassifyFlag = 1;

    /**
     * Starts without a community type, so the title falls back to the mixed text and commands
     * carry a null type.
     */
    @Deprecated
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, AuthChooseCommunityActivity.class);
        context.startActivity(intent);
    }

    public static void actionActivity(Context context, byte communityType) {
        Intent intent = new Intent(context, AuthChooseCommunityActivity.class);

        Bundle bundle = new Bundle();
        // Stored under the key that parseData reads back.
        bundle.putByte("communityType", communityType);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthFinishEvent(AuthFinishEvent event) {
        // Closes this screen when the auth flow reports it finished; the isFinishing check avoids
        // calling finish twice.
        if (event == null) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_choose_community);

        // Must run before initViews, because initTitle reads communityType.
        parseData();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.bg_white)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .init();
        initViews();

        // Listens for changes to the auth community cache so that cache writes from search results
        // reload the list; unregistered in onDestroy.
        notifier = new ChangeNotifier(this, CacheProvider.CacheUri.AUTH_COMMUNITY_CACHE, this).register();

        // 获取认证配置
        getUserAuthConfigurationsRequest();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any drag anywhere on the screen hides the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            //当拖动列表时，隐藏软键盘
            hideSoftInputFromWindow();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CHOOSE_CITY && resultCode == Activity.RESULT_OK && data != null) {
            // Set before anything else so later location results or permission denials no longer
            // overwrite the picked city.
            manualSelectedCity = true;
            if (data.hasExtra("cityId")) {
                cityId = data.getLongExtra("cityId", 0);
            }
            if (data.hasExtra("cityName")) {
                cityName = data.getStringExtra("cityName");
            }
            // Fall back to the default name when the picker returned no usable name.
            if (TextUtils.isEmpty(cityName)) {
                cityName = defaultCityName;
            }
            tvCity.setText(cityName);

            // 触发搜索，需改变请求参数
            textChangedNeedQuery = false;
            editSearch.setText("");
            textChangedNeedQuery = true;
            // Reset here as well, because the watcher returns early when the old keyword was
            // already empty and then never writes it.
            searchKeyword = "";
            // Searches the network directly for the new city, showing progress, instead of waiting
            // for the debounce.
            search(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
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
        // Stops cache notifications and any running location request before the activity goes
        // away.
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
        // Hides the keyboard and drops focus before closing.
        hideSoftInputFromWindow();
        editSearch.clearFocus();
        super.finish();
    }

    private void parseData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When extras exist but lack the key, getByte yields 0; with no extras at all the
            // field stays null.
            communityType = bundle.getByte("communityType");
        }
    }

    private void initViews() {
        layoutToolbar = findViewById(R.id.layout_toolbar);
        // The toolbar only hosts navigation here; its titles are cleared below because tvTitle
        // carries the title.
        mBaseToolbar = new BaseToolbar(this);
        mBaseToolbar.getView(layoutToolbar);
        mBaseToolbar.setShowDivide(false);

        setTitle("");
        mBaseToolbar.setTitle("");

        tvTitle = findViewById(R.id.tv_search_title);
        initTitle();

        indexBar = findViewById(R.id.index_bar);
        indexBar.setLetterColor(ContextCompat.getColor(this, R.color.sdk_color_008));
        indexBar.setMaxIndexCount(28);
        indexBar.setTextSize(10);
        indexBar.setTypeface(Typeface.DEFAULT_BOLD);
        indexBar.setExcludePreviewIndex(0);
        indexBar.setSelectedIndexTextView(findViewById(R.id.pieview_view));
        indexBar.setOnIndexChangedListener(new IndexBar.OnIndexChangedListener() {
            @Override
            public void onIndexChanged(int position) {
                // Converts the tapped letter to an adapter position by summing the sizes of all
                // groups before the one whose key matches, ignoring case. Example: groups
                // nearby(1), A(3), B(2); tapping B gives 1 + 3 = 4.
                String capital = capitals.get(position);
                int index = 0;

                for (String key : communities.keySet()) {
                    if (key.equalsIgnoreCase(capital)) {
                        break;
                    }

                    List<CommunityDoc> communityDocs = communities.get(key);
                    if (communityDocs != null) {
                        index += communityDocs.size();
                    }
                }

                // If no key matched, index equals the total item count and no scroll happens.
                if (index < adapter.getItemCount()) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(index, 0);
                }
            }
        });

        layoutCity = findViewById(R.id.layout_city);
        layoutCity.setOnClickListener(mildClickListener);

        tvCity = (TextView) findViewById(R.id.tv_city);
        dividerSearchEdit = findViewById(R.id.divider_search_edit);
        // Shows the locating text until a location result, a permission denial or the city picker
        // sets a city.
        tvCity.setText(locatingMsg);
        icCityArrow = (ImageView) findViewById(R.id.ic_city_arrow);
        // 修改颜色
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.task_management_filter_collapse_icon);
        drawable = TintUtils.tintDrawable(drawable, Color.parseColor("#494949"));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        icCityArrow.setImageDrawable(drawable);

        editSearch = (EditText) findViewById(R.id.edit_search);
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key only hides the keyboard; searching is driven by the text watcher.
                if (actionId == EditorInfo.IME_ACTION_DONE) {//点击软键盘完成按键
                    hideSoftInputFromWindow();
                    return true;
                }

                return false;
            }
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text that differs from the stored keyword only in leading or trailing spaces is
                // ignored; otherwise the raw text is stored and a search is debounced.
                String searchKeyword = editable.toString();

                // 过滤掉不需要查询的
                if (AuthChooseCommunityActivity.this.searchKeyword != null && searchKeyword.trim().equals(AuthChooseCommunityActivity.this.searchKeyword.trim())) {
                    return;
                }

                AuthChooseCommunityActivity.this.searchKeyword = searchKeyword;

                if (!textChangedNeedQuery) {
                    textChangedNeedQuery = true;
                    return;
                }

                // Removing the pending runnable before reposting means only the last change in a
                // burst runs, 500 ms after it; typing "a" then "b" quickly yields one run.
                editSearch.removeCallbacks(searchRunnable);
                editSearch.postDelayed(searchRunnable, 500);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with the flattened, still empty map; real data arrives through updateData.
        adapter = new AuthChooseCommunityAdapter(this, getCommunityDocs());
        adapter.setOnClickCallback(new AuthChooseCommunityAdapter.OnClickCallback() {
            @Override
            public void onClick(CommunityDoc communityDoc) {
                if (communityDoc != null) {
                    // Residential communities lead to the building picker, commercial ones to the
                    // enterprise picker with the enterprise organization type; an unknown or other
                    // type does nothing.
                    CommunityType communityType = CommunityType.fromCode(communityDoc.getCommunityType());
                    if (communityType == null) {
                        return;
                    }
                    switch (communityType) {
                        case RESIDENTIAL:
                            AuthChooseBuildingActivity.actionActivity(AuthChooseCommunityActivity.this, communityDoc.getId());
                            break;
                        case COMMERCIAL:
                            AuthChooseEnterpriseActivity.actionActivity(AuthChooseCommunityActivity.this, communityDoc.getId(), OrganizationType.ENTERPRISE.getCode());
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL, ContextCompat.getDrawable(this, R.drawable.layer_list_divider_with_margin_xl)));

        // Covers the whole content while the configuration request runs; listUiProgress below
        // covers only the list.
        uiProgress = new UiProgress(this, null);
        uiProgress.attach((ViewGroup) findViewById(R.id.layout_container), findViewById(R.id.layout_content));
        uiProgress.setThemeColor(R.color.bg_white);
        uiProgress.loading();

        // Every retry state of the list reruns the network search with progress shown.
        listUiProgress = new UiProgress(this, new UiProgress.Callback() {
            @Override
            public void todoAfterEmpty() {
                search(true);
            }

            @Override
            public void todoAfterError() {
                search(true);
            }

            @Override
            public void todoAfterNetworkBlocked() {
                search(true);
            }
        });
        listUiProgress.attach((ViewGroup) findViewById(R.id.layout_list_container), recyclerView);
        listUiProgress.setThemeColor(R.color.bg_white);
        listUiProgress.loading();
    }

    private void initTitle() {
        // Title follows the launch type; a null or unmatched type gets the mixed title.
        CommunityType communityType = CommunityType.fromCode(AuthChooseCommunityActivity.this.communityType);
        if (communityType == null) {
            tvTitle.setText(R.string.auth_please_choose_community_mix);
            return;
        }
        switch (communityType) {
            case RESIDENTIAL:
                tvTitle.setText(R.string.auth_please_choose_community_residential);
                break;
            case COMMERCIAL:
                tvTitle.setText(R.string.auth_please_choose_community_commercial);
                break;
            default:
                tvTitle.setText(R.string.auth_please_choose_community_mix);
                break;
        }
    }

    /**
     * Starts locating when permission is held, creating the MapHelper once with the application
     * context; otherwise asks for permission and continues in onPermissionGranted or
     * onPermissionDenied.
     */
    public void locate() {
        if (PermissionUtils.hasPermissionForLocation(this)) {
            if (mapHelper == null) {
                mapHelper = new MapHelper(TaltevoApp.getContext());
            }
            mapHelper.locate(this);
        } else {
            PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_LOCATION, 0);
        }
    }

    /**
     * Flattens the groups in map order, which matches the offsets computed in onIndexChanged.
     */
    private List<CommunityDoc> getCommunityDocs() {
        List<CommunityDoc> communityDocs = new ArrayList<>();
        Collection<List<CommunityDoc>> collections = communities.values();
        for (List<CommunityDoc> notes : collections) {
            communityDocs.addAll(notes);
        }
        return communityDocs;
    }

    private void getUserAuthConfigurationsRequest() {
        uiProgress.loading();

        UserAuthConfigurationsCommand command = new UserAuthConfigurationsCommand();
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        GetUserAuthConfigurationsRequest request = new GetUserAuthConfigurationsRequest(this, command);
        request.setId(REST_ID_GET_USER_AUTH_CONFIGURATIONS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * The response is handled under REST_ID_FIND_NEARBY_COMMUNITY in onRestComplete.
     */
    private void listNearbyMixCommunities(Double latitude, Double longitude) {
        FindNearbyMixCommunityByTypeCommand command = new FindNearbyMixCommunityByTypeCommand();
        command.setComunityType(communityType);
        command.setLatitude(latitude);
        command.setLongitude(longitude);
        FindNearbyMixCommunityRequest request = new FindNearbyMixCommunityRequest(this, command);
        request.setId(REST_ID_FIND_NEARBY_COMMUNITY);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Filters by city only when the classify flag is 1, defaulting the stored city name when
     * empty; the request is stored so that only its callbacks are acted on.
     */
    private void search(boolean showProgress) {
        if (showProgress) {
            listUiProgress.loading();
        }

        SearchCommunityCommand command = new SearchCommunityCommand();
        if (searchCommunitiesClassifyFlag == 1) {
            command.setCityId(cityId);
            if (TextUtils.isEmpty(cityName)) {
                cityName = defaultCityName;
            }
            command.setCityName(cityName);
        }
        command.setCommunityType(communityType);
        command.setKeyword(searchKeyword);
        searchCommunitiesRequest = new SearchCommunitiesRequest(this, command);
        searchCommunitiesRequest.setId(REST_ID_SEARCH_COMMUNITY);
        searchCommunitiesRequest.setRestCallback(this);
        executeRequest(searchCommunitiesRequest.call());
    }

    /**
     * Builds the same command as search but without a keyword, so the cache key depends only on
     * city and type; cache writes in onRestComplete and reads in loadLocalData both use it.
     */
    private String getSearchApiKey() {
        SearchCommunityCommand command = new SearchCommunityCommand();
        if (searchCommunitiesClassifyFlag == 1) {
            command.setCityId(cityId);
            if (TextUtils.isEmpty(cityName)) {
                cityName = defaultCityName;
            }
            command.setCityName(cityName);
        }
        command.setCommunityType(communityType);
        return new SearchCommunitiesRequest(this, command).getApiKey();
    }

    /**
     * Reads the cache off the main thread, grouped by capital pinyin and filtered by the current
     * keyword. With notUpdateErrorData true, a null or empty result leaves the current list and
     * progress state alone, so startup does not show the empty tip before the network search
     * answers.
     */
    private void loadLocalData(boolean showProgress, final boolean notUpdateErrorData) {
        if (showProgress) {
            listUiProgress.loading();
        }
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, LinkedHashMap<String, List<CommunityDoc>>, Context>(AuthChooseCommunityActivity.this) {
            @Override
            protected LinkedHashMap<String, List<CommunityDoc>> doInBackground(Context context, Object[] params) {
                return AuthCommunityCache.getCommunitiesOrderByCapitalPinyin(context, getSearchApiKey(), searchKeyword);
            }

            @Override
            protected void onPostExecute(Context context, LinkedHashMap<String, List<CommunityDoc>> result) {
                super.onPostExecute(context, result);
                if (notUpdateErrorData) {
                    if (result == null || result.isEmpty()) {
                        return;
                    }
                }
                // Replaces the whole map; handlerCommunities then adds the nearby group and
                // refreshes the view.
                AuthChooseCommunityActivity.this.communities = result;
                handlerCommunities();
            }
        });
    }


    private boolean isNullSearchKeyword() {
        // Null, empty and whitespace-only text all count as no keyword.
        return searchKeyword == null || TextUtils.isEmpty(searchKeyword.trim());
    }

    /**
     * Rebuilds the map so the nearby group, when there is no keyword and it has an entry, comes
     * first, followed by the cached groups; the old nearby key is removed first so it never
     * appears twice or in the wrong place.
     */
    private void handlerCommunities() {
        LinkedHashMap<String, List<CommunityDoc>> temp = new LinkedHashMap<>();

        communities.remove(keyNearBy);
        if (isNullSearchKeyword()) {
            if (CollectionUtils.isNotEmpty(nearByCommunities)) {
                temp.put(keyNearBy, nearByCommunities);
            }
            indexBar.setVisibility(View.VISIBLE);
        } else {
            indexBar.setVisibility(View.GONE);
        }

        temp.putAll(communities);

        communities.clear();
        communities.putAll(temp);

        // The index bar gets exactly the map keys in display order, so its positions line up with
        // onIndexChanged.
        capitals.clear();
        if (!communities.isEmpty()) {
            capitals.addAll(communities.keySet());
        }
        indexBar.setIndexs(capitals);

        // Decoration 0 is the divider added in initViews; slot 1 is swapped between the index
        // decoration (no keyword) and an 8 dp top gap on the first item (keyword), stopping any
        // scroll before each change.
        int itemDecorationCount = recyclerView.getItemDecorationCount();
        if (itemDecorationCount > 1) {
            recyclerView.stopScroll();
            recyclerView.removeItemDecorationAt(1);
        }

        if (isNullSearchKeyword()) {
            if (recyclerView.getItemDecorationCount() == 1) {
                recyclerView.stopScroll();
                recyclerView.addItemDecoration(new AuthIndexItemDecoration(adapter));
            }
        } else {
            if (recyclerView.getItemDecorationCount() == 1) {
                recyclerView.stopScroll();
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);

                        if (parent.getChildAdapterPosition(view) == 0) {
                            outRect.top = DensityUtils.dp2px(AuthChooseCommunityActivity.this, 8);
                        }
                    }
                });
            }
        }

        updateData(getCommunityDocs());
    }

    /**
     * Non-empty data shows the list; empty data shows a tip that depends on whether a keyword is
     * set.
     */
    private void updateData(List<CommunityDoc> communityDocs) {
        if (CollectionUtils.isNotEmpty(communityDocs)) {
            listUiProgress.loadingSuccess();
        } else {
            if (isNullSearchKeyword()) {
                listUiProgress.loadingSuccessButEmpty(getString(R.string.auth_address_empty_tip));
            } else {
                listUiProgress.loadingSuccessButEmpty(getString(R.string.auth_address_search_empty_tip));
            }
        }
        adapter.setCommunityDocs(communityDocs);
    }

    @Override
    public void locateResult(LocationMsg result) {
        // Only the first location result is used.
        if (mapHelper != null) {
            mapHelper.stopLocate();
        }

        // Only GPS, network and offline fixes count and trigger the nearby lookup; any
        // other type falls back to the default city with no nearby entry.
        String cityName = defaultCityName;
        switch (result.getLocateType()) {
            case BDLocation.TypeGpsLocation:     // gps定位结果
            case BDLocation.TypeNetWorkLocation:     // 网络定位结果
            case BDLocation.TypeOffLineLocation:     // 离线定位结果
                cityName = (null == result.getCity()) ? defaultCityName : result.getCity();
                // The nearby lookup runs even when the user has already picked a city manually.
                listNearbyMixCommunities(result.getLatitude(), result.getLongitude());
                break;
            default:
                cityName = defaultCityName;
        }

        if (manualSelectedCity) {
            return;
        }

        // The city id is cleared so the search filters by this name.
        this.cityName = cityName;
        this.cityId = null;
        tvCity.setText(cityName);

        // 触发搜索，需改变请求参数
        search(communities == null || communities.isEmpty());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtils returns true when it handled the result and called onPermissionGranted
        // or onPermissionDenied.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Runs locate again, which now starts the location request.
        locate();
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.auth_address_request_permission_title)
                .setMessage(R.string.auth_address_request_permission_msg)
                .setPositiveButton(R.string.contacts_i_know, null)
                .create()
                .show();

        // After the dialog, a manually chosen city is kept; otherwise the default city is used and
        // searched.
        if (manualSelectedCity) {
            return;
        }

        this.cityName = defaultCityName;
        this.cityId = null;
        tvCity.setText(cityName);

        // 触发搜索，需改变请求参数
        search(communities == null || communities.isEmpty());
    }

    @Override
    public boolean onRestComplete(RestRequestBase restRequest, RestResponseBase response) {
        switch (restRequest.getId()) {
            case REST_ID_FIND_NEARBY_COMMUNITY:
                // Replaces the nearby list with a single entry built from the response and keyed
                // by keyNearBy, then reloads the cache so handlerCommunities places it first.
                FindNearbyMixCommunityRestResponse findNearbyMixCommunityResponse = (FindNearbyMixCommunityRestResponse) response;
                CommunityInfoDTO communityInfoDTO = findNearbyMixCommunityResponse.getResponse();

                nearByCommunities.clear();
                if (communityInfoDTO != null) {
                    final CommunityDoc communityDoc = new CommunityDoc();
                    communityDoc.setId(communityInfoDTO.getId());
                    communityDoc.setName(communityInfoDTO.getName());
                    communityDoc.setCapitalPinyin(keyNearBy);
                    communityDoc.setCommunityType(communityInfoDTO.getCommunityType());
                    nearByCommunities.add(communityDoc);
                }
                loadLocalData(false, false);
                break;
            case REST_ID_SEARCH_COMMUNITY:
                // A response from an earlier search is ignored.
                if (restRequest != searchCommunitiesRequest) {
                    return true;
                }
                SearchCommunitiesRestResponse searchCommunitiesResponse = (SearchCommunitiesRestResponse) response;
                List<CommunityDoc> communities = searchCommunitiesResponse.getResponse();
                // Results without a keyword go into the cache, which triggers onContentDirty and a
                // grouped reload; keyword results go straight to the adapter without grouping and
                // leave the communities map unchanged.
                if (searchCommunitiesRequest.isNullSearchKeyword()) {
                    AuthCommunityCache.updateAll(this, getSearchApiKey(), communities);
                } else {
                    updateData(communities);
                }
                break;
            case REST_ID_GET_USER_AUTH_CONFIGURATIONS:
                GetUserAuthConfigurationsRestResponse getUserAuthConfigurationsRestResponse = (GetUserAuthConfigurationsRestResponse) response;
                UserAuthConfigurationsResponse userAuthConfigurationsResponse = getUserAuthConfigurationsRestResponse.getResponse();

                // A missing response or flag counts as 1, filtering by city.
                this.searchCommunitiesClassifyFlag = userAuthConfigurationsResponse != null && userAuthConfigurationsResponse.getSearchCommunitiesClassifyFlag() != null ?
                        userAuthConfigurationsResponse.getSearchCommunitiesClassifyFlag().intValue() : 1;

                uiProgress.loadingSuccess();

                // Flag 1 shows the city row and locates first; any other value hides it and
                // searches at once. Both paths also show whatever is cached.
                if (searchCommunitiesClassifyFlag == 1) {
                    layoutCity.setVisibility(View.VISIBLE);
                    dividerSearchEdit.setVisibility(View.VISIBLE);
                    locate();
                } else {
                    layoutCity.setVisibility(View.GONE);
                    dividerSearchEdit.setVisibility(View.GONE);
                    search(true);
                }

                loadLocalData(true, true);

                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase restRequest, int errorCode, String message) {
        // Errors from earlier searches are ignored; the current search shows the error state,
        // whose retry reruns the search.
        switch (restRequest.getId()) {
            case REST_ID_SEARCH_COMMUNITY:
                if (restRequest != searchCommunitiesRequest) {
                    return true;
                }
                listUiProgress.apiError();
                break;
            case REST_ID_FIND_NEARBY_COMMUNITY:
                // A failed nearby lookup leaves the list without a nearby group.
                break;
            case REST_ID_GET_USER_AUTH_CONFIGURATIONS:
                // A failed configuration request proceeds with the current flag, which starts at
                // 1, by locating and showing the cache; the city row visibility is left unchanged.
                uiProgress.loadingSuccess();

                locate();

                loadLocalData(true, true);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
        switch (restRequestBase.getId()) {
            case REST_ID_SEARCH_COMMUNITY:
                if (restRequestBase != searchCommunitiesRequest) {
                    return;
                }
                // QUIT shows either the no-network or the blocked state, depending on current
                // connectivity.
                if (restState == RestRequestBase.RestState.QUIT) {
                    if (!TaltevoApp.getNetHelper().isConnected()) {
                        listUiProgress.networkNo();
                    } else {
                        listUiProgress.networkblocked();
                    }
                }
                break;
            case REST_ID_GET_USER_AUTH_CONFIGURATIONS:
                if (restState == RestRequestBase.RestState.QUIT) {
                    if (!TaltevoApp.getNetHelper().isConnected()) {
                        uiProgress.networkNo();
                    } else {
                        uiProgress.networkblocked();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Compared by identity with the cache constant; a match reloads the list without showing
        // progress.
        if (uri == CacheProvider.CacheUri.AUTH_COMMUNITY_CACHE) {
            loadLocalData(false, false);
        }
    }

    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // When a list is already present the keyword is applied to the cached data; otherwise
            // the network is searched with the keyword.
            if (communities != null && !communities.isEmpty()) {
                loadLocalData(true, false);
            } else {
                search(true);
            }
        }
    };

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Opens the city picker with the current type; its result comes back through
            // onActivityResult under REQUEST_CODE_CHOOSE_CITY.
            if (v.getId() == R.id.layout_city) {
                AuthChooseCityActivity.actionActivity(AuthChooseCommunityActivity.this, communityType, REQUEST_CODE_CHOOSE_CITY);
            }
        }
    };
}
