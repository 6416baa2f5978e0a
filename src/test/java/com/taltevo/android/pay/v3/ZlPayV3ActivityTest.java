package com.taltevo.android.pay.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltevo.android.Waits;
import com.taltevo.android.app.TestTaltevoApplication;
import com.taltevo.android.pay.ZlPayManager;
import com.taltevo.android.sdk.pay.R;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.promotion.order.PreOrderDTO;
import com.taltevo.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J16: pay an order through the full-screen cashier (v3); the bank stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestTaltevoApplication.class)
public class ZlPayV3ActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Waits.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void cmbPaymentLeftUnpaidShowsCancelled() throws Exception {
        JsonObject payInfo = new JsonObject();
        payInfo.addProperty("payInfo", "{\"jsonRequestData\":\"{}\"}");
        server.store().put("/order/createPayOrder", payInfo);
        String order = "{\"businessOrderNumber\":\"BO-1001\",\"orderCommitUrl\":\"" + server.url() + "/evh/order/getPayOrder\","
                + "\"orderCommitToken\":\"t1\",\"orderCommitNonce\":\"n1\",\"orderCommitTimestamp\":1,"
                + "\"payMethod\":[{\"paymentType\":7,\"paymentName\":\"CMB\",\"paidAmount\":1999,"
                + "\"paymentParams\":{\"paymentExtendInfoParamsJson\":\"{\\\"appId\\\":\\\"cmb-app\\\"}\"}}]}";

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ZlPayManager.getInstance().pay(page, GsonHelper.fromJson(order, PreOrderDTO.class), true);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ZlPayV3Activity.class.getName(), next.getComponent().getClassName());
        ZlPayV3Activity cashier = Robolectric.buildActivity(ZlPayV3Activity.class, next).setup().get();
        assertEquals("¥19.99", ((TextView) cashier.findViewById(R.id.tv_amount)).getText().toString());

        cashier.findViewById(R.id.btn_confirm).performClick();
        for (int i = 0; i < 500 && server.lastCall("/order/getPayOrder") == null; i++) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        StubServer.Call call = server.lastCall("/order/getPayOrder");
        assertNotNull(call);
        assertEquals("BO-1001", call.command.get("businessOrderNumber").getAsString());
        assertEquals("7", call.command.get("paymentType").getAsString());
        assertEquals(cashier.getString(R.string.pay_result_canceled), ShadowToast.getTextOfLatestToast());
    }
}
