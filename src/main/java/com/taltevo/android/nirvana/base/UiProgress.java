/*
 * Switches a screen between loading, loaded, empty and error pages. It shows one inflated overlay
 * above the content and hides or reveals that content as the state changes. attach must run first:
 * it inflates the overlay into the container and leaves it GONE, and until then every state method
 * only records the state code. Each state method stores the code, hides the content, and shows
 * either the spinner part or the message part. The message part's image, text and button are
 * filled from the method's arguments through the shared show routine, and a button press goes back
 * to the Callback, chosen by the state that set the button.
 */
package com.taltevo.android.nirvana.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;

/**
 * The state of a screen's content: loading, loaded, empty, or one of the error pages, shown in a
 * view laid over the content inside its container (see attach). While the content is not loaded
 * it is hidden (View.INVISIBLE unless attach says otherwise). An error page's button calls back
 * to the screen to try again. getProgress() answers the state: 1 loading, 2 loaded, 3 empty,
 * 4 error, 5 network blocked, 6 no network, 7 no permission, 8 coming soon (0 before any).
 */
public class UiProgress {

    /**
     * These codes are what getProgress returns; the three-argument constructor stores any int it
     * is given without checking it against them.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_SUCCESS = 2;
    private static final int STATE_EMPTY = 3;
    private static final int STATE_ERROR = 4;
    private static final int STATE_NETWORK_BLOCKED = 5;
    private static final int STATE_NETWORK_NO = 6;
    private static final int STATE_NO_PERMISSION = 7;
    private static final int STATE_TO_BE_CONTINUED = 8;

    public interface Callback {
        /** The button of the empty page was pressed. */
        void todoAfterEmpty();

        /** The retry button of an error page was pressed. */
        void todoAfterError();

