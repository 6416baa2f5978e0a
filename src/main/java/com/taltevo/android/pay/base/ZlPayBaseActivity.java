/*
 * Drives a payment screen for one pre-order passed in as JSON. parseArguments turns the launch
 * extras into commit credentials and a list of PayMethod entries, payOrderRequest asks the server
 * to pay, and handlePayOrderRes routes the reply to WeChat, Alipay, the CMB SDK or a password
 * screen; enterprise payment goes through payByBusinessMethod and an optional verification-code
 * dialog instead. Results arrive through a local broadcast, two handlers, an SDK event handler and
 * the shared RestCallback, and each final outcome is published on EventBus as a PaymentNotifyEvent
 * via paymentNotifier before finishActivity closes the screen. mStatus, mErrorCode, mErrorDesc and
 * isLoopQuery are shared by all these paths. When a third-party app is launched, isLoopQuery is
 * set so that onResume can poll the order status for a short window after the user returns.
 */
package com.taltevo.android.pay.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cmbapi.CMBApi;
import cmbapi.CMBApiFactory;
import cmbapi.CMBEventHandler;
import cmbapi.CMBRequest;
import cmbapi.CMBResponse;

import com.taltevo.android.pay.PayByPwdParams;
import com.taltevo.android.pay.PayConstant;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.PaymentType;
import com.taltevo.android.pay.RequestManager;
import com.taltevo.android.pay.ZlPayInputPasswordActivity;
import com.taltevo.android.pay.ali.AliPayUtils;
import com.taltevo.android.pay.ali.AuthResult;
import com.taltevo.android.pay.ali.PayResult;
import com.taltevo.android.pay.event.OnBusinessAccountOrderPayCallbackEvent;
import com.taltevo.android.pay.event.OnPayCompleteEvent;
import com.taltevo.android.pay.v2.PayMethod;
import com.taltevo.android.pay.v2.dialog.PayVerificationCodeInputDialog;
import com.taltevo.android.pay.wechat.WeChatPayUtils;
import com.taltevo.android.sdk.pay.R;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.pay.order.ClientOrderCommandResponse;
import com.taltevo.pay.order.PayOrderCommandResponse;
import com.taltevo.pay.order.QueryOrderPaymentStatusCommandResponse;
import com.taltevo.pay.order.WechatPayInfo;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.pay.controller.ClientConfirmOrderRestResponse;
import com.taltevo.rest.pay.controller.PayOrderRestResponse;
import com.taltevo.rest.pay.controller.QueryOrderPaymentStatusRestResponse;
import com.taltevo.rest.promotion.order.BusinessWalletDTO;
import com.taltevo.rest.promotion.order.PayMethodDTO;
import com.taltevo.rest.promotion.order.PreOrderDTO;
import com.taltevo.rest.promotion.order.controller.PayOrderByEnterpriseRestResponse;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"NotNullFieldNotInitialized", "FieldCanBeLocal", "ConstantConditions", "ResultOfMethodCallIgnored", "unused", "Convert2Diamond"})
public class ZlPayBaseActivity extends BaseFragmentActivity {
    // Message codes for mHandler: one status query, the end of the polling window, and its start.
    private static final int MSG_QUERY_ORDER = 1000;
    private static final int MSG_STOP_LOOP_QUERY = 1001;
    private static final int MSG_START_LOOP_QUERY = 1002;

    // Gap between two status queries in milliseconds; with MAX_LOOP_TIME at 5000 ms, polling sends
    // roughly five queries (near 0, 1000, 2000, 3000 and 4000 ms) before the stop message clears
    // the chain.
    private static final int DELAY_QUERY_TIME = 1 * 1000; // 延时时间
    private static final int MAX_LOOP_TIME = 5 * 1000;    // 最大循环时间 5秒

    // Set just before an external payment app or SDK is launched and cleared when that app's own
    // result arrives, so onResume only opens a polling window while a result is still outstanding.
    protected boolean isLoopQuery = false; // 是否循环查询

