/*
 * Runs the first-level search screen. It shows four areas in turn: a hint naming the configured
 * search types, a one-row keyword suggestion while the user types, a tabbed pager of result
 * fragments, and an empty-result message. On creation it either builds one tab from the passed
 * content type or asks the server for the scene's search types, and onRestComplete turns those
 * types into the hint text and the tabs. onEditTextChange switches between the suggestion row and
 * the hint, while onSearchRequest hands the keyword to every tab and refreshes the first one. The
 * first tab's callback then picks the area to show, and two shared flags decide whether a
 * UiProgress retry searches again or reloads the types.
 */
package com.taltevo.android.vendor.modual.search;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.sdk.widget.refresh.RefreshConstant;
import com.taltevo.android.sdk.widget.refresh.adapter.BaseRecyclerAdapter;
import com.taltevo.android.sdk.widget.refresh.adapter.SmartViewHolder;
import com.taltevo.android.sdk.widget.zltablayout.TabItem;
import com.taltevo.android.sdk.widget.zltablayout.ZLTabLayout;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.search.rest.ListSearchTypesBySceneRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.search.SearchContentType;
import com.taltevo.rest.ui.user.ListSearchTypesBySceneCommand;
import com.taltevo.rest.ui.user.ListSearchTypesBySceneReponse;
import com.taltevo.rest.ui.user.SearchTypeDTO;
import com.taltevo.rest.ui.user.UserListSearchTypesBySceneRestResponse;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * The keyword, contentType, typeName, layoutId, pageType, communityId and callback fields used
 * here are not declared in this class, so they come from BaseSearchV2Fragment; RestCallback
 * receives the type-list request's results.
 */
public class SearchV2FirstFragment extends BaseSearchV2Fragment implements RestCallback {

    /**
     * Tags the search-type request so the RestCallback methods can tell its callbacks apart;
     * callbacks for any other id return false or are ignored.
     */
    private static final int REST_ID_LOAD_TYPE = 1;

    protected SmartRefreshLayout smartRefreshLayout;

    private ViewGroup layoutContent;
    private ZLTabLayout tabs;
    private ViewPager viewPager;
    private SearchFirstFragmentAdapter pagerAdapter;
    /**
     * Tab fragments in tab order; index 0 is the tab whose callback drives the visible layout, and
     * the pager adapter holds this same list object.
     */
    private List<BaseSearchV2TabFragment> fragments;
    private int currentPosition;

    private ViewGroup layoutConfigSearch;
    private TextView tvConfigSearch;

    private RecyclerView listEdit;
    private ListEditAdapter listEditAdapter;
    /**
     * Backs the suggestion list; it is cleared on every text change and holds at most the one
     * current keyword.
     */
    private List<String> editStringList;

    private ViewGroup layoutEmpty;
    private TextView tvEmptyTip;

    private UiProgress uiProgress;

    private List<SearchTypeDTO> searchTypes;
    /**
     * True once the type list has been fetched, or when a fixed content type makes fetching
     * unnecessary; loadSearchType returns early while it is set.
     */
    private boolean isConfigRequestSuccess = false;
    /**
     * Set when the first tab's search fails or quits, so the next UiProgress retry re-runs the
     * search instead of reloading the search types.
     */
    private boolean isFirstTabRequestFail = false;

    /**
     * Null boxed arguments are left out of the bundle instead of being stored, so only supplied
     * values are put in.
     */
    public static SearchV2FirstFragment newInstance(String typeName, String contentType, Long layoutId, Byte pageType, Long communityId) {
        Bundle args = new Bundle();
        args.putString("contentType", contentType);
        args.putString("typeName", typeName);
        if (layoutId != null) {
            args.putLong("layoutId", layoutId);
        }
        if (pageType != null) {
            args.putByte("pageType", pageType);
        }
        if (communityId != null) {
            args.putLong("communityId", communityId);
        }

        SearchV2FirstFragment fragment = new SearchV2FirstFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_first_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();

        // A known content type other than NEWS needs no server round trip: one tab is built at
        // once and the flag is set so later loadSearchType calls do nothing. An unknown type or
        // NEWS falls through to fetching the scene's types.
        if (SearchContentType.fromCode(contentType) != null && SearchContentType.fromCode(contentType) != SearchContentType.NEWS) {
            configViewPager();
            isConfigRequestSuccess = true;
            tvConfigSearch.setText(getString(R.string.search_config_custom, typeName));
        } else {
            loadSearchType();
        }
    }

