/*
 * Shows a parking-card recharge screen and turns the user's choice into a payment. The JSON launch
 * parameter picks one of two modes: a custom recharge, whose amount comes from the server's
 * open-card info, or a rate list, where the user picks one of the lot's recharge rates. Requests
 * go through the anonymous ParkHandler field, which routes each response to onRequestComplete and
 * drives the loading page and confirm button. In list mode the request-info response starts the
 * rate-list request. A created order goes to ZlPayManager, and its result arrives as an EventBus
 * event.
 */
package com.taltevo.android.vendor.modual.park.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.common.navigationbar.BaseActionBar;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.ZlPayManager;
import com.taltevo.android.pay.ZlPayOrderInfoDTO;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.ParkConstants;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.adapter.RechargeAdapter;
import com.taltevo.android.vendor.modual.park.bean.PaymentConfirmParameter;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.OpenCardInfoDTO;
import com.taltevo.parking.rest.parking.ParkingRechargeRateDTO;
import com.taltevo.parking.rest.parking.parking.ParkingCreateParkingRechargeGeneralOrderRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingCreateParkingRechargeOrderRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingGetOpenCardInfoRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingGetOpenCardRequestInfoRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingListParkingRechargeRatesRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.CommonOrderDTO;
import com.taltevo.rest.user.UserInfo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.validation.constraints.NotNull;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements UiProgress.Callback so that the empty page's button closes the screen and the error
 * and no-network pages reload. Implements RechargeAdapter.OnSelectListener to show the price of
 * the chosen rate.
 */
public class ParkApplyChargeActivity extends BaseFragmentActivity implements UiProgress.Callback, RechargeAdapter.OnSelectListener {
    /**
     * True only when the launch parameter's rule type is 1. It is fixed after parseArgument and
     * decides which stub initView inflates, which request loadData sends and where toRechargeOrder
     * reads the rate and price from.
     */
    private boolean isCustomRecharge;
    /**
     * Open-card info from whichever load request ran. It stays null until a load returns a
     * payload, and toRechargeOrder refuses to create an order while it is null.
     */
    private OpenCardInfoDTO mInfoDTO;
    private ParkingRechargeRateDTO parkingRechargeRateDTO;
    private long mParkingLotId;
    private String mPlateNum;
    private long mParkingCardRequestId;
    /**
     * Filled from the request-info response in list mode. It is still null when initView builds
     * the adapter, so the adapter receives it later through setMonthlyDiscount.
     */
    private String monthlyDiscount;
    /**
     * Defaults to the current community id. parseArgument replaces it with the parameter's owner
     * id unless that id is 0.
     */
    private Long mOwnerId = CommunityHelper.getCommunityId();
    private long mAddressId = AddressHelper.getAddressId();
    private UiProgress mProgress;
    private RecyclerView mRvList;
    private RechargeAdapter mAdapter;
    private TextView mTvParkLot;
    private TextView mTvDisCountTip;
    private TextView mTvPayMoney;
    private TextView mTvChargePrice;
    private SubmitMaterialButton mSmbConfirm;
    private TextView mTvApplyCardType;
    private TextView mTvApplyCustomTip;

    /**
     * Null until an order is created on this screen. onPaymentNotifyEvent ignores every event that
     * arrives while it is null.
     */
    private Long mOrderId;
    private Byte mCardRequestRechargeType;
    /**
     * Row titles for the custom-recharge detail list. Their order fixes the valueList indices 0 to
     * 3 (plate, monthly fee, opening date, effective date) that the open-card-info response fills.
     */
    private List<String> titleList = Arrays.asList(TaltevoApp.getContext().getString(R.string.title_plate_number)
            , TaltevoApp.getContext().getString(R.string.park_month_card_fees)
            , TaltevoApp.getContext().getString(R.string.park_opening_date)
            , TaltevoApp.getContext().getString(R.string.park_effective_date));
    private List<TextView> valueList = new ArrayList<>();
    /**
     * Prints at most two decimals and drops trailing zeros, so 120.50 becomes "120.5" and 99.00
     * becomes "99".
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat("#.##");
    /**
     * Turns the open and expire timestamps into dates in the device's default time zone.
     */
    private final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Sent with the order. Only the list-mode info response fills it, from the cached user's first
     * phone, and it becomes null when that user has no phones.
     */
    private String mPhone = "";

