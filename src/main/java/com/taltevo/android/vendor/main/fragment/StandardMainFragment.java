/*
 * Builds the main screen's tabs from the server system info, falling back to the app config's
 * combo list. The tabs go to a MainFragmentPagerAdapter and to a hand-built tab bar of text views.
 * Tab taps and page swipes both end in selectTab, which marks the bar child at the pager's
 * position. Page fragments register listeners keyed by their own instance, and findPage maps a
 * position back to its fragment through getFragmentIndex so those listeners can be called. The
 * fragment stays on EventBus for its whole life and rebuilds the tabs when the system info changes
 * or a refresh is requested.
 */
package com.taltevo.android.vendor.main.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserSystemInfoMMKV;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.events.app.UserSystemInfoChangedEvent;
import com.taltevo.android.events.main.RefreshMainComboEvent;
import com.taltevo.android.events.main.RefreshRongJiangComboEvent;
import com.taltevo.android.events.main.ShowRongJiangServeTipEvent;
import com.taltevo.android.events.main.ShowWorkBenchOpenAlertEvent;
import com.taltevo.android.vendor.main.ComboType;
import com.taltevo.android.vendor.main.adapter.MainFragmentPagerAdapter;
import com.taltevo.android.vendor.main.adapter.StandardMainPagerAdapter;
import com.taltevo.android.vendor.main.combo.BaseCombo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main screen's body: one page per tab (combo) with the tab bar below, a side drawer (locked
 * until a launchpad unlocks it) and the floating e-card button. Tab pages register here to hear
 * a click on their already selected tab (OnCurrentPageListener) and their selection
 * (OnCurrentPageSelectedListener). With no tab at all it posts EmptyIndexEvent.
 */
public class StandardMainFragment extends BaseFragment {

    /** A click on the tab of the page already shown (e.g. to scroll it to the top). */
    public interface OnCurrentPageListener {
        void onCurrentPageClick();
    }

    /** The page's tab has been selected. */
    public interface OnCurrentPageSelectedListener {
        void onCurrentPageSelected();
    }

    /** The main screen has no tab to show. */
    public static class EmptyIndexEvent {
    }

    /**
     * Alpha of the e-card button while a launchpad scrolls.
     */
    private static final float ECARD_ALPHA_SCROLLING = 0.3f;

    private DrawerLayout mDrawerLayout;
    private ViewPager mViewPager;
    private LinearLayout mTabBar;
    private ImageView mECard;
    private MainFragmentPagerAdapter mAdapter;
    /**
     * Keyed by fragment instance. Entries are only added, and a fragment that registers again
     * replaces its own entry.
     */
    private final Map<Fragment, OnCurrentPageListener> mPageListeners = new HashMap<>();
    private final Map<Fragment, OnCurrentPageSelectedListener> mSelectedListeners = new HashMap<>();

