/*
 * Builds each cashier call the same way. order() fills a command with the order's token, nonce and
 * time. request() wraps the command with the target url and the response class. add() sets the id
 * and callback and queues the call under the activity. The callback tells calls apart only by the
 * request id, so the constants must stay distinct. onDestory cancels everything queued under an
 * activity, so every calling activity has to call it when it is destroyed, as
 * ZlPayInputPasswordActivity does.
 */
package com.taltevo.android.pay;

import android.app.Activity;

import com.taltevo.android.pay.request.PayOrderByPaymentTypeRequest;
import com.taltevo.android.pay.v2.PayMethod;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.pay.controller.ClientConfirmOrderRestResponse;
import com.taltevo.rest.pay.controller.PayOrderRestResponse;
import com.taltevo.rest.pay.controller.QueryOrderPaymentStatusRestResponse;
import com.taltevo.rest.promotion.order.PayOrderByPaymentTypeCommand;
import com.taltevo.rest.promotion.order.PreOrderDTO;
import com.taltevo.rest.promotion.order.controller.PayOrderByEnterpriseRestResponse;

/**
 * The cashier's requests to the pay server, each with the id the cashier's callback dispatches on
 * (1000 enterprise pay, 1001 confirm order, 1002 pay order, 1003 order status, 1004 pay by password,
 * 1006 pay by payment type). Requests are tagged with the calling activity; onDestory cancels them.
 */
public class RequestManager {

    public static final int REST_ID_PAY_ORDER_BY_ENTERPRISE = 1000;
    public static final int REST_ID_CLIENT_CONFIRM_ORDER = 1001;
    public static final int REST_ID_PAY_ORDER = 1002;
    public static final int REST_ID_QUERY_ORDER_STATUS = 1003;
    public static final int REST_ID_PAY_BY_PASSWORD = 1004;
    public static final int REST_ID_PAY_ORDER_BY_PAYMENT_TYPE = 1006;

    /** The order's commit token, nonce and time: what every order call carries. */
    static class OrderCommand {
        String orderCommitToken;
        String orderCommitNonce;
        Long orderCommitTimestamp;
    }

    /**
     * Adds the payment fields to the order triple; paymentParams holds the method's extended-info
     * JSON string.
     */
    static class PayOrderCommand extends OrderCommand {
        Integer paymentType;
        String paymentParams;
        String paymentPassword;
    }

    /**
     * Adds the payment type and the wallet's user token, both taken from the chosen PayMethod.
     */
    static class PayOrderByEnterpriseCommand extends OrderCommand {
        Integer paymentType;
        String userCommitToken;
    }

    /**
     * Adds the SMS code to the same order triple that the enterprise pay call sent.
     */
    static class ClientConfirmOrderCommand extends OrderCommand {
        String verificationCode;
    }

    /**
     * Not an OrderCommand: it carries only the order token, without nonce or time, plus the user
     * token and the password.
     */
    static class PayByPasswordCommand {
        String orderCommitToken;
        String userCommitToken;
        String paymentPassword;
    }

    /**
     * The id and callback are set before call() builds the queued request; the activity is the tag
     * that onDestory later cancels by.
     */
    private static void add(Activity activity, RestRequestBase request, int id, RestCallback callback) {
        request.setId(id);
        request.setRestCallback(callback);
        RestRequestManager.addRequest(request.call(), activity);
    }

    /**
     * Generic, so the subclass comes back typed and the caller can set its own fields without a
     * cast.
     */
    private static <T extends OrderCommand> T order(T cmd, String token, String nonce, Long timestamp) {
        cmd.orderCommitToken = token;
        cmd.orderCommitNonce = nonce;
        cmd.orderCommitTimestamp = timestamp;
        return cmd;
    }

    /**
     * The url comes from the order or params passed in, not from a fixed API path.
     */
    private static RestRequestBase request(Activity activity, Object cmd, String url, Class<?> responseClass) {
        RestRequestBase request = new RestRequestBase(activity, cmd);
        request.setOriginApi(url);
        request.setResponseClazz(responseClass);
        return request;
    }

    /** Pays the order with the chosen method at the order's commit url. */
    public static void payOrderRequest(Activity activity, PayMethod payMethod, String orderCommitToken, String orderCommitNonce,
                                       Long orderCommitTimestamp, String orderCommitTokenUrl, String paymentPwd, RestCallback callback) {
        PayOrderCommand cmd = order(new PayOrderCommand(), orderCommitToken, orderCommitNonce, orderCommitTimestamp);
        // Without a method or its DTO, paymentType and paymentParams stay null, and only the order
        // triple and the password are filled.
        if (payMethod != null && payMethod.payMethodDTO != null) {
            cmd.paymentType = payMethod.payMethodDTO.getPaymentType();
            // The extended params are optional; their JSON is copied only when the DTO has them.
            if (payMethod.payMethodDTO.getPaymentParams() != null) {
                cmd.paymentParams = payMethod.payMethodDTO.getPaymentParams().getPaymentExtendInfoParamsJson();
            }
        }
        // The password is set whatever the method is, so a null simply passes through.
        cmd.paymentPassword = paymentPwd;
        add(activity, request(activity, cmd, orderCommitTokenUrl, PayOrderRestResponse.class), REST_ID_PAY_ORDER, callback);
    }

