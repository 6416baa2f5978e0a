/*
 * Shows the temporary parking fee owed by one plate at one lot and lets the user pay it. The fee
 * and lot arrive as JSON extras. initData fills the views and chooses a free or a payable layout,
 * and a delayed Handler task later asks the user to refresh an expired fee. mParkHandler's
 * callbacks drive the UiProgress page and the confirm button for both the fee refresh and order
 * creation, and onRequestComplete either re-renders the fee, starts a payment, or opens a pay URL.
 * A payment notification moves on to TempCardRechargeResultActivity, but only once mOrderId has
 * been set.
 */
package com.taltevo.android.vendor.modual.park.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.common.navigationbar.BaseActionBar;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.ZlPayManager;
import com.taltevo.android.pay.ZlPayOrderInfoDTO;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.utils.AppManager;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.park.ParkConstants;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.util.ParkUtil;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.ParkingConfigFlag;
import com.taltevo.parking.rest.parking.ParkingLotDTO;
import com.taltevo.parking.rest.parking.ParkingTempFeeDTO;
import com.taltevo.parking.rest.parking.parking.ParkingCreateParkingTempGeneralOrderRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingCreateParkingTempOrderRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingGetParkingTempFeeRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.CommonOrderDTO;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 临时缴费--核对缴费信息
 */
public class TempCardRechargeActivity extends BaseFragmentActivity implements UiProgress.Callback {

    /**
     * Formats amounts with at most two decimals and drops trailing zeros, so 12.50 shows as
     * "12.5", 8.00 as "8" and 3.456 rounds to "3.46".
     */
    private static final DecimalFormat mDecimalFormat = new DecimalFormat("#.##");

    /**
     * Created in parseArgument before anything posts to it; holds only the refresh timeout, which
     * onDestroy clears.
     */
    private Handler mHandler;

    private FrameLayout mFlContainer;
    private RelativeLayout mRlContainer;
    private TextView mTvTip;
    private ParkingTempFeeDTO parkingTempFeeDTO;
    private ParkingLotDTO mParkingLotDTO;
    /**
     * parkingLotId, parkLotName and tempFeeDiscountFlag stay null when the lot extra is missing,
     * and parkingLotId goes as-is into both the fee refresh and order creation.
     */
    private Long parkingLotId;
    private String parkLotName;
    private Byte tempFeeDiscountFlag;
    private TextView mTvPrice;
    private TextView mTvParkName;
    private TextView mTvOriginalPrice;
    private TextView mTvPlateNumber;
    private TextView mTvEntryTime;
    private TextView mTvPayTime;
    private TextView mTvElapsedTime;
    private LinearLayout mllNoChargeTip;
    private LinearLayout mllPayTimeLimitTip;
    private FrameLayout mFlPayFreeDivide;
    private SubmitMaterialButton mBtnConfirm;
    private String plateNumber;
    /**
     * Defaults to the current community id; parseArgument overwrites it with the lot's owner id
     * whenever a lot extra is present, even if that id is null.
     */
    private Long mOwnerId = CommunityHelper.getCommunityId();
    /**
     * Set only by a CREATE_PARKING_TEMP_ORDER_REQUEST_ID response; while it is null,
     * onPaymentNotifyEvent ignores every event.
     */
    private Long mOrderId;

