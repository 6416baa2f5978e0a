/*
 * A debug screen that inflates one layout and fills twelve tab bars in it with fixed sample tabs.
 * The bars vary in tab count, label length, a trailing right view, custom colors and a style
 * value, so they can be compared side by side. onCreateView supplies the view; onViewCreated then
 * looks up each bar into its field and calls the matching initTab method, which builds a fresh
 * TabItem list and hands it to that bar. Each field must be assigned before its init method runs,
 * since every init method dereferences its field directly.
 */
package com.taltevo.android.developer.uidebug;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.sdk.widget.zltablayout.TabItem;
import com.taltevo.android.sdk.widget.zltablayout.ZLTabLayout;
import com.taltevo.android.sdk.widget.zltablayout.ZLTextTabLayout;
import com.taltevo.android.utils.TintUtils;

import java.util.ArrayList;
import java.util.List;

public class TabDebugFragment extends BaseFragment {
    /**
     * Nine text-tab bars, each filled with a different sample set. All fields stay null until
     * onViewCreated assigns them.
     */
    private ZLTextTabLayout mTabLayout1;
    private ZLTextTabLayout mTabLayout2;
    private ZLTextTabLayout mTabLayout3;
    private ZLTextTabLayout mTabLayout4;
    private ZLTextTabLayout mTabLayout5;
    private ZLTextTabLayout mTabLayout6;
    private ZLTextTabLayout mTabLayout7;
    private ZLTextTabLayout mTabLayout8;
    private ZLTextTabLayout mTabLayout9;
    /**
     * These three use the base ZLTabLayout type rather than ZLTextTabLayout. Their init methods
     * call setStyle, which the other nine do not.
     */
    private ZLTabLayout mTabLayout10;
    private ZLTabLayout mTabLayout11;
    private ZLTabLayout mTabLayout12;

