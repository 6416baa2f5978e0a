package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.taltevo.android.sdk.widget.R;

/**
 * A confirmation dialog with a title, a message, a submit button and a close mark. Type 0 can be
 * left only through its buttons (not by back or an outside tap); other types can also be
 * cancelled.
 */
public class PunchComfirnDialog extends Dialog {

    private final TextView mTvTitle;
    private final TextView mTvContent;
    private final TextView mTvSubmit;
    private final View mIvClose;

    public PunchComfirnDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_punch_comfirn);
        mTvTitle = findViewById(R.id.punch_comfirn_title);
        mTvContent = findViewById(R.id.punch_comfirn_content);
        mTvSubmit = findViewById(R.id.punch_comfirn_submit);
        mIvClose = findViewById(R.id.punch_comfirn_close);
        mTvSubmit.setOnClickListener(v -> dismiss());
        mIvClose.setOnClickListener(v -> dismiss());
    }

    @Override
    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        mTvTitle.setText(titleId);
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public void setSubmitText(String text) {
        mTvSubmit.setText(text);
    }

    public void hideClose() {
        mIvClose.setVisibility(View.GONE);
    }

    /** 0: left only through the buttons; otherwise back and an outside tap cancel it too. */
    public void setDialogType(int type) {
        setCancelable(type != 0);
        setCanceledOnTouchOutside(type != 0);
    }
}
