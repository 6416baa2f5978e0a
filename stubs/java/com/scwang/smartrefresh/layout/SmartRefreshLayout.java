/*
 * Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout): a FrameLayout that holds its content
 * child, starts a refresh when the content (at its top) is pulled down and a load-more when it (at its end)
 * is pulled up, calls the listeners, shows the header/footer view meanwhile, and keeps the state and the
 * no-more-data flag. No drag physics beyond moving the content with the finger.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;
    private static DefaultRefreshInitializer sInitializer;

    private RefreshState mState = RefreshState.None;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private View mContent;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    private boolean mManualLoadMore;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private boolean mEnableFooterFollowWhenNoMoreData;
    private boolean mNoMoreData;
    private int mReboundDuration = 300;
    private float mHeaderMaxDragRate = 2.5f;
    private float mFooterMaxDragRate = 2.5f;
    private final int mTouchSlop;
    private float mDownY;
    private float mDragY;
    private boolean mDragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attrs are not read here; SmartRefreshLayout takes XML settings such as
        // srlEnableRefresh from them.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (sInitializer != null) {
            sInitializer.initialize(context, this);
        }
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    public static void setDefaultRefreshInitializer(DefaultRefreshInitializer initializer) {
        sInitializer = initializer;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeader == null) {
                mHeader = (RefreshHeader) child;
                child.setVisibility(GONE);
            } else if (child instanceof RefreshFooter && mFooter == null) {
                mFooter = (RefreshFooter) child;
                child.setVisibility(GONE);
            } else if (mContent == null) {
                mContent = child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mHeader == null && sHeaderCreator != null) {
            mHeader = sHeaderCreator.createRefreshHeader(getContext(), this);
            addEdgeView(mHeader.getView(), Gravity.TOP);
        }
        if (mFooter == null && sFooterCreator != null) {
            mFooter = sFooterCreator.createRefreshFooter(getContext(), this);
            addEdgeView(mFooter.getView(), Gravity.BOTTOM);
        }
        if (mContent == null && getChildCount() > 0) {
            mContent = getChildAt(0);
        }
        getViewTreeObserver().addOnScrollChangedListener(mAutoLoadMore);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mAutoLoadMore);
        super.onDetachedFromWindow();
    }

    /** With auto load-more, reaching the end of scrolled content starts a load-more without a pull. */
    private final ViewTreeObserver.OnScrollChangedListener mAutoLoadMore = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (mEnableAutoLoadMore && !mDragging && mContent != null && mContent.canScrollVertically(-1) && canPullUp()) {
                startLoadMore();
            }
        }
    };

    private void addEdgeView(View view, int gravity) {
        if (view == null || view.getParent() != null) {
            return;
        }
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mDragging && Math.abs(dy) > mTouchSlop && (dy > 0 ? canPullDown() : canPullUp())) {
                    mDragging = true;
                    mDragY = 0;
                }
                break;
        }
        return mDragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return mState == RefreshState.None && (canPullDown() || canPullUp()) || super.onTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                mDragY = ev.getY() - mDownY;
                if (!mDragging && Math.abs(mDragY) > mTouchSlop && (mDragY > 0 ? canPullDown() : canPullUp())) {
                    mDragging = true;
                }
                if (mDragging && mContent != null) {
                    // The content moves by half the finger travel, capped at a quarter of the
                    // layout height times the drag rate; SmartRefreshLayout instead damps the drag
                    // smoothly and caps it at the header height times this rate.
                    float max = getHeight() * (mDragY > 0 ? mHeaderMaxDragRate : mFooterMaxDragRate) / 4;
                    mContent.setTranslationY(Math.max(-max, Math.min(max, mDragY / 2)));
                }
                return mDragging || super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return super.onTouchEvent(ev);
                }
                mDragging = false;
                if (mContent != null) {
                    mContent.animate().translationY(0).setDuration(mReboundDuration).start();
                }
                // A pull of more than three touch slops starts the action here; SmartRefreshLayout
                // starts it once the header has been pulled past its height times the trigger
                // rate.
                float trigger = 3 * mTouchSlop;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && mDragY > trigger && canPullDown()) {
                    startRefresh(true);
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mDragY < -trigger && canPullUp()) {
                    startLoadMore();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean canPullDown() {
        return mState == RefreshState.None && mEnableRefresh
                && (mContent == null || !mContent.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        if (mState != RefreshState.None || !mEnableLoadMore || mNoMoreData) {
            return false;
        }
        if (mContent == null) {
            return mEnableLoadMoreWhenContentNotFull;
        }
        boolean notFull = !mContent.canScrollVertically(-1) && !mContent.canScrollVertically(1);
        return notFull ? mEnableLoadMoreWhenContentNotFull : !mContent.canScrollVertically(1);
    }

    private void startRefresh(boolean notify) {
        setState(RefreshState.Refreshing);
        if (notify && mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    /**
     * Only shows or hides the header and footer views; SmartRefreshLayout also reports each state
     * change to them through onStateChanged.
     */
    private void setState(RefreshState state) {
        mState = state;
        if (mHeader != null && mHeader.getView() != null) {
            mHeader.getView().setVisibility(state == RefreshState.Refreshing ? VISIBLE : GONE);
        }
        if (mFooter != null && mFooter.getView() != null) {
            boolean show = state == RefreshState.Loading || (mNoMoreData && mEnableFooterFollowWhenNoMoreData);
            mFooter.getView().setVisibility(show ? VISIBLE : GONE);
        }
    }

    public RefreshState getState() {
        return mState;
    }

    public boolean autoRefresh() {
        return autoRefresh(0, mReboundDuration, 1f, false);
    }

    /** Starts a refresh after {@code delayed} ms; with {@code animationOnly} the refresh listener is not called. */
    public boolean autoRefresh(int delayed, int duration, float dragRate, final boolean animationOnly) {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        Runnable start = new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.None) {
                    startRefresh(!animationOnly);
                }
            }
        };
        if (delayed > 0) {
            postDelayed(start, delayed);
        } else {
            start.run();
        }
        return true;
    }

    /**
     * Closes the header at once; SmartRefreshLayout closes it with an animation after a short
     * delay.
     */
    public RefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            mNoMoreData = false;
            setState(RefreshState.None);
        }
        return this;
    }

    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    /**
     * success is ignored here; SmartRefreshLayout passes it to the footer's onFinish so the footer
     * can show a failure.
     */
    public RefreshLayout finishLoadMore(boolean success) {
        if (mState == RefreshState.Loading) {
            setState(RefreshState.None);
        }
        return this;
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        mNoMoreData = true;
        if (mState == RefreshState.Loading) {
            setState(RefreshState.None);
        } else {
            setState(mState);
        }
        return this;
    }

    public RefreshLayout resetNoMoreData() {
        mNoMoreData = false;
        setState(mState);
        return this;
    }

    public RefreshLayout closeHeaderOrFooter() {
        if (mState != RefreshState.None) {
            setState(RefreshState.None);
        }
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        return this; // no over-scroll drag in this stand-in
    }

    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this; // no bounce in this stand-in
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableScrollContentWhenRefreshed(boolean enabled) {
        return this; // the content is never held back here
    }

    @Override
    public RefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        mEnableFooterFollowWhenNoMoreData = enabled;
        return this;
    }

    @Override
    public RefreshLayout setReboundDuration(int duration) {
        mReboundDuration = duration;
        return this;
    }

    @Override
    public RefreshLayout setHeaderMaxDragRate(float rate) {
        mHeaderMaxDragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setFooterMaxDragRate(float rate) {
        mFooterMaxDragRate = rate;
        return this;
    }
}
