package com.taltevo.android.nirvana.base;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;

/**
 * The loading / empty / error overlay of a screen. {@link #attach(ViewGroup, View)} puts the
 * overlay into a root container beside the content view; each state then shows the overlay
 * (hiding the content) or, on {@link #loadingSuccess()}, hides it and shows the content again.
 * The button of a state page calls back the matching {@link Callback} method.
 */
public class UiProgress {

    /** Nothing shown yet. */
    public static final int PROGRESS_NONE = 0;
    public static final int PROGRESS_LOADING = 1;
    public static final int PROGRESS_SUCCESS = 2;
    public static final int PROGRESS_EMPTY = 3;
    public static final int PROGRESS_ERROR = 4;
    public static final int PROGRESS_NETWORK_BLOCKED = 5;

    /** Light pages (dark text on the theme colour). */
    public static final int STYLE_DEFAULT = 0;
    /** Dark pages (light text, no background of its own). */
    public static final int STYLE_DARK = 1;

    public interface Callback {
        /** The button of the empty page was clicked. */
        void todoAfterEmpty();

        /** The button of the error page was clicked. */
        void todoAfterError();

        /** The button of the network-blocked page was clicked. */
        void todoAfterNetworkBlocked();
    }

    private final Context mContext;
    private final Callback mCallback;
    private final int mStyle;
    private LayoutInflater mInflater;

    private View mContentView;
    private int mContentHiddenVisibility = View.INVISIBLE;
    private View mView;
    private ProgressBar mProgressBar;
    private ImageView mImgIcon;
    private TextView mTvText;
    private Button mBtnAction;

    private int mProgress = PROGRESS_NONE;
    private int mThemeColor = -1;
    private int mTopMargin;

    public UiProgress(Context context, Callback callback) {
        this(context, STYLE_DEFAULT, callback);
    }

    public UiProgress(Context context, int style, Callback callback) {
        mContext = context;
        mStyle = style;
        mCallback = callback;
    }

    public UiProgress setLayoutInflater(LayoutInflater inflater) {
        mInflater = inflater;
        return this;
    }

    public UiProgress attach(ViewGroup root, View contentView) {
        return attach(root, contentView, View.INVISIBLE);
    }

