/*
 * Shows an order payment screen. It splits the base class's pay methods into individual and
 * business groups, lists each group in its own RecyclerView, runs an optional expiry countdown and
 * submits the chosen method. Control runs onCreate, then initData, initViews and initListeners. A
 * confirm tap goes through confirmPay to RequestManager, and the reply comes back in
 * mRestCallback, which hands it to payByPaymentType to start a wallet, business or password flow.
 * The selection lives in mCurrentPayMethod, shared with the base class. mPayTimeOut is set only by
 * the countdown and read only by confirmPay.
 */
package com.taltevo.android.pay.v3;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.pay.PayByPwdParams;
import com.taltevo.android.pay.PaymentType;
import com.taltevo.android.pay.RequestManager;
import com.taltevo.android.pay.ZlPayInputPasswordActivity;
import com.taltevo.android.pay.base.ZlPayBaseActivity;
import com.taltevo.android.pay.request.PayOrderByPaymentTypeRequest;
import com.taltevo.android.pay.v2.PayMethod;
import com.taltevo.android.pay.v2.dialog.PayTypeAdapter;
import com.taltevo.android.sdk.pay.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.PaymentExtendInfo;
import com.taltevo.rest.promotion.order.GeneralOrderPayOrderResponse;
import com.taltevo.rest.promotion.order.controller.PayOrderByUserRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ZlPayV3Activity extends ZlPayBaseActivity {

    private LayoutInflater mLayoutInflater;
    private LinearLayout mLayoutContent;
    private TextView mTvPayTimeCountdown;
    private TextView mTvAmount;
    private TextView mTvServiceCharge;
    private TextView mTvServiceProvider;
    private SubmitMaterialButton mBtnConfirm;
    private CountDownTimer mCountDownTimer;

    /**
     * Held in milliseconds once initData multiplies the seconds value by 1000; it stays 0 when the
     * order has no expiry, and then no countdown is started.
     */
    private long mOrderExpiredIntervalTime;         //过期剩余时间
    private String mBusinessOrderNumber;            //服务商订单号
    private String mServeApplyName;                 //服务提供方

    /**
     * 支付方式列表
     */
    private List<PayTypeAdapter> mPayTypeAdapters = new ArrayList<>();
    /**
     * Filled by initData from mPayMethods; a method whose DTO is null, or whose business flag is
     * null or false, lands here rather than in the business list.
     */
    private List<PayMethod> mIndividualPayMethods = new ArrayList<>();//个人
    private List<PayMethod> mBusinessPayMethods = new ArrayList<>();//企业

    /**
     * 支付是否超出有效时间
     */
    private boolean mPayTimeOut = false;

    /**
     * Passes the order JSON under the key "orderJsonString", uses SINGLE_TOP so an instance
     * already on top is reused, and passes 0, 0 to overridePendingTransition so no transition
     * animation plays.
     */
    public static void actionActivity(Activity activity, String orderJsonString) {
        final Intent intent = new Intent(activity, ZlPayV3Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        final Bundle args = new Bundle();
        args.putString("orderJsonString", orderJsonString);
        intent.putExtras(args);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zlpay_v3);

        // initData runs after super.onCreate and reads the base-class fields mPreOrderDTO and
        // mPayMethods; with no usable method in either group, the screen closes before any view is
        // bound.
        initData();
        if (CollectionUtils.isEmpty(mIndividualPayMethods)
                && CollectionUtils.isEmpty(mBusinessPayMethods)) {
            finishActivity();
            return;
        }
        initViews();
        initListeners();
    }

    @Override
    public void onBackPressed() {
        // Back press, the toolbar home item and the back key all route to onBack, so closing has a
        // single exit through finishActivity.
        onBack();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick from writing to views after the activity is destroyed; onFinish
        // nulls the field, so an expired timer is skipped here.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBack() {
        finishActivity();
    }

    private void initData() {
        if (mPreOrderDTO != null) {
            mBusinessOrderNumber = mPreOrderDTO.getBusinessOrderNumber();
            mServeApplyName = mPreOrderDTO.getServeApplyName();
            if (mPreOrderDTO.getExpiredIntervalTime() != null) {
                // The value is in seconds: for example, 125 becomes 125000 ms, the length passed
                // to CountDownTimer.
                mOrderExpiredIntervalTime = mPreOrderDTO.getExpiredIntervalTime();
                mOrderExpiredIntervalTime = mOrderExpiredIntervalTime * 1000;
            }
        }

        if (CollectionUtils.isNotEmpty(mPayMethods)) {
            for (PayMethod payMethod : mPayMethods) {
                if (payMethod != null) {
                    // The first non-null method becomes the default selection, unless the base
                    // class already set one.
                    if (mCurrentPayMethod == null) {
                        mCurrentPayMethod = payMethod;
                    }
                    if (payMethod.payMethodDTO != null && payMethod.payMethodDTO.getIfBussinessPay() != null && payMethod.payMethodDTO.getIfBussinessPay()) {
                        mBusinessPayMethods.add(payMethod);
                    } else {
                        mIndividualPayMethods.add(payMethod);
                    }
                }
            }

        }
    }

    private void initViews() {
        mLayoutInflater = LayoutInflater.from(this);
        mLayoutContent = findViewById(R.id.layout_content);
        mTvPayTimeCountdown = findViewById(R.id.tv_pay_time_countdown);
        mTvAmount = findViewById(R.id.tv_amount);
        mTvServiceCharge = findViewById(R.id.tv_service_charge);
        mTvServiceProvider = findViewById(R.id.tv_service_provider);
        // The provider label is hidden when the name is null or empty, per Utils.isNullString.
        mTvServiceProvider.setText(mServeApplyName);
        mTvServiceProvider.setVisibility(Utils.isNullString(mServeApplyName) ? View.GONE : View.VISIBLE);
        mBtnConfirm = findViewById(R.id.btn_confirm);

        if (mOrderExpiredIntervalTime > 0) {
            mTvPayTimeCountdown.setVisibility(View.VISIBLE);
            startPayTimeCountdown();
        } else {
            mTvPayTimeCountdown.setVisibility(View.GONE);
        }

        if (CollectionUtils.isNotEmpty(mIndividualPayMethods)) {
            addPayMethodListByType(getString(R.string.individual_payment), mIndividualPayMethods);
        }
        if (CollectionUtils.isNotEmpty(mBusinessPayMethods)) {
            addPayMethodListByType(getString(R.string.enterprise_payment), mBusinessPayMethods);
        }

        // Runs after both groups are added, so the default selection can be checked in whichever
        // adapter holds it.
        selectPayMethod(mCurrentPayMethod);
    }

    /**
     * @param type    支付类型标题 ： 个人、企业
     * @param methods 以type分类过滤后的支付方式列表
     */
    private void addPayMethodListByType(String type, List<PayMethod> methods) {
        // Inflated with attachToRoot false and then added by hand with the shared layoutParams,
        // which get a small top margin before each group is added.
        View itemView = mLayoutInflater.inflate(R.layout.layout_pay_method_by_type, mLayoutContent, false);
        TextView tvType = itemView.findViewById(R.id.tv_payment_type);
        tvType.setText(type);
        RecyclerView recyclerView = itemView.findViewById(R.id.recycler_view);
        // Nested scrolling is off so the list sizes to its items inside the outer content layout
        // instead of scrolling on its own.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        PayTypeAdapter payTypeAdapter = new PayTypeAdapter(this, methods);
        payTypeAdapter.setHeaderEnable(false);
        recyclerView.setAdapter(payTypeAdapter);
        // Recorded so selectPayMethod can push a new selection to every group's adapter.
        mPayTypeAdapters.add(payTypeAdapter);
        layoutParams.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.margin_small), 0, 0);
        mLayoutContent.addView(itemView, layoutParams);

        payTypeAdapter.setOnPayTypeListener(new PayTypeAdapter.OnPayTypeListener() {
            @Override
            public void onPayTypeChoose(PayMethod payMethod) {
                selectPayMethod(payMethod);
            }
        });
    }

    private void initListeners() {
        mBtnConfirm.setOnClickListener(mMildClickListener);
    }

    /**
     * 订单支付超时倒计时
     */
    private void startPayTimeCountdown() {
        // Ticks every 1000 ms. With 125000 ms left, totalSeconds is 125, so minute is 2 and second
        // is 125 - 120 = 5, and the two are passed through DateUtils.formatNum and joined with a
        // colon.
        mCountDownTimer = new CountDownTimer(mOrderExpiredIntervalTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long totalSeconds = millisUntilFinished / 1000L;
                int minute = (int) (totalSeconds / 60);
                int second = (int) (totalSeconds - (minute * 60));
                mTvPayTimeCountdown.setText(getString(R.string.pay_time_countdown, DateUtils.formatNum(minute) + ":" + DateUtils.formatNum(second)));
            }

            @Override
            public void onFinish() {
                // Nulling the field tells onDestroy there is no live timer; setting mPayTimeOut
                // makes the next confirm tap show the timeout dialog instead of paying.
                mCountDownTimer = null;
                mTvPayTimeCountdown.setText(R.string.order_pay_timeout);
                mPayTimeOut = true;
            }
        };
        mCountDownTimer.start();
    }

    /**
     * 选择支付方式
     *
     * @param selectPayMethod 当前选择的支付方式
     */
    private void selectPayMethod(PayMethod selectPayMethod) {
        // The field is assigned even when the argument is null, but the views and adapters are
        // refreshed only when it has a DTO.
        mCurrentPayMethod = selectPayMethod;
        if (mCurrentPayMethod != null && mCurrentPayMethod.payMethodDTO != null) {
            // A missing paid amount is written back into the DTO as 0, so later reads of this
            // method see 0 rather than null.
            if (mCurrentPayMethod.payMethodDTO.getPaidAmount() == null) {
                mCurrentPayMethod.payMethodDTO.setPaidAmount(0L);
            }
            // Amounts are kept in the smallest unit: a paidAmount of 1999 is shown as 19.99.
            mTvAmount.setText(getString(R.string.pay_account, mCurrentPayMethod.payMethodDTO.getPaidAmount() / 100f));
            if (Utils.isNullString(mCurrentPayMethod.payMethodDTO.getDescription())) {
                mTvServiceCharge.setVisibility(View.GONE);
            } else {
                mTvServiceCharge.setText(mCurrentPayMethod.payMethodDTO.getDescription());
                mTvServiceCharge.setVisibility(View.VISIBLE);
            }
            if (mPayTypeAdapters != null) {
                for (PayTypeAdapter payTypeAdapter : mPayTypeAdapters) {
                    if (payTypeAdapter != null) {
                        // Every group's adapter receives the same selected method, so a choice
                        // made in one list is also passed to the other.
                        payTypeAdapter.setCheckedPayMethod(selectPayMethod);
                    }
                }
            }
        }
    }

    /**
     * 确认支付
     */
    private void confirmPay() {
        if (mPayTimeOut) {
            // Not cancelable, so the only way out is the button, which calls the base-class
            // failPayOrder.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.order_pay_timeout)
                    .setCancelable(false)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            failPayOrder();
                        }
                    }).show();
            return;
        }

        // Without a selected method or a business order number the tap does nothing and shows no
        // message.
        if (mCurrentPayMethod != null && !Utils.isNullString(mBusinessOrderNumber)) {
            // The button is set to state 2 while the request runs; each callback in mRestCallback
            // sets it back to state 1.
            mBtnConfirm.updateState(2);
            //根据orderCommitTokenUrl和业务订单号请求支付参数
            RequestManager.payOrderByPaymentTypeRequest(this, mBusinessOrderNumber, mCurrentPayMethod, mOrderCommitTokenUrl, mRestCallback);
        }
    }

    /**
     * 支付请求回调
     */
    private RestCallback mRestCallback = new RestCallback() {

        @Override
        public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
            switch (restRequestBase.getId()) {
                // The payment-type request is the one this callback expects. Any other id is
                // ignored but still reported as handled.
                case RequestManager.REST_ID_PAY_ORDER_BY_PAYMENT_TYPE:
                    mBtnConfirm.updateState(1);
                    // The chosen method is read from the request object rather than
                    // mCurrentPayMethod, so the payment uses the method that was submitted even if
                    // the selection changed while waiting.
                    PayMethod payMethod = ((PayOrderByPaymentTypeRequest) restRequestBase).getPayMethod();
                    PayOrderByUserRestResponse restResponse = (PayOrderByUserRestResponse) restResponseBase;
                    payByPaymentType(payMethod, restResponse.getResponse());
                    break;
            }
            return true;
        }

        @Override
        public boolean onRestError(RestRequestBase restRequestBase, int errorCode, String errorDescription) {
            // Resets the button on failure and returns false.
            mBtnConfirm.updateState(1);
            return false;
        }

        @Override
        public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
            switch (restState) {
                // QUIT and DONE both reset the button, covering requests that end without reaching
                // onRestComplete or onRestError.
                case QUIT:
                case DONE:
                    mBtnConfirm.updateState(1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 根据支付方式发起支付
     *
     * @param payMethod              选择的支付方式
     * @param generalOrderPayOrderResponse 支付返回参数
     */
    private void payByPaymentType(PayMethod payMethod, GeneralOrderPayOrderResponse generalOrderPayOrderResponse) {
        //支付方式
        mPaymentType = null;
        // mPaymentType is cleared first, so a type left from an earlier attempt cannot carry over;
        // a missing or unmapped code leaves it null and shows the unsupported dialog.
        if (payMethod != null && payMethod.payMethodDTO != null && payMethod.payMethodDTO.getPaymentType() != null) {
            mPaymentType = PaymentType.fromCode(payMethod.payMethodDTO.getPaymentType());
        }

        if (mPaymentType == null) {
            showUnSupportPayDialog();
            return;
        }

        // A null response ends the flow silently, and the button has already been reset by the
        // callback.
        if (generalOrderPayOrderResponse == null) {
            return;
        }

        PaymentExtendInfo paymentExtendInfo = null;
        // A parse failure is only printed. mGetOrderInfoUrl then keeps its previous value instead
        // of being cleared.
        try {
            paymentExtendInfo = GsonHelper.fromJson(payMethod.payMethodDTO.getExtendInfo(), PaymentExtendInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (paymentExtendInfo != null) {
            mGetOrderInfoUrl = paymentExtendInfo.getGetOrderInfoUrl();
        }

        // WECHAT, ALIPAYQrLink and CMBCHINA_PAY pass the server's payInfo to base-class launchers.
        // Business types pay straight away with the commit tokens. The personal balance, meal card
        // and wallet types collect a password first.
        switch (mPaymentType) {
            case WECHAT:
                weChatPay(generalOrderPayOrderResponse.getPayInfo());
                break;
            case ALIPAYQrLink:
                aliPay(generalOrderPayOrderResponse.getPayInfo());
                break;
            case CMBCHINA_PAY:
                cmbChinaPay(generalOrderPayOrderResponse.getPayInfo());
                break;
            case BUSINESS_BALANCE_PAY:
            case BUSINESS_ORDER:
                // 企业支付不需要输入密码
                payByBusinessMethod(payMethod, generalOrderPayOrderResponse.getOrderCommitToken(), generalOrderPayOrderResponse.getUserCommitToken());
                break;
            case PERSON_BALANCE_PAY:
            case MEAL_CARD:
            case PINGAN_ELECTRONIC_WALLET:
                // The order and user commit tokens are copied with the PAY type code, serialized
                // with Gson and passed as the only extra to ZlPayInputPasswordActivity.
                PayByPwdParams params = new PayByPwdParams();
                params.setOrderCommitToken(generalOrderPayOrderResponse.getOrderCommitToken());
                params.setUserCommitToken(generalOrderPayOrderResponse.getUserCommitToken());
                params.setPayType(PayByPwdParams.Type.PAY.getCode());
                ZlPayInputPasswordActivity.actionActivity(ZlPayV3Activity.this, GsonHelper.toJson(params));
                break;
            default:
                showUnSupportPayDialog();
                break;
        }
    }

    private void showUnSupportPayDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.pay_style_unsupport)
                .setPositiveButton(R.string.button_confirm, null).create().show();
    }

    /**
     * One instance is shared by every group added in addPayMethodListByType; each call sets the
     * same top margin on it again.
     */
    private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * Only the confirm button is given this listener, in initListeners, and the id check sends its
     * clicks to confirmPay.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.btn_confirm) {
                confirmPay();
            }
        }
    };
}
