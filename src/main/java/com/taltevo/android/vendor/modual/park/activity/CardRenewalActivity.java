/*
 * Reuses the whole recharge screen to renew a card; only the activity class placed in the intent
 * differs. Rates, ordering, payment and the result page all run through CardRechargeActivity.
 */
package com.taltevo.android.vendor.modual.park.activity;

import android.content.Context;

import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.parking.rest.parking.ParkingCardDTO;
import com.taltevo.parking.rest.parking.ParkingLotDTO;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Renews an expired monthly card that the lot still lets be recharged: the same rates, order and
 * payment as a recharge.
 */
public class CardRenewalActivity extends CardRechargeActivity {

    public static void actionActivity(Context context, ParkingCardDTO card, Byte invoiceTypeFlag, ParkingLotDTO lot) {
        context.startActivity(buildIntent(context, CardRenewalActivity.class, card, invoiceTypeFlag, lot));
    }

    /**
     * Delegates unchanged to the parent, so payment events are matched and handled exactly as for
     * a recharge.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        super.onPaymentNotifyEvent(event);
    }
}