    /**
     * @param contentHiddenVisibility the visibility the content view takes while a state page
     *                                is shown (View.INVISIBLE or View.GONE)
     */
    public UiProgress attach(ViewGroup root, View contentView, int contentHiddenVisibility) {
        mContentView = contentView;
        mContentHiddenVisibility = contentHiddenVisibility;
        LayoutInflater inflater = mInflater != null ? mInflater : LayoutInflater.from(root.getContext());
        mView = inflater.inflate(R.layout.layout_ui_progress, root, false);
        mProgressBar = mView.findViewById(R.id.ui_progress_bar);
        mImgIcon = mView.findViewById(R.id.ui_progress_icon);
        mTvText = mView.findViewById(R.id.ui_progress_text);
        mBtnAction = mView.findViewById(R.id.ui_progress_button);
        if (mStyle == STYLE_DARK) {
            mTvText.setTextColor(Color.WHITE);
        } else {
            mView.setBackgroundColor(ContextCompat.getColor(root.getContext(),
                    mThemeColor != -1 ? mThemeColor : R.color.ui_progress_background));
        }
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = mTopMargin;
        }
        mView.setVisibility(View.GONE);
        root.addView(mView);
        return this;
    }

    /** The background colour (a colour resource) of the state pages. */
    public void setThemeColor(int colorRes) {
        mThemeColor = colorRes;
        if (mView != null) {
            mView.setBackgroundColor(ContextCompat.getColor(mView.getContext(), colorRes));
        }
    }

    /** Moves the state pages down by the given pixels (e.g. below a toolbar laid over them). */
    public void setTopMargin(int topMargin) {
        mTopMargin = topMargin;
        if (mView != null && mView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) mView.getLayoutParams()).topMargin = topMargin;
            mView.requestLayout();
        }
    }

    /** Moves the state pages below the given view, by its height (its minimum height before layout). */
    public void setTopMargin(View view) {
        if (view != null) {
            setTopMargin(Math.max(view.getHeight(), view.getMinimumHeight()));
        }
    }

    public View getView() {
        return mView;
    }

    /** The state shown: one of the PROGRESS_ constants. */
    public int getProgress() {
        return mProgress;
    }

    public void loading() {
        mProgress = PROGRESS_LOADING;
        showPage(true, 0, null, null, null);
    }

    public void loadingSuccess() {
        mProgress = PROGRESS_SUCCESS;
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    public void loadingSuccessButEmpty() {
        loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.ui_progress_empty), null);
    }

    public void loadingSuccessButEmpty(String text) {
        loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, text, null);
    }

    /**
     * @param iconRes  the picture, or 0 / -1 for none
     * @param btnText  the button text, or null / empty for no button; the button calls
     *                 {@link Callback#todoAfterEmpty()}
     */
    public void loadingSuccessButEmpty(int iconRes, String text, String btnText) {
        mProgress = PROGRESS_EMPTY;
        showPage(false, iconRes, text, btnText, v -> {
            if (mCallback != null) {
                mCallback.todoAfterEmpty();
            }
        });
    }

    /** The page has nothing more to show for now (an empty page without a button). */
    public void toBeContinued() {
        loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.ui_progress_to_be_continued), null);
    }

    public void error() {
        error(getString(R.string.ui_progress_error));
    }

    public void error(String text) {
        error(text, getString(R.string.ui_progress_retry));
    }

    public void error(String text, String btnText) {
        error(R.drawable.uikit_blankpage_error_interface_icon, text, btnText);
    }

    /** The button, if any, calls {@link Callback#todoAfterError()}. */
    public void error(int iconRes, String text, String btnText) {
        mProgress = PROGRESS_ERROR;
        showPage(false, iconRes, text, btnText, v -> {
            if (mCallback != null) {
                mCallback.todoAfterError();
            }
        });
    }

    /** The server answered with an error. */
    public void apiError() {
        error(R.drawable.uikit_blankpage_error_interface_icon, getString(R.string.ui_progress_api_error),
                getString(R.string.ui_progress_retry));
    }

    public void apiErrorWithoutBtn() {
        error(R.drawable.uikit_blankpage_error_interface_icon, getString(R.string.ui_progress_api_error), null);
    }

    /** The user may not see this page: an error page without a button. */
    public void noPermission(String text) {
        error(R.drawable.uikit_blankpage_only_inside_icon, text, null);
    }

    public void networkblocked() {
        networkblocked(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.ui_progress_network_blocked),
                getString(R.string.ui_progress_retry));
    }

    /** The request failed with the given error code, which the page shows. */
    public void networkblocked(int errorCode) {
        networkblocked(R.drawable.uikit_blankpage_no_wifi_icon,
                getString(R.string.ui_progress_network_blocked_code, errorCode), getString(R.string.ui_progress_retry));
    }

    /** The button, if any, calls {@link Callback#todoAfterNetworkBlocked()}. */
    public void networkblocked(int iconRes, String text, String btnText) {
        mProgress = PROGRESS_NETWORK_BLOCKED;
        showPage(false, iconRes, text, btnText, v -> {
            if (mCallback != null) {
                mCallback.todoAfterNetworkBlocked();
            }
        });
    }

    public void networkblockedWithoutBtn() {
        networkblocked(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.ui_progress_network_blocked), null);
    }

    /** The device has no network. */
    public void networkNo() {
        networkblocked(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.ui_progress_network_no),
                getString(R.string.ui_progress_retry));
    }

    public void networkNoWithoutBtn() {
        networkblocked(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.ui_progress_network_no), null);
    }

    private void showPage(boolean loading, int iconRes, String text, String btnText, View.OnClickListener onButton) {
        if (mView == null) {
            return;
        }
        if (mContentView != null) {
            mContentView.setVisibility(mContentHiddenVisibility);
        }
        mView.setVisibility(View.VISIBLE);
        mView.bringToFront();
        mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (!loading && iconRes > 0) {
            mImgIcon.setImageResource(iconRes);
            mImgIcon.setVisibility(View.VISIBLE);
        } else {
            mImgIcon.setVisibility(View.GONE);
        }
        if (!loading && !TextUtils.isEmpty(text)) {
            mTvText.setText(text);
            mTvText.setVisibility(View.VISIBLE);
        } else {
            mTvText.setVisibility(View.GONE);
        }
        if (!loading && !TextUtils.isEmpty(btnText)) {
            mBtnAction.setText(btnText);
            mBtnAction.setOnClickListener(onButton);
            mBtnAction.setVisibility(View.VISIBLE);
        } else {
            mBtnAction.setOnClickListener(null);
            mBtnAction.setVisibility(View.GONE);
        }
    }

    private String getString(int resId, Object... args) {
        Context context = mContext != null ? mContext : (mView != null ? mView.getContext() : null);
        return context == null ? null : context.getString(resId, args);
    }
}
