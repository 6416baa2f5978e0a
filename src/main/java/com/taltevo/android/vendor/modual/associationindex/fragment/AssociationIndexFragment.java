/*
 * Shows a tab strip over a swipeable pager of launch-pad apps for one layout group, taking its
 * setup from fragment arguments. onViewCreated builds the toolbar and progress views, registers
 * listeners, and then loads data in two stages. The first stage fills the pager from the cached
 * layout and the cached app list. The second stage asks the server for the latest layout, then for
 * the app list of the group whose widget is "Tab", with both replies handled in onRestComplete.
 * Address or community changes, dirty cache URIs and re-clicks of the current main page set
 * mNeedToRefresh and repeat the remote load, with a Handler debouncing these by delayed messages.
 */
package com.taltevo.android.vendor.modual.associationindex.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.LaunchPadAppsCache;
import com.taltevo.android.cache.StandardLaunchPadLayoutCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.events.app.UserSystemInfoChangedEvent;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.launchpad.GetLastLaunchPadLayoutByVersionCodeRequest;
import com.taltevo.android.rest.launchpadbase.ListAllAppsRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NoScrollViewPager;
import com.taltevo.android.sdk.widget.zltablayout.IZLTabLayout;
import com.taltevo.android.sdk.widget.zltablayout.ZLTabLayout;
import com.taltevo.android.sdk.widget.zltablayout.ZLTextTabLayout;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.ToolBarUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.AddressSwitchUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.MessageAlterProvider;
import com.taltevo.android.vendor.main.fragment.StandardMainFragment;
import com.taltevo.android.vendor.main.view.AddressSwitchDialog;
import com.taltevo.android.vendor.modual.associationindex.AssociationUtils;
import com.taltevo.android.vendor.modual.associationindex.adapter.AssociationIndexAdapter;
import com.taltevo.android.vendor.modual.search.SearchV2Activity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.GetLastLaunchPadLayoutByVersionCodeRestResponse;
import com.taltevo.rest.launchpad.LaunchPadLayoutDTO;
import com.taltevo.rest.launchpad.ListAllAppsCommand;
import com.taltevo.rest.launchpad.ListAllAppsResponse;
import com.taltevo.rest.launchpad.ListAllAppsRestResponse;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;
import com.taltevo.rest.qrcode.QRCodeSource;
import com.taltevo.rest.ui.launchpad.GetLaunchPadLayoutBySceneCommand;
import com.taltevo.rest.widget.AssociactionCategoryStyle;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssociationIndexFragment extends BaseFragment implements UiProgress.Callback,
        RestCallback, StandardMainFragment.OnCurrentPageListener, CommunityHelper.OnCommunityChangedListener,
        AddressHelper.OnAddressChangedListener {

    /**
     * Argument key written by newInstance and read in parseArgument; true puts the fragment in
     * index mode, which adds status-bar padding, the main menu and the custom title view.
     */
    private static final String KEY_INDEX = "key_index";

    /**
     * Default layout name, replaced by the "layoutName" argument; it is used both in the cache api
     * key and in the layout request command.
     */
    private String mLayoutName = "AssociationLayout";
    private String mItemLocation = "/association";
    private Long mGroupId = null;
    /**
     * A null version makes updateFromRemote use the cached layout version instead.
     */
    private Long mVersionCode = null;
    private String mDisplayName = "";

    /**
     * Read from the "first_index" argument; decides QR menu visibility, the white toolbar, and
     * whether updateAddress writes the address into the title.
     */
    private boolean isFirstIndex;

    private FrameLayout mTopLayout;
    private LinearLayout mContentLayout;
    private UiProgress mProgress;
    private NoScrollViewPager mViewPager;

    private Toolbar mToolbar;

    /**
     * Shared layout params used each time updateUi inserts a rebuilt tab strip at the top of
     * mContentLayout.
     */
    private LinearLayout.LayoutParams mTabLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


    /**
     * Request ids set on outgoing requests and switched on in onRestComplete to tell the layout
     * reply from the app-list reply.
     */
    private static final int REST_GET_LAUNCHPAD_LAYOUT = 1;
    private static final int REST_LIST_ALL_APPS = 2;

    private LaunchPadLayoutDTO mLaunchPadLayoutDTO;
    private ItemGroupDTO mLayoutGroup;
    private List<LaunchPadApp> mLaunchPadApps = new ArrayList<>();
    /**
     * Tab style code, starting as pure text; getTabStyle replaces it only when a group carries a
     * known style code.
     */
    private Byte mTabStyle = AssociactionCategoryStyle.PURE_TEXT.getCode();
    private AssociationIndexAdapter mAdapter;
    private IZLTabLayout mZLTabLayout;

    /**
     * When true, the next app-list reply rebuilds the pager even though mLaunchPadApps already
     * holds items.
     */
    private boolean mNeedToRefresh = false;
    private boolean mIndex = false;

    /**
     * Read from the "toolbarEnable" argument or the "param" JSON; used only outside index mode,
     * where false hides the toolbar.
     */
    private boolean mToolbarEnable = true;

    /**
     * Delivered on the main thread; it refreshes the address title unless the host activity is
     * gone or finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSystemInfoChanged(UserSystemInfoChangedEvent event){
        if (getActivity() == null || getActivity().isFinishing()) {
            return;

        }

        updateAddress();
    }

    /**
     * Stores only the index flag; the remaining arguments keep their field defaults.
     */
    public static AssociationIndexFragment newInstance(boolean index) {
        AssociationIndexFragment fragment = new AssociationIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Opens this fragment through FragmentLaunch, and the given bundle becomes the arguments that
     * parseArgument reads.
     */
    public static void actionActivity(Context context, Bundle bundle){
        FragmentLaunch.launch(context, AssociationIndexFragment.class.getName(), bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_association_index, container, false);
        // Must run before the padding check below, because mIndex is only set from the arguments
        // here.
        parseArgument();

        if (mIndex) {
            // In index mode the content is pushed down by the status-bar height so it starts below
            // the status bar.
            contentView.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
        }

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: initViews creates mTvTitle, mToolbar and mProgress, which initListeners
        // and loadData then use.
        initViews();
        initListeners();
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reapplies the dark status-bar font each time the page becomes visible to the user, as
        // onAttach does on first attach.
        if (isVisibleToUser) {
            useStatusBarDarkFont();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        useStatusBarDarkFont();
    }

    private void useStatusBarDarkFont() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        ImmersionBar.with(getActivity())
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onDestroyView() {
        // Unregisters the cache observer, drops pending handler messages and removes the address
        // and community listeners, so nothing calls back into views after they are destroyed.
        if (mChangeNotifier != null) {
            mChangeNotifier.unregister();
        }
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }

        CommunityHelper.removeOnCommunityChangedListener(this);
        AddressHelper.removeAddressListener(this);
        super.onDestroyView();
    }

    /**
     * Reads arguments in order of precedence: a parseable "param" JSON string overrides isIndex
     * and toolbarEnable from the plain keys. For example, KEY_INDEX true with param "{}" ends with
     * mIndex false, because optBoolean("isIndex") defaults to false. A JSON parse error keeps the
     * values from the plain keys.
     */
    private void parseArgument(){
        Bundle args = getArguments();
        if(null == args || args.isEmpty()){
            return;
        }

        isFirstIndex = getArguments().getBoolean("first_index", false);
        mLayoutName = args.getString("layoutName", mLayoutName);
        mItemLocation =  args.getString("itemLocation", mItemLocation);
        // Bundle.getLong returns 0 for a missing key, so once non-empty arguments are parsed
        // mVersionCode is no longer null.
        mVersionCode = args.getLong("versionCode");
        mDisplayName = args.getString("displayName");
        mIndex = args.getBoolean(KEY_INDEX, false);

        mToolbarEnable = args.getBoolean("toolbarEnable", true);
        String param = args.getString("param");
        if (!Utils.isNullString(param)) {
            try {
                JSONObject jsonObject = new JSONObject(param);
                mIndex = jsonObject.optBoolean("isIndex");
                mToolbarEnable = jsonObject.optBoolean("toolbarEnable", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private View mTitleView;
    private TextView mTvTitle;
    /**
     * Sets up one of three toolbar modes (index, back-navigation, or hidden), then sets the title,
     * attaches the progress view in its loading state, and finds the pager.
     */
    private void initViews() {
        // Inflated with no parent and added to the toolbar only in index mode; mTvTitle still
        // exists in the other modes, so updateTitle and updateAddress can run without checks.
        mTitleView = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_page_title, null);
        mTvTitle = (TextView) mTitleView.findViewById(R.id.tv_title);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        if (mIndex) {
            mToolbar.inflateMenu(R.menu.menu_main);
            // The QR scan item is shown only for the first index page.
            mToolbar.getMenu().findItem(R.id.menu_action_qrcode).setVisible(isFirstIndex);
            mToolbar.setTitle("");
            mToolbar.addView(mTitleView);
            if (isFirstIndex) {
                mToolbar.setBackgroundColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.bg_white));
            } else {
                // On index pages other than the first, the title is not clickable and loses its
                // compound drawables, so it cannot open the address switch.
                mTvTitle.setClickable(false);
                mTvTitle.setEnabled(false);
                mTvTitle.setCompoundDrawables(null, null, null, null);
                mToolbar.setBackgroundResource(R.drawable.uikit_navigator_divider_white_icon);
            }
            updateMenu();
        } else if (mToolbarEnable) {
            mToolbar.setNavigationIcon(ToolBarUtils.getNavigationBackDrawable(getActivity(), R.color.sdk_color_black_light, R.drawable.ic_ab_back_mtrl_am_alpha));
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    getActivity().finish();
                }
            });
        } else {
            mToolbar.setVisibility(View.GONE);
        }

        updateTitle("");

        mTopLayout = (FrameLayout) findViewById(R.id.top_layout);
        mContentLayout = (LinearLayout) findViewById(R.id.content_layout);
        mProgress = new UiProgress(getContext(), this);
        // UiProgress swaps between mTopLayout and mContentLayout, keeping the content GONE until
        // loading succeeds.
        mProgress.attach(mTopLayout, mContentLayout, View.GONE);
        mProgress.loading();
        mViewPager = (NoScrollViewPager) findViewById(R.id.pager);

        updateAddress();
    }

    /**
     * Picks the title in order: a non-empty argument, then mDisplayName, then the default string.
     * For example, updateTitle("") with mDisplayName "Clubs" shows "Clubs", and with both empty
     * shows the default.
     */
    private void updateTitle(String title) {
        if (Utils.isNullString(mDisplayName) && Utils.isNullString(title)) {
            mTvTitle.setText(getString(R.string.combo_association));
        } else if (!Utils.isNullString(title)){
            mTvTitle.setText(title);
        } else {
            mTvTitle.setText(mDisplayName);
        }
    }

    /**
     * Only index mode has the main menu inflated, so other modes return at once; MSG_NEW_HINT
     * triggers this to refresh the message alert provider.
     */
    private void updateMenu() {
        if (!mIndex) {
            return;
        }

        mToolbar.getMenu().findItem(R.id.menu_action_search).setIcon(R.drawable.uikit_navigator_search_btn_normal);

        MessageAlterProvider messageAlterProvider = (MessageAlterProvider) MenuItemCompat
                .getActionProvider(mToolbar.getMenu().findItem(R.id.menu_alert));
        messageAlterProvider.update();
    }

    private void initListeners(){
        mToolbar.setOnMenuItemClickListener(mOnMenuItemClickListener);
        // The title opens the address switch straight away when location permission is held;
        // otherwise a dialog asks, and request code 1 continues in onRequestPermissionsResult.
        mTitleView.findViewById(R.id.tv_title).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                StatisticsUtils.logNavigationClick("地址认证");
                if (PermissionUtils.hasPermissionForLocation(getContext())) {
                    AddressSwitchUtils.actionAddressSwitch(AssociationIndexFragment.this);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(R.string.address_community_request_permission_title);
                    builder.setMessage(R.string.address_community_request_permission_message);
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(PermissionUtils.PERMISSION_LOCATION, 1);
                        }
                    });
                    builder.create().show();
                }
            }
        });

        // Watches the message-snapshot and address cache URIs; mContentListener turns changes into
        // debounced handler messages.
        mChangeNotifier = new ChangeNotifier(getActivity(), new Uri[] { CacheProvider.CacheUri.MESSAGE_SNAPSHOT, CacheProvider.CacheUri.ADDRESS }, mContentListener);

        if (mMainHandler != null) {
            // Removing each message before sending it keeps at most one pending copy;
            // MSG_REFRESH_ADDRESS_HINT re-posts MSG_NEW_HINT when handled, so the menu refreshes
            // about 400 ms after setup as well as after 200 ms.
            mMainHandler.removeMessages(MSG_NEW_HINT);
            mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);

            mMainHandler.removeMessages(MSG_REFRESH_ADDRESS_HINT);
            mMainHandler.sendEmptyMessageDelayed(MSG_REFRESH_ADDRESS_HINT, DELAY_MSG);
        }

        if (mChangeNotifier != null) {
            mChangeNotifier.register();
        }

        // Both listeners are removed again in onDestroyView.
        CommunityHelper.addOnCommunityChangedListener(this);
        AddressHelper.addAddressListener(this);

        // Current-page click events arrive only when hosted by MainActivity with a main fragment;
        // they reach onCurrentPageClick.
        if (getActivity() instanceof MainActivity) {
            StandardMainFragment fragment = ((MainActivity)getActivity()).getMainFragment();
            if (fragment != null) {
                fragment.registOnCurrentPageListener(this, this);
            }
        }
    }

    /**
     * 小区切换之后修改title
     */
    public void updateAddress() {
        // Posted 50 ms later instead of written directly; only the first index page replaces its
        // title with the address title.
        mTvTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFirstIndex) {
                    mTvTitle.setText(AddressSwitchDialog.getAddressTitle(getContext()));
                }
            }
        }, 50);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; any denial or unrecognised request code shows
        // the permission explanation dialog.
        if(ArrayUtils.isEmpty(grantResults)){
            //User cancel the operation
            return;
        }
        // 4: camera for scanning, 1: location for address switching
        if (requestCode == 4 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
        } else if (requestCode == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            AddressSwitchUtils.actionAddressSwitch(AssociationIndexFragment.this);
        } else {
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
        }
    }

    /**
     * The cache is shown first so the pager can fill before the network replies; the remote load
     * then replaces it when needed.
     */
    private void loadData() {
        loadLayoutCache();
        updateFromRemote();
    }

    /**
     * Each cached "Tab" group overwrites the previous one and reloads the app cache, so the last
     * match wins, while the remote path in onRestComplete stops at the first match.
     */
    private void loadLayoutCache() {
        for (ItemGroupDTO dto : StandardLaunchPadLayoutCache.getLayoutGroup(getActivity(), getApiKey())) {
            if (dto == null) {
                continue;
            }
            if (dto.getWidget().equals("Tab")) {
                mLayoutGroup = dto;
                mGroupId = mLayoutGroup.getGroupId();
                getTabStyle(dto);
                loadItemCache();
            }
        }
        updateTitle(StandardLaunchPadLayoutCache.getLaunchPadLayoutDisplayName(getContext(), getApiKey()));
    }

    /**
     * Needs mGroupId set first, because the cache key is built from it; a non-empty cache sets
     * hasCache, which keeps the network-quit state from replacing cached content.
     */
    private void loadItemCache() {
        mLaunchPadApps.clear();
        mLaunchPadApps.addAll(LaunchPadAppsCache.get(getContext(), getListAllAppsCacheKey()));
        if (mLaunchPadApps != null && mLaunchPadApps.size() != 0) {
            hasCache = true;
            updateUi();
            mProgress.loadingSuccess();
        } else {
            mProgress.loadingSuccessButEmpty();
        }
    }

    /**
     * Keeps one adapter and updates it afterwards, but always removes and rebuilds the tab strip
     * so a changed tab style takes effect.
     */
    private synchronized void updateUi() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (mAdapter == null) {
            mAdapter = new AssociationIndexAdapter(getActivity(), getChildFragmentManager(), mLaunchPadApps);
            mViewPager.setAdapter(mAdapter);
        } else {
            mAdapter.update(getChildFragmentManager(), mLaunchPadApps);
        }

        // For example, with one app the count is 1, so swiping is turned off; the offscreen limit
        // equals the page count, so every page stays alive once created.
        mViewPager.setNoScroll(mAdapter.getCount() <= 1);
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());

        // The old strip is found by the "Tab" tag set at the end of this method, so a single strip
        // exists after each call.
        View tabView = mContentLayout.findViewWithTag("Tab");
        if (tabView != null) {
            mContentLayout.removeView(tabView);
        }

        // The three decorated styles each use ZLTabLayout with a distinct style value; pure text
        // and the remaining styles fall to the text-only layout.
        switch (AssociactionCategoryStyle.fromCode(mTabStyle)) {
            case TEXT_WITH_ICON:
                mZLTabLayout = new ZLTabLayout(getContext());
                ((ZLTabLayout)mZLTabLayout).setStyle(4);
                break;
            case TEXT_WITH_IMAGE:
                mZLTabLayout = new ZLTabLayout(getContext());
                ((ZLTabLayout)mZLTabLayout).setStyle(5);
                break;
            case TEXT_WITH_BOARD:
                mZLTabLayout = new ZLTabLayout(getContext());
                ((ZLTabLayout)mZLTabLayout).setStyle(3);
                break;
            default:
                mZLTabLayout = new ZLTextTabLayout(getContext());
                break;
        }
        mZLTabLayout.setupWithViewPager(mViewPager);
        mZLTabLayout.setTabItems(AssociationUtils.wrap(mLaunchPadApps));

        View tab = mZLTabLayout.getView();
        tab.setTag("Tab");
        // Index 0 places the strip above the pager inside the content layout.
        mContentLayout.addView(tab, 0, mTabLayoutParams);
    }

    /**
     * The version code is left null, so the key stays the same whatever layout version is fetched;
     * the same key is used to read and to update the layout cache.
     */
    private String getApiKey() {
        GetLaunchPadLayoutBySceneCommand command = new GetLaunchPadLayoutBySceneCommand();
        command.setVersionCode(null);
        command.setName(mLayoutName);
        command.setSceneToken(SceneHelper.getToken());
        return new GetLastLaunchPadLayoutByVersionCodeRequest(getContext(), command).getApiKey();
    }

    /**
     * Asks for the layout by name and scene token, using the version from the arguments or else
     * the version held in the layout cache.
     */
    private void updateFromRemote() {
        GetLaunchPadLayoutBySceneCommand command = new GetLaunchPadLayoutBySceneCommand();
        if (mVersionCode == null) {
            command.setVersionCode(
                    StandardLaunchPadLayoutCache.getLaunchPadLayoutVersion(getContext(), getApiKey()));
        } else {
            command.setVersionCode(mVersionCode);
        }
        command.setName(mLayoutName);
        command.setSceneToken(SceneHelper.getToken());

        GetLastLaunchPadLayoutByVersionCodeRequest request = new GetLastLaunchPadLayoutByVersionCodeRequest(getActivity(), command);
        request.setRestCallback(this);
        request.setId(REST_GET_LAUNCHPAD_LAYOUT);
        executeRequest(request.call());
    }

    /**
     * Requests the app list for the group id taken from the chosen "Tab" group; the reply goes to
     * onRestComplete under REST_LIST_ALL_APPS.
     */
    private void getTabItems() {
        ListAllAppsCommand cmd = new ListAllAppsCommand();
        cmd.setGroupId(mGroupId);
        cmd.setContext(ContextHelper.getAppContext());
        ListAllAppsRequest request = new ListAllAppsRequest(getContext(), cmd);
        request.setRestCallback(this);
        request.setId(REST_LIST_ALL_APPS);
        executeRequest(request.call());
    }

    /**
     * Built from the same group id and app context as the command in getTabItems, so it matches
     * the key of that request.
     */
    private String getListAllAppsCacheKey() {
        ListAllAppsCommand cmd = new ListAllAppsCommand();
        cmd.setGroupId(mGroupId);
        cmd.setContext(ContextHelper.getAppContext());
        return new ListAllAppsRequest(getContext(), cmd).getCustomCacheKey();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        int id = request.getId();
        switch (id) {
            case REST_GET_LAUNCHPAD_LAYOUT:
                mLaunchPadLayoutDTO = ((GetLastLaunchPadLayoutByVersionCodeRestResponse)response).getResponse();
                // When the cache update returns true, the new layout JSON is parsed for its title
                // and "Tab" group; otherwise the app list is requested for the group id already
                // known.
                if (StandardLaunchPadLayoutCache.update(getContext(), getApiKey(), mLaunchPadLayoutDTO)) {
                    if (mLaunchPadLayoutDTO != null && !Utils.isNullString(mLaunchPadLayoutDTO.getLayoutJson())) {
                        try {
                            JsonObject content = GsonHelper.fromJson(mLaunchPadLayoutDTO.getLayoutJson(), JsonObject.class);
                            // A missing "displayName" or "groups" entry throws, and the catch
                            // below then shows the empty state.
                            updateTitle(content.get("displayName").getAsString());
                            List<ItemGroupDTO> groups = GsonHelper.newGson().fromJson(content.get("groups").toString(), new TypeToken<List<ItemGroupDTO>>() {}.getType());
                            for (ItemGroupDTO dto : groups) {
                                if (dto == null) {
                                    continue;
                                }
                                if (dto.getWidget().equals("Tab")) {
                                    mLayoutGroup = dto;
                                    mGroupId = mLayoutGroup.getGroupId();
                                    getTabStyle(dto);
                                    getTabItems();
                                    // Stops at the first "Tab" group, so only one app-list request
                                    // is sent per layout reply.
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mProgress.loadingSuccessButEmpty();
                        }
                    }
                } else {
                    getTabItems();
                }
                break;
            case REST_LIST_ALL_APPS:
                // A reply is ignored when apps are already shown and no refresh was asked for, so
                // cached content is not rebuilt for nothing.
                if (mNeedToRefresh || mLaunchPadApps == null || mLaunchPadApps.size() == 0) {
                    if (mLaunchPadApps == null) {
                        mLaunchPadApps = new ArrayList<LaunchPadApp>();
                    } else {
                        mLaunchPadApps.clear();
                    }
                    // Clears the pager first, so a reply without apps leaves an empty pager and
                    // the empty state instead of stale tabs.
                    updateUi();
                    ListAllAppsRestResponse listAllAppsRestResponse = (ListAllAppsRestResponse) response;
                    ListAllAppsResponse listAllAppsResponse = listAllAppsRestResponse.getResponse();
                    if (listAllAppsResponse != null && !CollectionUtils.isEmpty(listAllAppsResponse.getDefaultDtos())) {
                        // Replaces the list object instead of refilling it; updateUi passes the
                        // new list to the adapter.
                        mLaunchPadApps = LaunchPadApp.wrap(listAllAppsResponse.getDefaultDtos());
                        updateUi();
                    }
                    if (mLaunchPadApps != null && mLaunchPadApps.size() != 0) {
                        mProgress.loadingSuccess();
                    } else {
                        mProgress.loadingSuccessButEmpty();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        mProgress.networkblocked(errorCode);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case QUIT:
                // Only without cached apps is the no-network state shown, so cached tabs stay on
                // screen.
                if (!hasCache) {
                    mProgress.networkNo();
                }
            default:
                break;
        }
    }

    /**
     * An unknown style code makes fromCode return null, leaving the previous style in place; a
     * null style code is reset to pure text.
     */
    private void getTabStyle(ItemGroupDTO dto) {
        AssociactionCategoryStyle style = AssociactionCategoryStyle.fromCode(dto.getStyle());
        if (style != null) {
            mTabStyle = style.getCode();
        }
        if (mTabStyle == null) {
            mTabStyle = AssociactionCategoryStyle.PURE_TEXT.getCode();
        }
    }

    @Override
    public void onCurrentPageClick() {
        // A re-click of the current main page forces the next app-list reply to rebuild the pager.
        mNeedToRefresh = true;
        updateFromRemote();
    }

    private Toolbar.OnMenuItemClickListener mOnMenuItemClickListener = item -> {
        // Every menu item needs AUTH access first; returning true consumes the click even when
        // access is refused.
        if (!AccessController.verify(this.getActivity(), Access.AUTH)) {
            return true;
        }

        if (item.getItemId() == R.id.menu_action_search) {
            SearchV2Activity.actionActivity(getContext());
            if (mIndex) {
                StatisticsUtils.logNavigationClick("搜索");
            }
        } else if (item.getItemId() == R.id.menu_action_qrcode) {
            if (mIndex) {
                StatisticsUtils.logNavigationClick("扫一扫");
            }
            if (AccessController.verify(getContext(), Access.AUTH)) {
                checkCameraPermission(getContext());
            }
        }

        return true;
    };

    private void checkCameraPermission(Context context) {
        if (!PermissionUtils.hasPermissionForCamera(context)) {
            // Request code 4 is matched in onRestComplete's sibling onRequestPermissionsResult,
            // which opens the scanner on grant.
            requestPermissions(PermissionUtils.PERMISSION_CAMERA, 4);
        } else {
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
        }
    }


    @Override
    public void onAddressChanged() {
        // An address change without a current address is ignored; community changes always
        // refresh.
        if (AddressHelper.getCurrent() == null) {
            return;
        }

        updateWhileAddressChanged();
    }

    @Override
    public void onCommunityChanged() {
        updateWhileAddressChanged();
    }

    private void updateWhileAddressChanged() {
        // Posted through mMainHandler so the refresh runs on that handler's looper after the
        // current callback returns.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mNeedToRefresh = true;
                updateFromRemote();
                updateAddress();
            }
        });
    }

    /**
     * Delay in milliseconds used to debounce every handler message below.
     */
    private static final int DELAY_MSG = 200;
    private static final int MSG_REFRESH_ADDRESS_HINT = 0;
    private static final int MSG_NEW_HINT = 1;
    private static final int MSG_AUTH = 2;

    /**
     * Set once cached apps are shown; read when a request quits to decide whether to show the
     * no-network state.
     */
    private boolean hasCache;
    private ChangeNotifier mChangeNotifier;
    private ChangeNotifier.ContentListener mContentListener = new ChangeNotifier.ContentListener() {
        @Override
        public void onContentDirty(Uri uri) {
            // A message-snapshot change schedules a menu refresh; an address change schedules
            // MSG_AUTH, which runs the full address refresh. Each repeated change within 200 ms
            // replaces the pending message.
            if(CacheProvider.CacheUri.MESSAGE_SNAPSHOT.equals(uri)){
                mMainHandler.removeMessages(MSG_NEW_HINT);
                mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
            } else if (CacheProvider.CacheUri.ADDRESS.equals(uri)) {
                mMainHandler.removeMessages(MSG_AUTH);
                mMainHandler.sendEmptyMessageDelayed(MSG_AUTH, DELAY_MSG);
            }
        }
    };

    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH_ADDRESS_HINT) {
                // The follow-up menu refresh is scheduled only while the fragment is still added
                // to its activity.
                if (isAdded()) {
                    mMainHandler.removeMessages(MSG_NEW_HINT);
                    mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
                }
            } else if(msg.what == MSG_NEW_HINT){
                updateMenu();
            } else if (msg.what == MSG_AUTH) {
                updateWhileAddressChanged();
            }
        }
    };

    @Override
    public void todoAfterEmpty() {
        updateFromRemote();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        todoAfterEmpty();
    }

    @Override
    public void todoAfterError() {

    }
}
