/*
 * Builds a launchpad screen with a toolbar (address label, QR-scan and alert menu items), a
 * content area hosting AssociationIndexFragment and a left drawer hosting
 * AccountForWanZhiHuiFragment. onCreateView parses the arguments, then onViewCreated runs
 * initViews and afterwards initListeners, because the listeners use the toolbar and views that
 * initViews looks up. The address label is refreshed from several sources: address and community
 * listeners, a user-info event, the drawer opening and an activity result. A message-snapshot
 * content observer refreshes the alert menu item through a main-thread Handler. A click inside the
 * drawer can hand over an action that is held in mRunnable and runs only after the drawer has
 * closed and settled.
 */
package com.taltevo.android.vendor.custom.wanzhihui;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.events.app.UserSystemInfoChangedEvent;
import com.taltevo.android.events.main.DrawerLayoutChildViewClickEvent;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.DrawerLayoutUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.vendor.main.AddressSwitchUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.MessageAlterProvider;
import com.taltevo.android.vendor.main.fragment.StandardMainFragment;
import com.taltevo.android.vendor.main.fragment.container.BaseLaunchpadFragment;
import com.taltevo.android.vendor.main.model.LauncherActionData;
import com.taltevo.android.vendor.main.view.AddressSwitchDialog;
import com.taltevo.android.vendor.modual.associationindex.fragment.AssociationIndexFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.qrcode.QRCodeSource;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the toolbar menu callback and the address and community change listeners, so any
 * address or community change rewrites the toolbar label through updateAddress.
 */
