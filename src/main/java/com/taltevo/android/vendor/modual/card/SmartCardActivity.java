/*
 * Presents the user's smart cards as a paged overlay. Launch extras and the cached user config
 * from CardPreferences become a list of CardModel pages, and a SmartCardViewPagerAdapter renders
 * them. The pane slides up over a blurred copy of the last paused activity or, if there is none,
 * over a translucent theme-colored background. onCreate must run its setup steps in order, because
 * views must exist before the toolbar and listeners attach, and the card list must be built before
 * the pager checks it and may finish the activity. While resumed, a timer redraws the pages every
 * 30 seconds and a screenshot listener can turn on the adapter's screenshot tip. EventBus events
 * rebuild the card list, jump to the first page or start a scan check through ScanSmartCardHelper,
 * and debuggable builds can send test verify requests whose results appear in a dialog.
 */
package com.taltevo.android.vendor.modual.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.NamespaceHelper;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.oa.base.utils.ScreenUtils;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.blur.BlurConfig;
import com.taltevo.android.sdk.widget.blur.BlurringView;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.indicator.HorizontalStripeIndicator;
import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment;
import com.taltevo.android.sdk.widget.panel.dialog.PanelHalfDialog;
import com.taltevo.android.services.GetUserConfigService;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.card.adapter.SmartCardViewPagerAdapter;
import com.taltevo.android.vendor.modual.card.event.CardCollectionEvent;
import com.taltevo.android.vendor.modual.card.event.ScanSmartCardEvent;
import com.taltevo.android.vendor.modual.card.event.SmartCardCloseEvent;
import com.taltevo.android.vendor.modual.card.event.UpdateSmartCardFuncEvent;
import com.taltevo.android.vendor.modual.card.event.UpdateUserConfigEvent;
import com.taltevo.android.vendor.modual.card.request.SmartCardBarcodeVerifyRequest;
import com.taltevo.android.vendor.modual.card.request.SmartCardVerifyRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.GetUserConfigAfterStartupResponse;
import com.taltevo.rest.user.SmartCardBarcodeVerifyRestResponse;
import com.taltevo.rest.user.SmartCardHandler;
import com.taltevo.rest.user.SmartCardHandlerItem;
import com.taltevo.rest.user.SmartCardInfo;
import com.taltevo.rest.user.SmartCardVerifyCommand;
import com.taltevo.rest.user.SmartCardVerifyResponse;
import com.taltevo.rest.user.SmartCardVerifyRestResponse;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own permission listener for the storage request and as the RestCallback for both
 * test verify requests, which are told apart by request id.
 */
public class SmartCardActivity extends BaseFragmentActivity implements PermissionUtils.PermissionListener, RestCallback {

    /**
     * Index 0, when present, is the main card built from the smart card id, key and handlers, and
     * each later entry wraps one standalone handler. initCardList clears and refills this list in
     * place rather than replacing it.
     */
    private List<CardModel> cardModels = new ArrayList<>();

    private ScrollView scrollView;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private View layoutContent;
    private HorizontalStripeIndicator indicator;

    /**
     * Created only once storage permission is held. It listens between onResume and onPause.
     */
    private ScreenShotListenManager screenShotListenManager;
    private SmartCardViewPagerAdapter viewPagerAdapter;
    /**
     * Cached config read in initData and also used for the bottom buttons and the instructions
     * link. A null value yields no cards, which makes initViewPager finish the activity.
     */
    private GetUserConfigAfterStartupResponse configAfterStartupResponse;

    /**
     * Kept across pause and resume. Only the task is cancelled in onPause; the Timer itself is
     * cancelled and dropped in onDestroy.
     */
    private Timer timer;
    /**
     * Replaced with a new task on every resume, because a cancelled TimerTask cannot be scheduled
     * again.
     */
    private TimerTask timerTask;

    /**
     * Read from extras with a default of true. When it is false, onCreateOptionsMenu inflates
     * nothing, so no more button appears.
     */
    private boolean mMenuEnable = true;
    private String mCardTitle = "";
    private String mScreenshotTip = "";
    /**
     * These two stay null unless the extras hold their keys, so a missing key and an explicit
     * false reach the adapter as different values.
     */
    private Boolean mSupportAccess = null;
    private Boolean mSupportPay = null;
    /**
     * Stays null unless passed, and only a non-null value is handed to the adapter.
     */
    private String mSmartCardFuncTip = null;
    /**
     * One listener shared by the toolbar and the content area, created on the first initListener
     * call.
     */
    private View.OnClickListener mOnClickListener;

