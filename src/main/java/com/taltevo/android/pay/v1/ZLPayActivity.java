/*
 * Runs one order through payment: reads the order from a JSON string extra, fetches the allowed
 * payment methods from the pay server into a PayStyleDialog, records the chosen method with the
 * server, then starts an Alipay or WeChat payment using the data the server returns. WeChat
 * results arrive through a local broadcast to mWXPayReceiver; Alipay results arrive as messages to
 * mHandler. Both paths, like the back key and the expired-order dialog, write the shared fields
 * mStatus, mErrorCode and mErrorDesc, and then paymentNotifier posts them as a PaymentNotifyEvent
 * on the default EventBus before the activity finishes. The receiver is registered in onCreate and
 * must be unregistered in onDestroy.
 */
package com.taltevo.android.pay.v1;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltevo.android.pay.PayConstant;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.ZlPayManager;
import com.taltevo.android.pay.ZlPayOrderInfoDTO;
import com.taltevo.android.pay.ali.AliPayUtils;
import com.taltevo.android.pay.ali.AuthResult;
import com.taltevo.android.pay.ali.PayResult;
import com.taltevo.android.pay.base.BaseFragmentActivity;
import com.taltevo.android.pay.dialog.PayStyleDialog;
import com.taltevo.android.pay.wechat.WeChatPayUtils;
import com.taltevo.android.sdk.pay.R;
import com.taltevo.android.utils.manager.ToastManager;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the dialog's item listener, so each tapped payment-method row reaches onItemClick.
 */
@Deprecated
public class ZLPayActivity extends BaseFragmentActivity implements PayStyleDialog.OnItemClickListener{
    private static final String TAG = ZLPayActivity.class.getName();
    /**
     * Raw extra as received; it is only used to build mZlPayOrderInfoDTO.
     */
    private String mOrderJsonString;
    /**
     * Stays null when the extra is missing or Gson fails. isValidOrderInfo checks it before any
     * network call reads its fields.
     */
    private ZlPayOrderInfoDTO mZlPayOrderInfoDTO;
    /**
     * Created lazily by showPayTypeDialog and reused for the empty, filled and failed states.
     */
    private PayStyleDialog mPayStyleDialog;

    // 0(支付成功)，-1(支付失败)，-2(支付取消)
    private volatile int mStatus = -3;
    /**
     * Values set here are 0 for local or server failures, -1 for an expired order (server code
     * 10001) and 2 for a failure reported by the payment SDK. It is sent with mStatus in
     * paymentNotifier.
     */
    private int mErrorCode;
    private String mErrorDesc;

    public static void actionActivity(Activity context, String orderJsonString) {
        Intent intent = new Intent(context, ZLPayActivity.class);
        // SINGLE_TOP reuses an instance already on top instead of stacking a second payment
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle args = new Bundle();
        args.putString("orderJsonString", orderJsonString);
        intent.putExtras(args);
        context.startActivity(intent);
        // Turns off the opening animation, to match finishActivity.
        context.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册广播（用于接收发送无效，需要用本地广播LocalBroadcastManager）
        LocalBroadcastManager.getInstance(this).registerReceiver(mWXPayReceiver, new IntentFilter(PayConstant.EH_LOCAL_ACTION_WX_PAY));
        parseArguments();
        initViews();

    }

