/*
 * Builds a custom navigation bar layout and installs it as the custom view of the activity's
 * support action bar. Every style setter records its value in a Parameter object before changing
 * views. The back icon and the drop-down arrow are chosen from the stored style type (0 white, 1
 * transparent) together with the stored arrow state, so the order in which setters run matters.
 * The back and title taps go to an optional listener, and the back tap falls back to finishing the
 * activity.
 */
package com.taltevo.android.common.navigationbar;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.taltevo.android.utils.Utils;

import javax.validation.constraints.NotNull;

public class BaseActionBar {

    private AppCompatActivity mActivity;
    /**
     * Holds the last values applied; setBackArrowType and setDropDownBoxArrow read the style type
     * from here, not from the views.
     */
    private Parameter parameter = new Parameter();

    private LinearLayout mllTitle;
    private TextView mTvTitle;
    private TextView mTvSubtitle;
    private ImageView mIvBack;
    private ImageView mIvDownArrow;

    private FrameLayout mLayoutCustomView;
    private View mView;

    /**
     * Loaded in initData and read by setType, which picks title and subtitle colors from them.
     */
    private int mColor001;
    private int mColor008;
    private int mColor104;
    private Drawable mDivideDrawable;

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

    /**
     * Everything is inflated and installed here, so the setters can be used right after
     * construction.
     */
    public BaseActionBar(AppCompatActivity activity) {
        this.mActivity = activity;
        getView();
    }

    /**
     * Each call inflates a fresh layout and runs initialization again, rebinding every view field
     * and the action bar's custom view to the new instance.
     */
    public View getView() {
        mView = LayoutInflater.from(mActivity).inflate(R.layout.layout_base_navigationbar, null);
        initialize();
        return mView;
    }

    /**
     * Order matters: views must be found before listeners attach to them, and initData runs last
     * so its divider replaces the null background set in initActionBar.
     */
    private void initialize() {
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mIvBack = (ImageView) mView.findViewById(R.id.iv_back);
        mllTitle = (LinearLayout) mView.findViewById(R.id.ll_title);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mTvSubtitle = (TextView) mView.findViewById(R.id.tv_sub_title);
        mIvDownArrow = (ImageView) mView.findViewById(R.id.iv_down_arrow);
        mLayoutCustomView = (FrameLayout) mView.findViewById(R.id.layout_custom_view);

        initActionBar();
    }

    private void initActionBar() {
        final ActionBar actionBar = mActivity.getSupportActionBar();
        // Without a support action bar the layout is still inflated but never shown; later
        // background and divider calls also do nothing.
        if (actionBar == null) {
            return;
        }
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL);

        actionBar.setCustomView(mView, layout);
        // Only the custom view is displayed; the built-in title, home, up and logo elements are
        // all turned off.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);// 显示自定义的titleview
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setHomeButtonEnabled(false);

