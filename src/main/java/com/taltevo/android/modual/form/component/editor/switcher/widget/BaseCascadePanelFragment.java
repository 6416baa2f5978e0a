/*
 * Hosts a multi-level cascading picker in a half-height panel, with one tab and one item fragment
 * per level. onCreate parses the title, the pre-selected path and the root options from the
 * arguments. initViews sets up the pager, tabs and progress view, then builds the levels from the
 * saved path. Each level reports taps through onSelected, which renames its tab, drops deeper
 * levels when the choice changed and appends a "please choose" level while the chosen option has
 * children. The submit menu gathers each level's selection in order and hands it to the Callback,
 * while the clear menu reports onClear.
 */
package com.taltevo.android.modual.form.component.editor.switcher.widget;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment;
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public abstract class BaseCascadePanelFragment<Item> extends BasePanelHalfFragment implements CascadeConstant, BaseCascadeItemFragment.Callback<Item>, UiProgress.Callback {

    /**
     * Path of chosen options from the root downward, one per level.
     */
    protected List<Item> selectedList; // 已选中的结果
    protected List<Item> cascadeOptionDTOS; // 选择项
    private String title; // 顶栏标题

    // 解析选择结果
    protected abstract List<Item> parseSelected(String str);
    // 解析选择项
    protected abstract List<Item> parseOptions(String str);
    // 构建子项fragment
    protected abstract BaseCascadeItemFragment<Item> newInstanceItemFragment(int index, List<Item> options, Item selected);
    // 获取tab-title
    protected abstract String getTabName(Item item);
    // 判断两个选项是否相等
    protected abstract boolean isItemEquals(Item a, Item b);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            // 处理已选择的结果
            selectedList = parseSelected(bundle.getString("selectedText"));
            // 处理子选项
            cascadeOptionDTOS = parseOptions(bundle.getString("list"));
        }
    }

    /**
     * A null or empty result marks a leaf, so no further level is added beneath it.
     */
    protected abstract List<Item> getChildOptions(Item item);

    private Callback<Item> callback;
    public void setCallback(Callback<Item> callback) {
        this.callback = callback;
    }

    public interface Callback<Item> {
        void onConfirm(List<Item> selected);
        void onClear();
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_cascade_panel;
    }

    @Override
    protected PanelTitleView createPanelTitleView() {
        return new PanelTitleView.Builder(getActivity())
                .setTitle(title)
                .setNavigatorType(1)
                .addMenuItem(R.drawable.form_cascade_selection_clear, new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        // The panel closes only when a callback is registered, and the same holds
                        // for the submit action below.
                        if (callback != null) {
                            callback.onClear();
                            closeDialog();
                        }
                    }})
                .addMenuItem(R.drawable.form_cascade_selection_submit, new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        if (callback != null) {
                            List<Item> selectedOptions = new ArrayList<>();
                            // Selections are read from each level fragment in tab order. A level
                            // with nothing chosen, such as a trailing "please choose" tab, is
                            // skipped, so the list can be shorter than the tab count.
                            for (BaseCascadeItemFragment<Item> fragment : CollectionUtils.emptyIfNull(fragments)) {
                                if (fragment != null && fragment.getSelected() != null) {
                                    selectedOptions.add(fragment.getSelected());
                                }
                            }
                            callback.onConfirm(selectedOptions);
                            closeDialog();
                        }
                    }}).createTitleView();
    }

    @Override
    protected void show() {
    }

    @Override
    protected void hide() {

    }

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private FragmentAdapter adapter;
    protected UiProgress uiProgress;
    @Override
    protected void initViews() {
        viewPager = findViewById(R.id.view_pager);
        adapter = new FragmentAdapter(getChildFragmentManager());
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Bolds only the tab at the newly selected page and sets every other custom tab to
                // the normal weight.
                for (int i = 0; i < tabLayout.getTabCount(); i++)  {
                    TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                    if (tabAt != null && tabAt.getCustomView() != null) {
                        if (position == i) {
                            ((TextView) tabAt.getCustomView()).setTextAppearance(getContext(), R.style.Sdk_TextAppearance_Black_Light_Normal_Bold);
                        } else {
                            ((TextView) tabAt.getCustomView()).setTextAppearance(getContext(), R.style.Sdk_TextAppearance_Black_Light_Normal);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        uiProgress = new UiProgress(getContext(), this);
        // Wraps the content view so UiProgress can swap loading, empty and error states over it.
        uiProgress.attach((ViewGroup) findViewById(R.id.fl_container), findViewById(R.id.ll_content));
        initData();
    }

    private void updateViewPager() {
        // The adapter is re-attached and refilled on every rebuild. The offscreen limit of 100
        // keeps every level's fragment alive, so getSelected still works on pages the user has
        // moved away from.
        viewPager.setAdapter(adapter);
        adapter.setFragments(fragments);
        viewPager.setOffscreenPageLimit(100);
        // setupWithViewPager creates default tabs from the adapter, and these are cleared at once
        // and replaced with custom TextViews that all start bold.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.removeAllTabs();
        for (int i = 0; i < tabTitles.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setText(tabTitles.get(i));
            textView.setTextAppearance(getContext(), R.style.Sdk_TextAppearance_Black_Light_Normal_Bold);
            textView.setBackgroundColor(Color.TRANSPARENT);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMaxWidth(DensityUtils.dp2px(getContext(), 112));
            tabLayout.addTab(tabLayout.newTab().setCustomView(textView));
            // The height is set after addTab because the tab supplies the custom view's layout
            // params.
            tabLayout.getTabAt(i).getCustomView().getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    private List<BaseCascadeItemFragment<Item>> fragments;
    private List<String> tabTitles;
    @SuppressLint("RestrictedApi")
    protected void initData() {
        // With no root options nothing is built, and the pager stays without an adapter.
        if (CollectionUtils.isEmpty(cascadeOptionDTOS)) {
            return;
        }
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        if (tabTitles == null) {
            tabTitles = new ArrayList<>();
        }
        // 将已选择的结果换算成frament和tabtitle
        if (CollectionUtils.isNotEmpty(selectedList)) {
            List<Item> options = cascadeOptionDTOS;
            Item select = null;
            for (int i = 0; i < selectedList.size(); i++) {
                Item selected = selectedList.get(i);
                String tabName = getTabName(selected);
                boolean isValid = false;
                for (Item cascadeOptionDTO : options) {
                    if (isItemEquals(selected, cascadeOptionDTO)) {
                        select = cascadeOptionDTO;
                        // fragments.size() serves as the level index, so indices stay contiguous
                        // with the tab titles.
                        BaseCascadeItemFragment<Item> fragment = newInstanceItemFragment(fragments.size(), options, cascadeOptionDTO);
                        fragment.setCallback(this);
                        fragments.add(fragment);
                        tabTitles.add(tabName);
                        options = getChildOptions(cascadeOptionDTO);
                        isValid = true;
                        break;
                    }
                }
                if (!isValid) {
                    break;
                }
            }
            // If the deepest matched option still has children, an empty "please choose" level is
            // appended so the user can continue.
            if (select != null && CollectionUtils.isNotEmpty(getChildOptions(select))) {
                BaseCascadeItemFragment<Item> fragment = newInstanceItemFragment(fragments.size(),  getChildOptions(select), null);
                fragment.setCallback(this);
                fragments.add(fragment);
                tabTitles.add(getString(R.string.form_hint_please_choice));
            }
        }
        // No usable saved path, so the panel starts with a single root level that has no
        // selection.
        if (fragments.size() == 0) {
            BaseCascadeItemFragment<Item> fragment = newInstanceItemFragment(0, cascadeOptionDTOS, null);
            fragment.setCallback(this);
            fragments.add(fragment);
            tabTitles.add(getString(R.string.form_hint_please_choice));
        }
        updateViewPager();
        // Opens on the deepest level that was built.
        viewPager.setCurrentItem(fragments.size() - 1);
    }

    @Override
    public void todoAfterNetworkBlocked() {
    }

    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void onSelected(int index, Item item, boolean isNew) {
        if (item == null) {
            return;
        }
        // The title list and the visible tab are both renamed, because updateViewPager later
        // rebuilds tabs from tabTitles.
        tabTitles.set(index, getTabName(item));
        ((TextView) tabLayout.getTabAt(index).getCustomView()).setText(getTabName(item));
        // The choice is written back into the level's arguments so a recreated fragment restores
        // it without scrolling again.
        fragments.get(index).getArguments().putString("selectedText", GsonHelper.toJson(item));
        fragments.get(index).getArguments().putBoolean("needLocation", false);
        // Computed before any truncation, so it reflects whether the tapped level was the last one
        // shown.
        boolean isLastItem = index == (fragments.size() - 1);
        if (isNew) {
            // A changed choice invalidates every deeper level, so only levels 0..index are kept.
            // With three levels and a new pick at index 0, one level remains. These are subList
            // views of the previous lists.
            fragments = fragments.subList(0, index + 1);
            tabTitles = tabTitles.subList(0, index + 1);
        }
        if (CollectionUtils.isNotEmpty(getChildOptions(item))) {
            boolean needReInit = false;
            // A new level is built when the tapped level was last or the choice changed. An
            // unchanged pick on a middle level only pages forward to the existing next level.
            if (isLastItem || isNew) {
                // 选中最后一项或选项已变化，则新增子项
                needReInit = true;
            } else {
                // 否则滚动到下一项
                viewPager.setCurrentItem(index + 1, true);
            }
            if (needReInit) {
                BaseCascadeItemFragment<Item> fragment = newInstanceItemFragment(index + 1, getChildOptions(item), null);
                fragment.setCallback(this);
                fragments.add(fragment);
                tabTitles.add(getString(R.string.form_hint_please_choice));
                updateViewPager();
                viewPager.setCurrentItem(index + 1, true);
            }
        } else {
            // A leaf was chosen, so the pager is rebuilt from the possibly truncated lists and
            // stays on the tapped level.
            updateViewPager();
            viewPager.setCurrentItem(index);
        }
    }


    /**
     * Feeds the level fragments to the pager from a private copy of the list.
     */
    class FragmentAdapter extends FragmentPagerAdapter {

        private List<BaseCascadeItemFragment<Item>> fragments;

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
        }

        public void setFragments(List<BaseCascadeItemFragment<Item>> fragments) {
            this.fragments.clear();
            this.fragments.addAll(fragments);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public long getItemId(int position) {
            // Each fragment instance gets its own id, so a rebuilt level at the same position is
            // added as a new fragment rather than reusing the old one.
            return fragments.get(position).hashCode();
        }


        @Override
        public int getItemPosition(@NonNull Object object) {
            // Every page is reported as changed, so notifyDataSetChanged makes the pager re-query
            // all positions after levels are added or removed.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
