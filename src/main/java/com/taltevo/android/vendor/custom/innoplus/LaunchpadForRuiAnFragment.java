/*
 * Hosts a launchpad screen. It reads a layout name from its arguments, builds a toolbar holding a
 * custom community/avatar view and a message-alert menu item, and embeds a
 * LucencyNavigatorLaunchpadFragment as a child to render that layout. Community and address change
 * listeners, a cache change notifier on the message snapshot URI, and a user-info event keep the
 * toolbar and alert badge current. These are registered in onViewCreated and removed in onDestroy.
 * When the view is created, and after each community or address change, a popup advertisement is
 * requested. onRestComplete then decides whether to show it, using the show count and last show
 * time stored for that ad.
 */
package com.taltevo.android.vendor.custom.innoplus;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.events.app.UserSystemInfoChangedEvent;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.rest.user.GetPopupAdvertisementRequest;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.DragableImageView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.custom.innoplus.dialog.PopAdDialog;
import com.taltevo.android.vendor.custom.innoplus.model.PopAdHelper;
import com.taltevo.android.vendor.custom.innoplus.model.PopAdModel;
import com.taltevo.android.vendor.main.AddressSwitchUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.MessageAlterProvider;
import com.taltevo.android.vendor.main.fragment.StandardMainFragment;
import com.taltevo.android.vendor.main.fragment.container.BaseLaunchpadFragment;
import com.taltevo.android.vendor.main.fragment.container.LucencyNavigatorLaunchpadFragment;
import com.taltevo.android.vendor.main.model.LauncherActionData;
import com.taltevo.android.vendor.modual.card.CardPreferences;
import com.taltevo.android.vendor.modual.search.SearchV2Activity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.dingzhi.inno.GetPopupAdvertisementCommand;
import com.taltevo.rest.dingzhi.inno.GetPopupAdvertisementResponse;
import com.taltevo.rest.dingzhi.inno.InnoGetPopupAdvertisementRestResponse;
import com.taltevo.rest.qrcode.QRCodeSource;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the toolbar menu callback, the toolbar view's community and avatar clicks, the
 * community and address change listeners and the REST callback itself, so this instance is what
 * gets registered for each of them.
 */
