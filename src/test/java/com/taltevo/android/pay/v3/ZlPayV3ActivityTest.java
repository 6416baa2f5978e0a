/*
 * Pays a pre-order through ZlPayManager and the full-screen v3 cashier. The order JSON points its
 * commit URL at the stub server and offers one CMB pay method. The cashier shows the amount from
 * that method, and confirming posts the order number and payment type to the commit URL. With the
 * seeded createPayOrder reply, the cashier is expected to show the cancelled-result toast.
 */
package com.taltevo.android.pay.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.pay.ZlPayManager;
import com.taltevo.android.sdk.pay.R;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.promotion.order.PreOrderDTO;
import com.taltevo.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J16: pay an order through the full-screen cashier (v3); the bank stand-in answers unpaid. */
public class ZlPayV3ActivityTest extends ServerTest {
    @Test
    public void cmbPaymentLeftUnpaidShowsCancelled() throws Exception {
        JsonObject payInfo = new JsonObject();
        // payInfo is a JSON string that itself holds another JSON string, which is why the quotes
        // are escaped on two levels.
        payInfo.addProperty("payInfo", "{\"jsonRequestData\":\"{}\"}");
        server.store().put("/order/createPayOrder", payInfo);
        // orderCommitUrl is built from server.url(), so the confirm request lands on the recorded
        // /order/getPayOrder path.
        String order = "{\"businessOrderNumber\":\"BO-1001\",\"orderCommitUrl\":\"" + server.url() + "/evh/order/getPayOrder\","
                + "\"orderCommitToken\":\"t1\",\"orderCommitNonce\":\"n1\",\"orderCommitTimestamp\":1,"
                + "\"payMethod\":[{\"paymentType\":7,\"paymentName\":\"CMB\",\"paidAmount\":1999,"
                + "\"paymentParams\":{\"paymentExtendInfoParamsJson\":\"{\\\"appId\\\":\\\"cmb-app\\\"}\"}}]}";

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ZlPayManager.getInstance().pay(page, GsonHelper.fromJson(order, PreOrderDTO.class), true);
        Intent next = shadowOf(page).getNextStartedActivity();
        // The manager only records the cashier's start intent, so the cashier is built from it by
        // hand.
        assertEquals(ZlPayV3Activity.class.getName(), next.getComponent().getClassName());
        ZlPayV3Activity cashier = Robolectric.buildActivity(ZlPayV3Activity.class, next).setup().get();
        assertEquals("¥19.99", ((TextView) cashier.findViewById(R.id.tv_amount)).getText().toString());

        cashier.findViewById(R.id.btn_confirm).performClick();
        Waits.forCall(server, "/order/getPayOrder");

        StubServer.Call call = server.lastCall("/order/getPayOrder");
        assertNotNull(call);
        assertEquals("BO-1001", call.command.get("businessOrderNumber").getAsString());
        // The numeric paymentType 7 from payMethod is read back with getAsString, which also
        // accepts a JSON number, so "7" matches either form.
        assertEquals("7", call.command.get("paymentType").getAsString());
        assertEquals(cashier.getString(R.string.pay_result_canceled), ShadowToast.getTextOfLatestToast());
    }
}