    private void initViews() {
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        smartRefreshLayout.setReboundDuration(0);
        smartRefreshLayout.setOnRefreshListener(new SimpleMultiPurposeListener());

        // Each retry hook first clears the overlay, then repeats whichever request failed last, as
        // recorded by isFirstTabRequestFail.
        uiProgress = new UiProgress(getContext(), new UiProgress.Callback() {
            @Override
            public void todoAfterEmpty() {
                uiProgress.loadingSuccess();
                if (isFirstTabRequestFail) {
                    isFirstTabRequestFail = false;
                    onSearchRequest();
                } else {
                    // The flag must be cleared here because onRestComplete sets it even when the
                    // list came back empty; without this, loadSearchType would return at once and
                    // the retry would do nothing.
                    isConfigRequestSuccess = false;
                    loadSearchType();
                }
            }

            @Override
            public void todoAfterError() {
                uiProgress.loadingSuccess();
                if (isFirstTabRequestFail) {
                    isFirstTabRequestFail = false;
                    onSearchRequest();
                } else {
                    // No reset is needed on this path because onRestError and the QUIT state
                    // already set isConfigRequestSuccess to false.
                    loadSearchType();
                }
            }

            @Override
            public void todoAfterNetworkBlocked() {
                uiProgress.loadingSuccess();
                if (isFirstTabRequestFail) {
                    isFirstTabRequestFail = false;
                    onSearchRequest();
                } else {
                    loadSearchType();
                }
            }
        });
        uiProgress.setThemeColor(R.color.bg_white);
        uiProgress.attach((ViewGroup) findViewById(R.id.root), findViewById(R.id.layout_container));
        uiProgress.loadingSuccess();

        initViewpager();
        initLayoutConfigSearch();
        initListEdit();
        initLayoutEmpty();

        // The screen starts on the search-type hint until the user types or searches.
        showLayoutConfigSearch();
    }