    // Outcome code handed to PaymentNotifyEvent: 0 after success, -1 after a failure, -2 after a
    // cancel, and -3 until one of those is set; finishActivity posts -2 for any value other than
    // 0.
    protected volatile int mStatus = -3;
    // Set to 1 by failPayOrder and to 2 by the third-party failure branches; payOrderRequest
    // resets it to 0, and the message to empty, before each new attempt.
    protected int mErrorCode;
    protected String mErrorDesc;
    protected String mOrderCommitToken;
    protected String mOrderCommitNonce;
    protected Long   mOrderCommitTimestamp;
    protected String mOrderCommitTokenUrl;
    protected String mOrderJsonString;
    protected String mGetOrderInfoUrl;

    protected PaymentType mPaymentType;
    // Built once in parseArguments: one entry per wallet when a method carries wallet infos,
    // otherwise one entry per method.
    protected List<PayMethod> mPayMethods = new ArrayList<>();
    protected PayMethod mCurrentPayMethod;
    // Taken from an appId in a method's extend JSON; when it is empty, initCmbChinaPay leaves
    // mCmbApi null and cmbChinaPay sends nothing.
    private String mCmbChinaAppId;
    protected PreOrderDTO mPreOrderDTO;
    // Read from the chosen method in payByBusinessMethod and consulted again by
    // handlePayOrderByEnterprise to decide whether a code must be confirmed.
    protected Integer mValidationType = null;
    private CMBApi mCmbApi;
    private PayVerificationCodeInputDialog mPayVerificationCodeInputDialog;

