/*
 * Lets the user pick a community and hands its id and name back to the caller as a RESULT_OK
 * intent. Candidates come from five sources: a history list kept as JSON in MMKV, a nearby list
 * fetched after a location fix, two fixed "hot" lists fetched once at start, and a paged keyword
 * search. onCreate reads the intent extras, creates the map helper, builds views and adapters,
 * then starts the two hot-list requests. Every REST reply comes back through the same three
 * callbacks and is routed by the request id set when the request was built. When opened with the
 * log-off flag, leaving without a choice logs the user off.
 */
package com.taltevo.android.modual.auth.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.adapter.CommunityAdapter;
import com.taltevo.android.modual.address.adapter.CommunityGridAdapter;
import com.taltevo.android.modual.auth.common.rest.ListHotCommunitiesRequest;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.address.ListNearbyMixCommunitiesRequest;
import com.taltevo.android.rest.address.SearchCommunitiesRequest;
import com.taltevo.android.sdk.map.LocateResultListener;
import com.taltevo.android.sdk.map.LocationMsg;
import com.taltevo.android.sdk.map.MapHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NavigatorSearchView;
import com.taltevo.android.sdk.widget.NoScrollGridView;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.NotificationUtils;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.CommunityDTO;
import com.taltevo.rest.address.ListNearbyMixCommunitiesCommand;
import com.taltevo.rest.address.ListNearbyMixCommunitiesCommandResponse;
import com.taltevo.rest.address.ListNearbyMixCommunitiesCommandV2Response;
import com.taltevo.rest.address.ListNearbyMixCommunitiesRestResponse;
import com.taltevo.rest.address.ListNearbyMixCommunitiesV2RestResponse;
import com.taltevo.rest.address.SearchCommunitiesRestResponse;
import com.taltevo.rest.address.SearchCommunityCommand;
import com.taltevo.rest.community.CommunityDoc;
import com.taltevo.rest.community.CommunityType;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Acts as its own listener for runtime permissions, location results, REST callbacks and
 * UiProgress retry buttons, so those flows all land in methods of this class.
 */
public class CommunityChooseActivity extends BaseFragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback, PermissionUtils.PermissionListener, LocateResultListener, RestCallback, UiProgress.Callback {

    /**
     * Request code for the app-settings screen; onActivityResult checks for it and locates again
     * if location permission was granted while the user was away.
     */
    private static final int REQUEST_PERMISSION_SETTING = 100;

    /**
     * Holds one JSON array of CommunityDTO with the most recent pick first; residential,
     * commercial and untyped entries share this single list.
     */
    private static final String MMKV_KEY_HISTORY = "community_choose_history";
    /**
     * cacheHistory keeps at most this many residential and this many commercial entries; untyped
     * entries are capped through a total of twice this value.
     */
    private static final int COMMUNITY_HISTORY_MAX_LIMIT_BY_TYPE = 6;

    /**
     * Static, so every instance of the activity reads and writes the same store, and history
     * survives process restarts.
     */
    private static final MMKV mmkv = MMKV.mmkvWithID("community_choose");

    // Migrate the old SharedPreferences history into MMKV, then clear the old store
    static {
        // Runs once per class load; after the first run the preferences file is already empty, so
        // later imports add nothing and existing MMKV values are left as they are.
        SharedPreferences sharedPreferences = TaltevoApp.getContext().getSharedPreferences("pref_community_choose", Context.MODE_PRIVATE);
        mmkv.importFromSharedPreferences(sharedPreferences);
        sharedPreferences.edit().clear().apply();
    }

    private static final String KEY_COMMUNITY_TYPE = "key_community_type";
    private static final String KEY_LOGOFF_WHEN_CANCEL = "key_logoff_when_cancel";

    /**
     * Points at the most recently created instance; set in onCreate.
     */
    public static CommunityChooseActivity instance;

    private NoScrollGridView mGvCommunitiesHistory;
    private NoScrollGridView mGvCommunitiesHot;
    private NoScrollGridView mGvParkHot;
    private NoScrollGridView mGvCommunitiesNearby;

    /**
     * Each adapter holds its list by reference: the lists are changed in place and then
     * notifyDataSetChanged is called, so the list fields must not be reassigned.
     */
    private CommunityGridAdapter mHistoryCommunityAdapter;
    private CommunityGridAdapter mNearbyCommunityAdapter;
    private CommunityGridAdapter mHotCommunityAdapter;
    private CommunityGridAdapter mHotParkAdapter;

