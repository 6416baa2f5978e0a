/*
 * A bottom-sheet dialog that collects a fixed-length digit code and reports it once the field is
 * full. Its setters only store values and call refresh(), which does nothing until onCreate has
 * looked up the views. onCreate ends by calling refresh(), so settings made before the dialog is
 * first shown still appear. Back, close, retry and the unreceived-code link are passed to
 * whichever listeners are set, with back and close falling back to dismiss().
 */
package com.taltevo.android.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.pay.OnBackListener;

/**
 * A bottom dialog to type a number code (a verification code or pay password) of CODE_LENGTH
 * digits; the code is handed on when all digits are in. It can show a tip, a retry (resend) button
 * and a "didn't receive the code" link.
 */
public class PayInputNumberCodeDialog extends Dialog {

    public static final int CODE_LENGTH = 6;

    /**
     * Both callbacks come from views: onClickRetry from the retry button and onUnreceiveCode from
     * the unreceived-code link, so neither can fire while that view is hidden.
     */
    public interface OnClickRetryListener {
        void onClickRetry();

        void onUnreceiveCode();
    }

    public interface OnPasswordCompleteListener {
        void onPasswordComplete(String password);
    }

    private TextView mTvTitle;
    private TextView mTvSubTitle;
    private TextView mTvTip;
    private TextView mBtnRetry;
    private TextView mTvUnreceive;
    private EditText mEtCode;

    private CharSequence mTitle;
    private String mSubTitle;
    private String mTip;
    private boolean mShowTip;
    private boolean mShowRetry;
    private boolean mShowUnreceive;
    private boolean mPlaintext;
    /**
     * Starts true so the retry button is clickable unless a caller turns it off, as the countdown
     * in PayVerificationCodeInputDialog does.
     */
    private boolean mRetryEnabled = true;
    private String mRetryText;

    private OnClickRetryListener mOnClickRetryListener;
    private OnPasswordCompleteListener mOnPasswordCompleteListener;
    private OnBackListener mOnBackListener;

    public PayInputNumberCodeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pay_input_number_code);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The window spans the screen width, sits at the bottom and slides in with the
            // TranslateFromBottom animation.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.TranslateFromBottom);
        }
        mTvTitle = findViewById(R.id.tv_title);
        mTvSubTitle = findViewById(R.id.tv_sub_title);
        mTvTip = findViewById(R.id.tv_tip);
        mBtnRetry = findViewById(R.id.btn_retry);
        mTvUnreceive = findViewById(R.id.tv_unreceive_code);
        mEtCode = findViewById(R.id.et_code);
        // Capping the field at CODE_LENGTH means typing or pasting can never go past six digits; a
        // longer paste is cut to six, which afterTextChanged then reports.
        mEtCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires each time the text becomes exactly six long, so deleting one digit and
                // typing it again reports the code a second time; clearPassword() empties the
                // field for a fresh attempt.
                if (s.length() == CODE_LENGTH && mOnPasswordCompleteListener != null) {
                    mOnPasswordCompleteListener.onPasswordComplete(s.toString());
                }
            }
        });
        // With an OnBackListener set, back and close are left entirely to it, and the dialog stays
        // open unless that listener dismisses it.
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            if (mOnBackListener != null) {
                mOnBackListener.onBack();
            } else {
                dismiss();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (mOnBackListener != null) {
                mOnBackListener.onClose();
            } else {
                dismiss();
            }
        });
        mBtnRetry.setOnClickListener(v -> {
            if (mOnClickRetryListener != null) {
                mOnClickRetryListener.onClickRetry();
            }
        });
        mTvUnreceive.setOnClickListener(v -> {
            if (mOnClickRetryListener != null) {
                mOnClickRetryListener.onUnreceiveCode();
            }
        });
        refresh();
    }

    private void refresh() {
        // mEtCode is only set in onCreate, so null here means the views don't exist yet; the
        // stored values are applied later by onCreate's own call.
        if (mEtCode == null) {
            return;
        }
        mTvTitle.setText(mTitle);
        mTvSubTitle.setText(mSubTitle);
        // The sub-title takes no space when it is null or empty. The tip, by contrast, is shown
        // only on request through showTip, whatever its text.
        mTvSubTitle.setVisibility(mSubTitle == null || mSubTitle.isEmpty() ? View.GONE : View.VISIBLE);
        mTvTip.setText(mTip);
        mTvTip.setVisibility(mShowTip ? View.VISIBLE : View.GONE);
        mBtnRetry.setVisibility(mShowRetry ? View.VISIBLE : View.GONE);
        mBtnRetry.setEnabled(mRetryEnabled);
        // Without setRetryBtnText, the button keeps the text from the layout.
        if (mRetryText != null) {
            mBtnRetry.setText(mRetryText);
        }
        mTvUnreceive.setVisibility(mShowUnreceive ? View.VISIBLE : View.GONE);
        // The number class keeps a digit keyboard either way; the password variation masks the
        // digits and the normal one shows them.
        mEtCode.setInputType(InputType.TYPE_CLASS_NUMBER
                | (mPlaintext ? InputType.TYPE_NUMBER_VARIATION_NORMAL : InputType.TYPE_NUMBER_VARIATION_PASSWORD));
    }

    /**
     * Overrides Dialog.setTitle to write into the layout's own title view, since the window is
     * created without a title bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        refresh();
    }

    public void setSubTitle(String subTitle) {
        mSubTitle = subTitle;
        refresh();
    }

    public void showTip(boolean show) {
        mShowTip = show;
        refresh();
    }

    public void setTip(String tip) {
        mTip = tip;
        refresh();
    }

    public void showRetryBtn(boolean show) {
        mShowRetry = show;
        refresh();
    }

    public void setRetryEnabled(boolean enabled) {
        mRetryEnabled = enabled;
        refresh();
    }

    public void setRetryBtnText(String text) {
        mRetryText = text;
        refresh();
    }

    public void setPlaintext(boolean plaintext) {
        mPlaintext = plaintext;
        refresh();
    }

    public void setShowUnreceiveCode(boolean show) {
        mShowUnreceive = show;
        refresh();
    }

    /**
     * Before onCreate there is no field to clear, so the call does nothing.
     */
    public void clearPassword() {
        if (mEtCode != null) {
            mEtCode.setText("");
        }
    }

    public void setOnClickRetryListener(OnClickRetryListener listener) {
        mOnClickRetryListener = listener;
    }

    public void setOnPasswordCompleteListener(OnPasswordCompleteListener listener) {
        mOnPasswordCompleteListener = listener;
    }

    public void setOnBackListener(OnBackListener listener) {
        mOnBackListener = listener;
    }
}
