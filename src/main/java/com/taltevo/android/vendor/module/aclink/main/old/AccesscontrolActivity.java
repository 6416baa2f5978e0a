/*
 * Shows the door-opening screen: it reads launch extras and a cached AccessCapability, builds tabs
 * for the supported opening methods (QR, Bluetooth, remote, face), and swaps the matching fragment
 * into R.id.contentLayout. onCreate must run parseArguments, initView, verifyDisplay and dshTikong
 * in that order, because later steps read fields that earlier ones set. Fragments are created
 * lazily, kept in fields and hidden rather than removed. fromFragment tracks the fragment on
 * screen. Under the Wanglong config the activity also shows the Tikong layout, drives
 * WanglongController across resume, pause and destroy, and listens for Bluetooth state changes to
 * update the Tikong icon.
 */
package com.taltevo.android.vendor.module.aclink.main.old;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.zltablayout.TabItem;
import com.taltevo.android.sdk.widget.zltablayout.ZLTabLayout;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.main.common.AclinkQrDisplayType;
import com.taltevo.android.vendor.module.aclink.main.common.model.AccessCapability;
import com.taltevo.android.vendor.module.aclink.main.common.util.CacheAccessControl;
import com.taltevo.android.vendor.module.aclink.main.face.FaceFragment;
import com.taltevo.android.vendor.module.aclink.main.old.key.MykeyActivity;
import com.taltevo.android.vendor.module.aclink.main.setting.AclinkSettingActivity;
import com.taltevo.android.vendor.module.aclink.main.tikong.TikongActivity;
import com.taltevo.android.vendor.module.aclink.main.tikong.controller.WanglongController;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 *  门禁入口界面
 * */

@Deprecated
public class AccesscontrolActivity extends BaseFragmentActivity {

    /**
     * Each TabItem stores one of these ids. Selection code matches on the id, not on tab position,
     * so tab order can change without renumbering.
     */
    private static final int FRAGMENT_ID_QR = 0;        //  二维码开门
    private static final int FRAGMENT_ID_BT = 1;        //   蓝牙开门
    private static final int FRAGMENT_ID_LONGRANGE = 2;     //  远程开门
    private static final int FRAGMENT_ID_FACE = 3;             // 人脸开门


    /**
     * Intent extra key for the launch source. parseArguments reads it into sourceType, which is
     * then handed to BtAccessFragment.
     */
    public final static String EXTRA_SOURCE = "intentSource";
    /*  通知栏消息*/
    public final static int TYPE_NOTIFICATION = 1;
    /*  活动类型*/
    public final static int TYPE_ACTIVITY = 2;
    /*  当前聚合界面页面显示类型*/
    public final static String EXTRA_CUR_SHOW_TYPE = "curShowType";

    public final static int TYPE_SMART = 1;
    private BtAccessFragment btAccessFragment;

    private int sourceType;
    /**
     * The fragment currently shown in contentLayout. switchContent hides it, so it must be
     * reassigned after every switch.
     */
    private Fragment fromFragment;
    private QrAccessFragment qrAccessFragment;
    private LongRangeAccessFragment longRangeAccessFragment;
    private ZLTabLayout mTabLayout;
    private int curShowType;

    private FaceFragment faceAccessFragment;

    private RelativeLayout mLayoutTikong;
    private ImageView mTikongActionImg;

    private WanglongBtFragment wanglongBtFragment;

    public final static int TYPE_QR = 2;
    /*  开门显示列表*/
    private int mSupportBt;
    /**
     * Capability flags copied from the cached AccessCapability. Only the value 1 enables a tab or
     * menu. Any other value, including the 0 left when nothing is cached, leaves it out.
     */
    private int mSupportQr;
    private int mShowMyKey;