    /** Asks the order's status (paid or not) at the order's status url. */
    public static void queryOrderStatus(Activity activity, String getOrderInfoUrl, String orderCommitToken, String orderCommitNonce,
                                        Long orderCommitTimestamp, RestCallback callback) {
        // A bare OrderCommand: the status query carries only the order triple.
        OrderCommand cmd = order(new OrderCommand(), orderCommitToken, orderCommitNonce, orderCommitTimestamp);
        add(activity, request(activity, cmd, getOrderInfoUrl, QueryOrderPaymentStatusRestResponse.class), REST_ID_QUERY_ORDER_STATUS, callback);
    }

    /** Pays the order from a business wallet; the server may answer that an SMS code is needed. */
    public static void payOrderByEnterpriseRequest(Activity activity, PreOrderDTO preOrderDTO, PayMethod payMethod, RestCallback callback) {
        // preOrderDTO must be non-null, since it supplies both the order triple and the url.
        PayOrderByEnterpriseCommand cmd = order(new PayOrderByEnterpriseCommand(), preOrderDTO.getOrderCommitToken(),
                preOrderDTO.getOrderCommitNonce(), preOrderDTO.getOrderCommitTimestamp());
        if (payMethod != null && payMethod.payMethodDTO != null) {
            cmd.paymentType = payMethod.payMethodDTO.getPaymentType();
        }
        // The user token comes from the wallet part, which is checked apart from the DTO part, so
        // either one can be missing on its own.
        if (payMethod != null && payMethod.walletDTO != null) {
            cmd.userCommitToken = payMethod.walletDTO.getUserCommitToken();
        }
        add(activity, request(activity, cmd, preOrderDTO.getOrderCommitUrl(), PayOrderByEnterpriseRestResponse.class),
                REST_ID_PAY_ORDER_BY_ENTERPRISE, callback);
    }

    /** Confirms a business-wallet payment with the SMS code the user received. */
    public static void clientConfirmOrderRequest(Activity activity, PreOrderDTO preOrderDTO, String verificationCode, RestCallback callback) {
        ClientConfirmOrderCommand cmd = order(new ClientConfirmOrderCommand(), preOrderDTO.getOrderCommitToken(),
                preOrderDTO.getOrderCommitNonce(), preOrderDTO.getOrderCommitTimestamp());
        // Posts to the same commit url as the enterprise pay call; the command body and id 1001
        // set it apart.
        cmd.verificationCode = verificationCode;
        add(activity, request(activity, cmd, preOrderDTO.getOrderCommitUrl(), ClientConfirmOrderRestResponse.class),
                REST_ID_CLIENT_CONFIRM_ORDER, callback);
    }

    /** Asks the pay parameters of the business order for the chosen method (v3 cashier). */
    public static void payOrderByPaymentTypeRequest(Activity activity, String businessOrderNumber, PayMethod payMethod,
                                                    String orderCommitTokenUrl, RestCallback callback) {
        // Uses the server's command class and a dedicated request class instead of request(); the
        // business order number identifies the order, so no order triple is sent.
        PayOrderByPaymentTypeCommand cmd = new PayOrderByPaymentTypeCommand();
        cmd.setBusinessOrderNumber(businessOrderNumber);
        if (payMethod != null && payMethod.payMethodDTO != null) {
            cmd.setPaymentType(payMethod.payMethodDTO.getPaymentType());
        }
        PayOrderByPaymentTypeRequest request = new PayOrderByPaymentTypeRequest(activity, orderCommitTokenUrl, cmd);
        // The method is attached to the request itself, so it reaches the callback, which receives
        // the request.
        request.setPayMethod(payMethod);
        add(activity, request, REST_ID_PAY_ORDER_BY_PAYMENT_TYPE, callback);
    }

    /** Pays (or confirms) an order with the user's pay password at the order's commit url. */
    public static void payByPasswordRequest(Activity activity, PayByPwdParams params, String password, RestCallback callback) {
        PayByPasswordCommand cmd = new PayByPasswordCommand();
        // params must be non-null; its tokens and commit url map straight onto the command and the
        // request.
        cmd.orderCommitToken = params.getOrderCommitToken();
        cmd.userCommitToken = params.getUserCommitToken();
        cmd.paymentPassword = password;
        add(activity, request(activity, cmd, params.getOrderCommitUrl(), StringRestResponse.class), REST_ID_PAY_BY_PASSWORD, callback);
    }

    /** Cancels the requests the activity started. */
    public static void onDestory(Activity activity) {
        // Cancels by the activity tag, covering every call above that this activity started,
        // whatever its id.
        RestRequestManager.cancelAll(activity);
    }
}
