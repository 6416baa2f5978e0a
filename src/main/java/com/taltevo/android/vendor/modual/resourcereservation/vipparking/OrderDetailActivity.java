/*
 * Shows one VIP parking reservation order and runs the actions a user can take on it: paying,
 * cancelling, extending, ending, and raising or lowering the space lock. The order id arrives as
 * an intent extra, and onRefresh asks mHandler for the order detail. onRequestComplete stores the
 * returned RentalOrderDTO, picks one of pendingPay, pendingUse, using, complete, cancel, refunded
 * or owe from its status to set which containers are visible, and then fills the shared text
 * fields. Taps go through mMildClickListener to mHandler, whose onStateChanged and onError
 * overrides manage button and dialog state, while onRequestComplete handles successful replies. A
 * payment hands an order to ZlPayManager or a pay URL, and a later PaymentNotifyEvent either
 * reloads the order or shows a dialog.
 */
package com.taltevo.android.vendor.modual.resourcereservation.vipparking;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.ZlPayManager;
import com.taltevo.android.pay.ZlPayOrderInfoDTO;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.sdk.widget.countdownview.CountdownView;
import com.taltevo.android.sdk.widget.picker.PickerView;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.resourcereservation.ResourceReserveHandler;
import com.taltevo.android.vendor.modual.resourcereservation.event.RefreshVIPOrderEvent;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.CommonOrderDTO;
import com.taltevo.rest.order.PreOrderDTO;
import com.taltevo.rest.organization.VendorType;
import com.taltevo.rest.rentalv2.AddRentalBillItemV3Response;
import com.taltevo.rest.rentalv2.GetCancelOrderTipResponse;
import com.taltevo.rest.rentalv2.GetCancelOrderTipRestResponse;
import com.taltevo.rest.rentalv2.GetRenewRentalOrderInfoResponse;
import com.taltevo.rest.rentalv2.GetRenewRentalOrderInfoRestResponse;
import com.taltevo.rest.rentalv2.GetRentalBillPayInfoRestResponse;
import com.taltevo.rest.rentalv2.GetRentalBillPayInfoV2RestResponse;
import com.taltevo.rest.rentalv2.GetRentalBillPayInfoV3RestResponse;
import com.taltevo.rest.rentalv2.GetRentalOrderDetailRestResponse;
import com.taltevo.rest.rentalv2.RenewRentalOrderRestResponse;
import com.taltevo.rest.rentalv2.RenewRentalOrderV2RestResponse;
import com.taltevo.rest.rentalv2.RentalOrderDTO;
import com.taltevo.rest.rentalv2.SiteBillStatus;
import com.taltevo.rest.rentalv2.VipParkingUseInfoDTO;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mRentalOrderDTO stays null until the first detail response arrives, and most click branches
 * dereference it, so they assume a detail has loaded. Pulling down on the SwipeRefreshLayout calls
 * onRefresh through the OnRefreshListener interface, and the empty UiProgress.Callback hooks near
 * the end satisfy the other interface.
 */
public class OrderDetailActivity extends BaseFragmentActivity implements UiProgress.Callback, SwipeRefreshLayout.OnRefreshListener{

    /**
     * Long epoch-millisecond values are passed straight to format(Object), which DateFormat
     * accepts as a Number. A time of 9:05 in the morning renders as the year-month-day part
     * followed by 09:05, in the device's default time zone.
     */
    private final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    /**
     * The address and space-number fields come in pairs, one view per section, and the detail load
     * writes the same value into both views of a pair.
     */
    private TextView mTvSiteName;
    private TextView mTvParkingLot;
    private TextView mTvSpaceAddress;
    private TextView mTvSpaceNo;
    private TextView mTvCreateTime;
    private TextView mTvParkingDuration;
    private TextView mTvParkingSpaceAddress;
    private TextView mTvParkingSpaceNo;
    /**
     * This is the container that UiProgress attaches to in initView.
     */
    private FrameLayout mRootContainer;
    private ScrollView mScrollView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private UiProgress mProgress;
    /**
     * The order id is read as a boxed Long from the orderId extra. When the extra is absent it is
     * null, onRefresh then sends nothing, and the screen stays in the loading state that initView
     * set.
     */
    private Long mOrderId;
    /**
     * The pay and cancel buttons are SubmitTextViews whose updateState is set to 2 while a request
     * runs and back to 1 when it finishes, quits or fails.
     */
    private SubmitTextView mTvPayOrder;
    private SubmitTextView mTvCancelOrder;
    private TextView mTvStatus;
    private CountdownView mTvCountdown;
    /**
     * This is set only when this screen starts a payment, and onPaymentNotifyEvent ignores events
     * while it is null. An empty order number string stores 0, which is still non-null and so
     * still lets events through.
     */
    private Long mOrderNo;
    private TextView mTvRaiseLock;
    private TextView mTvDownLock;
    /**
     * The extend button's state follows both the renew request and request id 106 in the mHandler
     * switches.
     */
    private SubmitTextView mTvExtendUseTime;

    /**
     * The end-time button sends the complete-order request, and its state follows
     * REST_COMPLETE_RENTAL_ORDER.
     */
    private SubmitTextView mTvEndTime;
    /**
     * The picker is created on the first extend tap and then reused, so its hour list and
     * positive-click listener are built only once.
     */
    private PickerView mPickerView;

    /**
     * Trailing zeros are dropped and at most two fraction digits are kept, using DecimalFormat's
     * default half-even rounding. For example, 12.50 becomes 12.5, 12.00 becomes 12, and 3.456
     * becomes 3.46.
     */
    private final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");
    /**
     * These two buttons belong to the pending-pay container. The other pay and cancel buttons are
     * used once the order has left that state.
     */
    private TextView mTvCancel;
    private TextView mTvPay;
    private TextView mTvActualTime;
    /**
     * The payment result dialogs are built on first use and shown again on later events rather
     * than rebuilt, so their message and button stay fixed.
     */
    private AlertDialog mErrorDialog;
    private AlertDialog mCancelDialog;
    /**
     * Both fields are filled only by owe(), and each hides its own row when the order lacks the
     * value.
     */
    private TextView mTvOweAmount;
    private TextView mTvOverTime;
    /**
     * This holds the last order detail received. It is replaced on every successful detail load
     * and is read by the click branches and by the zero-total checks in onRequestComplete.
     */
    private RentalOrderDTO mRentalOrderDTO;
    /**
     * The parking use details are parsed from the order's custom JSON. When a later detail has an
     * empty custom object, the value from the previous load is kept. An empty DTO is created when
     * nothing was ever parsed.
     */
    private VipParkingUseInfoDTO mVIPParkingUseInfoDTO;
    /**
     * This holds the formatted total. It is written only when the detail carries a total and
     * otherwise keeps its previous value.
     */
    private String total;
    /**
     * There are four fold toggles, one per collapsible section, and each is paired with a
     * container and a flag of the same order.
     */
    private ImageView mIvShow;
    private ImageView mIvSecondShow;
    private ImageView mIvThirdShow;
    private ImageView mIvFourthShow;
    private LinearLayout mReserveContainer;
    private LinearLayout mUseInfoContainer;
    private LinearLayout mReserveInfoContainer;
    private LinearLayout mOrderInfoContainer;
    /**
     * There are only three dividers, because the fourth section has none. Each divider is visible
     * exactly while its section's container is hidden.
     */
    private View mDividerFirst;
    private View mDividerSecond;
    private View mDividerThird;