    /*   二维码相关*/
    /*   显示法*/
    private int mHighlight;
    /*是否支持远程开门*/
    private int mSupportLongRange;
    private int mSupportFace;
    /* tab标签*/
    private List<TabItem> tabList;
    /**
     * Puts the title under "displayName" plus the source and show-type values under the keys that
     * parseArguments reads back.
     */
    public static void actionActivity(Context context, String title, int sourceType, int curShowType) {
        Intent  pIntent =  new Intent(context, AccesscontrolActivity.class);
        pIntent.putExtra("displayName", title);
        pIntent.putExtra(EXTRA_SOURCE, sourceType);
        pIntent.putExtra(EXTRA_CUR_SHOW_TYPE, curShowType);
        context.startActivity(pIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. parseArguments fills the flags that createTabItems reads inside
        // initView, verifyDisplay needs tabList from initView, and dshTikong uses the Tikong views
        // that initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_accesscontrol_main);
        ImmersionBar.with(this).supportActionBar(true).statusBarColor(R.color.sdk_color_status_bar).autoStatusBarDarkModeEnable(true).init();
        if (!TextUtils.isEmpty(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }
        parseArguments();
        initView();
        verifyDisplay();

        dshTikong();
    }
    private void initView(){
        mTabLayout = (ZLTabLayout) findViewById(R.id.tab_layout);
        tabList = createTabItems();
        mTabLayout.setTabItems(tabList);
        // With exactly one tab the bar is hidden because there is nothing to choose. An empty list
        // leaves the bar visible.
        if (tabList != null && tabList.size() == 1) {
            mTabLayout.setVisibility(View.GONE);
        }else
            mTabLayout.setVisibility(View.VISIBLE);

        mLayoutTikong = (RelativeLayout)findViewById(R.id.layout_tikong);
        mTikongActionImg = (ImageView)findViewById(R.id.img_tikong_action);
        mTabLayout.setOnTabListener(new ZLTabLayout.OnTabListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position indexes tabList directly, so the layout must keep the order
                // that createTabItems built.
                TabItem tabItem = tabList.get(tab.getPosition());
                if (tabItem.getId() == AccesscontrolActivity.FRAGMENT_ID_QR) {
                    // The fragment is created on first selection only and reused afterwards. The
                    // display type follows the Lingling config, and mHighlight comes from the
                    // cached capability.
                    if (qrAccessFragment == null) {
                        if (TaltevoApp.getBaseConfig().isAclinkLingling()) {
                            qrAccessFragment = QrAccessFragment.newInstance(AclinkQrDisplayType.QR_DISPLAY_LINGLING, mHighlight);
                        }else
                            qrAccessFragment = QrAccessFragment.newInstance(AclinkQrDisplayType.QR_DISPLAY_ZUOLIN, mHighlight);
                    }
                    switchContent(fromFragment, qrAccessFragment);
                    fromFragment = qrAccessFragment;
                } else if (tabItem.getId() == AccesscontrolActivity.FRAGMENT_ID_BT) {
                    // Under the Wanglong config the Bluetooth tab uses WanglongBtFragment instead
                    // of BtAccessFragment. Only BtAccessFragment receives sourceType.
                    if(TaltevoApp.getBaseConfig().isAclinkWanglong()){
                        if(wanglongBtFragment == null){
                            wanglongBtFragment = new WanglongBtFragment();
                        }
                        switchContent(fromFragment, wanglongBtFragment);
                        fromFragment = wanglongBtFragment;
                    }else {
                        if (btAccessFragment == null) {
                            btAccessFragment = BtAccessFragment.newInstance();
                            btAccessFragment.setSourceType(sourceType);
                        }
                        switchContent(fromFragment, btAccessFragment);
                        fromFragment = btAccessFragment;
                    }

                } else if (tabItem.getId() == AccesscontrolActivity.FRAGMENT_ID_LONGRANGE) {
                    if (longRangeAccessFragment == null) {
                        longRangeAccessFragment = LongRangeAccessFragment.newInstance();
                    }
                    switchContent(fromFragment, longRangeAccessFragment);
                    fromFragment = longRangeAccessFragment;
                } else if(tabItem.getId() ==  AccesscontrolActivity.FRAGMENT_ID_FACE){
                    if (faceAccessFragment == null) {
                        faceAccessFragment = FaceFragment.newInstance();
                    }
                    switchContent(fromFragment, faceAccessFragment);
                    fromFragment = faceAccessFragment;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }
    /**
     * Missing extras leave sourceType and curShowType at 0. A missing cached capability leaves
     * every support flag at 0, so apart from the Lingling case no tab is built.
     */
    private void parseArguments() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            sourceType = bundle.getInt(EXTRA_SOURCE);

            curShowType = bundle.getInt(EXTRA_CUR_SHOW_TYPE);
        }
        // Capabilities come from the local cache, not from the intent.
        AccessCapability mAccessCapability = CacheAccessControl.loadAccessCapability();
        if (mAccessCapability != null) {
            mSupportBt = mAccessCapability.isSupportSmart();
            mSupportQr = mAccessCapability.isSupportQR();
            mShowMyKey = mAccessCapability.isShowMyKey();
            mHighlight = mAccessCapability.isHighlight();
            mSupportLongRange = mAccessCapability.isSupportLongRange();
            mSupportFace = mAccessCapability.isSupportFace();
        }
    }
    private List<TabItem> createTabItems() {
        List<TabItem> tabs = new ArrayList<>();
        // The Lingling config shows the QR tab alone and ignores every capability flag.
        if(TaltevoApp.getBaseConfig().isAclinkLingling()) {
            tabs.add(new TabItem().setId(AccesscontrolActivity.FRAGMENT_ID_QR).setName("扫码开门").setPosition(tabs.size()));
            return tabs;
        }
        // Each tab's position is the list size at the moment it is added, which keeps positions
        // contiguous. Example: QR off, Bluetooth on, remote off and face on gives Bluetooth at 0
        // and face at 1.
        if (1 == mSupportQr) {
            tabs.add(new TabItem().setId(AccesscontrolActivity.FRAGMENT_ID_QR).setName("扫码开门").setPosition(tabs.size()));
        }

        if (1 == mSupportBt) {
            tabs.add(new TabItem().setId(AccesscontrolActivity.FRAGMENT_ID_BT).setName("蓝牙开门").setPosition(tabs.size()));
        }

        if (1 == mSupportLongRange) {
            tabs.add(new TabItem().setId(AccesscontrolActivity.FRAGMENT_ID_LONGRANGE).setName("远程开门").setPosition(tabs.size()));
        }

        if(1 == mSupportFace){
            tabs.add(new TabItem().setId(AccesscontrolActivity.FRAGMENT_ID_FACE).setName("人脸开门").setPosition(tabs.size()));
        }

        return tabs;
    }
    /**
     * Builds and shows the first tab's fragment up front, because the tab listener only fires on a
     * selection. It also sets fromFragment, without which switchContent's null guard would ignore
     * every later tab change. With no tabs it returns before touching the fragment manager.
     */
    private void verifyDisplay() {
        if (tabList == null || tabList.size() <= 0) {
            return;
        }

        TabItem tabItem = tabList.get(0);
        if (tabItem.getId() == AccesscontrolActivity.FRAGMENT_ID_QR) {
            if(TaltevoApp.getBaseConfig().isAclinkLingling()) {
                qrAccessFragment = QrAccessFragment.newInstance(AclinkQrDisplayType.QR_DISPLAY_LINGLING, mHighlight);
            }else
                qrAccessFragment = QrAccessFragment.newInstance(AclinkQrDisplayType.QR_DISPLAY_ZUOLIN, mHighlight);
            fromFragment = qrAccessFragment;
        } else if (tabItem.getId() == AccesscontrolActivity.FRAGMENT_ID_BT) {
            if(TaltevoApp.getBaseConfig().isAclinkWanglong()){
                wanglongBtFragment = new WanglongBtFragment();
                fromFragment = wanglongBtFragment;
            }else {
                btAccessFragment = BtAccessFragment.newInstance();
                btAccessFragment.setSourceType(sourceType);
                fromFragment = btAccessFragment;
            }
        } else if (tabItem.getId() == AccesscontrolActivity.FRAGMENT_ID_LONGRANGE) {
            longRangeAccessFragment = LongRangeAccessFragment.newInstance();
            fromFragment = longRangeAccessFragment;
        }else if(tabItem.getId() == AccesscontrolActivity.FRAGMENT_ID_FACE){
            faceAccessFragment = FaceFragment.newInstance();
            fromFragment = faceAccessFragment;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace clears whatever contentLayout held. commitAllowingStateLoss lets the commit go
        // through even after instance state has been saved.
        fragmentManager.beginTransaction().replace(R.id.contentLayout, fromFragment).commitAllowingStateLoss();
    }
    /**
     * Hides the old fragment instead of removing it, so each tab keeps its fragment and that
     * fragment's state. The new fragment is added the first time and only shown after that. If
     * either argument is null the call does nothing.
     */
    public void switchContent(Fragment from, Fragment to) {
        if (to == null || from == null)
            return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!to.isAdded()) {
            transaction.hide(from).add(R.id.contentLayout, to).commitAllowingStateLoss();
        } else {
            transaction.hide(from).show(to).commitAllowingStateLoss();
        }
    }
    /*   返回蓝牙开门页面*/
    public BtAccessFragment getSmartAccessFragment() {
        return btAccessFragment;
    }

    /**
     * Forwards straight to the remote-open fragment. That field is set only once its tab has been
     * shown or was the first tab, so callers depend on that having happened.
     */
    public void remoteOpenDoor(int serviceId, long customId) {
        longRangeAccessFragment.remoteOpenDoor(serviceId, customId);
    }

    /**
     * Toggles every item in main_menu_group at once. A null menu is ignored.
     */
    public void showOrHiddenMenu(Menu menu, boolean visible) {
        if(menu == null){
            return;
        }

        menu.setGroupVisible(R.id.main_menu_group, visible);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Finishes and relaunches with the new intent, so extras, capabilities, tabs and fragments
        // are all rebuilt from scratch.
        super.onNewIntent(intent);
        finish();
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto mode on WanglongController is on only while this screen is in the foreground;
        // onPause turns it off again.
        if(TaltevoApp.getBaseConfig().isAclinkWanglong()){
            WanglongController.instance().setAutoHuti(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(TaltevoApp.getBaseConfig().isAclinkWanglong()){
            WanglongController.instance().setAutoHuti(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters under the same Wanglong check that dshTikong used to register the receiver,
        // which keeps register and unregister paired.
        if(TaltevoApp.getBaseConfig().isAclinkWanglong()){
            WanglongController.instance().destroy();
            unregisterReceiver(btStateBroadcastReceiver);
        }
        super.onDestroy();
    }
    /*********  菜单项  ***************/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 只区分 蓝牙 和 钥匙
        if (mSupportBt == 0 && mShowMyKey == 1) {
            // Only the Bluetooth and key flags pick the menu. This branch is key without
            // Bluetooth. Bluetooth alone gets the settings menu, and both together get the
            // combined menu.
            getMenuInflater().inflate(R.menu.aclink_menu_main_mykey, menu);
            return true;
        } else if (mSupportBt == 1 && mShowMyKey == 0) {
            getMenuInflater().inflate(R.menu.aclink_menu_main_setting, menu);
            return true;
        } else if (mSupportBt == 1 && mShowMyKey == 1) {
            getMenuInflater().inflate(R.menu.aclink_menu_main, menu);
            return true;
        }
        // Reached when neither flag pair matches, for example both 0, so no module menu is
        // inflated.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item)
    {
        // Items other than my-key and settings go to the base handler.
        if (item.getItemId() == R.id.menu_action_mykey) {
            MykeyActivity.actionActivity(this, 0);
            return true;
        }
        if (item.getItemId() == R.id.menu_action_setting) {
            AclinkSettingActivity.actionActivity(this);
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Acts only on a successful result with request code 1, and only if the Bluetooth fragment
        // has been created. In that case it calls checkScan(false, true) on that fragment.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (btAccessFragment != null)
                        btAccessFragment.checkScan(false, true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs only under the Wanglong config. It registers the Bluetooth state receiver, shows the
     * Tikong layout whose click opens TikongActivity, sets the icon from the adapter state, and
     * then calls autoHuti.
     */
    private void dshTikong(){
        if(TaltevoApp.getBaseConfig().isAclinkWanglong()){
            registerReceiver(btStateBroadcastReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            mLayoutTikong.setVisibility(View.VISIBLE);
            mLayoutTikong.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    TikongActivity.actionActivity(AccesscontrolActivity.this);
                }
            });
            // enable() asks the adapter to turn on. When it returns true the matching icon pulses;
            // otherwise the off icon is shown without animation. A device with no adapter also
            // takes the else branch.
            if(BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().enable()){
                mTikongActionImg.setBackgroundResource(R.drawable.aclink_entrance_guard_elevator_bluetooth_matching_icon);
                // Alpha goes from 1 to 0.1 over 500 ms and reverses forever, so one fade out and
                // back takes 1 s.
                Animation animation = new AlphaAnimation(1, 0.1f);
                animation.setDuration(500);
                animation.setInterpolator(new LinearInterpolator());
                animation.setRepeatCount(Animation.INFINITE);
                animation.setRepeatMode(Animation.REVERSE);
                mTikongActionImg.startAnimation(animation);
            }else{
                mTikongActionImg.setBackgroundResource(R.drawable.aclink_entrance_guard_elevator_bluetooth_off_icon);
                mTikongActionImg.clearAnimation();
            }
            WanglongController.instance().autoHuti(this);
        }
    }

    /**
     * Keeps the Tikong icon in step with Bluetooth. Off clears the pulse and dims the layout to
     * 0.3 alpha. On restarts autoHuti and the pulse at full alpha. The turning states change
     * nothing.
     */
    private BroadcastReceiver btStateBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(TaltevoApp.getBaseConfig().isAclinkWanglong()){
                // Defaults to 0 when the extra is missing, and 0 matches none of the
                // BluetoothAdapter state constants, so nothing changes.
                int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (btState) {
                    case BluetoothAdapter.STATE_OFF://蓝牙已关闭
                        mTikongActionImg.clearAnimation();
                        mTikongActionImg.setBackgroundResource(R.drawable.aclink_entrance_guard_elevator_bluetooth_off_icon);
                        mLayoutTikong.setAlpha(0.3f);
                        break;
                    case BluetoothAdapter.STATE_ON://蓝牙已打开
                        WanglongController.instance().autoHuti(AccesscontrolActivity.this);
                        mTikongActionImg.setBackgroundResource(R.drawable.aclink_entrance_guard_elevator_bluetooth_matching_icon);
                        Animation animation = new AlphaAnimation(1, 0.1f);
                        animation.setDuration(500);
                        animation.setInterpolator(new LinearInterpolator());
                        animation.setRepeatCount(Animation.INFINITE);
                        animation.setRepeatMode(Animation.REVERSE);
                        mTikongActionImg.startAnimation(animation);
                        mLayoutTikong.setAlpha(1f);
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:  //正在打开

                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:  //正在关闭

                        break;
                }
            }
        }
    };
}
