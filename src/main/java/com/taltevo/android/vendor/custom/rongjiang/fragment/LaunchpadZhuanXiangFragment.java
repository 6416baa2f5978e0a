/*
 * Hosts a launchpad page: a toolbar whose title shows the current address, search and scan
 * actions, and a child LucencyNavigatorLaunchpadFragment that renders the layout named by the
 * arguments. Arguments are parsed in onCreateView, then onViewCreated builds the toolbar, loads
 * the child fragment and registers the listeners that onDestroy removes. Address, community and
 * user-info events all end in updateAddress, which polls until a title is available and then
 * refreshes the child once if it had to wait. Cache changes to conversation or snapshot data are
 * funnelled through mMainHandler into updateAlerts.
 */
package com.taltevo.android.vendor.custom.rongjiang.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.events.app.UserSystemInfoChangedEvent;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.custom.rongjiang.RongJiangAddressSwitchDialog;
import com.taltevo.android.vendor.main.MessageAlterProvider;
import com.taltevo.android.vendor.main.fragment.container.BaseLaunchpadFragment;
import com.taltevo.android.vendor.main.fragment.container.LucencyNavigatorLaunchpadFragment;
import com.taltevo.android.vendor.main.model.LauncherActionData;
import com.taltevo.android.vendor.modual.search.SearchV2Activity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.qrcode.QRCodeSource;