    private void parseArguments(){
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if(bundle != null){
            mOrderJsonString = bundle.getString("orderJsonString");

            try {
                mZlPayOrderInfoDTO = GsonHelper.fromJson(mOrderJsonString, ZlPayOrderInfoDTO.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initViews(){
        if(isValidOrderInfo()) {
            // Shows the dialog at once in its empty state; listPayStyle later refills the same
            // instance once the server replies.
            showPayTypeDialog(null);
            listPayStyle(ZlPayManager.getInstance().getRealm());
        }else{
            // An invalid order is reported as failure (-1, code 0) and the activity closes without
            // any network call.
            mErrorCode = 0;
            mErrorDesc = getString(R.string.pay_failure);
            ToastManager.show(this, mErrorDesc);
            paymentNotifier(-1);
            finishActivity();
        }
    }

    private boolean isValidOrderInfo(){
        return null != mZlPayOrderInfoDTO && null != mZlPayOrderInfoDTO.orderNo;
    }

    @Override
    public void onDestroy() {
        // 解除广播接收器，防止接收器泄漏
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWXPayReceiver);
        super.onDestroy();
    }

    /**
     * 获取支付方式
     */
    private void listPayStyle(final String realm){
        // The task holds this activity as its weak reference; the server request runs on the
        // worker thread and the dialog update runs on the main thread.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(this) {

            @Override
            protected void onPreExecute(Object ref) {
                super.onPreExecute(ref);
            }

            @Override
            protected Object doInBackground(Object ref, Object... params) {
                try {
                    JSONObject requestJson = new JSONObject();
                    JSONObject bodyJson = new JSONObject();
                    bodyJson.put("realm", realm);
                    bodyJson.put("orderType", mZlPayOrderInfoDTO.orderType);
                    requestJson.put("body", bodyJson);

                    RequestFuture<JSONObject> future = RequestFuture.newFuture();
                    String url = ZlPayManager.getInstance().getPayServerBase()+ZlPayManager.getInstance().getZlPayStyle();
                    // Volley sends this request as a POST because the JSON body is non-null. The
                    // future is both success and error listener, so errors surface from
                    // future.get.
                    JsonObjectRequest request = new JsonObjectRequest(url, requestJson,
                            future, future);
                    RestRequestManager.addRequest(request, this);
                    // Blocks the worker for at most 30 seconds. A timeout, Volley error or
                    // interrupt is caught below and becomes a null result.
                    return future.get(30, TimeUnit.SECONDS);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Object ref, Object response) {
                super.onPostExecute(ref, response);
                // 会话窗口未关闭
                if(!isFinishing()) {
                    if (null != response && response instanceof JSONObject) {
                        // A missing "response" array gives null, and showPayTypeDialog then shows
                        // the empty state.
                        JSONArray jsonArray = ((JSONObject) response).optJSONArray("response");
                        showPayTypeDialog(jsonArray);
                    } else {
                        // The empty state is set first and then replaced by the failed state.
                        // mStatus becomes -1, but a later back press still reports -2, because
                        // onBack treats every non-zero status as a cancel.
                        showPayTypeDialog(null);
                        mPayStyleDialog.showFailed();
                        mStatus = -1;
                        ToastManager.show(ZLPayActivity.this, R.string.pay_failure);
                    }
                }
            }
        });
    }

    private void showPayTypeDialog(JSONArray arry){
        if(null == mPayStyleDialog){
            mPayStyleDialog = new PayStyleDialog(this);
            mPayStyleDialog.setCanceledOnTouchOutside(false);
            // Any dismissal of the dialog closes the whole activity through onBack. Touches
            // outside the dialog are disabled so this can't happen by accident.
            mPayStyleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onBackPressed();
                }
            });
            mPayStyleDialog.setOnItemClickListener(this);
        }
        if(!mPayStyleDialog.isShowing()){
            mPayStyleDialog.show();
        }