    /**
     * Created lazily by the scan event and by the debug pay callbacks, and shared between them.
     */
    private ScanSmartCardHelper scanSmartCardHelper;

    /**
     * Extras keys that parseArguments reads. Callers of actionActivity put their values under
     * these names.
     */
    private static String KEY_MENU_ENABLE = "key_menu_enable";
    private static String KEY_CARD_TITLE = "key_card_title";
    private static String KEY_SCREENSHOT_TIP = "key_screenshot_tip";
    private static String KEY_SUPPORT_ACCESS = "key_support_access";
    private static String KEY_SUPPORT_PAY = "key_support_pay";
    private static String KEY_SMARTCARD_FUNCTIP = "key_smartcard_functip";
    private static String KEY_BOTTOM_BUTTONS = "key_bottom_buttons";

    /**
     * Buttons parsed from the JSON extra. When non-empty they replace the config's base items;
     * they stay null if the JSON is missing or fails to parse.
     */
    private List<SmartCardHandlerItem> mCustomBottomButtons;

    /**
     * Set by the adapter's refresh callback and consumed once by the next UpdateUserConfigEvent,
     * so only a refresh started from a page gets the refresh animation.
     */
    private boolean needRefreshAnim = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the layout extend under a transparent status bar. blurringView later adds the
        // status bar height to the blur on all-screen devices.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .init();

        setContentView(R.layout.activity_smart_card_new);

        // screenBrightness 1f requests full brightness for this window only. The attributes must
        // be written back through setAttributes for the change to take effect.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = 1f;
        getWindow().setAttributes(layoutParams);

