/*
 * Shows the recharge rates a parking lot offers for one monthly card, lets the user pick one,
 * creates a recharge order for it and starts payment. The card and lot arrive as JSON extras; when
 * both parse, the rates are requested at once and loaded into the adapter. The adapter's selection
 * drives the price label through onSelect. Confirming creates an order for the selected rate; its
 * completion keeps the order number and passes the order's payment fields to ZlPayManager. A
 * PaymentNotifyEvent with that same order number and status 0 refreshes card lists, opens the
 * result page and closes this screen.
 */
package com.taltevo.android.vendor.modual.park.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.ZlPayManager;
import com.taltevo.android.pay.ZlPayOrderInfoDTO;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.adapter.RechargeAdapter;
import com.taltevo.android.vendor.modual.park.event.MyChargeCardEvent;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.ParkingCardDTO;
import com.taltevo.parking.rest.parking.ParkingLotDTO;
import com.taltevo.parking.rest.parking.ParkingRechargeRateDTO;
import com.taltevo.parking.rest.parking.parking.ParkingCreateParkingRechargeOrderRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingListParkingRechargeRatesRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.CommonOrderDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Recharges a monthly parking card: the lot's rates for the card, the chosen one is ordered and
 * paid; a successful payment opens the recharge result.
 */
public class CardRechargeActivity extends BaseFragmentActivity implements RechargeAdapter.OnSelectListener {
    /**
     * Protected so subclasses that build their intent through buildIntent use the same keys.
     */
    protected static final String KEY_CARD = "card";
    protected static final String KEY_LOT = "lot";
    protected static final String KEY_INVOICE_TYPE_FLAG = "invoiceTypeFlag";

    protected ParkingCardDTO mCard;
    protected ParkingLotDTO mLot;
    private RechargeAdapter mAdapter;
    private TextView mTvPrice;
    /**
     * Set only when an order has been created; payment events for any other order number are
     * ignored.
     */
    private String mOrderNo;

    public static void actionActivity(Context context, ParkingCardDTO card, Byte invoiceTypeFlag, ParkingLotDTO lot) {
        context.startActivity(buildIntent(context, CardRechargeActivity.class, card, invoiceTypeFlag, lot));
    }

    /**
     * Shared with subclasses, so each passes its own class while the extras stay the same. Card
     * and lot travel as JSON strings, and the invoice flag is added only when it is non-null.
     */
    protected static Intent buildIntent(Context context, Class<?> clazz, ParkingCardDTO card, Byte invoiceTypeFlag, ParkingLotDTO lot) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(KEY_CARD, GsonHelper.toJson(card));
        intent.putExtra(KEY_LOT, GsonHelper.toJson(lot));
        if (invoiceTypeFlag != null) {
            intent.putExtra(KEY_INVOICE_TYPE_FLAG, invoiceTypeFlag);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_recharge);
        // Either value may be null when the extra is missing or does not parse; the views and
        // requests below check for that.
        mCard = GsonHelper.fromJson(getIntent().getStringExtra(KEY_CARD), ParkingCardDTO.class);
        mLot = GsonHelper.fromJson(getIntent().getStringExtra(KEY_LOT), ParkingLotDTO.class);
        ((TextView) findViewById(R.id.tv_plate_number)).setText(mCard == null ? "" : mCard.getPlateNumber());
        ((TextView) findViewById(R.id.tv_lot_name)).setText(mLot == null ? "" : mLot.getName());
        mTvPrice = findViewById(R.id.tv_price);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RechargeAdapter(null);
        mAdapter.setOnSelectListener(this);
        rvList.setAdapter(mAdapter);
        findViewById(R.id.btn_confirm).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                order();
            }
        });
        // Without both card and lot no rates are requested and the list stays empty, so confirm
        // does nothing.
        if (mCard != null && mLot != null) {
            mHandler.listParkingRechargeRates(mLot.getId(), mCard.getCardNumber(), mCard.getPlateNumber(), mLot.getOwnerId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSelect(ParkingRechargeRateDTO item, int position) {
        // Clears the label when nothing is selected or the rate has no price.
        mTvPrice.setText(item == null || item.getPrice() == null ? "" : RechargeAdapter.DECIMAL_FORMAT.format(item.getPrice()));
    }

    private void order() {
        ParkingRechargeRateDTO rate = mAdapter.getSelectedItem();
        // Nothing is ordered until a rate is selected and both card and lot are present.
        if (rate == null || mCard == null || mLot == null) {
            return;
        }
        mHandler.createParkingRechargeOrder(mLot.getId(), mCard.getPlateNumber(), mCard.getPlateOwnerName(), mCard.getPlateOwnerPhone(),
                mCard.getCardNumber(), rate.getRateToken(), rate.getRateName(), rate.getMonthCount(), rate.getPrice(), null, null, mLot.getOwnerId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        // Events with no order number, or for a different order, are dropped. Nothing passes
        // before an order exists, and creating one already required mLot, so mLot is present
        // below.
        if (event == null || mOrderNo == null || !mOrderNo.equals(event.getOrderNo())) {
            return;
        }
        // Only status 0 is acted on; any other status leaves the screen as it is.
        if (event.getStatus() == 0) {
            EventBus.getDefault().post(new MyChargeCardEvent());
            // Type 1 marks a recharge. The order number string is parsed to a long, so "1024"
            // becomes 1024, and an empty one gives 0.
            CardRechargeResultActivity.actionActivity(this, 1, mLot.getId(), Utils.isNullString(mOrderNo) ? 0 : Long.parseLong(mOrderNo), mLot.getOwnerId());
            finish();
        }
    }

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
            if (request.getId() == REST_LIST_PARKING_RECHARGE_RATES) {
                mAdapter.setList(((ParkingListParkingRechargeRatesRestResponse) response).getResponse());
                // Refreshes the price label for whatever the adapter now reports as selected;
                // position 0 is passed whichever item that is.
                onSelect(mAdapter.getSelectedItem(), 0);
            } else if (request.getId() == REST_CREATE_PARKING_RECHARGE_ORDER) {
                CommonOrderDTO order = ((ParkingCreateParkingRechargeOrderRestResponse) response).getResponse();
                if (order == null) {
                    return;
                }
                // Stored before paying so the later PaymentNotifyEvent can be matched to this
                // order.
                mOrderNo = order.getOrderNo();
                ZlPayOrderInfoDTO payInfo = new ZlPayOrderInfoDTO();
                payInfo.orderType = order.getOrderType();
                payInfo.subject = order.getSubject();
                payInfo.body = order.getBody();
                // The payment info carries the total fee as text.
                payInfo.totalFee = String.valueOf(order.getTotalFee());
                payInfo.orderNo = order.getOrderNo();
                payInfo.signature = order.getSignature();
                payInfo.appKey = order.getAppKey();
                payInfo.timestamp = order.getTimestamp();
                payInfo.randomNum = order.getRandomNum();
                ZlPayManager.getInstance().pay(CardRechargeActivity.this, payInfo);
            }
        }
    };
}
