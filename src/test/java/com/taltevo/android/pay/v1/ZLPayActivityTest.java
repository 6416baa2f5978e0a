/*
 * Follows a web page's payment request through the v1 cashier. A bare activity hosts a MyWebView
 * whose ActivityProxy is a dynamic proxy, and PaymentApi.pay is called with the page's JSON
 * message, which starts ZLPayActivity. That activity shows a dialog listing the pay styles seeded
 * in the store. Picking the first style saves a pay record with the order number. The outcome
 * returns to the page as evaluated JavaScript, whose callback is checked for the failure status
 * and error code.
 */
package com.taltevo.android.pay.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.ServerTest;
import com.taltevo.android.Waits;
import com.taltevo.android.browser.ActivityProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.jssdk.PaymentApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;

/**
 * J16: a web page pays an order through the v1 cashier: the pay server (zl_pay, the stand-in) lists the pay styles it
 * holds and keeps the pay record; Alipay (a billing stand-in) answers unpaid, and the page's call fails with that.
 */
public class ZLPayActivityTest extends ServerTest {
    /**
     * The endpoint the cashier reads its pay styles from; one enabled Alipay style is seeded
     * there.
     */
    private static final String STYLES = "/rest/pay_common/payInfo_record/listPayStyle";
    /**
     * The endpoint whose recorded command shows the saved pay record.
     */
    private static final String RECORD = "/rest/pay_common/payInfo_record/save_payInfo_record";

    @Test
    public void aPagesAlipayPaymentLeftUnpaidFailsOnThePage() throws Exception {
        server.store().put(STYLES, json("onlinePayStyleNo", "alipay", "onlinePayStyleName", "Alipay", "status", 1));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        MyWebView webView = new MyWebView(page);
        page.setContentView(webView);
        // The proxy answers only getActivity and getContext, both with the host activity; every
        // other ActivityProxy method returns null.
        webView.setActivityProxy((ActivityProxy) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ActivityProxy.class},
                (p, m, a) -> m.getName().equals("getActivity") || m.getName().equals("getContext") ? page : null));
        // The callbackId c1 must come back in the final script, and out_trade_no ZL-2001 is
        // expected as the pay record's orderNo.
        new PaymentApi(webView.getFeatureProxy()).pay(new JsContext(webView, "{\"callbackId\":\"c1\",\"args\":{\"subject\":\"Hall rental\","
                + "\"body\":\"Two hours\",\"total_fee\":\"0.01\",\"out_trade_no\":\"ZL-2001\",\"order_type\":\"resourceRental\","
                + "\"signature\":\"sig\",\"app_key\":\"key\",\"timestamp\":1,\"random_num\":7}}"));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ZLPayActivity.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(ZLPayActivity.class, next).setup();
        // The pay styles are shown in a dialog rather than in the activity's content, so the list
        // is found through the latest dialog.
        ListView styles = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        Waits.until(() -> styles.getAdapter().getCount() > 0);
        assertEquals("Alipay", styles.getAdapter().getItem(0));
        styles.performItemClick(null, 0, 0);
        // The result reaches the page only by evaluating JavaScript in the web view, so the wait
        // ends once any script has run there.
        Waits.until(() -> shadowOf(webView).getLastEvaluatedJavascript() != null);

        assertEquals("ZL-2001", server.lastCall(RECORD).command.getAsJsonObject("body").get("orderNo").getAsString());
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // The script must call callback with id c1 and status 1 and carry errorCode 2; passing the
        // script as the message shows it when the check fails.
        assertTrue(script, script.contains("callback(\"c1\",1,") && script.contains("\"errorCode\":2"));
    }
}