    private void initViewpager() {
        layoutContent = findViewById(R.id.layout_content);
        // INVISIBLE rather than GONE keeps the pager area's space in the layout while it is
        // hidden.
        layoutContent.setVisibility(View.INVISIBLE);
        fragments = new ArrayList<>();
        tabs = findViewById(R.id.search_tabs);
        viewPager = findViewById(R.id.viewpager);

        tabs.setOnTabListener(new ZLTabLayout.OnTabListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab taps drive the pager; the page listener below keeps currentPosition in step
                // when the user swipes instead.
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
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Rebuilds the tab list and pager from scratch. With fetched types, an "all" tab comes first,
     * followed by one tab for each type that is not null, unknown, ALL or NEWS. For example,
     * fetched types [ALL, NEWS, X, Y] give tabs all(0), X(1), Y(2).
     */
    private void configViewPager() {
        if (isFinishing() || !isAdded()) {
            return;
        }

        fragments.clear();
        List<TabItem> tabItems = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(this.searchTypes)) {
            TabItem tabItem = new TabItem();
            tabItem.setId(0);
            tabItem.setPosition(0);
            tabItem.setName(getString(R.string.all));
            tabItems.add(tabItem);
            fragments.add(SearchAllContentTabFragment.newInstance(keyword, layoutId, pageType, communityId));

            int tabId = 1;
            for (SearchTypeDTO dto : this.searchTypes) {
                if (dto != null && SearchContentType.fromCode(dto.getContentType()) != null && SearchContentType.fromCode(dto.getContentType()) != SearchContentType.ALL && SearchContentType.fromCode(dto.getContentType()) != SearchContentType.NEWS) {
                    SearchTypeContentTabFragment fragment = SearchTypeContentTabFragment.newInstance(dto.getName(), dto.getContentType(), keyword, layoutId, pageType, communityId);
                    fragments.add(fragment);

                    TabItem item = new TabItem();
                    item.setId(tabId);
                    item.setPosition(tabId);
                    item.setName(dto.getName());
                    tabItems.add(item);
                    // tabId grows only for accepted types, so each tab's id and position match its
                    // fragment's index in the list.
                    tabId++;
                }
            }
        }
        else {
            // With no fetched types, the single tab is named after the passed typeName; ALL gets
            // the all-content fragment and any other known type gets a type-filtered one.
            SearchContentType currentContentType = SearchContentType.fromCode(contentType);
            if (SearchContentType.fromCode(contentType) != null && SearchContentType.fromCode(contentType) != SearchContentType.NEWS) {
                TabItem tabItem = new TabItem();
                tabItem.setId(0);
                tabItem.setPosition(0);
                tabItem.setName(typeName);
                tabItems.add(tabItem);

                switch (currentContentType) {
                    case ALL:
                        fragments.add(SearchAllContentTabFragment.newInstance(keyword, layoutId, pageType, communityId));
                        break;
                    default:
                        fragments.add(SearchTypeContentTabFragment.newInstance(typeName, contentType, keyword, layoutId, pageType, communityId));
                        break;
                }
            }
        }

        // Only the first fragment reports back here, so the outcome of that tab's search alone
        // decides whether the pager, the empty layout or an error is shown.
        fragments.get(0).setCallback(new BaseSearchV2TabFragment.Callback() {
            @Override
            public void onRequestSearchListSuccess() {
                restSmartRefresh();
                showViewPager();
            }

            @Override
            public void onRequestSearchListEmpty() {
                restSmartRefresh();
                showLayoutEmpty();
            }

            @Override
            public void onRequestSearchListFail() {
                restSmartRefresh();
                // Marking the failure sends the next UiProgress retry to onSearchRequest instead
                // of reloading types.
                isFirstTabRequestFail = true;
                uiProgress.apiError();
            }

            @Override
            public void onRequestSearchListQuit() {
                restSmartRefresh();
                isFirstTabRequestFail = true;
                // When the request quits, the overlay distinguishes having no connection from a
                // connection that is up but blocked.
                if (!TaltevoApp.getNetHelper().isConnected()) {
                    uiProgress.networkNo();
                } else {
                    uiProgress.networkblocked();
                }

            }

            @Override
            public void onClickMore(String typeName, String contentType, String keyword) {
                if (callback != null) {
                    callback.hideKeyboard();
                }
                // Opens the second-level search for one type on top of this fragment. This
                // fragment is hidden rather than replaced and the transaction goes on the back
                // stack, so pressing back shows it again in its previous state.
                SearchV2SecondFragment secondSearchFragment = SearchV2SecondFragment.newInstance(typeName, contentType, keyword, layoutId, pageType, communityId);
                secondSearchFragment.setCallback(callback);
                getFragmentManager()
                        .beginTransaction()
                        .hide(SearchV2FirstFragment.this)
                        .add(R.id.layout_fragment_content, secondSearchFragment)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }
        });

        pagerAdapter = new SearchFirstFragmentAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps every tab's fragment alive once created, so swiping between tabs does not tear
        // pages down.
        viewPager.setOffscreenPageLimit(fragments.size()); // 设置缓存页面数为 fragment 长度
        tabs.setupWithViewPager(viewPager);

        tabs.setTabItems(tabItems);
        viewPager.setCurrentItem(0);
    }

    private void initLayoutConfigSearch() {
        layoutConfigSearch = findViewById(R.id.layout_config_search);
        layoutConfigSearch.setVisibility(View.GONE);
        tvConfigSearch = findViewById(R.id.tv_config_search);
    }

    private void initListEdit() {
        listEdit = findViewById(R.id.list_edit);
        listEdit.setLayoutManager(new LinearLayoutManager(getContext()));
        listEdit.addItemDecoration(new DividerItemDecoration(getContext(), 1, ContextCompat.getDrawable(getContext(), R.drawable.layer_list_divider_with_leftright_margin_xl_14000000)));
        listEditAdapter = new ListEditAdapter();
        listEditAdapter.setOpenAnimationEnable(false);
        listEditAdapter.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list only ever holds the current keyword, so any row click simply runs the
                // search with the stored keyword, whatever the position.
                onSearchRequest();
            }
        });
        listEdit.setAdapter(listEditAdapter);
        listEdit.setVisibility(View.GONE);
    }

    private void initLayoutEmpty() {
        layoutEmpty = findViewById(R.id.layout_empty);
        layoutEmpty.setVisibility(View.GONE);
        tvEmptyTip = findViewById(R.id.tv_empty_tip);
        View tvEmpty = findViewById(R.id.tv_empty);
        // Runs once, just before the first draw, when the refresh layout's height is known, and
        // places the empty text one seventh of the way down. For example, a height of 1400 px
        // gives a 200 px top margin. The listener removes itself first so later draws do not
        // repeat the work.
        smartRefreshLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                smartRefreshLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvEmpty.getLayoutParams();
                params.topMargin = smartRefreshLayout.getHeight() / 7;
                tvEmpty.setLayoutParams(params);
                return true;
            }
        });
    }

    /**
     * Each show method makes exactly one of the four areas visible, stops any refresh animation
     * and clears the UiProgress overlay.
     */
    private void showViewPager() {
        layoutContent.setVisibility(View.VISIBLE);
        layoutConfigSearch.setVisibility(View.GONE);
        listEdit.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.GONE);

        restSmartRefresh();
        uiProgress.loadingSuccess();
    }

    private void showLayoutConfigSearch() {
        layoutContent.setVisibility(View.INVISIBLE);
        layoutConfigSearch.setVisibility(View.VISIBLE);
        listEdit.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.GONE);

        restSmartRefresh();
        uiProgress.loadingSuccess();
    }

    private void showListEdit() {
        layoutContent.setVisibility(View.INVISIBLE);
        layoutConfigSearch.setVisibility(View.GONE);
        listEdit.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);

        restSmartRefresh();
        uiProgress.loadingSuccess();
    }

    private void showLayoutEmpty() {
        layoutContent.setVisibility(View.INVISIBLE);
        layoutConfigSearch.setVisibility(View.GONE);
        listEdit.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.VISIBLE);

        // The tip text includes the keyword, and the span colours the first place where the
        // keyword appears in that formatted text.
        String emptyTip = getString(R.string.search_empty_tip, keyword);
        SpannableString spannable = new SpannableString(emptyTip);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.sdk_color_008)), emptyTip.indexOf(keyword), emptyTip.indexOf(keyword) + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvEmptyTip.setText(spannable);
        restSmartRefresh();
        uiProgress.loadingSuccess();
    }

    /**
     * Turns off pull-to-refresh after ending the animation, so the user cannot pull; refresh is
     * turned on only inside onSearchRequest to show its header while loading.
     */
    private void restSmartRefresh() {
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.closeHeaderOrFooter();
    }

    /**
     * Used before a new search so that nothing is shown except the refresh header that
     * onSearchRequest starts next.
     */
    private void hideAllLayoutView() {
        layoutContent.setVisibility(View.INVISIBLE);
        layoutConfigSearch.setVisibility(View.GONE);
        listEdit.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.GONE);

        restSmartRefresh();
        uiProgress.loadingSuccess();
    }

    private void updateListEdit() {
        listEditAdapter.refresh(editStringList);
        showListEdit();
    }

    /**
     * Requests the search types for the current scene token. The result comes back through
     * onRestComplete, onRestError or onRestStateChanged, matched by REST_ID_LOAD_TYPE.
     */
    private void loadSearchType() {
        if (isConfigRequestSuccess) {
            return;
        }
        ListSearchTypesBySceneCommand cmd = new ListSearchTypesBySceneCommand();
        cmd.setSceneToken(SceneHelper.getToken());
        ListSearchTypesBySceneRequest request = new ListSearchTypesBySceneRequest(getContext(), cmd);
        request.setRestCallback(this);
        request.setId(REST_ID_LOAD_TYPE);
        executeRequest(request.call());
    }

    /**
     * The keyword is stored even when it is blank. Text that is not blank shows the one-row
     * suggestion, while blank text goes back to the hint and fetches the types if they have not
     * been fetched yet.
     */
    @Override
    public void onEditTextChange(String keyword) {
        this.keyword = keyword;
        if (editStringList == null) {
            editStringList = new ArrayList<>();
        }
        editStringList.clear();
        if (keyword != null && !TextUtils.isEmpty(keyword.trim())) {
            editStringList.add(keyword);
            updateListEdit();
        }
        else {
            if (!isConfigRequestSuccess) {
                loadSearchType();
            }
            showLayoutConfigSearch();
        }
    }

    /**
     * Does nothing until tabs exist and the keyword is not blank. Every tab gets the new keyword
     * and is marked as needing a refresh, but only the first tab is refreshed directly, and the
     * pager goes back to that tab.
     */
    @Override
    public void onSearchRequest() {
        if (isFinishing() || !isAdded()) {
            return;
        }

        if (!CollectionUtils.isEmpty(fragments) && keyword != null && !TextUtils.isEmpty(keyword.trim())) {
            if (callback != null) {
                callback.hideKeyboard();
            }
            hideAllLayoutView();
            for (BaseSearchV2TabFragment fragment : fragments) {
                fragment.setNeedRefreshRequest(true);
                fragment.setKeyword(keyword);
            }
            fragments.get(0).refresh();
            viewPager.setCurrentItem(0);

            // Refresh is turned on briefly so autoRefresh can show the header at once. One of the
            // show methods turns it off again when the first tab reports back.
            smartRefreshLayout.setEnableRefresh(true);
            smartRefreshLayout.autoRefresh(0, RefreshConstant.ANIM_DURATION_SHORT, 1f, false);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == REST_ID_LOAD_TYPE) {
            if (isFinishing() || !isAdded()) {
                return true;
            }
            UserListSearchTypesBySceneRestResponse restResponse = (UserListSearchTypesBySceneRestResponse) response;
            ListSearchTypesBySceneReponse listSearchTypesBySceneReponse = restResponse.getResponse();
            isConfigRequestSuccess = true;
            if (listSearchTypesBySceneReponse != null && listSearchTypesBySceneReponse.getSearchTypes() != null && listSearchTypesBySceneReponse.getSearchTypes().size() > 0) {
                if (this.searchTypes == null) {
                    this.searchTypes = new ArrayList<>();
                }
                this.searchTypes.clear();
                this.searchTypes.addAll(listSearchTypesBySceneReponse.getSearchTypes());

                // Joins the type names with "、", drops the trailing separator and replaces the
                // last separator with the localized "or". For example, names A, B, C give
                // "A、B、C、", then "A、B、C", then "A、B" + or + "C". A single name has no separator,
                // so lastIndexOf returns -1 and the text stays unchanged.
                StringBuilder configSearch = new StringBuilder();
                for (SearchTypeDTO dto : this.searchTypes) {
                    if (dto != null && !Utils.isNullString(dto.getName())) {
                        configSearch.append(dto.getName()).append("、");
                    }
                }
                if (configSearch.length() > 0) {
                    configSearch.deleteCharAt(configSearch.length() - 1);
                }
                int dunhaoIndex = configSearch.lastIndexOf("、");
                if (dunhaoIndex > 0 && dunhaoIndex < configSearch.length()) {
                    configSearch.replace(dunhaoIndex, dunhaoIndex + 1, getString(R.string.or));
                }
                // The tabs are rebuilt before the hint text is set, so both reflect the same
                // fetched list.
                configViewPager();
                tvConfigSearch.setText(getString(R.string.search_config, configSearch));
            }

            if (this.searchTypes != null && this.searchTypes.size() > 0) {
                uiProgress.loadingSuccess();
            } else {
                uiProgress.loadingSuccessButEmpty();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int i, String s) {
        if (request.getId() == REST_ID_LOAD_TYPE) {
            // Clearing the flag lets the error overlay's retry call loadSearchType again.
            isConfigRequestSuccess = false;
            uiProgress.apiError();
            return true;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if (request.getId() == REST_ID_LOAD_TYPE) {
            // Only the QUIT state is acted on: the flag is reset so a retry can reload, and the
            // overlay shows either the no-network or the blocked message.
            if (state == RestRequestBase.RestState.QUIT) {
                isConfigRequestSuccess = false;
                if (!TaltevoApp.getNetHelper().isConnected()) {
                    uiProgress.networkNo();
                } else {
                    uiProgress.networkblocked();
                }
            }
        }
    }

    /**
     * Feeds the tab fragments to the pager.
     */
    static class SearchFirstFragmentAdapter extends FragmentPagerAdapter {

        private List<BaseSearchV2TabFragment> fragments = new ArrayList<>();

        public SearchFirstFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Keeps the caller's list itself, not a copy, so clear and add calls on the outer
         * fragments list change what the pager sees.
         */
        public void setFragments(List<BaseSearchV2TabFragment> fragments) {
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * FragmentPagerAdapter tags its fragments by item id, so an id based on hashCode keeps a
         * rebuilt list from being matched to old fragments by position alone.
         */
        @Override
        public long getItemId(int position) {
            return fragments.get(position).hashCode();
        }

        /**
         * POSITION_NONE makes the pager drop and re-add every page on notifyDataSetChanged, so a
         * rebuilt fragment list replaces the old pages.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Shows each keyword as one row. Row clicks go to the listener passed into each view holder,
     * which is the OnMildItemClickListener set in initListEdit.
     */
    static class ListEditAdapter extends BaseRecyclerAdapter<String> {

        @Override
        protected SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType, OnMildItemClickListener itemClickListener) {
            return new SmartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_list_edit, parent, false), itemClickListener);
        }

        @Override
        protected void onBindViewHolder(SmartViewHolder holder, String entity, int position, int viewType) {
            // Formats the entry into the search_keyword string and puts it in the row's text view.
            holder.text(R.id.tv_text, holder.itemView.getContext().getString(R.string.search_keyword, entity));
        }
    }
}