    /**
     * Months for the custom recharge, taken from the parameter, or 0 when absent. It goes into the
     * order and both custom tip texts.
     */
    private int mMonthCount;
    private static final String PAYMENT_CONFIRM_PARAMETER = "PaymentConfirmParameter";

    /**
     * Serializes the parameter to JSON under PAYMENT_CONFIRM_PARAMETER, which parseArgument reads
     * back. The context must be an Activity because of the cast.
     */
    public static void actionActivityForResult(Context context, int requestCode, @NotNull PaymentConfirmParameter parameter) {
        Intent intent = new Intent(context, ParkApplyChargeActivity.class);
        intent.putExtra(PAYMENT_CONFIRM_PARAMETER, GsonHelper.toJson(parameter));
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_apply_charge_card);
        initialize();
    }

    /**
     * Order matters here: parseArgument must set isCustomRecharge before initView picks a stub,
     * and initView must create mProgress before initData reaches loadData, which calls
     * mProgress.loading().
     */
    private void initialize() {
        parseArgument();
        initToolbar();
        initView();
        initListener();
        initData();
    }

    /**
     * Keeps the field defaults when there are no extras, when the JSON string is empty, or when it
     * parses to null.
     */
    private void parseArgument() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            String parameterJson = b.getString(PAYMENT_CONFIRM_PARAMETER, "");
            if (!TextUtils.isEmpty(parameterJson)) {
                PaymentConfirmParameter parameter = GsonHelper.fromJson(parameterJson, PaymentConfirmParameter.class);
                if (parameter != null) {
                    mOwnerId = parameter.getOwnerId() == 0 ? mOwnerId : parameter.getOwnerId();
                    mParkingLotId = parameter.getParkinglotId();
                    mPlateNum = parameter.getPlateNumber();
                    mParkingCardRequestId = parameter.getRequestId();
                    Integer cardRequestMonthCount = parameter.getCardRequestMonthCount();
                    mCardRequestRechargeType = parameter.getCardRequestRechargeType();
                    Byte cardRequestRuleType = parameter.getCardRequestRuleType();
                    // A null rule type counts as list mode.
                    isCustomRecharge = cardRequestRuleType != null && cardRequestRuleType.byteValue() == 1;
                    // A missing month count becomes 0 rather than staying null, so unboxing it
                    // later cannot fail.
                    mMonthCount = cardRequestMonthCount == null ? 0 : cardRequestMonthCount;
                }
            }
        }

    }

    private void initView() {
        FrameLayout fl_container = (FrameLayout) findViewById(R.id.fl_container);
        LinearLayout ll_container = (LinearLayout) findViewById(R.id.ll_container);
        mTvApplyCardType = (TextView) findViewById(R.id.tv_apply_card_type);
        mTvParkLot = (TextView) findViewById(R.id.tv_park_lot);
        ViewStub vsRechargeList = (ViewStub) findViewById(R.id.vs_recharge_list);
        ViewStub vsRechargeCustom = (ViewStub) findViewById(R.id.vs_recharge_custom);
        mTvChargePrice = (TextView) findViewById(R.id.tv_charge_price);
        mSmbConfirm = (SubmitMaterialButton) findViewById(R.id.smb_confirm);
        // Only one ViewStub is inflated, so the other mode's views stay null. Each response branch
        // touches only the views of the mode whose request produced it.
        if (isCustomRecharge) {
            View inflate = vsRechargeCustom.inflate();
            mTvPayMoney = (TextView) inflate.findViewById(R.id.tv_pay_money);
            LinearLayout ll_recharge_detail = (LinearLayout) inflate.findViewById(R.id.ll_recharge_detail);
            mTvApplyCustomTip = (TextView) inflate.findViewById(R.id.tv_apply_charge_custom_tip);

            LayoutInflater factory = LayoutInflater.from(this);
            // Builds one title/value row per title and keeps the value views in title order, which
            // the custom info response relies on for its index-based writes.
            for (String title : titleList) {
                View itemView = factory.inflate(R.layout.item_park_apply_recharge_detail, ll_recharge_detail, false);
                TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                TextView tvValue = (TextView) itemView.findViewById(R.id.tv_value);
                tvTitle.setText(title);

                valueList.add(tvValue);
                ll_recharge_detail.addView(itemView);
            }

        } else {
            final View inflate = vsRechargeList.inflate();
            mTvDisCountTip = (TextView) inflate.findViewById(R.id.tv_discount_tip);
            mRvList = (RecyclerView) inflate.findViewById(R.id.rv_list);
            mRvList.setLayoutManager(new LinearLayoutManager(this));
            // monthlyDiscount is always null at this point because no response has arrived yet.
            mAdapter = new RechargeAdapter(monthlyDiscount);
            mAdapter.setOnSelectListener(this);
            mRvList.setAdapter(mAdapter);

        }

        mProgress = new UiProgress(this, this);
        mProgress.attach(fl_container, ll_container);
    }

    private void initListener() {
        mSmbConfirm.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                toRechargeOrder();
            }
        });
    }

    /**
     * In custom mode it takes the rate token and name from the info DTO, with mMonthCount and the
     * info's pay money. In list mode it takes all four from the adapter's selected item. Both
     * paths send the info's lot, plate, owner name, card number and order type, and the reply
     * comes back under REST_CREATE_PARKING_RECHARGE_ORDER.
     */
    private void toRechargeOrder() {
        if (mInfoDTO != null) {
            String rateToken;
            String rateName;
            BigDecimal price;
            int monthCount;
            if (isCustomRecharge) {
                rateToken = mInfoDTO.getRateToken();
                rateName = mInfoDTO.getRateName();
                monthCount = mMonthCount;
                price = mInfoDTO.getPayMoney();
            } else {
                // Reads the adapter's selection at click time and overwrites the value the rate
                // response stored.
                parkingRechargeRateDTO = mAdapter.getSelectedItem();
                rateToken = parkingRechargeRateDTO.getRateToken();
                rateName = parkingRechargeRateDTO.getRateName();
                monthCount = parkingRechargeRateDTO.getMonthCount();
                price = parkingRechargeRateDTO.getPrice();
            }
            mHandler.createParkingRechargeOrder(mInfoDTO.getParkingLotId(), mInfoDTO.getPlateNumber(), mInfoDTO.getPlateOwnerName(), mPhone, mInfoDTO.getCardNumber(), rateToken, rateName, monthCount, price, mInfoDTO.getOrderType(), null, mOwnerId);
        } else {
            // Shown while no load has produced open-card info, for example after a failed or empty
            // load.
            ToastManager.showToastShort(ParkApplyChargeActivity.this, R.string.park_recharge_error);
        }
    }

    private void initData() {
        loadData();
    }

    private void initToolbar() {
        BaseActionBar mActionBar = getBaseActionBar();
        if (mActionBar != null) {
            // Leaves the bar title empty; the lot name and card type are written into the page's
            // own views once info arrives.
            mActionBar.setTitle("");
            mActionBar.setShowDivide(false);
        }
    }

    /**
     * Shows the loading state and starts the first request for the current mode. It is also the
     * retry path for the error and no-network pages.
     */
    private void loadData() {
        mProgress.loading();
        if (isCustomRecharge) {
            mHandler.getOpenCardInfo( mParkingLotId, mParkingCardRequestId, mPlateNum, mOwnerId, mAddressId);
        } else {
            mHandler.getOpenCardRequestInfoRequest( mParkingLotId, mParkingCardRequestId, mPlateNum, mOwnerId, mAddressId);
        }
    }

    /**
     * Runs from the empty page's back button, so an empty rate list or missing info closes the
     * screen.
     */
    @Override
    public void todoAfterEmpty() {
        finish();
    }

    @Override
    public void todoAfterError() {
        loadData();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        loadData();
    }

    /**
     * Dispatches on the request id and casts the response to the type that id returns.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case ParkHandler.REST_LIST_PARKING_RECHARGE_RATES: // list recharge rates
                ParkingListParkingRechargeRatesRestResponse recordListbaseResponse = (ParkingListParkingRechargeRatesRestResponse) response;
                List<ParkingRechargeRateDTO> cardRechargeList = recordListbaseResponse.getResponse();
                // For a non-empty list, the first rate's price appears at once through onSelect. A
                // null or empty list shows the empty page, whose button finishes the activity.
                if (CollectionUtils.isNotEmpty(cardRechargeList)) {
                    mAdapter.setList(cardRechargeList);
                    parkingRechargeRateDTO = cardRechargeList.get(0);
                    onSelect(parkingRechargeRateDTO, 0);
                    mProgress.loadingSuccess();
                } else{
                    mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,
                            getString(R.string.park_manager_not_set_pay_list), getString(R.string.back));
                }
                break;
            case ParkHandler.REST_CREATE_PARKING_RECHARGE_ORDER: // create recharge order
                ParkingCreateParkingRechargeOrderRestResponse monthCardRestResponse = (ParkingCreateParkingRechargeOrderRestResponse) response;
                CommonOrderDTO commonOrderDTO = monthCardRestResponse.getResponse();
                if (commonOrderDTO != null) {
                    // When Utils.isNullString accepts the order number, mOrderId becomes 0.
                    // Otherwise the number is parsed as a long, so a non-numeric value would throw
                    // NumberFormatException.
                    mOrderId = Utils.isNullString(commonOrderDTO.getOrderNo()) ? 0 : Long.parseLong(commonOrderDTO.getOrderNo());
                    // Copies the order fields into the pay DTO one by one, turning totalFee into
                    // its string form.
                    ZlPayOrderInfoDTO zlPayOrderInfoDTO = new ZlPayOrderInfoDTO();
                    zlPayOrderInfoDTO.orderType = commonOrderDTO.getOrderType();
                    zlPayOrderInfoDTO.subject = commonOrderDTO.getSubject();
                    zlPayOrderInfoDTO.body = commonOrderDTO.getBody();
                    zlPayOrderInfoDTO.totalFee = String.valueOf(commonOrderDTO.getTotalFee());
                    zlPayOrderInfoDTO.orderNo = commonOrderDTO.getOrderNo();
                    zlPayOrderInfoDTO.signature = commonOrderDTO.getSignature();
                    zlPayOrderInfoDTO.appKey = commonOrderDTO.getAppKey();
                    zlPayOrderInfoDTO.timestamp = commonOrderDTO.getTimestamp();
                    zlPayOrderInfoDTO.randomNum = commonOrderDTO.getRandomNum();
                    // The outcome arrives later through onPaymentNotifyEvent.
                    ZlPayManager.getInstance().pay(this, zlPayOrderInfoDTO);
                }
                break;
            case ParkHandler.REST_GET_OPEN_CARD_REQUEST_INFO_REQUEST: // open card request info
                ParkingGetOpenCardRequestInfoRestResponse parkingGetOpenCardRequestInfoRestResponse = (ParkingGetOpenCardRequestInfoRestResponse) response;
                // Reached only in list mode, because only loadData's list branch sends this
                // request.
                mInfoDTO = parkingGetOpenCardRequestInfoRestResponse.getResponse();
                if (mInfoDTO!=null) {
                    monthlyDiscount = mInfoDTO.getMonthlyDiscount();
                    String parkLotName = mInfoDTO.getParkingLotName() == null ? "" : mInfoDTO.getParkingLotName();
                    String cardType = mInfoDTO.getCardType()==null ? "" : mInfoDTO.getCardType();

                    UserInfo userInfo = UserInfoCache.getUserInfo();
                    if (userInfo != null) {
                        // Uses the first phone when there is one. With a cached user but no
                        // phones, mPhone becomes null. With no cached user, it keeps its previous
                        // value.
                        mPhone = userInfo.getPhones()!=null && userInfo.getPhones().size() > 0 ? userInfo.getPhones().get(0) : null;
                    }

                    // The discount tip is visible only for a non-empty discount.
                    if (!TextUtils.isEmpty(monthlyDiscount)) {
                        mTvDisCountTip.setText(String.format(getString(R.string.park_discounts_charge_tip_format), monthlyDiscount));
                        mTvDisCountTip.setVisibility(View.VISIBLE);
                    } else {
                        mTvDisCountTip.setVisibility(View.GONE);
                    }
                    mTvParkLot.setText(parkLotName);
                    mTvApplyCardType.setText(String.format(getString(R.string.apply_card_type_format), cardType));

                    mAdapter.setMonthlyDiscount(monthlyDiscount);
                    // Starts the rate-list request, using the card number and plate from the info
                    // rather than from the launch parameter.
                    mHandler.listParkingRechargeRates(mParkingLotId, mInfoDTO.getCardNumber(), mInfoDTO.getPlateNumber(), mOwnerId);
                } else {
                    mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,
                            getString(R.string.park_manager_not_set_pay_list), getString(R.string.back));
                }
                break;
            case ParkHandler.REST_GET_OPEN_CARD_INFO: // open card info (custom recharge)
                ParkingGetOpenCardInfoRestResponse parkingGetOpenCardInfoRestResponse = (ParkingGetOpenCardInfoRestResponse) response;
                // Reached only in custom mode, which is the only mode that fills valueList and
                // mTvPayMoney.
                if (null != parkingGetOpenCardInfoRestResponse) {
                    mInfoDTO = parkingGetOpenCardInfoRestResponse.getResponse();
                    if (mInfoDTO!=null) {
                        Calendar calendar = Calendar.getInstance();
                        // A missing pay money shows "0"; otherwise mDecimalFormat applies, so
                        // 300.00 shows as "300".
                        String payMoney = mInfoDTO.getPayMoney() == null ? String.valueOf(0) : mDecimalFormat.format(mInfoDTO.getPayMoney());
                        String plateNumber = mInfoDTO.getPlateNumber() == null ? "" : mInfoDTO.getPlateNumber();
                        String cardType = mInfoDTO.getCardType()==null ? "" : mInfoDTO.getCardType();
                        // The monthly price goes through floatValue, so 200 prints as "200.0"
                        // inside the per-month format, while a missing price shows a bare "0"
                        // without the format.
                        String price = mInfoDTO.getPrice() == null ? String.valueOf(0) : String.format(getString(R.string.park_price_a_month_format), String.valueOf(mInfoDTO.getPrice().floatValue()));
                        String parkLotName = mInfoDTO.getParkingLotName() == null ? "" : mInfoDTO.getParkingLotName();
                        String startDate = "";
                        if (mInfoDTO.getOpenDate() != null) {
                            calendar.setTimeInMillis(mInfoDTO.getOpenDate());
                            startDate = FORMAT.format(calendar.getTime());
                        }
                        String endDate = "";
                        if (mInfoDTO.getExpireDate() != null) {
                            calendar.setTimeInMillis(mInfoDTO.getExpireDate());
                            endDate = FORMAT.format(calendar.getTime());
                        }
                        // A recharge type of 1 picks the first tip format; anything else,
                        // including null, picks the second. Both formats insert mMonthCount, for
                        // example 3.
                        String tipFormat = mCardRequestRechargeType != null && mCardRequestRechargeType == 1 ? String.format(getString(R.string.park_apply_charge_custom_tip_format_1), mMonthCount) : String.format(getString(R.string.park_apply_charge_custom_tip_format_2), mMonthCount);

                        mTvParkLot.setText(parkLotName);
                        mTvApplyCardType.setText(String.format(getString(R.string.apply_card_type_format), cardType));
                        // The same formatted amount goes into the custom panel and the bottom
                        // price label.
                        mTvPayMoney.setText(payMoney);
                        mTvChargePrice.setText(payMoney);
                        valueList.get(0).setText(plateNumber);
                        valueList.get(1).setText(price);
                        valueList.get(2).setText(startDate);
                        valueList.get(3).setText(endDate);
                        mTvApplyCustomTip.setText(tipFormat);
                        // Puts the button into state 1, the same state the handler restores when
                        // an order request ends.
                        mSmbConfirm.updateState(1);

                        mProgress.loadingSuccess();
                    } else {
                        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,
                                getString(R.string.park_manager_not_set_pay_list), getString(R.string.back));
                    }
                }
                break;
            case ParkConstants.CREATE_PARKING_RECHARGE_GENERAL_ORDER_REQUEST_ID: // general order, paid through a web page
                ParkingCreateParkingRechargeGeneralOrderRestResponse paymentRestResponse = (ParkingCreateParkingRechargeGeneralOrderRestResponse) response;
                // The returned pay URL is opened in a page only when the payload is present.
                if (paymentRestResponse.getResponse() != null) {
                    UrlHandler.redirect(ParkApplyChargeActivity.this, paymentRestResponse.getResponse().getPayUrl());
                }
                break;
        }
    }

    /**
     * Ties requests to this activity: call and cancel go through executeRequest and executeCancel,
     * while the for-result and progress hooks do nothing.
     */
    private ParkHandler mHandler = new ParkHandler(ParkApplyChargeActivity.this) {

        @Override
        public void onComplete(final RestRequestBase request, final RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // Maps each request's lifecycle to the UI. Order requests put the button into state 2
            // while running and back into 1 when done. Load requests settle the page when they
            // quit.
            switch (state) {
                case RUNNING:
                    switch (request.getId()) {
                        case REST_CREATE_PARKING_RECHARGE_ORDER:
                        case ParkConstants.CREATE_PARKING_RECHARGE_GENERAL_ORDER_REQUEST_ID:
                            // 加载中
                            mSmbConfirm.updateState(2);
                            break;
                        default:
                            break;
                    }
                    break;
                case QUIT:
                    switch (request.getId()) {
                        case REST_LIST_PARKING_RECHARGE_RATES:
                        case REST_GET_OPEN_CARD_INFO:
                        case REST_GET_OPEN_CARD_REQUEST_INFO_REQUEST:
                            // Shows the no-network page only when offline and nothing has loaded
                            // yet. Otherwise it marks loading as finished, so content that is
                            // already shown stays visible.
                            if (!TaltevoApp.getNetHelper().isConnected() && null == mInfoDTO) {
                                mProgress.networkNo();
                            } else {
                                mProgress.loadingSuccess();
                            }
                            break;
                        case 2002:
                            // 可以继续操作
                            mSmbConfirm.updateState(1);
                            break;
                    }
                    break;
                case DONE:
                    switch (request.getId()) {
                        case REST_CREATE_PARKING_RECHARGE_ORDER:
                        case ParkConstants.CREATE_PARKING_RECHARGE_GENERAL_ORDER_REQUEST_ID:
                            mSmbConfirm.updateState(1);
                            break;
                    }
                    break;
            }
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorMsg) {
            switch (request.getId()) {
                case REST_LIST_PARKING_RECHARGE_RATES:
                case REST_GET_OPEN_CARD_INFO:
                case REST_GET_OPEN_CARD_REQUEST_INFO_REQUEST:
                    mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errorMsg,
                            ParkApplyChargeActivity.this.getString(R.string.retry));
                    break;
                case 2002:
                    mSmbConfirm.updateState(1);
                    break;
                default:
                    break;
            }
            return false;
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
        public void requestForResult(RequestHandler.OnRequestForResultListener onRequestForResultListener, Intent intent, int reqCode) {

        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

    };

    /**
     * Delivered on the main thread. Status 0 opens the result screen with type 2, the lot, order
     * id and owner, then closes this screen. Statuses -2 and -1 show a dialog with one dismiss
     * button and keep this screen open. Any other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        if (null == mOrderId) {
            return;
        }
        if (event.getStatus() == 0) {
            CardRechargeResultActivity.actionActivity(ParkApplyChargeActivity.this, 2, mParkingLotId, mOrderId, mOwnerId);
            finish();
        } else if (event.getStatus() == -2) { // 取消支付
            new AlertDialog.Builder(ParkApplyChargeActivity.this)
                    .setMessage(R.string.park_cancelled_payment_tip)
                    .setPositiveButton(R.string.known, null)
                    .create()
                    .show();
        } else if (event.getStatus() == -1) { // 支付失败
            new AlertDialog.Builder(ParkApplyChargeActivity.this)
                    .setMessage(R.string.park_payment_failed_retry)
                    .setPositiveButton(R.string.known, null)
                    .create()
                    .show();
        }
    }

    /**
     * Updates only the bottom price label through the adapter's shared format. The order later
     * reads the adapter's selected item, not this argument.
     */
    @Override
    public void onSelect(ParkingRechargeRateDTO item, int position) {
        final BigDecimal price = item.getPrice();
        mTvChargePrice.setText(RechargeAdapter.DECIMAL_FORMAT.format(price));
    }
}
