/*
 * Configures the number-code dialog in its constructor, before it is shown, to show plain digits,
 * a tip naming the phone and a retry button, and maps the base dialog's callbacks onto
 * OnConfirmListener. A full code goes to onConfirm. A retry tap asks for a new code and starts a
 * countdown that keeps retry disabled until it ends, and dismiss() stops that countdown.
 */
package com.taltevo.android.pay.v2.dialog;

import android.content.Context;
import android.os.CountDownTimer;

import com.taltevo.android.R;
import com.taltevo.android.pay.dialog.PayInputNumberCodeDialog;

/**
 * The SMS code check of a business-account payment: the code sent to phone is typed in, and a new
 * code may be asked for once the countdown has run out.
 */
public class PayVerificationCodeInputDialog extends PayInputNumberCodeDialog {

    private static final long COUNT_DOWN_MS = 60_000L;

    public interface OnConfirmListener {
        void onConfirm(String verificationCode);

        void onRequestGetVerificationCode();
    }

    private final Context mContext;
    private OnConfirmListener mOnConfirmListener;
    private CountDownTimer mCountDownTimer;

    public PayVerificationCodeInputDialog(Context context, String phone) {
        super(context);
        mContext = context;
        setTitle(context.getString(R.string.pay_verification_code_title));
        // A null phone is shown as an empty string in the tip.
        setTip(context.getString(R.string.pay_verification_code_sent, phone == null ? "" : phone));
        showTip(true);
        showRetryBtn(true);
        setPlaintext(true);
        setOnPasswordCompleteListener(code -> {
            if (mOnConfirmListener != null) {
                mOnConfirmListener.onConfirm(code);
            }
        });
        setOnClickRetryListener(new OnClickRetryListener() {
            @Override
            public void onClickRetry() {
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onRequestGetVerificationCode();
                }
                // The countdown starts here whether or not a listener was there to request the
                // code.
                startCountDownTimer();
            }

            @Override
            public void onUnreceiveCode() {
            }
        });
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        mOnConfirmListener = listener;
    }

    /**
     * Disables "resend" for a minute, showing the seconds left.
     */
    public void startCountDownTimer() {
        // Cancelling any running timer first keeps two timers from writing to the same button.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        setRetryEnabled(false);
        mCountDownTimer = new CountDownTimer(COUNT_DOWN_MS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction: with 45,300 ms left, the button shows the
                // retry text followed by 45s.
                setRetryBtnText(mContext.getString(R.string.verify_code_retry) + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                setRetryBtnText(mContext.getString(R.string.verify_code_retry));
                setRetryEnabled(true);
            }
        }.start();
    }

    @Override
    public void dismiss() {
        // Stops ticks from updating a dialog that has closed; nulling the field lets the next
        // startCountDownTimer begin fresh.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.dismiss();
    }
}
