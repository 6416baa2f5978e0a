/*
 * Drives a pull-down panel: dragging the content container downward adds an offset to its top
 * margin and reveals a header area, with haptic feedback and a snap animation on release. Touches
 * on the content container go through onTouch into setContentMarginTop. On release,
 * setContentHeightByAnimation either expands to mMaxScrollHeight or collapses to zero while
 * sliding the header container's top margin between -mHeadMarginTopMaxHeight and 0. The maximum
 * drag depends on the layout height, the header's bottom margin and the base offset, so
 * setLayoutHeight and setContentMarginTopHeight should run before dragging. The header ScrollView
 * can scroll only while the panel is fully expanded, and the listener hears every margin change
 * and the end of finishScrollHead.
 */
package com.taltevo.android.oa.punch.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.oa.base.utils.OAVibratorUtils;
import com.taltevo.android.utils.DensityUtils;

import java.util.List;

public class PunchScrollView implements View.OnTouchListener {
    /**
     * 默认下拉高度(单位dp)
     */
    public static final int SCROLL_HEIGHT = 100;
    /**
     * 动画时长(毫秒)
     */
    private static final long ANIMATION_DURATION = 300;

    /**
     * Snap animation for the content; a new touch-down cancels it so the finger takes over from
     * the current offset.
     */
    private ValueAnimator mContentAnimator;

    /**
     * 头部背景上的内容,如考勤地区信息或考勤统计
     */
    private ScrollView mSvHead;
    /**
     * 头部背景上的内容容器
     */
    private LinearLayout mllHeadContainer;
    /**
     * 最大滑动距离
     */
    private int mMaxScrollHeight;
    /**
     * 头部正常高度，即下拉后显示高度
     */
    private int mContentMarginTopHeight;
    /**
     * 布局总高度
     */
    private int mLayoutHeight;

    /**
     * 内容容器
     */
    private RelativeLayout mRlContentContainer;
    /**
     * Cached layout params of the content container, changed in place for every margin update.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * 带下拉效果的主体容器
     */
    private RelativeLayout mRlContent;
    /**
     * 打卡区域容器
     */
    private FrameLayout mFlContainer;
    private ValueAnimator mHeadAnimator;
    private FrameLayout.LayoutParams mHeadContainerParams;
    /**
     * Direction of the latest move event; on release it decides between expanding and collapsing.
     */
    private boolean isPullDown = false;
    private ImageView mIvArrow;
    /**
     * 当前下拉开始纵坐标
     */
    private float firstY, lastY;
    /**
     * 当前的下拉高度 单位dp
     */
    private int moveHeight;
    /**
     * 当前滑动时 相对于起始点的高度值
     */
    private int currentHeight;


    /**
     * head部分margin top距离,根据考勤变化(单位像素)
     */
    private static int mHeadMarginTopMaxHeight;
    /**
     * head部分margin bottom距离
     */
    private int mHeadMarinBottomMaxHeight;

    private Context mContext;
    private View mView;

    /**
     * True only while the content is fully expanded. When false, the header ScrollView's touch
     * listener consumes touches, so the header can scroll only in the expanded state.
     */
    private boolean mHeadScrollEnable;
    /**
     * Set once the header reaches its lowest allowed top margin; after that the collapse animation
     * stops moving the header.
     */
    private boolean isMarginTopMaxHeight = false;
    /**
     * Makes sure a drag that started collapsed vibrates at most once.
     */
    private boolean isFirstVibrator = false;
    /**
     * Last clamped offset applied by setContentMarginTop, not counting the base margin; zero means
     * collapsed.
     */
    private int lastHeight = 0;
    /**
     * Arrow state last drawn. It starts false, so the image does not change until the panel first
     * becomes fully expanded.
     */
    private boolean lastStatus = false;

    private OnPunchScrollListener listener;
    private long mOrganizationId;
    private Activity activity;

    public interface OnPunchScrollListener {

        /**
         * content的滑动位置
         * @param margin :当前滑动位置；size：最大滑动距离
         */
        void onMarginTop(int margin, int size);

        /**
         * 头部收起完成
         */
        void onFinish();
    }