        /** The retry button of a network page was pressed. */
        void todoAfterNetworkBlocked();
    }

    private final Context mContext;
    private final Callback mCallback;
    /**
     * Null unless setLayoutInflater was called; attach then falls back to an inflater from
     * mContext.
     */
    private LayoutInflater mInflater;
    /**
     * Null until attach; every state method checks it and changes nothing on screen while it is
     * null.
     */
    private View mView;
    private View mContent;
    /**
     * The content's visibility in every state except loaded; attach overwrites it, and its default
     * INVISIBLE keeps the content's space while GONE would give it up.
     */
    private int mContentHiddenVisibility = View.INVISIBLE;
    /**
     * 0 means no colour was set, so attach leaves the layout's own background.
     */
    private int mThemeColorRes;
    /**
     * Stored so that a margin set before attach is applied when the overlay is added.
     */
    private int mTopMargin;
    private int mProgress = STATE_NONE;

    public UiProgress(Context context, Callback callback) {
        mContext = context;
        mCallback = callback;
    }

    /**
     * @param progress the state to start in (see getProgress)
     */
    public UiProgress(Context context, int progress, Callback callback) {
        this(context, callback);
        // The view is not touched here, and attach still starts the overlay GONE, so the page for
        // this state appears only after a state method runs.
        mProgress = progress;
    }

    /**
     * Inflates the state view with this inflater (e.g. the fragment's, for its theme).
     */
    public UiProgress setLayoutInflater(LayoutInflater inflater) {
        mInflater = inflater;
        return this;
    }

    public UiProgress attach(ViewGroup container, View content) {
        return attach(container, content, View.INVISIBLE);
    }

    /**
     * Lays the state view over the content inside container.
     *
     * @param contentHiddenVisibility the content's visibility while it is not loaded
     */
    public UiProgress attach(ViewGroup container, View content, int contentHiddenVisibility) {
        mContent = content;
        mContentHiddenVisibility = contentHiddenVisibility;
        LayoutInflater inflater = mInflater != null ? mInflater : LayoutInflater.from(mContext);
        // attachToRoot is false so the view can be added below with its own match-parent,
        // top-margin params.
        mView = inflater.inflate(R.layout.layout_ui_progress, container, false);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin = mTopMargin;
        container.addView(mView, params);
        if (mThemeColorRes != 0) {
            mView.setBackgroundColor(ContextCompat.getColor(mContext, mThemeColorRes));
        }
        // The overlay starts hidden whatever mProgress holds, and the content keeps its current
        // visibility until a state method is called.
        mView.setVisibility(View.GONE);
        return this;
    }

    public View getView() {
        return mView;
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Background colour (a colour resource) of the state view.
     */
    public void setThemeColor(int colorRes) {
        mThemeColorRes = colorRes;
        if (mView != null) {
            mView.setBackgroundColor(ContextCompat.getColor(mContext, colorRes));
        }
    }

    /**
     * Keeps the state view below a bar of this height (pixels).
     */
    public void setTopMargin(int topMargin) {
        mTopMargin = topMargin;
        // Before attach only the stored value changes; after it, the margin is updated only when
        // the container kept margin-capable params.
        if (mView != null && mView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) mView.getLayoutParams()).topMargin = topMargin;
            mView.requestLayout();
        }
    }

    /**
     * Keeps the state view below the bar view (its height, or its minimum height before layout).
     */
    public void setTopMargin(View bar) {
        setTopMargin(bar.getHeight() > 0 ? bar.getHeight() : bar.getMinimumHeight());
    }

    /**
     * The space under the state message (the description line), in pixels; for a view already
     * attached.
     */
    public void setDescMarginBottom(int bottomMargin) {
        // Nothing is stored, so a call before attach has no effect and attach does not replay it.
        View message = mView == null ? null : mView.findViewById(R.id.ui_progress_message);
        if (message != null && message.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) message.getLayoutParams()).bottomMargin = bottomMargin;
            message.requestLayout();
        }
    }

    /**
     * Shows the spinner only; it hides the content and the message part but does not reset the
     * message part's image, text or button.
     */
    public void loading() {
        mProgress = STATE_LOADING;
        if (mView == null) {
            return;
        }
        hideContent();
        mView.setVisibility(View.VISIBLE);
        mView.findViewById(R.id.ui_progress_loading).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.ui_progress_state).setVisibility(View.GONE);
    }

    /**
     * The only state that reveals the content, and it sets it VISIBLE whatever visibility it had
     * before loading.
     */
    public void loadingSuccess() {
        mProgress = STATE_SUCCESS;
        if (mView == null) {
            return;
        }
        mView.setVisibility(View.GONE);
        if (mContent != null) {
            mContent.setVisibility(View.VISIBLE);
        }
    }

    public void loadingSuccessButEmpty() {
        loadingSuccessButEmpty(0, mContext.getString(R.string.ui_progress_empty), null);
    }

    public void loadingSuccessButEmpty(String message) {
        loadingSuccessButEmpty(0, message, null);
    }

    /**
     * @param imageRes a drawable, or 0 / -1 for none
     * @param button   the button's text; none when empty
     */
    public void loadingSuccessButEmpty(int imageRes, String message, String button) {
        show(STATE_EMPTY, imageRes, message, button);
    }

    public void error() {
        error(0, mContext.getString(R.string.ui_progress_error), mContext.getString(R.string.ui_progress_retry));
    }

    public void error(String message) {
        error(0, message, mContext.getString(R.string.ui_progress_retry));
    }

    public void error(String message, String button) {
        error(0, message, button);
    }

    public void error(int imageRes, String message, String button) {
        show(STATE_ERROR, imageRes, message, button);
    }

    public void apiError() {
        error(0, mContext.getString(R.string.ui_progress_api_error), mContext.getString(R.string.ui_progress_retry));
    }

    /**
     * Same message as apiError, but the null button leaves the page with no way to retry.
     */
    public void apiErrorWithoutBtn() {
        error(0, mContext.getString(R.string.ui_progress_api_error), null);
    }

    public void networkblocked() {
        networkblocked(0, mContext.getString(R.string.ui_progress_network_blocked),
                mContext.getString(R.string.ui_progress_retry));
    }

    /**
     * The network page for a failed request; the error code of the request is not shown.
     */
    public void networkblocked(int errorCode) {
        networkblocked();
    }

    public void networkblocked(int imageRes, String message, String button) {
        show(STATE_NETWORK_BLOCKED, imageRes, message, button);
    }

    public void networkblockedWithoutBtn() {
        show(STATE_NETWORK_BLOCKED, 0, mContext.getString(R.string.ui_progress_network_blocked), null);
    }

    public void networkNo() {
        show(STATE_NETWORK_NO, 0, mContext.getString(R.string.ui_progress_network_no),
                mContext.getString(R.string.ui_progress_retry));
    }

    public void networkNoWithoutBtn() {
        show(STATE_NETWORK_NO, 0, mContext.getString(R.string.ui_progress_network_no), null);
    }

    /**
     * No button, so this page never calls the Callback.
     */
    public void noPermission(String message) {
        show(STATE_NO_PERMISSION, 0, message, null);
    }

    public void toBeContinued() {
        // The only built-in page that shows an image.
        show(STATE_TO_BE_CONTINUED, R.drawable.uikit_blankpage_coming_soon_icon,
                mContext.getString(R.string.ui_progress_to_be_continued), null);
    }

    private void hideContent() {
        if (mContent != null) {
            // Applied in every non-loaded state, so the content takes the visibility attach chose
            // rather than going back to its previous value.
            mContent.setVisibility(mContentHiddenVisibility);
        }
    }

    /**
     * state is final because the click listener captures it; each call replaces the listener, so
     * the button always answers for the latest page.
     */
    private void show(final int state, int imageRes, String message, String button) {
        mProgress = state;
        if (mView == null) {
            return;
        }
        hideContent();
        mView.setVisibility(View.VISIBLE);
        mView.findViewById(R.id.ui_progress_loading).setVisibility(View.GONE);
        mView.findViewById(R.id.ui_progress_state).setVisibility(View.VISIBLE);

        ImageView image = mView.findViewById(R.id.ui_progress_image);
        // 0, -1 and any other non-positive id hide the image.
        if (imageRes > 0) {
            image.setImageResource(imageRes);
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
        TextView text = mView.findViewById(R.id.ui_progress_message);
        text.setText(message);
        // An empty or null message hides the text line instead of leaving a blank gap.
        text.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);

        Button action = mView.findViewById(R.id.ui_progress_button);
        // With no button text the listener is cleared too, so a listener left by an earlier page
        // can't fire.
        if (TextUtils.isEmpty(button)) {
            action.setVisibility(View.GONE);
            action.setOnClickListener(null);
            return;
        }
        action.setText(button);
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(v -> {
            // Without a Callback the button is shown but does nothing.
            if (mCallback == null) {
                return;
            }
            if (state == STATE_EMPTY) {
                mCallback.todoAfterEmpty();
            } else if (state == STATE_NETWORK_BLOCKED || state == STATE_NETWORK_NO) {
                mCallback.todoAfterNetworkBlocked();
            } else {
                // The error, no-permission and coming-soon states all end up here, though the last
                // two show no button through their own methods.
                mCallback.todoAfterError();
            }
        });
    }
}
