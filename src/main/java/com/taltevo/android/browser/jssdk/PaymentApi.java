/*
 * Bridges page payment requests to ZlPayManager and the password-confirm screen, then reports the
 * outcome when a PaymentNotifyEvent arrives on the EventBus. Each request stores its JsContext in
 * order under a string key. onPaymentNotify finds the context by the key the event carries,
 * removes it and answers success, fail or cancel. Bus registration happens in the constructor and
 * is undone in onRecycle, which also errors out every request still pending.
 */
package com.taltevo.android.browser.jssdk;

import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.pay.PayByPwdParams;
import com.taltevo.android.pay.PayConstant;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.ZlPayInputPasswordActivity;
import com.taltevo.android.pay.ZlPayManager;
import com.taltevo.android.pay.ZlPayOrderInfoDTO;
import com.taltevo.android.sdk.pay.R;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.promotion.order.PreOrderDTO;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentApi extends ApiWrapper {
    private static final String TAG = PaymentApi.class.getSimpleName();
    /**
     * Pending requests are keyed by out_trade_no, by the re-serialized PreOrderDTO JSON, or by
     * orderCommitToken, depending on the entry point. A second request with the same key replaces
     * the first, whose context then never gets a reply.
     */
    private HashMap<String, JsContext> order;

    public PaymentApi(FeatureProxy featureProxy) {
        super(featureProxy);
        order = new HashMap<>();
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotify(final PaymentNotifyEvent event) {
        if (event == null) {
            return;
        }
        String orderNo = event.getOrderNo();
        int orderStatus = event.getStatus();
        int errorCode = event.getErrorCode();
        String errorDesc = event.getErrorDesc();
        String orderJson = event.getOrderJson();
        ELog.d(TAG, "orderNo = " + orderNo + ", orderStatus = " + orderStatus + ", errorCode = " + errorCode + ", errorDesc = " + errorDesc + ", orderJson = " + orderJson);
        // The key is the event's orderJson when present, else its orderNo; with both empty there
        // is nothing to match and the event is ignored.
        if (Utils.isNullString(orderJson)) {
            orderJson = orderNo;
        }
        if (Utils.isNullString(orderJson)) {
            return;
        }
        JsContext jsContext = order.get(orderJson);
        if (jsContext == null) {
            return;
        }
        // Removed before answering so each request gets one reply; a status other than 0, -1 or -2
        // removes it without any reply.
        order.remove(orderJson);
        // 0：成功，-1：失败，-2：取消
        switch (orderStatus) {
            case 0:
                jsContext.success(new JSONObject());
                break;
            case -1:
                jsContext.fail(return4PayFailed(errorCode,errorDesc));
                break;
            case -2:
                jsContext.cancel();
                break;
        }
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void checkPaymentPlatform(JsContext jsContext) {
        JSONObject jsonObject =new JSONObject();
        jsonObject.put("paymentPlatform", StaticUtils.currentPaymentPlatform());

        jsContext.success(jsonObject);

        ELog.e(TAG, "checkPaymentPlatform() -> paymentPlatform = " + StaticUtils.currentPaymentPlatform());
    }


    @JsInterface(RunOnType.UI_THREAD)
    @Deprecated
    public void zlPay(JsContext jsContext) {
        ZlPayOrderInfoDTO dto = new ZlPayOrderInfoDTO();
        try {
            JSONObject argsObj = jsContext.getArg();
            dto.subject = argsObj.getString("subject");
            dto.body = argsObj.getString("body");
            dto.totalFee = argsObj.getString("total_fee");
            dto.orderNo = argsObj.getString("out_trade_no");
            // Unlike pay, order_type is read as an int and mapped through
            // PayConstant.OrderType.getCode, and the activity rather than the context is handed to
            // the manager.
            dto.orderType = PayConstant.OrderType.getCode(argsObj.getInt("order_type"));
            dto.signature = argsObj.getString("signature");
            dto.appKey = argsObj.getString("app_key");
            dto.timestamp = argsObj.getLong("timestamp");
            dto.randomNum = argsObj.getInt("random_num");
        } catch (JSONException e) {
            ELog.e(TAG, "param error");
            jsContext.fail(return4PayFailed(0,""));
            return;
        }
        order.put(dto.orderNo, jsContext);
        ZlPayManager.getInstance().pay(getActivity(), dto);
    }

    /***
     * 支付
     */
    @JsInterface(RunOnType.UI_THREAD)
    public void pay(JsContext jsContext) {
        ZlPayOrderInfoDTO dto = new ZlPayOrderInfoDTO();
        JSONObject argsObj = jsContext.getArg();
        // Every field is required; a missing or mistyped one fails the call with errorCode 0 and
        // an empty description, and nothing is stored.
        try {
            dto.subject = argsObj.getString("subject");
            dto.body = argsObj.getString("body");
            dto.totalFee = argsObj.getString("total_fee");
            dto.orderNo = argsObj.getString("out_trade_no");
            dto.orderType = argsObj.getString("order_type");
            dto.signature = argsObj.getString("signature");
            dto.appKey = argsObj.getString("app_key");
            dto.timestamp = argsObj.getLong("timestamp");
            dto.randomNum = argsObj.getInt("random_num");
        } catch (JSONException e) {
            e.printStackTrace();
            jsContext.fail(return4PayFailed(0,""));
            return;
        }
        order.put(dto.orderNo, jsContext);
        ZlPayManager.getInstance().pay(getContext(), dto);
    }

    @JsInterface(RunOnType.UI_THREAD)
    public void zlpay(JsContext jsContext) {
        JSONObject argsObj = jsContext.getArg();
        String style = argsObj.optString("style");
        // Only the exact style "fullScreen" selects full-screen mode; any other or absent value
        // uses the default.
        boolean fullScreen = (style != null && style.equals("fullScreen")) ? true : false;
        String orderJsonString = argsObj.optString("orderJsonString");

        try {
            PreOrderDTO dto = GsonHelper.fromJson(orderJsonString, PreOrderDTO.class);
            // The key is the DTO serialized again by GsonHelper, not the raw orderJsonString, so
            // onPaymentNotify matches only when the event's orderJson equals that re-serialized
            // text. A parse or pay failure fails the call with errorCode 0.
            order.put(GsonHelper.toJson(dto), jsContext);
            ZlPayManager.getInstance().pay(getContext(), dto, fullScreen);
        } catch (Exception e) {
            e.printStackTrace();
            jsContext.fail(return4PayFailed(0,""));
        }
    }


    @JsInterface(RunOnType.UI_THREAD)
    public void paymentPasswordConfirm(JsContext jsContext) {
        PayByPwdParams params = new PayByPwdParams();
        JSONObject argObj = jsContext.getArg();
        params.setOrderCommitToken(argObj.optString("orderCommitToken"));
        params.setOrderCommitUrl(argObj.optString("orderCommitUrl"));
        params.setUserCommitToken(argObj.optString("userCommitToken"));
        params.setPayAccount(argObj.optString("amount"));
        params.setPayTitle(getContext().getString(R.string.please_input_pay_password));
        params.setPaySubTitle(argObj.optString("subject"));
        params.setPayTip(argObj.optString("body"));
        params.setPayType(PayByPwdParams.Type.PASSWORD_CONFIRM.getCode());
        // Keyed by orderCommitToken, so the event reporting this confirmation must carry that
        // token as its orderJson or orderNo.
        order.put(params.getOrderCommitToken(), jsContext);
        ZlPayInputPasswordActivity.actionActivity(getContext(), GsonHelper.toJson(params));
    }

    /**
     * Builds the fail payload; for example return4PayFailed(0, "") gives
     * {"errorCode":0,"errorDesc":""}, the shape used for bad arguments.
     */
    public JSONObject return4PayFailed(int errorCode,String errorDescription){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("errorCode",errorCode);
        jsonObject.put("errorDesc",errorDescription);
        return jsonObject;
    }

    /**
     * Pending pages are told of an error before the bus registration is dropped, so every stored
     * request gets a reply and no later event reaches this recycled object.
     */
    @Override
    protected void onRecycle() {
        if (order.size() > 0) {
            for (Map.Entry<String, JsContext> entry : order.entrySet()) {
                entry.getValue().error(null, null, true);
            }
            order.clear();
        }
        EventBus.getDefault().unregister(this);
        super.onRecycle();
    }
}