        // Order matters. parseArguments fills the fields that initViews reads. initData builds
        // cardModels, which initViewPager checks and may finish on. initToolbar and initListener
        // need the views found in initViews. blurringView returns early if that finish already
        // happened.
        parseArguments();
        initData();
        initViews();
        initToolbar();
        initListener();
        blurringView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Null until storage permission is granted, so screenshots are not watched without it.
        if (screenShotListenManager != null) {
            screenShotListenManager.startListen();
        }
        // Schedules a fresh refresh task that runs at once; onPause cancels it again.
        startTimer();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQUEST_CODE turns the adapter's screenshot tip on; every other
        // result is ignored.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (viewPagerAdapter != null)
                    viewPagerAdapter.setShowScreenshotTip(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Posted before the base teardown so SmartCardCloseEvent subscribers hear of the close
        // first.
        EventBus.getDefault().post(new SmartCardCloseEvent());
        super.onDestroy();
        // Cancelling the Timer also stops any task still scheduled. purge drops the cancelled
        // tasks, and setting the field to null makes a later startTimer build a new Timer.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    public static final int REQUEST_CODE = 1;

    /**
     * Without extras, every field keeps its default. NFC routing runs before the title, menu, tip
     * and button fields are read.
     */
    private void parseArguments() {
        Intent intent = this.getIntent();
        Bundle args = intent.getExtras();
        if (args != null) {
            mBackToMain = args.getBoolean("backToMain",false);
            actionNFCRouter(args);
            mCardTitle = args.getString(KEY_CARD_TITLE, "");
            mMenuEnable = args.getBoolean(KEY_MENU_ENABLE, true);
            mScreenshotTip = args.getString(KEY_SCREENSHOT_TIP, "");

            String buttonsJson = args.getString(KEY_BOTTOM_BUTTONS);
            if (!Utils.isNullString(buttonsJson)) {
                // A malformed JSON string is only logged. mCustomBottomButtons stays null, so the
                // config's base items are used instead.
                try {
                    mCustomBottomButtons = GsonHelper.fromJson(buttonsJson, new TypeToken<List<SmartCardHandlerItem>>() {}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The containsKey checks keep the fields null when a key is absent, since getBoolean
            // alone would return false.
            if (args.containsKey(KEY_SMARTCARD_FUNCTIP)) {
                mSmartCardFuncTip = args.getString(KEY_SMARTCARD_FUNCTIP, "");
            }
            if (args.containsKey(KEY_SUPPORT_ACCESS)) {
                mSupportAccess = args.getBoolean(KEY_SUPPORT_ACCESS);
            }
            if (args.containsKey(KEY_SUPPORT_PAY)) {
                mSupportPay = args.getBoolean(KEY_SUPPORT_PAY);
            }
        }
    }

    /**
     * Opens the NFC panel only when isFromNFC is exactly 1. Any other value, including the default
     * 0 for a missing key, does nothing. The sn extra, empty by default, is forwarded in the panel
     * arguments together with a loading animation name.
     */
    private void actionNFCRouter(Bundle args){
        ELog.e("SmartCardActivity",""+args.getInt("isFromNFC", 0));
        int isFromNFC = args.getInt("isFromNFC", 0);
        String sn = args.getString("sn", "");
        if(isFromNFC == 1){
            Bundle bundle = new Bundle();
            bundle.putString("animation", "loading.json");
            bundle.putString("image", "loading");
            bundle.putString("tip", "");
            bundle.putString("message", "");
            bundle.putString("sn", sn);
            // The panel height is three quarters of the display height; for example, a 2400 px
            // display gives 1800 px. The fragment is named by its class string.
            PanelHalfDialog panelHalfDialog = new PanelHalfDialog.Builder(this)
                    .setDraggable(true)
                    .setOutsideTouchable(true)
                    .setPanelFragmentBuilder(
                            new BasePanelHalfFragment.Builder()
                                    .setFixedHeight(StaticUtils.getDisplayHeight() * 3 / 4)
                                    .setPanelArguments(bundle)
                                    .setPanelClassName("com.taltevo.android.vendor.module.aclink.main.nfc.NFCFragment")
                    );
            panelHalfDialog.show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ELog.e("SmartCardActivity","onNewIntent");
        Bundle args = intent.getExtras();
        if (args != null) {
            actionNFCRouter(args);
        }
    }

    /**
     * Reloads the cached config and rebuilds cardModels. The event handlers reuse it to refresh
     * the pages.
     */
    private void initData() {
        configAfterStartupResponse = CardPreferences.getUserConfig();
        initCardList();
    }

    private void initViews(){
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        layoutContent = findViewById(R.id.layout_content);
        indicator = (HorizontalStripeIndicator) findViewById(R.id.smart_card_indicator);

        initConfigBtn();
        initViewPager();
        initAnimation();
    }

    /**
     * Base items come from the config only when NamespaceHelper.isWanZhiHui() is false and the
     * list is non-empty. Non-empty custom buttons override them, and with no items the row is
     * hidden.
     */
    private void initConfigBtn() {
        LinearLayout layoutBtns = (LinearLayout) findViewById(R.id.layout_config_btn);

        List<SmartCardHandlerItem> items = null;
        if (!NamespaceHelper.isWanZhiHui() && configAfterStartupResponse != null && configAfterStartupResponse.getSmartCardInfo() != null
                && CollectionUtils.isNotEmpty(configAfterStartupResponse.getSmartCardInfo().getBaseItems())) {
            items = configAfterStartupResponse.getSmartCardInfo().getBaseItems();
        }

        // 优先使用自定义按钮
        if (CollectionUtils.isNotEmpty(mCustomBottomButtons)) {
            items = mCustomBottomButtons;
        }

        layoutBtns.setVisibility(CollectionUtils.isEmpty(items) ? View.GONE : View.VISIBLE);

        int size = items == null ? 0 : items.size();
        for (int i = 0; i < size; i++) {
            TextView textView = new TextView(this);
            textView.setTextAppearance(this, R.style.Sdk_TextAppearance_White_Medium);
            // A lone button gets wider horizontal padding, 20 dp on each side instead of 16 dp.
            if (size == 1) {
                textView.setPadding(DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 8), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 8));
            } else {
                textView.setPadding(DensityUtils.dp2px(this, 16), DensityUtils.dp2px(this, 8), DensityUtils.dp2px(this, 16), DensityUtils.dp2px(this, 8));
            }

            // Made final so each button's click listener captures its own item.
            final SmartCardHandlerItem item = items.get(i);
            textView.setText(item.getTitle());
            textView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {

                    // An item with no router URL opens a fixed page through UrlHandler; otherwise
                    // Router opens the item's URL.
                    if (Utils.isNullString(item.getRouterUrl())) {
                        UrlHandler.redirect(SmartCardActivity.this, "https://core.app.example/mobile/static/stay_tuned/index.html");
                    } else {
                        Router.open(SmartCardActivity.this, item.getRouterUrl());
                    }
                }
            });
            layoutBtns.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // 按钮之间加分隔线
            if (i < size - 1) {
                // Each divider is 1 px wide and fills the row height minus 8 dp margins at the top
                // and bottom. It is added after every button except the last, so n buttons get n-1
                // dividers.
                View view = new View(this);
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_white));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                lp.leftMargin = DensityUtils.dp2px(this, 4);
                lp.rightMargin = DensityUtils.dp2px(this, 4);
                lp.topMargin = DensityUtils.dp2px(this, 8);
                lp.bottomMargin = DensityUtils.dp2px(this, 8);
                layoutBtns.addView(view, lp);
            }
        }
    }

    /**
     * All heights derive from the display width. The QR area is 45% of the width, and the barcode
     * area is a third of the width minus 80 px. For example, a 1080 px width gives 486 + 333 = 819
     * px, which is added to the smart_card_height dimension to size the pager.
     */
    private void initViewPager() {
        int qrcodeHeight = DensityUtils.displayWidth(this) * 45 / 100;
        int barcodeHeight = (DensityUtils.displayWidth(this) - 80) / 3;
        int cardHeight = (int) getResources().getDimension(R.dimen.smart_card_height) + qrcodeHeight + barcodeHeight;

        viewPagerAdapter = new SmartCardViewPagerAdapter(this,scrollView);
        viewPagerAdapter.setQrHeight(qrcodeHeight);
        viewPagerAdapter.setBarHeight(barcodeHeight);
        viewPagerAdapter.setCardHeight(cardHeight);
        viewPagerAdapter.setCardTitle(mCardTitle)
                .setScreenshotTip(mScreenshotTip)
                .setSupportAccess(mSupportAccess)
                .setSupportPay(mSupportPay);

        if (mSmartCardFuncTip != null) {
            viewPagerAdapter.setSmartCardFuncTip(mSmartCardFuncTip);
        }

        // A refresh from a page sets needRefreshAnim, shows progress and starts
        // GetUserConfigService. The progress is hidden in onUpdateUserConfigEvent.
        viewPagerAdapter.setActivityCallback(new SmartCardViewPagerAdapter.ActivityCallback() {
            @Override
            public void onRefresh() {
                needRefreshAnim = true;
                showProgress(Utils.getProgressDialogMsg(SmartCardActivity.this, 10));
                GetUserConfigService.startService(SmartCardActivity.this);
            }
        });

        //动态修改viewPager高度
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.height = cardHeight;
        viewPager.setLayoutParams(params);

        // Test callbacks exist only in debuggable builds. Barcode and QR tests go to this
        // activity's verify requests, while pay tests go to the shared ScanSmartCardHelper.
        if (StaticUtils.isDebuggable()) { // 调试模式下设置测试回调
            viewPagerAdapter.setTestCallback(new SmartCardViewPagerAdapter.TestCallback() {
                @Override
                public void testBarCode(String barcode) {
                    testBarCodeReq(barcode);
                }

                @Override
                public void testQrCode(String qrcode) {
                    testQrCodeReq(qrcode);
                }
            });

            viewPagerAdapter.setTestPayCallback(new SmartCardViewPagerAdapter.TestPayCallback() {
                @Override
                public void testPayVerifyBarCode(String barcode) {
                    if (scanSmartCardHelper == null) {
                        scanSmartCardHelper = new ScanSmartCardHelper(SmartCardActivity.this);
                    }
                    scanSmartCardHelper.testPayVerify(barcode);
                }

                @Override
                public void testPayVerifyQrCode(String qrcode) {
                    if (scanSmartCardHelper == null) {
                        scanSmartCardHelper = new ScanSmartCardHelper(SmartCardActivity.this);
                    }
                    scanSmartCardHelper.testPayVerify(qrcode);
                }
            });
        }

        // With no cards, the activity finishes before any adapter is attached, and blurringView
        // then skips its work because isFinishing is true.
        if (CollectionUtils.isEmpty(cardModels)) {
            finish();
            return;
        }

        // Only the first model is handed over here. The full list is set 50 ms after the slide-in
        // animation in initAnimation ends.
        viewPagerAdapter.setSmartCardModel(cardModels.get(0));
        // One page is kept alive on each side of the current page, and the cards are separated by
        // a 12 dp margin.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setPageMargin(DensityUtils.dp2px(this, 12));
        viewPager.setAdapter(viewPagerAdapter);
    }

    /**
     * Created once and added beneath the content at index 0 of the decor view.
     */
    private BlurringView mBlurringView;

    /**
     * Blurs the previous activity's window only when the application still holds the last paused
     * activity. Otherwise it falls back to a flat translucent theme color on the root.
     */
    private void blurringView() {
        if (isFinishing())
            return;

        // 用户显示模糊背景
        WeakReference<Activity> activityWeakReference = TaltevoApp.getInstance().getLastPausedActivity();  // 需要获取前一个activity的背景
        if (activityWeakReference != null) {
            Activity activity = activityWeakReference.get();
            if (activity != null) {

                final Animation animation = AnimationUtils.loadAnimation(this, R.anim.smart_card_fade_in);

                if (mBlurringView == null) {
                    mBlurringView = new BlurringView(this);
                    // The overlay tint is the theme color at alpha 178, from calculateColor.
                    mBlurringView.blurConfig(new BlurConfig.Builder()
                            .overlayColor(calculateColor(ContextCompat.getColor(this, R.color.theme)))
                            .downScaleFactor(12)
                            .radius(15)
                            .debug(true)
                            .build());
                }

                final ViewGroup preRoot = (ViewGroup) activity.getWindow().getDecorView();
                final ViewGroup root = (ViewGroup) getWindow().getDecorView();

                Rect rectangle = new Rect();
                root.getWindowVisibleDisplayFrame(rectangle);
                // On an all-screen device, the height gains the status bar plus the navigation bar
                // when the bar is closed, or only the status bar when it is open; other devices
                // add nothing. For example, a 72 px status bar and a 126 px navigation bar give
                // 198 px extra when the bar is closed.
                int navigationBarHeight = DensityUtils.getNavigationBarHeight(this);
                int statusBarHeight = DensityUtils.getStatusBarHeight(this);
                if (ScreenUtils.isAllScreenDevice(this)) {
                    if (!ScreenUtils.isOpenNavigationBar(this)) {
                        statusBarHeight = statusBarHeight + navigationBarHeight;
                    }
                } else {
                    statusBarHeight = 0;
                }

                // The blur view is sized to the visible display frame and placed at its top-left
                // corner, and index 0 keeps it beneath the card content.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rectangle.right - rectangle.left, rectangle.bottom - rectangle.top + statusBarHeight);
                params.setMargins(rectangle.left, rectangle.top, 0, 0);
                mBlurringView.setLayoutParams(params);
                root.addView(mBlurringView, 0);

                // Waits for the first pre-draw so layout is done before the previous window is
                // blurred and faded in. The listener removes itself so it runs once, and returning
                // true lets the frame draw.
                root.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        root.getViewTreeObserver().removeOnPreDrawListener(this);

                        mBlurringView.setVisibility(View.VISIBLE);
                        mBlurringView.blurredView(preRoot);
                        mBlurringView.startAnimation(animation);

                        return true;
                    }
                });
                return;
            }
        }

        // Fallback path with no blur: the same translucent theme color is applied to the root.
        findViewById(R.id.root).setBackgroundColor(calculateColor(ContextCompat.getColor(this, R.color.theme)));
    }

    /**
     * Keeps the color's RGB and sets alpha to 178 of 255, about 70% opaque. For example,
     * 0xFF3366CC becomes 0xB23366CC.
     */
    private static int calculateColor(int color) {
        return  Color.argb(178, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Once the root is measured, the scroll view's top margin animates from the root height to 10
     * dp above its final position, then settles 5 dp below the toolbar. This produces a slide-up
     * with a small overshoot.
     */
    private void initAnimation() {
        final View root = findViewById(R.id.root);
        root.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                root.getViewTreeObserver().removeOnPreDrawListener(this);

                int startTop = root.getHeight();
                int endTop = toolbar.getHeight() + DensityUtils.dp2px(SmartCardActivity.this, 5);
                int endTopOld = endTop - DensityUtils.dp2px(SmartCardActivity.this, 10);

                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                // For example, with a 2000 px root, a 150 px toolbar and 3 px per dp, endTop is
                // 165 and endTopOld is 135. The margin therefore runs 2000, then 135, then 165
                // over 350 ms with acceleration.
                ValueAnimator viewAnimator = ValueAnimator.ofInt(startTop, endTopOld, endTop);
                viewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        layoutParams.topMargin = value;
                        // The layout params are reassigned each frame so the new margin triggers a
                        // fresh layout.
                        scrollView.setLayoutParams(layoutParams);
                    }
                });
                viewAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The indicator is shown and faded in only when there are two or more
                        // cards. The adapter then gets the full list, and page changes move the
                        // indicator.
                        viewPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                indicator.setCount(cardModels.size());
                                indicator.setVisibility(cardModels.size() > 1 ? View.VISIBLE : View.INVISIBLE);

                                if (cardModels.size() > 1) {
                                    Animation a = AnimationUtils.loadAnimation(SmartCardActivity.this, R.anim.fade_in);
                                    indicator.startAnimation(a);
                                }

                                viewPagerAdapter.setCardModels(cardModels);
                                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        indicator.setCurrentIndex(position);
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                            }
                        }, 50);
                    }
                });
                viewAnimator.setDuration(350);
                viewAnimator.setInterpolator(new AccelerateInterpolator());
                viewAnimator.start();

                return true;
            }
        });
    }

    /**
     * Tapping the toolbar or the content area finishes the activity. Storage permission is
     * requested with code 2 when missing, and the screenshot listener is built right away only if
     * the permission is already held.
     */
    private void initListener() {
        if (mOnClickListener == null) {
            mOnClickListener = new MildClickListener() {
                @Override
                public void onMildClick(View view) {
                    switch (view.getId()) {
                        case R.id.tool_bar:
                        case R.id.layout_content: {
                            finish();
                            break;
                        }
                    }
                }
            };
        }

        if (!PermissionUtils.hasPermissionForStorage(this)) {
            PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_STORAGE, 2);
        } else {
            initScreenshotListener();
        }

        toolbar.setOnClickListener(mOnClickListener);
        layoutContent.setOnClickListener(mOnClickListener);
    }

    /**
     * Built only once. A screenshot turns the tip on while page 0, the main card, is selected, and
     * turns it off on any other page.
     */
    private void initScreenshotListener() {
        if (screenShotListenManager == null) {
            screenShotListenManager = ScreenShotListenManager.newInstance(this);
            screenShotListenManager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
                @Override
                public void onShot(String imagePath) {
                    viewPagerAdapter.setShowScreenshotTip(viewPager.getCurrentItem() == 0);
                }
            });
        }
    }

    /**
     * The title is blanked, and the navigation icon is a close selector whose click goes through
     * onBackPressed.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.selector_card_navigation_close);
        toolbar.setNavigationOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Clearing first keeps repeated calls from duplicating pages. Without config or smart card
     * info the list stays empty. Otherwise the main card comes first, and each standalone handler
     * becomes its own page after it.
     */
    private void initCardList() {
        cardModels.clear();
        if (configAfterStartupResponse != null && configAfterStartupResponse.getSmartCardInfo() != null) {
            SmartCardInfo smartCardInfo = configAfterStartupResponse.getSmartCardInfo();
            CardModel cardModel = new CardModel();
            cardModel.setSmartCardId(smartCardInfo.getSmartCardId());
            cardModel.setSmartCardKey(smartCardInfo.getSmartCardKey());
            cardModel.setSmartCardHandlers(smartCardInfo.getSmartCardHandlers());
            cardModels.add(cardModel);

            if (CollectionUtils.isNotEmpty(smartCardInfo.getStandaloneHandlers())) {
                for (SmartCardHandler smartCardHandler : smartCardInfo.getStandaloneHandlers()) {
                    cardModel = new CardModel();
                    cardModel.setStandaloneHandler(smartCardHandler);
                    cardModels.add(cardModel);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        cancelTimer();
        if (screenShotListenManager != null) {
            screenShotListenManager.stopListen();
        }
    }

    /**
     * A delay of 0 redraws the pages immediately on resume, then every 30 seconds.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }

        timerTask = getTimerTask();
        int interval = 30 * 1000; //30S轮询一次
        timer.schedule(timerTask, 0, interval);
    }

    /**
     * TimerTask runs on the Timer's background thread, so the adapter update is posted to the UI
     * thread. The null check covers a pager that was never set up.
     */
    private TimerTask getTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    if (viewPagerAdapter != null) {
                        viewPagerAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
    }

    /**
     * Only the task is cancelled, so the same Timer can accept the next task.
     */
    private void cancelTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        if(requestCode == 2) {
            initScreenshotListener();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (mMenuEnable) {
            menu.clear();
            getMenuInflater().inflate(R.menu.menu_more, menu);
            menu.findItem(R.id.menu_more).setIcon(ContextCompat.getDrawable(this, R.drawable.selector_card_navigation_more));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_more:
                showMoreDialog();
                return true;
        }
        return super.onOptionsItemMildSelected(item);
    }


    @Override
    public void finish() {
        super.finish();
        //此方法需要在finish()或startActivity()方法后马上使用才能生效
        overridePendingTransition(R.anim.activity_close_enter, R.anim.dialog_bottom_out);
    }

    /**
     * Item ids 0 and 1 map to settings and instructions. The instructions link needs cached smart
     * card info; without it, the tap does nothing.
     */
    private void showMoreDialog() {
        List<BottomDialogItem> items = new ArrayList<>();
        items.add(new BottomDialogItem(0, getString(R.string.smartcard_setting), 0));
        items.add(new BottomDialogItem(1, getString(R.string.smartcard_instructions), 0));

        final BottomDialog moreDialog = new BottomDialog(this, items);

        moreDialog.setOnBottomDialogClickListener(new BottomDialog.OnBottomDialogClickListener() {
            @Override
            public void onClick(BottomDialogItem item) {
                switch (item.getId()) {
                    case 0: {
                        SmartCardSettingsActivity.actionActivity(SmartCardActivity.this);
                        break;
                    }
                    case 1: {
                        if (configAfterStartupResponse != null && configAfterStartupResponse.getSmartCardInfo() != null) {
                            UrlHandler.redirect(SmartCardActivity.this, configAfterStartupResponse.getSmartCardInfo().getSmartCardDescLink());
                        }
                        break;
                    }
                }
            }
        });
        moreDialog.show();
    }

    /**
     * Debug only. The scanned code goes into a verify command, and the request is tagged with
     * REST_ID_VERIFY_BAR_CODE so the callbacks pick the response type and progress text.
     */
    private void testBarCodeReq(String barCode) {
        SmartCardVerifyCommand cmd = new SmartCardVerifyCommand();
        cmd.setCardCode(barCode);

        SmartCardBarcodeVerifyRequest request = new SmartCardBarcodeVerifyRequest(this, cmd);
        request.setId(REST_ID_VERIFY_BAR_CODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Same as the barcode test, but sent as a QR verify request tagged with
     * REST_ID_VERIFY_QR_CODE.
     */
    private void testQrCodeReq(String qrCode) {
        SmartCardVerifyCommand cmd = new SmartCardVerifyCommand();
        cmd.setCardCode(qrCode);

        SmartCardVerifyRequest request = new SmartCardVerifyRequest(this, cmd);
        request.setId(REST_ID_VERIFY_QR_CODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Request ids read by both onRestComplete and onRestStateChanged to tell the two test requests
     * apart.
     */
    private static final int REST_ID_VERIFY_BAR_CODE = 1;
    private static final int REST_ID_VERIFY_QR_CODE = 2;

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

        // The id decides which response type to cast to. Each response's verify results go to the
        // dialog, and a null response body shows nothing.
        switch (request.getId()) {
            case REST_ID_VERIFY_BAR_CODE:
                SmartCardBarcodeVerifyRestResponse barcodeVerifyRestResponse = (SmartCardBarcodeVerifyRestResponse) response;
                SmartCardVerifyResponse barcodeVerifyResponse = barcodeVerifyRestResponse.getResponse();

                if (barcodeVerifyResponse != null) {
                    showTestResultDialog(barcodeVerifyResponse.getVerifyResults());
                }
                break;
            case REST_ID_VERIFY_QR_CODE:
                SmartCardVerifyRestResponse qrcodeVerifyRestResponse = (SmartCardVerifyRestResponse) response;
                SmartCardVerifyResponse qrVerifyResponse = qrcodeVerifyRestResponse.getResponse();

                if (qrVerifyResponse != null) {
                    showTestResultDialog(qrVerifyResponse.getVerifyResults());
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        // RUNNING shows a progress text matching the request id, with a plain progress for unknown
        // ids. DONE and QUIT hide it.
        switch (restState) {
            case RUNNING:
                if (request.getId() == REST_ID_VERIFY_BAR_CODE) {
                    showProgress(getString(R.string.smartcard_verifying_barcode));
                } else if (request.getId() == REST_ID_VERIFY_QR_CODE) {
                    showProgress(getString(R.string.smartcard_verifying_qrcode));
                } else {
                    showProgress();
                }
                break;
            case DONE:
            case QUIT:
                hideProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String restErrorDescription) {

        return false;
    }

    /**
     * A null or empty list shows no dialog. Otherwise each result is appended followed by a
     * newline, one per line.
     */
    private void showTestResultDialog(List<String> verifyResults){
        if (CollectionUtils.isEmpty(verifyResults)) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        for (String result : verifyResults) {
            sb.append(result);
            sb.append("\n");
        }

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.smartcard_verify_result))
                .setMessage(sb.toString())
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    /**
     * Hides the refresh progress, rebuilds the cards from the cache, and shows the indicator only
     * for two or more pages. The refresh animation flag is passed on once and then cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserConfigEvent(UpdateUserConfigEvent eventModel) {
        if(isFinishing()){
            return;
        }
        hideProgress();

        initData();
        indicator.setCount(cardModels.size());
        indicator.setVisibility(cardModels.size() > 1 ? View.VISIBLE : View.INVISIBLE);

        viewPagerAdapter.setCardModels(cardModels);

        if (needRefreshAnim) {
            viewPagerAdapter.setNeedRefreshAnim(needRefreshAnim);
            needRefreshAnim = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardCollectiontEvent(CardCollectionEvent eventModel) {
        if(isFinishing()){
            return;
        }
        viewPager.setCurrentItem(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanSmartCardEvent(ScanSmartCardEvent eventModel) {
        if(isFinishing()){
            return;
        }
        if (eventModel != null && this.isForeground()) {

            if (scanSmartCardHelper == null) {
                scanSmartCardHelper = new ScanSmartCardHelper(this);
            }
            scanSmartCardHelper.getScanSmartCardReq(eventModel.getKey(),
                    eventModel.getScanTime(),
                    eventModel.getSmartCardType());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSmartCardFuncEvent(UpdateSmartCardFuncEvent eventModel) {
        if (isFinishing()) {
            return;
        }

        initData();
        indicator.setCount(cardModels.size());
        indicator.setVisibility(cardModels.size() > 1 ? View.VISIBLE : View.INVISIBLE);

        viewPagerAdapter.setCardModels(cardModels);
    }

    /**
     * A null context is ignored. CLEAR_TOP with SINGLE_TOP routes a relaunch to an existing
     * instance through onNewIntent. The open transition is turned off only when the context is an
     * Activity.
     */
    public static void actionActivity(Context context, Bundle args) {

        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, SmartCardActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Starts the activity with no extras and no flags. The context is cast to Activity without a
     * check, so callers must pass an Activity.
     */
    public static void actionActivity(Context context) {
        if (context == null) {
            return;
        }

        context.startActivity(new Intent(context, SmartCardActivity.class));
        ((Activity)context).overridePendingTransition( 0, 0);
    }
}
