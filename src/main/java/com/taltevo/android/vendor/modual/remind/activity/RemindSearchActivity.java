/*
 * Runs a reminder search screen with one tab per person whose reminders can be searched: the
 * current user first, then trustees read from a cache keyed by the organization's trustee-list
 * request. onCreate resolves the intent extras and the tab list (parseDate), then builds the tabs
 * and pager (initViews), and only then attaches listeners (setListener), because each step reads
 * fields the previous one sets. The typed keyword is held in a single field. The search key marks
 * every page to search and runs the shown page at once, and a page change hands the keyword to the
 * page coming into view. currentPosition holds the shown page index and is kept in step by the tab
 * and pager listeners.
 */
package com.taltevo.android.vendor.modual.remind.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.RemindTrusteesCache;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.sdk.widget.zltablayout.TabItem;
import com.taltevo.android.sdk.widget.zltablayout.ZLTabLayout;
import com.taltevo.android.vendor.modual.remind.adapter.RemindSearchFragmentAdapter;
import com.taltevo.android.vendor.modual.remind.fragment.RemindSearchFragment;
import com.taltevo.android.vendor.modual.remind.request.ListRemindTrusteesListRequest;
import com.taltevo.rest.remind.command.ListRemindTrusteesListCommand;
import com.taltevo.rest.remind.dto.RemindTrusteesDTO;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class RemindSearchActivity extends BaseFragmentActivity {
    /**
     * Default organization, replaced in parseDate by the intent's organizationId extra when one is
     * present.
     */
    private Long organizationId = WorkbenchHelper.getOrgId();

    private EditText editSearch;
    private View ivClear;
    /**
     * Latest raw text of the search box, whitespace included; null until the first edit.
     */
    private String keyword;

    private Long targetUserId;
    private List<RemindTrusteesDTO> trusteesList;

    private List<RemindSearchFragment> fragments;
    private RemindSearchFragmentAdapter adapter;
    private ViewPager viewPager;
    /**
     * Index of the shown tab and page. parseDate and both pager listeners write it, and the search
     * action reads it.
     */
    private int currentPosition;
    private ZLTabLayout tabs;

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    finish();
                    break;
                case R.id.iv_clear:
                    // Clearing the text fires afterTextChanged, which hides this icon and resets
                    // keyword to an empty string; the keyboard is then reopened for new input.
                    editSearch.setText(null);
                    SmileyUtils.showKeyBoard(RemindSearchActivity.this, editSearch);
                    break;
            }
        }
    };

    /**
     * Opens the screen sliding up from the bottom, and finish plays the matching slide-down exit.
     * The two ids travel as extras that parseDate reads back.
     */
    public static void actionActivity(Activity context, Long targetUserId, Long organizationId) {
        Intent intent = new Intent(context, RemindSearchActivity.class);
        intent.putExtra("targetUserId", targetUserId);
        intent.putExtra("organizationId", organizationId);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.dialog_bottom_in, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_remind_layout);
        parseDate();
        initViews();
        setListener();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_close_enter, R.anim.dialog_bottom_out);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any drag on the screen hides the keyboard and takes focus from the search box, then the
        // event is dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            hideSoftInputFromWindow();
            editSearch.clearFocus();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void parseDate() {
        Intent intent = getIntent();
        // The current user is the default target, used when the intent lacks the targetUserId
        // extra.
        targetUserId = UserInfoCache.getUid();
        if (intent != null) {
            organizationId = intent.getLongExtra("organizationId", organizationId);
            targetUserId = intent.getLongExtra("targetUserId", targetUserId);
        }
        // The cache key depends on organizationId, so it is built only after the intent extra has
        // been read. A missing cache entry yields an empty list, leaving only the user's own tab.
        trusteesList = RemindTrusteesCache.getRemindTrusteesDTOS(this, getListRemindTrusteeRequestApiKey());
        if (trusteesList == null) {
            trusteesList = new ArrayList<>();
        }
        RemindTrusteesDTO trusteesDTO = new RemindTrusteesDTO();
        trusteesDTO.setTargetContactName(getString(R.string.remind_mine));
        trusteesDTO.setTargetUid(UserInfoCache.getUid());
        // The user's own entry goes first, so tab 0 is always the current user and is the fallback
        // tab.
        trusteesList.add(0, trusteesDTO);

        // Index of the first entry whose uid matches targetUserId. With no match it falls back to
        // 0, the current user's own tab.
        currentPosition = 0;
        for (RemindTrusteesDTO remindTrusteesDTO : trusteesList) {

            if (remindTrusteesDTO != null && targetUserId.equals(remindTrusteesDTO.getTargetUid())) {
                break;
            }
            currentPosition++;
        }
        if (currentPosition >= trusteesList.size()) {
            currentPosition = 0;
        }
    }

    private void initViews() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        editSearch = findViewById(R.id.edit_search);
        // Showing the keyboard is deferred 200 ms because the window is not yet visible during
        // onCreate.
        editSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                SmileyUtils.showKeyBoard(RemindSearchActivity.this, editSearch);
            }
        }, 200);
        ivClear = findViewById(R.id.iv_clear);
        initViewpager();
    }

    private void initViewpager() {
        fragments = new ArrayList<>();
        List<TabItem> tabItems = new ArrayList<>();
        // Counts only non-null entries, so each tab's id and position match its fragment's index
        // in fragments.
        int i = 0;
        for (RemindTrusteesDTO remindTrusteesDTO : trusteesList) {
            if (remindTrusteesDTO == null) {
                continue;
            }
            RemindSearchFragment timelineFragment = new RemindSearchFragment();
            // Each page searches within the organization for one target uid.
            Bundle bundle = RemindSearchFragment.newInstance(organizationId, remindTrusteesDTO.getTargetUid());
            timelineFragment.setArguments(bundle);
            fragments.add(timelineFragment);

            TabItem tabItem = new TabItem();
            tabItem.setId(i);
            tabItem.setPosition(i);
            tabItem.setName(getString(R.string.remind_who, remindTrusteesDTO.getTargetContactName()));
            tabItems.add(tabItem);
            i++;
        }
        tabs = findViewById(R.id.search_tabs);
        viewPager = findViewById(R.id.viewpager);
        adapter = new RemindSearchFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Keeps up to four pages on each side of the shown one alive, so their fragments are not
        // torn down when the user swaps tabs.
        viewPager.setOffscreenPageLimit(4);

        // Tabs are wired to the pager first and then given the names built above. Selecting a tab
        // records its position and moves the pager.
        tabs.setupWithViewPager(viewPager);
        tabs.setTabItems(tabItems);
        tabs.setOnTabListener(new ZLTabLayout.OnTabListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentPosition = tab.getPosition();
                viewPager.setCurrentItem(currentPosition);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // On page change a non-blank keyword is pushed to the shown page, and it searches
                // again if its stored keyword differs or it was already marked to search.
                if (keyword != null && !TextUtils.isEmpty(keyword.trim())) {
                    // Any failure here, such as an index outside the list, is printed and the page
                    // is left as it was.
                    try {
                        RemindSearchFragment timelineFragment = fragments.get(currentPosition);
                        if (!keyword.equals(timelineFragment.getKeyword())) {
                            timelineFragment.setNeedSearch(true);
                        }
                        timelineFragment.setKeyword(keyword);
                        timelineFragment.onVisible();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the tab chosen in parseDate.
        viewPager.setCurrentItem(currentPosition);
    }

    private void setListener() {
        findViewById(R.id.tv_cancel).setOnClickListener(mildClickListener);
        ivClear.setOnClickListener(mildClickListener);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the box holds text.
                ivClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                keyword = s.toString();
            }
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; other actions return false and get
                // default handling. A blank or whitespace-only keyword is consumed without
                // searching.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (keyword != null && !TextUtils.isEmpty(keyword.trim())) {
                        RemindSearchFragment timelineFragment = null;
                        try {
                            timelineFragment = fragments.get(currentPosition);
                            // Every page is flagged and given the keyword, so switching to it
                            // later runs the same search through onPageSelected. Only the shown
                            // page searches at once.
                            for (RemindSearchFragment remindSearchFragment : fragments) {
                                remindSearchFragment.setNeedSearch(true);
                                remindSearchFragment.setKeyword(keyword);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // If the lookup failed, no search runs, but the keyboard is still hidden.
                        if (timelineFragment != null) {
                            timelineFragment.restSearchRequest(keyword);
                        }
                        SmileyUtils.hideSoftInput(RemindSearchActivity.this, editSearch);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private String getListRemindTrusteeRequestApiKey() {
        // A request is built only to read its API key, which keys the trustee cache; it is not
        // sent here.
        ListRemindTrusteesListCommand cmd = new ListRemindTrusteesListCommand();
        cmd.setOwnerId(organizationId);
        ListRemindTrusteesListRequest request = new ListRemindTrusteesListRequest(this, cmd);
        return request.getApiKey();
    }

}
