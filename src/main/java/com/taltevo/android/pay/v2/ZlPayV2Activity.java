/*
 * Shows a bottom payment-confirmation dialog over this activity and sends the payment method the
 * user confirms to a request chosen by its payment type. actionActivity passes the order JSON
 * under "orderJsonString". onCreate builds and shows the dialog from the inherited mPayMethods,
 * and onResume shows it again while the order info is valid. Cancel and back both dismiss the
 * dialog and call finishActivity, pay status updates switch its confirm button, and a
 * business-account event resends the last chosen method.
 */
package com.taltevo.android.pay.v2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.pay.PaymentType;
import com.taltevo.android.pay.base.ZlPayBaseActivity;
import com.taltevo.android.pay.event.OnSelectedBusinessAccountEvent;
import com.taltevo.android.pay.v2.dialog.PayConfirmDialog;
import com.taltevo.android.sdk.pay.R;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.order.PaymentExtendInfo;
import com.taltevo.rest.promotion.order.PayMethodDTO;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZlPayV2Activity extends ZlPayBaseActivity {

    private PayConfirmDialog mPayConfirmDialog;

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top of the task instead of stacking
     * another, and overridePendingTransition(0, 0) drops the switch animation.
     */
    public static void actionActivity(Activity activity, String orderJsonString) {
        Intent intent = new Intent(activity, ZlPayV2Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        bundle.putString("orderJsonString", orderJsonString);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, whose initViews has already shown the dialog,
        // so the isShowing check keeps show from running twice.
        if (isValidOrderInfo()) {
            if (!mPayConfirmDialog.isShowing()) {
                mPayConfirmDialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {

        // Dismissed before super.onDestroy so the dialog window is not left attached to a
        // destroyed activity.
        if (mPayConfirmDialog != null && mPayConfirmDialog.isShowing()) {
            mPayConfirmDialog.dismiss();
            mPayConfirmDialog = null;
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so it is handled once, by onBack, and not also by
        // the default back handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {

        mPayConfirmDialog = new PayConfirmDialog(this, mPayMethods);
        // Cancel, whether from the dialog's cancel button or a system cancel such as back, closes
        // the whole activity through onBack.
        mPayConfirmDialog.setOnConfirmListener(new PayConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(PayMethod method) {
                onPayMethodChoose(method);
            }

            @Override
            public void onCancel() {
                onBack();
            }
        });
        mPayConfirmDialog.show();
    }

    private void onBack() {

        if (mPayConfirmDialog != null && mPayConfirmDialog.isShowing()) {
            mPayConfirmDialog.dismiss();
        }

        finishActivity();
    }

    /**
     * Ignores a null method. Otherwise it stores the method so onSelectedBusinessAccountEvent can
     * resend it, and swaps a null payMethodDTO for an empty one so the getters below cannot fail
     * on it.
     */
    protected void onPayMethodChoose(PayMethod mCurrentPayMethod) {
        if (mCurrentPayMethod == null) {
            return;
        }

        this.mCurrentPayMethod = mCurrentPayMethod;

        if (mCurrentPayMethod.payMethodDTO == null) {
            mCurrentPayMethod.payMethodDTO = new PayMethodDTO();
        }

        mPaymentType = mCurrentPayMethod.payMethodDTO.getPaymentType() != null ? PaymentType.fromCode(mCurrentPayMethod.payMethodDTO.getPaymentType()) : null;
        // When there is no payment code, or PaymentType.fromCode maps the code to null, the flow
        // ends here with a toast naming the code; a missing code prints as "null".
        if (mPaymentType == null) {
            ToastManager.show(ZlPayV2Activity.this, getString(R.string.unsupport_pay_type, String.valueOf(mCurrentPayMethod.payMethodDTO.getPaymentType())));
            return;
        }

        //获取扩展信息
        PaymentExtendInfo info = null;
        // Malformed extend-info JSON is only logged; with info null, mGetOrderInfoUrl keeps
        // whatever value it held before.
        try {
            info = GsonHelper.fromJson(mCurrentPayMethod.payMethodDTO.getExtendInfo(), PaymentExtendInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info != null) {
            mGetOrderInfoUrl = info.getGetOrderInfoUrl();
        }

        // WECHAT, ALIPAYQrLink and CMBCHINA_PAY send the method alone. The wallet types add the
        // wallet's user commit token, or null when there is no walletDTO. The business types take
        // both tokens from mPreOrderDTO, which must be set by then. Any other type only gets an
        // alert.
        switch (mPaymentType) {
            case WECHAT:
            case ALIPAYQrLink:
            case CMBCHINA_PAY: {
                payOrderRequest(mCurrentPayMethod, true);
                break;
            }
            case PERSON_BALANCE_PAY:
            case MEAL_CARD:
            case PINGAN_ELECTRONIC_WALLET: {
                payOrderRequest(mCurrentPayMethod, true, mCurrentPayMethod.walletDTO != null ? mCurrentPayMethod.walletDTO.getUserCommitToken() : null);
                break;
            }
            case BUSINESS_BALANCE_PAY:
            case BUSINESS_ORDER: {
                payByBusinessMethod(mCurrentPayMethod, mPreOrderDTO.getOrderCommitToken(), mPreOrderDTO.getUserCommitToken());
                break;
            }
            default: {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.pay_style_unsupport)
                        .setPositiveButton(R.string.button_confirm, null)
                        .create()
                        .show();
                break;
            }
        }
    }

    @Override
    protected void onUpdatePayStatus(PayStatus status) {
        super.onUpdatePayStatus(status);

        // 2: loading state of the confirm button, 1: normal state
        switch (status) {
            case PROCESSING:
                mPayConfirmDialog.setButtonStatus(2);
                break;
            default:
                mPayConfirmDialog.setButtonStatus(1);
                break;
        }
    }

    /**
     * Acts only after onPayMethodChoose has stored a method. It resends that method with the
     * event's user commit token and passes false where the dialog-driven paths pass true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedBusinessAccountEvent(OnSelectedBusinessAccountEvent event) {
        if (mCurrentPayMethod != null && event != null) {
            payOrderRequest(mCurrentPayMethod, false, event.getUserCommitToken());
        }
    }
}
