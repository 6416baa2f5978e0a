/*
 * Shows one recharge order passed as JSON, read once in onCreate with no request. It shows plate,
 * lot name, price in plain decimal form without exponent, paid time as a date built from epoch
 * milliseconds, and status as its raw number. Any absent value shows as empty text.
 */
package com.taltevo.android.vendor.modual.park.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.ParkingRechargeOrderDTO;

import java.util.Date;

/**
 * A parking recharge order (json): plate, lot, amount, paid time and state.
 */
public class RechargeOrderDetailActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, String json) {
        Intent intent = new Intent(context, RechargeOrderDetailActivity.class);
        intent.putExtra("json", json);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_recharge_order_detail);
        ParkingRechargeOrderDTO order = GsonHelper.fromJson(getIntent().getStringExtra("json"), ParkingRechargeOrderDTO.class);
        // A missing or unparsable order leaves every view with its layout's default text.
        if (order == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_plate_number)).setText(order.getPlateNumber());
        ((TextView) findViewById(R.id.tv_lot_name)).setText(order.getParkingLotName());
        ((TextView) findViewById(R.id.tv_price)).setText(order.getPrice() == null ? "" : order.getPrice().toPlainString());
        ((TextView) findViewById(R.id.tv_time)).setText(order.getPaidTime() == null ? "" : DateUtils.changeDate2String1(new Date(order.getPaidTime())));
        ((TextView) findViewById(R.id.tv_status)).setText(order.getStatus() == null ? "" : String.valueOf(order.getStatus()));
    }
}
