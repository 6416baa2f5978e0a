/*
 * Builds its whole view in code, so every widget is a field created in the constructor and the
 * setters only change those widgets. Callers set three listeners: OnConfirmListener receives the
 * code, OnBackListener takes over both the back key and the close text, and OnClickRetryListener
 * serves the retry button and the not-received link. The dialog keeps no timer or progress of its
 * own; the caller drives the tip, the retry text and enablement, updateState and clearPassword.
 */
package com.taltevo.android.vendor.module.aclink.main.password.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.vendor.module.aclink.R;

/**
 * Asks for a 6-digit SMS verification code. Entering the sixth digit reports the code; a retry
 * button asks for a new code, a "not received" link explains what to check, and the close button
 * or the back key leave the dialog. updateState: 0 waiting for input, 1 input enabled again,
 * 2 checking (input disabled).
 */
public class VerifyCodeInputNumberDialog extends Dialog {
    /**
     * Enforced twice: the input's length filter stops at this many characters, and reaching it is
     * what reports the code.
     */
    private static final int CODE_LENGTH = 6;

    private final TextView mTitle;
    private final EditText mInput;
    private final TextView mTip;
    private final Button mRetry;
    private final TextView mUnreceived;
    private OnConfirmListener mOnConfirmListener;
    private OnBackListener mOnBackListener;
    private OnClickRetryListener mOnClickRetryListener;

    public interface OnClickRetryListener {
        void onClickRetry();

        void onUnreceivedCode();
    }

    public VerifyCodeInputNumberDialog(Context context) {
        super(context);
        // 16 dp in pixels; at density 2.0 this is 32 px, truncated by the int cast.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView close = new TextView(context);
        close.setText(R.string.aclink_cancel);
        close.setGravity(Gravity.END);
        // With an OnBackListener set, the close text only reports onClose and leaves dismissing to
        // the listener; without one it dismisses directly.
        close.setOnClickListener(v -> {
            if (mOnBackListener != null) {
                mOnBackListener.onClose();
            } else {
                dismiss();
            }
        });
        root.addView(close);

        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        root.addView(mTitle);

        mInput = new EditText(context);
        mInput.setGravity(Gravity.CENTER);
        mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires each time the text becomes six long, so deleting and retyping the last
                // digit reports again; the empty text left by clearPassword never fires.
                if (s.length() == CODE_LENGTH && mOnConfirmListener != null) {
                    mOnConfirmListener.onConfirm(s.toString());
                }
            }
        });
        root.addView(mInput);
        // Must come after mInput is created, since setPlaintext uses it; the dialog starts with
        // the digits masked.
        setPlaintext(false);

        mTip = new TextView(context);
        mTip.setVisibility(View.GONE);
        root.addView(mTip);

        mRetry = new Button(context);
        mRetry.setOnClickListener(v -> {
            if (mOnClickRetryListener != null) {
                mOnClickRetryListener.onClickRetry();
            }
        });
        root.addView(mRetry);

        mUnreceived = new TextView(context);
        mUnreceived.setText(R.string.aclink_password_verification_code_unreceived_hint);
        mUnreceived.setVisibility(View.GONE);
        mUnreceived.setOnClickListener(v -> {
            if (mOnClickRetryListener != null) {
                mOnClickRetryListener.onUnreceivedCode();
            }
        });
        root.addView(mUnreceived);

        setContentView(root);
        // Only the close text, the back key or the caller end the dialog; a tap outside does not.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Puts the title in the inline text view instead of the window title.
     */
    @Override
    public void setTitle(int titleId) {
        mTitle.setText(titleId);
    }

    /**
     * Visibility and text are set separately; the tip starts hidden, so setTip alone shows nothing
     * until showTip(true).
     */
    public void showTip(boolean show) {
        mTip.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTip(String tip) {
        mTip.setText(tip);
    }

    public void setRetryBtnText(int resId) {
        mRetry.setText(resId);
    }

    public void setRetryBtnText(String text) {
        mRetry.setText(text);
    }

    public void setRetryEnabled(boolean enabled) {
        mRetry.setEnabled(enabled);
    }

    /** Shows the digits (true) or hides them as password dots (false). */
    public void setPlaintext(boolean plaintext) {
        mInput.setInputType(InputType.TYPE_CLASS_NUMBER
                | (plaintext ? 0 : InputType.TYPE_NUMBER_VARIATION_PASSWORD));
    }

    public void setShowUnreceivedCode(boolean show) {
        mUnreceived.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Only state 2 disables the input; 0, 1 and any other value enable it.
     */
    public void updateState(int state) {
        mInput.setEnabled(state != 2);
    }

    public void clearPassword() {
        mInput.setText("");
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        mOnConfirmListener = listener;
    }

    public void setOnBackListener(OnBackListener listener) {
        mOnBackListener = listener;
    }

    public void setOnClickRetryListener(OnClickRetryListener listener) {
        mOnClickRetryListener = listener;
    }

    @Override
    public void onBackPressed() {
        // Same split as the close text: a set OnBackListener gets onBack and decides whether to
        // dismiss; otherwise the default back handling runs.
        if (mOnBackListener != null) {
            mOnBackListener.onBack();
        } else {
            super.onBackPressed();
        }
    }
}
