/*
 * Answers every payment request at once with a failure map posted to the caller's handler, and
 * never contacts a payment service.
 */
package com.taltevo.android.pay.ali;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay. The Alipay SDK is not part of this build (a billing service), so a payment is answered
 * as not paid: the handler gets SDK_PAY_FLAG with resultStatus "4000" (payment failed).
 */
public class AliPayUtils {

    public static final int SDK_PAY_FLAG = 1;

    public static void pay(Activity activity, final String payInfo, final Handler handler) {
        // With no handler there is nowhere to deliver the answer, so the call does nothing.
        if (handler == null) {
            return;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "Alipay is not available");
        result.put("result", "");
        // The map travels as msg.obj with what = SDK_PAY_FLAG and arrives later on the handler's
        // thread, so a caller reads it the same way as any result, for example through PayResult.
        Message msg = handler.obtainMessage(SDK_PAY_FLAG, result);
        handler.sendMessage(msg);
    }
}