        // A null or zero-length array is treated as having no payment methods.
        if(null != arry && arry.length()>0){
            mPayStyleDialog.setPayStyleArray(arry);
        }else{
            mPayStyleDialog.showEmpty();
        }
    }

    /**
     * 保存支付信息
     */
    private void savePayInfoRecord(final PayConstant.OnLinePayStyleNo payType){
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(this) {

            @Override
            protected void onPreExecute(Object ref) {
                super.onPreExecute(ref);
                // Runs on the main thread before the request, clearing errors left from an earlier
                // attempt and blocking input with the progress view.
                showProgress();
                mErrorCode = 0;
                mErrorDesc = "";
            }

            @Override
            protected JSONObject doInBackground(Object ref, Object... params) {
                try {
                    JSONObject requestJson = new JSONObject();
                    JSONObject bodyJson = new JSONObject();
                    bodyJson.put("onlinePayStyleNo", payType.getTypeNo());
                    bodyJson.put("orderAmount", mZlPayOrderInfoDTO.totalFee);
                    bodyJson.put("orderNo", mZlPayOrderInfoDTO.orderNo);
                    bodyJson.put("orderType", mZlPayOrderInfoDTO.orderType);
                    bodyJson.put("subject", mZlPayOrderInfoDTO.subject);
                    bodyJson.put("body", mZlPayOrderInfoDTO.body);
                    bodyJson.put("realm", ZlPayManager.getInstance().getRealm());

                    // The signing fields are copied unchanged from the order DTO, so the server
                    // checks the caller's signature, not one built here.
                    bodyJson.put("signature", mZlPayOrderInfoDTO.signature);
                    bodyJson.put("appKey", mZlPayOrderInfoDTO.appKey);
                    bodyJson.put("timestamp", mZlPayOrderInfoDTO.timestamp);
                    bodyJson.put("randomNum", mZlPayOrderInfoDTO.randomNum);

                    requestJson.put("body", bodyJson);

                    RequestFuture<JSONObject> future = RequestFuture.newFuture();
                    String url = ZlPayManager.getInstance().getPayServerBase()+ZlPayManager.getInstance().getZlPayRecord();
                    JsonObjectRequest request = new JsonObjectRequest(url, requestJson,
                            future, future);

                    RestRequestManager.addRequest(request, this);
                    return future.get(30, TimeUnit.SECONDS);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Object ref, Object response) {
                super.onPostExecute(ref, response);
                // Hidden before the isFinishing check, so the progress view is cleared even if the
                // activity is closing.
                hideProgress();
                // 会话窗口未关闭
                if(!isFinishing()) {
                    if (null != response && response instanceof JSONObject) {
                        // Only a JSONObject result reaches pay; a timeout or error leaves status
                        // -1 and the dialog still open for another attempt.
                        pay(payType, (JSONObject) response);
                    } else {
                        mStatus = -1;
                        ToastManager.show(ZLPayActivity.this, R.string.pay_failure);
                    }
                }
            }
        });
    }

    private void pay(PayConstant.OnLinePayStyleNo payType, JSONObject response){
        try {
            // optInt gives 0 when "errorCode" is missing, which falls to the default branch.
            int errorCode = response.optInt("errorCode");
            mErrorDesc = response.optString("content");
            switch (errorCode){
                case 200:// 唤起支付界面
                {
                    if(payType == PayConstant.OnLinePayStyleNo.ALIPAY){
                        // Here "data" is the signed order string for the Alipay SDK; the result
                        // comes back later through mHandler.
                        AliPayUtils.pay(this, response.getString("data"), mHandler);
                    }else if(payType == PayConstant.OnLinePayStyleNo.WECHAT){
                        // With WeChat missing, only a toast is shown; status is unchanged and the
                        // dialog stays open so another method can be chosen.
                        if(!WeChatPayUtils.isWeChatAppInstalled(this)){
                            ToastManager.show(this, R.string.pay_wechat_uninstall);
                        }else {
                            // getString throws JSONException for any of the seven missing fields,
                            // which the catch below turns into a generic failure.
                            JSONObject jsonObject = response.getJSONObject("data");
                            if(jsonObject != null){
                                WeChatPayUtils.pay(this,
                                        jsonObject.getString("prepayid"),
                                        jsonObject.getString("partnerid"),
                                        jsonObject.getString("package"),
                                        jsonObject.getString("appid"),
                                        jsonObject.getString("noncestr"),
                                        jsonObject.getString("timestamp"),
                                        jsonObject.getString("sign"));
                            }
                        }
                    }
                }
                    break;
                case 10001:// 订单失效
                {
                    // An expired order is stored as status -1 with code -1. The dialog can't be
                    // cancelled, so its confirm button is the only way out, and it reports this
                    // status.
                    mErrorCode = -1;
                    mStatus = -1;

                    showLoseEfficacyDialog();
                }
                    break;
                default:
                {
                    mErrorCode = 0;
                    mStatus = -1;

                    // getJSONObject and getString throw when "data" or "return_msg" is missing, so
                    // that case ends in the catch and shows the generic failure text.
                    JSONObject data = response.getJSONObject("data");
                    ToastManager.show(this, (null == data || TextUtils.isEmpty(data.getString("return_msg")))?getResources().getString(R.string.pay_failure):data.getString("return_msg"));
                }
                    break;
            }

        } catch (JSONException e) {
            // Marks failure without notifying or finishing, so the user stays on the method
            // dialog.
            e.printStackTrace();
            mErrorCode = 0;
            mStatus = -1;
            ToastManager.show(this, R.string.pay_failure);
        }
    }

    /**
     * 支付通知
     */
    private void paymentNotifier(int status){
        // Stores the status before posting, so onBack can see a reported success (0) and not send
        // a second, cancel event.
        mStatus = status;
        // With no parsed order the event carries an empty order number; the second field is always
        // empty here.
        EventBus.getDefault().post(new PaymentNotifyEvent(null != mZlPayOrderInfoDTO?
                mZlPayOrderInfoDTO.orderNo:"", "", mStatus, mErrorCode, mErrorDesc));
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so it never reaches the default handling, and all exits go through
        // onBack.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBack(){
        // Any state other than success is reported as a cancel. Examples: the starting -3 and a -1
        // from a failed method list both post status -2.
        if(mStatus != 0) {
            paymentNotifier(-2);
        }
        if(mPayStyleDialog != null && mPayStyleDialog.isShowing()){
            // The listener is cleared first; otherwise dismiss would call onBackPressed, run
            // onBack again and post a second event.
            mPayStyleDialog.setOnDismissListener(null);
            mPayStyleDialog.dismiss();
        }

        finishActivity();
    }

    private void showLoseEfficacyDialog(){
        new AlertDialog.Builder(this)
                .setMessage(R.string.pay_order_lose_efficacy)
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Posts the -1 that pay stored for the expired order.
                        paymentNotifier(mStatus);
                        finishActivity();
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    /**
     * PayStyleDialog.OnItemClickListener
     */
    @Override
    public void onItemClick(JSONObject jsonObject) {
        String onlinePayStyleNo = jsonObject.optString("onlinePayStyleNo");
        // A status of 0 means the server marked this method unavailable, and its description
        // explains why.
        byte status = (byte) jsonObject.optInt("status");
        String description = jsonObject.optString("description");
        // 支付方式不可用，提示描述原因
        if(status == 0){
            ToastManager.show(this, description);
        }else{

            // Rows are matched to an SDK by type number; an empty number is ignored, and an
            // unknown one gets the "unsupported" dialog while the method list stays open.
            if(!TextUtils.isEmpty(onlinePayStyleNo)){
                if(onlinePayStyleNo.equals(PayConstant.OnLinePayStyleNo.WECHAT.getTypeNo())){
                    savePayInfoRecord(PayConstant.OnLinePayStyleNo.WECHAT);
                }else if(onlinePayStyleNo.equals(PayConstant.OnLinePayStyleNo.ALIPAY.getTypeNo())){
                    savePayInfoRecord(PayConstant.OnLinePayStyleNo.ALIPAY);
                }else{
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.pay_style_unsupport)
                            .setPositiveButton(R.string.button_confirm, null)
                            .create().show();
                }
            }
        }

    }

    /**
     * 接收微信异步通知
     */
    private BroadcastReceiver mWXPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again, though the filter already limits it, before reading the
            // extras as a WeChat PayResp.
            if(null != intent && !TextUtils.isEmpty(intent.getAction()) && intent.getAction().equals(PayConstant.EH_LOCAL_ACTION_WX_PAY)){
                PayResp resp = new PayResp(intent.getExtras());
                switch (resp.errCode){
                    case BaseResp.ErrCode.ERR_OK:// 0 支付成功
                    {
                        // Success sets status 0 through paymentNotifier and closes.
                        ToastManager.show(context, R.string.pay_result_success);
                        // 支付成功
                        paymentNotifier(0);
                        finishActivity();
                    }
                        break;
                    case BaseResp.ErrCode.ERR_COMM:// -1 支付失败
                    {
                        ToastManager.show(context, R.string.pay_result_failure);
                        // 支付失败
                        mErrorDesc = getString(R.string.pay_third_part_failure);
                        mErrorCode = 2;
                        mStatus = -1;
                        paymentNotifier(mStatus);
                        finishActivity();
                    }
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:// -2 支付取消
                    {
                        // A cancel only records -2, with no event; the activity stays so the user
                        // can pick again, and a later back press reports the -2.
                        ToastManager.show(context, R.string.pay_result_canceled);
                        // 支付取消
                        mStatus = -2;
                    }
                        break;
                    default:// 未捕获的错误
                    {
                        // Falls back to the generic failure text when WeChat gives no errStr.
                        ToastManager.show(context, !TextUtils.isEmpty(resp.errStr) ? resp.errStr : getResources().getString(R.string.pay_result_failure));
                        // 支付失败
                        mErrorDesc = getString(R.string.pay_third_part_failure);
                        mErrorCode = 2;
                        mStatus = -1;
                        paymentNotifier(mStatus);
                        finishActivity();
                    }
                        break;
                }
            }
        }
    };

    /**
     * 支付宝支付结果回调
     */
    private Handler mHandler = new Handler() {
        // Only what values 1 (payment) and 2 (authorization) are handled; any other message is
        // ignored.
        private static final int SDK_PAY_FLAG = 1;
        private static final int SDK_AUTH_FLAG = 2;
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // A null result is treated as an SDK failure and closes with code 2.
                    if(msg.obj == null){
                        ToastManager.show(ZLPayActivity.this, R.string.pay_result_failure);
                        // 支付失败
                        mStatus = -1;
                        mErrorDesc = getString(R.string.pay_third_part_failure);
                        mErrorCode = 2;
                        paymentNotifier(mStatus);
                        finishActivity();
                        return;
                    }
                    // Unchecked cast: msg.obj must be a String-to-String map for PayResult to
                    // read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastManager.show(ZLPayActivity.this, R.string.pay_result_success);
                        // 支付成功
                        paymentNotifier(0);
                        finishActivity();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // "8000" (result still pending) shows a toast only; status is
                            // unchanged and the activity stays open.
                            ToastManager.show(ZLPayActivity.this, R.string.pay_result_checking);
                        }else if (TextUtils.equals(resultStatus, "6001")) {
                            // "6001" records a cancel without an event or finishing, like the
                            // WeChat cancel branch.
                            mStatus = -2;
                            ToastManager.show(ZLPayActivity.this, R.string.pay_result_canceled);
                        }else {
                            // 其他值判断为支付失败
                            mStatus = -1;
                            // The failure text adds the PayResult's string form after the
                            // localized message.
                            mErrorDesc = getString(R.string.pay_failed) + payResult;
                            mErrorCode = 2;
                            ToastManager.show(ZLPayActivity.this, mErrorDesc);
                            paymentNotifier(mStatus);
                            finishActivity();
                        }
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    // Authorization results only show a toast; they never change mStatus or finish
                    // the activity.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastManager.show(ZLPayActivity.this, getString(R.string.auth_success) + authResult);
                    } else {
                        // 其他状态值则为授权失败
                        ToastManager.show(ZLPayActivity.this, getString(R.string.auth_failed) + authResult);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void finishActivity(){
        // Closes with no animation, matching the zero transition used by actionActivity.
        finish();
        overridePendingTransition(0, 0);
    }
}