    /**
     * Serializes both DTOs to JSON under the keys that parseArgument reads back, so the key
     * strings in both places must stay identical.
     */
    public static void actionActivity(Context context, ParkingTempFeeDTO parkingTempFeeDTO,
                                      ParkingLotDTO parkingLotDTO, String plateNumber) {
        Intent intent = new Intent(context, TempCardRechargeActivity.class);
        intent.putExtra("parking_temp_fee_dto", GsonHelper.toJson(parkingTempFeeDTO));
        intent.putExtra("parkingLotJsonDto", GsonHelper.toJson(parkingLotDTO));
        intent.putExtra("plateNumber", plateNumber);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_card_recharge);
        AppManager.addActivity(this);
        // parseArgument must run first: initData dereferences parkingTempFeeDTO, and
        // startCountdown needs the Handler that parseArgument creates.
        initialize();
    }

    private UiProgress mProgress;

    private void initialize() {
        parseArgument();
        initView();
        initListener();
        initData();
    }

    /**
     * 倒计时分钟数
     */
    private int countDownTimes = 3;

    /**
     * 接收参数
     */
    private void parseArgument() {
        mHandler = new Handler();
        Intent intent = getIntent();
        String data = intent.getStringExtra("parking_temp_fee_dto");
        String lotJson = intent.getStringExtra("parkingLotJsonDto");
        plateNumber = intent.getStringExtra("plateNumber");
        if (!TextUtils.isEmpty(data)) {
            // A missing fee extra leaves parkingTempFeeDTO null, and initData would then fail on
            // its first access.
            parkingTempFeeDTO = GsonHelper.fromJson(data, ParkingTempFeeDTO.class);
            Integer refreshTime = parkingTempFeeDTO.getRefreshTime();
            // Only a positive refresh time replaces the default; null or 0 keeps 3 minutes, while
            // 5 gives a 5 minute timeout.
            if (refreshTime != null&&refreshTime>0) {
                countDownTimes = refreshTime;
            }
        }
        if (!TextUtils.isEmpty(lotJson)) {
            mParkingLotDTO = GsonHelper.fromJson(lotJson, ParkingLotDTO.class);
            // Assumes the lot JSON parses to a non-null object, because its getters are called
            // immediately.
            parkingLotId = mParkingLotDTO.getId();
            parkLotName = mParkingLotDTO.getName();
            tempFeeDiscountFlag = mParkingLotDTO.getTempFeeDiscountFlag();
            mOwnerId = mParkingLotDTO.getOwnerId();
        }
    }

    private void initView() {
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mRlContainer = (RelativeLayout) findViewById(R.id.rl_container);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvParkName = (TextView) findViewById(R.id.tv_park_name);
        mTvOriginalPrice = (TextView) findViewById(R.id.tv_original_price);
        mTvPlateNumber = (TextView) findViewById(R.id.tv_plate_number);
        mTvEntryTime = (TextView) findViewById(R.id.tv_entry_time);
        mTvPayTime = (TextView) findViewById(R.id.tv_pay_time);
        mTvElapsedTime = (TextView) findViewById(R.id.tv_elapsed_time);
        mBtnConfirm = (SubmitMaterialButton) findViewById(R.id.btn_confirm);
        mllNoChargeTip = (LinearLayout) findViewById(R.id.ll_no_charge_tip);
        mllPayTimeLimitTip = (LinearLayout) findViewById(R.id.ll_pay_time_limit_tip);
        mFlPayFreeDivide = (FrameLayout) findViewById(R.id.fl_pay_free_divide);
        setTitle(getString(R.string.confirm_charge));
        BaseActionBar baseActionBar = getBaseActionBar();
        if (null != baseActionBar) {
            baseActionBar.setShowDivide(false);
        }
        // The fee is already in hand from the intent, so the page is marked loaded at once; a
        // later refresh switches it back to loading through onStateChanged.
        mProgress = new UiProgress(this, this);
        mProgress.attach(mFlContainer, mRlContainer);
        mProgress.setThemeColor(R.color.sdk_color_001);
        mProgress.loadingSuccess();
    }

    private void initListener() {
        mBtnConfirm.setOnClickListener(mMildClickListener);

    }

    /**
     * Runs both at start-up and after each successful fee refresh, and schedules a fresh timeout
     * every time through startCountdown.
     */
    private void initData() {
        if (!TextUtils.isEmpty(parkLotName)) {
            mTvParkName.setText(parkLotName);
        }
        if (parkingTempFeeDTO.getDelayTime() != null) {
            mTvTip.setText(String.format(getString(R.string.park_temp_charge_tip_format), parkingTempFeeDTO.getDelayTime()));
        } else {
            // Clears the tip so that a refreshed fee without a delay time does not keep the
            // previous text.
            mTvTip.setText("");
        }
        if (!Utils.isNullString(parkingTempFeeDTO.getPlateNumber())) {
            mTvPlateNumber.setText(parkingTempFeeDTO.getPlateNumber());
        }
        if (parkingTempFeeDTO.getEntryTime() != null) {
            // Entry and pay times are epoch milliseconds, shown to the minute via DATE_FORMAT,
            // which is an instance field already initialized by construction.
            mTvEntryTime.setText(DATE_FORMAT.format(new Date(parkingTempFeeDTO.getEntryTime())));
        }
        if (parkingTempFeeDTO.getPayTime() != null) {
            mTvPayTime.setText(DATE_FORMAT.format(new Date(parkingTempFeeDTO.getPayTime())));
        }
        // The elapsed time label is touched only when the numeric parking time exists, and it is
        // left empty when no preformatted string came with it.
        if (parkingTempFeeDTO.getParkingTime() != null) {
            String elapsedTime = "";
            if(parkingTempFeeDTO.getParkingTimeStr() != null){
                elapsedTime = parkingTempFeeDTO.getParkingTimeStr();
            }
            mTvElapsedTime.setText(elapsedTime);
        }
        // compareTo is used instead of equals because BigDecimal.equals also compares scale: 0.00
        // equals 0 is false, while 0.00 compareTo 0 is 0, so both count as free.
        if (parkingTempFeeDTO.getPrice() != null && parkingTempFeeDTO.getPrice().compareTo(new BigDecimal(0)) == 0) {

            mTvPrice.setText("0");
            mTvOriginalPrice.setVisibility(View.GONE);

            mBtnConfirm.updateState(0);
            mBtnConfirm.setVisibility(View.GONE);

            mllNoChargeTip.setVisibility(View.VISIBLE);
            mllPayTimeLimitTip.setVisibility(View.GONE);
            mFlPayFreeDivide.setVisibility(View.VISIBLE);

            // Remaining free time is in minutes, converted to display text by ParkUtil; the row
            // stays hidden unless the value is positive.
            Integer remainingTime = parkingTempFeeDTO.getRemainingTime();
            if (remainingTime != null && remainingTime > 0) {
                findViewById(R.id.tr_free_time).setVisibility(View.VISIBLE);

                String timeStrByMinutes = ParkUtil.getTimeStrByMinutes(remainingTime);
                TextView tvFreeTime = (TextView)findViewById(R.id.tv_free_time);
                tvFreeTime.setText(timeStrByMinutes);
            }

        } else {

            // A null price also lands here, so the confirm button is shown even though mTvPrice
            // keeps whatever text it had.
            mBtnConfirm.setVisibility(View.VISIBLE);
            mBtnConfirm.updateState(1);
            mllNoChargeTip.setVisibility(View.GONE);
            mllPayTimeLimitTip.setVisibility(View.VISIBLE);
            mFlPayFreeDivide.setVisibility(View.GONE);
            //判断是否折扣
            if (tempFeeDiscountFlag != null && ParkingConfigFlag.SUPPORT.getCode() == tempFeeDiscountFlag) {
                if (parkingTempFeeDTO.getPrice() != null) {
                    mTvPrice.setText(mDecimalFormat.format(parkingTempFeeDTO.getPrice()));
                }
                if (parkingTempFeeDTO.getOriginalPrice() != null) {
                    String originalPriceText = String.format(getString(R.string.original_price_format), mDecimalFormat.format(parkingTempFeeDTO.getOriginalPrice()));
                    SpannableStringBuilder spannable = new SpannableStringBuilder(originalPriceText);
                    // The strike starts at index 3, so the first three characters of the formatted
                    // resource text stay unstruck; the formatted string must be at least three
                    // characters long, or setSpan throws.
                    spannable.setSpan(new StrikethroughSpan(), 3, originalPriceText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);// 设置删除线
                    mTvOriginalPrice.setText(spannable);
                }
            } else {
                if (parkingTempFeeDTO.getPrice() != null) {
                    mTvPrice.setText(mDecimalFormat.format(parkingTempFeeDTO.getPrice()));
                }
                mTvOriginalPrice.setVisibility(View.GONE);
            }
        }

        startCountdown();
    }

    private void startCountdown() {
        // Converts minutes to milliseconds as a long, for example the default 3 * 60 * 1000 =
        // 180000 ms.
        mHandler.postDelayed(() -> showRefreshDialog(), countDownTimes * 60 * 1000L);
    }

    /**
     * The dialog cannot be dismissed without its button, which re-fetches the fee; a good response
     * runs initData again, which starts a new countdown.
     */
    private void showRefreshDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.warm_prompt));
        builder.setMessage(getString(R.string.order_is_time_out_please_refresh));
        builder.setNegativeButton(getString(R.string.refresh), (dialog, which) -> mParkHandler.getParkingTempFee(parkingLotId, plateNumber, mOwnerId));
        builder.show();
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    // Guards against a missing fee, which would otherwise fail inside
                    // doCreateOrder.
                    if (parkingTempFeeDTO == null)
                        return;
                    doCreateOrder();
                    break;
            }
        }
    };

    /**
     * A null or zero price needs no payment, so a dialog is shown that finishes the screen;
     * otherwise a general order is created, and its response supplies a pay URL.
     */
    private void doCreateOrder() {
        if (parkingTempFeeDTO.getPrice() == null
                || parkingTempFeeDTO.getPrice().compareTo(BigDecimal.ZERO) == 0) {
            showDialog();
        } else {
            mParkHandler.createParkingTempGeneralOrder(
                    parkingLotId,
                    parkingTempFeeDTO.getPlateNumber(),
                    parkingTempFeeDTO.getOrderToken(),
                    parkingTempFeeDTO.getPrice(),
                    mOwnerId);
        }
    }

    /**
     * The fixed pattern and Locale.CHINA keep the output independent of the device locale.
     */
    private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    /**
     * Delivered on the main thread. Status 0 opens the result screen and closes this one, -2 and
     * -1 show their own tips, and any other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        if (mOrderId == null) {
            return;
        }
        if (event.getStatus() == 0) {
            // mOrderId is unboxed into the long parameter here, which the earlier null check makes
            // possible.
            TempCardRechargeResultActivity.actionActivity(
                    this,
                    parkingLotId,
                    mOrderId,
                    mOwnerId);
            finish();
        } else if (event.getStatus() == -2) {
            new AlertDialog
                    .Builder(this)
                    .setMessage(R.string.park_cancelled_payment_tip)
                    .setPositiveButton(R.string.known, null)
                    .create()
                    .show();
        } else if (event.getStatus() == -1) {
            new AlertDialog
                    .Builder(this)
                    .setMessage(R.string.park_payment_failed)
                    .setPositiveButton(R.string.known, null)
                    .create()
                    .show();
        }
    }

    /**
     * Built lazily on first use and then reused, so repeated taps on a free fee show the same
     * dialog.
     */
    private AlertDialog alertDialog;

    private void showDialog() {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_title_hint)
                    .setMessage(R.string.park_temp_payment_success_tip)
                    .setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            // Skips finish when the activity is already finishing.
                            if(!isFinishing()){
                                TempCardRechargeActivity.this.finish();
                            }
                        }
                    })
                    .create();
        }

        alertDialog.show();
    }

    /**
     * Every request made through this handler reports back here: onError and onStateChanged are
     * keyed on the request id, and onComplete forwards to onRequestComplete.
     */
    private ParkHandler mParkHandler = new ParkHandler(this) {
        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            int id = request.getId();
            switch (id) {
                case REST_GET_PARKING_TEMP_FEE: {
                    // A failed fee refresh replaces the page with an error view carrying the
                    // server's description and a retry label.
                    mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errorDescription, getString(R.string.retry));
                    break;
                }
                case REST_CREATE_PARKING_TEMP_GENERAL_ORDER:
                case ParkConstants.CREATE_PARKING_TEMP_ORDER_REQUEST_ID: {
                    // Returns the button to state 1, the same state set on DONE and QUIT, so
                    // another order can be tried.
                    mBtnConfirm.updateState(1);
                    break;
                }
            }
            return false;
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            executeCancel(request);
        }

        @Override
        public void progressHide() {

        }

        @Override
        public void progressShow() {

        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // RUNNING shows the loading page for a fee refresh and puts the button in state 2 for
            // orders; DONE and QUIT return the button to 1, and QUIT on a fee refresh shows the
            // network-blocked view.
            switch (state) {
                case RUNNING: {
                    switch (request.getId()) {
                        case REST_GET_PARKING_TEMP_FEE: {
                            mProgress.loading();
                            break;
                        }
                        case REST_CREATE_PARKING_TEMP_GENERAL_ORDER:
                        case ParkConstants.CREATE_PARKING_TEMP_ORDER_REQUEST_ID: {
                            mBtnConfirm.updateState(2);
                            break;
                        }
                    }
                    break;
                }
                case DONE: {
                    switch (request.getId()) {
                        case REST_CREATE_PARKING_TEMP_GENERAL_ORDER:
                        case ParkConstants.CREATE_PARKING_TEMP_ORDER_REQUEST_ID: {
                            mBtnConfirm.updateState(1);
                            break;
                        }
                    }
                    break;
                }
                case QUIT: {
                    switch (request.getId()) {
                        case REST_GET_PARKING_TEMP_FEE: {
                            mProgress.networkblocked();
                            break;
                        }
                        case REST_CREATE_PARKING_TEMP_GENERAL_ORDER:
                        case ParkConstants.CREATE_PARKING_TEMP_ORDER_REQUEST_ID: {
                            mBtnConfirm.updateState(1);
                            break;
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * Casts each response according to its request id, so every id case must match the response
     * type its request produces.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        int id = request.getId();
        switch (id) {
            case ParkHandler.REST_GET_PARKING_TEMP_FEE: {
                ParkingGetParkingTempFeeRestResponse res = (ParkingGetParkingTempFeeRestResponse) response;
                // The refreshed fee replaces the old one; a null body shows the error view and
                // schedules no new timeout.
                parkingTempFeeDTO = res.getResponse();
                if (parkingTempFeeDTO != null) {
                    mProgress.loadingSuccess();
                    initData();
                } else {
                    mProgress.error();
                }
                break;
            }
            case ParkConstants.CREATE_PARKING_TEMP_ORDER_REQUEST_ID: {
                ParkingCreateParkingTempOrderRestResponse res = (ParkingCreateParkingTempOrderRestResponse) response;
                CommonOrderDTO commonOrderDTO = res.getResponse();
                if (commonOrderDTO != null) {
                    // A blank order number becomes 0, which is still non-null and so lets payment
                    // events through; any other value must be purely digits, or parseLong throws
                    // NumberFormatException.
                    mOrderId = Utils.isNullString(commonOrderDTO.getOrderNo()) ? 0 : Long.parseLong(commonOrderDTO.getOrderNo());

                    // Copies the server-signed order fields one to one into the payment request
                    // before handing it to ZlPayManager.
                    ZlPayOrderInfoDTO dto = new ZlPayOrderInfoDTO();
                    dto.orderType = commonOrderDTO.getOrderType();
                    dto.subject = commonOrderDTO.getSubject();
                    dto.body = commonOrderDTO.getBody();
                    dto.totalFee = String.valueOf(commonOrderDTO.getTotalFee());
                    dto.orderNo = commonOrderDTO.getOrderNo();
                    dto.signature = commonOrderDTO.getSignature();
                    dto.appKey = commonOrderDTO.getAppKey();
                    dto.timestamp = commonOrderDTO.getTimestamp();
                    dto.randomNum = commonOrderDTO.getRandomNum();
                    ZlPayManager.getInstance().pay(this, dto);

                }
                break;
            }
            case ParkHandler.REST_CREATE_PARKING_TEMP_GENERAL_ORDER: {
                ParkingCreateParkingTempGeneralOrderRestResponse res = (ParkingCreateParkingTempGeneralOrderRestResponse) response;
                // The pay URL is opened only when the response body is present.
                if (res.getResponse() != null) {
                    // The redirect sends the user to the server-provided payment page.
                    String payUrl = res.getResponse().getPayUrl();
                    UrlHandler.redirect(this, payUrl);
                }
                break;
            }
        }
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

    @Override
    protected void onDestroy() {
        // Removes the pending refresh timeout so that its dialog is never built for a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
