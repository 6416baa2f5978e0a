/*
 * Shows a launch-pad card with a time-based QR code for the user's smart card, plus a barcode when
 * payment is enabled, built from the cached user config. newView inflates the layout and calls
 * setListener, which wires clicks and starts a timer that re-runs updateView through mHandler
 * every 30 seconds. bindView and the event-bus subscribers reload or reuse the config and call
 * updateView. updateView switches between open and closed layouts, fills a CardModel, derives the
 * code strings, and draws the bitmaps once the views have been measured. In debuggable builds,
 * tapping the tip text decodes the drawn codes off the main thread and sends them to verify
 * requests, whose results appear in a dialog.
 */
package com.taltevo.android.modual.standardlaunchpad.view;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.NamespaceHelper;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.qrcode.BarCodeEncoder;
import com.taltevo.android.support.qrcode.CodeUtils;
import com.taltevo.android.support.qrcode.Decoder;
import com.taltevo.android.support.qrcode.Encoder;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.user.UpdateUserCacheEvent;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.card.CardModel;
import com.taltevo.android.vendor.modual.card.CardPreferences;
import com.taltevo.android.vendor.modual.card.ScanSmartCardHelper;
import com.taltevo.android.vendor.modual.card.ScreenShotListenManager;
import com.taltevo.android.vendor.modual.card.SmartCardActivity;
import com.taltevo.android.vendor.modual.card.SmartCardBarCodeLandscapeActivity;
import com.taltevo.android.vendor.modual.card.SmartCardQrCodeLandscapeActivity;
import com.taltevo.android.vendor.modual.card.SmartCardSettingsActivity;
import com.taltevo.android.vendor.modual.card.SmartCardUtils;
import com.taltevo.android.vendor.modual.card.event.ScanSmartCardEvent;
import com.taltevo.android.vendor.modual.card.event.UpdateSmartCardFuncEvent;
import com.taltevo.android.vendor.modual.card.event.UpdateUserConfigEvent;
import com.taltevo.android.vendor.modual.card.request.SmartCardBarcodeVerifyRequest;
import com.taltevo.android.vendor.modual.card.request.SmartCardVerifyRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.GetUserConfigAfterStartupResponse;
import com.taltevo.rest.user.SmartCardBarcodeVerifyRestResponse;
import com.taltevo.rest.user.SmartCardInfo;
import com.taltevo.rest.user.SmartCardVerifyCommand;
import com.taltevo.rest.user.SmartCardVerifyResponse;
import com.taltevo.rest.user.SmartCardVerifyRestResponse;
import com.taltevo.rest.user.UserInfo;
import com.google.zxing.Result;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VankeSmartCardView extends LaunchPadBaseView implements RestCallback{

    /**
     * Ids set on the debug verify requests. onRestComplete switches on them to decide which
     * response type to cast to.
     */
    private static final int REST_ID_VERIFY_BAR_CODE = 1;
    private static final int REST_ID_VERIFY_QR_CODE = 2;

    private View layoutImg;
    private ImageView imgQr;
    private ImageView imgBar;
    private ImageView imgLogo;
    /**
     * The latest codes from updateView are kept in fields because the pre-draw listener and the
     * click handler read them later. barCode is null whenever payment is not supported.
     */
    private String barCode;
    private String qrCode;
    private GetUserConfigAfterStartupResponse userConfigAfterStartupResponse;
    private CardModel cardModel;
    private Timer timer;
    /**
     * Runs on the Timer's own thread, so it posts updateView through mHandler instead of touching
     * views directly.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateView();
                }
            });
        }
    };
    private LinearLayout layoutSmartCardCloseState;
    private RelativeLayout layoutSmartCardOpenState;
    private View layoutScreenshotTip;
    private ScreenShotListenManager screenShotListenManager;
    /**
     * True when neither access nor pay is supported. It is written by updateView and read by the
     * screenshot listener, which must not show the tip for an unopened card.
     */
    private boolean isNoOpenCard;
    private TextView tvSmartCardFuncTip;
    private ScanSmartCardHelper scanSmartCardHelper;

    public VankeSmartCardView(FragmentActivity activity, LayoutInflater inflater, Handler handler, RequestHandler requestHandler) {
        super(activity, inflater, handler, requestHandler);
    }

    @Override
    public View newView() {
        // setListener must run after every view lookup, because it attaches listeners to imgQr and
        // imgBar and would fail on null fields.
        mView = mLayoutInflater.inflate(R.layout.launchpad_vanke_smart_card, null);
        TextView tvScreenshot = mView.findViewById(R.id.tv_screenshot_tip);
        tvScreenshot.setText(mContext.getString(NamespaceHelper.isWanZhiHui() ? R.string.smart_card_screenshot_tip_wanzhihui : R.string.smart_card_screenshot_tip));
        layoutSmartCardCloseState = mView.findViewById(R.id.layout_smart_card_close_state);
        layoutSmartCardOpenState = mView.findViewById(R.id.layout_smart_card_open_state);
        layoutScreenshotTip = mView.findViewById(R.id.layout_screenshot_tip);
        tvSmartCardFuncTip = mView.findViewById(R.id.tv_smart_cart_func_tip);
        layoutImg = mView.findViewById(R.id.layout_img);
        imgBar = mView.findViewById(R.id.img_bar);
        imgQr = mView.findViewById(R.id.img_qr);
        imgLogo = mView.findViewById(R.id.img_logo);
        setListener();
        return mView;
    }

    @Override
    public void bindView() {

        // Passes 2 to updateStatus when the cached config carries card info, and 4 otherwise. In
        // the second case updateView is skipped, so the card layouts keep their current state.
        userConfigAfterStartupResponse = CardPreferences.getUserConfig();
        if(userConfigAfterStartupResponse != null && userConfigAfterStartupResponse.getSmartCardInfo() != null) {
            updateStatus(2);
            updateView();
        } else {
            updateStatus(4);
        }
    }


    @Override
    public void updateData() {
        // Refreshing reloads the config from CardPreferences through bindView, so the codes follow
        // any stored change.
        super.updateData();
        bindView();
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops further posts of updateView after the view is destroyed.
        // purge then drops the cancelled task from the timer's queue.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    private void updateView() {
        // Reached from the timer, from events and from the screenshot-tip button, so it bails out
        // once the activity is finishing to avoid touching a dying UI.
        if(mContext.isFinishing()) {
            return;
        }
        boolean supportAccess = CardPreferences.isSupportAccess();
        boolean supportPay = CardPreferences.isSupportPay();

        isNoOpenCard = !supportAccess && !supportPay;
        // A logged-out user sees the closed layout, just as one with no enabled function does, and
        // any screenshot tip is hidden with it.
        if(isNoOpenCard || !LogonHelper.isLoggedIn()) {
            layoutSmartCardOpenState.setVisibility(View.GONE);
            layoutSmartCardCloseState.setVisibility(View.VISIBLE);
            layoutScreenshotTip.setVisibility(View.GONE);
            return;
        }
        layoutSmartCardOpenState.setVisibility(View.VISIBLE);
        layoutSmartCardCloseState.setVisibility(View.GONE);

        // Without config or card info there is no key to derive codes from. The open layout stays
        // visible but its images are not refreshed.
        if(userConfigAfterStartupResponse == null || userConfigAfterStartupResponse.getSmartCardInfo() == null) {
            return;
        }
        // The check above guarantees smartCardInfo is non-null here.
        SmartCardInfo smartCardInfo = userConfigAfterStartupResponse.getSmartCardInfo();
        // One CardModel is reused across refreshes, with its id, key and handlers overwritten each
        // time. The landscape activities receive it serialized as JSON.
        if (cardModel == null) {
            cardModel = new CardModel();
        }
        cardModel.setSmartCardId(smartCardInfo.getSmartCardId());
        cardModel.setSmartCardKey(smartCardInfo.getSmartCardKey());
        cardModel.setSmartCardHandlers(smartCardInfo.getSmartCardHandlers());
        // The TOTP key comes from the stored card key, so successive timer passes can yield
        // different QR and bar codes from the same card.
        String key = SmartCardUtils.createKeyTOTP(cardModel.getSmartCardKey());
        // The padding is 16 dp when the barcode is shown beside the QR code and 20 dp when only
        // the QR code is shown.
        int padding = 0;
        qrCode = SmartCardUtils.getQrCode(mContext, key, cardModel.getSmartCardHandlers(), supportAccess, supportPay);
        if(supportPay) {
            barCode = SmartCardUtils.getBarCode(mContext, key);
            imgBar.setVisibility(View.VISIBLE);
            padding = DensityUtils.dp2px(mContext, 16);
        } else {
            barCode = null;
            imgBar.setVisibility(View.GONE);
            padding = DensityUtils.dp2px(mContext, 20);
        }
        layoutImg.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutImg.getLayoutParams();
        // Each side margin is one eighth of the display width. For example, a 1080 px screen gives
        // 135 px on each side, leaving 810 px for the code area.
        params.rightMargin = DensityUtils.displayWidth(mContext) / 8;
        params.leftMargin = DensityUtils.displayWidth(mContext) / 8;
        layoutImg.setLayoutParams(params);

        tvSmartCardFuncTip.setVisibility(View.VISIBLE);
        if(supportAccess && supportPay) {
            tvSmartCardFuncTip.setText(R.string.show_smart_card_to_pay_or_access);
        } else if(supportAccess){
            tvSmartCardFuncTip.setText(R.string.show_smart_card_to_access);
        } else if(supportPay) {
            tvSmartCardFuncTip.setText(R.string.show_smart_card_to_pay);
        } else {
            tvSmartCardFuncTip.setVisibility(View.GONE);
        }

        // A non-empty avatar URL is loaded into the logo, with the launcher icon as placeholder
        // and on error. Otherwise the launcher icon itself is shown. Both paths use a centre crop
        // with 4 dp rounded corners.
        UserInfo userInfo = UserInfoCache.getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatarUrl())) {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .transform(new CenterCrop()
                            , new RoundedCorners(DensityUtils.dp2px(mContext, 4)));

            Glide.with(mContext)
                    .load(userInfo.getAvatarUrl())
                    .apply(options)
                    .into(imgLogo);
        } else {
            RequestOptions options = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(mContext, 4)));
            Glide.with(mContext).load(R.mipmap.ic_launcher).apply(options).into(imgLogo);
        }

        if (isNoOpenCard) {
            return;
        }
        // Bitmap sizes depend on measured view sizes, so drawing waits for the pre-draw pass. The
        // listener removes itself once the QR view has a width, or the bar view has both
        // dimensions, and runs again on each frame until then. Each call to updateView adds a new
        // listener, so every 30-second refresh redraws through its own listener. Returning true
        // lets the frame draw.
        layoutImg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if (imgQr.getWidth() > 0 || (imgBar.getWidth() > 0 && imgBar.getHeight() > 0)) {
                    layoutImg.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                if (!TextUtils.isEmpty(barCode) && imgBar.getWidth() > 0 && imgBar.getHeight() > 0) {
                    // The barcode is rendered at the view's exact pixel size, black on a
                    // transparent background.
                    Bitmap bitmap = BarCodeEncoder.createBarcode(barCode, imgBar.getWidth(), imgBar.getHeight(), Color.BLACK, Color.TRANSPARENT, false);
                    imgBar.setImageBitmap(bitmap);
                }

                if (!TextUtils.isEmpty(qrCode)) {
                    // The QR bitmap is always requested 400 wide, with 0 passed as the next
                    // argument, so its size does not depend on the view's.
                    int width = 400;
                    Bitmap bitmap = Encoder.createQRCodeBitmap(qrCode, width, 0, Color.BLACK, Color.TRANSPARENT,
                            false, null, 0, false);
                    imgQr.setImageBitmap(bitmap);
                }

                // The logo is sized only once the QR view is square and non-empty, at 20% of its
                // side. For example, a 500 px QR view gives a 100 px logo.
                if (imgQr.getHeight() == imgQr.getWidth() && imgQr.getHeight() != 0) {
                    int size = (int) ((float)imgQr.getHeight() * 0.2f);
                    ViewGroup.LayoutParams layoutParams = imgLogo.getLayoutParams();
                    layoutParams.width = size;
                    layoutParams.height = size;
                    imgLogo.setLayoutParams(layoutParams);
                    imgLogo.setVisibility(View.VISIBLE);
                }
                return true;
            }

        });
        // In debuggable builds, tapping the tip re-encodes the current codes with a
        // non-transparent background and hands each bitmap to test. Only views that already show a
        // drawable are used, and the barcode needs both dimensions measured.
        if(StaticUtils.isDebuggable()) {
            tvSmartCardFuncTip.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    if(imgBar != null && imgBar.getDrawable() != null && !TextUtils.isEmpty(barCode) && imgBar.getWidth() > 0 && imgBar.getHeight() > 0) {
                        Bitmap bitmap = BarCodeEncoder.createBarcode(barCode, imgBar.getWidth(), imgBar.getHeight(), Color.BLACK, 0xF2FFFFFF, false);
                        test(bitmap);
                    }
                    if(imgQr != null && imgQr.getDrawable() != null && !TextUtils.isEmpty(qrCode)) {
                        Bitmap bitmap = Encoder.createQRCodeBitmap(qrCode, 400, 0, Color.BLACK, 0xF2FFFFFF, false, null, 0, false);
                        test(bitmap);
                    }
                }
            });
        }
    }

    /**
     * Every action is gated by AccessController.verify with Access.AUTH and is dispatched by view
     * id. The knowledge button hides the screenshot tip and then refreshes the codes. The
     * landscape activities get the card model as JSON together with the code string current at tap
     * time.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (AccessController.verify(mContext, Access.AUTH)) {
                if(v.getId() == R.id.layout_title) {
                    SmartCardActivity.actionActivity(mContext);
                } else if(v.getId() == R.id.btn_open_now) {
                    SmartCardSettingsActivity.actionActivity(mContext);
                } else if (v.getId() == R.id.btn_know) {
                    layoutScreenshotTip.setVisibility(View.GONE);
                    updateView();
                } else if (v.getId() == R.id.img_bar) {
                    SmartCardBarCodeLandscapeActivity.actionActivity(mContext, GsonHelper.toJson(cardModel), barCode);
                } else if (v.getId() == R.id.img_qr) {
                    SmartCardQrCodeLandscapeActivity.actionActivity(mContext, GsonHelper.toJson(cardModel), qrCode, true);
                } else if (v.getId() == R.id.iv_help) {
                    if(userConfigAfterStartupResponse != null && userConfigAfterStartupResponse.getSmartCardInfo() != null) {
                        UrlHandler.redirect(mContext, userConfigAfterStartupResponse.getSmartCardInfo().getSmartCardDescLink());
                    }
                }
            }
        }
    };

    private void setListener() {
        mView.findViewById(R.id.layout_title).setOnClickListener(mildClickListener);
        mView.findViewById(R.id.btn_open_now).setOnClickListener(mildClickListener);
        mView.findViewById(R.id.btn_know).setOnClickListener(mildClickListener);
        mView.findViewById(R.id.iv_help).setOnClickListener(mildClickListener);

        imgQr.setOnClickListener(mildClickListener);
        imgBar.setOnClickListener(mildClickListener);

        // The screenshot manager is created at most once, and only when storage permission is
        // held. On a shot it shows the tip unless no card function is open.
        if(PermissionUtils.hasPermissionForStorage(mContext) && screenShotListenManager == null) {
            screenShotListenManager = ScreenShotListenManager.newInstance(mContext);
            screenShotListenManager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
                @Override
                public void onShot(String imagePath) {
                    if(!isNoOpenCard) {
                        layoutScreenshotTip.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        if (timer == null) {
            timer = new Timer();
        }

        // Regenerate the time-based card codes every 30 seconds
        timer.schedule(timerTask, 0, 30 * 1000);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserCacheEvent(UpdateUserCacheEvent event) {
        // Each subscriber runs on the main thread and skips work while the activity is finishing.
        // Cache and function changes redraw from the config already held.
        if(mContext.isFinishing()) {
            return;
        }
        updateView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSmartCardFuncEvent(UpdateSmartCardFuncEvent event) {
        if(mContext.isFinishing()) {
            return;
        }
        updateView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserConfigEvent(UpdateUserConfigEvent event) {
        if(mContext.isFinishing()) {
            return;
        }
        // The config is reloaded from preferences before redrawing. If it is missing or has no
        // card info, nothing is redrawn and the views keep their previous codes.
        userConfigAfterStartupResponse = CardPreferences.getUserConfig();
        if(userConfigAfterStartupResponse != null && userConfigAfterStartupResponse.getSmartCardInfo() != null) {
            updateView();
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanSmartCardEvent(ScanSmartCardEvent event) {

        // The host activity must be a BaseFragmentActivity, or this cast fails. Scan events
        // arriving while the activity is in the background are dropped.
        BaseFragmentActivity activity = (BaseFragmentActivity) mContext;
        if(event == null || !activity.isForeground()) {
            return;
        }
        if (scanSmartCardHelper == null) {
            // The helper is built lazily on the first foreground scan and reused for later ones.
            // The event's key, scan time and card type are passed through unchanged.
            scanSmartCardHelper = new ScanSmartCardHelper(activity);
        }
        scanSmartCardHelper.getScanSmartCardReq(event.getKey(), event.getScanTime(), event.getSmartCardType());
    }


    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        return false;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase restResponse) {
        // The request id decides the response type to cast to. Both branches end in the same
        // dialog, and a null inner response shows nothing.
        switch (request.getId()) {
            case REST_ID_VERIFY_BAR_CODE:
                SmartCardBarcodeVerifyRestResponse barcodeVerifyRestResponse = (SmartCardBarcodeVerifyRestResponse) restResponse;
                SmartCardVerifyResponse response = barcodeVerifyRestResponse.getResponse();
                if (response != null) {
                    showTestResultDialog(response.getVerifyResults());
                }

                break;
            case REST_ID_VERIFY_QR_CODE:
                SmartCardVerifyRestResponse smartCardVerifyRestResponse = (SmartCardVerifyRestResponse) restResponse;
                SmartCardVerifyResponse verifyResponse = smartCardVerifyRestResponse.getResponse();
                if (verifyResponse != null) {
                    showTestResultDialog(verifyResponse.getVerifyResults());
                }

                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // The shared progress indicator is shown while a request runs and hidden on DONE or QUIT.
        // Other states leave it as it is.
        switch (state){
            case RUNNING:
                mRequestHandler.progressShow();
                break;
            case DONE:
            case QUIT:
                mRequestHandler.progressHide();
                break;
        }
    }

    /**
     * Wraps the decoded text in a verify command and tags the request with the barcode id, so
     * onRestComplete casts the reply to the barcode response type.
     */
    private void testBarCodeReq(String cardCode) {
        SmartCardVerifyCommand command = new SmartCardVerifyCommand();
        command.setCardCode(cardCode);
        SmartCardBarcodeVerifyRequest request = new SmartCardBarcodeVerifyRequest(mContext, command);
        request.setId(REST_ID_VERIFY_BAR_CODE);
        request.setRestCallback(this);
        mRequestHandler.call(request.call());
    }

    /**
     * Same as the barcode path, but it uses the QR verify request and the QR id.
     */
    private void testQrCodeReq(String cardCode) {
        SmartCardVerifyCommand command = new SmartCardVerifyCommand();
        command.setCardCode(cardCode);
        SmartCardVerifyRequest request = new SmartCardVerifyRequest(mContext, command);
        request.setId(REST_ID_VERIFY_QR_CODE);
        request.setRestCallback(this);
        mRequestHandler.call(request.call());
    }

    private void showTestResultDialog(List<String> verifyResults) {
        // A null or empty result list shows no dialog at all.
        if (CollectionUtils.isEmpty(verifyResults)) {
            return;
        }
        // Each result is followed by a newline. For example, ["ok", "expired"] becomes
        // "ok\nexpired\n".
        StringBuilder stringBuilder = new StringBuilder();
        for (String verifyResult : verifyResults) {
            stringBuilder.append(verifyResult);
            stringBuilder.append("\n");
        }

        new AlertDialog.Builder(mContext).setTitle(R.string.smartcard_verify_result)
                .setMessage(stringBuilder.toString())
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    private void test(final Bitmap bitmap) {
        // Decoding runs as a thread-pool job off the main thread. A null bitmap yields a null
        // result, which the listener reports as "no code".
        ThreadPool.Job<Result> job =new ThreadPool.Job<Result>() {
            @Override
            public Result run(ThreadPool.JobContext jc) {
                if (bitmap == null) {
                    return null;
                }
                Decoder.getInstance();
                return Decoder.handleCodeFormPhoto(bitmap);
            }
        };
        TaltevoApp.getThreadPool().submit(job, new FutureListener<Result>() {
            @Override
            public void onFutureDone(Future<Result> future) {
                // The decoded format picks the request. QR results go to testQrCodeReq and any
                // other format goes to testBarCodeReq, each with the decoded text.
                Result result = future.get();
                if(result != null) {
                    String text = result.getText();
                    if(CodeUtils.isQrCode(result)) {
                        testQrCodeReq(text);
                    } else {
                        testBarCodeReq(text);
                    }
                } else {
                    ToastManager.showToastShort(mContext, R.string.scan_no_code);
                }
            }
        }, true);
    }
}
