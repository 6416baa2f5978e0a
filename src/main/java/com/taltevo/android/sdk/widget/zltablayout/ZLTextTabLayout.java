/*
 * Shows a row of text tabs built from a list of TabItem, drawn by a MagicIndicator whose
 * CommonNavigator takes its titles and underline from an inner adapter, with an optional
 * right-hand view beside the tabs. setTabItems, configColor, setRightView and removeRightViews
 * each store their input and then call updateUI, which refreshes the navigator, hides the whole
 * layout when there are fewer than two tabs, and picks fixed-width or scrolling tabs. Clicking a
 * title moves the indicator, sets the bound ViewPager's page and tells the listener. A bound
 * ViewPager or ViewPager2 in turn drives the indicator as pages change.
 */
package com.taltevo.android.sdk.widget.zltablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.taltevo.android.R;
import com.taltevo.android.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class ZLTextTabLayout extends RelativeLayout implements IZLTabLayout {

    private MagicIndicator mMagicIndicator;
    private CommonNavigator mCommonNavigator;
    /**
     * Starts empty so the adapter can count before any tabs are set; setTabItems replaces it with
     * the caller's list as given, and updateUI turns a null back into an empty list.
     */
    private List<TabItem> mTabItems = new ArrayList<>();
    private View mIvRightViewShadow;
    private FrameLayout mLayoutRightView;
    private OnTabSelectedListener mOnTabSelectedListener;
    /**
     * Horizontal title padding in pixels: this smaller value is used when titles share the width
     * in adjust mode, the scrollable one when they scroll.
     */
    private int mPaddingForFix;
    private int mPaddingForScrollable;

    private ViewPager mViewPager;
    private ViewPager2 mViewPager2;

    /**
     * Read by updateUI and by the adapter each time it builds a title or indicator, so new colors
     * show once the navigator rebuilds; configColor sets all three.
     */
    private int mBackgroundColor = DEFAULT_BACKGROUNDCOLOR;
    private int mTextNormalColor = DEFAULT_TEXT_NORMAL_COLOR;
    private int mTextHighlightColor = DEFAULT_TEXT_HIGHLIGHT_COLOR;

    public ZLTextTabLayout(Context context) {
        super(context);
        init();
    }

    public ZLTextTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZLTextTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Converted once from dp (20 and 6) to pixels for the current display density.
        mPaddingForScrollable = DensityUtils.dp2px(getContext(), 20);
        mPaddingForFix = DensityUtils.dp2px(getContext(), 6);

        // Inflating into this view attaches the layout's children, so the findViewById lookups
        // below depend on this line running first.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_zl_text_tablayout, this);
        mMagicIndicator = findViewById(R.id.magic_indicator);
        mCommonNavigator = new CommonNavigator(getContext());
        // Adjust mode starts on so titles share the width; updateUI may turn it off depending on
        // tab count and the right view.
        mCommonNavigator.setAdjustMode(true);

        // Titles and the indicator line come from mCommonNavigatorAdapter, which reads mTabItems
        // and the color fields at build time.
        mCommonNavigator.setAdapter(mCommonNavigatorAdapter);
        mMagicIndicator.setNavigator(mCommonNavigator);

        mIvRightViewShadow = findViewById(R.id.iv_right_view_shadow);
        mLayoutRightView = findViewById(R.id.layout_right_view);
    }

    @Override
    public void setTabItems(List<TabItem> tabItems) {
        mTabItems = tabItems;
        updateUI();
    }

    public void configColor(int backgroundColor, int textNormalColor, int textHighlightColor) {
        mBackgroundColor = backgroundColor;
        mTextNormalColor = textNormalColor;
        mTextHighlightColor = textHighlightColor;
        updateUI();
    }

    /**
     * With zero or one tab the layout is gone. Otherwise the right container shows only if it
     * holds a child, the shadow follows it, and adjust mode is off whenever the right view shows
     * or there are more than five tabs. Example: 4 tabs and no right view keeps adjust mode on; 6
     * tabs, or any count with a right view, makes the titles scroll.
     */
    private void updateUI() {
        if (mTabItems == null) {
            mTabItems = new ArrayList<>();
        }
        // Refreshes even when the layout is about to be hidden, so the navigator's title count
        // matches the current list.
        mCommonNavigator.notifyDataSetChanged();

        if (mTabItems.size() <= 1) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            setBackgroundColor(mBackgroundColor);

            mLayoutRightView.setVisibility(mLayoutRightView.getChildCount() > 0 ? View.VISIBLE : View.GONE);
            mIvRightViewShadow.setVisibility(mLayoutRightView.getVisibility());

            setBackgroundColor(mBackgroundColor);
            mLayoutRightView.setBackgroundColor(mBackgroundColor);
            if (mLayoutRightView.getVisibility() == View.VISIBLE) {
                mCommonNavigator.setAdjustMode(false);
            } else {
                if (mTabItems.size() <= 5) {
                    mCommonNavigator.setAdjustMode(true);
                } else {
                    mCommonNavigator.setAdjustMode(false);
                }
            }
            // Second refresh rebuilds the titles after the adjust mode change, so getTitleView
            // picks the padding that matches the new mode.
            mCommonNavigator.notifyDataSetChanged();
        }
    }

    private CommonNavigatorAdapter mCommonNavigatorAdapter = new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            // A null list counts as zero tabs.
            return mTabItems == null ? 0 : mTabItems.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            TabTitleView tabTitleView = new TabTitleView(context);
            tabTitleView.setText(mTabItems.get(index).getName());
            tabTitleView.setTextSize(14);
            tabTitleView.setNormalColor(mTextNormalColor);
            tabTitleView.setSelectedColor(mTextHighlightColor);
            // Padding follows the navigator's mode when the title is built: 6 dp per side when
            // titles share the width, 20 dp when they scroll.
            if (mCommonNavigator.isAdjustMode()) {
                tabTitleView.setPadding(mPaddingForFix, 0, mPaddingForFix, 0);
            } else {
                tabTitleView.setPadding(mPaddingForScrollable, 0, mPaddingForScrollable, 0);
            }
            tabTitleView.setNormalTypeface(Typeface.DEFAULT);
            tabTitleView.setSelectedTypeface(Typeface.DEFAULT_BOLD);
            tabTitleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the index captured when this title was built; the indicator moves
                    // first, then the ViewPager page, then the listener hears the index.
                    mMagicIndicator.onPageSelected(index);
                    if (null != mViewPager) {
                        mViewPager.setCurrentItem(index);
                    }
                    if (null != mOnTabSelectedListener) {
                        mOnTabSelectedListener.onTabSelected(index);
                    }
                }
            });
            return tabTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
            linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
            linePagerIndicator.setLineHeight(DensityUtils.dp2px(context, 2));
            // Corner radius is half the 2 dp line height, so the line's ends are fully rounded.
            linePagerIndicator.setRoundRadius(linePagerIndicator.getLineHeight() / 2);
            // The line uses the highlight color, the same color as the selected title text.
            linePagerIndicator.setColors(mTextHighlightColor);
            return linePagerIndicator;
        }
    };

    /**
     * Clears any earlier right view and adds this one stretched to fill the container; with at
     * least two tabs, updateUI then shows the container and shadow and turns adjust mode off.
     */
    public void setRightView(View view) {
        mLayoutRightView.removeAllViews();
        mLayoutRightView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        updateUI();
    }

    /**
     * After clearing, updateUI sees no children and keeps the container and shadow hidden; with
     * two or more tabs, adjust mode again depends only on the tab count.
     */
    public void removeRightViews() {
        mLayoutRightView.removeAllViews();
        mLayoutRightView.setVisibility(View.GONE);
        updateUI();
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        // Stored even when null, in which case tab clicks set no page; binding to the indicator
        // only happens for a non-null pager.
        mViewPager = viewPager;
        if (null != mViewPager) {
            ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        }
    }

    @Override
    public void setupWithViewPager(ViewPager2 viewPager2) {
        // Forwards each scroll, selection and scroll-state event from the ViewPager2 to the
        // indicator. Each call registers a new callback and none is removed here, so calling it
        // twice with one pager forwards every event twice.
        mViewPager2 = viewPager2;
        if (null != mViewPager2 && null != mMagicIndicator) {
            mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    mMagicIndicator.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    mMagicIndicator.onPageScrollStateChanged(state);
                }
            });
        }
    }

    @Override
    public View getView() {
        // Returns this layout itself as the view behind the IZLTabLayout interface.
        return this;
    }

    @Override
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        // Called only from title clicks, after the indicator and ViewPager have moved; page
        // changes made by swiping do not reach it.
        mOnTabSelectedListener = listener;
    }


}