    /**
     * Fragments need a public no-argument constructor because the framework recreates them through
     * it, for example after a configuration change.
     */
    public TabDebugFragment(){
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself. Passing true would add it twice.
        return inflater.inflate(R.layout.fragment_tab_debug, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs the base class setup before the lookups below. findViewById and setTitle are
        // inherited from BaseFragment.
        super.onViewCreated(view, savedInstanceState);

        setTitle("Tab标签栏");
        // Each cast throws ClassCastException if the view with that id is not a ZLTextTabLayout. A
        // missing id would also leave the field null, and the init call would then fail.
        mTabLayout1 = (ZLTextTabLayout) findViewById(R.id.tab1);
        mTabLayout2 = (ZLTextTabLayout) findViewById(R.id.tab2);
        mTabLayout3 = (ZLTextTabLayout) findViewById(R.id.tab3);
        mTabLayout4 = (ZLTextTabLayout) findViewById(R.id.tab4);
        mTabLayout5 = (ZLTextTabLayout) findViewById(R.id.tab5);

        initTab1();
        initTab2();
        initTab3();
        initTab4();
        initTab5();

        // Lookup and init are interleaved from here on. Any grouping works as long as each field
        // is set before its own init method reads it.
        mTabLayout6 = (ZLTextTabLayout) findViewById(R.id.tab6);
        initTab6();

        mTabLayout7 = (ZLTextTabLayout) findViewById(R.id.tab7);
        mTabLayout8 = (ZLTextTabLayout) findViewById(R.id.tab8);
        mTabLayout9 = (ZLTextTabLayout) findViewById(R.id.tab9);
        initTab7();
        initTab8();
        initTab9();

        // Cast to ZLTabLayout, not ZLTextTabLayout, to match the field types of bars ten to
        // twelve.
        mTabLayout10 = (ZLTabLayout) findViewById(R.id.tab10);
        initTab10();

        mTabLayout11 = (ZLTabLayout) findViewById(R.id.tab11);
        initTab11();

        mTabLayout12 = (ZLTabLayout) findViewById(R.id.tab12);
        initTab12();
    }

    private void initTab1() {
        // Every init method builds a new list, giving each tab an id and position equal to its
        // index. Here they are 0 and 1 for a two-tab bar.
        List<TabItem> mTabs = new ArrayList<>();
        TabItem data = new TabItem();
        data.setId(0);
        data.setPosition(0);
        data.setName("全部帖子");
        mTabs.add(data);
        data = new TabItem();
        data.setId(1);
        data.setPosition(1);
        data.setName("话题");
        mTabs.add(data);
        // The bar receives the finished list in one call, after all items are added.
        mTabLayout1.setTabItems(mTabs);
    }

    /**
     * Three tabs with indices 0 to 2. It extends initTab1's pair by one item.
     */
    private void initTab2() {
        List<TabItem> mTabs = new ArrayList<>();
        TabItem data = new TabItem();
        data.setId(0);
        data.setPosition(0);
        data.setName("全部帖子");
        mTabs.add(data);
        data = new TabItem();
        data.setId(1);
        data.setPosition(1);
        data.setName("话题");
        mTabs.add(data);
        data = new TabItem();
        data.setId(2);
        data.setPosition(2);
        data.setName("活动");
        mTabs.add(data);
        mTabLayout2.setTabItems(mTabs);
    }

    /**
     * Four tabs with indices 0 to 3.
     */
    private void initTab3() {
        List<TabItem> mTabs = new ArrayList<>();
        TabItem data = new TabItem();
        data.setId(0);
        data.setPosition(0);
        data.setName("全部帖子");
        mTabs.add(data);
        data = new TabItem();
        data.setId(1);
        data.setPosition(1);
        data.setName("话题");
        mTabs.add(data);
        data = new TabItem();
        data.setId(2);
        data.setPosition(2);
        data.setName("活动");
        mTabs.add(data);
        data = new TabItem();
        data.setId(3);
        data.setPosition(3);
        data.setName("投票");
        mTabs.add(data);
        mTabLayout3.setTabItems(mTabs);
    }

    /**
     * Matches initTab3 except for the first label, which is its usual text written twice. The bar
     * therefore has to fit one tab much wider than the rest.
     */
    private void initTab4() {
        List<TabItem> mTabs = new ArrayList<>();
        TabItem data = new TabItem();
        data.setId(0);
        data.setPosition(0);
        data.setName("全部帖子全部帖子");
        mTabs.add(data);
        data = new TabItem();
        data.setId(1);
        data.setPosition(1);
        data.setName("话题");
        mTabs.add(data);
        data = new TabItem();
        data.setId(2);
        data.setPosition(2);
        data.setName("活动");
        mTabs.add(data);
        data = new TabItem();
        data.setId(3);
        data.setPosition(3);
        data.setName("投票");
        mTabs.add(data);
        mTabLayout4.setTabItems(mTabs);
    }

    /**
     * Five tabs with indices 0 to 4.
     */
    private void initTab5() {
        List<TabItem> mTabs = new ArrayList<>();
        TabItem data = new TabItem();
        data.setId(0);
        data.setPosition(0);
        data.setName("全部帖子");
        mTabs.add(data);
        data = new TabItem();
        data.setId(1);
        data.setPosition(1);
        data.setName("话题");
        mTabs.add(data);
        data = new TabItem();
        data.setId(2);
        data.setPosition(2);
        data.setName("活动");
        mTabs.add(data);
        data = new TabItem();
        data.setId(3);
        data.setPosition(3);
        data.setName("投票");
        mTabs.add(data);
        data = new TabItem();
        data.setId(4);
        data.setPosition(4);
        data.setName("文章");
        mTabs.add(data);
        mTabLayout5.setTabItems(mTabs);
    }

    /**
     * Six tabs with indices 0 to 5, the largest count among these bars.
     */
    private void initTab6() {
        List<TabItem> mTabs = new ArrayList<>();
        TabItem data = new TabItem();
        data.setId(0);
        data.setPosition(0);
        data.setName("全部帖子");
        mTabs.add(data);
        data = new TabItem();
        data.setId(1);
        data.setPosition(1);
        data.setName("话题");
        mTabs.add(data);
        data = new TabItem();
        data.setId(2);
        data.setPosition(2);
        data.setName("活动");
        mTabs.add(data);
        data = new TabItem();
        data.setId(3);
        data.setPosition(3);
        data.setName("投票");
        mTabs.add(data);
        data = new TabItem();
        data.setId(4);
        data.setPosition(4);
        data.setName("文章");
        mTabs.add(data);
        data = new TabItem();
        data.setId(5);
        data.setPosition(5);
        data.setName("视频");
        mTabs.add(data);
        mTabLayout6.setTabItems(mTabs);
    }

    /**
     * Same three items as initTab2, plus a view placed at the bar's right side after the items are
     * set.
     */
    private void initTab7() {
        List<TabItem> mTabs = new ArrayList<>();
        TabItem data = new TabItem();
        data.setId(0);
        data.setPosition(0);
        data.setName("全部帖子");
        mTabs.add(data);
        data = new TabItem();
        data.setId(1);
        data.setPosition(1);
        data.setName("话题");
        mTabs.add(data);
        data = new TabItem();
        data.setId(2);
        data.setPosition(2);
        data.setName("活动");
        mTabs.add(data);
        mTabLayout7.setTabItems(mTabs);
        // Inflated with a null root, so the layout params of the XML root are not applied until
        // setRightView attaches the view. Each init method inflates its own copy, because one view
        // cannot have two parents.
        View rightView = LayoutInflater.from(getContext()).inflate(R.layout.tab_right_view, null);
        mTabLayout7.setRightView(rightView);
    }


    /**
     * Same six items as initTab6, combined with a right view, so the longest list is shown next to
     * the extra view.
     */
    private void initTab8() {
        List<TabItem> mTabs = new ArrayList<>();
        TabItem data = new TabItem();
        data.setId(0);
        data.setPosition(0);
        data.setName("全部帖子");
        mTabs.add(data);
        data = new TabItem();
        data.setId(1);
        data.setPosition(1);
        data.setName("话题");
        mTabs.add(data);
        data = new TabItem();
        data.setId(2);
        data.setPosition(2);
        data.setName("活动");
        mTabs.add(data);
        data = new TabItem();
        data.setId(3);
        data.setPosition(3);
        data.setName("投票");
        mTabs.add(data);
        data = new TabItem();
        data.setId(4);
        data.setPosition(4);
        data.setName("文章");
        mTabs.add(data);
        data = new TabItem();
        data.setId(5);
        data.setPosition(5);
        data.setName("视频");
        mTabs.add(data);
        mTabLayout8.setTabItems(mTabs);
        View rightView = LayoutInflater.from(getContext()).inflate(R.layout.tab_right_view, null);
        mTabLayout8.setRightView(rightView);
    }

    /**
     * Same six items and right view as initTab8, then restyled with a white icon and custom
     * background and tab colors.
     */
    private void initTab9() {
        List<TabItem> mTabs = new ArrayList<>();
        TabItem data = new TabItem();
        data.setId(0);
        data.setPosition(0);
        data.setName("全部帖子");
        mTabs.add(data);
        data = new TabItem();
        data.setId(1);
        data.setPosition(1);
        data.setName("话题");
        mTabs.add(data);
        data = new TabItem();
        data.setId(2);
        data.setPosition(2);
        data.setName("活动");
        mTabs.add(data);
        data = new TabItem();
        data.setId(3);
        data.setPosition(3);
        data.setName("投票");
        mTabs.add(data);
        data = new TabItem();
        data.setId(4);
        data.setPosition(4);
        data.setName("文章");
        mTabs.add(data);
        data = new TabItem();
        data.setId(5);
        data.setPosition(5);
        data.setName("视频");
        mTabs.add(data);
        mTabLayout9.setTabItems(mTabs);
        View rightView = LayoutInflater.from(getContext()).inflate(R.layout.tab_right_view, null);
        mTabLayout9.setRightView(rightView);
        // Depends on tab_right_view containing an ImageView with id iv_icon. Without one, ivIcon
        // is null and the next line throws.
        ImageView ivIcon = rightView.findViewById(R.id.iv_icon);
        Drawable drawable = ivIcon.getDrawable();
        // Colors are resolved through the application context from TaltevoApp rather than the
        // fragment's getContext().
        int color = ContextCompat.getColor(TaltevoApp.getContext(), R.color.white);
        Drawable tintDrawable = TintUtils.tintDrawable(drawable, color);
        // The tinted result from TintUtils replaces the icon's drawable. Without this call the
        // tint would not be shown.
        ivIcon.setImageDrawable(tintDrawable);
        // Background, unselected and selected colors are read here and passed to configColor in
        // that order.
        int bgColor = ContextCompat.getColor(TaltevoApp.getContext(), R.color.zl_tablayout_bg_dark);
        int tabNormalColor = ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_052);
        int tabSelectedColor = ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_001);
        mTabLayout9.configColor(bgColor, tabNormalColor, tabSelectedColor);
    }

    /**
     * Three items like initTab2, on a ZLTabLayout with style value 3. setStyle is called before
     * setTabItems here and in the two methods below.
     */
    private void initTab10() {
        mTabLayout10.setStyle(3);
        List<TabItem> mTabs = new ArrayList<>();
        TabItem data = new TabItem();
        data.setId(0);
        data.setPosition(0);
        data.setName("全部帖子");
        mTabs.add(data);
        data = new TabItem();
        data.setId(1);
        data.setPosition(1);
        data.setName("话题");
        mTabs.add(data);
        data = new TabItem();
        data.setId(2);
        data.setPosition(2);
        data.setName("活动");
        mTabs.add(data);
        mTabLayout10.setTabItems(mTabs);
    }

    /**
     * Identical to initTab10 except for the style value passed, 4, so the two bars differ only in
     * that setting.
     */
    private void initTab11() {
        mTabLayout11.setStyle(4);
        List<TabItem> mTabs = new ArrayList<>();
        TabItem data = new TabItem();
        data.setId(0);
        data.setPosition(0);
        data.setName("全部帖子");
        mTabs.add(data);
        data = new TabItem();
        data.setId(1);
        data.setPosition(1);
        data.setName("话题");
        mTabs.add(data);
        data = new TabItem();
        data.setId(2);
        data.setPosition(2);
        data.setName("活动");
        mTabs.add(data);
        mTabLayout11.setTabItems(mTabs);
    }

    /**
     * Identical again except for style value 5. Together with the two previous methods it shows
     * the same three tabs under three style values.
     */
    private void initTab12() {
        mTabLayout12.setStyle(5);
        List<TabItem> mTabs = new ArrayList<>();
        TabItem data = new TabItem();
        data.setId(0);
        data.setPosition(0);
        data.setName("全部帖子");
        mTabs.add(data);
        data = new TabItem();
        data.setId(1);
        data.setPosition(1);
        data.setName("话题");
        mTabs.add(data);
        data = new TabItem();
        data.setId(2);
        data.setPosition(2);
        data.setName("活动");
        mTabs.add(data);
        mTabLayout12.setTabItems(mTabs);
    }
}