    // Runs on the main thread as a small state machine: START opens a polling window, QUERY
    // repeats itself every second, and STOP ends the chain and hides the progress indicator.
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_QUERY_ORDER) {
                // 1.查询订单信息
                // 2.1s定时器
                queryOrderStatus();
                // Reschedules itself, so queries continue until STOP or notifyPayCompleteAndFinish
                // removes the pending QUERY message.
                sendEmptyMessageDelayed(MSG_QUERY_ORDER, DELAY_QUERY_TIME);
            } else if (msg.what == MSG_STOP_LOOP_QUERY) {
                removeMessages(MSG_QUERY_ORDER);
                RestRequestManager.cancelAll(this);
                hideProgress();
            } else if (msg.what == MSG_START_LOOP_QUERY) {
                // All three checks must pass; without order credentials, a query URL or a pending
                // external payment, no QUERY or STOP message is queued.
                if (isValidOrderInfo() && !TextUtils.isEmpty(mGetOrderInfoUrl) && isLoopQuery) {
                    mHandler.sendEmptyMessage(MSG_QUERY_ORDER);
                    // Caps the window: five seconds after the first query, STOP removes the next
                    // scheduled QUERY.
                    mHandler.sendEmptyMessageDelayed(MSG_STOP_LOOP_QUERY, MAX_LOOP_TIME);
                }
            }
        }
    };

    // Single callback shared by every request this screen sends; it dispatches on the request id
    // set by RequestManager.
    private RestCallback mRestCallback = new RestCallback() {
        @Override
        public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
            int id = request.getId();
            switch (id) {
                case RequestManager.REST_ID_PAY_ORDER: // 支付订单
                    // The pay status returns to IDLE before the error is handled, so a failure
                    // never leaves it in PROCESSING.
                    onUpdatePayStatus(PayStatus.IDLE);
                    mErrorDesc = request.getErrDesc();
                    // Enterprise balance failures are reported through
                    // OnBusinessAccountOrderPayCallbackEvent, keep the screen open and return
                    // false; every other payment type ends the screen through failPayOrder and
                    // returns true.
                    switch ( mPaymentType ) {
                        case BUSINESS_BALANCE_PAY:
                            EventBus.getDefault().post(new OnBusinessAccountOrderPayCallbackEvent(mErrorDesc));
                            break;
                        default:
                            failPayOrder();
                            return true;
                    }
                    break;
            }
            return false;
        }

        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            // Each branch casts to the response type matching its request id; the method returns
            // true for every id, including ones it does not handle.
            switch (request.getId()) {
                case RequestManager.REST_ID_PAY_ORDER: { // 支付订单
                    mErrorDesc = request.getErrDesc();
                    onUpdatePayStatus(PayStatus.IDLE);
                    PayOrderRestResponse restResponse = ((PayOrderRestResponse) response);
                    handlePayOrderRes(restResponse.getResponse());
                }
                    break;
                case RequestManager.REST_ID_QUERY_ORDER_STATUS: { // 查询订单状态
                    QueryOrderPaymentStatusRestResponse restResponse = ((QueryOrderPaymentStatusRestResponse) response);
                    handleQueryOrderRes(restResponse.getResponse());
                }
                    break;
                case RequestManager.REST_ID_PAY_ORDER_BY_ENTERPRISE: { // 企业支付
                    PayOrderByEnterpriseRestResponse restResponse = ((PayOrderByEnterpriseRestResponse) response);
                    PreOrderDTO preOrderDTO = restResponse.getResponse();
                    handlePayOrderByEnterprise(preOrderDTO);
                }
                    break;
                case RequestManager.REST_ID_CLIENT_CONFIRM_ORDER: { // 确认订单
                    ClientConfirmOrderRestResponse restResponse = (ClientConfirmOrderRestResponse) response;
                    handleConfirmOrder(restResponse.getResponse());
                }
                    break;
            }
            return true;
        }

        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
            // Only the pay-order request resets the pay button state, while the enterprise pay and
            // confirm requests drive the progress indicator.
            switch (request.getId()) {
                case RequestManager.REST_ID_PAY_ORDER: {
                    switch (restState) {
                        case QUIT:
                        case DONE:
                            onUpdatePayStatus(PayStatus.IDLE);
                            break;
                    }
                }
                    break;
                case RequestManager.REST_ID_PAY_ORDER_BY_ENTERPRISE:
                case RequestManager.REST_ID_CLIENT_CONFIRM_ORDER:
                    switch (restState) {
                        case RUNNING:
                            showProgress();
                            break;
                        case QUIT:
                        case DONE:
                            hideProgress();
                            break;
                    }
                    break;
            }
        }
    };


    // Receives the WeChat result forwarded as a local broadcast; it is registered in onCreate and
    // unregistered in onDestroy.
    protected BroadcastReceiver mWXPayReceiver = new BroadcastReceiver (){
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !TextUtils.isEmpty(intent.getAction()) && intent.getAction().equals(PayConstant.EH_LOCAL_ACTION_WX_PAY)) {
                // Cleared for every result, so a later onResume does not open a polling window for
                // a payment already answered.
                isLoopQuery = false;
                // PayResp rebuilds the SDK response from the intent extras, so errCode here comes
                // from the broadcast's Bundle.
                PayResp resp = new PayResp(intent.getExtras());
                switch ( resp.errCode ) {
                    case BaseResp.ErrCode.ERR_OK:
                        ToastManager.show(context, R.string.pay_result_success);
                        paymentNotifier(0);
                        finishActivity();
                        break;
                    case BaseResp.ErrCode.ERR_COMM:
                        ToastManager.show(context, R.string.pay_result_failure);
                        mErrorDesc = getString(R.string.pay_third_part_failure);
                        mErrorCode = 2;
                        mStatus = -1;
                        paymentNotifier(mStatus);
                        finishActivity();
                        break;
                    // A cancel only records -2 and keeps the screen open so the user can choose
                    // again; no event is posted until the screen finishes.
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        ToastManager.show(context,R.string.pay_result_canceled);
                        mStatus = -2;
                        break;
                    default:
                        // Shows the SDK's own error string when it has one and falls back to the
                        // generic failure text otherwise.
                        ToastManager.show(context, TextUtils.isEmpty(resp.errStr) ? getResources().getString(R.string.pay_result_failure) : resp.errStr);
                        mErrorDesc = getString(R.string.pay_third_part_failure);
                        mErrorCode = 2;
                        mStatus = -1;
                        paymentNotifier(mStatus);
                        finishActivity();
                        break;
                }
            }
        }
    };

    // Receives the Alipay SDK result: msg.obj must be a Map of String to String, and msg.what
    // selects a payment or an authorization result.
    protected Handler mAliPayHandler = new Handler() {
        private static final int SDK_PAY_FLAG = 1;
        private static final int SDK_AUTH_FLAG = 2;

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastManager.show(ZlPayBaseActivity.this, R.string.pay_result_success);
                        paymentNotifier(0);
                        finishActivity();
                    } else if (TextUtils.equals(resultStatus, "8000")){
                        ToastManager.show(ZlPayBaseActivity.this, R.string.pay_result_checking);
                    } else if (TextUtils.equals(resultStatus, "6001")){
                        mStatus = -2;
                        ToastManager.show(ZlPayBaseActivity.this,R.string.pay_result_canceled);
                    } else {
                        mStatus = -1;
                        // The message appends payResult's string form to the failure text, so the
                        // toast and the posted event both carry the SDK's details.
                        mErrorDesc = getString(R.string.pay_failed) + payResult;
                        mErrorCode = 2;
                        ToastManager.show(ZlPayBaseActivity.this, mErrorDesc);
                        paymentNotifier(mStatus);
                        finishActivity();
                    }
                    break;
                }
                // Authorization results only show a toast and never change mStatus or close the
                // screen.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                            AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastManager.show(ZlPayBaseActivity.this, getString(R.string.auth_success) + authResult);
                    } else {
                        // 其他状态值则为授权失败
                        ToastManager.show(ZlPayBaseActivity.this,getString(R.string.auth_failed) + authResult);
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on create and removed in onDestroy, so WeChat results reach this screen while
        // it exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(mWXPayReceiver, new IntentFilter(PayConstant.EH_LOCAL_ACTION_WX_PAY));
        parseArguments();
        // Must follow parseArguments, because initCmbChinaPay reads mCmbChinaAppId, which
        // parseArguments fills.
        initCmbChinaPay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any window left from an earlier resume, then opens a new one 300 ms later;
        // MSG_START_LOOP_QUERY still checks isLoopQuery, so resuming without a pending external
        // payment starts nothing.
        mHandler.removeMessages(MSG_STOP_LOOP_QUERY);
        mHandler.removeMessages(MSG_QUERY_ORDER);
        mHandler.removeMessages(MSG_START_LOOP_QUERY);
        mHandler.sendEmptyMessageDelayed(MSG_START_LOOP_QUERY, 300);
    }

    @Override
    protected void onNewIntent( Intent intent ) {
        super.onNewIntent(intent);
        // A result from the CMB app can come back as a new intent to this activity; it is passed
        // to the same event handler used in initCmbChinaPay.
        if( mCmbApi != null ){
            mCmbApi.handleIntent(intent, mCMBEventHandler);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data may also carry a CMB result, so it is forwarded the same way as in onNewIntent.
        if( mCmbApi != null) {
            mCmbApi.handleIntent(data, mCMBEventHandler);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the receiver, the requests tied to this activity and the CMB API before the
        // superclass tears down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWXPayReceiver);
        RequestManager.onDestory(this);
        CMBApiFactory.destroyCMBAPI();
        super.onDestroy();
    }

    // Treats an OnPayCompleteEvent as success on the main thread: status 0 is posted and the
    // screen closes.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnPayCompleteEvent(OnPayCompleteEvent event) {
        ToastManager.show(this, R.string.pay_success);
        paymentNotifier(0);
        finishActivity();
    }

    // Reads the order from the "orderJsonString" extra; a parse failure is logged and leaves
    // mPreOrderDTO null, so no credentials or pay methods are set and isValidOrderInfo returns
    // false.
    private void parseArguments() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mOrderJsonString = extras.getString("orderJsonString");
            Log.e(ZlPayBaseActivity.class.getSimpleName(), "orderJson:" + mOrderJsonString);

            try {
                mPreOrderDTO = GsonHelper.fromJson(mOrderJsonString, PreOrderDTO.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mPreOrderDTO != null) {
                mOrderCommitTokenUrl = mPreOrderDTO.getOrderCommitUrl();
                mOrderCommitToken = mPreOrderDTO.getOrderCommitToken();
                mOrderCommitNonce = mPreOrderDTO.getOrderCommitNonce();
                mOrderCommitTimestamp = mPreOrderDTO.getOrderCommitTimestamp();
                List<PayMethodDTO> payMethodDTOs = mPreOrderDTO.getPayMethod();
                if (CollectionUtils.isNotEmpty(payMethodDTOs)) {
                    for (PayMethodDTO payMethodDTO : payMethodDTOs) {
                        if ( payMethodDTO != null ) {
                            String paymentExtendJson = null;
                            if ( payMethodDTO.getPaymentParams() != null ) {
                                paymentExtendJson = payMethodDTO.getPaymentParams().getPaymentExtendInfoParamsJson();
                            }
                            // Only methods with extend JSON can add wallet entries or supply the
                            // CMB appId; all others fall through to one plain entry.
                            if ( paymentExtendJson != null ) {
                                try {
                                    JSONObject object = new JSONObject(paymentExtendJson);
                                    if ( object.has("walletInfos") ) {
                                        List<BusinessWalletDTO> walletDTOList = null;
                                        try {
                                            Type listType = new TypeToken<ArrayList<BusinessWalletDTO>>() {}.getType();
                                            walletDTOList = GsonHelper.fromJson(object.getString("walletInfos"), listType);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Example: a method whose walletInfos holds two wallets
                                        // yields two PayMethod entries sharing that DTO, and the
                                        // continue skips both the appId lookup and the plain entry
                                        // below; an empty or unparsable list yields one plain
                                        // entry instead.
                                        if ( CollectionUtils.isNotEmpty(walletDTOList) ) {
                                            for (BusinessWalletDTO walletDTO : walletDTOList) {
                                                PayMethod payMethod = new PayMethod();
                                                payMethod.payMethodDTO = payMethodDTO;
                                                payMethod.walletDTO = walletDTO;
                                                mPayMethods.add(payMethod);
                                            }
                                            continue;
                                        }
                                    }
                                    if (object.has("appId")) {
                                        String appId = object.getString("appId");
                                        // When several methods carry an appId, the last non-empty
                                        // one wins.
                                        if (!Utils.isNullString(appId)) {
                                            mCmbChinaAppId = appId;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            PayMethod payMethod = new PayMethod();
                            payMethod.payMethodDTO = payMethodDTO;
                            mPayMethods.add(payMethod);
                        }
                    }
                }
            }
        }
    }

    // Passed to onUpdatePayStatus: PROCESSING while a pay request runs, IDLE once it ends.
    public enum PayStatus {
        PROCESSING,// 支付中
        IDLE,      // 可支付
    }

    // Hook for subclasses to reflect pay progress; the callbacks call it with IDLE on error, on
    // completion and on the QUIT and DONE states.
    protected void onUpdatePayStatus( PayStatus payStatus ) {
        // 默认空实现
    }

    /**
     * 按企业方式支付
     */
    protected void payByBusinessMethod( PayMethod currentPayMethod, String orderCommitToken, String userCommitToken) {
        // Reset first so a value from an earlier attempt never decides this one.
        mValidationType = null;
        if ( currentPayMethod.payMethodDTO != null ) {
            mValidationType = currentPayMethod.payMethodDTO.getValidationType();
        }
        // A missing type shows an alert and sends nothing.
        if (mValidationType == null) { // 类型错误
            AlertDialog dialog = new AlertDialog.Builder(ZlPayBaseActivity.this)
                    .setMessage(R.string.pay_verify_type_require)
                    .setPositiveButton(R.string.button_confirm, null)
                    .create();
            dialog.show();
        } else if (mValidationType == 0 || mValidationType == 1) { // 0:不验证,1:手机短信验证码
            // Types 0 and 1 both send the enterprise request with the stored pre-order; for type 1
            // the code dialog appears once it completes, in handlePayOrderByEnterprise.
            RequestManager.payOrderByEnterpriseRequest(ZlPayBaseActivity.this, mPreOrderDTO, currentPayMethod, mRestCallback);
        } else if (mValidationType == 2) { // 2:交易密码验证
            PayByPwdParams params = new PayByPwdParams();
            params.setOrderCommitToken(orderCommitToken);
            params.setUserCommitToken(userCommitToken);
            params.setPayType(PayByPwdParams.Type.PAY.getCode());
            ZlPayInputPasswordActivity.actionActivity(this, GsonHelper.toJson(params));
        }
    }

    // True only when the pre-order parsed and all four commit fields are present; the polling
    // window requires it.
    protected boolean isValidOrderInfo() {
        return (mPreOrderDTO != null ) && !TextUtils.isEmpty(mOrderCommitTokenUrl) &&
                !TextUtils.isEmpty(mOrderCommitToken) && !TextUtils.isEmpty(mOrderCommitNonce) &&
                (mOrderCommitTimestamp != null);
    }

    // Stores the status and guarantees a non-empty mErrorDesc, filling the generic failure text
    // when none was set, so the event carries a message even for status 0.
    protected void paymentNotifier(int status) {
        mStatus = status;
        mErrorDesc = TextUtils.isEmpty(mErrorDesc) ? getResources().getString(R.string.pay_failure) : mErrorDesc;
        EventBus.getDefault().post(new PaymentNotifyEvent(mOrderCommitToken, mOrderJsonString, mStatus, mErrorCode, mErrorDesc));
    }

    // Ends polling first, removing all three messages, so no queued query or stop fires after
    // success is reported; then posts status 0 and closes.
    protected void notifyPayCompleteAndFinish() {
        isLoopQuery = false;
        hideProgress();
        mHandler.removeMessages(MSG_START_LOOP_QUERY);
        mHandler.removeMessages(MSG_QUERY_ORDER);
        mHandler.removeMessages(MSG_STOP_LOOP_QUERY);
        ToastManager.show(this, R.string.pay_result_success);
        paymentNotifier(0);
        finishActivity();
    }

    // Error code 1 is used only here, on the pay-order error path and for a null pay response;
    // third-party failures use 2.
    protected void failPayOrder() {
        mErrorCode = 1;
        mStatus = -1;
        paymentNotifier(mStatus);
        finishActivity();
    }

    private void handleQueryOrderRes(QueryOrderPaymentStatusCommandResponse response) {
        // A null reply is ignored and polling continues.
        if ( response == null) {
            return;
        }
        // Only payStatus 1 ends the flow; any other value leaves the next scheduled query to try
        // again.
        if (response.getPayStatus() != null && response.getPayStatus() == 1) {
            notifyPayCompleteAndFinish();
        }
    }

    protected void finishActivity() {
        // Stops a second finish when several result paths fire, such as a broadcast and a poll.
        if ( isFinishing() ) {
            return;
        }
        // Any status but 0 posts -2 before closing; for example failPayOrder posts -1 and then
        // this line posts -2 as well, while a success has already set 0 and posts nothing more.
        if ( mStatus != 0 ) {
            paymentNotifier(-2);
        }
        if ( mPayVerificationCodeInputDialog != null && mPayVerificationCodeInputDialog.isShowing() ) {
            // Clearing the listener first keeps the dialog's dismiss handling from running while
            // the screen closes.
            mPayVerificationCodeInputDialog.setOnDismissListener(null);
            mPayVerificationCodeInputDialog.dismiss();
        }
        finish();
        // Passing zero for both resources turns off the exit animation.
        overridePendingTransition(0, 0);
    }

    private void handlePayOrderRes(PayOrderCommandResponse response) {
        // A null reply counts as failure; a null or unknown payment type, in contrast, returns
        // without closing or notifying.
        if (response == null) {
            this.failPayOrder();
            return;
        }
        if ( response.getPaymentType() == null ) {
            return;
        }
        // Stored so onRestError can tell a business balance failure from the others.
        mPaymentType = PaymentType.fromCode(response.getPaymentType());
        if ( mPaymentType == null ) {
            return;
        }
        switch ( mPaymentType ) {
            case WECHAT:
                weChatPay(response.getPayInfo());
                break;
            case ALIPAYQrLink:
                aliPay(response.getPayInfo());
                break;
            case CMBCHINA_PAY:
                cmbChinaPay(response.getPayInfo());
                break;
            // Password-based types open ZlPayInputPasswordActivity with the server's tokens
            // serialized as JSON; types not listed here do nothing.
            case PERSON_BALANCE_PAY:
            case MEAL_CARD:
            case PINGAN_ELECTRONIC_WALLET:
                PayByPwdParams params = new PayByPwdParams();
                params.setOrderCommitToken(response.getOrderCommitToken());
                params.setUserCommitToken(response.getUserCommitToken());
                params.setPayType(PayByPwdParams.Type.PAY.getCode());
                ZlPayInputPasswordActivity.actionActivity(this, GsonHelper.toJson(params));
                break;

        }
    }

    private void handlePayOrderByEnterprise(PreOrderDTO response) {
        // A null type counts as no verification here, so success is reported straight away.
        if (mValidationType == null || mValidationType == 0) { // 0:不验证
            notifyPayCompleteAndFinish();
        } else { // 其他类型，弹框验证
            // The dialog shows the phone of the wallet on mCurrentPayMethod, or an empty string if
            // there is none.
            String phone = "";
            if ( mCurrentPayMethod != null && mCurrentPayMethod.walletDTO != null ) {
                phone = mCurrentPayMethod.walletDTO.getPhone();
            }
            mPayVerificationCodeInputDialog = new PayVerificationCodeInputDialog(this, phone);
            mPayVerificationCodeInputDialog.setOnConfirmListener(new PayVerificationCodeInputDialog.OnConfirmListener() {
                @Override
                public void onConfirm(String verificationCode) {
                    // The confirm request carries the enterprise response and the typed code;
                    // handleConfirmOrder evaluates its reply.
                    RequestManager.clientConfirmOrderRequest(ZlPayBaseActivity.this, response, verificationCode, mRestCallback);
                }

                @Override
                public void onRequestGetVerificationCode() {
                    // Asking for a new code resends the enterprise pay request, whose reply comes
                    // back here and builds a fresh dialog.
                    RequestManager.payOrderByEnterpriseRequest(ZlPayBaseActivity.this, mPreOrderDTO, mCurrentPayMethod, mRestCallback);
                }
            });
            mPayVerificationCodeInputDialog.show();
            // The countdown starts right after the dialog is shown.
            mPayVerificationCodeInputDialog.startCountDownTimer();
        }
    }

    private void handleConfirmOrder(ClientOrderCommandResponse clientOrderCommandResponse) {
        // Only payStatus 1 closes the screen; 0, 2, null and unknown values show a toast and leave
        // the dialog open so the user can retry.
        Integer payStatus = clientOrderCommandResponse.getPayStatus();
        if (payStatus == null) {
            ToastManager.show(this, R.string.pay_failed);
        } else {
            switch (payStatus) {
                case 0:
                    ToastManager.show(this, R.string.unpay);
                    break;
                case 1:
                    notifyPayCompleteAndFinish();
                    break;
                case 2:
                    ToastManager.show(this, R.string.pay_hang_up);
                    break;
                default:
                    ToastManager.show(this, R.string.verify_code_error);
                    break;
            }
        }
    }

    protected void payOrderRequest(PayMethod payMethod, boolean showProgress) {
        payOrderRequest(payMethod, showProgress, null);
    }

    protected void payOrderRequest(PayMethod payMethod, boolean showProgress, String paymentPwd) {
        // Clears the previous attempt's error so a later paymentNotifier does not report it.
        mErrorCode = 0;
        mErrorDesc = "";
        // PROCESSING is set only when asked for; the callback resets to IDLE either way.
        if ( showProgress ) {
            onUpdatePayStatus(PayStatus.PROCESSING);
        }
        RequestManager.payOrderRequest(this, payMethod, mOrderCommitToken, mOrderCommitNonce, mOrderCommitTimestamp,
                mOrderCommitTokenUrl, paymentPwd, mRestCallback);
    }

    private void queryOrderStatus() {
        // Sends the same commit credentials as the pay request, to mGetOrderInfoUrl; the reply
        // arrives in handleQueryOrderRes.
        RequestManager.queryOrderStatus(this, mGetOrderInfoUrl, mOrderCommitToken, mOrderCommitNonce, mOrderCommitTimestamp, mRestCallback);
    }

    protected void weChatPay(String payInfo) {
        // An unparsable or null payInfo leaves payInfoDTO null and the method returns without any
        // feedback.
        WechatPayInfo payInfoDTO = null;
        try {
            payInfoDTO = GsonHelper.fromJson(payInfo, WechatPayInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (payInfoDTO == null) {
            return;
        }

        // Checked before isLoopQuery is set, so a missing app never opens a polling window.
        if (!WeChatPayUtils.isWeChatAppInstalled(this)) {
            ToastManager.show(this, R.string.pay_wechat_uninstall);
            return;
        }

        // Set before launching so that onResume polls when the user returns from WeChat.
        isLoopQuery = true;
        WeChatPayUtils.pay(this, payInfoDTO.getPrepayId(), payInfoDTO.getPartnerId(), payInfoDTO.getExtend(),
                payInfoDTO.getAppId(), payInfoDTO.getNonce(), payInfoDTO.getTimestamp(), payInfoDTO.getSign());
    }

    protected void aliPay(final String payInfo) {
        if (payInfo == null) {
            ToastManager.show(this, R.string.pay_param_empty);
            return;
        }
        isLoopQuery = true;
        if (payInfo.startsWith("https://")) {
            try {
                String url = "alipays://platformapi/startapp?saId=10000007&qrcode=" + URLEncoder.encode(payInfo, "UTF-8");
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {
                Uri uri = Uri.parse(payInfo);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);
                e.printStackTrace();
            }
        } else {
            AliPayUtils.pay(ZlPayBaseActivity.this, payInfo, mAliPayHandler);
        }
    }

    private void initCmbChinaPay() {
        // The CMB API exists only when parseArguments found an appId; the launch intent is passed
        // to the handler at once, like later intents in onNewIntent.
        if (!Utils.isNullString(mCmbChinaAppId)) {
            mCmbApi = CMBApiFactory.createCMBAPI(this, mCmbChinaAppId);
            mCmbApi.handleIntent(getIntent(), mCMBEventHandler);
        }
    }

    // Follows the WeChat rules: respCode 0 succeeds, 8 records a cancel and stays open, anything
    // else fails with error code 2.
    private CMBEventHandler mCMBEventHandler = new CMBEventHandler() {
        @Override
        public void onResp(CMBResponse response) {
            isLoopQuery = false;
            if (response.respCode == 0) {
                ToastManager.show(ZlPayBaseActivity.this, R.string.pay_result_success);
                paymentNotifier(0);
                finishActivity();            } else if (response.respCode == 8) {
                ToastManager.show(ZlPayBaseActivity.this, R.string.pay_result_canceled);
                mStatus = -2;
            } else {
                ToastManager.show(ZlPayBaseActivity.this, R.string.pay_result_failure);
                // The code and message are appended, e.g. respCode 5 and respMsg "x" give the
                // suffix "(5:x)".
                mErrorDesc = getString(R.string.pay_third_part_failure) + "(" + response.respCode + ":" + response.respMsg + ")";
                mErrorCode = 2;
                mStatus = -1;
                paymentNotifier(mStatus);
                finishActivity();
            }
        }
    };

    protected void cmbChinaPay(String payInfo) {
        CMBRequest request = new CMBRequest();
        // A null or invalid payInfo becomes an empty object, so every optString below returns an
        // empty string and the request is still built.
        JSONObject payInfoObj = null;
        if (payInfo != null) {
            try {
                payInfoObj = new JSONObject(payInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (payInfoObj == null) {
            payInfoObj = new JSONObject();
        }
        try {
            // Only jsonRequestData is URL-encoded; the two URLs are copied as they are.
            request.requestData = "charset=utf-8&jsonRequestData=" + URLEncoder.encode(payInfoObj.optString("jsonRequestData"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        request.CMBJumpAppUrl = payInfoObj.optString("CMBJumpAppUrl");
        request.CMBH5Url = payInfoObj.optString("CMBH5Url");
        request.method = "psy";
        // Without an API instance the request is dropped silently and isLoopQuery stays unchanged.
        if (mCmbApi != null) {
            isLoopQuery = true;
            mCmbApi.sendReq(request);
        }
    }
}
