/*
 * Hosts a launchpad screen under an opaque toolbar. parseArguments runs in onCreateView and picks
 * the layout name and the index flag. initViews then builds the toolbar (the address title on the
 * index page, plus search, scan and alert menu items) and embeds a
 * LucencyNavigatorLaunchpadFragment child that renders the layout. initListener runs after
 * initViews, because it uses mTitleView and mToolbar. Address, community and user-info changes all
 * end in updateAddress, which rewrites the title, and changes to the two message cache URIs end in
 * updateAlerts. Location and camera requests use request codes 1 and 4 and resume in
 * onRequestPermissionsResult.
 */
package com.taltevo.android.vendor.main.fragment.container;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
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
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutViewHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.vendor.main.AddressSwitchUtils;
import com.taltevo.android.vendor.main.MessageAlterProvider;
import com.taltevo.android.vendor.main.model.LauncherActionData;
import com.taltevo.android.vendor.main.view.AddressSwitchDialog;
import com.taltevo.android.vendor.modual.search.SearchV2Activity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.qrcode.QRCodeSource;
import com.gyf.immersionbar.ImmersionBar;

import org.apache.commons.lang.ArrayUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运营态-带Tool Bar的导航栏
 */
public class OpaqueNavigatorLaunchpadFragment extends BaseLaunchpadFragment implements Toolbar.OnMenuItemClickListener,
        AddressHelper.OnAddressChangedListener, CommunityHelper.OnCommunityChangedListener {

    /**
     * actionActivity writes these keys, and parseArguments reads the same keys back from the
     * arguments bundle.
     */
    private static final String KEY_INDEX = "key_index";
    private static final String KEY_ACTIONBAR_TITLE = "displayName";
    private static final String KEY_LAYOUT_NAME = "layoutName";
    private static final String KEY_PARAM = "param";
    private static final String LAYOUT_NAME_DEFAULT = "ServiceMarketLayout";

    private static final int DELAY_MSG = 0;
    /**
     * The only message code mMainHandler acts on; it triggers updateAlerts.
     */
    private static final int MSG_NEW_HINT = 2;

    private boolean isFirstIndex;//是否是首页
    /**
     * Keeps its default of true only when there is no arguments bundle. It decides the status-bar
     * top padding and whether navigation clicks are logged.
     */
    private boolean mLoadingIndex = true;
    private String mLayoutName = LAYOUT_NAME_DEFAULT;

    private ChangeNotifier mChangeNotifier;
    private View mStatusBarHolder;
    private LinearLayout.LayoutParams mStatusBarParams = null;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment. Address
     * and community callbacks post through it, so their title updates run there.
     */
    private Handler mHandler = new Handler();

    /**
     * 接收消息提示变化通知
     */
    private ChangeNotifier.ContentListener mContentListener = new ChangeNotifier.ContentListener() {
        @Override
        public void onContentDirty(Uri uri) {
            // Any other URI is ignored. Removing a pending MSG_NEW_HINT before sending a new one
            // turns a burst of cache changes into a single updateAlerts call.
            if (CacheProvider.CacheUri.CONVERSATION_MESSAGE.equals(uri) || CacheProvider.CacheUri.MESSAGE_SNAPSHOT.equals(uri)) {
                mMainHandler.removeMessages(MSG_NEW_HINT);
                mMainHandler.sendEmptyMessage(MSG_NEW_HINT);
            }
        }
    };

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Only the address title view is wired to this listener, in initListener.
            if (v.getId() == R.id.tv_title) {
                StatisticsUtils.logNavigationClick("地址认证");
                // With location permission the address switch opens at once. Without it, an
                // explanation dialog comes first and its confirm button requests permission with
                // code 1, which onRequestPermissionsResult maps back to the address switch.
                if (PermissionUtils.hasPermissionForLocation(getContext())) {//更改公司
                    AddressSwitchUtils.actionAddressSwitch(OpaqueNavigatorLaunchpadFragment.this);
                } else {//请求定位权限
                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.address_community_request_permission_title)
                            .setMessage(R.string.address_community_request_permission_message)
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.confirm, (dialog, which) ->
                                    requestPermissions(PermissionUtils.PERMISSION_LOCATION, 1)
                            )
                            .create()
                            .show();
                }
            }
        }
    };

    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(@androidx.annotation.NonNull Message msg) {
            // The message is handled on the handler's own thread, so updateAlerts touches the
            // toolbar menu there.
            if (msg.what == MSG_NEW_HINT) {
                updateAlerts();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSystemInfoChanged(UserSystemInfoChangedEvent event) {
        // EventBus delivers on the main thread. The guard skips the update when the activity is
        // gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            updateAddress();
        }
    }

    /**
     * Starts FragmentLaunch with this class name. KEY_INDEX is put as false, so when it is read
     * back as mLoadingIndex there is no status-bar padding and no navigation statistics.
     */
    public static void actionActivity (Context context, String title, String layoutName) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", OpaqueNavigatorLaunchpadFragment.class.getName());
        intent.putExtra(KEY_INDEX,false);
        intent.putExtra(KEY_ACTIONBAR_TITLE,title);
        intent.putExtra(KEY_LAYOUT_NAME, layoutName);
        context.startActivity(intent);
    }

    private LucencyNavigatorLaunchpadFragment lucencyNavigatorLaunchpadFragment;

    private Toolbar mToolbar;
    private TextView mTvTitle;

    private View mTitleView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // parseArguments must run before the padding check, because it sets mLoadingIndex.
        View view = inflater.inflate(R.layout.fragment_opaque_navigator_launchpad, container, false);
        parseArguments();
        // On API 19 and above, the loading-index screen is pushed down by the status-bar height.
        if (mLoadingIndex && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListener();
    }

    private void parseArguments() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // The literal "displayName" equals KEY_ACTIONBAR_TITLE. "first_index" has no constant
            // and defaults to false.
            mActionBarTitle = bundle.getString("displayName");
            isFirstIndex = bundle.getBoolean("first_index", false);

            mLoadingIndex = bundle.getBoolean(KEY_INDEX, false);
            mLayoutName = bundle.getString(KEY_LAYOUT_NAME);
            String param = getArguments().getString(KEY_PARAM);
            // A JSON param overrides both the layout name and the loading flag, but only when it
            // parses and carries a non-null layout name. Otherwise the bundle values stay.
            if (!TextUtils.isEmpty(param)) {
                LauncherActionData actionData = GsonHelper.fromJson(param, LauncherActionData.class);
                if (actionData != null && actionData.getLayoutName() != null) {
                    mLayoutName = actionData.getLayoutName();
                    mLoadingIndex = actionData.isLoadingIndex();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            // Type 2 is the same value the toolbar-animation variant returns from
            // getLaunchpadType.
            ContextHelper.setCurrentLaunchpadType(2);
            useStatusBarDarkFont();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        useStatusBarDarkFont();
    }

    /**
     * The toolbar background is white, so dark status-bar text is applied on attach and again each
     * time the page becomes visible.
     */
    private void useStatusBarDarkFont() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            ImmersionBar.with(getActivity()).statusBarDarkFont(true).init();//白背景，所以使用深色状态栏文字
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Unauthenticated users never reach search or scan. The item goes to the superclass
        // handler instead.
        if (!AccessController.verify(getActivity(), Access.AUTH)) {
            return super.onOptionsItemMildSelected(item);
        }
        if (item.getItemId() == R.id.menu_action_search) {
            // Search opens only once the child fragment exists. Otherwise the click is still
            // consumed and returns true.
            if (getLaunchPadLayoutViewHelper() != null) {
                SearchV2Activity.actionActivity(getActivity(), getLaunchPadLayoutViewHelper().getLayoutId(),
                        getLaunchPadLayoutViewHelper().getType(), CommunityHelper.getCommunityId());
            }

            if (mLoadingIndex) {
                StatisticsUtils.logNavigationClick("搜索");
            }

            return true;
        } else if (item.getItemId() == R.id.menu_action_qrcode) {
            if (mLoadingIndex) {
                StatisticsUtils.logNavigationClick("扫一扫");
            }

            // Scanning goes through the camera permission check, which either requests code 4 or
            // opens the scanner.
            if (AccessController.verify(getContext(), Access.AUTH)) {
                checkCameraPermission(getContext());
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations made in initListener, so the static helpers stop calling back
        // into a destroyed fragment.
        CommunityHelper.removeOnCommunityChangedListener(this);
        AddressHelper.removeAddressListener(this);
        if (mChangeNotifier != null) {
            mChangeNotifier.unregister();
        }
        super.onDestroy();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        mStatusBarHolder = findViewById(R.id.status_bar_holder);
        if (mStatusBarHolder != null) {
            // The holder's height is set to the status-bar height only once, since the cached
            // mStatusBarParams skips resizing on later calls. Below API 19 the holder is hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (mStatusBarParams == null) {
                    mStatusBarParams = (LinearLayout.LayoutParams) mStatusBarHolder.getLayoutParams();
                    mStatusBarParams.height = DensityUtils.getStatusBarHeight(getActivity());
                    mStatusBarHolder.setLayoutParams(mStatusBarParams);
                }
                mStatusBarHolder.setVisibility(View.VISIBLE);
            } else {
                mStatusBarHolder.setVisibility(View.GONE);
            }
        }
        // Inflated with no parent, and attached to the toolbar only on the first index page.
        // initListener still sets the click listener on it either way.
        mTitleView = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_page_title, null);
        mTvTitle = mTitleView.findViewById(R.id.tv_title);
        mToolbar = findViewById(R.id.tool_bar);

        // The index page shows the custom address title on white. Other pages show the plain
        // display name with a divider background.
        if (isFirstIndex) {
            mToolbar.setTitle("");
            mToolbar.addView(mTitleView);
            mToolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_white));
        } else {
            mToolbar.setTitle(mActionBarTitle);
            mToolbar.setBackgroundResource(R.drawable.uikit_navigator_divider_icon);
        }

        mToolbar.inflateMenu(R.menu.menu_main);//加载menu
        mToolbar.getMenu().findItem(R.id.menu_action_search).setIcon(R.drawable.uikit_navigator_search_btn_normal);
        mToolbar.getMenu().findItem(R.id.menu_action_qrcode).setIcon(R.drawable.uikit_navigator_scan_btn_normal);
        // Scanning is offered only on the first index page.
        mToolbar.getMenu().findItem(R.id.menu_action_qrcode).setVisible(isFirstIndex);

        // Both refreshers run here because mToolbar and mTvTitle were assigned just above.
        updateAlerts();//更新消息提示icon
        updateAddress();//更新公司/切换公司

        // The child fragment fills layout_content, tagged by its class name, with a fade
        // animation. It receives the resolved layout name and toolbarEnable false.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_LAYOUT_NAME, mLayoutName);
        bundle.putBoolean("toolbarEnable", false);
        //设置透明
        lucencyNavigatorLaunchpadFragment = (LucencyNavigatorLaunchpadFragment) Fragment.instantiate(getContext(), LucencyNavigatorLaunchpadFragment.class.getName(), bundle);
        transaction.replace(R.id.layout_content, lucencyNavigatorLaunchpadFragment, LucencyNavigatorLaunchpadFragment.class.getName());
        // Commits even if the host's state is already saved, accepting that the commit may be lost
        // on restore.
        transaction.commitAllowingStateLoss();
    }

    private void initListener() {
        CommunityHelper.addOnCommunityChangedListener(this);
        AddressHelper.addAddressListener(this);
        mTitleView.findViewById(R.id.tv_title).setOnClickListener(mMildClickListener);
        mToolbar.setOnMenuItemClickListener(this);
        // Drops any earlier notifier first, so a repeated initListener call leaves only one
        // registration on the two cache URIs.
        if (null != mChangeNotifier) {
            mChangeNotifier.unregister();
        }
        mChangeNotifier = new ChangeNotifier(getActivity(),
                new Uri[]{CacheProvider.CacheUri.CONVERSATION_MESSAGE, CacheProvider.CacheUri.MESSAGE_SNAPSHOT}, mContentListener).register();
    }

    @Override
    public void onAddressChanged() {
        // A change that leaves no current address is ignored.
        if (AddressHelper.getCurrent() == null)
            return;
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
        switch (requestCode) {
            case 0:
                // Request code 0 with RESULT_OK clears the current workbench and address to null,
                // then applies the "community" extra from data. data must be present in that case.
                if (resultCode == Activity.RESULT_OK) {
                    AddressModel addressModel = null;
                    WorkbenchHelper.setCurrent(addressModel);
                    AddressHelper.setCurrent(addressModel);
                    CommunityModel communityModel = (CommunityModel)data.getSerializableExtra("community");
                    CommunityHelper.setCurrentAndUpdateAddress(getContext(),  communityModel);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void checkCameraPermission(Context context) {
        // Without camera permission this requests code 4 and stops. With it, the QR source is
        // marked INDEX before the scanner opens.
        if (!PermissionUtils.hasPermissionForCamera(context)) {
            requestPermissions(PermissionUtils.PERMISSION_CAMERA, 4);
        } else {
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grant array, as when the request was interrupted, ends handling here.
        if (ArrayUtils.isEmpty(grantResults))
            return;
        // Only the first grant result is checked. Any denial, or any other request code, falls
        // through to the permission dialog with that code.
        if (requestCode == 4 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
        } else if (requestCode == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            AddressSwitchUtils.actionAddressSwitch(this);
        } else {
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
        }
    }

    public StandardLaunchPadLayoutViewHelper getLaunchPadLayoutViewHelper() {
        // Returns null until initViews has created the child fragment.
        return lucencyNavigatorLaunchpadFragment != null ? lucencyNavigatorLaunchpadFragment.getLaunchPadLayoutViewHelper() : null;
    }

    /**
     *  更新消息提醒
     */
    private void updateAlerts() {
        // Returns early when called before initViews. Otherwise it assumes menu_alert carries a
        // MessageAlterProvider action provider.
        if (mToolbar == null)
            return;
        MenuItem menuItem = mToolbar.getMenu().findItem(R.id.menu_alert);
        MessageAlterProvider actionProvider = (MessageAlterProvider) MenuItemCompat.getActionProvider(menuItem);
        actionProvider.update();
    }

    /**
     * 更新公司
     */
    public void updateAddress() {
        // mTvTitle must already be set by initViews. The 50 ms delay posts the text change after
        // pending UI work on the title's queue.
        mTvTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTvTitle.setText(AddressSwitchDialog.getAddressTitle(getContext()));
            }
        }, 50);
    }
}
