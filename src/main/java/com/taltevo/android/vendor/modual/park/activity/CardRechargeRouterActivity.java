/*
 * Opens the user's monthly card list and closes itself at once, so the route lands on that list;
 * none of the route's extras are read.
 */
package com.taltevo.android.vendor.modual.park.activity;

import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Route parking/card-recharge (parkingLotId, invoiceTypeFlag, …): monthly cards are recharged
 * from the user's card list, so the route opens it.
 */
public class CardRechargeRouterActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyChargeCardActivity.actionActivity(this);
        finish();
    }
}