public class LaunchPadForWanZhiHuiFragment extends BaseLaunchpadFragment implements Toolbar.OnMenuItemClickListener
        , AddressHelper.OnAddressChangedListener, CommunityHelper.OnCommunityChangedListener {

    /**
     * Argument key holding the layout name that is forwarded to the content fragment.
     */
    private static final String KEY_LAYOUT_NAME = "layoutName";
    /**
     * Argument key holding a JSON LauncherActionData; a non-null layout name inside it overrides
     * the one under KEY_PARAM's sibling key.
     */
    private static final String KEY_PARAM = "param";

    private View mStatusBarBg;
    private Toolbar mToolbar;
    private View mLayoutAddress;
    private TextView mTvAddress;
    /**
     * Cached so that the status bar height is applied only once.
     */
    private LinearLayout.LayoutParams mStatusBarParams = null;
    /**
     * Zero means the address view has not been measured yet; onResume measures it once it is
     * non-zero.
     */
    private int mAddressSwitchViewMargin = 0;
    private DrawerLayout mDrawerLayout;
    private AssociationIndexFragment mLaunchpadFragment;
    private StandardMainFragment mMainFragment;
    private AccountForWanZhiHuiFragment mAccountForWanZhiHuiFragment;
    /**
     * Action handed over by a drawer child click. It runs once when the drawer reaches STATE_IDLE
     * and is then cleared.
     */
    private Runnable mRunnable;
    private String mLayoutName;

    /**
     * Hides the main tab bar and refreshes the drawer's address while the drawer is open, and
     * shows the tab bar again once it closes.
     */
    private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerOpened(View drawerView) {
            if(mMainFragment != null){
                mMainFragment.hideTabBar();
            }
            if (mAccountForWanZhiHuiFragment != null) {
                mAccountForWanZhiHuiFragment.updateAddress();
            }
            super.onDrawerOpened(drawerView);
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            if(mMainFragment != null){
                mMainFragment.showTabBar();
            }
        }

        @Override
        public void onDrawerStateChanged(int newState) {
            super.onDrawerStateChanged(newState);
            // Waiting for STATE_IDLE lets the close animation finish before the deferred action
            // runs. Nulling the field stops a later idle state from running it a second time.
            if(newState == DrawerLayout.STATE_IDLE && mRunnable != null){
                mRunnable.run();
                mRunnable = null;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrawLayoutChildViewClick(DrawerLayoutChildViewClickEvent event){
        // Events that carry another drawer's id are ignored. The runnable is stored rather than
        // run, so it executes only after the drawer has closed.
        if(event != null && event.drawlayoutId == mDrawerLayout.getId()){
            mRunnable = event.runnable;
            closeDrawerLayout();
        }
    }

    @Override
    public void onAddressChanged() {
        updateAddress();
    }

    @Override
    public void onCommunityChanged() {
        updateAddress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSystemInfoChanged(UserSystemInfoChangedEvent event) {
        // Skips the update when the activity is gone or finishing, because the label text needs a
        // live context.
        if (getActivity() != null && !getActivity().isFinishing()) {
            updateAddress();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_launchpad_for_wanzhihui, container, false);
        // Runs before onViewCreated, so mLayoutName is already set when initViews passes it to the
        // content fragment.
        parseArguments();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 动态设置地址选择控件的MaxWidth属性
         */
        if (mAddressSwitchViewMargin == 0) {
            mLayoutAddress.post(new Runnable() {
                @Override
                public void run() {
                    mAddressSwitchViewMargin = DensityUtils.displayWidth(getContext()) - mLayoutAddress.getRight() - mLayoutAddress.getLeft();
                    Toolbar.LayoutParams oldParams = (Toolbar.LayoutParams) mLayoutAddress.getLayoutParams();
                    oldParams.setMargins(mAddressSwitchViewMargin, 0, 0, 0);
                    mLayoutAddress.setLayoutParams(oldParams);

                    LinearLayout.LayoutParams mTvAddressParams = (LinearLayout.LayoutParams) mTvAddress.getLayoutParams();
                    ImageView arrowView = (ImageView) findViewById(R.id.iv_arrow);
                    LinearLayout.LayoutParams arrowViewParams = (LinearLayout.LayoutParams) arrowView.getLayoutParams();

                    // Available text width is the view width minus the new margin, the text's own
                    // margins and the arrow's margins plus its width. Example: 600 - 280 - (0 + 8)
                    // - (4 + 4 + 24) = 280.
                    int maxWidth = mLayoutAddress.getRight() - mLayoutAddress.getLeft() - mAddressSwitchViewMargin
                            - mTvAddressParams.leftMargin - mTvAddressParams.rightMargin
                            - (arrowViewParams.leftMargin + arrowViewParams.rightMargin + arrowView.getWidth());

                    mTvAddress.setMaxWidth(maxWidth);
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Records this launchpad type as the current one each time the fragment becomes
            // visible to the user.
            ContextHelper.setCurrentLaunchpadType(2);
        }
    }

    @Override
    public boolean onBackPressed() {
        // While the drawer is open, back closes it and consumes the press; otherwise the base
        // class decides.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            closeDrawerLayout();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with RESULT_OK is handled here. The current workbench and address
        // are cleared before the returned "community" extra becomes current, so neither of them
        // stays set alongside the chosen community.
        if(requestCode == 0){
            if (resultCode == Activity.RESULT_OK) {
                WorkbenchHelper.setCurrent(null);
                AddressHelper.setCurrent((AddressModel) null);

                CommunityModel community = (CommunityModel) data.getSerializableExtra("community");
                CommunityHelper.setCurrentAndUpdateAddress(getContext(), community);
            }
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Undoes each registration made in initListeners; the notifier is unregistered only if it
        // was created.
        CommunityHelper.removeOnCommunityChangedListener(this);
        AddressHelper.removeAddressListener(this);
        if (mChangeNotifier != null) {
            mChangeNotifier.unregister();
        }
        super.onDestroy();
    }

    private void parseArguments(){
        // Without arguments mLayoutName stays null, and null is what the content fragment
        // receives.
        if(null == getArguments()){
            return;
        }

        mLayoutName = getArguments().getString(KEY_LAYOUT_NAME);

        String param = getArguments().getString(KEY_PARAM);
        // The JSON parameter replaces the layout name only when it parses and carries a non-null
        // name; otherwise the plain argument value stands.
        if(!TextUtils.isEmpty(param)){
            LauncherActionData actionData = GsonHelper.fromJson(param, LauncherActionData.class);
            if(actionData != null && actionData.getLayoutName() != null){
                mLayoutName = actionData.getLayoutName();
            }
        }
    }

    private void initViews() {
        // mMainFragment is set only when the host is MainActivity; elsewhere it stays null and
        // every tab-bar call is skipped.
        if(getActivity() != null && getActivity() instanceof MainActivity){
            mMainFragment = ((MainActivity) getActivity()).getMainFragment();
        }

        mStatusBarBg = findViewById(R.id.status_bar_bg);
        mToolbar = (Toolbar) findViewById(R.id.launchpad_toolbar);
        if (mToolbar != null) {
            mToolbar.setTitle("");
            mToolbar.inflateMenu(R.menu.menu_main);
            mToolbar.setNavigationIcon(R.drawable.wanzhihui_navigator_drawer_selector);

            /**
             * 移除首页搜索按钮
             */
            mToolbar.getMenu().findItem(R.id.menu_action_search).setVisible(false);
        }

        if (mStatusBarBg != null) {
            // From KitKat on, the placeholder is sized to the status bar height so content sits
            // below a translucent status bar; on older versions it is removed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getView() != null) {
                if (mStatusBarParams == null) {
                    mStatusBarParams = (LinearLayout.LayoutParams) mStatusBarBg.getLayoutParams();
                    mStatusBarParams.height = DensityUtils.getStatusBarHeight(getActivity());
                    mStatusBarBg.setLayoutParams(mStatusBarParams);
                }
                mStatusBarBg.setVisibility(View.VISIBLE);
            } else {
                mStatusBarBg.setVisibility(View.GONE);
            }
        }

        mLayoutAddress = findViewById(R.id.layout_address);
        mTvAddress = (TextView) findViewById(R.id.tv_address);

        initDrawerLayout();

        // Arguments for the content fragment: the layout name is forwarded, and "key_index" and
        // "toolbarEnable" are both passed as false.
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_index", false);
        bundle.putString("layoutName", mLayoutName);
        bundle.putBoolean("toolbarEnable", false);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        mLaunchpadFragment = (AssociationIndexFragment) Fragment.instantiate(getActivity(), AssociationIndexFragment.class.getName(), bundle);
        transaction.replace(R.id.layout_content, mLaunchpadFragment, AssociationIndexFragment.class.getName());
        // commitAllowingStateLoss lets the commit go through even after state was saved, at the
        // cost that the transaction may be lost on restore.
        transaction.commitAllowingStateLoss();

        // Both calls need mTvAddress and mToolbar, so they come after those views are found.
        updateAddress();
        updateMenu();
    }

    private void initListeners() {
        CommunityHelper.addOnCommunityChangedListener(this);
        AddressHelper.addAddressListener(this);

        // Assumes initViews found the toolbar; this method dereferences it without a null check.
        mToolbar.setOnMenuItemClickListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer opens only for a user who passes the AUTH check.
                if (AccessController.verify(LaunchPadForWanZhiHuiFragment.this.getContext(), Access.AUTH)) {
                    openDrawerLayout();
                }
            }
        });
        findViewById(R.id.layout_address).setOnClickListener(mildClickListener);

        // Watches the message snapshot cache URI; changes arrive in mContentListener.
        mChangeNotifier = new ChangeNotifier(getActivity(), new Uri[]{
                CacheProvider.CacheUri.MESSAGE_SNAPSHOT
        }, mContentListener).register();
    }

    private ChangeNotifier mChangeNotifier;
    private ChangeNotifier.ContentListener mContentListener = new ChangeNotifier.ContentListener() {
        @Override
        public void onContentDirty(Uri uri) {
            if (CacheProvider.CacheUri.MESSAGE_SNAPSHOT.equals(uri)) {
                // Removing pending messages before sending collapses a burst of changes into one
                // updateMenu call. With DELAY_MSG at 0, it runs on the next pass of the message
                // loop.
                mMainHandler.removeMessages(MSG_NEW_HINT);
                mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
            }
        }
    };
    private static final int DELAY_MSG = 0;
    private static final int MSG_NEW_HINT = 2;

    /**
     * Created without a Looper argument, so it delivers on the looper of the thread that builds
     * the fragment.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_NEW_HINT) {
                updateMenu();
            }
        }
    };

    /**
     * Asks the action provider attached to the alert menu item to refresh itself; the cast expects
     * a MessageAlterProvider there.
     */
    private void updateMenu() {
        if(mToolbar == null){
            return;
        }
        ((MessageAlterProvider) MenuItemCompat.getActionProvider(mToolbar.getMenu().findItem(R.id.menu_alert))).update();
    }

    private void updateAddress() {
        // Reads the title 50 ms later on the UI thread. Each call posts its own read, so several
        // quick changes cause several rewrites ending with the latest title.
        mTvAddress.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTvAddress.setText(AddressSwitchDialog.getAddressTitle(getContext()));
            }
        }, 50);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Without AUTH the click is passed to onOptionsItemMildSelected. Only the QR item is
        // handled; any other item returns false so other handlers can take it.
        if (!AccessController.verify(getActivity(), Access.AUTH)) {
            return super.onOptionsItemMildSelected(item);
        }
        int menuItemId = item.getItemId();
        if (menuItemId == R.id.menu_action_qrcode) {
            StatisticsUtils.logNavigationClick("扫一扫");
            if (AccessController.verify(getContext(), Access.AUTH)) {
                checkCameraPermission(getContext());
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 4 is the camera request from checkCameraPermission and code 1 is the location
        // request from the address dialog. A denial, or any other code, shows the permission
        // dialog. An empty result array, from an interrupted request, is ignored.
        if (grantResults.length == 0) {
            return;
        }
        // Both granted branches repeat what checkCameraPermission and the address click do when
        // the permission is already held.
        if(requestCode == 4 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
        }else if(requestCode == 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            AddressSwitchUtils.actionAddressSwitch(this);
        }else{
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
        }
    }
    /**
     * If the camera permission is missing it is requested with code 4, and the launch then happens
     * in onRequestPermissionsResult. Both paths set the QR source to INDEX before starting
     * CaptureActivity.
     */
    private void checkCameraPermission(Context context) {
        if (!PermissionUtils.hasPermissionForCamera(context)){
            requestPermissions(PermissionUtils.PERMISSION_CAMERA, 4);
        }else{
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
        }
    }

    /**
     * The null check lets both initViews and openDrawerLayout call this, while the listener and
     * the drawer fragment are only set up once.
     */
    private void initDrawerLayout(){
        if(mDrawerLayout == null){
            mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            mDrawerLayout.addDrawerListener(mDrawerListener);

            // Integer division runs first, so the margin is width / 10 * 3. For example, 1080
            // gives 324, and 1085 also gives 324 because the remainder is dropped.
            DrawerLayoutUtils.setMinDrawerMargin(mDrawerLayout, DensityUtils.displayWidth(getContext()) / 10 * 3);

            Bundle bundle = new Bundle();
            bundle.putBoolean("back_right_enable", true);
            // The drawer child receives this id; onDrawLayoutChildViewClick acts only on events
            // carrying the same id.
            bundle.putInt("drawerlayout_id", mDrawerLayout.getId());
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            mAccountForWanZhiHuiFragment = (AccountForWanZhiHuiFragment) Fragment.instantiate(getActivity(), AccountForWanZhiHuiFragment.class.getName(), bundle);
            transaction.replace(R.id.drawerlayout_content, mAccountForWanZhiHuiFragment, AccountForWanZhiHuiFragment.class.getName());
            transaction.commitAllowingStateLoss();
        }
    }

    public void openDrawerLayout(){
        if(mDrawerLayout == null){
            initDrawerLayout();
        }
        // Hides the tab bar right away instead of waiting for onDrawerOpened, which hides it
        // again.
        if (mMainFragment != null) {
            mMainFragment.hideTabBar();
        }
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    public void closeDrawerLayout(){
        if(mDrawerLayout != null){
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    public DrawerLayout getDrawerLayout(){
        return mDrawerLayout;
    }

    /**
     * Handles only the address layout. When location permission is held, the address switch opens;
     * otherwise a dialog explains why, and confirming requests the permission with code 1, which
     * onRequestPermissionsResult completes.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()){
                case R.id.layout_address:
                    if(PermissionUtils.hasPermissionForLocation(getContext()))
                        AddressSwitchUtils.actionAddressSwitch(LaunchPadForWanZhiHuiFragment.this);
                    else
                        new AlertDialog.Builder(getContext())
                                .setTitle(R.string.address_community_request_permission_title)
                                .setMessage(R.string.address_community_request_permission_message)
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                                    // Code 1 ties this request to the address-switch branch of
                                    // onRequestPermissionsResult.
                                    requestPermissions(PermissionUtils.PERMISSION_LOCATION, 1);
                                })
                                .create()
                                .show();
                    break;
            }
        }
    };
}