    private NavigatorSearchView searchView;
    private ListView searchResultListView;
    private CommunityAdapter searchResultAdapter;
    private LoadingFooter mLoadingFooter;

    private UiProgress mUiProgress;
    private FrameLayout mLayoutSearchResult;
    private LinearLayout mLayoutNearbyTitle;
    private LinearLayout mLayoutHotParkTitle;
    private LinearLayout mLayoutHotCommunityTitle;

    /**
     * Full history for all types as read from MMKV; this is what gets written back.
     */
    private List<CommunityDTO> mHistoryCommunities = new ArrayList<>();
    /**
     * Subset of mHistoryCommunities shown in the history grid, filtered by mCommunityType.
     */
    private List<CommunityDTO> mHistoryCommunitiesForShow = new ArrayList<>();
    /**
     * Holds either server results or a single placeholder whose name is the locate-failure text;
     * the nearby click listener tells them apart by that name.
     */
    private List<CommunityDTO> mNearbyCommunities = new ArrayList<>();
    private List<CommunityDTO> mHotCommunities = new ArrayList<>();
    private List<CommunityDTO> mHotParks = new ArrayList<>();

    /**
     * Null means no type filter; only parseArguments sets it, from the intent extra.
     */
    private Byte mCommunityType;

    /**
     * Request ids; onRestComplete, onRestError and onRestStateChanged switch on these to know
     * which reply they got.
     */
    private static final int REST_SEARCH_COMMUNITY = 1;
    private static final int REST_NEARBY_COMUNITY = 2;
    private static final int REST_HOT_COMUNITY = 3;
    private static final int REST_HOT_PARK = 4;

    private MapHelper mMapHelper;

    /**
     * Last fix delivered to locateResult; null when locating failed.
     */
    private LocationMsg mLocationMsg;

    /**
     * Last non-empty keyword sent; paging and the retry callbacks search again with it.
     */
    private String searchKeyword = "";
    /**
     * One-based search page. Each text change resets it to 1, a scroll to the bottom increments
     * it, and a reply while it is 1 replaces the results instead of appending.
     */
    private int mPageOffset = 1;

    private List<CommunityDTO> searchResultList = new ArrayList<>();

    /**
     * Set only in returnResult when a community is handed back; onDestroy reads it to decide
     * whether to log off.
     */
    private boolean mCommunityChoosen = false;

    /**
     * Read from the intent extra; makes back and destroy without a choice log the user off.
     */
    private boolean mLogoffWhenCancel = false;

    /**
     * Same as the four-argument form with logoffWhenCancel false.
     */
    public static void actionActivityForResult(Activity activity, int requestCode, Byte communityType){
        actionActivityForResult(activity, requestCode, communityType, false);
    }