    public static StandardMainFragment newInstance() {
        return new StandardMainFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and released in onDestroy, so events can arrive while no view
        // exists; the handlers check for that.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_standard_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDrawerLayout = (DrawerLayout) view.findViewById(R.id.main_drawer_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.main_view_pager);
        mTabBar = (LinearLayout) view.findViewById(R.id.main_tab_bar);
        mECard = (ImageView) view.findViewById(R.id.main_ecard);
        // The drawer starts closed and cannot be swiped open until unlockDrawerLayout is called.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the bar in step with swipes as well as taps.
                selectTab(position);
                Fragment fragment = findPage(position);
                // A page that never registered, or has not been created yet, gets no call.
                OnCurrentPageSelectedListener listener = fragment == null ? null : mSelectedListeners.get(fragment);
                if (listener != null) {
                    listener.onCurrentPageSelected();
                }
            }
        });
        loadCombos();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The tabs: those the system info configures; without any, the combo types of the app config,
     * in order. Those that cannot be made are skipped.
     */
    private void loadCombos() {
        List<BaseCombo> combos = StandardMainPagerAdapter.createCombos(UserSystemInfoMMKV.getUserSystemInfo());
        if (combos.isEmpty()) {
            for (ComboType type : MainFragmentPagerAdapter.getComboTypes()) {
                BaseCombo combo = MainFragmentPagerAdapter.createCombo(type);
                if (combo != null) {
                    combos.add(combo);
                }
            }
        }
        mAdapter = new MainFragmentPagerAdapter(getChildFragmentManager(), combos);
        // Keeps every tab's page alive so findPage can find them and the pages keep their state;
        // with no tabs the limit is still 1.
        mViewPager.setOffscreenPageLimit(Math.max(1, mAdapter.getCount()));
        mViewPager.setAdapter(mAdapter);
        // Built after setAdapter, since the bar reads the adapter's combos by position.
        buildTabBar();
        if (mAdapter.getCount() == 0) {
            // Subscribers decide what to show for an empty main screen; no tab is selected.
            EventBus.getDefault().post(new EmptyIndexEvent());
            return;
        }
        // Marks the bar tab of the page shown at load, which no onPageSelected call reports.
        selectTab(mViewPager.getCurrentItem());
    }

    private void buildTabBar() {
        // A rebuild starts from an empty bar so tabs are never doubled.
        mTabBar.removeAllViews();
        // A single tab needs no bar.
        mTabBar.setVisibility(mAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            BaseCombo combo = mAdapter.getCombo(i);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(combo.getName());
            tab.setTextSize(11);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, combo.getDefaultSelectorResId(), 0, 0);
            // Width 0 with weight 1 shares the bar equally, so four tabs each get a quarter.
            tab.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            // The loop index is copied to a final local so each tab's listener keeps its own
            // position.
            tab.setOnClickListener(v -> onTabClick(position));
            mTabBar.addView(tab);
        }
    }

    private void onTabClick(int position) {
        // A tap on the tab already shown goes to that page's listener instead of the pager.
        if (mViewPager.getCurrentItem() == position) {
            Fragment fragment = findPage(position);
            OnCurrentPageListener listener = fragment == null ? null : mPageListeners.get(fragment);
            if (listener != null) {
                listener.onCurrentPageClick();
            }
        } else {
            // Jumps without the slide animation; onPageSelected then updates the bar.
            mViewPager.setCurrentItem(position, false);
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabBar.getChildCount(); i++) {
            mTabBar.getChildAt(i).setSelected(i == position);
        }
    }

    /** The page fragment at a position, among those the pager has made. */
    private Fragment findPage(int position) {
        // Only fragments the child fragment manager holds are checked; a page not made yet gives
        // null.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (getFragmentIndex(fragment) == position) {
                return fragment;
            }
        }
        return null;
    }

    public void registOnCurrentPageListener(Fragment fragment, OnCurrentPageListener listener) {
        mPageListeners.put(fragment, listener);
    }

    public void registerOnCurrentPageSelectedListener(Fragment fragment, OnCurrentPageSelectedListener listener) {
        mSelectedListeners.put(fragment, listener);
    }

    /**
     * The tab position of a page fragment: from the tag the pager gives its pages
     * ("android:switcher:<pager id>:<position>"), else by its combo's fragment class; -1 if none.
     */
    public int getFragmentIndex(Fragment fragment) {
        if (mAdapter == null || fragment == null) {
            return -1;
        }
        // FragmentPagerAdapter tags each page with this prefix, the pager's view id and the page's
        // item id, which is its position by default.
        String prefix = "android:switcher:" + mViewPager.getId() + ":";
        String tag = fragment.getTag();
        if (tag != null && tag.startsWith(prefix)) {
            try {
                // Item ids are longs, so the tag is parsed as a long and narrowed.
                return (int) Long.parseLong(tag.substring(prefix.length()));
            } catch (NumberFormatException e) {
                // not a pager page: fall back to the class
            }
        }
        List<BaseCombo> combos = mAdapter.getCombos();
        for (int i = 0; i < combos.size(); i++) {
            // The fallback matches the first combo with the same fragment class, so two tabs
            // sharing a class both resolve to the lower index.
            if (fragment.getClass().getName().equals(combos.get(i).getFragmentClassName())) {
                return i;
            }
        }
        return -1;
    }

    public void hideTabBar() {
        // The null checks let these be called before the view exists.
        if (mTabBar != null) {
            mTabBar.setVisibility(View.GONE);
        }
    }

    public void showTabBar() {
        // Shows the bar only with two or more tabs, matching buildTabBar.
        if (mTabBar != null && mAdapter != null && mAdapter.getCount() > 1) {
            mTabBar.setVisibility(View.VISIBLE);
        }
    }

    public void unlockDrawerLayout() {
        if (mDrawerLayout != null) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    public void openDrawerLayout() {
        if (mDrawerLayout != null) {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    public void closeDrawerLayout() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /** The e-card button turns see-through while a launchpad scrolls, opaque when it stops. */
    public void updateECardAlpha(boolean scrolling) {
        if (mECard != null) {
            mECard.setAlpha(scrolling ? ECARD_ALPHA_SCROLLING : 1f);
        }
    }

    /** The configured tabs may have changed: build them again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSystemInfoChanged(UserSystemInfoChangedEvent event) {
        // Ignores events that come before the view exists or while the activity is closing.
        if (getActivity() == null || getActivity().isFinishing() || mViewPager == null) {
            return;
        }
        loadCombos();
    }

    /** The tabs are asked to be built again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMainCombo(RefreshMainComboEvent event) {
        // Uses the same rebuild path; the event object is not needed.
        onUserSystemInfoChanged(null);
    }

    /** As onRefreshMainCombo, for the RongJiang edition. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRongJiangCombo(RefreshRongJiangComboEvent event) {
        // Rebuilds the tabs through the same path as onRefreshMainCombo.
        onUserSystemInfoChanged(null);
    }

    /** What the tip says and how it is shown cannot be told from the tree: left empty. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowRongJiangServeTip(ShowRongJiangServeTipEvent event) {
    }

    /** What the offer says and where it leads cannot be told from the tree: left empty. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowWorkBenchOpenAlert(ShowWorkBenchOpenAlertEvent event) {
    }
}
