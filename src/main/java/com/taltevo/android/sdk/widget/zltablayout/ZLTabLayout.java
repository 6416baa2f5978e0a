/*
 * Tab bar built on Material TabLayout, where a style picks the custom tab view class, the bar
 * height, and which of two inflated TabLayouts is active. setTabItems and setStyle both call
 * update, which hides the bar for fewer than two items and otherwise rebuilds every tab. After
 * that, fixTabItem sizes the tabs: the default style picks fixed or scrollable mode and sets
 * margins after layout, while other styles divide the screen width among the tabs. mTabLayout is
 * shared state reassigned by getTabLayout, so the sizing code works on whichever TabLayout was
 * chosen last. Selection events reach the custom tab view first and then both listeners.
 */
package com.taltevo.android.sdk.widget.zltablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.zltablayout.tabview.BaseTabView;
import com.taltevo.android.sdk.widget.zltablayout.tabview.IconTextTabView;
import com.taltevo.android.sdk.widget.zltablayout.tabview.ImageTextTabView;
import com.taltevo.android.sdk.widget.zltablayout.tabview.TextLabelTabView;
import com.taltevo.android.sdk.widget.zltablayout.tabview.TextTabView;
import com.taltevo.android.utils.DensityUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ZLTabLayout extends LinearLayout implements IZLTabLayout {

    private static final String TAG = ZLTabLayout.class.getName();

    @Deprecated
    public static final int STYLE_DEFAULT = 1;//和TabLayout相似的样式
    public static final int STYLE_LABEL = 3;//固定校园样式
    public static final int STYLE_TEXT_ICON = 4;//图片文字样式
    public static final int STYLE_TEXT_IMAGE = 5;//文字图片样式

    private OnTabListener mOnTabListener;

    private OnTabSelectedListener mOnTabSelectedListener;
    /**
     * Starts empty, so an update before setTabItems hides the bar.
     */
    private List<TabItem> mTabItems = new ArrayList<>();
    private RelativeLayout mLayoutTabContainer;
    private TabLayout mTabLayout;
    private FrameLayout mLayoutRightView;
    private View mTabDivider;
    /**
     * Read once, at construction time.
     */
    private int mScreenWidth = DensityUtils.displayWidth(getContext());
    private int mStyle = STYLE_DEFAULT;
    /**
     * In dp; update converts it to pixels.
     */
    private int mHeight = 44;
    private int mBackgroundColor = DEFAULT_BACKGROUNDCOLOR;
    private int mTextNormalColor = DEFAULT_TEXT_NORMAL_COLOR;
    private int mTextHighlightColor = DEFAULT_TEXT_HIGHLIGHT_COLOR;
    private View mIvRightViewShadow;
    /**
     * Pixel margins computed in init from 6dp and 20dp.
     */
    private int mMarginForFix;
    private int mMarginForScrollable;
    /**
     * Built lazily on the first deferred sizing pass, then reused for every tab.
     */
    private ColorStateList mTextColor;

    public ZLTabLayout(Context context) {
        super(context);
        init();
    }

    public ZLTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZLTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflates into this layout, so the lookups below find its children; this must run before
        // any other method touches the views.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_zl_tablayout, this);
        mLayoutTabContainer = (RelativeLayout) findViewById(R.id.layout_tab_container);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mLayoutRightView = (FrameLayout) findViewById(R.id.layout_right_view);
        mTabDivider = (View) findViewById(R.id.tab_divider);
        mIvRightViewShadow = (View) findViewById(R.id.iv_right_view_shadow);
        mMarginForFix = DensityUtils.dp2px(getContext(), 6f);
        mMarginForScrollable = DensityUtils.dp2px(getContext(), 20f);
    }

    @Override
    public void setTabItems(List<TabItem> tabItems) {
        // The list is kept by reference, and a null list would fail at size() in update.
        mTabItems = tabItems;

        update();
    }

    public void setStyle(int style) {
        mStyle = style;
        update();
    }

    private void initHeight() {
        // An unknown style leaves the previous height in place.
        switch (mStyle) {
            case STYLE_TEXT_ICON:
                mHeight = 60;
                break;
            case STYLE_LABEL:
                mHeight = 85;
                break;
            case STYLE_TEXT_IMAGE:
                mHeight = 85;
                break;
            case STYLE_DEFAULT:
                mHeight = 44;
                break;
        }
    }

    //更新UI
    private void update() {
        // Must come first, because it picks the active TabLayout for the current style and sets
        // its visibility.
        final TabLayout tabLayout = getTabLayout();
        final int count;

        initHeight();
        //设置Mode
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        count = mTabItems.size();

        // Zero or one item hides the whole bar without clearing the tabs from an earlier call.
        if (count <= 1) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);

            //设置背景色
            setBackGroundColor();

            //重置Tab高度
            final int height = DensityUtils.dp2px(getContext(), mHeight);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
            mLayoutTabContainer.setLayoutParams(layoutParams);

            //清除Tab
            tabLayout.removeAllTabs();
            int i;
            for (i = 0; i < count; i++) {
                // A NullPointerException while building a tab view is swallowed, so that item is
                // skipped and every later item shifts down one tab index.
                try {
                    //添加Tab
                    final TabLayout.Tab tab = tabLayout.newTab();
                    tabLayout.addTab(tab.setCustomView(getTabView(i)));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
			
            // Runs only after every tab exists, because the sizing reads tab counts and custom
            // views. The listener is registered afterwards, so on the first update it does not see
            // TabLayout's automatic selection of the first added tab.
            fixTabItem();

            //设置监听
            tabLayout.addOnTabSelectedListener(mOnTabLayoutSelectedListener);

            //hide Divider
            mTabDivider.setVisibility(mStyle == STYLE_LABEL ? GONE : VISIBLE);
        }
    }

    /**
     * Picks the view class from the style, and an unknown style falls back to TextTabView. Only
     * the two icon styles receive icon URLs.
     */
    private View getTabView(int i) {
        final TabItem tabItem = mTabItems.get(i);

        switch (mStyle) {
            case STYLE_TEXT_ICON: {
                final IconTextTabView view = new IconTextTabView(getContext());

                view.setTitle(tabItem.getName());
                view.setNormalIconUrl(tabItem.getNormalIconUrl());
                view.setSelectedIconUrl(tabItem.getSelectedIconUrl());

                return view;
            }
            case STYLE_TEXT_IMAGE: {
                final ImageTextTabView view = new ImageTextTabView(getContext());

                view.setTitle(tabItem.getName());
                view.setNormalIconUrl(tabItem.getNormalIconUrl());
                view.setSelectedIconUrl(tabItem.getSelectedIconUrl());

                return view;
            }
            case STYLE_LABEL: {
                final TextLabelTabView view = new TextLabelTabView(getContext());

                view.setTitle(tabItem.getName());

                return view;
            }
            case STYLE_DEFAULT:
            default: {
                final TextTabView view = new TextTabView(getContext());

                view.setTitle(tabItem.getName());

                return view;
            }
        }
    }

    /**
     * For the default style, fixTabItemForDefault later replaces this color with mBackgroundColor.
     */
    private void setBackGroundColor() {
        if (mStyle != STYLE_LABEL) {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_white));
        }else{
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sdk_color_bg_main));
        }
    }

    /**
     * Still honored: the internal listener calls it next to the newer listener.
     */
    @Deprecated
    public void setOnTabListener(OnTabListener listener) {
        this.mOnTabListener = listener;
    }

    @Override
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.mOnTabSelectedListener = listener;
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        // Binds whichever TabLayout the current style selects.
        getTabLayout().setupWithViewPager(viewPager);
    }

    /**
     * Does nothing, so a ViewPager2 is never bound.
     */
    @Override
    @Deprecated
    public void setupWithViewPager(ViewPager2 viewPager) {
    }

    /**
     * Looks the views up again on each call. It hides tabs_for_label, then for STYLE_LABEL swaps
     * to it and hides both the tabs view and the container. Writing mTabLayout here is what later
     * sizing calls rely on.
     */
    public TabLayout getTabLayout() {
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mLayoutTabContainer.setVisibility(VISIBLE);
        findViewById(R.id.tabs_for_label).setVisibility(GONE);
        if (mStyle == STYLE_LABEL) {
            mTabLayout = (TabLayout) findViewById(R.id.tabs_for_label);
            findViewById(R.id.tabs).setVisibility(View.GONE);
            mLayoutTabContainer.setVisibility(View.GONE);
        }
        mTabLayout.setVisibility(VISIBLE);
        return mTabLayout;
    }

    /**
     * Replaces any previous right view, then re-runs sizing; in the default style, that pass shows
     * the container because it now has a child.
     */
    public void setRightView(View rightView) {
        mLayoutRightView.removeAllViews();
        mLayoutRightView.addView(rightView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fixTabItem();
    }

    /**
     * For the default style, the sizing pass recomputes this visibility from the child count,
     * which is now zero.
     */
    public void removeRightViews() {
        mLayoutRightView.removeAllViews();
        mLayoutRightView.setVisibility(GONE);
        fixTabItem();
    }

    /**
     * Measuring with an unspecified (0, 0) spec gives each custom view its natural width. Tabs
     * without a custom view count as 0.
     */
    private int[] getTabChildWidths() {
        final TabLayout tabLayout = mTabLayout;
        final int count = tabLayout.getTabCount();
        final int[] childWidths = new int[count];
        TabLayout.Tab tab;
        View v;

        for (int i = 0; i < count; i++) {
            tab = tabLayout.getTabAt(i);
            v = tab.getCustomView();
            if (v != null) {
                v.measure(0, 0);
                childWidths[i] = v.getMeasuredWidth();
            }
        }

        return childWidths;
    }

    /**
     * Returns 0 for an empty array.
     */
    private int getMax(int[] childWidths) {
        int max = 0;
        for (int childWidth : childWidths) {
            max = Math.max(max, childWidth);
        }
        return max;
    }

    private void fixTabItem() {
        if (mStyle == STYLE_DEFAULT) {
            fixTabItemForDefault();
        } else {
            fixTabItemForOthers();
        }
    }

    private void fixTabItemForDefault() {
        mTabLayout.setTabIndicatorFullWidth(false);
        mTabLayout.setSelectedTabIndicator(ContextCompat.getDrawable(getContext(), R.drawable.layout_zl_tablayout_indicator));
        mLayoutRightView.setVisibility(mLayoutRightView.getChildCount() > 0 ? VISIBLE : GONE);
        mIvRightViewShadow.setVisibility(mLayoutRightView.getVisibility());

        // A visible right view forces scrolling. Otherwise, up to five tabs are fixed and six or
        // more scroll; for example, 5 tabs give fixed mode and 6 give scrollable.
        if (mLayoutRightView.getVisibility() == VISIBLE) {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            if (mTabLayout.getTabCount() <= 5) {
                mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        }

        // Deferred with post so the TabLayout has a laid-out width. The mode is read when the
        // block runs, not when it is posted.
        mTabLayout.post(() -> {
            int value = 0;
            if (mTabLayout.getTabMode() == TabLayout.MODE_FIXED) {
                LinearLayout.LayoutParams lp = null;
                TextTabView customView = null;
                TextView textView = null;
                int i = 0;
                int count = 0;
                count = mTabLayout.getTabCount();
                value = mTabLayout.getWidth();
                // Equal share per tab; for example, 1080 px across 4 tabs gives 270.
                value = count > 0 ? value / count : 0;

                TabLayout.Tab tab = null;
                for (i = 0; i < count; i++) {
                    tab = mTabLayout.getTabAt(i);
                    if (tab != null) {
                        if (tab.getCustomView() != null && tab.getCustomView() instanceof TextTabView) {
                            customView = (TextTabView) tab.getCustomView();
                            lp = (LinearLayout.LayoutParams) customView.getLayoutParams();
                            textView = customView.getTextView();
                            if (mTextColor == null) {
                                int[][] states = {
                                        new int[]{android.R.attr.state_selected},
                                        new int[]{0}
                                };
                                int[] colors = new int[]{mTextHighlightColor, mTextNormalColor};
                                mTextColor = new ColorStateList(states, colors);
                            }
                            textView.setTextColor(mTextColor);
                            textView.measure(0, 0);
                            // Centers the text in its share. With a 270 px share and 150 px of
                            // text, each margin is (270-150)/2 = 60. With 260 px of text the
                            // result is 5, so mMarginForFix is used instead. Only TextTabView
                            // custom views are adjusted.
                            if ((value - textView.getMeasuredWidth()) / 2 > mMarginForFix)
                                lp.leftMargin = lp.rightMargin = (value - textView.getMeasuredWidth()) / 2;
                            else
                                lp.leftMargin = lp.rightMargin = mMarginForFix;
                            customView.setLayoutParams(lp);
                        }
                    }
                }
            } else {
                LinearLayout.LayoutParams lp = null;
                TextTabView customView = null;
                int i = 0;
                int count = 0;
                count = mTabLayout.getTabCount();
                TabLayout.Tab tab = null;
                for (i = 0; i < count; i++) {
                    tab = mTabLayout.getTabAt(i);
                    if (tab != null) {
                        if (tab.getCustomView() != null && tab.getCustomView() instanceof TextTabView) {
                            customView = (TextTabView) tab.getCustomView();
                            lp = (LinearLayout.LayoutParams) customView.getLayoutParams();
                            //移除原有tab的Padding
                            customView.setPadding(0, customView.getPaddingTop(), 0, customView.getPaddingBottom());
                            //重新设置Margin
                            lp.rightMargin = lp.leftMargin = mMarginForScrollable;
                            // In scrollable mode, each TextTabView loses its horizontal padding
                            // and gets a fixed 20dp margin on each side.
                            customView.setLayoutParams(lp);
                            //颜色变色
                            if (mTextColor == null) {
                                int[][] states = {
                                        new int[]{android.R.attr.state_selected},
                                        new int[]{0}
                                };
                                int[] colors = new int[]{mTextHighlightColor, mTextNormalColor};
                                mTextColor = new ColorStateList(states, colors);
                            }
                            customView.getTextView().setTextColor(mTextColor);
                        }
                    }
                }
            }
        });
        // Replaces the color set by setBackGroundColor in update.
        setBackgroundColor(mBackgroundColor);
        //设置选中线条的颜色
        mTabLayout.setSelectedTabIndicatorColor(mTextHighlightColor);
        // Gives the right view the TabLayout's background so the two areas match.
        mLayoutRightView.setBackgroundDrawable(mTabLayout.getBackground());
    }

    /**
     * Sizes tabs against the screen width captured at construction, not the measured width of the
     * view.
     */
    private void fixTabItemForOthers() {
        final TabLayout tabLayout = mTabLayout;

        //设置线条颜色为透明
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        //TabContainer默认铺满屏幕
        ViewGroup.LayoutParams lp = tabLayout.getLayoutParams();
        lp.width = mScreenWidth;

        //Container的padding值
        int padding = 0;

        //STYLE_LABEL会多一个padding
        if (mStyle == STYLE_LABEL) {
            // STYLE_LABEL subtracts 10dp once from the width here, then charges it again per tab
            // below. At 3x density: 1080 becomes 1050, 4 tabs take 120, so the average is
            // (1050-120)/4 = 232.
            padding = DensityUtils.dp2px(getContext(), 10);
            lp.width -= padding;
            lp.height = DensityUtils.dp2px(getContext(), mHeight);
        }
        tabLayout.setLayoutParams(lp);

        final int count = tabLayout.getTabCount();
        padding *= count;   // X轴的所有padding
        // With zero tabs the whole width is used instead of dividing by count, since
        // setRightView and removeRightViews may call this before tabs exist. Example: 1080
        // px, 0 padding, 4 tabs gives 270 per tab.
        final int averageWidth = count > 0 ? (lp.width - padding) / count : lp.width;//Tab平均宽度
        final int[] childWidths = getTabChildWidths();//各个ChildWidth宽度数组

        int total = 0;//tabLayout中的view总宽
        for (int childWidth : childWidths) {
            total += childWidth;
        }

        // The natural total is compared with lp.width, not with the width minus padding. If the
        // tabs do not fit, they scroll and keep their natural widths.
        if (total < lp.width) {
            // If even the widest tab fits in the average share, every custom view gets exactly the
            // average width.
            if (getMax(childWidths) <= averageWidth) {
                //TabView若是平分之后小于该尺寸，则均分tabLayout
                for (int i = 0; i < count; i++) {
                    if (tabLayout.getTabAt(i) != null) {
                        final View view = tabLayout.getTabAt(i).getCustomView();
                        if (view != null) {
                            view.getLayoutParams().width = averageWidth;
                        }
                    }
                }
            } else {
                //否则调整较窄的TabView的宽度
                int oversize = 0;
                // Sum of the tabs wider than the average. oversize counts the tabs that fit within
                // the average, whatever its name suggests.
                int holeMaxWidth = 0;
                for (int childWidth : childWidths) {
                    if (childWidth <= averageWidth) {
                        oversize++;//小于的放在oversize
                    } else {
                        holeMaxWidth += childWidth;
                    }
                }
                // When no tab fits the average, the bar switches to scrolling and returns before
                // fixed mode is set; this also avoids dividing by zero below.
                if (oversize == 0) {
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    return;
                }
                // Shares the remaining width among the narrow tabs. For example, width 1080, no
                // padding, widths [100, 100, 500]: the average is 360 and oversize is 2, so
                // newWidth is (1080-500)/2 = 290, and the two 100 px tabs become 290, giving
                // 290+290+500 = 1080.
                int newWidth = (lp.width - padding - holeMaxWidth) / oversize;
                int i = 0;
                for (int childWidth : childWidths) {
                    // The index i matches the tab index, because childWidths was built from
                    // getTabCount in the same order.
                    if (childWidth < newWidth) {
                        if (tabLayout.getTabAt(i) != null) {
                            final View view = tabLayout.getTabAt(i).getCustomView();
                            if (view != null) {
                                view.getLayoutParams().width = newWidth;
                            }
                        }
                    }
                    i++;
                }
            }
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Forwards selection changes to the custom BaseTabView first, then to both listeners in turn.
     * Reselection goes only to mOnTabSelectedListener, never to mOnTabListener.
     */
    private TabLayout.OnTabSelectedListener mOnTabLayoutSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getCustomView() != null && tab.getCustomView() instanceof BaseTabView) {
                ((BaseTabView) tab.getCustomView()).onSelected();
            }

            if (mOnTabListener != null) {
                mOnTabListener.onTabSelected(tab);
            }

            if (mOnTabSelectedListener != null) {
                mOnTabSelectedListener.onTabSelected(tab.getPosition());
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab.getCustomView() != null && tab.getCustomView() instanceof BaseTabView) {
                ((BaseTabView) tab.getCustomView()).onUnselected();
            }

            if (mOnTabListener != null) {
                mOnTabListener.onTabUnselected(tab);
            }

            if (mOnTabSelectedListener != null) {
                mOnTabSelectedListener.onTabUnselected(tab.getPosition());
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            if (mOnTabSelectedListener != null) {
                mOnTabSelectedListener.onTabReselected(tab.getPosition());
            }
        }
    };

    /**
     * Receives raw TabLayout.Tab objects rather than positions; it is set through the deprecated
     * setter.
     */
    public interface OnTabListener {

        void onTabSelected(TabLayout.Tab tab);

        void onTabUnselected(TabLayout.Tab tab);

        void onTabReselected(TabLayout.Tab tab);

    }
}
