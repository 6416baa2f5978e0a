/*
 * Checks the monthly card recharge screen and its result screen against the test server. Before
 * each test, one rate is stored under the rates path. The recharge screen is built from an intent
 * carrying the card and the lot as JSON text. It must show that rate's price and the lot's name,
 * order the rate with the card's plate on confirm, and start the cashier. The result test opens
 * the result route with an order id and checks the status text for an order stored with status 4
 * and no reason.
 */
package com.taltevo.android.vendor.modual.park.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.pay.v1.ZLPayActivity;
import com.taltevo.android.router.Router;
import com.taltevo.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J50 monthly card: the lot's rates are shown, the chosen one is ordered on the server and the cashier opens (unpaid). */
public class CardRechargeActivityTest extends ServerTest {
    private static final String RATES = "/parking/listParkingRechargeRates";
    private static final String ORDER = "/parking/createParkingRechargeOrder";

    @Before
    public void setUp() throws Exception {
        // This is the only rate stored, so it is the one shown and, since the test makes no
        // choice, the one ordered.
        JsonObject rate = new JsonObject();
        rate.addProperty("rateToken", "rate-3m");
        rate.addProperty("rateName", "Three months");
        rate.addProperty("monthCount", 3);
        rate.addProperty("price", 450);
        server.store().put(RATES, rate);
    }

    @Test
    public void theChosenRateIsOrderedAndTheCashierOpens() throws Exception {
        // The card and the lot travel as JSON text in the extras. The plate is checked in the
        // order request, and the lot's name is checked on screen.
        Intent intent = new Intent()
                .putExtra("card", "{\"plateNumber\":\"沪B66666\",\"cardNumber\":\"C-1001\"}")
                .putExtra("lot", "{\"id\":31,\"ownerId\":5,\"name\":\"North Lot\"}");
        CardRechargeActivity activity = Robolectric.buildActivity(CardRechargeActivity.class, intent).setup().get();
        TextView price = activity.findViewById(R.id.tv_price);
        // The price field is filled only after the rates call returns, so the test waits until it
        // is no longer empty.
        Waits.until(() -> price.getText().length() > 0);
        // A price of 450 is shown with two decimals, as "450.00".
        assertEquals("450.00", price.getText().toString());
        assertEquals("North Lot", ((TextView) activity.findViewById(R.id.tv_lot_name)).getText().toString());

        activity.findViewById(R.id.btn_confirm).performClick();
        // Only the started intent is waited for, and the order call is read afterwards. So the
        // screen must make the order call before it opens the cashier.
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent off the queue, unlike the peek used while
        // waiting.
        Intent next = shadowOf(activity).getNextStartedActivity();

        StubServer.Call call = server.lastCall(ORDER);
        assertNotNull(call);
        assertEquals("rate-3m", call.command.get("rateToken").getAsString());
        assertEquals("沪B66666", call.command.get("plateNumber").getAsString());
        assertNotNull(next);
        assertEquals(ZLPayActivity.class.getName(), next.getComponent().getClassName());
    }

    /** J50: the recharge's result page (route parking/monthCardRechargeStatus) of an order the server marks failed, with no reason given, says it failed. */
    @Test
    public void aFailedOrderWithNoReasonIsShownAsFailed() throws Exception {
        // The stored result has no reason field, only the order id and the status.
        server.store().put("/parking/getRechargeOrderResult", json("orderId", 701, "status", 4));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.open(host, "zl://parking/monthCardRechargeStatus?orderId=701"));
        CardRechargeResultActivity result = Robolectric.buildActivity(CardRechargeResultActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Waits.forCall(server, "/parking/getRechargeOrderResult");

        // The status line must equal the failure text from resources.
        assertEquals(result.getString(R.string.park_recharge_result_failed), ((TextView) result.findViewById(R.id.tv_status)).getText().toString());
    }
}
