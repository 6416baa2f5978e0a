/*
 * Builds a dimming guide overlay that is added on top of an Activity's decor view. Callers queue
 * highlight elements with addHighLightView and then call show. show pads the overlay by the
 * status-bar height, passes the list to GuideView, adds an arrow image and an optional text for
 * each element that asks for one, attaches the overlay and notifies the listener. A touch
 * anywhere, or a direct call, runs remove, which recycles and detaches the overlay and drops it,
 * so each instance shows at most once. Setters must run before show, because show reads them
 * there.
 */
package com.taltevo.android.sdk.widget.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.sdk.widget.R;
import com.taltevo.android.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideIndicate {

    //指示图的四个方向:左上,右上,左下,右下
    public static final int INDICATE_DIRECTION_NONE = 0;
    public static final int INDICATE_DIRECTION_LEFT_TOP = 1; //左上
    public static final int INDICATE_DIRECTION_RIGHT_TOP = 2; //右上
    public static final int INDICATE_DIRECTION_LEFT_BOTTOM = 3; //左下
    public static final int INDICATE_DIRECTION_RIGHT_BOTTOM = 4; //右下

    public static final int CENTER = 0;

    private GuideView mGuideView;
    private Context mContext;
    private Activity mActivity;
    private List<ElementBean> mHoleList; //挖空元素集合
    /**
     * Read only inside show, so changing it afterwards has no effect on the overlay already shown.
     */
    private boolean mEveryWhereTouchable = true;    //点击任意位置是否移除蒙层
    private FrameLayout mParentView;    //显示蒙层的父控件
    private OnGuideChangedListener mOnGuideChangedListener; //蒙层显示和消失监听

    public GuideIndicate(Context context) {
        init(context);
    }
    /*
     * 初始化
     **/
    private GuideIndicate init(Context context) {
        this.mContext = context;
        // The context must be an Activity whose decor view is a FrameLayout; otherwise these casts
        // throw ClassCastException.
        this.mActivity = (Activity) context;
        this.mParentView = (FrameLayout) ((Activity) mContext).getWindow().getDecorView();
        this.mGuideView = new GuideView(mActivity);
        this.mHoleList = new ArrayList<>();
        return this;
    }
    /*
     * 增加高亮view
     **/
    public GuideIndicate addHighLightView(ElementBean bean) {
        mHoleList.add(bean);
        return this;
    }

    /*
     * 增加指示图
     **/
    public GuideIndicate addIndicateImg(final ElementBean bean) {
        RectF r = bean.getRectF();
        int defaultMargin = 10;
        int barHeight = DensityUtils.getStatusBarHeight(mActivity);
        int rectLeft = (int) r.left;
        // The status-bar height is subtracted so that the margins line up under the overlay's top
        // padding, which show sets to the same value.
        int rectTop = (int) r.top - barHeight;
        int rectRight = (int) r.right;
        int rectBottom = (int) r.bottom - barHeight;
        int drawableMarginTop = 2;
        int textHeight = 200;
        int indicateDirection = bean.getIndicate();
        String describe = bean.getDescribe();
        int textViewWidth = DensityUtils.dp2px(mContext,textHeight);
        // 25dp: the assumed height of a text block, used to lift the text above the arrow in the
        // two lower directions.
        int textViewHeight = DensityUtils.dp2px(mContext,textHeight/8);
        int arrowVerticalWidth = DensityUtils.dp2px(mContext,40);
        int arrowVerticalHeight = DensityUtils.dp2px(mContext,86);
        if (indicateDirection == INDICATE_DIRECTION_LEFT_TOP) { //指示图朝左上

            int arrowTopLeft_l = rectRight + DensityUtils.dp2px(mContext,defaultMargin);
            // The text, which is textViewWidth wide, is centred on the arrow's centre line. If
            // dp2px gave 20, 80, 172 and 400 px, a rect with right 300 and bottom 500 would put
            // the arrow at (320, 500) and the text at left 40 + 320 - 200 = 160 and top 4 + 500 +
            // 172 = 676.
            int arrowTopLeftToDescribe = arrowVerticalWidth/2 + arrowTopLeft_l - textViewWidth/2;
            int arrowTopLeft_b = rectBottom;
            int describeMarginTop = DensityUtils.dp2px(mContext,drawableMarginTop) + arrowTopLeft_b + arrowVerticalHeight;
            ImageView ivArrow = new ImageView(mActivity);
            ivArrow.setImageResource(R.drawable.uikit_guide_arrow_top_left_corner);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(arrowVerticalWidth, arrowVerticalHeight);
            params.setMargins(arrowTopLeft_l, arrowTopLeft_b, 0, 0);
            ivArrow.setLayoutParams(params);
            mGuideView.addView(ivArrow,params);
            //添加文字
            if(!TextUtils.isEmpty(describe)) {
                TextView tvDescribe = new TextView(mActivity);
                RelativeLayout.LayoutParams describeParams = new RelativeLayout.LayoutParams(textViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                describeParams.setMargins(arrowTopLeftToDescribe, describeMarginTop, 0, 0);
                tvDescribe.setLayoutParams(describeParams);
                // Gives the text a nonzero id taken from the overlay's current child count.
                tvDescribe.setId(mGuideView.getChildCount() + 1);
                tvDescribe.setText(describe);
                tvDescribe.setTextSize(16);
                tvDescribe.setTextColor(Color.WHITE);
                mGuideView.addView(tvDescribe, describeParams);
            }

        } else if(indicateDirection == INDICATE_DIRECTION_RIGHT_TOP){ //指示图朝右上

            // Top-right arrow: placed left of the element, with its right edge a margin away from
            // rect left, and hanging below the element's bottom.
            int arrowTopRight_l = rectLeft - arrowVerticalWidth - DensityUtils.dp2px(mContext,defaultMargin);
            int arrowTopRightToDescribe = arrowVerticalWidth/2 + arrowTopRight_l - textViewWidth/2;
            int arrowTopRight_b = rectBottom;
            int describeMarginTop = DensityUtils.dp2px(mContext,drawableMarginTop) + arrowTopRight_b + arrowVerticalHeight;
            ImageView ivArrow = new ImageView(mActivity);
            ivArrow.setImageResource(R.drawable.uikit_guide_arrow_top_right_corner);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(arrowVerticalWidth, arrowVerticalHeight);
            params.setMargins(arrowTopRight_l, arrowTopRight_b, 0, 0);
            ivArrow.setLayoutParams(params);
            mGuideView.addView(ivArrow, params);
            //添加文字
            if(!TextUtils.isEmpty(describe)) {
                TextView textView = new TextView(mActivity);
                RelativeLayout.LayoutParams describeParams = new RelativeLayout.LayoutParams(textViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                describeParams.setMargins(arrowTopRightToDescribe, describeMarginTop, 0, 0);
                textView.setLayoutParams(describeParams);
                textView.setId(mGuideView.getChildCount() + 1);
                textView.setText(describe);
                textView.setTextSize(16);
                textView.setTextColor(Color.WHITE);
                mGuideView.addView(textView, describeParams);
            }

        } else if(indicateDirection == INDICATE_DIRECTION_LEFT_BOTTOM){ //指示图朝左下

            int arrowBottomLeft_l = rectRight + DensityUtils.dp2px(mContext,defaultMargin);
            int arrowBottomLeftToDescribe = arrowVerticalWidth/2 + arrowBottomLeft_l - textViewWidth/2;
            // Lower directions put the arrow above the element, ending at rect top, and the text
            // one textViewHeight above the arrow.
            int arrowBottomLeft_t = rectTop - arrowVerticalHeight;
            int describeMarginTop = arrowBottomLeft_t - textViewHeight;
            ImageView ivArrow = new ImageView(mActivity);
            ivArrow.setImageResource(R.drawable.uikit_guide_arrow_lower_left_corner);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(arrowVerticalWidth, arrowVerticalHeight);
            params.setMargins(arrowBottomLeft_l, arrowBottomLeft_t, 0, 0);
            ivArrow.setLayoutParams(params);
            mGuideView.addView(ivArrow,params);
            //添加文字
            if(!TextUtils.isEmpty(describe)) {
                TextView textView = new TextView(mActivity);
                RelativeLayout.LayoutParams describeParams = new RelativeLayout.LayoutParams(textViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                describeParams.setMargins(arrowBottomLeftToDescribe, describeMarginTop, 0, 0);
                textView.setLayoutParams(describeParams);
                textView.setId(mGuideView.getChildCount() + 1);
                textView.setText(describe);
                textView.setTextSize(16);
                textView.setTextColor(Color.WHITE);

                mGuideView.addView(textView, describeParams);
            }

        } else{ //指示图朝右下

            int arrowBottomRight_l = rectLeft - arrowVerticalWidth - DensityUtils.dp2px(mContext,defaultMargin);
            int arrowBottomRightToDescribe = arrowVerticalWidth/2 + arrowBottomRight_l - textViewWidth/2;
            int arrowBottomRight_t = rectTop - arrowVerticalHeight;
            int describeMarginTop = arrowBottomRight_t - textViewHeight;
            ImageView ivArrow = new ImageView(mActivity);
            ivArrow.setImageResource(R.drawable.uikit_guide_arrow_lower_right_corner);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(arrowVerticalWidth, arrowVerticalHeight);
            params.setMargins(arrowBottomRight_l, arrowBottomRight_t, 0, 0);
            ivArrow.setLayoutParams(params);
            mGuideView.addView(ivArrow,params);
            //添加文字
            if(!TextUtils.isEmpty(describe)) {
                TextView textView = new TextView(mActivity);
                RelativeLayout.LayoutParams describeParams = new RelativeLayout.LayoutParams(textViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                describeParams.setMargins(arrowBottomRightToDescribe, describeMarginTop, 0, 0);
                textView.setLayoutParams(describeParams);
                textView.setText(describe);
                textView.setTextSize(16);
                textView.setTextColor(Color.WHITE);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setId(mGuideView.getChildCount() + 1);
                mGuideView.addView(textView, describeParams);
            }
        }
        return this;
    }


    /**
     * 展示蒙层
     */
    public void show() {
        // Returns if the overlay is already attached or was dropped by remove, so repeated calls
        // never add it twice.
        if (null == mGuideView || mGuideView.getParent() != null) {
            return;
        }
        // 添加顶部状态栏高度的适配设计
        int barHeight = DensityUtils.getStatusBarHeight(mActivity);
        mGuideView.setPadding(0, barHeight , 0, 0);
        mGuideView.setDate(mHoleList);
        for (int i = 0; i < mHoleList.size(); i++) {
            ElementBean bean = mHoleList.get(i);
            //增加指示图
            if (bean.isNeedIndicate()) {
                addIndicateImg(bean);
            }
        }
        mParentView.addView(mGuideView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (null != mOnGuideChangedListener) {
            mOnGuideChangedListener.onShowed();
        }
        // 整个界面任何地方点击即消失
        if (mEveryWhereTouchable) {
            mGuideView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returns false after removing, so the touch is not consumed by this listener.
                    remove();
                    return false;
                }
            });
        }
    }

    /**
     * 将蒙层从界面上移除
     */
    public void remove() {
        if (null == mGuideView || mGuideView.getParent() == null) {
            return;
        }
        // GuideView.recycler runs while the view is still attached, before removeView.
        mGuideView.recycler();
        ((ViewGroup) mGuideView.getParent()).removeView(mGuideView);
        // Once this is null, later show and remove calls return at once.
        mGuideView = null;
        if (null != mOnGuideChangedListener) {
            mOnGuideChangedListener.onRemoved();
        }
    }
    /**
     * 设置点击任何地方时是否移除蒙层
     *
     * @param everyWhereTouchable
     */
    public GuideIndicate setEveryWhereTouchable(boolean everyWhereTouchable) {
        mEveryWhereTouchable = everyWhereTouchable;
        return this;
    }


    /**
     * 设置显示和移除蒙层的监听事件
     *
     * @param onGuideChangedListener
     */
    public void setOnGuideChangedListener(OnGuideChangedListener onGuideChangedListener) {
        mOnGuideChangedListener = onGuideChangedListener;
    }

    public interface OnGuideChangedListener {
        void onShowed();

        void onRemoved();
    }

}
