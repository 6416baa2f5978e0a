/*
 * Reads the parking lot, order and owner ids from the intent and asks once, in onCreate, for that
 * order's result. The request goes through a ParkHandler whose call and cancel hooks route into
 * this activity's own request methods. The answer sets a single status line. It shows the server's
 * error text when there is one, and otherwise a message chosen from the order status. The done
 * button only closes the screen.
 */
package com.taltevo.android.vendor.modual.park.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.parking.rest.parking.ParkingRechargeOrderDTO;
import com.taltevo.parking.rest.parking.ParkingRechargeOrderStatus;
import com.taltevo.parking.rest.parking.parking.ParkingGetRechargeOrderResultRestResponse;
import com.taltevo.rest.RestResponseBase;

/**
 * The result of a monthly card recharge (route parking/monthCardRechargeStatus: orderId): asks
 * the server for the order's state and shows it.
 */
public class CardRechargeResultActivity extends BaseFragmentActivity {
    private long mParkingLotId;
    private long mOrderId;
    private Long mOwnerId;
    private TextView mTvStatus;

    /** type: 1 recharge, 2 card application */
    public static void actionActivity(Context context, int type, long parkingLotId, long orderId, Long ownerId) {
        Intent intent = new Intent(context, CardRechargeResultActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("parkingLotId", parkingLotId);
        intent.putExtra("orderId", orderId);
        // Left out when null, so that onCreate falls back to the current community's id, or to 0
        // when there is none.
        if (ownerId != null) {
            intent.putExtra("ownerId", ownerId);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_recharge_result);
        mTvStatus = findViewById(R.id.tv_status);
        mParkingLotId = getIntent().getLongExtra("parkingLotId", 0L);
        mOrderId = getIntent().getLongExtra("orderId", 0L);
        Long community = CommunityHelper.getCommunityId();
        mOwnerId = getIntent().getLongExtra("ownerId", community == null ? 0L : community);
        findViewById(R.id.btn_done).setOnClickListener(v -> finish());
        // mHandler is a field initialised when the activity is constructed, so it already exists
        // here even though it is declared below.
        mHandler.getRechargeOrderResult(mParkingLotId, mOrderId, mOwnerId);
    }

    /**
     * Requests sent by the handler run and cancel through the activity's executeRequest and
     * executeCancel.
     */
    private final ParkHandler mHandler = new ParkHandler(this) {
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
            // This cast expects the recharge-result response, which is the answer to the one
            // request onCreate sends.
            ParkingRechargeOrderDTO order = ((ParkingGetRechargeOrderResultRestResponse) response).getResponse();
            // A missing order or a missing status shows the unknown message, even when an error
            // description is present.
            if (order == null || order.getStatus() == null) {
                mTvStatus.setText(R.string.park_recharge_result_unknown);
            } else if (order.getErrorDescription() != null) {
                mTvStatus.setText(order.getErrorDescription());
            } else {
                // With no reason given, the status tells: only a recharged order succeeded, a failed one failed, any other is pending.
                mTvStatus.setText(order.getStatus() == ParkingRechargeOrderStatus.RECHARGED.getCode() ? R.string.park_recharge_result_success
                        : order.getStatus() == ParkingRechargeOrderStatus.FAILED.getCode() ? R.string.park_recharge_result_failed : R.string.park_recharge_result_unknown);
            }
        }
    };
}