        // Assumes the support action bar places the custom view directly inside its Toolbar;
        // zeroing that Toolbar's insets lets the layout start at the left edge.
        Toolbar parent = (Toolbar) mView.getParent();
        parent.setContentInsetsAbsolute(0, 0);
        actionBar.setBackgroundDrawable(null);
    }

    private void initListener() {
        mIvBack.setOnClickListener(mildClickListener);
        mllTitle.setOnClickListener(mildClickListener);
    }

    private void initData() {
        mColor104 = ContextCompat.getColor(mActivity, R.color.sdk_color_104);
        mColor008 = ContextCompat.getColor(mActivity, R.color.sdk_color_008);
        mColor001 = ContextCompat.getColor(mActivity, R.color.sdk_color_001);

        mDivideDrawable = mActivity.getResources().getDrawable(R.drawable.uikit_navigator_divider_white_icon);

        setShowDivide(true);
    }

    public ActionBar getActionBar() {
        return mActivity.getSupportActionBar();
    }

    public void setParameter(@NotNull Parameter newParameter) {
        // A null title becomes an empty string; a null or empty subtitle hides the subtitle line.
        String title = newParameter.getTitle() == null ? "" : newParameter.getTitle();
        String subtitle = newParameter.getSubtitle();
        boolean dropDownBox = newParameter.isDropDownBox();
        int type = newParameter.getType();
        Integer backgroundColor = newParameter.getBackgroundColor();
        int backType = newParameter.getBackArrowType();
        setTitle(title);
        setSubtitle(subtitle);
        setDropDownBox(dropDownBox);
        // setType reapplies the previously stored arrow type, then setBackArrowType sets the new
        // one against the new style type. A null background color leaves the current background as
        // it is.
        setType(type);
        setBackgroundColor(backgroundColor);
        setBackArrowType(backType);
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(@NotNull String title) {
        parameter.setTitle(title);
        mTvTitle.setText(title);
    }

    public String getTitle() {
        // Returns the text on screen, which can differ from the stored title when a resource title
        // resolved to blank text.
        return mTvTitle!=null && mTvTitle.getText()!=null? mTvTitle.getText().toString(): "";
    }

    /**
     * 设置标题
     *
     * @param titleId 标题资源id
     */
    public void setTitle(int titleId) {
        mTvTitle.setText(titleId);
        // The resolved text is copied into the parameter only when Utils.isNullString rejects it;
        // otherwise the previous stored title is kept.
        if (!Utils.isNullString(mTvTitle.getText().toString())) {
            parameter.setTitle(mTvTitle.getText().toString());
        }
    }

    public void setTitleColor(int colorId) {
        // The argument goes straight to setTextColor, so it must be a resolved color value, not a
        // resource id. setSubtitleTextColor works the same way.
        mTvTitle.setTextColor(colorId);
    }

    /**
     * 设置子标题
     */
    public void setSubtitle(String title) {
        parameter.setSubtitle(title);
        if (!TextUtils.isEmpty(title)) {
            mTvSubtitle.setText(title);
            mTvSubtitle.setVisibility(View.VISIBLE);
        } else {
            mTvSubtitle.setVisibility(View.GONE);
        }
    }

    public void setSubtitleTextColor(int resId) {
        mTvSubtitle.setTextColor(resId);
    }

    /**
     * 点击标题下箭头可用与不可用
     *
     * @param canable 是否可点击
     */
    public void setTitleClickable(boolean canable) {
        // Making the row non-clickable also stops onTitleClick, because the click listener is
        // attached to this row.
        mllTitle.setClickable(canable);
        mllTitle.setFocusable(canable);
    }

    /**
     * 设置下拉弹框
     *
     * @param isShow 是否显示
     */
    public void setDropDownBox(boolean isShow) {
        parameter.setDropDownBox(isShow);
        mIvDownArrow.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setDropDownBoxArrow(boolean rotate) {
        int arrowId;
        // Four cases: rotate with white style gives the reverse icon, rotate with transparent
        // style gives the white reverse icon, and without rotate the plain or white icon is used.
        boolean isWhite = (parameter.getType() == 0);

        if (rotate & isWhite) {
            arrowId = R.drawable.uikit_navigator_fold_btn_reverse;
        } else if (rotate) {
            arrowId = R.drawable.uikit_navigator_fold_btn_white_reverse;
        } else if (isWhite) {
            arrowId = R.drawable.uikit_navigator_fold_btn;
        } else {
            arrowId = R.drawable.uikit_navigator_fold_white_btn;
        }

        mIvDownArrow.setImageResource(arrowId);
    }

    /**
     * 设置actionBar样式：
     * <pre>0: 白色风格</pre>
     * <pre>1: 透明风格</pre>
     *
     * @param type actionBar 样式
     */
    public void setType(int type) {
        parameter.setType(type);
        setBackArrowType(parameter.getBackArrowType());
        // Any type other than 0 or 1 is stored and refreshes the back icon but leaves colors and
        // the arrow unchanged. Both known types reset the arrow to its unrotated icon.
        switch (type) {
            case 0:
                mIvDownArrow.setImageResource(R.drawable.uikit_navigator_fold_btn);
                mTvTitle.setTextColor(mColor104);
                mTvSubtitle.setTextColor(mColor008);
                break;
            case 1:
                mIvDownArrow.setImageResource(R.drawable.uikit_navigator_fold_white_btn);
                mTvTitle.setTextColor(mColor001);
                mTvSubtitle.setTextColor(mColor001);
                break;
        }
    }

    /**
     * 设置标题栏返回按钮样式：
     * <pre>0：左边的 “ < ” 的图标</pre>
     * <pre>1: 叉子图标</pre>
     *
     * @param type 按钮样式
     */
    public void setBackArrowType(int type) {
        parameter.setBackArrowType(type);
        // The icon depends on both the style type and the arrow type; any other combination stores
        // the value but keeps the current icon.
        switch (parameter.getType()) {
            // 白色
            case 0:
                switch (type) {
                    case 0:
                        mIvBack.setImageResource(R.drawable.uikit_navigator_back_btn_selector);
                        break;

                    case 1:
                        mIvBack.setImageResource(R.drawable.uikit_navigator_close_btn_selector);
                        break;
                }
                break;

            // 透明色
            case 1:
                switch (type) {
                    case 0:
                        mIvBack.setImageResource(R.drawable.uikit_navigator_back_white_btn_selector);
                        break;

                    case 1:
                        mIvBack.setImageResource(R.drawable.uikit_navigator_close_white_btn_selector);
                        break;
                }
                break;
        }
    }

    /**
     * 设置titleBar颜色
     *
     * @param color color
     */
    public void setBackgroundColor(Integer color) {
        parameter.setBackgroundColor(color);
        ActionBar actionBar = mActivity.getSupportActionBar();
        if (color != null && actionBar != null) {
            // Replaces the whole action bar background, including the divider drawable set by
            // setShowDivide.
            actionBar.setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    /**
     * 设置返回箭头
     */
    public void setBackArrow(int id) {
        // Not recorded in the parameter, so a later setType or setBackArrowType replaces this
        // icon.
        mIvBack.setImageResource(id);
    }

    /**
     * 设置分隔线是否显示
     */
    public void setShowDivide(boolean isShow) {
        ActionBar actionBar = mActivity.getSupportActionBar();
        if (actionBar != null) {
            // Shares the action bar background with setBackgroundColor, so whichever is called
            // last wins.
            actionBar.setBackgroundDrawable(isShow ? mDivideDrawable : null);
        }
    }

    /**
     * 设置自定义view
     */
    public void setCustomView(View customView) {
        // A null view is ignored and leaves any current custom view in place.
        if (customView == null) {
            return;
        }
        // The title row is hidden while a custom view is shown, and at most one custom view is
        // kept.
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

    /**
     * 删除自定义view
     */
    public void removeCustomView() {
        // Brings back the title row and empties the custom area.
        mllTitle.setVisibility(View.VISIBLE);
        mLayoutCustomView.setVisibility(View.GONE);
        if (mLayoutCustomView.getChildCount() > 0) {
            mLayoutCustomView.removeAllViews();
        }
    }

    /**
     * 标题、后退公用点击事件 防止双击
     */
    private MildClickListener mildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.iv_back) {
                // With no listener, back finishes the activity, while a title tap does nothing.
                if (listener != null) {
                    listener.onBackClick();
                } else {
                    mActivity.finish();
                }
            } else if (v.getId() == R.id.ll_title) {
                if (listener != null) {
                    // The title is passed trimmed.
                    String title = mTvTitle.getText().toString().trim();
                    listener.onTitleClick(title);
                }
            }
        }
    };

    public void setOnToolbarClickListener(OnToolbarClickListener listener) {
        // Single slot; passing null brings back the default finish-on-back behavior.
        this.listener = listener;
    }

}
