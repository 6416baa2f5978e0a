/*
 * Searches the user's reminders by keyword and shows them in pages of 20 in a list that loads more
 * on pull. restSearchRequest resets paging, with a null pageAnchor, a scroll to the top and the
 * no-more-data flag cleared, and then asks for the first page. Load-more calls
 * listSearchRemindRequest with the stored anchor. onRestComplete saves the next anchor from the
 * response, replacing the adapter contents for a first page and appending for later ones. Reminder
 * change events arriving over EventBus only set isNeedSearch, and onVisible repeats the search
 * when that flag is set. UiProgress shows the loading and failure states, and each of its retry
 * callbacks restarts the search from the first page.
 */
package com.taltevo.android.vendor.modual.remind.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.remind.adapter.RemindSearchAdapter;
import com.taltevo.android.vendor.modual.remind.adapter.RemindSearchItemDecoration;
import com.taltevo.android.vendor.modual.remind.event.DeleteRemindEvent;
import com.taltevo.android.vendor.modual.remind.event.QuitRemindEvent;
import com.taltevo.android.vendor.modual.remind.event.UpdateRemindEvent;
import com.taltevo.android.vendor.modual.remind.event.UpdateRemindNoticeTypeEvent;
import com.taltevo.android.vendor.modual.remind.event.UpdateRemindSharedMembersEvent;
import com.taltevo.android.vendor.modual.remind.event.UpdateRemindTagEvent;
import com.taltevo.android.vendor.modual.remind.request.SearchSelfRemindsRequest;
import com.taltevo.android.vendor.modual.task.fragment.LazyloadFragment;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.module.AccessControlType;
import com.taltevo.rest.remind.RemindDTO;
import com.taltevo.rest.remind.RemindSearchDTO;
import com.taltevo.rest.remind.SearchSelfRemindsRestResponse;
import com.taltevo.rest.remind.command.SearchRemindsCommand;
import com.taltevo.rest.remind.response.SearchSelfRemindsResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemindSearchFragment extends LazyloadFragment implements RestCallback {
    /**
     * Read once at construction and used as the fallback when the arguments carry no
     * organizationId.
     */
    private Long organizationId = WorkbenchHelper.getOrgId();
    private Long targetUserId;
    private boolean isNeedSearch;
    /**
     * A null value means the next request asks for the first page; otherwise it holds the anchor
     * the server returned for the next page. onRestError and onRestComplete use it to tell a
     * first-page request from a load-more.
     */
    private Long pageAnchor;
    private SmartRefreshLayout smartRefreshLayout;
    private UiProgress uiProgress;
    private RecyclerView recyclerView;
    private FrameLayout layoutTips;

    private String keyword;
    private LinearLayoutManager linearLayoutManager;
    private RemindSearchAdapter adapter;

    /**
     * Returns only the argument Bundle that parseData reads, not a fragment. Null values are left
     * out so parseData keeps its defaults.
     */
    public static Bundle newInstance(Long organizationId, Long targetUserId) {
        Bundle parameters = new Bundle();
        if (organizationId != null) {
            parameters.putLong("organizationId", organizationId);
        }
        if (targetUserId != null) {
            parameters.putLong("targetUserId", targetUserId);
        }
        return parameters;
    }

    /**
     * All six event handlers follow the same rule: skip when the fragment is not attached, and
     * otherwise only mark a search as needed when isFirst() is false. The search itself waits for
     * the next onVisible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteRemindEvent(DeleteRemindEvent event) {
        if (!isFragmentValid()) {
            return;
        }
        if (!isFirst()) {
            isNeedSearch = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitRemindEvent(QuitRemindEvent event) {
        if (!isFragmentValid()) {
            return;
        }
        if (!isFirst()) {
            isNeedSearch = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRemindEvent(UpdateRemindEvent event) {
        if (!isFragmentValid()) {
            return;
        }
        if (!isFirst()) {
            isNeedSearch = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRemindNoticeTypeEvent(UpdateRemindNoticeTypeEvent event) {
        if (!isFragmentValid()) {
            return;
        }
        if (!isFirst()) {
            isNeedSearch = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRemindSharedMembersEvent(UpdateRemindSharedMembersEvent event) {
        if (!isFragmentValid()) {
            return;
        }
        if (!isFirst()) {
            isNeedSearch = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRemindTagEvent(UpdateRemindTagEvent event) {
        if (!isFragmentValid()) {
            return;
        }
        if (!isFirst()) {
            isNeedSearch = true;
        }
    }

    /**
     * Reports invalid when the activity or context is missing, the fragment is not added, or
     * isFinishing() is true.
     */
    private boolean isFragmentValid() {
        Activity activity = getActivity();
        Context context = getContext();
        boolean invalid = activity == null || context == null || !isAdded() || isFinishing();
        return !invalid;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so a recreated view keeps the
        // events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so that a second onDestroy, or one without a prior registration, does not
        // unregister twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_search_remind_layout;
    }

    /**
     * With no arguments, targetUserId stays null and organizationId keeps its construction
     * default. Otherwise targetUserId falls back to the current user's uid.
     */
    @Override
    protected void parseData() {
        Bundle parameters = getArguments();
        if (parameters == null) {
            return;
        }
        targetUserId = UserInfoCache.getUid();
        organizationId = parameters.getLong("organizationId", organizationId);
        targetUserId = parameters.getLong("targetUserId", targetUserId);
    }

    @Override
    protected void initViews() {
        // 1. smartRefreshLayout
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        // Continues with the current keyword and stored pageAnchor, without the reset that
        // restSearchRequest performs.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                listSearchRemindRequest(keyword);
            }
        });

        // 2. uiProgress
        uiProgress = new UiProgress(getContext(), new UiProgress.Callback() {
            @Override
            public void todoAfterEmpty() {
                restSearchRequest(keyword);
            }

            @Override
            public void todoAfterError() {
                restSearchRequest(keyword);

            }

            @Override
            public void todoAfterNetworkBlocked() {
                restSearchRequest(keyword);
            }
        }

        );
        uiProgress.setThemeColor(R.color.bg_white);
        uiProgress.attach((ViewGroup) findViewById(R.id.layout_container), findViewById(R.id.layout_content));
        // Shows the content area right away, so nothing appears as loading before any keyword is
        // searched.
        uiProgress.loadingSuccess();

        // 3. recyclerView
        recyclerView = findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RemindSearchAdapter();
        adapter.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                RemindDTO dto = null;
                // Any exception from the lookup leaves dto null, and the click is then ignored.
                try {
                    dto = adapter.get(position).getRemindDTO();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dto == null) {
                    return;
                }
                // Opens the reminder through its router with the LOGON access code.
                ModuleDispatchingController.forward(getContext(), AccessControlType.LOGON.getCode(), dto.getRemindRouter());
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Gives every item a 7 dp top gap, on top of whatever RemindSearchItemDecoration
                // adds.
                outRect.set(0, DensityUtils.dp2px(getContext(), 7), 0, 0);
            }
        });
        recyclerView.addItemDecoration(new RemindSearchItemDecoration(adapter));
        recyclerView.setAdapter(adapter);

        // 4. layout_tips
        layoutTips = findViewById(R.id.layout_tips);
    }

    @Override
    protected void lazyLoad() {
        // The keyword may still be null here, in which case listSearchRemindRequest sends nothing.
        restSearchRequest(keyword);
    }

    @Override
    public void onVisible() {
        // restSearchRequest clears the flag, so one event triggers at most one repeat search.
        if (isNeedSearch) {
            restSearchRequest(keyword);
        }
    }

    public void setNeedSearch(boolean needSearch) {
        isNeedSearch = needSearch;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * The flag and anchor are reset even when the keyword is blank and no request follows. The
     * null checks cover calls made before initViews has assigned these views.
     */
    public void restSearchRequest(String keyword) {
        this.keyword = keyword;
        pageAnchor = null;
        isNeedSearch = false;

        // reset list
        if (linearLayoutManager != null) {
            linearLayoutManager.scrollToPositionWithOffset(0, 0);
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.resetNoMoreData();
            smartRefreshLayout.closeHeaderOrFooter();
        }

        listSearchRemindRequest(keyword);
    }

    private void listSearchRemindRequest(String keyword) {
        // A blank keyword sends nothing; for example, "  " trims to empty and returns here.
        if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
            return;
        }

        // Only a first-page request shows the full loading state; a load-more relies on the
        // refresh footer.
        if (pageAnchor == null) {
            uiProgress.loading();
        }

        this.keyword = keyword;

        SearchRemindsCommand cmd = new SearchRemindsCommand();
        cmd.setOwnerId(organizationId);
        cmd.setPageAnchor(pageAnchor);
        cmd.setPageSize(20L);
        cmd.setRemindKeyWords(keyword);
        cmd.setTargetId(targetUserId);

        SearchSelfRemindsRequest request = new SearchSelfRemindsRequest(getContext(), cmd);
        request.setRestCallback(this);
        // This fragment is the callback, so results and state changes come back to the three
        // RestCallback methods below.
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        SearchSelfRemindsRestResponse remindsRestResponse = (SearchSelfRemindsRestResponse) response;
        SearchSelfRemindsResponse searchResponse = remindsRestResponse.getResponse();
        // A null response is treated as an empty result: the tips are shown in place of the list
        // and paging is cleared.
        if (searchResponse == null) {
            pageAnchor = null;
            recyclerView.setVisibility(View.GONE);
            layoutTips.setVisibility(View.VISIBLE);

            smartRefreshLayout.closeHeaderOrFooter();
            uiProgress.loadingSuccess();
            return true;
        }
        List<RemindSearchDTO> searchDTOS = searchResponse.getRemindSearchDTOS();
        // Records whether this response answers a first-page request (null) or a load-more, before
        // the anchor is overwritten.
        Long previousPageAnchor = pageAnchor;

        this.pageAnchor = searchResponse.getAnchor();
        // A null anchor from the server means there are no further pages. For example, a first
        // search gets anchor 40 and calls finishLoadMore; a load-more then sends 40, gets a null
        // anchor, and the footer switches to no-more-data.
        if (pageAnchor == null) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }

        if (previousPageAnchor == null) {
            if (CollectionUtils.isEmpty(searchDTOS)) {
                recyclerView.setVisibility(View.GONE);
                layoutTips.setVisibility(View.VISIBLE);

                smartRefreshLayout.closeHeaderOrFooter();
                uiProgress.loadingSuccess();
            } else {
                // A first page replaces the adapter contents, sorted by the comparator.
                adapter.refresh(searchDTOS, comparator);

                recyclerView.setVisibility(View.VISIBLE);
                layoutTips.setVisibility(View.GONE);

                uiProgress.loadingSuccess();
            }
        } else {
            // A later page appends its items; an empty later page calls refresh with only the
            // comparator instead of appending.
            if (CollectionUtils.isNotEmpty(searchDTOS)) {
                adapter.loadMore(searchDTOS, comparator);
            } else {
                adapter.refresh(comparator);
            }

            recyclerView.setVisibility(View.VISIBLE);
            layoutTips.setVisibility(View.GONE);

            uiProgress.loadingSuccess();
        }
        return true;
    }

    /**
     * Orders items by comparing their remindGroupDateIdentify strings character by character. If
     * either item is null or has a null-string identify, the two compare as equal.
     */
    private Comparator<RemindSearchDTO> comparator = new Comparator<RemindSearchDTO>() {
        @Override
        public int compare(RemindSearchDTO tag1, RemindSearchDTO tag2) {
            if (tag1 == null || Utils.isNullString(tag1.getRemindGroupDateIdentify()) || tag2 == null || Utils.isNullString(tag2.getRemindGroupDateIdentify())) {
                return 0;
            }
            return tag1.getRemindGroupDateIdentify().compareTo(tag2.getRemindGroupDateIdentify());
        }
    };

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // A non-null anchor means a first page has already loaded, so a failed load-more keeps the
        // list and shows the error as a toast. A failed first page switches to the API error
        // state, whose retry restarts the search.
        if (pageAnchor != null) {
            uiProgress.loadingSuccess();
            smartRefreshLayout.finishLoadMore();
            ToastManager.show(getContext(), errorMessage);
        } else {
            uiProgress.apiError();
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // When a request quits, a non-empty list is shown as loaded. With no items, the no-network
        // state is chosen when there is no connection and the blocked state otherwise. Other
        // states are ignored.
        if (state == RestRequestBase.RestState.QUIT) {
            if (adapter.getCount() > 0) {
                uiProgress.loadingSuccess();
            } else {
                if (!TaltevoApp.getNetHelper().isConnected()) {
                    uiProgress.networkNo();
                } else {
                    uiProgress.networkblocked();
                }
            }
        }
    }


    @Override
    protected void onHide() {

    }
}