public class LaunchpadForRuiAnFragment extends BaseLaunchpadFragment implements Toolbar.OnMenuItemClickListener
        , RuiAnLaunchpadToolbarView.OnClickListener
        , CommunityHelper.OnCommunityChangedListener
        , AddressHelper.OnAddressChangedListener, RestCallback {


    /**
     * Argument keys. KEY_LAYOUT_NAME is also used as the key when the resolved layout name is
     * passed on to the child launchpad fragment.
     */
    private static final String KEY_PARAM = "param";
    private static final String KEY_LAYOUT_NAME = "layoutName";
    /**
     * Starts from the plain layout-name argument and is overridden by the layout name inside a
     * JSON param when that value is present and non-null.
     */
    private String mLayoutName;

    private RuiAnLaunchpadToolbarView mRuiAnLaunchpadToolbarView;
    /**
     * Cached status bar background params; once set, initViews does not repeat the height
     * adjustment.
     */
    private RelativeLayout.LayoutParams mStatusBarParams = null;
    private Toolbar mToolbar;

    /**
     * Defers community and address change handling to a later pass of the looper of the thread
     * that constructs the fragment.
     */
    private Handler mHandler = new Handler();

    private LucencyNavigatorLaunchpadFragment mLaunchpadFragment;

    /**
     * Runs on the main thread and refreshes avatar and community name after user system info
     * changes. It is skipped when the fragment is detached or the activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSystemInfoChanged(UserSystemInfoChangedEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        mRuiAnLaunchpadToolbarView.update();
    }

    /**
     * What-code for the message-alert refresh sent to mMainHandler.
     */
    private static final int MSG_NEW_HINT = 2;
    private ChangeNotifier mChangeNotifier;
    /**
     * Only the message snapshot URI matters here. Pending messages are removed first, so a burst
     * of change notifications collapses into a single updateMenu call.
     */
    private ChangeNotifier.ContentListener mContentListener = new ChangeNotifier.ContentListener() {
        @Override
        public void onContentDirty(Uri uri) {
            if (CacheProvider.CacheUri.MESSAGE_SNAPSHOT.equals(uri)) {
                mMainHandler.removeMessages(MSG_NEW_HINT);
                mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, 0);
            }
        }
    };
    /**
     * Turns MSG_NEW_HINT into updateMenu, so the badge refresh runs on this handler's looper
     * whichever thread reports the change.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_NEW_HINT:
                    updateMenu();
                    break;
                default:
                    break;
            }
        }
    };

    private View mStatusBarBg;
    /**
     * Handles taps on the floating access-control button. Without AUTH access nothing happens.
     * Without SERVICE access it starts DataSync with argument 2 and stops there. Otherwise it
     * opens the router URL stored in card preferences, or a fixed access-control route when none
     * is stored.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.iv_accesscontrol) {
                if (!AccessController.verify(getContext(), Access.AUTH)) {
                    return;
                }

                if (!AccessController.verify(getContext(), Access.SERVICE)) {
                    DataSync.startService(TaltevoApp.getContext(), 2);
                    return;
                }
                String routerUrl = CardPreferences.getRouterUrl();
                if (Utils.isNullString(routerUrl)) {
                    Router.open(getActivity(), "zl://access-control/main?isSupportSmart=0&isSupportQR=1&isSupportKeyShowing=1&isHighlight=1&isSupportFace=0&isSupportLongRange=0&displayName=门禁");
                } else {
                    Router.open(getContext(), routerUrl);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // parseArguments runs here, before onViewCreated, so mLayoutName is ready when initViews
        // hands it to the child fragment.
        View view = inflater.inflate(R.layout.fragment_launchpad_for_ruian, container, false);
        parseArguments();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first: it creates mToolbar and the toolbar view, which initListener
        // and the ad callback use.
        initViews();
        initListener();

        // First popup ad request; later ones follow community or address changes.
        getPopupAdvertisement();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes avatar and community title on every resume.
        mRuiAnLaunchpadToolbarView.update();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Marks this launchpad as the current type, value 2, only when it becomes visible;
            // hiding it leaves the value unchanged.
            ContextHelper.setCurrentLaunchpadType(2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 is handled here; its result carries a serialized CommunityModel
        // under "community". Other codes go to the base implementation.
        if (requestCode != 0) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            // The current address is cleared before the chosen community is set, so the address is
            // then rebuilt from that community.
            AddressHelper.setCurrent((AddressModel) null);
            CommunityModel communityModel = (CommunityModel) data.getSerializableExtra("community");
            CommunityHelper.setCurrentAndUpdateAddress(getContext(), communityModel);
        }

    }

    @Override
    public void onDestroy() {
        // Removes the listeners added in initListener. The notifier is null-checked because it
        // exists only once the view has been created.
        CommunityHelper.removeOnCommunityChangedListener(this);
        AddressHelper.removeAddressListener(this);
        if (mChangeNotifier != null) mChangeNotifier.unregister();
        super.onDestroy();

    }

    /**
     * Example: layoutName "A" with a param whose JSON holds layoutName "B" yields "B". A param
     * that fails to parse, or has no layout name, keeps "A". Missing arguments leave mLayoutName
     * null.
     */
    private void parseArguments() {
        if (getArguments() == null) {
            return;
        }

        mLayoutName = getArguments().getString(KEY_LAYOUT_NAME);
        String param = getArguments().getString(KEY_PARAM);
        if (!TextUtils.isEmpty(param)) {
            LauncherActionData actionData = GsonHelper.fromJson(param, LauncherActionData.class);
            if (actionData == null || actionData.getLayoutName() == null) {
                return;
            }
            mLayoutName = actionData.getLayoutName();
        }

    }

    private void initViews() {
        mRuiAnLaunchpadToolbarView = new RuiAnLaunchpadToolbarView(getContext(), this);
        // GREY gives black text and a transparent label background, replacing the WHITE style the
        // constructor applied.
        mRuiAnLaunchpadToolbarView.setStyle(RuiAnLaunchpadToolbarView.Style.GREY);
        mStatusBarBg = (View) findViewById(R.id.status_bar_bg_for_ruian);

        mToolbar = (Toolbar) findViewById(R.id.ruian_launchpad_toolbar);
        // Toolbar setup is skipped when the layout has no toolbar; updateMenu guards on the same
        // null.
        if (mToolbar != null) {
            mToolbar.setTitle("");
            mToolbar.inflateMenu(R.menu.menu_main);
            mToolbar.getMenu().findItem(R.id.menu_action_search).setIcon(R.drawable.uikit_navigator_search_btn_normal);
            mToolbar.getMenu().findItem(R.id.menu_action_qrcode).setIcon(R.drawable.uikit_navigator_scan_btn_normal);

            mToolbar.addView(mRuiAnLaunchpadToolbarView.getView());
        }

        if (mStatusBarBg != null) {
            // On KitKat and later the background view is sized to the status bar height and shown;
            // on older versions it is hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getView() != null) {
                if (mStatusBarParams == null) {
                    mStatusBarParams = (RelativeLayout.LayoutParams) mStatusBarBg.getLayoutParams();
                    mStatusBarParams.height = DensityUtils.getStatusBarHeight(getActivity());
                    mStatusBarBg.setLayoutParams(mStatusBarParams);
                }
                mStatusBarBg.setVisibility(View.VISIBLE);
            } else {
                mStatusBarBg.setVisibility(View.GONE);
            }
        }

        // Depends on menu_main being inflated above, so the alert item exists.
        updateMenu();

        // 初始化首页模块
        Bundle args = new Bundle();
        // Child arguments: key_index set to false and the resolved layout name, under the same
        // layout-name key this fragment reads.
        args.putBoolean("key_index", false);
        args.putString(KEY_LAYOUT_NAME, mLayoutName);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction tran = fragmentManager.beginTransaction();
        tran.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        mLaunchpadFragment = (LucencyNavigatorLaunchpadFragment) Fragment.instantiate(getActivity(), LucencyNavigatorLaunchpadFragment.class.getName(), args);
        tran.replace(R.id.layout_content, mLaunchpadFragment, LucencyNavigatorLaunchpadFragment.class.getName());
        // commitAllowingStateLoss lets the replace go ahead even after state has been saved,
        // accepting that it may not be restored.
        tran.commitAllowingStateLoss();

        // DrawerLayout解锁
        unlockDrawerLayout();

        DragableImageView dragableImageView = (DragableImageView) findViewById(R.id.iv_accesscontrol);
        // Posted so it runs after layout, when the parent and button sizes are known. Example: a
        // 1080x1800 parent and a 150x150 button give leftMargin 930 and topMargin 825. The button
        // then sits flush right and vertically centred before it is made visible.
        dragableImageView.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dragableImageView.getLayoutParams();
                layoutParams.leftMargin = ((FrameLayout) dragableImageView.getParent()).getWidth() - dragableImageView.getWidth();
                layoutParams.topMargin = (((FrameLayout) dragableImageView.getParent()).getHeight() - dragableImageView.getHeight()) / 2;
                dragableImageView.setLayoutParams(layoutParams);
                dragableImageView.setVisibility(View.VISIBLE);
            }
        });

    }

    private void initListener() {
        CommunityHelper.addOnCommunityChangedListener(this);
        AddressHelper.addAddressListener(this);

        // Assumes initViews found the toolbar; unlike initViews, there is no null guard here.
        mToolbar.setOnMenuItemClickListener(this);

        // Watches only the message snapshot URI. register() returns the notifier, which is kept so
        // onDestroy can unregister it.
        mChangeNotifier = new ChangeNotifier(getActivity(), new Uri[]{CacheProvider.CacheUri.MESSAGE_SNAPSHOT},
                mContentListener).register();

        findViewById(R.id.iv_accesscontrol).setOnClickListener(mMildClickListener);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Without AUTH access the click is handed to the base class's handler.
        if (!AccessController.verify(getActivity(), Access.AUTH)) {
            return super.onOptionsItemMildSelected(item);
        }

        // Search opens only when the child fragment and its layout helper exist, passing layout
        // id, type and current community id. The click is logged either way, and this branch
        // returns false.
        if (item.getItemId() == R.id.menu_action_search) {
            if (mLaunchpadFragment != null) {
                if (mLaunchpadFragment.getLaunchPadLayoutViewHelper() != null) {
                    SearchV2Activity.actionActivity(getActivity(), mLaunchpadFragment.getLaunchPadLayoutViewHelper().getLayoutId(), mLaunchpadFragment.getLaunchPadLayoutViewHelper().getType(), CommunityHelper.getCommunityId());
                }
            }
            StatisticsUtils.logNavigationClick("搜索");

        } else if (item.getItemId() == R.id.menu_action_qrcode) {
            StatisticsUtils.logNavigationClick("扫一扫");
            // AUTH is checked again before the camera permission step. The click is consumed with
            // true whether or not the scanner opens.
            if (AccessController.verify(getContext(), Access.AUTH)) {
                checkCameraPermission(getContext());
            }
            return true;
        }
        return false;
    }

    /**
     * Code 4 is the camera request from checkCameraPermission, and code 1 is the location request
     * from onCommunityClick's dialog. A grant opens the scanner or the address switch. A denial,
     * or any other code, shows the permission dialog with that code. An empty result, as from an
     * interrupted request, is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0) {
            return;
        }
        if (requestCode == 4
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Tags the scan as coming from the index screen before opening the scanner, the same
            // two steps as in checkCameraPermission.
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
        } else if (requestCode == 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            AddressSwitchUtils.actionAddressSwitch(this);
        } else {
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
        }
    }

    private void checkCameraPermission(Context context) {
        if (!PermissionUtils.hasPermissionForCamera(context)) {
            requestPermissions(PermissionUtils.PERMISSION_CAMERA, 4);
        } else {
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
        }
    }

    /**
     * Refreshes the message alert action provider. The cast assumes menu_main gives menu_alert a
     * MessageAlterProvider.
     */
    private void updateMenu() {
        if (mToolbar == null) {
            return;
        }
        MenuItem item = mToolbar.getMenu().findItem(R.id.menu_alert);
        MessageAlterProvider provider = (MessageAlterProvider) MenuItemCompat.getActionProvider(item);
        provider.update();
    }

    /**
     * 点击切换社区
     */
    @Override
    public void onCommunityClick() {
        // 地址or园区添加权限判断
        if (PermissionUtils.hasPermissionForLocation(getContext())) {
            // With location permission the switch opens directly. Otherwise a dialog explains why,
            // and confirming it requests location with code 1, which onRequestPermissionsResult
            // completes.
            AddressSwitchUtils.actionAddressSwitch(this);
        } else {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.address_community_request_permission_title)
                    .setMessage(R.string.address_community_request_permission_message)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LaunchpadForRuiAnFragment.this.requestPermissions(PermissionUtils.PERMISSION_LOCATION, 1);

                        }
                    })
                    .create()
                    .show();
        }

    }

    /**
     * Opens the main fragment's drawer, but only for an authorized user hosted by a MainActivity
     * that is not finishing. Any failed check returns silently.
     */
    @Override
    public void onAvatarClick() {
        //首页我的按钮
        if (!AccessController.verify(getContext(), Access.AUTH)) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        if (!(getActivity() instanceof MainActivity)) {
            return;
        }

        if (getActivity().isFinishing()) {
            return;
        }

        MainActivity activity = (MainActivity) getActivity();
        StandardMainFragment fragment = activity.getMainFragment();
        if (fragment != null) {
            fragment.openDrawerLayout();
        }

    }


    /**
     * Handled through mHandler rather than inline, so the toolbar refresh and the new ad request
     * run on a later looper pass, on the thread of that handler.
     */
    @Override
    public void onCommunityChanged() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mRuiAnLaunchpadToolbarView.update();
                getPopupAdvertisement();
            }
        });
    }

    @Override
    public void onAddressChanged() {
        // Same handling as onCommunityChanged.
        mHandler.post(()->{
                mRuiAnLaunchpadToolbarView.update();
                getPopupAdvertisement();
            });
    }

    /**
     * 进入界面默认解锁DrawerLayout
     */
    private void unlockDrawerLayout() {
        // Same guards as onAvatarClick: no activity, a different activity type or a finishing
        // activity leaves the drawer as it is.
        if (getActivity() == null) {
            return;
        }

        if (!(getActivity() instanceof MainActivity)) {
            return;
        }

        if (getActivity().isFinishing()) {
            return;
        }

        MainActivity mainActivity = (MainActivity) getActivity();
        StandardMainFragment standardMainFragment = mainActivity.getMainFragment();
        if (standardMainFragment != null) {
            standardMainFragment.unlockDrawerLayout();
        }
    }

    /**
     * 获取弹窗广告
     */
    protected void getPopupAdvertisement() {

        // Scopes the request by app namespace and the current community id as project id. Results
        // arrive in onRestComplete; errors are ignored by onRestError.
        GetPopupAdvertisementCommand cmd = new GetPopupAdvertisementCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setProjectId(CommunityHelper.getCommunityId());

        GetPopupAdvertisementRequest request = new GetPopupAdvertisementRequest(getContext(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }



    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

        // No new popup is shown while one is already on screen.
        PopAdDialog dialog = PopAdDialog.getInstance();
        if (dialog != null && dialog.isShowing()) {
            return false;
        }

        // The cast assumes this callback only receives the popup request's response. Without both
        // a daily limit and an interval, nothing is shown.
        GetPopupAdvertisementResponse popupAdvertisementResponse = ((InnoGetPopupAdvertisementRestResponse) response).getResponse();
        if (popupAdvertisementResponse == null || popupAdvertisementResponse.getDayShowTimes() == null || popupAdvertisementResponse.getIntervalTime() == null) {
            return false;
        }

        int dayShowTimes = popupAdvertisementResponse.getDayShowTimes();
        int intervalTime = popupAdvertisementResponse.getIntervalTime();

        // The stored model holds the show count and last show time of one ad. A response with a
        // different id replaces it with a new PopAdModel, so counters from the previous ad no
        // longer apply.
        Long id = popupAdvertisementResponse.getId();
        PopAdModel model = PopAdHelper.getCurrent();
        if (id != null && id != model.getId()) {
            model = new PopAdModel();
        }

        // The daily count is reset when the last recorded show was not today.
        if (!DateUtils.isToday(model.getTime())) {

            model.setNumber(0);
        }

        // Zero means no daily limit. Example: dayShowTimes 3 with 3 shows already today suppresses
        // the popup.
        if (dayShowTimes != 0 && model.getNumber() >= dayShowTimes) {

            return false;
        }

        // intervalTime is in minutes; a zero interval, or no previous show, skips this check.
        // Example: interval 30 and a last show 10 minutes ago gives 600000 ms < 1800000 ms, so
        // nothing is shown.
        if (intervalTime != 0 && model.getTime() != 0 && System.currentTimeMillis() - model.getTime() < intervalTime * 60 * 1000) {

            return false;
        }
        // If the dialog fails to show, the failure is logged and no show is recorded.
        try {
            new PopAdDialog(getContext(), popupAdvertisementResponse.getAdContentUrl(), popupAdvertisementResponse.getTargetUrl()).show();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // Recorded only after a successful show: the ad id, the current time and the count plus
        // one. The callback returns false on every path.
        PopAdHelper.setCurrent(id, System.currentTimeMillis(), model.getNumber() + 1);

        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

    }
}
