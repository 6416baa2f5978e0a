/*
 * Shows one rental order, fetched by id, and lets the user cancel its bill. onCreate reads the
 * order id from the intent and asks mHandler for the order detail. The handler's onComplete stores
 * the reply in mRentalOrderDTO, and bind() copies it into four text views. The cancel button uses
 * the bill id of the loaded order. A finished cancel shows a toast, posts RecordUpdateEvent, sets
 * RESULT_OK for a caller that used actionActivityForResult, and fetches the detail again. A
 * PaymentNotifyEvent also triggers a fresh fetch.
 */
package com.taltevo.android.vendor.modual.resourcereservation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.resourcereservation.ResourceReserveHandler;
import com.taltevo.android.vendor.modual.resourcereservation.event.RecordUpdateEvent;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.rentalv2.GetRentalOrderDetailRestResponse;
import com.taltevo.rest.rentalv2.RentalOrderDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Date;

/**
 * A resource reservation order: the resource, its time, amount and state; an order that is not
 * finished can be cancelled. Reloads when a payment of it is reported.
 */
public class OrderDetailActivity extends BaseFragmentActivity {
    /**
     * Request code that actionActivityForResult passes to startActivityForResult, so the caller
     * can match it in onActivityResult. The only result this screen sets is RESULT_OK, and it sets
     * it after a cancel completes.
     */
    public static final int REQUEST_CODE = 1001;
    private static final String KEY_ORDER_ID = "orderId";

    /**
     * Id used for every detail fetch, both the first one and the refreshes after a cancel or a
     * payment. It is 0 when the intent carried no id.
     */
    private Long mOrderId;
    /**
     * Last loaded order, null until the first detail reply arrives. While it is null, the cancel
     * button does nothing and bind() returns early.
     */
    private RentalOrderDTO mRentalOrderDTO;
    private TextView mTvSiteName;
    private TextView mTvTime;
    private TextView mTvAmount;
    private TextView mTvStatus;

    /**
     * Starts the screen without waiting for a result. A context that is not an Activity, such as
     * an application context, has no task of its own, and Android requires FLAG_ACTIVITY_NEW_TASK
     * to start an activity from it.
     */
    public static void actionActivity(Context context, Long orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void actionActivityForResult(Activity activity, Long orderId) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rental_order_detail);
        // getLongExtra returns the default 0 when the extra is missing.
        long orderId = getIntent().getLongExtra(KEY_ORDER_ID, 0L);
        mOrderId = orderId;
        mTvSiteName = findViewById(R.id.tv_site_name);
        mTvTime = findViewById(R.id.tv_time);
        mTvAmount = findViewById(R.id.tv_amount);
        mTvStatus = findViewById(R.id.tv_status);
        findViewById(R.id.btn_cancel).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mRentalOrderDTO != null) {
                    // Cancels by the loaded order's bill id, not by mOrderId. The reply comes back
                    // through onComplete with the id REST_CANCEL_RENTAL_BILL.
                    mHandler.cancelRentalBill(mRentalOrderDTO.getRentalBillId(), null);
                }
            }
        });
        // mHandler is created by a field initializer during construction, so it already exists
        // here even though it is declared further down.
        mHandler.getRentalOrderDetail(mOrderId);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread. Any payment notification reloads this
     * order, without checking which order was paid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        mHandler.getRentalOrderDetail(mOrderId);
    }

    private void bind() {
        if (mRentalOrderDTO == null) {
            return;
        }
        mTvSiteName.setText(mRentalOrderDTO.getSiteName());
        // The start time is taken as epoch milliseconds and wrapped in a Date for formatting. Null
        // fields show as empty text rather than the word null.
        mTvTime.setText(mRentalOrderDTO.getStartTime() == null ? "" : DateUtils.changeDate2String1(new Date(mRentalOrderDTO.getStartTime())));
        mTvAmount.setText(mRentalOrderDTO.getTotalAmount() == null ? "" : mRentalOrderDTO.getTotalAmount().toPlainString());
        // Status is shown as its raw value converted with String.valueOf, not as a label.
        mTvStatus.setText(mRentalOrderDTO.getStatus() == null ? "" : String.valueOf(mRentalOrderDTO.getStatus()));
    }

    /**
     * Connects the shared request helper to this activity. call and cancel hand Volley requests to
     * the activity's executeRequest and executeCancel, and onComplete dispatches on the request
     * id.
     */
    private final ResourceReserveHandler mHandler = new ResourceReserveHandler(this) {
        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            executeCancel(request);
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            if (request.getId() == REST_GET_RENTAL_ORDER_DETAIL) {
                mRentalOrderDTO = ((GetRentalOrderDetailRestResponse) response).getResponse();
                bind();
            } else if (request.getId() == REST_CANCEL_RENTAL_BILL) {
                ToastManager.show(OrderDetailActivity.this, R.string.reservation_order_cancelled);
                // Order after a cancel: tell record lists through RecordUpdateEvent, mark the
                // result OK for a waiting caller, then fetch again so the status on screen
                // updates.
                EventBus.getDefault().post(new RecordUpdateEvent());
                setResult(RESULT_OK);
                getRentalOrderDetail(mOrderId);
            }
        }
    };
}