import org.apache.commons.lang.ArrayUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LaunchpadZhuanXiangFragment  extends BaseLaunchpadFragment implements Toolbar.OnMenuItemClickListener,
        AddressHelper.OnAddressChangedListener, CommunityHelper.OnCommunityChangedListener {

    /**
     * Opens this fragment inside FragmentLaunch with KEY_INDEX set to false, so onCreateView adds
     * no status-bar top padding; layoutName is stored under the same "layoutName" key that
     * parseArguments reads back.
     */
    public static void actionActivity(Context context,String moduleName,String layoutName)
    {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", LaunchpadZhuanXiangFragment.class.getName());
        intent.putExtra(KEY_INDEX, false);
        intent.putExtra(KEY_ACTIONBAR_TITLE, moduleName);
        intent.putExtra(KEY_LAYOUT_NAME, layoutName);
        context.startActivity(intent);
    }


    private static final String KEY_INDEX = "key_index";
    private static final String KEY_ACTIONBAR_TITLE = "key_actionbar_title";
    private static final String KEY_LAYOUT_NAME = "layoutName";
    private static final String KEY_PARAM = "param";
    private static final String LAYOUT_NAME_DEFAULT = "ServiceMarketLayout";

    private Toolbar mToolbar;
    private View mTitleView;
    private TextView mTvTitle;
    private View mStatusBarHolder;
    private LinearLayout.LayoutParams mStatusBarParams = null;

    /**
     * What value for mMainHandler messages; the content listener sends it and handleMessage maps
     * it to updateAlerts.
     */
    private static final int MSG_NEW_HINT = 2;
    /**
     * Built without a looper argument, so posted runnables run on the looper of the thread that
     * created the fragment.
     */
    private Handler mHandler = new Handler();

    private int mIndex;
    private boolean isFirstIndex;
    /**
     * Stays true only when there are no arguments; parseArguments otherwise replaces it, with
     * false when KEY_INDEX is absent.
     */
    private boolean mLoadingIndex = true;
    private String  mLayoutName = LAYOUT_NAME_DEFAULT;

    private ChangeNotifier mChangeNotifier;
    private ChangeNotifier.ContentListener mContentListener = new ChangeNotifier.ContentListener() {
        @Override
        public void onContentDirty(Uri uri) {
            // Only the two URIs registered in initListener trigger a refresh; removing any pending
            // message before sending coalesces a burst of changes into a single updateAlerts call.
            if (CacheProvider.CacheUri.CONVERSATION_MESSAGE.equals(uri)
                    || CacheProvider.CacheUri.MESSAGE_SNAPSHOT.equals(uri)) {
                mMainHandler.removeMessages(MSG_NEW_HINT);
                mMainHandler.sendEmptyMessage(MSG_NEW_HINT);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSystemInfoChanged(UserSystemInfoChangedEvent event) {
        // Runs on the main thread; skipped once the host activity is gone or finishing, since
        // updateAddress touches views and the context.
        if (getActivity() != null && !getActivity().isFinishing()) {
            updateAddress();
        }
    }
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.tv_title) {
                StatisticsUtils.logNavigationClick("地址认证");
                // The address dialog needs location permission; without it, the confirm button
                // asks for it with request code 1, and onRequestPermissionsResult opens the same
                // dialog once it is granted.
                if (PermissionUtils.hasPermissionForLocation(getContext())) {
                    RongJiangAddressSwitchDialog switchCommunityPopupWindow = new RongJiangAddressSwitchDialog(LaunchpadZhuanXiangFragment.this);
                    switchCommunityPopupWindow.show();
                } else {
                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.address_community_request_permission_title)
                            .setMessage(R.string.address_community_request_permission_message)
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.confirm, (dialogInterface, i) -> {
                                requestPermissions(PermissionUtils.PERMISSION_LOCATION, 1);
                            })
                            .create().show();
                }
            }
        }
    };

    private Handler mMainHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){

                case MSG_NEW_HINT:
                    updateAlerts();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_opaque_navigator_launchpad, container, false);

        // Must run before the padding check, because mLoadingIndex is only final after parsing.
        parseArguments();
        if(mLoadingIndex && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            view.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews has to come first: initListener attaches the click listener to mTitleView and
        // the menu listener to mToolbar, both created there.
        initViews();
        initListener();
    }

    private void parseArguments() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            mActionBarTitle = arguments.getString("displayName");
            mIndex = arguments.getInt("index", 0);
            isFirstIndex = arguments.getBoolean("first_index", false);
            mLoadingIndex = arguments.getBoolean(KEY_INDEX, false);
            // If the key is absent this sets mLayoutName to null rather than keeping the default;
            // a non-empty JSON param with a layout name overrides both fields.
            mLayoutName = arguments.getString("layoutName");

            String param = getArguments().getString(KEY_PARAM);
            if (!TextUtils.isEmpty(param)) {
                LauncherActionData launcherActionData = GsonHelper.fromJson(param, LauncherActionData.class);
                if (null != launcherActionData && null != launcherActionData.getLayoutName()) {
                    mLayoutName = launcherActionData.getLayoutName();
                    mLoadingIndex = launcherActionData.isLoadingIndex();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Launch type 2 is the same value passed to the child as key_launch_type in
            // updateFragment.
            ContextHelper.setCurrentLaunchpadType(2);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Without AUTH access the click falls through to the base handler instead of opening
        // search or the scanner.
        if (!AccessController.verify(getActivity(), Access.AUTH)) {
            return super.onOptionsItemMildSelected(menuItem);
        }

        if (menuItem.getItemId() == R.id.menu_action_search) {

            // Search opens only once the child fragment and its layout helper exist, but the click
            // is logged either way.
            if(lucencyNavigatorLaunchpadFragment!=null&&lucencyNavigatorLaunchpadFragment.getLaunchPadLayoutViewHelper()!=null)
            {
                SearchV2Activity.actionActivity(getActivity(), lucencyNavigatorLaunchpadFragment.getLaunchPadLayoutViewHelper().getLayoutId(), lucencyNavigatorLaunchpadFragment.getLaunchPadLayoutViewHelper().getType(),CommunityHelper.getCommunityId());
            }

            StatisticsUtils.logNavigationClick("搜索");
            return true;
        }

        if (menuItem.getItemId() == R.id.menu_action_qrcode) {
            StatisticsUtils.logNavigationClick("扫一扫");
            checkCameraPermission(getContext());
            return true;
        }


        // Items other than search and scan are left unhandled.
        return false;
    }

    @Override
    public void onDestroy() {
        CommunityHelper.removeOnCommunityChangedListener(this);
        AddressHelper.removeAddressListener(this);
        // Null when the view was never created, because the notifier is only built in
        // initListener.
        if(mChangeNotifier != null) {
            mChangeNotifier.unregister();
        }
        super.onDestroy();
    }

    private void initViews() {
        mStatusBarHolder = findViewById(R.id.status_bar_holder);
        if (mStatusBarHolder != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The height is computed only once, on the first view creation; the cast requires
                // the holder's parent in the layout to be a LinearLayout.
                if(mStatusBarParams == null)
                {
                    mStatusBarParams = (LinearLayout.LayoutParams) mStatusBarHolder.getLayoutParams();
                    mStatusBarParams.height = DensityUtils.getStatusBarHeight(getActivity());
                    mStatusBarHolder.setLayoutParams(mStatusBarParams);
                }
                mStatusBarHolder.setVisibility(View.VISIBLE);
            } else {
                mStatusBarHolder.setVisibility(View.GONE);
            }
        }

        // Inflated without a parent so it can be added to the toolbar by hand; the title's
        // compound drawables are cleared.
        mTitleView = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_page_title, null);
        mTvTitle = (TextView) mTitleView.findViewById(R.id.tv_title);
        mTvTitle.setCompoundDrawables(null, null, null, null);

        mToolbar = (Toolbar) findViewById(R.id.tool_bar);
        mToolbar.setTitle("");
        mToolbar.addView(mTitleView);
        mToolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_white));
        mToolbar.inflateMenu(R.menu.menu_main);
        mToolbar.getMenu().findItem(R.id.menu_action_search).setIcon(R.drawable.uikit_navigator_search_btn_normal);
        mToolbar.getMenu().findItem(R.id.menu_action_qrcode).setIcon(R.drawable.uikit_navigator_scan_btn_normal);

        // 屏蔽消息红点提示
        mToolbar.getMenu().findItem(R.id.menu_alert).setVisible(false);

        // These need mToolbar and mTvTitle, so they follow the toolbar setup; updateFragment comes
        // last and creates the child that updateAddress may refresh.
        updateAlerts();
        updateAddress();

        updateFragment();
    }

    /**
     * Each call builds a fresh child and replaces whatever sits in layout_content, so
     * refreshLayoutName fully reloads the content. toolbarEnable is false because this fragment
     * owns the toolbar, and commitAllowingStateLoss lets the swap go through even after the host
     * state was saved.
     */
    private void updateFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);

        Bundle bundle = new Bundle();
        bundle.putString("layoutName", mLayoutName);
        bundle.putBoolean("toolbarEnable", false);
        bundle.putInt("key_launch_type", 2);

        lucencyNavigatorLaunchpadFragment = (LucencyNavigatorLaunchpadFragment) Fragment.instantiate(getContext()
                , LucencyNavigatorLaunchpadFragment.class.getName()
                , bundle);
        fragmentTransaction.replace(R.id.layout_content, lucencyNavigatorLaunchpadFragment, LucencyNavigatorLaunchpadFragment.class.getName());
        fragmentTransaction.commitAllowingStateLoss();
    }
    public void refreshLayoutName(String layoutName)
    {
        mLayoutName= layoutName;
        updateFragment();
    }

    private void initListener() {
        CommunityHelper.addOnCommunityChangedListener(this);
        AddressHelper.addAddressListener(this);

        mTitleView.findViewById(R.id.tv_title).setOnClickListener(mMildClickListener);
        mToolbar.setOnMenuItemClickListener(this);

        // Watches the two cache URIs handled by mContentListener; onDestroy unregisters it.
        mChangeNotifier = new ChangeNotifier(getActivity(),
                new Uri[]{CacheProvider.CacheUri.CONVERSATION_MESSAGE, CacheProvider.CacheUri.MESSAGE_SNAPSHOT},
                mContentListener)
                .register();
    }

    @Override
    public void onAddressChanged() {
        // A change that leaves no current address is ignored; otherwise the title refresh is
        // posted to mHandler.
        if (AddressHelper.getCurrent() == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateAddress();
            }
        });
    }

    @Override
    public void onCommunityChanged() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateAddress();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 0 returns a chosen community: the current address is cleared first, then the
        // community from the "community" extra becomes current and updates the address.
        switch (requestCode) {

            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    AddressHelper.setCurrent((AddressModel) null);

                    CommunityModel communityModel = (CommunityModel) data.getSerializableExtra("community");
                    CommunityHelper.setCurrentAndUpdateAddress(getContext(), communityModel);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void checkCameraPermission(Context context) {
        if (!PermissionUtils.hasPermissionForCamera(context)) {
            // Request code 4 marks the camera request; onRequestPermissionsResult starts the
            // scanner with the same INDEX source once it is granted.
            requestPermissions(PermissionUtils.PERMISSION_CAMERA, 4);
        } else {
            //二维码打开
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, is ignored.
        if (ArrayUtils.isEmpty(grantResults)) {
            return;
        }
        // Only the first grant result is checked. Code 4 opens the scanner and code 1 opens the
        // address dialog; a denial, or any other code, shows the permission dialog for that
        // request code.
        if (requestCode == 4 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
        } else if (requestCode == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            RongJiangAddressSwitchDialog switchCommunityPopupWindow = new RongJiangAddressSwitchDialog(this);
            switchCommunityPopupWindow.show();
        } else {
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
        }
    }

    private void updateAlerts() {
        if (mToolbar == null) {
            return;
        }
        // The alert item is hidden in initViews, but its action provider is still updated; the
        // cast expects the menu to declare a MessageAlterProvider for this item.
        MenuItem item = mToolbar.getMenu().findItem(R.id.menu_alert);
        MessageAlterProvider messageAlterProvider = (MessageAlterProvider) MenuItemCompat.getActionProvider(item);
        messageAlterProvider.update();
    }

    /**
     * Set by updateFragment; read by search and by updateAddress, which may find it null before
     * the first transaction.
     */
    LucencyNavigatorLaunchpadFragment lucencyNavigatorLaunchpadFragment;

    /**
     * Each attempt reads the title after 50 ms; an empty result marks isTitleNull and schedules
     * another attempt, with no limit on the number of retries. The first non-empty title after a
     * wait triggers one child onRefresh, then clears the flag, so later successes only set the
     * text.
     */
    public void updateAddress() {
        // Retry every 50ms until an address title is available
        mTvTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                String addressTitle = RongJiangAddressSwitchDialog.getAddressTitle(getContext());
                if(!Utils.isNullString(addressTitle))
                {
                    mTvTitle.setText(addressTitle);
                    if(isTitleNull&&lucencyNavigatorLaunchpadFragment!=null)
                    {
                        lucencyNavigatorLaunchpadFragment.onRefresh();
                        isTitleNull = false;
                    }
                }
                else {
                    isTitleNull = true;
                    updateAddress();
                }
            }
        },50);
    }

    /**
     * True while updateAddress has seen an empty title and the child has not yet been refreshed.
     */
    private boolean isTitleNull = false;

}
