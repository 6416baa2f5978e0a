package com.taltevo.android.browser.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.nirvana.base.UiProgress;

/**
 * The loading, empty and error pages of a web page, laid over it. It is a UiProgress (same states:
 * 1 loading, 2 loaded, 3 empty, 4 error, 5 network blocked) with a back button on the error pages
 * while the web view can go back.
 */
public class WebViewProgress implements UiProgress.Callback {

    public interface Callback {
        void todoAfterError();

        void todoAfterEmpty();

        void todoAfterNetworkBlocked();

        /** The back button of an error page was pressed. */
        void onBack();
    }

    private final Activity mActivity;
    private final Callback mCallback;
    private final UiProgress mUiProgress;
    private TextView mBtnBack;
    private boolean mBackEnable;

    public WebViewProgress(Activity activity, Callback callback) {
        mActivity = activity;
        mCallback = callback;
        mUiProgress = new UiProgress(activity, this);
    }

    public WebViewProgress attach(FrameLayout root, LinearLayout content) {
        mUiProgress.attach(root, content);
        mBtnBack = new TextView(mActivity);
        mBtnBack.setText(R.string.button_back_text);
        mBtnBack.setTextColor(0xFF3D8BFF);
        int padding = (int) (16 * mActivity.getResources().getDisplayMetrics().density);
        mBtnBack.setPadding(padding, padding, padding, padding);
        mBtnBack.setVisibility(View.GONE);
        mBtnBack.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onBack();
            }
        });
        root.addView(mBtnBack, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        return this;
    }

    public int getProgress() {
        return mUiProgress.getProgress();
    }

    public void loading() {
        mUiProgress.loading();
        updateBack();
    }

    public void loadingSuccess() {
        mUiProgress.loadingSuccess();
        updateBack();
    }

    public void loadingSuccessButEmpty(int imageRes, String message, String button) {
        mUiProgress.loadingSuccessButEmpty(imageRes, message, button);
        updateBack();
    }

    public void error(int imageRes, String message, String button) {
        mUiProgress.error(imageRes, message, button);
        updateBack();
    }

    public void error(int imageRes, String message, String button, boolean backEnable) {
        mBackEnable = backEnable;
        error(imageRes, message, button);
    }

    public void networkblocked() {
        mUiProgress.networkblocked();
        updateBack();
    }

    /**
     * Whether the error pages offer "back" (the web view has a page to go back to).
     */
    public void setBackEnable(boolean backEnable) {
        mBackEnable = backEnable;
        updateBack();
    }

    private void updateBack() {
        if (mBtnBack == null) {
            return;
        }
        int progress = getProgress();
        boolean errorPage = progress == 4 || progress == 5;
        mBtnBack.setVisibility(mBackEnable && errorPage ? View.VISIBLE : View.GONE);
        mBtnBack.bringToFront();
    }

    @Override
    public void todoAfterEmpty() {
        if (mCallback != null) {
            mCallback.todoAfterEmpty();
        }
    }

    @Override
    public void todoAfterError() {
        if (mCallback != null) {
            mCallback.todoAfterError();
        }
    }

    @Override
    public void todoAfterNetworkBlocked() {
        if (mCallback != null) {
            mCallback.todoAfterNetworkBlocked();
        }
    }
}
