/*
 * Manages one inflated state view placed next to a content view in a container. Each state call
 * first records its number, then switches between the content and the spinner, or the image,
 * message and button block. attach must run first; before it, calls only record the state. The
 * button's click goes to the callback method that matches the state it was shown for.
 */
package com.taltevo.android.oa.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltevo.android.R;

/**
 * A compact loading/empty/error state for a part of a screen (a popup or one section), laid over
 * that part's content inside its container. getProgress() answers 1 loading, 2 loaded, 3 empty,
 * 4 error, 5 network blocked (0 before any).
 */
public class SmallProgress {

    private static final int STATE_LOADING = 1;
    private static final int STATE_SUCCESS = 2;
    private static final int STATE_EMPTY = 3;
    private static final int STATE_ERROR = 4;
    private static final int STATE_NETWORK_BLOCKED = 5;

    public interface Callback {
        void todoAfterEmpty();

        void todoAfterError();

        void todoAfterNetworkBlocked();
    }

    private final Context mContext;
    private final Callback mCallback;
    private View mView;
    private View mContent;
    /**
     * Stays 0 until the first state call, and is updated even when no view is attached.
     */
    private int mProgress;

    public SmallProgress(Context context, Callback callback) {
        mContext = context;
        mCallback = callback;
    }

    public void attach(ViewGroup container, View content) {
        mContent = content;
        // Inflated with the container only for its layout params, then added at full width and
        // wrapped height. It starts hidden, so the content shows until a state call.
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_oa_small_progress, container, false);
        container.addView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mView.setVisibility(View.GONE);
    }

    public View getView() {
        return mView;
    }

    public int getProgress() {
        return mProgress;
    }

    public void loading() {
        mProgress = STATE_LOADING;
        if (mView == null) {
            return;
        }
        // Loading hides the content rather than covering it, so the state view takes the content's
        // place in the container.
        setContentVisible(false);
        mView.setVisibility(View.VISIBLE);
        // Views are looked up on every call rather than kept; the layout must provide these ids.
        ProgressBar loading = mView.findViewById(R.id.small_progress_loading);
        loading.setVisibility(View.VISIBLE);
        LinearLayout state = mView.findViewById(R.id.small_progress_state);
        state.setVisibility(View.GONE);
    }

    public void loadingSuccess() {
        mProgress = STATE_SUCCESS;
        if (mView == null) {
            return;
        }
        mView.setVisibility(View.GONE);
        // Only success brings the content back; every other state hides it.
        setContentVisible(true);
    }

    public void loadingSuccessButEmpty(int imageRes, String message, String button) {
        show(STATE_EMPTY, imageRes, message, button);
    }

    public void error(int imageRes, String message, String button) {
        show(STATE_ERROR, imageRes, message, button);
    }

    public void networkblocked() {
        show(STATE_NETWORK_BLOCKED, R.drawable.uikit_blankpage_no_wifi_icon,
                mContext.getString(R.string.no_network_dialog), mContext.getString(R.string.retry));
    }

    public void networkblocked(int imageRes, String message, String button) {
        show(STATE_NETWORK_BLOCKED, imageRes, message, button);
    }

    private void setContentVisible(boolean visible) {
        if (mContent != null) {
            mContent.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * state is final so the click listener below captures the state this call shows; a later call
     * to show replaces the listener.
     */
    private void show(final int state, int imageRes, String message, String button) {
        mProgress = state;
        if (mView == null) {
            return;
        }
        setContentVisible(false);
        mView.setVisibility(View.VISIBLE);
        ProgressBar loading = mView.findViewById(R.id.small_progress_loading);
        loading.setVisibility(View.GONE);
        LinearLayout stateView = mView.findViewById(R.id.small_progress_state);
        stateView.setVisibility(View.VISIBLE);

        ImageView image = mView.findViewById(R.id.small_progress_image);
        // A resource id of 0 or less hides the image, e.g. error(0, msg, btn) shows only the text
        // and the button.
        if (imageRes > 0) {
            image.setImageResource(imageRes);
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
        TextView text = mView.findViewById(R.id.small_progress_message);
        text.setText(message);
        // A null or empty message hides the text line.
        text.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);

        Button action = mView.findViewById(R.id.small_progress_button);
        if (TextUtils.isEmpty(button)) {
            action.setVisibility(View.GONE);
            // Clearing the listener keeps the hidden button from carrying the action of an earlier
            // state.
            action.setOnClickListener(null);
            return;
        }
        action.setText(button);
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(v -> {
            if (mCallback == null) {
                return;
            }
            if (state == STATE_EMPTY) {
                mCallback.todoAfterEmpty();
            } else if (state == STATE_NETWORK_BLOCKED) {
                mCallback.todoAfterNetworkBlocked();
            } else {
                mCallback.todoAfterError();
            }
        });
    }
}