    /**
     * Starts the screen for one order. The id is stored as a boxed Long extra, which loadData
     * reads back with getSerializableExtra. FLAG_ACTIVITY_SINGLE_TOP makes a launch on top of an
     * existing instance of this activity reuse that instance instead of stacking a second one.
     */
    public static void actionActivity(Context context,Long orderId) {
        Intent intent = new Intent(context, com.taltevo.android.vendor.modual.resourcereservation.vipparking.OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_order_detail);
        // initView must run before initListener and loadData, because both use the views it looks
        // up. loadData then sends the first detail request while the loading state is already
        // showing.
        initView();
        initListener();
        loadData();
    }

    private void initView() {
        mRootContainer = (FrameLayout) findViewById(R.id.root_container);
        mTvSiteName = (TextView) findViewById(R.id.tv_site_name);
        mTvParkingLot = (TextView) findViewById(R.id.tv_parking_lot);
        mTvOweAmount = (TextView) findViewById(R.id.tv_owe_amount);
        mTvOverTime = (TextView) findViewById(R.id.tv_over_time);
        mTvSpaceAddress = (TextView) findViewById(R.id.tv_space_address);
        mTvSpaceNo = (TextView) findViewById(R.id.tv_space_no);
        mTvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
        // The refresh spinner colours come from a colour-array resource.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mScrollView = (ScrollView) findViewById(R.id.content_container);
        // Pull-to-refresh is enabled only while the scroll view is at its very top. Dragging down
        // inside scrolled content then scrolls the content instead of starting a reload.
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if(mSwipeRefreshLayout != null){
                    mSwipeRefreshLayout.setEnabled(mScrollView.getScrollY()==0);
                }
            }
        });

        // Each section pairs a toggle image with a content container. The first three sections
        // also have a divider.
        mIvShow = findViewById(R.id.iv_show);
        mDividerFirst = findViewById(R.id.divider_first);
        mReserveContainer = findViewById(R.id.reserve_container);


        mIvSecondShow = findViewById(R.id.submit_info_show);
        mDividerSecond = findViewById(R.id.divider_second);
        mUseInfoContainer = findViewById(R.id.user_info_container);

        mIvThirdShow = findViewById(R.id.reserve_info_show);
        mDividerThird = findViewById(R.id.divider_third);
        mReserveInfoContainer = findViewById(R.id.reserve_info_container);

        mIvFourthShow = findViewById(R.id.order_info_show);
        mOrderInfoContainer = findViewById(R.id.order_info_container);

        // The countdown is started only for unpaid orders, in onRequestComplete.
        mTvCountdown = (CountdownView)findViewById(R.id.tv_countdown);
        mTvPayOrder = (SubmitTextView) findViewById(R.id.tv_pay_order);
        mTvCancelOrder = (SubmitTextView) findViewById(R.id.tv_cancel_order);

        mTvExtendUseTime = (SubmitTextView) findViewById(R.id.tv_extend_use_time);
        mTvEndTime = (SubmitTextView) findViewById(R.id.tv_end_time);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvPay = (TextView) findViewById(R.id.tv_pay);
        mTvParkingDuration = (TextView) findViewById(R.id.tv_parking_duration);
        mTvRaiseLock = (TextView) findViewById(R.id.tv_raise_lock);
        mTvDownLock = (TextView) findViewById(R.id.tv_down_lock);
        mTvParkingSpaceAddress = (TextView) findViewById(R.id.tv_parking_space_address);
        mTvParkingSpaceNo = (TextView) findViewById(R.id.tv_parking_space_no);
        mTvActualTime = (TextView) findViewById(R.id.tv_actual_time);

        // The progress helper is attached to the root container and the swipe layout and starts in
        // the loading state. The detail request's DONE, QUIT and error paths switch it to success,
        // network-blocked or error.
        mProgress = new UiProgress(this, this);
        mProgress.attach(mRootContainer, mSwipeRefreshLayout);
        mProgress.loading();
    }

    private void initListener() {
        // Every button and toggle shares mMildClickListener, which dispatches on the view id.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mTvPayOrder.setOnClickListener(mMildClickListener);
        mTvCancelOrder.setOnClickListener(mMildClickListener);
        mTvExtendUseTime.setOnClickListener(mMildClickListener);
        mTvEndTime.setOnClickListener(mMildClickListener);
        mTvCancel.setOnClickListener(mMildClickListener);
        mTvPay.setOnClickListener(mMildClickListener);
        mTvRaiseLock.setOnClickListener(mMildClickListener);
        mTvDownLock.setOnClickListener(mMildClickListener);
        mIvShow.setOnClickListener(mMildClickListener);
        mIvSecondShow.setOnClickListener(mMildClickListener);
        mIvThirdShow.setOnClickListener(mMildClickListener);
        mIvFourthShow.setOnClickListener(mMildClickListener);
    }

    /**
     * Dispatches taps by view id. The action branches read mRentalOrderDTO without a null check,
     * so they expect a detail response to have arrived.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            // For an order awaiting use, cancelling first fetches a server tip. The unpaid cancel
            // button in the next branch confirms locally instead.
            if(v.getId()==R.id.tv_cancel_order){
                pendingUseCancelOrder();
            } else if(v.getId()==R.id.tv_cancel) {
                pendingPayCancelOrder();
            } else if(v.getId()==R.id.tv_extend_use_time){
                // Extending is refused once the device clock, in epoch milliseconds, is past the
                // order's end time.
                if(System.currentTimeMillis()>mRentalOrderDTO.getEndTime()) {
                    ToastManager.showToastShort(OrderDetailActivity.this, R.string.reservation_order_has_expired);
                } else {
                    hideSoftInputFromWindow();
                    // The first tap builds the picker and adds its view to the activity's content
                    // frame. Later taps only show it again, so the view is never added twice.
                    if (mPickerView == null) {
                        mPickerView = new PickerView(OrderDetailActivity.this);
                        View view = mPickerView.getView();
                        ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).addView(view);
                        // The decimal point is hidden for whole numbers, so under the #.# pattern
                        // 1.0 formats as 1 and 0.5 stays 0.5.
                        format.setDecimalSeparatorAlwaysShown(false);
                        ArrayList<String> dataList = new ArrayList<String>();
                        // This builds 24 entries from 0.5 to 12 hours in half-hour steps, and the
                        // strict less-than excludes 12.5. Adding 0.5 is exact in double
                        // arithmetic, so the loop count does not drift.
                        for (double i = 0.5; i < 12.5; i += 0.5) {
                            dataList.add(getString(R.string.format_hour, format.format(i)));
                        }

                        // The cancel button is made visible, and the positive text colour is given
                        // as a colour resource id.
                        mPickerView.setCancelButtonVisibility(true);
                        mPickerView.setPositiveTextColor(R.color.sdk_color_099);
                        mPickerView.setDataList(dataList);
                        mPickerView.setOnPositiveClickListener(new PickerView.OnPositiveClickListener() {
                            @Override
                            public void onClick(int position) {
                                // The label at position p reads (p+1)*0.5 hours, but the value
                                // sent is p+1. Position 0 (0.5 hours) sends 1.0, and position 3 (2
                                // hours) sends 4.0. The server's reply arrives under
                                // REST_GET_RENEW_RENTAL_ORDER_INFO in onRequestComplete.
                                mHandler.getRenewRentalOrderInfo(mRentalOrderDTO.getRentalBillId(), mRentalOrderDTO.getRentalType(), mRentalOrderDTO.getTimeStep(), Double.valueOf(position+1));
                            }
                        });
                    }
                    mPickerView.show();
                }
            } else if(v.getId()==R.id.tv_end_time) {
                // The toast chosen depends on whether the order is past its end time and has a
                // non-zero total. In both cases the complete request is sent afterwards. compareTo
                // ignores scale, so a total of 0.00 counts as zero.
                if(System.currentTimeMillis()>mRentalOrderDTO.getEndTime()&&mRentalOrderDTO.getTotalAmount().compareTo(new BigDecimal(0))!=0){
                    ToastManager.showToastShort(OrderDetailActivity.this, R.string.reservation_order_has_expired_need_charge);
                } else {
                    ToastManager.showToastShort(OrderDetailActivity.this, R.string.order_has_completed);
                }
                // On success onRequestComplete reloads the order. Error code 10053 gets its own
                // toast in onError.
                mHandler.completeRentalOrder(mRentalOrderDTO.getRentalBillId());
            } else if(v.getId()==R.id.tv_pay){
                // The deadline is creation time plus 15 minutes, which is 900000 ms. An order
                // created at 10:00 can be paid until 10:15. After that, the tap only reports
                // cancellation and reloads the detail so the status catches up.
                if(System.currentTimeMillis()> mRentalOrderDTO.getCreateTime()+15*60*1000){
                    ToastManager.showToastShort(OrderDetailActivity.this, R.string.order_cancelled);
                    onRefresh();
                } else {
                    mHandler.getRentalBillPayInfo(mRentalOrderDTO.getRentalBillId());
                }
            } else if(v.getId()==R.id.tv_pay_order) {
                // Unlike tv_pay, this button sends the pay-info request without the 15-minute
                // check.
                mHandler.getRentalBillPayInfo(mRentalOrderDTO.getRentalBillId());
            } else if(v.getId()==R.id.tv_raise_lock) {
                // Lock commands need a lock id from the parsed use info. Without one the tap does
                // nothing, and no feedback is shown.
                if (mVIPParkingUseInfoDTO != null && mVIPParkingUseInfoDTO.getLockId() != null) {
                    mHandler.raiseParkingSpaceLock(mVIPParkingUseInfoDTO.getLockId(),mOrderId);
                }
            } else if(v.getId()==R.id.tv_down_lock) {
                if (mVIPParkingUseInfoDTO != null && mVIPParkingUseInfoDTO.getLockId() != null) {
                    mHandler.downParkingSpaceLock(mVIPParkingUseInfoDTO.getLockId(),mOrderId);
                }
            } else if(v.getId()==R.id.iv_show){
                // Each toggle flips its flag, its container's visibility and its fold or unfold
                // icon. For the first three sections it also flips the divider, so the divider
                // shows only while the container is hidden.
                if (isFirstShow) {
                    isFirstShow = false;
                    mReserveContainer.setVisibility(View.GONE);
                    mIvShow.setImageResource(R.drawable.vip_unfold);
                    mDividerFirst.setVisibility(View.VISIBLE);
                } else {
                    isFirstShow = true;
                    mReserveContainer.setVisibility(View.VISIBLE);
                    mIvShow.setImageResource(R.drawable.vip_fold);
                    mDividerFirst.setVisibility(View.GONE);
                }
            } else if (v.getId()==R.id.submit_info_show) {
                if (isSecondShow) {
                    isSecondShow = false;
                    mUseInfoContainer.setVisibility(View.GONE);
                    mIvSecondShow.setImageResource(R.drawable.vip_unfold);
                    mDividerSecond.setVisibility(View.VISIBLE);
                } else {
                    isSecondShow = true;
                    mUseInfoContainer.setVisibility(View.VISIBLE);
                    mIvSecondShow.setImageResource(R.drawable.vip_fold);
                    mDividerSecond.setVisibility(View.GONE);
                }
            } else if (v.getId() == R.id.reserve_info_show) {
                if (isThirdShow) {
                    isThirdShow = false;
                    mReserveInfoContainer.setVisibility(View.GONE);
                    mIvThirdShow.setImageResource(R.drawable.vip_unfold);
                    mDividerThird.setVisibility(View.VISIBLE);
                } else {
                    isThirdShow = true;
                    mReserveInfoContainer.setVisibility(View.VISIBLE);
                    mIvThirdShow.setImageResource(R.drawable.vip_fold);
                    mDividerThird.setVisibility(View.GONE);
                }
            } else if (v.getId() == R.id.order_info_show) {
                // The fourth section has no divider to swap, so only the container and the icon
                // change.
                if (isFourthShow) {
                    isFourthShow = false;
                    mOrderInfoContainer.setVisibility(View.GONE);
                    mIvFourthShow.setImageResource(R.drawable.vip_unfold);
                } else {
                    isFourthShow = true;
                    mOrderInfoContainer.setVisibility(View.VISIBLE);
                    mIvFourthShow.setImageResource(R.drawable.vip_fold);
                }
            }
        }
    };

    /**
     * Does not cancel directly. It fetches a cancel tip first, and the confirmation dialog built
     * from that tip in onRequestComplete is what sends the cancellation.
     */
    private void pendingUseCancelOrder(){
        mHandler.getCancelOrderTip(mOrderId);
    }

    /**
     * Cancellation for an unpaid order, confirmed with a local dialog instead of a server tip.
     */
    private void pendingPayCancelOrder(){
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_hint)
                .setMessage(R.string.do_yout_confirm_the_cancellation)
                .setNegativeButton(R.string.reservation_do_not_cancel, null)
                .setPositiveButton(R.string.button_confirm, (dialog, which) -> {
                    // The 15-minute window is checked again when confirm is pressed, because the
                    // dialog may have stayed open past the deadline. Past it, the order is
                    // reported as cancelled and reloaded instead of cancelled.
                    if(System.currentTimeMillis()> mRentalOrderDTO.getCreateTime()+15*60*1000){
                        ToastManager.showToastShort(OrderDetailActivity.this, R.string.order_cancelled);
                        onRefresh();
                    } else {
                        mTvCancelOrder.updateState(2);
                        if(mRentalOrderDTO !=null && mRentalOrderDTO.getRentalBillId() !=null){
                            // appId is read from BasePreferences, with 0 as the default when it
                            // was never stored.
                            long appId = BasePreferences.getLong(OrderDetailActivity.this, "appId", 0);
                            mHandler.cancelRentalBill(mRentalOrderDTO.getRentalBillId(), appId);
                        }
                    }
                }) .create().show();
    }

    /**
     * Runs on the main thread, so it may touch views directly. Events are acted on only after this
     * screen has started a payment and set mOrderNo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {

        if(mOrderNo!=null){

            // Status 0 reloads the order. Statuses -1 and -2 show their cached dialog, whose
            // button reloads the order. Any other status is ignored.
            switch (event.getStatus()) {
                case 0:
                    onRefresh();
                    break;
                case -1:
                    if (mErrorDialog == null) {
                        mErrorDialog =new AlertDialog.Builder(this)
                                .setMessage(R.string.payment_failed_retry)
                                .setPositiveButton(R.string.known, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        onRefresh();
                                    }
                                })
                                .create();
                    }
                    mErrorDialog.show();
                    break;
                case -2:
                    if (mCancelDialog == null) {
                        mCancelDialog =new AlertDialog.Builder(this)
                                .setMessage(R.string.cancelled_payment_tip)
                                .setPositiveButton(R.string.known, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        onRefresh();
                                    }
                                })
                                .create();
                    }
                    mCancelDialog.show();
                    break;
            }

        }

    }

    /**
     * Layout for an unpaid order. It shows the time and pending-pay containers, hides the
     * pending-use one, paints the divider with the activity background colour, and opens all four
     * sections. Unlike the other status methods, it leaves mTvStatus unchanged.
     */
    private void pendingPay(){
        findViewById(R.id.time_container).setVisibility(View.VISIBLE);
        findViewById(R.id.pending_pay_container).setVisibility(View.VISIBLE);
        findViewById(R.id.pending_used_container).setVisibility(View.GONE);
        findViewById(R.id.divider).setBackgroundColor(ContextCompat.getColor(this, R.color.activity_bg));
        expand();
    }

    /**
     * Layout for a paid order not yet in use; it offers the cancel container. Each status method
     * sets only the views it names, so any view it does not mention keeps the visibility from an
     * earlier load.
     */
    private void pendingUse(){
        mTvStatus.setText(R.string.reservation_to_be_used);
        mTvStatus.setBackgroundResource(R.drawable.vip_tag3);
        // The tag background is tinted blue here and in using(). complete, cancel and refunded set
        // the same drawable without a tint.
        TintUtils.tintViewBackground(mTvStatus, ContextCompat.getColor(this, R.color.color_resource_order_vipblue));
        findViewById(R.id.pending_pay_container).setVisibility(View.GONE);
        findViewById(R.id.pending_used_container).setVisibility(View.VISIBLE);
        findViewById(R.id.cancel_order_container).setVisibility(View.VISIBLE);
        collapse();
    }

    /**
     * Layout for an order in use. It exposes the lock and using containers and removes the cancel
     * option, so the lock buttons become reachable.
     */
    private void using(){
        mTvStatus.setText(R.string.reservation_in_the_use);
        mTvStatus.setBackgroundResource(R.drawable.vip_tag3);
        TintUtils.tintViewBackground(mTvStatus, ContextCompat.getColor(this, R.color.color_resource_order_vipblue));
        findViewById(R.id.pending_pay_container).setVisibility(View.GONE);
        findViewById(R.id.pending_used_container).setVisibility(View.VISIBLE);
        findViewById(R.id.lock_container).setVisibility(View.VISIBLE);
        findViewById(R.id.using_container).setVisibility(View.VISIBLE);
        findViewById(R.id.cancel_order_container).setVisibility(View.GONE);
        collapse();
    }

    /**
     * Layout for a completed order. It hides every action container, including lock, refund, owe,
     * pay and actual time, and shows the paid container.
     */
    private void complete(){
        mTvStatus.setText(R.string.order_completed);
        mTvStatus.setBackgroundResource(R.drawable.vip_tag3);
        findViewById(R.id.pending_used_container).setVisibility(View.VISIBLE);
        findViewById(R.id.pending_pay_container).setVisibility(View.GONE);
        findViewById(R.id.payed_container).setVisibility(View.VISIBLE);
        findViewById(R.id.lock_container).setVisibility(View.GONE);
        findViewById(R.id.refund_container).setVisibility(View.GONE);
        findViewById(R.id.using_container).setVisibility(View.GONE);
        findViewById(R.id.cancel_order_container).setVisibility(View.GONE);
        findViewById(R.id.owe_container).setVisibility(View.GONE);
        findViewById(R.id.actual_time_container).setVisibility(View.GONE);
        findViewById(R.id.tv_actual_time).setVisibility(View.GONE);
        findViewById(R.id.pay_container).setVisibility(View.GONE);
        collapse();
    }

    /**
     * The countdown's end listener also calls this method. An unpaid order therefore switches to
     * this layout on the device once the 15 minutes run out, before any reload.
     */
    private void cancel(){
        mTvStatus.setText(R.string.order_canceled);
        mTvStatus.setBackgroundResource(R.drawable.vip_tag3);
        findViewById(R.id.pending_pay_container).setVisibility(View.GONE);
        findViewById(R.id.pending_used_container).setVisibility(View.VISIBLE);
        findViewById(R.id.lock_container).setVisibility(View.GONE);
        findViewById(R.id.using_container).setVisibility(View.GONE);
        findViewById(R.id.cancel_order_container).setVisibility(View.GONE);
        collapse();
    }

    /**
     * The refund amount is written only when present. Without it, the refund container is still
     * shown with whatever text it already held.
     */
    private void refunded(){
        BigDecimal refundAmount = mRentalOrderDTO.getRefundAmount();
        if(refundAmount !=null){
            ((TextView)findViewById(R.id.tv_refund_amount)).setText(getString(R.string.price_cny, refundAmount));
        }
        mTvStatus.setText(R.string.order_refunded);
        mTvStatus.setBackgroundResource(R.drawable.vip_tag3);
        findViewById(R.id.pending_pay_container).setVisibility(View.GONE);
        findViewById(R.id.pending_used_container).setVisibility(View.VISIBLE);
        findViewById(R.id.refund_container).setVisibility(View.VISIBLE);
        findViewById(R.id.cancel_order_container).setVisibility(View.GONE);
        collapse();
    }

    /**
     * Layout for an order with money owed. It tints the tag red and shows the owe and pay
     * containers while hiding using and lock.
     */
    private void owe(){
        mTvStatus.setText(R.string.owing_money);
        mTvStatus.setBackgroundResource(R.drawable.vip_tag3);
        TintUtils.tintViewBackground(mTvStatus, ContextCompat.getColor(this, R.color.color_resource_order_vipred));
        BigDecimal unPayAmount = mRentalOrderDTO.getUnPayAmount();
        if(unPayAmount !=null){
            mTvOweAmount.setText(getString(R.string.price_cny, DECIMAL_FORMAT.format(unPayAmount)));
        } else {
            findViewById(R.id.owe_amount_container).setVisibility(View.GONE);
        }

        Long overTime = mRentalOrderDTO.getOverTime();
        if(overTime != null){
            // overTime is in milliseconds, and integer division turns it into whole minutes. For
            // example, 150000 ms shows 2 and 59999 ms shows 0.
            mTvOverTime.setText(getString(R.string.park_minutes_format, overTime / 60 / 1000));
        } else{
            findViewById(R.id.over_time_container).setVisibility(View.GONE);
        }

        findViewById(R.id.pending_pay_container).setVisibility(View.GONE);
        findViewById(R.id.pending_used_container).setVisibility(View.VISIBLE);
        findViewById(R.id.owe_container).setVisibility(View.VISIBLE);
        findViewById(R.id.pay_container).setVisibility(View.VISIBLE);
        findViewById(R.id.using_container).setVisibility(View.GONE);
        findViewById(R.id.lock_container).setVisibility(View.GONE);
        collapse();
    }


    /**
     * The request helper is created with this activity and calls back into the overrides below for
     * request state, execution, completion and errors. Request ids 103 and 106 are grouped with
     * named ids in these switches and share their button handling.
     */
    private ResourceReserveHandler mHandler = new ResourceReserveHandler(this) {
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            switch (state) {
                case RUNNING:
                    switch (request.getId()) {
                        case REST_CANCEL_RENTAL_BILL:
                            showWaitingDialog();
                            break;
                        case REST_GET_RENTAL_ORDER_DETAIL:
                            // Every detail load, pull-to-refresh included, puts the overlay back
                            // into loading.
                            mProgress.loading();
                            break;
                        case 103:
                        case REST_GET_RENTAL_BILL_PAY_INFO:
                            mTvPayOrder.updateState(2);
                            break;
                        case REST_GET_CANCEL_ORDER_TIP:
                            mTvCancelOrder.updateState(2);
                            break;
                        case REST_RENEW_RENTAL_ORDER:
                        case 106:
                            mTvExtendUseTime.updateState(2);
                            break;
                        case REST_GET_RENEW_RENTAL_ORDER_INFO:
                            // Renew-info and the two lock requests show the same blocking progress
                            // dialog, which their DONE, QUIT and error paths hide.
                            showProgressDialog(4);
                            break;
                        case REST_COMPLETE_RENTAL_ORDER:
                            mTvEndTime.updateState(2);
                            break;
                        case REST_RAISE_PARKING_SPACE_LOCK:
                        case REST_DOWN_PARKING_SPACE_LOCK:
                            showProgressDialog(4);
                            break;
                        default:
                            break;
                    }
                    break;
                case DONE:
                    switch (request.getId()) {
                        case REST_GET_RENTAL_ORDER_DETAIL:
                            // Stops the pull-to-refresh spinner when this load came from a swipe.
                            // A load started in code never set it running.
                            if (mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            mProgress.loadingSuccess();
                            break;
                        case REST_GET_CANCEL_ORDER_TIP:
                            mTvCancelOrder.updateState(1);
                            break;
                        case 103:
                        case REST_GET_RENTAL_BILL_PAY_INFO:
                            mTvPayOrder.updateState(1);
                            break;
                        case REST_RENEW_RENTAL_ORDER:
                        case 106:
                            mTvExtendUseTime.updateState(1);
                            break;
                        case REST_GET_RENEW_RENTAL_ORDER_INFO:
                            hideProgressDialog();
                            break;
                        case REST_COMPLETE_RENTAL_ORDER:
                            mTvEndTime.updateState(1);
                            break;
                        case REST_RAISE_PARKING_SPACE_LOCK:
                        case REST_DOWN_PARKING_SPACE_LOCK:
                            hideProgressDialog();
                            break;
                        case REST_CANCEL_RENTAL_BILL:
                            hideProgressDialog();
                            // The success toast for cancelling comes from the DONE state. The
                            // reload and the EventBus post happen in onRequestComplete.
                            ToastManager.showToastShort(OrderDetailActivity.this, R.string.reservation_order_cancel_success);
                            break;
                        default:
                            break;
                    }
                    break;
                case QUIT:
                    switch (request.getId()) {
                        case REST_GET_RENTAL_ORDER_DETAIL:
                            // QUIT on the detail load switches the overlay to its network-blocked
                            // state instead of success.
                            mProgress.networkblocked();
                            break;
                        case REST_GET_CANCEL_ORDER_TIP:
                            mTvCancelOrder.updateState(1);
                            break;
                        case 103:
                        case REST_GET_RENTAL_BILL_PAY_INFO:
                            mTvPayOrder.updateState(1);
                            break;
                        case REST_RENEW_RENTAL_ORDER:
                        case 106:
                            mTvExtendUseTime.updateState(1);
                            break;
                        case REST_GET_RENEW_RENTAL_ORDER_INFO:
                            hideProgressDialog();
                            ToastManager.showToastShort(OrderDetailActivity.this, R.string.reservation_operation_failed_and_try);
                            break;
                        case REST_COMPLETE_RENTAL_ORDER:
                            mTvEndTime.updateState(1);
                            break;
                        case REST_RAISE_PARKING_SPACE_LOCK:
                        case REST_DOWN_PARKING_SPACE_LOCK:
                            hideProgressDialog();
                            ToastManager.showToastShort(OrderDetailActivity.this, R.string.reservation_operation_failed_and_try);
                            break;
                        case REST_CANCEL_RENTAL_BILL:
                            hideProgressDialog();
                            ToastManager.showToastShort(OrderDetailActivity.this, R.string.reservation_order_cancellation_failed);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void call(Request request) {
            // Requests are executed and cancelled through the activity's own executeRequest and
            // executeCancel.
            OrderDetailActivity.this.executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            executeCancel(request);
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            // Successful responses go on to onRequestComplete.
            onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errCode, String errDesc) {
            // Restores the same button or dialog state as QUIT and, for the detail load, switches
            // the overlay to error. The value returned goes back to mHandler: true only for error
            // code 10053 when completing the order, and false on every other path.
            switch (request.getId()) {
                case REST_GET_RENTAL_ORDER_DETAIL:
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    mProgress.error();
                    break;
                case 103:
                case REST_GET_RENTAL_BILL_PAY_INFO:
                    mTvPayOrder.updateState(1);
                    break;
                case REST_RENEW_RENTAL_ORDER:
                case 106:
                    mTvExtendUseTime.updateState(1);
                    break;
                case REST_GET_RENEW_RENTAL_ORDER_INFO:
                    hideProgressDialog();
                    mTvExtendUseTime.updateState(1);
                    break;
                case REST_COMPLETE_RENTAL_ORDER:
                    mTvEndTime.updateState(1);
                    // The error code is read from the request object rather than from the errCode
                    // parameter.
                    if(request.getErrCode() == 10053){
                        ToastManager.showToastShort(OrderDetailActivity.this, R.string.end_failure_and_lock_first);
                        return true;
                    }
                    break;
                case REST_RAISE_PARKING_SPACE_LOCK:
                case REST_DOWN_PARKING_SPACE_LOCK:
                    hideProgressDialog();
                    ToastManager.showToastShort(OrderDetailActivity.this, R.string.reservation_operation_failed_and_try);
                    break;
                case REST_CANCEL_RENTAL_BILL:
                    hideProgressDialog();
                    ToastManager.showToastShort(OrderDetailActivity.this, R.string.reservation_order_cancellation_failed);
                    // A failed cancellation reloads the order, so the screen shows the server's
                    // current status.
                    onRefresh();
                    break;
                default:
                    break;
            }
            return false;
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
    };

    /**
     * Handles successful responses by request id, casting each response to the type that request
     * returns. A request id paired with the wrong response type would throw ClassCastException, so
     * ids and response types must stay matched.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case ResourceReserveHandler.REST_GET_RENTAL_ORDER_DETAIL:
                // Every detail load replaces the stored order. The status layout below is applied
                // before the text fields are filled.
                mRentalOrderDTO = ((GetRentalOrderDetailRestResponse)response).getResponse();
                Long createTime = mRentalOrderDTO.getCreateTime();
                Byte status = mRentalOrderDTO.getStatus();
                if(status!=null){
                    // Maps the status byte to a layout method. A status outside these cases, or a
                    // null status, leaves the visibility from the previous load as it was.
                    switch (SiteBillStatus.fromCode(status)) {
                        case PAYINGFINAL:
                            if(createTime!=null){
                                // unpaid orders are cancelled 15 minutes after creation
                                long countdownTime = createTime+15*60*1000-System.currentTimeMillis();
                                // The remaining time is negative once the deadline has passed, and
                                // it exceeds 15 minutes only when the device clock reads earlier
                                // than createTime. The cap keeps the countdown at 15:00 at most.
                                // An order created at 10:00 and loaded at 10:05 gives 600000 ms,
                                // or ten minutes.
                                if(countdownTime>15*60*1000){
                                    countdownTime = 15*60*1000;
                                }
                                mTvCountdown.start(countdownTime);
                                // When the countdown ends, the layout switches to cancel()
                                // locally. The server status is read again only on the next
                                // refresh.
                                mTvCountdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                    @Override
                                    public void onEnd(CountdownView cv) {
                                        cancel();
                                    }
                                });
                            }
                            // pendingPay runs whether or not createTime is present. Without
                            // createTime, no countdown starts.
                            pendingPay();
                            break;
                        case SUCCESS:
                            pendingUse();
                            break;
                        case IN_USING:
                            using();
                            break;
                        case COMPLETE:
                            complete();
                            break;
                        case FAIL:
                            cancel();
                            break;
                        case REFUNDED:
                            refunded();
                            break;
                        case OWING_FEE:
                            owe();
                            break;
                        default:
                            break;
                    }
                }

                if(createTime!=null){
                    ((TextView)findViewById(R.id.tv_order_time)).setText(FORMAT.format(createTime));
                }

                // Fields from here on are written only when the value is non-empty. A field
                // emptied on the server therefore keeps the text from an earlier load.
                String siteName = mRentalOrderDTO.getSiteName();
                if(!Utils.isNullString(siteName)){
                    mTvSiteName.setText(siteName);
                    mTvParkingLot.setText(siteName);
                }

                // Only a non-empty custom object replaces the parsed use info. Otherwise the
                // previous load's info, or a fresh empty DTO, is used.
                if (!Utils.isNullString(mRentalOrderDTO.getCustomObject())) {
                    mVIPParkingUseInfoDTO = GsonHelper.fromJson(mRentalOrderDTO.getCustomObject(), VipParkingUseInfoDTO.class);
                }
                if (mVIPParkingUseInfoDTO == null) {
                    mVIPParkingUseInfoDTO = new VipParkingUseInfoDTO();
                }

                // The scheduled range goes into both the parking-duration and the create-time
                // views. For completed orders the duration is overwritten further down with the
                // actual times.
                if(mRentalOrderDTO.getStartTime() !=null && mRentalOrderDTO.getEndTime()!=null){
                    String duration = getString(R.string.date_to_format, FORMAT.format(mRentalOrderDTO.getStartTime()), FORMAT.format(mRentalOrderDTO.getEndTime()));
                    mTvParkingDuration.setText(duration);
                    mTvCreateTime.setText(duration);
                }

                // Space address and number each fill two views, one in the order section and one
                // in the parking section.
                String spaceAddress = mVIPParkingUseInfoDTO.getSpaceAddress();
                if(!Utils.isNullString(spaceAddress)){
                    mTvSpaceAddress.setText(spaceAddress);
                    mTvParkingSpaceAddress.setText(spaceAddress);
                }

                String spaceNo = mVIPParkingUseInfoDTO.getSpaceNo();

                if(!Utils.isNullString(spaceNo)){
                    mTvSpaceNo.setText(spaceNo);
                    mTvParkingSpaceNo.setText(spaceNo);
                }

                String plateNumber = mVIPParkingUseInfoDTO.getPlateNumber();
                if(!Utils.isNullString(plateNumber)){
                    ((TextView)findViewById(R.id.tv_plate_num)).setText(plateNumber);
                }

                String plateOwnerName = mVIPParkingUseInfoDTO.getPlateOwnerName();
                if(!Utils.isNullString(plateOwnerName)){
                    ((TextView)findViewById(R.id.tv_owner_name)).setText(plateOwnerName);
                }

                String plateOwnerPhone = mVIPParkingUseInfoDTO.getPlateOwnerPhone();
                if(!Utils.isNullString(plateOwnerPhone)){
                    ((TextView)findViewById(R.id.tv_owner_phone)).setText(plateOwnerPhone);
                }

                String plateOwnerEnterpriseName = mVIPParkingUseInfoDTO.getPlateOwnerEnterpriseName();
                // Of the owner fields, only the owner's company row hides itself when empty.
                if(!Utils.isNullString(plateOwnerEnterpriseName)){
                    ((TextView)findViewById(R.id.tv_owner_company)).setText(plateOwnerEnterpriseName);
                } else {
                    findViewById(R.id.company_container).setVisibility(View.GONE);
                }

                String userName = mRentalOrderDTO.getUserName();
                if(!Utils.isNullString(userName)){
                    ((TextView)findViewById(R.id.tv_user_name)).setText(userName);
                }
                String userPhone = mRentalOrderDTO.getUserPhone();
                if(!Utils.isNullString(userPhone)){
                    ((TextView)findViewById(R.id.tv_user_phone)).setText(userPhone);
                }
                String userEnterpriseName = mRentalOrderDTO.getUserEnterpriseName();
                if(!Utils.isNullString(userEnterpriseName)){
                    ((TextView)findViewById(R.id.tv_user_company)).setText(userEnterpriseName);
                }
                // The address falls back to the none string rather than keeping old text.
                String address = mRentalOrderDTO.getAddress();
                if(!Utils.isNullString(address)){
                    ((TextView)findViewById(R.id.tv_user_address)).setText(address);
                } else {
                    ((TextView)findViewById(R.id.tv_user_address)).setText(R.string.none);
                }

                String orderNo = mRentalOrderDTO.getOrderNo();
                if(!Utils.isNullString(orderNo)){
                    ((TextView)findViewById(R.id.tv_order_no)).setText(orderNo);
                }
                // The total is formatted with DECIMAL_FORMAT, so 20.00 is shown through price_cny
                // as 20.
                BigDecimal totalAmount = mRentalOrderDTO.getTotalAmount();
                if (totalAmount != null) {
                    total = DECIMAL_FORMAT.format(totalAmount);
                    ((TextView) findViewById(R.id.tv_order_amount)).setText(getString(R.string.price_cny, total));
                }

                // The pay-method row shows whenever a vendor type is present. For a type other
                // than the two matched here, the row is visible with its existing text.
                if(!Utils.isNullString(mRentalOrderDTO.getVendorType())){
                    switch (VendorType.fromCode(mRentalOrderDTO.getVendorType())) {
                        case ZHI_FU_BAO:
                            ((TextView) findViewById(R.id.tv_pay_method)).setText(R.string.alipay);
                            break;
                        case WEI_XIN:
                            ((TextView) findViewById(R.id.tv_pay_method)).setText(R.string.wechat);
                            break;
                        default:
                            break;
                    }
                    findViewById(R.id.pay_method_container).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.pay_method_container).setVisibility(View.GONE);
                }

                Long actualStartTime = mRentalOrderDTO.getActualStartTime();
                Long actualEndTime = mRentalOrderDTO.getActualEndTime();
                // Both actual times are needed. If either is missing, the actual-time views are
                // hidden, and since nothing in this class makes them visible again, they stay
                // hidden on later loads.
                if(actualStartTime!=null && actualEndTime!=null){
                    mTvActualTime.setText(getString(R.string.date_to_format, FORMAT.format(actualStartTime), FORMAT.format(actualEndTime)));
                } else {
                    mTvActualTime.setVisibility(View.GONE);
                    findViewById(R.id.actual_time_container).setVisibility(View.GONE);
                }

                // Completed orders show the actual range as the parking duration and the scheduled
                // start in its own row. Every other status hides that row.
                if(status!=null && SiteBillStatus.fromCode(status)==SiteBillStatus.COMPLETE){
                    if(mRentalOrderDTO.getActualStartTime() !=null && mRentalOrderDTO.getActualEndTime()!=null){
                        String duration = getString(R.string.date_to_format, FORMAT.format(mRentalOrderDTO.getActualStartTime()), FORMAT.format(mRentalOrderDTO.getActualEndTime()));
                        mTvParkingDuration.setText(duration);
                    }

                    if(mRentalOrderDTO.getStartTime()!=null){
                        findViewById(R.id.subscribe_time_container).setVisibility(View.VISIBLE);
                        ((TextView)findViewById(R.id.tv_subscribe_time)).setText(FORMAT.format(mRentalOrderDTO.getStartTime()));
                    } else {
                        findViewById(R.id.subscribe_time_container).setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.subscribe_time_container).setVisibility(View.GONE);
                }
                break;
            case ResourceReserveHandler.REST_GET_CANCEL_ORDER_TIP:
                // The confirmation text is the server's tip, or the default question when the tip
                // is empty. Confirming sends the same cancel request as the unpaid path, with the
                // app id from preferences.
                GetCancelOrderTipResponse tipResponse = ((GetCancelOrderTipRestResponse)response).getResponse();
                new AlertDialog.Builder(this)
                        .setTitle(R.string.dialog_title_hint)
                        .setMessage(Utils.isNullString(tipResponse.getTip())?getString(R.string.reservation_whether_cancellation):tipResponse.getTip())
                        .setNegativeButton(R.string.reservation_do_not_cancel, null)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(mRentalOrderDTO !=null && mRentalOrderDTO.getRentalBillId()!=null){
                                    long appId = BasePreferences.getLong(OrderDetailActivity.this, "appId", 0);
                                    mHandler.cancelRentalBill(mRentalOrderDTO.getRentalBillId(), appId);
                                }
                            }
                        }).create().show();

                break;
            case ResourceReserveHandler.REST_RENEW_RENTAL_ORDER:
            {
                // The zero check uses the loaded order's total, not the renewal amount. A zero
                // total ends in a success dialog whose buttons reload the order. Back-press
                // cancellation closes the screen, and touching outside does not dismiss it.
                if(mRentalOrderDTO.getTotalAmount().compareTo(new BigDecimal(0))==0){
                    AlertDialog dialog = new AlertDialog.Builder(OrderDetailActivity.this)
                            .setTitle(R.string.dialog_title_hint)
                            .setMessage(R.string.booking_success)
                            .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onRefresh();
                                }
                            })
                            .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onRefresh();
                                }
                            })
                            .create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });
                    dialog.show();
                } else {
                    // Otherwise the response carries an order that is copied field by field into
                    // ZlPayOrderInfoDTO and passed to ZlPayManager. The outcome comes back later
                    // as a PaymentNotifyEvent.
                    CommonOrderDTO orderResource = ((RenewRentalOrderRestResponse) response).getResponse();
                    if (null != orderResource) {
                        // An empty order number stores 0. A non-empty one is parsed as a long and
                        // must be numeric.
                        mOrderNo = !Utils.isNullString(orderResource.getOrderNo()) ? Long.parseLong(orderResource.getOrderNo()) : 0;
                        ZlPayOrderInfoDTO zlPayOrderInfoDTO = new ZlPayOrderInfoDTO();
                        zlPayOrderInfoDTO.orderType = orderResource.getOrderType();
                        zlPayOrderInfoDTO.subject = orderResource.getSubject();
                        zlPayOrderInfoDTO.body = orderResource.getBody();
                        // totalFee is sent as the string form of the response's fee value.
                        zlPayOrderInfoDTO.totalFee = String.valueOf(orderResource.getTotalFee());
                        zlPayOrderInfoDTO.orderNo = orderResource.getOrderNo();
                        zlPayOrderInfoDTO.signature = orderResource.getSignature();
                        zlPayOrderInfoDTO.appKey = orderResource.getAppKey();
                        zlPayOrderInfoDTO.timestamp = orderResource.getTimestamp();
                        zlPayOrderInfoDTO.randomNum = orderResource.getRandomNum();
                        ZlPayManager.getInstance().pay(OrderDetailActivity.this, zlPayOrderInfoDTO);
                    }
                }
            }
            break;
            case ResourceReserveHandler.REST_RAISE_PARKING_SPACE_LOCK:
            case ResourceReserveHandler.REST_DOWN_PARKING_SPACE_LOCK:
                // Lock commands report success only through this toast. The order is not reloaded.
                hideProgressDialog();
                ToastManager.showToastShort(OrderDetailActivity.this, R.string.toast_do_success);
                break;
            case ResourceReserveHandler.REST_GET_RENEW_RENTAL_ORDER_INFO:
                // This is the second step of extending. It shows the new end time and price from
                // the server. Confirming sends renewRentalOrder with the same cellCount, endTime
                // and amount, so the request matches what was displayed. If any of the three is
                // null, no dialog appears and the flow stops.
                GetRenewRentalOrderInfoRestResponse getRenewRentalOrderInfoRestResponse = ((GetRenewRentalOrderInfoRestResponse) response);
                GetRenewRentalOrderInfoResponse getRenewRentalOrderInfoResponse = getRenewRentalOrderInfoRestResponse.getResponse();
                Long endTime = getRenewRentalOrderInfoResponse.getEndTime();
                BigDecimal amount = getRenewRentalOrderInfoResponse.getAmount();
                Double cellCount = getRenewRentalOrderInfoResponse.getCellCount();
                if (endTime != null && amount != null && cellCount != null) {
                    new AlertDialog.Builder(this)
                            .setMessage(Html.fromHtml(getString(R.string.reservation_extended_appointment_time_format, FORMAT.format(endTime), DECIMAL_FORMAT.format(amount))))
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mHandler.renewRentalOrder(mRentalOrderDTO.getRentalBillId(), mRentalOrderDTO.getRentalType(), mRentalOrderDTO.getTimeStep(), cellCount, endTime, amount);
                                }
                            }).create().show();
                }
                break;
            // Uses the same zero-total check as REST_RENEW_RENTAL_ORDER. For a non-zero total, the
            // PreOrderDTO goes to ZlPayManager directly and its order id becomes mOrderNo.
            case 106:
                if(mRentalOrderDTO.getTotalAmount().compareTo(new BigDecimal(0))==0){
                    AlertDialog dialog = new AlertDialog.Builder(OrderDetailActivity.this)
                            .setTitle(R.string.dialog_title_hint)
                            .setMessage(R.string.booking_success)
                            .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onRefresh();
                                }
                            })
                            .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onRefresh();
                                }
                            })
                            .create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });
                    dialog.show();
                } else {
                    PreOrderDTO preOrderDTO = ((RenewRentalOrderV2RestResponse) response).getResponse();
                    if (null != preOrderDTO) {
                        mOrderNo = preOrderDTO.getOrderId();
                        ZlPayManager.getInstance().pay(OrderDetailActivity.this, preOrderDTO);
                    }
                }
                break;
            // Ending the order is confirmed only by reloading the detail, which redraws the layout
            // for the new status.
            case ResourceReserveHandler.REST_COMPLETE_RENTAL_ORDER:
                onRefresh();
                break;
            // Follows the same shape as the renew payment above, but reads
            // GetRentalBillPayInfoRestResponse and builds a ZlPayOrderInfoDTO from it.
            case 109:
                if(mRentalOrderDTO.getTotalAmount().compareTo(new BigDecimal(0))==0){
                    AlertDialog dialog = new AlertDialog.Builder(OrderDetailActivity.this)
                            .setTitle(R.string.dialog_title_hint)
                            .setMessage(R.string.booking_success)
                            .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onRefresh();
                                }
                            })
                            .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onRefresh();
                                }
                            })
                            .create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });
                    dialog.show();
                } else {
                    CommonOrderDTO orderResource = ((GetRentalBillPayInfoRestResponse) response).getResponse();
                    if (null != orderResource) {
                        mOrderNo = !Utils.isNullString(orderResource.getOrderNo()) ? Long.parseLong(orderResource.getOrderNo()) : 0;
                        ZlPayOrderInfoDTO zlPayOrderInfoDTO = new ZlPayOrderInfoDTO();
                        zlPayOrderInfoDTO.orderType = orderResource.getOrderType();
                        zlPayOrderInfoDTO.subject = orderResource.getSubject();
                        zlPayOrderInfoDTO.body = orderResource.getBody();
                        zlPayOrderInfoDTO.totalFee = String.valueOf(orderResource.getTotalFee());
                        zlPayOrderInfoDTO.orderNo = orderResource.getOrderNo();
                        zlPayOrderInfoDTO.signature = orderResource.getSignature();
                        zlPayOrderInfoDTO.appKey = orderResource.getAppKey();
                        zlPayOrderInfoDTO.timestamp = orderResource.getTimestamp();
                        zlPayOrderInfoDTO.randomNum = orderResource.getRandomNum();
                        ZlPayManager.getInstance().pay(OrderDetailActivity.this, zlPayOrderInfoDTO);
                    }
                }
                break;
            // This is the PreOrderDTO variant of the pay-info reply. It is read from
            // GetRentalBillPayInfoV2RestResponse and handed to ZlPayManager whole.
            case 110:
                if(mRentalOrderDTO.getTotalAmount().compareTo(new BigDecimal(0))==0){
                    AlertDialog dialog = new AlertDialog.Builder(OrderDetailActivity.this)
                            .setTitle(R.string.dialog_title_hint)
                            .setMessage(R.string.booking_success)
                            .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onRefresh();
                                }
                            })
                            .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onRefresh();
                                }
                            })
                            .create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });
                    dialog.show();
                } else {
                    PreOrderDTO preOrderDTO = ((GetRentalBillPayInfoV2RestResponse) response).getResponse();
                    if (null != preOrderDTO) {
                        mOrderNo = preOrderDTO.getOrderId();
                        ZlPayManager.getInstance().pay(OrderDetailActivity.this, preOrderDTO);
                    }
                }
                break;
            // Posts RefreshVIPOrderEvent on the default EventBus for other subscribers, then
            // reloads this order.
            case ResourceReserveHandler.REST_CANCEL_RENTAL_BILL:
                EventBus.getDefault().post(new RefreshVIPOrderEvent());
                onRefresh();
                break;
            // For a non-zero total, the returned pay URL is opened through UrlHandler instead of
            // ZlPayManager. mOrderNo is not set on this path, so onPaymentNotifyEvent acts only if
            // an earlier payment on this screen set it.
            case 21:
                if(mRentalOrderDTO.getTotalAmount().compareTo(new BigDecimal(0))==0){
                    AlertDialog dialog = new AlertDialog.Builder(OrderDetailActivity.this)
                            .setTitle(R.string.dialog_title_hint)
                            .setMessage(R.string.booking_success)
                            .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onRefresh();
                                }
                            })
                            .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onRefresh();
                                }
                            })
                            .create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });
                    dialog.show();
                } else {
                    AddRentalBillItemV3Response addRentalBillItemV3Response = ((GetRentalBillPayInfoV3RestResponse) response).getResponse();
                    if(addRentalBillItemV3Response !=null&&!Utils.isNullString(addRentalBillItemV3Response.getPayUrl())) {
                        UrlHandler.redirect(this, addRentalBillItemV3Response.getPayUrl());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The single entry point for reloading. It is used by pull-to-refresh, the payment dialogs,
     * and the complete, cancel and expiry paths. It does nothing while mOrderId is null.
     */
    @Override
    public void onRefresh() {
        if(mOrderId !=null){
            mHandler.getRentalOrderDetail(mOrderId);
        }
    }

    /**
     * The network-blocked, error and empty callbacks from UiProgress do nothing here.
     */
    @Override
    public void todoAfterNetworkBlocked() {

    }

    @Override
    public void todoAfterError() {

    }


    @Override
    public void todoAfterEmpty() {

    }

    /**
     * Called once from onCreate after the views and listeners are ready, so the first response
     * finds every field assigned.
     */
    private void loadData(){
        mOrderId = (Long)getIntent().getSerializableExtra("orderId");
        onRefresh();
    }


    /**
     * Fold flags for the four sections, where true means the section's container is visible. They
     * start true, matching the layout before any status is applied, and expand and collapse reset
     * them on every status layout.
     */
    private boolean isFirstShow = true;
    private boolean isSecondShow = true;
    private boolean isThirdShow = true;
    private boolean isFourthShow = true;

    /**
     * Hides all four containers, shows the three dividers and sets every flag to false, so the
     * next tap on any toggle opens its section. The flags must match visibility, or the next tap
     * would flip the wrong way.
     */
    private void collapse() {
        isFirstShow = false;
        mReserveContainer.setVisibility(View.GONE);
        mIvShow.setImageResource(R.drawable.vip_unfold);
        mDividerFirst.setVisibility(View.VISIBLE);

        isSecondShow = false;
        mUseInfoContainer.setVisibility(View.GONE);
        mIvSecondShow.setImageResource(R.drawable.vip_unfold);
        mDividerSecond.setVisibility(View.VISIBLE);

        isThirdShow = false;
        mReserveInfoContainer.setVisibility(View.GONE);
        mIvThirdShow.setImageResource(R.drawable.vip_unfold);
        mDividerThird.setVisibility(View.VISIBLE);

        isFourthShow = false;
        mOrderInfoContainer.setVisibility(View.GONE);
        mIvFourthShow.setImageResource(R.drawable.vip_unfold);
    }

    /**
     * Used only by pendingPay. It is the mirror of collapse, showing every container, hiding the
     * dividers and setting all flags to true.
     */
    private void expand() {
        isFirstShow = true;
        mReserveContainer.setVisibility(View.VISIBLE);
        mIvShow.setImageResource(R.drawable.vip_fold);
        mDividerFirst.setVisibility(View.GONE);

        isSecondShow = true;
        mUseInfoContainer.setVisibility(View.VISIBLE);
        mIvSecondShow.setImageResource(R.drawable.vip_fold);
        mDividerSecond.setVisibility(View.GONE);

        isThirdShow = true;
        mReserveInfoContainer.setVisibility(View.VISIBLE);
        mIvThirdShow.setImageResource(R.drawable.vip_fold);
        mDividerThird.setVisibility(View.GONE);

        isFourthShow = true;
        mOrderInfoContainer.setVisibility(View.VISIBLE);
        mIvFourthShow.setImageResource(R.drawable.vip_fold);
    }

    /**
     * Used only for the picker labels. As an instance field it is initialised during construction,
     * before any click can reach it, even though it is declared last.
     */
    private DecimalFormat format = new DecimalFormat("#.#");
}
