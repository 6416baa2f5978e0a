package com.taltevo.android.common.navigationbar;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.taltevo.android.common.R;
import com.taltevo.android.common.navigationbar.model.Parameter;

/**
 * A title bar that a screen puts into its own layout (unlike BaseActionBar, which fills the
 * window's action bar): a Toolbar, set as the activity's support action bar so that its options
 * menu shows there, holding the same back button, title with subtitle and drop-down arrow, and
 * custom view slot. The back button acts like the system back key.
 */
public class BaseToolbar {

    private final AppCompatActivity mActivity;
    private Parameter parameter = new Parameter();

    private View mView;
    private Toolbar mToolbar;
    private View mDivider;
    private LinearLayout mllTitle;
    private TextView mTvTitle;
    private TextView mTvSubtitle;
    private ImageView mIvBack;
    private ImageView mIvDownArrow;
    private FrameLayout mLayoutCustomView;
    private OnToolbarClickListener listener;

    public interface OnToolbarClickListener {
        void onBackClick();

        void onTitleClick(String title);
    }

    public BaseToolbar(AppCompatActivity activity) {
        mActivity = activity;
    }

    /**
     * Creates the bar and puts it first into parent.
     */
    public View getView(ViewGroup parent) {
        View view = initToolbar(parent);
        parent.addView(view, 0);
        return view;
    }

    /**
     * Creates the bar for parent without adding it; the caller adds the returned view.
     */
    public View initToolbar(ViewGroup parent) {
        mView = LayoutInflater.from(mActivity).inflate(R.layout.layout_base_toolbar, parent, false);
        mToolbar = mView.findViewById(R.id.toolbar);
        mDivider = mView.findViewById(R.id.toolbar_divider);
        mIvBack = mView.findViewById(R.id.iv_back);
        mllTitle = mView.findViewById(R.id.ll_title);
        mTvTitle = mView.findViewById(R.id.tv_title);
        mTvSubtitle = mView.findViewById(R.id.tv_sub_title);
        mIvDownArrow = mView.findViewById(R.id.iv_down_arrow);
        mLayoutCustomView = mView.findViewById(R.id.layout_custom_view);

        mActivity.setSupportActionBar(mToolbar);
        ActionBar actionBar = mActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        mIvBack.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBackClick();
            } else {
                mActivity.onBackPressed();
            }
        });
        mllTitle.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTitleClick(getTitle());
            }
        });
        setParameter(parameter);
        return mView;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public Parameter getParameter() {
        return parameter;
    }

    /**
     * Applies title, subtitle, drop-down arrow, style, background colour and back button type.
     */
    public void setParameter(Parameter newParameter) {
        parameter = newParameter;
        setTitle(newParameter.getTitle());
        setSubtitle(newParameter.getSubtitle());
        mIvDownArrow.setVisibility(newParameter.isDropDownBox() ? View.VISIBLE : View.GONE);
        setType(newParameter.getType());
        setBackgroundColor(newParameter.getBackgroundColor());
    }

    public void setTitle(String title) {
        parameter.setTitle(title);
        mTvTitle.setText(title);
    }

    public String getTitle() {
        return mTvTitle != null && mTvTitle.getText() != null ? mTvTitle.getText().toString() : "";
    }

    public void setTitleEllipsize(TextUtils.TruncateAt where) {
        mTvTitle.setEllipsize(where);
    }

    public void setSubtitle(String subtitle) {
        parameter.setSubtitle(subtitle);
        if (!TextUtils.isEmpty(subtitle)) {
            mTvSubtitle.setText(subtitle);
            mTvSubtitle.setVisibility(View.VISIBLE);
        } else {
            mTvSubtitle.setVisibility(View.GONE);
        }
    }

    /**
     * @param color a colour value, not a resource id
     */
    public void setSubtitleTextColor(int color) {
        mTvSubtitle.setTextColor(color);
    }

    /**
     * Style 0 (Parameter.NORMAL): dark title and icons for a light bar; style 1
     * (Parameter.TRANSPARENT): white title and icons over a coloured or transparent bar.
     */
    public void setType(int type) {
        parameter.setType(type);
        boolean light = type == Parameter.TRANSPARENT;
        mTvTitle.setTextColor(ContextCompat.getColor(mActivity, light ? R.color.sdk_color_001 : R.color.sdk_color_104));
        mTvSubtitle.setTextColor(ContextCompat.getColor(mActivity, light ? R.color.sdk_color_001 : R.color.sdk_color_008));
        mIvDownArrow.setImageResource(light ? R.drawable.uikit_navigator_fold_white_btn : R.drawable.uikit_navigator_fold_btn);
        boolean close = parameter.getBackArrowType() == Parameter.CLOSE;
        if (light) {
            mIvBack.setImageResource(close ? R.drawable.uikit_navigator_close_white_btn_selector
                    : R.drawable.uikit_navigator_back_white_btn_selector);
        } else {
            mIvBack.setImageResource(close ? R.drawable.uikit_navigator_close_btn_selector
                    : R.drawable.uikit_navigator_back_btn_selector);
        }
    }

    /**
     * A null colour leaves the current background.
     */
    public void setBackgroundColor(Integer color) {
        parameter.setBackgroundColor(color);
        if (color != null) {
            mToolbar.setBackgroundColor(color);
        }
    }

    public void setShowDivide(boolean isShow) {
        mDivider.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the view in place of the title; an earlier custom view is replaced.
     */
    public void setCustomView(View customView) {
        if (customView == null) {
            return;
        }
        mllTitle.setVisibility(View.GONE);
        mLayoutCustomView.setVisibility(View.VISIBLE);
        mLayoutCustomView.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        mLayoutCustomView.addView(customView, layoutParams);
    }

    public void setOnToolbarClickListener(OnToolbarClickListener listener) {
        this.listener = listener;
    }
}
