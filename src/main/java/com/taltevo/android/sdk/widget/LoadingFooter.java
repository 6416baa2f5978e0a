/*
 * Wraps an inflated footer view holding a progress bar and a text line, and sets their visibility
 * and text from the current State. Only setState changes the views, apart from setTheEndHint,
 * which also rewrites the visible text when the footer is already at the end state. The
 * constructor starts in Idle, so the footer shows nothing until another state is set.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The footer row of a paged list: empty while {@link State#Idle}, a spinner while
 * {@link State#Loading}, an end line at {@link State#TheEnd} and a failure line on
 * {@link State#Error}. The list adds {@link #getView()} as its footer and reads
 * {@link #getState()} to decide whether to load the next page.
 */
public class LoadingFooter {

    public enum State {
        Idle, TheEnd, Loading, Error
    }

    private final View mView;
    private final ProgressBar mProgressBar;
    private final TextView mTvText;
    private State mState = State.Idle;
    /**
     * Starts as the loading_footer_the_end string and is replaced by setTheEndHint.
     */
    private String mTheEndHint;

    public LoadingFooter(Context context) {
        // Inflated with no parent, so it is not attached until the list adds it as a footer.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_loading_footer, null);
        mProgressBar = mView.findViewById(R.id.loading_footer_progress);
        mTvText = mView.findViewById(R.id.loading_footer_text);
        mTheEndHint = context.getString(R.string.loading_footer_the_end);
        setState(State.Idle);
    }

    public View getView() {
        return mView;
    }

    public State getState() {
        return mState;
    }

    /** The text shown at {@link State#TheEnd}. */
    public void setTheEndHint(String hint) {
        mTheEndHint = hint;
        // The new hint shows at once only while at TheEnd; otherwise it waits for the next
        // setState(TheEnd).
        if (mState == State.TheEnd) {
            mTvText.setText(hint);
        }
    }

    public void setState(State state) {
        mState = state;
        switch (state) {
            case Loading:
                mProgressBar.setVisibility(View.VISIBLE);
                mTvText.setText(R.string.loading_footer_loading);
                mTvText.setVisibility(View.VISIBLE);
                break;
            case TheEnd:
                mProgressBar.setVisibility(View.GONE);
                mTvText.setText(mTheEndHint);
                mTvText.setVisibility(View.VISIBLE);
                break;
            case Error:
                mProgressBar.setVisibility(View.GONE);
                mTvText.setText(R.string.loading_footer_error);
                mTvText.setVisibility(View.VISIBLE);
                break;
            // Idle, or any other value, hides both the spinner and the text.
            default:
                mProgressBar.setVisibility(View.GONE);
                mTvText.setVisibility(View.GONE);
                break;
        }
    }
}
