package com.taltevo.android.common.navigationbar;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * A navigation bar of its own (a Toolbar) that a screen puts into its layout: a back button, a
 * title with subtitle and drop-down arrow, and a slot for a custom view. It is the Toolbar sibling
 * of {@link BaseActionBar}; the first one in an activity without an action bar becomes the
 * activity's support action bar, so the options menu shows on it.
 */
public class BaseToolbar {

    private AppCompatActivity mActivity;
    private Parameter parameter = new Parameter();

    private Toolbar mToolbar;
    private LinearLayout mllTitle;
    private TextView mTvTitle;
    private TextView mTvSubtitle;
    private ImageView mIvBack;
    private ImageView mIvDownArrow;
    private FrameLayout mLayoutCustomView;

    private int mColor001;
    private int mColor008;
    private int mColor104;
    private Drawable mDivideDrawable;
    private boolean mShowDivide = true;

    private OnToolbarClickListener listener;

    public interface OnToolbarClickListener {
        /**
         * 点击返回键回调
         */
        void onBackClick();

        /**
         * 点击标题回调
         *
         * @param title 标题
         */
        void onTitleClick(String title);
    }

    public BaseToolbar(AppCompatActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Inflates the toolbar and puts it first into the parent.
     */
    public View getView(ViewGroup parent) {
        View view = initToolbar(parent);
        parent.addView(view, 0);
        return view;
    }

    /**
     * Inflates the toolbar for the parent without adding it; the caller adds the returned view.
     */
    public View initToolbar(ViewGroup parent) {
        mToolbar = (Toolbar) LayoutInflater.from(mActivity).inflate(R.layout.layout_base_toolbar, parent, false);
        mIvBack = mToolbar.findViewById(R.id.iv_back);
        mllTitle = mToolbar.findViewById(R.id.ll_title);
        mTvTitle = mToolbar.findViewById(R.id.tv_title);
        mTvSubtitle = mToolbar.findViewById(R.id.tv_sub_title);
        mIvDownArrow = mToolbar.findViewById(R.id.iv_down_arrow);
        mLayoutCustomView = mToolbar.findViewById(R.id.layout_custom_view);
        mToolbar.setContentInsetsAbsolute(0, 0);

        // Only an activity without an action bar gets this toolbar as its action bar.
        if (mActivity.getSupportActionBar() == null) {
            mActivity.setSupportActionBar(mToolbar);
            ActionBar actionBar = mActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setDisplayShowHomeEnabled(false);
            }
        }

        mIvBack.setOnClickListener(mildClickListener);
        mllTitle.setOnClickListener(mildClickListener);

        mColor104 = ContextCompat.getColor(mActivity, R.color.sdk_color_104);
        mColor008 = ContextCompat.getColor(mActivity, R.color.sdk_color_008);
        mColor001 = ContextCompat.getColor(mActivity, R.color.sdk_color_001);
        mDivideDrawable = ContextCompat.getDrawable(mActivity, R.drawable.uikit_navigator_divider_white_icon);

        setParameter(parameter);
        setShowDivide(mShowDivide);
        return mToolbar;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public Parameter getParameter() {
        return parameter;
    }

    /**
     * Applies every field of the parameter; a null title becomes "".
     */
    public void setParameter(Parameter newParameter) {
        String title = newParameter.getTitle() == null ? "" : newParameter.getTitle();
        String subtitle = newParameter.getSubtitle();
        boolean dropDownBox = newParameter.isDropDownBox();
        int type = newParameter.getType();
        Integer backgroundColor = newParameter.getBackgroundColor();
        int backType = newParameter.getBackArrowType();
        setTitle(title);
        setSubtitle(subtitle);
        setDropDownBox(dropDownBox);
        setType(type);
        setBackgroundColor(backgroundColor);
        setBackArrowType(backType);
    }

    public void setTitle(String title) {
        parameter.setTitle(title);
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    public String getTitle() {
        return mTvTitle != null && mTvTitle.getText() != null ? mTvTitle.getText().toString() : "";
    }

    public void setTitleEllipsize(TextUtils.TruncateAt where) {
        mTvTitle.setEllipsize(where);
    }

    public void setSubtitle(String title) {
        parameter.setSubtitle(title);
        if (mTvSubtitle == null) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            mTvSubtitle.setText(title);
            mTvSubtitle.setVisibility(View.VISIBLE);
        } else {
            mTvSubtitle.setVisibility(View.GONE);
        }
    }

    /** The argument is a colour value, not a resource id. */
    public void setSubtitleTextColor(int color) {
        mTvSubtitle.setTextColor(color);
    }

    public void setDropDownBox(boolean isShow) {
        parameter.setDropDownBox(isShow);
        if (mIvDownArrow != null) {
            mIvDownArrow.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows or hides the title (e.g. while a custom search view takes its place). */
    public void setContainerTitleVisiable(boolean visible) {
        mllTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置样式：
     * <pre>0: 白色风格</pre>
     * <pre>1: 透明风格</pre>
     */
    public void setType(int type) {
        parameter.setType(type);
        if (mToolbar == null) {
            return;
        }
        setBackArrowType(parameter.getBackArrowType());
        switch (type) {
            case Parameter.NORMAL:
                mIvDownArrow.setImageResource(R.drawable.uikit_navigator_fold_btn);
                mTvTitle.setTextColor(mColor104);
                mTvSubtitle.setTextColor(mColor008);
                break;
            case Parameter.TRANSPARENT:
                mIvDownArrow.setImageResource(R.drawable.uikit_navigator_fold_white_btn);
                mTvTitle.setTextColor(mColor001);
                mTvSubtitle.setTextColor(mColor001);
                break;
        }
    }

    /**
     * 设置返回按钮样式：
     * <pre>0：左边的 “ < ” 的图标</pre>
     * <pre>1: 叉子图标</pre>
     */
    public void setBackArrowType(int type) {
        parameter.setBackArrowType(type);
        if (mIvBack == null) {
            return;
        }
        boolean white = parameter.getType() == Parameter.TRANSPARENT;
        if (type == Parameter.CLOSE) {
            mIvBack.setImageResource(white ? R.drawable.uikit_navigator_close_white_btn_selector
                    : R.drawable.uikit_navigator_close_btn_selector);
        } else {
            mIvBack.setImageResource(white ? R.drawable.uikit_navigator_back_white_btn_selector
                    : R.drawable.uikit_navigator_back_btn_selector);
        }
    }

    /**
     * A null colour is stored but leaves the current background in place.
     */
    public void setBackgroundColor(Integer color) {
        parameter.setBackgroundColor(color);
        if (color != null && mToolbar != null) {
            mToolbar.setBackground(new ColorDrawable(color));
        }
    }

    /**
     * Shows the bar with its divider line, or plain in its background colour.
     */
    public void setShowDivide(boolean isShow) {
        mShowDivide = isShow;
        if (mToolbar == null) {
            return;
        }
        if (isShow) {
            mToolbar.setBackground(mDivideDrawable);
        } else {
            Integer color = parameter.getBackgroundColor();
            mToolbar.setBackground(color != null ? new ColorDrawable(color) : null);
        }
    }

    /**
     * The custom view replaces an earlier one; the title is hidden while it shows.
     */
    public void setCustomView(View customView) {
        if (customView == null) {
            return;
        }
        mllTitle.setVisibility(View.GONE);
        mLayoutCustomView.setVisibility(View.VISIBLE);
        if (mLayoutCustomView.getChildCount() > 0) {
            mLayoutCustomView.removeAllViews();
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        mLayoutCustomView.addView(customView, layoutParams);
    }

    public void setOnToolbarClickListener(OnToolbarClickListener listener) {
        this.listener = listener;
    }

    /**
     * 标题、后退公用点击事件 防止双击
     */
    private MildClickListener mildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            // With no listener set, the back button finishes the activity.
            if (v.getId() == R.id.iv_back) {
                if (listener != null) {
                    listener.onBackClick();
                } else {
                    mActivity.finish();
                }
            } else if (v.getId() == R.id.ll_title) {
                if (listener != null) {
                    listener.onTitleClick(mTvTitle.getText().toString().trim());
                }
            }
        }
    };
}
