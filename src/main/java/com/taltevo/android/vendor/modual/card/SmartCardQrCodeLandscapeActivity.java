/*
 * Shows a door-access QR code full screen with the window at maximum brightness, and finishes when
 * the content area is tapped. Callers start it through one of the two static launchers, which pass
 * a JSON card model, an initial code string and display flags as extras. onCreate draws the passed
 * code right away. Each onResume then schedules a task that fires at once and every 30 seconds,
 * rebuilding the code from the card model on the UI thread and redrawing it. onPause cancels that
 * task and onDestroy stops the timer. After a screenshot of a dynamic code, when opened for a
 * result, it returns RESULT_OK and closes.
 */
package com.taltevo.android.vendor.modual.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.qrcode.Encoder;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.vendor.modual.card.event.ScanSmartCardEvent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.user.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 横屏展示智能门禁二维码
 * */
public class SmartCardQrCodeLandscapeActivity extends BaseFragmentActivity implements PermissionUtils.PermissionListener {
    private static final String KEY_CARD_MODEL = "key_card_model";// CardModel
    private static final String KEY_DEFAULT_CODE = "key_default_code";// 默认显示的二维码
    private static final String KEY_FROM_CARD_MAIN = "key_from_card_main";// 是否从门禁首页跳转过来的
    private static final String KEY_IS_SHOW_LOGO = "key_is_show_logo";// 是否显示logo，默认不显示
    private CardModel cardModel;
    private boolean isFromCardMain;
    private String defaultCode;// 默认显示的二维码
    private boolean isShowLogo;
    private View layoutLogo;
    private ImageView imgView;
    private ImageView imgLogo;
    private ScreenShotListenManager screenShotListenManager;
    /**
     * False until initCard first runs, so a screenshot taken before the first timer tick never
     * returns a result.
     */
    private boolean isSmartCard;
    private ScanSmartCardHelper scanSmartCardHelper;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * A tap anywhere on the content layout closes the page; the override of finish below adds the
     * fade transition.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            finish();
        }
    };

    /**
     * The context must be an Activity: the cast for the transition throws ClassCastException
     * otherwise, after the activity has already been started.
     */
    public static void actionActivity(Context context, String cardModel, String code, boolean isShowLogo) {
        Intent intent = new Intent(context, SmartCardQrCodeLandscapeActivity.class);
        intent.putExtra(KEY_CARD_MODEL, cardModel);
        intent.putExtra(KEY_DEFAULT_CODE, code);
        intent.putExtra(KEY_IS_SHOW_LOGO, isShowLogo);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * The only launcher that sets the from-card-main flag, which the screenshot listener needs
     * before it returns RESULT_OK; the logo is always off here.
     */
    public static void actionActivityForResult(Context context, String cardModel, String code, int requestCode) {
        Intent intent = new Intent(context, SmartCardQrCodeLandscapeActivity.class);
        intent.putExtra(KEY_CARD_MODEL, cardModel);
        intent.putExtra(KEY_DEFAULT_CODE, code);
        intent.putExtra(KEY_IS_SHOW_LOGO, false);
        intent.putExtra(KEY_FROM_CARD_MAIN, true);
        ((Activity) context).startActivityForResult(intent, requestCode);
        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_smart_card_qr_code_landscape);

        // 屏幕调为最大亮度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 1.0f is full brightness for this window only; the system setting is untouched.
        lp.screenBrightness = 1.0f;
        getWindow().setAttributes(lp);

        parseData();

        imgView = findViewById(R.id.img_qr);
        imgLogo = findViewById(R.id.img_logo);
        layoutLogo = findViewById(R.id.layout_logo);

        setListener();

        // Draws the code passed in the intent before the first timer tick replaces it.
        showQrCode();
    }

    /**
     * 解析数据
     */
    private void parseData() {
        Intent intent = getIntent();
        String modelJson = intent.getStringExtra(KEY_CARD_MODEL);
        // cardModel may end up null; initCard then returns early and the intent's code stays on
        // screen.
        cardModel = GsonHelper.fromJson(modelJson, CardModel.class);
        isFromCardMain = intent.getBooleanExtra(KEY_FROM_CARD_MAIN, false);
        defaultCode = intent.getStringExtra(KEY_DEFAULT_CODE);
        isShowLogo = intent.getBooleanExtra(KEY_IS_SHOW_LOGO, false);
    }

    /**
     * 开启TOTP
     * 生成门禁二维码
     */
    private void initCard() {
        if(null == cardModel){
            return;
        }

        // 生成二维码
        if (cardModel.getStandaloneHandler() != null) {
            // 生成扩展二维码
            isSmartCard = false;
            // A card with a standalone handler gets a fixed extended code, so each timer tick
            // rebuilds the same kind of code.
            defaultCode = SmartCardUtils.getExtendQrCode(cardModel.getStandaloneHandler());
        } else {
            // 生成动态二维码
            isSmartCard = true;
            boolean isUpgradeKey = CardPreferences.isSupportAccess();
            boolean isSupportPay = CardPreferences.isSupportPay();
            String key = SmartCardUtils.createKeyTOTP(cardModel.getSmartCardKey());
            // Overwrites the intent's code with one derived from a TOTP key, so the picture
            // changes as the time window moves.
            defaultCode = SmartCardUtils.getQrCode(this, key, cardModel.getSmartCardHandlers(), isUpgradeKey, isSupportPay);
        }

        showQrCode();
    }

    /**
     * 生成二维码，并展示到UI
     */
    private void showQrCode() {
        // An empty code leaves whatever bitmap is already shown.
        if (TextUtils.isEmpty(defaultCode)) {
            return;
        }

        // 注意：logo会占二维码高度20%的地方
        if(isFinishing()){
            return;
        }
        Bitmap bm = Encoder.createQRCodeBitmap(defaultCode, 400, 0, false, null, 0, false);
        imgView.setImageBitmap(bm);

        // This block runs again on every timer tick, so Glide reloads the logo and a fresh
        // pre-draw listener is added each time.
        if (isShowLogo) {
            layoutLogo.setVisibility(View.VISIBLE);
            UserInfo userInfo = UserInfoCache.getUserInfo();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatarUrl())) {
                Glide.with(this).
                        load(userInfo.getAvatarUrl()).
                        apply(
                                new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.mipmap.ic_launcher)
                                        .error(R.mipmap.ic_launcher)
                                        .transform(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(this, 4)))
                        )
                        .into(imgLogo);
            } else {
                Glide.with(this).
                        load(R.mipmap.ic_launcher).
                        apply(
                                new RequestOptions()
                                        .transform(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(this, 4)))
                        )
                        .into(imgLogo);
            }

            imgView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing itself first makes the resize run once per listener, not on every
                    // frame.
                    imgView.getViewTreeObserver().removeOnPreDrawListener(this);
                    // The logo side is 20% of the QR view height, e.g. a 500px-tall view gives a
                    // 100px square logo.
                    int height = (int) (imgView.getHeight() * 0.2f);// 按二维码高度动态计算logo大小
                    ViewGroup.LayoutParams params = imgLogo.getLayoutParams();
                    params.width = height;
                    params.height = height;
                    imgLogo.setLayoutParams(params);
                    // Returning false cancels this draw pass so the frame is drawn again with the
                    // new logo size.
                    return false;
                }
            });
        } else {
            layoutLogo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (screenShotListenManager != null) {
            // The manager exists only once storage permission has been granted, so without it
            // screenshots are not watched.
            screenShotListenManager.startListen();
        }
        // 开启轮询任务，动态二维码30秒更新一次
        startTimer();
    }

    /**
     * 开启轮询任务，动态二维码，30秒更新一次
     */
    private void startTimer() {
        // One Timer is kept across pause and resume; only its task is replaced.
        if (timer == null) {
            timer = new Timer();
        }

        // A TimerTask that has been cancelled cannot be scheduled again (Timer throws
        // IllegalStateException), so each resume builds a new one.
        timerTask = getTimerTask();
        // Delay 0 regenerates the code as soon as the page resumes; the period is 30000 ms.
        timer.schedule(timerTask, 0, 30000);
    }

    /**
     * 创建TimerTask
     */
    private TimerTask getTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                // Timer runs tasks on its own background thread, so the view work is posted to the
                // main thread.
                runOnUiThread(() -> initCard());
            }
        };
    }

    /**
     * 取消轮询任务
     */
    private void cancelTimer() {
        if (timerTask != null) {
            // Only the task stops here; the Timer thread stays alive until onDestroy.
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 取消轮询任务
        cancelTimer();
        if (screenShotListenManager != null) {
            screenShotListenManager.stopListen();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // cancel ends the Timer thread and purge drops the cancelled tasks it still holds.
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * 初始化截屏监听
     */
    private void initScreenshotListener(){
        // The manager is created once; later permission grants do not replace it.
        if (screenShotListenManager == null) {
            screenShotListenManager = ScreenShotListenManager.newInstance(this);
            screenShotListenManager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
                @Override
                public void onShot(String imagePath) {
                    // Only dynamic TOTP codes opened through actionActivityForResult react; other
                    // screenshots are ignored.
                    if (isSmartCard && isFromCardMain) {// 动态二维码截屏后返回结果并关闭页面
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            });
        }
    }

    /**
     * 申请存储权限并设置点击事件
     */
    private void setListener() {
        if (!PermissionUtils.hasPermissionForStorage(this)) {
            // Request code 2 must match the check in onPermissionGranted, or the screenshot
            // listener is never set up.
            PermissionUtils.requestPermissions(this, PermissionUtils.PERMISSION_STORAGE, 2);
        } else {
            initScreenshotListener();
        }

        findViewById(R.id.layout_content).setOnClickListener(mildClickListener);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == 2) {
            // 读写权限
            initScreenshotListener();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // Shows the same permission dialog whatever the request code.
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When the helper reports the result handled, the framework's default handling is skipped.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void finish() {
        super.finish();
        // Every close path, tap or screenshot, uses the same fade animation as the launchers.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanSmartCardEvent(ScanSmartCardEvent event) {
        // Scan events that arrive while the page is not in the foreground are dropped.
        if (null == event || !isForeground()) {
            return;
        }

        if (scanSmartCardHelper == null) {
            // The helper is created on the first event and reused for later ones.
            scanSmartCardHelper = new ScanSmartCardHelper(this);
        }
        scanSmartCardHelper.getScanSmartCardReq(event.getKey(), event.getScanTime(), event.getSmartCardType());
    }
}