    /**
     * organizationId is unboxed into a long field, so it must not be null. The parent's existing
     * children are removed and replaced by this single inflated view.
     */
    public PunchScrollView(Activity activity, ViewGroup parent, Long organizationId) {
        this.activity = activity;
        this.mOrganizationId = organizationId;
        this.mContext = parent.getContext();
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_oa_punch_scroll, parent, false);
        parent.removeAllViews();
        initialize();
        parent.addView(mView);
    }

    private void initialize() {
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {

    }

    private void initView() {
        mSvHead = findViewById(R.id.sv_head);

        mllHeadContainer = findViewById(R.id.ll_head_container);
        mRlContentContainer = findViewById(R.id.rl_content_container);
        mRlContent = findViewById(R.id.rl_content);
        mFlContainer = findViewById(R.id.fl_content);

        mIvArrow = findViewById(R.id.iv_content_arrow);
        layoutParams = (RelativeLayout.LayoutParams) mRlContentContainer.getLayoutParams();
        initHeadLayout();
    }

    private void initListener() {
        // Returning true consumes the event and blocks header scrolling; returning false lets the
        // ScrollView handle it.
        mSvHead.setOnTouchListener((v, event) -> !mHeadScrollEnable);
        mRlContentContainer.setOnTouchListener(this);
    }

    private void initHeadLayout() {

        mHeadContainerParams = (FrameLayout.LayoutParams) mllHeadContainer.getLayoutParams();
    }

    private void initData() {
    }

    /**
     * 实现震动
     */
    private void toVibrator() {
        OAVibratorUtils.vibrator(activity, 20);
    }

    /**
     * 设置content的margin top值
     */
    private void setContentMarginTop(int marginTop) {
        // The offset is clamped to 0..mMaxScrollHeight before anything else, so listeners and
        // lastHeight only see valid values. For example, with a maximum of 600, a drag to 750
        // stores 600 and enables header scrolling.
        if (marginTop < 0) {
            marginTop = 0;
        }
        if (marginTop > mMaxScrollHeight) {
            marginTop = mMaxScrollHeight;
        }
        if (listener != null) {
            listener.onMarginTop(marginTop, mMaxScrollHeight);
        }
        lastHeight = marginTop;
        // The applied margin is base plus offset, so an offset of 0 still leaves the content at
        // mContentMarginTopHeight.
        layoutParams.topMargin = mContentMarginTopHeight + marginTop;
        mRlContentContainer.setLayoutParams(layoutParams);
        mHeadScrollEnable = marginTop >= mMaxScrollHeight;
        // The total is zero only when both the base and the offset are zero, as after
        // finishScrollHead; the container then gets a solid background and the arrow is hidden.
        if (marginTop + mContentMarginTopHeight == 0){
            mRlContentContainer.setBackgroundColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_001));
            mIvArrow.setVisibility(View.INVISIBLE);
        }else {
            updateArrow();
        }
    }

    /**
     * 设置head区域marginTop 值
     * @param marginTop
     */
    private void setHeadContentMarginTop(int marginTop) {
        // Only the lower bound is clamped; values above zero pass through unchanged.
        if (marginTop < -mHeadMarginTopMaxHeight) {
            marginTop = -mHeadMarginTopMaxHeight;
        }
        isMarginTopMaxHeight = (marginTop == -mHeadMarginTopMaxHeight);
        mHeadContainerParams.topMargin = marginTop;
        mllHeadContainer.setLayoutParams(mHeadContainerParams);
    }

    /**
     * 设置最大的marginTop
     * @param duration
     * @param delay
     */
    public void setMaxMarginTopHeight(int maxMarginTopHeight, long duration, long delay) {

        // Posted on the content view so the update runs after the given delay.
        mRlContent.postDelayed(() -> {
            // Adds 10dp to the requested value. The field is static, so every instance of this
            // class shares it.
            mHeadMarginTopMaxHeight = maxMarginTopHeight + DensityUtils.dp2px(activity, 10);
            setHeadMarginTopByAnimation(mHeadMarginTopMaxHeight, duration);
        }, delay);
    }

    /**
     * 设置head底部高度
     * @param headMarinBottomMaxHeight
     */
    public void setHeadContentMarginBottom(int headMarinBottomMaxHeight) {
        this.mHeadMarinBottomMaxHeight = headMarinBottomMaxHeight;

        if (mSvHead != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSvHead.getLayoutParams();
            // The header's bottom margin also shrinks the maximum drag through
            // recountMaxScrollHeight.
            params.bottomMargin = this.mHeadMarinBottomMaxHeight;
            mSvHead.setLayoutParams(params);
        }

        recountMaxScrollHeight();
    }

    /**
     * 设置下拉后高度
     * @param marginTopHeight
     */
    public void setContentMarginTopHeight(int marginTopHeight) {
        this.mContentMarginTopHeight = marginTopHeight;

        recountMaxScrollHeight();

        // Resets the content to collapsed at the new base, which also notifies the listener.
        setContentMarginTop(0);
    }

    /**
     * 重新计算最大滑动高度
     */
    private void recountMaxScrollHeight() {
        // Example: a layout height of 1800, a header bottom margin of 120 and a base of 300 give a
        // maximum drag of 1380. setLayoutHeight and setContentMarginTopHeight both lead here, so
        // the result is consistent whichever runs last.
        mMaxScrollHeight = mLayoutHeight - mHeadMarinBottomMaxHeight - mContentMarginTopHeight;
    }


    /**
     * 动画展开content
     * @param isPullDown 是向下拉动
     */
    private void setContentHeightByAnimation(boolean isPullDown) {
        long duration;
        if (isPullDown) {
            // Expand path: animate the remaining distance, with a duration that scales with it. A
            // maximum of 600 and lastHeight of 150 give endValue 450 and 300*450/600 = 225 ms.
            // mMaxScrollHeight must be nonzero here.
            int endValue = mMaxScrollHeight - lastHeight;
            currentHeight = lastHeight;
            duration = ANIMATION_DURATION * endValue / mMaxScrollHeight;
            mContentAnimator = ValueAnimator.ofInt(endValue);
            mContentAnimator.addUpdateListener(animation -> {
                int tempHeight = (int) animation.getAnimatedValue();
                setContentMarginTop(currentHeight + tempHeight);

                int headTempHeight;
                if (endValue > 0) {
                    // The header margin moves linearly from -mHeadMarginTopMaxHeight at the start
                    // to 0 at the end, so the header slides down with the content. The endValue
                    // guard avoids dividing by zero when the panel is already expanded.
                    headTempHeight = -(endValue - tempHeight) * mHeadMarginTopMaxHeight / endValue;
                } else {
                    headTempHeight = 0;
                }
                setHeadContentMarginTop(headTempHeight);
            });
        } else {
            currentHeight = lastHeight;
            // Collapse path: animate from lastHeight back to 0, with a duration proportional to
            // that distance.
            duration = ANIMATION_DURATION * currentHeight / mMaxScrollHeight;
            // Header scroll position captured before animating; the updates below bring it to 0
            // when tempHeight reaches currentHeight.
            int py = mSvHead.getScrollY();
            mContentAnimator = ValueAnimator.ofInt(currentHeight);
            mContentAnimator.addUpdateListener(animation -> {
                int tempHeight = (int) animation.getAnimatedValue();
                setContentMarginTop(currentHeight - tempHeight);

                int headTempHeight;
                if (currentHeight > 0) {
                    // The header margin goes from 0 toward -mHeadMarginTopMaxHeight; once
                    // setHeadContentMarginTop has reached that bound, further header updates are
                    // skipped.
                    headTempHeight = mHeadMarginTopMaxHeight * tempHeight / currentHeight;
                } else {
                    headTempHeight = 0;
                }
                if (!isMarginTopMaxHeight) {
                    setHeadContentMarginTop(-headTempHeight);
                }

                if (py != 0) {
                    mSvHead.setScrollY((currentHeight - tempHeight) * py);
                }
            });
        }
        mContentAnimator.setInterpolator(new AccelerateInterpolator());
        mContentAnimator.setDuration(duration);
        mContentAnimator.start();
    }

    /**
     * 以动画形式更改头部高度
     * @param height
     * @param duration
     */
    private void setHeadMarginTopByAnimation(int height, long duration) {
        // A running header animation is cancelled so two animators never write the margin at the
        // same time.
        if (mHeadAnimator != null && mHeadAnimator.isRunning()) {
            mHeadAnimator.cancel();
        }
        int marginTop = mHeadContainerParams.topMargin;
        // Animates over height plus the current margin so it ends at -height. For example, a
        // current margin of 20 and height of 150 run from 0 to 170, moving the margin from 20 to
        // -150.
        mHeadAnimator = ValueAnimator.ofInt(height + marginTop);
        mHeadAnimator.addUpdateListener(animation -> {
            int tempHeight = (int) animation.getAnimatedValue();
            setHeadContentMarginTop(marginTop - tempHeight);
        });
        mHeadAnimator.setInterpolator(new AccelerateInterpolator());
        mHeadAnimator.setDuration(duration);
        mHeadAnimator.start();
    }

    /**
     * 区域画完成需要真实高度
     * @param height
     */
    public void setLayoutHeight(int height) {
        mLayoutHeight = height;

        // The header bottom margin is fixed at 40dp here, which recomputes mMaxScrollHeight with
        // the new layout height.
        setHeadContentMarginBottom(DensityUtils.dp2px(activity, 40));
    }

    /**
     * 获取下拉里面的内容区域
     * @return
     */
    public ViewGroup getContentView() {
        return mRlContent;
    }

    /**
     * 获取打卡区域Container
     * @return
     */
    public FrameLayout getPunchStatusAreaContainer() {
        return mFlContainer;
    }

    /**
     * 添加头部内容
     */
    public void addHeadContentViews(List<View> views) {
        if (mllHeadContainer != null) {
            // Existing header views are replaced, and new views are added in list order; a null
            // list leaves the container empty.
            mllHeadContainer.removeAllViews();
            if (views != null) {
                for (View view : views) {
                    mllHeadContainer.addView(view);
                }
            }
        }
    }

    /**
     * 获取层级为index的View
     * @param index
     * @return
     */
    public View getChildrenView(int index) {
        // Returns null when index is not below the child count.
        if (mllHeadContainer != null && mllHeadContainer.getChildCount() > index) {
            return mllHeadContainer.getChildAt(index);
        }
        return null;
    }

    /**
     * 获取头部内容的数量(不包含签到主体内容)
     * @return
     */
    public int getChildrenCount() {
        if (mllHeadContainer != null) {
            return mllHeadContainer.getChildCount();
        }
        return 0;
    }

    private <T extends View> T findViewById(int viewID) {
        return mView.findViewById(viewID);
    }

    /**
     * 是否展开（上下拉）
     */
    public boolean isExpand() {
        // True whenever the content offset is nonzero, not only when the panel is fully expanded.
        return lastHeight != 0;
    }

    /**
     * 收起头部
     */
    public void finishScrollHead() {
        // Zeroing the base before animating makes onTouch ignore further drags; the content then
        // slides from the old base to 0 over 200 ms.
        int pX = mContentMarginTopHeight;
        mContentMarginTopHeight = 0;
        if (pX > 0) {
            ValueAnimator mValueAnimator = ValueAnimator.ofInt(pX);
            mValueAnimator.addUpdateListener(animation -> {
                int tempHeight = (int) animation.getAnimatedValue();
                // With the base now zero, the offset alone sets the margin, so it shrinks from pX
                // to 0 and leaves lastHeight at 0.
                setContentMarginTop(pX - tempHeight);
            });
            mValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            });
            mValueAnimator.setDuration(200);
            mValueAnimator.setInterpolator(new DecelerateInterpolator());
            mValueAnimator.start();
        } else if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A base of zero or less disables dragging, but the touch is still consumed.
        if (mContentMarginTopHeight <= 0) {
            return true;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                firstY = event.getRawY();
                // Vibration is armed only for drags that start collapsed.
                isFirstVibrator = lastHeight == 0;
                // Cancelling a running snap and re-reading lastHeight lets the new drag continue
                // from wherever the animation stopped.
                if (mContentAnimator != null && mContentAnimator.isRunning()) {
                    mContentAnimator.cancel();
                }
                currentHeight = lastHeight;
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = event.getRawY();
                // Displacement from touch-down, converted with DensityUtils.px2dp and added to the
                // offset recorded at touch-down; positive means downward.
                int movePX = DensityUtils.px2dp(activity, lastY - firstY);
                moveHeight = Math.abs(movePX);
                setContentMarginTop(currentHeight + movePX);
                if (movePX > 0) {
                    isPullDown = true;
                    // Vibrates once when a downward pull from the collapsed state reaches
                    // SCROLL_HEIGHT.
                    if (moveHeight >= SCROLL_HEIGHT && isFirstVibrator) {
                        isFirstVibrator = false;
                        toVibrator();
                    }
                } else {
                    isPullDown = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Nothing animates while moveHeight is zero. Otherwise a downward pull shorter
                // than SCROLL_HEIGHT collapses, a longer one expands, and an upward drag
                // collapses.
                if (moveHeight != 0) {
                    if (isPullDown) {
                        if (moveHeight < SCROLL_HEIGHT) {
                            isPullDown = false;
                            setContentHeightByAnimation(isPullDown);
                        } else {
                            setContentHeightByAnimation(isPullDown);
                        }
                    } else {
                        setContentHeightByAnimation(isPullDown);
                    }
                }
                break;
                default:break;
        }
        return true;
    }

    private void updateArrow() {
        // The image is swapped only when the expanded state changes: the line-up icon when fully
        // expanded, the down arrow otherwise.
        if (mHeadScrollEnable != lastStatus) {
            mIvArrow.setImageResource(mHeadScrollEnable ? R.drawable.punchlock_pull_line_up_icon : R.drawable.punchlock_pull_arrow_down_icon);
            lastStatus = mHeadScrollEnable;
        }
    }

    public void setOnPunchScrollListener(OnPunchScrollListener listener) {
        this.listener = listener;
    }
}