    /**
     * The type extra is left out when null, so parseArguments keeps mCommunityType null instead of
     * reading a default byte.
     */
    public static void actionActivityForResult(Activity activity, int requestCode, Byte communityType, boolean logoffWhenCancel) {
        Intent intent = new Intent(activity, CommunityChooseActivity.class);
        intent.putExtra(KEY_LOGOFF_WHEN_CANCEL, logoffWhenCancel);
        if(communityType != null){
            intent.putExtra(KEY_COMMUNITY_TYPE, communityType);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Never puts the log-off extra, so parseArguments reads false for activities started from a
     * fragment.
     */
    public static void actionActivityForResult(Fragment fragment, int requestCode, Byte communityType){
        Intent intent = new Intent(fragment.getActivity(), CommunityChooseActivity.class);
        if(communityType != null){
            intent.putExtra(KEY_COMMUNITY_TYPE, communityType);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: parseArguments must run before initViews, which uses the type for the
        // title and the history filter; prepare must run before initViews, whose locate call uses
        // mMapHelper; initListeners needs the views that initViews finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_choose);
        CommunityChooseActivity.instance = this;
        // Home is not finished automatically; onOptionsItemMildSelected sends it to onBackPressed
        // so the log-off handling runs.
        setSupportHomeButtonFinish(false);
        parseArguments();
        prepare();
        initViews();
        initListeners();
        listHotCommunities();
        listHotParks();
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public void onBackPressed() {
        // With the log-off flag set, backing out logs off and opens the logon screen before this
        // activity finishes.
        if(mLogoffWhenCancel){
            offline();
            LogonActivity.actionActivity(this);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the settings request code is handled here; if permission is still missing nothing
        // more happens and the placeholder stays.
        if(requestCode == REQUEST_PERMISSION_SETTING){
            if(PermissionUtils.hasPermissionForLocation(this)){
                locate();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Covers finishing by any path other than a pick, since returnResult sets
        // mCommunityChoosen before calling finish.
        if(mLogoffWhenCancel && !mCommunityChoosen){
            offline();
        }
        super.onDestroy();
    }

    /**
     * Cancels notification id 1, marks the user logged off and disconnects the client controller.
     */
    private void offline(){
        NotificationUtils.cancelNotification(this, 1);
        LogonHelper.offLine(this);
        TaltevoApp.getClientController().disconnect(true);
    }

    @Override
    protected void onStop() {
        // mMapHelper is created in prepare; the null check covers the case where onStop runs
        // before that.
        if(mMapHelper != null){
            mMapHelper.onStop();
        }
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionUtils gets this activity as its listener; when it reports the result as
        // handled, super is skipped.
        if(PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    public void onPermissionGranted(int requestCode) {
        // Starts a location request; the fix or failure arrives in locateResult.
        mMapHelper.locate(this);
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void locateResult(LocationMsg locationMsg) {
        this.mLocationMsg = locationMsg;
        // A null fix is treated as failure and shows the tappable placeholder instead of nearby
        // results.
        if(mLocationMsg == null) {
            locateFailed();
            return;
        }
        listNearbyMixCommunities(mLocationMsg.getLatitude(), mLocationMsg.getLongitude());
    }

    private void prepare() {
        // Uses the application context, so the helper does not hold this activity.
        mMapHelper = new MapHelper(TaltevoApp.getContext());
    }

    private void parseArguments(){
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            // getByte returns 0 for a missing key, which would look like a real type code;
            // checking containsKey first keeps mCommunityType null when no type was passed.
            if(extras.containsKey(KEY_COMMUNITY_TYPE)){
                mCommunityType = extras.getByte(KEY_COMMUNITY_TYPE);
            }
            mLogoffWhenCancel = extras.getBoolean(KEY_LOGOFF_WHEN_CANCEL, false);
        }
    }

    private void initViews() {
        initSearchBar();
        if(mCommunityType == null){
            setTitle(R.string.community_choose);
        } else {
            // Types other than residential and commercial fall back to the generic title, as does
            // no type at all.
            switch (CommunityType.fromCode(mCommunityType)) {
                case RESIDENTIAL:
                    setTitle(R.string.title_activity_community);
                    break;
                case COMMERCIAL:
                    setTitle(R.string.enterprise_choose_community);
                    break;
                default:
                    setTitle(R.string.community_choose);
                    break;
            }
        }

        mLayoutNearbyTitle = (LinearLayout) findViewById(R.id.layout_nearby_title);
        mLayoutHotParkTitle = (LinearLayout) findViewById(R.id.layout_hot_park_title);
        mLayoutHotCommunityTitle = (LinearLayout) findViewById(R.id.layout_hot_community_title);
        // Each section title stays hidden until its REST reply brings data, or, for nearby, until
        // locating fails.
        mLayoutNearbyTitle.setVisibility(View.GONE);
        mLayoutHotParkTitle.setVisibility(View.GONE);
        mLayoutHotCommunityTitle.setVisibility(View.GONE);

        mGvCommunitiesHistory = (NoScrollGridView) findViewById(R.id.gridview_communities_history);
        mGvCommunitiesNearby = (NoScrollGridView) findViewById(R.id.gridview_communities_nearby);
        mGvCommunitiesHot = (NoScrollGridView) findViewById(R.id.gridview_hot_communities);
        mGvParkHot = (NoScrollGridView) findViewById(R.id.gridview_hot_park);
        mHistoryCommunityAdapter = new CommunityGridAdapter(this, mHistoryCommunitiesForShow);
        mNearbyCommunityAdapter = new CommunityGridAdapter(this, mNearbyCommunities);
        mHotCommunityAdapter = new CommunityGridAdapter(CommunityChooseActivity.this, mHotCommunities);
        mHotParkAdapter = new CommunityGridAdapter(CommunityChooseActivity.this, mHotParks);
        mGvCommunitiesHistory.setAdapter(mHistoryCommunityAdapter);
        mGvCommunitiesNearby.setAdapter(mNearbyCommunityAdapter);
        mGvCommunitiesHot.setAdapter(mHotCommunityAdapter);
        mGvParkHot.setAdapter(mHotParkAdapter);

        searchResultListView = (ListView) findViewById(R.id.list_search_result);
        searchResultAdapter = new CommunityAdapter(this, searchResultList);
        mLoadingFooter = new LoadingFooter(this);
        // The footer is added before setAdapter, which older platform versions require; passing
        // false makes the footer row not selectable.
        searchResultListView.addFooterView(mLoadingFooter.getView(), null, false);
        searchResultListView.setAdapter(searchResultAdapter);

        mLayoutSearchResult = (FrameLayout)findViewById(R.id.layout_search_result);
        mUiProgress = new UiProgress(this, this);
        // UiProgress switches the search-result frame between the list and its loading, empty and
        // error states.
        mUiProgress.attach(mLayoutSearchResult, searchResultListView);
        // Presets the message shown for an empty search result.
        mUiProgress.error(getString(R.string.community_choose_search_result_empty));

        // locate needs searchView, made in initSearchBar, and the nearby adapter, both created
        // above.
        locate();

        // Loaded last, after the history adapter exists, so notifyDataSetChanged has something to
        // refresh.
        loadHistory();
    }

    private void locate() {
        // Without permission the keyboard is hidden first so the dialog is not covered, and the
        // placeholder is shown at once whatever the user chooses.
        if(!PermissionUtils.hasPermissionForLocation(CommunityChooseActivity.this)){
            SmileyUtils.hideSoftInput(this, searchView.getEditText());
            locateFailed();
            //提示用户是否去开启权限
            AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.auth_community_title_get_address)
                    .setMessage(R.string.auth_community_message_get_address)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.goto_setting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // If the platform says no rationale is needed, the code opens the
                            // app's settings page and waits for REQUEST_PERMISSION_SETTING;
                            // otherwise it asks again at runtime with request code 1.
                            if(!PermissionUtils.shouldShowRequestPermissionRationale(CommunityChooseActivity.this, PermissionUtils.PERMISSION_LOCATION)){
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                            } else {
                                PermissionUtils.requestPermissions(CommunityChooseActivity.this, PermissionUtils.PERMISSION_LOCATION, 1);
                            }
                        }
                    });
            dialog.create().show();
        } else{
            // Permission present: locate directly; the result arrives in locateResult.
            mMapHelper.locate(this);
        }
    }

    private void initSearchBar(){
        searchView = new NavigatorSearchView(this);
        searchView.setQueryHint(getString(R.string.search));
        // The search bar's own button acts as back, so it also runs the log-off handling.
        searchView.setButtonOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                onBackPressed();
            }
        });
        searchView.addTextChangedListener(searchTextWatcher);
        // The search view is only placed when an action bar exists; it is still created either
        // way, since locate and returnResult use its edit text.
        if(getBaseActionBar() != null) {
            getBaseActionBar().setCustomView(searchView);
            getBaseActionBar().setShowDivide(true);
        }
    }

    private void initListeners(){
        findViewById(R.id.tv_clear_history).setOnClickListener(mMildClickListener);
        searchResultListView.setOnItemClickListener(onSearchResultItemClickListener);
        searchResultListView.setOnScrollListener(mSearchListScrollListener);
        mGvCommunitiesHistory.setOnItemClickListener(mOnHistoryCommunityClickListener);
        mGvCommunitiesNearby.setOnItemClickListener(mOnNearbyCommunityClickListener);
        mGvCommunitiesHot.setOnItemClickListener(mOnHotCommunityClickListener);
        mGvParkHot.setOnItemClickListener(mOnHotParkClickListener);
    }

    private void search(String keyword) {
        // An empty keyword sends no request; it hides the list and clears the UiProgress state.
        if(Utils.isNullString(keyword)){
            searchResultListView.setVisibility(View.GONE);
            mUiProgress.loadingSuccess();
            return;
        }

        // Stored so scroll paging and retries can repeat the same query.
        synchronized (searchKeyword) {
            searchKeyword = keyword;
        }

        SearchCommunityCommand cmd = new SearchCommunityCommand();
        cmd.setKeyword(searchKeyword);
        // Page comes from mPageOffset, which the caller sets first: 1 from the text watcher,
        // incremented by the scroll listener.
        cmd.setPageOffset(mPageOffset);
        cmd.setCommunityType(mCommunityType);

        SearchCommunitiesRequest searchCommunitiesRequest = new SearchCommunitiesRequest(this, cmd);
        searchCommunitiesRequest.setId(REST_SEARCH_COMMUNITY);
        searchCommunitiesRequest.setRestCallback(this);

        // The reply comes back through onRestComplete with REST_SEARCH_COMMUNITY.
        executeRequest(searchCommunitiesRequest.call());
    }

    private void locateFailed() {
        // Builds a placeholder DTO with only a name; tapping it in the nearby grid starts locate
        // again rather than returning it.
        CommunityDTO dto = new CommunityDTO();
        dto.setName(getString(R.string.address_locate_fail));
        mNearbyCommunities.clear();
        mNearbyCommunities.add(dto);
        mNearbyCommunityAdapter.notifyDataSetChanged();

        mLayoutNearbyTitle.setVisibility(View.VISIBLE);
    }

    private void listNearbyMixCommunities(Double latigtue, Double longitude){
        ListNearbyMixCommunitiesCommand cmd = new ListNearbyMixCommunitiesCommand();
        cmd.setCommunityType(mCommunityType);
        cmd.setLatigtue(latigtue);
        cmd.setLongitude(longitude);
        // Asks for a page size of 2 with no anchor, so only the first page is requested.
        cmd.setPageSize(2);
        cmd.setPageAnchor(null);
        ListNearbyMixCommunitiesRequest request = new ListNearbyMixCommunitiesRequest(this, cmd);
        request.setId(REST_NEARBY_COMUNITY);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void listHotCommunities(){
        ListNearbyMixCommunitiesCommand cmd = new ListNearbyMixCommunitiesCommand();
        // Uses the fixed type code 0, not mCommunityType, so this list is the same whatever type
        // was passed in.
        cmd.setCommunityType((byte) 0);
        cmd.setPageSize(4);
        cmd.setPageAnchor(null);
        ListHotCommunitiesRequest request = new ListHotCommunitiesRequest(this, cmd);
        request.setId(REST_HOT_COMUNITY);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void listHotParks(){
        ListNearbyMixCommunitiesCommand cmd = new ListNearbyMixCommunitiesCommand();
        // Same request as listHotCommunities but with fixed type code 1 and its own request id.
        cmd.setCommunityType((byte) 1);
        cmd.setPageSize(4);
        cmd.setPageAnchor(null);
        ListHotCommunitiesRequest request = new ListHotCommunitiesRequest(this, cmd);
        request.setId(REST_HOT_PARK);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void returnResult(CommunityDTO dto) {
        SmileyUtils.hideSoftInput(this, searchView.getEditText());
        // A null item is treated as cancel and goes through onBackPressed, log-off handling
        // included.
        if (dto == null) {
            onBackPressed();
        } else {
            Intent result = new Intent();
            result.putExtra("key_community_id", dto.getId());
            result.putExtra("key_community_name", dto.getName());
            setResult(Activity.RESULT_OK, result);
            // Set before finish so that onDestroy does not log the user off.
            mCommunityChoosen = true;
            finish();
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Each case returns true once handled; unknown ids return false.
        int what = request.getId();
        switch (what) {
            case REST_SEARCH_COMMUNITY:
                List<CommunityDoc> responseList = ((SearchCommunitiesRestResponse)response).getResponse();
                // A reply for page 1 replaces earlier results; later pages append.
                if (mPageOffset == 1) {
                    searchResultList.clear();
                }
                if (responseList != null && responseList.size() != 0) {
                    // Converts each search document into a CommunityDTO, copying id, name, type
                    // and city, so the adapter and returnResult work with one type.
                    for (CommunityDoc doc : responseList) {
                        CommunityDTO communityDTO = new CommunityDTO();
                        communityDTO.setId(doc.getId());
                        communityDTO.setName(doc.getName());
                        communityDTO.setCommunityType(doc.getCommunityType());
                        communityDTO.setCityId(doc.getCityId());
                        communityDTO.setCityName(doc.getCityName());
                        searchResultList.add(communityDTO);
                    }
                    // Idle lets the scroll listener ask for the next page.
                    mLoadingFooter.setState(LoadingFooter.State.Idle);
                    searchResultListView.setVisibility(View.VISIBLE);
                    mUiProgress.loadingSuccess();
                } else {
                    // TheEnd stops further paging. Example: page 1 with no items hides the list
                    // and shows the empty state; page 3 with no items keeps the earlier results
                    // and only stops paging.
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                    if (searchResultList.isEmpty()) {
                        searchResultListView.setVisibility(View.GONE);
                        mUiProgress.loadingSuccessButEmpty();
                    }
                }
                searchResultAdapter.notifyDataSetChanged();
                return true;
            case REST_NEARBY_COMUNITY:
                ListNearbyMixCommunitiesCommandResponse responseDto = ((ListNearbyMixCommunitiesRestResponse)response).getResponse();
                // An empty or missing reply only hides the title; the nearby list is replaced only
                // when results arrive.
                if(responseDto == null || responseDto.getDtos() == null || responseDto.getDtos().size() <= 0){
                    mLayoutNearbyTitle.setVisibility(View.GONE);
                } else {
                    mNearbyCommunities.clear();
                    mNearbyCommunities.addAll(responseDto.getDtos());
                    mNearbyCommunityAdapter.notifyDataSetChanged();
                    mLayoutNearbyTitle.setVisibility(View.VISIBLE);
                }
                return true;
            case REST_HOT_COMUNITY:
                ListNearbyMixCommunitiesCommandV2Response responseHot = ((ListNearbyMixCommunitiesV2RestResponse)response).getResponse();
                if (responseHot != null) {
                    List<CommunityDTO> dtos = responseHot.getDtos();
                    if(dtos != null && dtos.size() > 0){
                        // Hot results are appended rather than replacing the list; they are
                        // requested once, from onCreate.
                        mHotCommunities.addAll(dtos);
                        mHotCommunityAdapter.notifyDataSetChanged();
                        mLayoutHotCommunityTitle.setVisibility(View.VISIBLE);
                    } else {
                        // A null response object leaves the title as it was: hidden from
                        // initViews.
                        mLayoutHotCommunityTitle.setVisibility(View.GONE);
                    }
                }
                return true;
            case REST_HOT_PARK:
                ListNearbyMixCommunitiesCommandV2Response responsePark = ((ListNearbyMixCommunitiesV2RestResponse)response).getResponse();
                if (responsePark != null) {
                    List<CommunityDTO> dtos = responsePark.getDtos();
                    if(dtos != null && dtos.size() > 0){
                        mHotParks.addAll(dtos);
                        mHotParkAdapter.notifyDataSetChanged();
                        mLayoutHotParkTitle.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutHotParkTitle.setVisibility(View.GONE);
                    }
                }
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String restErrorMessage) {
        int what = request.getId();
        switch (what) {
            // Search errors show the footer and UiProgress error states; other ids return false.
            case REST_SEARCH_COMMUNITY:
                mLoadingFooter.setState(LoadingFooter.State.Error);
                mUiProgress.apiError();
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                int what = request.getId();
                switch (what) {
                    // The footer always shows loading, but the full-screen loading view appears
                    // only while there are no results, so loading more pages keeps the list
                    // visible.
                    case REST_SEARCH_COMMUNITY:
                        mLoadingFooter.setState(LoadingFooter.State.Loading);

                        if (searchResultList == null || searchResultList.size() == 0) {
                            mUiProgress.loading();
                        }
                    default:
                        break;
                }
                break;
            case QUIT:
                int whatQuit = request.getId();
                switch (whatQuit) {
                    case REST_SEARCH_COMMUNITY:
                        mLoadingFooter.setState(LoadingFooter.State.Error);
                        mUiProgress.error();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Only the clear-history text view uses this listener.
            if(v.getId() == R.id.tv_clear_history)
                clearHistory();
        }
    };

    private void hideHistoryView(){
        findViewById(R.id.layout_history_control).setVisibility(View.GONE);
        findViewById(R.id.gridview_communities_history).setVisibility(View.GONE);
    }

    private void showHistoryView(){
        findViewById(R.id.layout_history_control).setVisibility(View.VISIBLE);
        findViewById(R.id.gridview_communities_history).setVisibility(View.VISIBLE);
    }

    private void clearHistory(){
        // The view and the shown list are emptied first; the stored history is updated below.
        hideHistoryView();
        mHistoryCommunitiesForShow.clear();
        mHistoryCommunityAdapter.notifyDataSetChanged();

        if(mCommunityType == null){
            // With no type filter the whole stored history is removed.
            mmkv.removeValueForKey(MMKV_KEY_HISTORY);
        } else {
            // 清除社区历史仅清除本类型下的
            List<CommunityDTO> temps = new ArrayList<>();
            // The loop runs over a copy because removing from the list it iterates would throw
            // ConcurrentModificationException; entries with no type are kept.
            temps.addAll(mHistoryCommunities);
            for (CommunityDTO dto: temps) {
                if(dto.getCommunityType() != null && dto.getCommunityType().byteValue() == mCommunityType.byteValue()){
                    mHistoryCommunities.remove(dto);
                }
            }
            mmkv.encode(MMKV_KEY_HISTORY, GsonHelper.toJson(mHistoryCommunities));
        }
    }

    private void loadHistory(){
        // A missing key reads as the empty default, so the history just stays empty.
        String history = mmkv.decodeString(MMKV_KEY_HISTORY,"");
        mHistoryCommunities.clear();
        if(!Utils.isNullString(history)){
            try{
                // Malformed JSON is logged and leaves the history empty, since the list was
                // cleared just before.
                mHistoryCommunities.addAll((Collection<CommunityDTO>) GsonHelper.newGson().fromJson(history, new TypeToken<List<CommunityDTO>>() {}.getType()));
            }catch (JsonSyntaxException e){
                e.printStackTrace();
            }
        }
        // Rebuilds the shown subset from the full list before refreshing the grid.
        loadCommunityByType();
        mHistoryCommunityAdapter.notifyDataSetChanged();

        // The history section is shown only when the filtered list has entries.
        if(mHistoryCommunitiesForShow != null && mHistoryCommunitiesForShow.size() > 0){
            showHistoryView();
        } else {
            hideHistoryView();
        }
    }

    private void loadCommunityByType(){
        mHistoryCommunitiesForShow.clear();
        if(mCommunityType == null) {
            // With no type filter, entries are taken from the head of the list, which holds the
            // most recent picks, capped through COMMUNITY_HISTORY_MAX_LIMIT_BY_TYPE.
            if(mHistoryCommunities.size() > COMMUNITY_HISTORY_MAX_LIMIT_BY_TYPE){
                mHistoryCommunitiesForShow.addAll(mHistoryCommunities.subList(0, COMMUNITY_HISTORY_MAX_LIMIT_BY_TYPE-1));
            } else {
                mHistoryCommunitiesForShow.addAll(mHistoryCommunities);
            }
        } else {
            for (CommunityDTO historyCommunity : mHistoryCommunities) {
                // Null entries in stored JSON are skipped.
                if(historyCommunity == null)
                    continue;
                if(historyCommunity.getCommunityType()  == mCommunityType){
                    mHistoryCommunitiesForShow.add(historyCommunity);
                }
            }
        }
    }

    private void cacheHistory(CommunityDTO dto){
        // Scans the history once, finding an equal entry and counting residential and commercial
        // entries; since the scan stops at a match, the counts and positions are only used when
        // there was none.
        int pos = -1;
        int index = 0;
        int residentialCount = 0, commercialCount = 0;
        int posResidential = -1, posCommercial = -1;
        for (CommunityDTO dtoLoop: mHistoryCommunities){
            // Two entries count as equal when their toString() texts match ignoring case.
            if(dtoLoop.toString().equalsIgnoreCase(dto.toString())){
                pos = index;
                break;
            }
            if(dtoLoop.getCommunityType() != null){
                if(dtoLoop.getCommunityType().byteValue() == CommunityType.COMMERCIAL.getCode()){
                    // Overwritten on each hit, so after the full scan it is the last, oldest entry
                    // of that type.
                    posCommercial = index;
                    commercialCount++;
                }
                if(dtoLoop.getCommunityType().byteValue() == CommunityType.RESIDENTIAL.getCode()){
                    posResidential = index;
                    residentialCount++;
                }
            }
            index++;
        }

        if(pos >= 0){
            // 在历史记录里
            mHistoryCommunities.remove(pos);
        } else {
            if(dto.getCommunityType() != null){
                switch (CommunityType.fromCode(dto.getCommunityType())){
                    case RESIDENTIAL:
                        // Example: six residential entries and a new residential pick, 6 >= 6, so
                        // the oldest residential is dropped; after the insert there are again six.
                        if(residentialCount >= COMMUNITY_HISTORY_MAX_LIMIT_BY_TYPE){
                            mHistoryCommunities.remove(posResidential);
                        }
                        break;
                    case COMMERCIAL:
                        if(commercialCount >= COMMUNITY_HISTORY_MAX_LIMIT_BY_TYPE){
                            mHistoryCommunities.remove(posCommercial);
                        }
                        break;
                    default:break;
                }
            } else {
                // Untyped picks cap the whole list: at twelve or more entries the last one, the
                // oldest, is removed.
                if(mHistoryCommunities.size() >= COMMUNITY_HISTORY_MAX_LIMIT_BY_TYPE * 2){
                    mHistoryCommunities.remove(mHistoryCommunities.size() - 1);
                }
            }
        }

        // The new or repeated pick is always inserted at index 0 and the full list is saved.
        mHistoryCommunities.add(0, dto);

        cacheHistoryToSharedPreferences();
    }

    private void cacheHistoryToSharedPreferences(){
        // Writes the whole history, all types, as JSON to MMKV under MMKV_KEY_HISTORY.
        mmkv.encode(MMKV_KEY_HISTORY, GsonHelper.toJson(mHistoryCommunities));
    }

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // When the old text was empty the result list is hidden before the new text is shown.
            if (s.length() == 0) {

                searchResultListView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each change restarts from page 1 and searches at once; an empty string only hides
            // the list.
            String keyWord = s != null ? s.toString() : "";
            mPageOffset = 1;
            search(keyWord);
        }
    };

    private AdapterView.OnItemClickListener onSearchResultItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            CommunityDTO dto = (CommunityDTO) searchResultListView.getItemAtPosition(position);
            // A search pick is saved to history and the grid reloaded before the result is
            // returned.
            cacheHistory(dto);
            loadHistory();
            returnResult(dto);
        }
    };

    private AdapterView.OnItemClickListener mOnHistoryCommunityClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            CommunityDTO dto = (CommunityDTO) mGvCommunitiesHistory.getItemAtPosition(position);
            // A history pick is returned without being moved to the front.
            returnResult(dto);
        }
    };

    private AdapterView.OnItemClickListener mOnNearbyCommunityClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            CommunityDTO dto = (CommunityDTO) mGvCommunitiesNearby.getItemAtPosition(position);
            // The placeholder is recognised by its name matching the locate-failure text; tapping
            // it retries locate.
            if(dto != null && dto.getName() != null && dto.getName().equals(getString(R.string.address_locate_fail))){
                locate();
            } else {
                returnResult(dto);
            }
        }
    };

    private AdapterView.OnItemClickListener mOnHotCommunityClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            CommunityDTO dto = (CommunityDTO) mGvCommunitiesHot.getItemAtPosition(position);
            returnResult(dto);
        }
    };

    private AdapterView.OnItemClickListener mOnHotParkClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            CommunityDTO dto = (CommunityDTO) mGvParkHot.getItemAtPosition(position);
            returnResult(dto);
        }
    };

    private AbsListView.OnScrollListener mSearchListScrollListener = new AbsListView.OnScrollListener() {

        // Set to true on a touch scroll and false when idle; fling does not change it, so a fling
        // after touch still counts.
        private boolean isUserOperation;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    isUserOperation = false;
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    isUserOperation = true;
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Ignores scroll events not started by the user, such as those caused by adapter
            // refreshes.
            if (!isUserOperation) {
                return;
            }
            // No new page while one is loading or after a reply has said there are no more.
            if (mLoadingFooter.getState() == LoadingFooter.State.Loading
                    || mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
                return;
            }
            // Example: 20 results plus the footer give 21 items; with the first visible at 15 and
            // 6 visible, 21 >= 21, so the next page is requested. The header and footer check
            // stops a list holding only the footer from asking.
            if (firstVisibleItem + visibleItemCount >= totalItemCount
                    && totalItemCount != 0
                    && totalItemCount != searchResultListView.getHeaderViewsCount() + searchResultListView.getFooterViewsCount()
                    && searchResultAdapter.getCount() > 0) {
                ++mPageOffset;
                search(searchKeyword);
            }
        }
    };

    @Override
    public void todoAfterError() {
        // Retry repeats the last keyword at the current page, which a failed page request has
        // already incremented.
        search(searchKeyword);
    }

    @Override
    public void todoAfterNetworkBlocked() {
        search(searchKeyword);
    }

    @Override
    public void todoAfterEmpty() {

    }

}
