/*
 * Shows the user's meeting minutes as a paged list for one organization and opens the detail
 * screen when a row is tapped. It subscribes to EventBus from onCreate until onDestroy, builds its
 * views in onViewCreated and requests the first page straight away. Paging follows the zero-based
 * counter pg, which is sent to the server as pg + 1. At pg 0 a reply replaces the rows and drives
 * the full-page loading, empty and error states; higher values append rows and only drive the
 * load-more footer. A page with fewer than PS rows, or with no list, ends load-more.
 */
package com.taltevo.android.oa.meeting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.meeting.activity.OAMinutesDetailActivity;
import com.taltevo.android.oa.meeting.adapter.OAMeetingMinutesAdapter;
import com.taltevo.android.oa.meeting.bean.MinutesEditEvent;
import com.taltevo.android.oa.meeting.rest.ListMyMeetingRecordsRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.record.ListMyMeetingRecordsCommand;
import com.taltevo.officeauto.rest.meeting.record.ListMyMeetingRecordsResponse;
import com.taltevo.officeauto.rest.meeting.record.MeetingRecordSimpleInfoDTO;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingListMyMeetingRecordsRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 会议纪要的列表界面
 */
public class OAMeetingMinutesFragment extends BaseFragment implements RestCallback, UiProgress.Callback, OnRefreshLoadMoreListener {
    /**
     * Organization for all requests: taken from the hosting activity's intent, or
     * WorkbenchHelper.getOrgId() when that value is missing or not positive.
     */
    private long entityContextId;
    private static final int PS = 50;
    /**
     * Zero-based index of the page last requested.
     */
    private int pg;
    private OAMeetingMinutesAdapter adapter;

    private RecyclerView recyclerView;
    private UiProgress mProgress;
    private SmartRefreshLayout mRefreshLayout;
    private FrameLayout mFlContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_oa_meeting_minutes, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        intialize();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void intialize() {
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        recyclerView = (RecyclerView) findViewById(R.id.rv_oa_meeting_minutes);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_oa_meeting_minutes);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OAMeetingMinutesAdapter();
        recyclerView.setAdapter(adapter);

        mProgress = new UiProgress(getContext(), this);
        mProgress.attach(mFlContainer, recyclerView);
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(dto -> {
            // A null record id opens the detail screen with 0.
            long meetingRecordId = dto.getMeetingRecordId() == null ? 0 : dto.getMeetingRecordId();
            Bundle bundle = new Bundle();
            bundle.putLong("meetingRecordId", meetingRecordId);
            bundle.putLong("organizationId", entityContextId);
            OAMinutesDetailActivity.actionActivity(getContext(), bundle);
        });
    }

    private void initData() {
        // Reads the hosting activity's intent extras, not the fragment arguments.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            entityContextId = bundle.getLong("organizationId", 0);
        }
        // Example: with no organizationId extra the value stays 0, so the workbench organization
        // is used.
        entityContextId = entityContextId <= 0 ? WorkbenchHelper.getOrgId() : entityContextId;
        pg = 0;
        listMyMeetingRecordsRequest(pg);
    }

    private void listMyMeetingRecordsRequest(int pageOffset) {
        ListMyMeetingRecordsCommand cmd = new ListMyMeetingRecordsCommand();
        cmd.setOrganizationId(entityContextId);
        cmd.setPageSize(PS);
        // Server pages start at one: pg 0 is sent as offset 1 and pg 2 as offset 3.
        cmd.setPageOffset(pageOffset + 1);
        ListMyMeetingRecordsRequest request = new ListMyMeetingRecordsRequest(getContext(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (response instanceof MeetingListMyMeetingRecordsRestResponse) {
            ListMyMeetingRecordsResponse listMyMeetingRecordsResponse = ((MeetingListMyMeetingRecordsRestResponse) response).getResponse();
            if (listMyMeetingRecordsResponse != null) {
                List<MeetingRecordSimpleInfoDTO> dtos = listMyMeetingRecordsResponse.getDtos();
                // A non-empty first page replaces the rows; a non-empty later page is appended.
                if (dtos != null && dtos.size() > 0) {
                    if (pg == 0) {
                        adapter.setData(dtos);
                        loadSuccess();
                    } else {
                        adapter.addData(dtos);
                    }
                } else if (pg == 0) {
                    loadSuccessButEmpty();
                } else {
                    loadSuccess();
                }
                //刷新控件的状态
                if (dtos == null) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                } else if (dtos.size() < PS) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            } else {
                // A reply with no body is treated like an empty page.
                if (pg == 0) {
                    loadSuccessButEmpty();
                } else {
                    loadSuccess();
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On the first page, a failure during pull-to-refresh keeps the rows already shown;
        // otherwise the error page appears.
        if (pg == 0) {
            if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                loadSuccess();
            } else {
                error();
            }
        } else {
            pg--;
            mRefreshLayout.finishLoadMore();
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // While the pull-to-refresh spinner is running, the first-page request does not cover the
        // list with the loading page. QUIT is handled exactly like onRestError.
        switch (state) {
            case RUNNING:
                if (pg == 0) {
                    if (mRefreshLayout.getState() != RefreshState.Refreshing) {
                        mProgress.loading();
                    }
                }
                break;
            case QUIT:
                if (pg == 0) {
                    if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                        loadSuccess();
                    } else {
                        error();
                    }
                } else {
                    pg--;
                    mRefreshLayout.finishLoadMore();
                }
                break;
        }
    }


    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        // A retry from the error or network page starts again at page 0.
        pg = 0;
        listMyMeetingRecordsRequest(pg);
    }

    @Override
    public void todoAfterNetworkBlocked() {
        pg = 0;
        listMyMeetingRecordsRequest(pg);
    }

    public void loadSuccess() {
        mRefreshLayout.finishRefresh();
        mProgress.loadingSuccess();
    }

    public void loadSuccessButEmpty() {
        mRefreshLayout.finishRefresh();
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,
                getString(R.string.oa_meeting_no_minutes), null);
    }

    public void netwrokBlock() {
        mProgress.networkblocked(R.drawable.uikit_blankpage_no_wifi_icon,
                getString(R.string.no_network_dialog),
                getString(R.string.retry));
    }

    public void error() {
        mRefreshLayout.finishRefresh();
        mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon,
                getString(R.string.no_network_dialog),
                getString(R.string.retry));
    }

    @Subscribe
    public void getMinutesDeleteEvent(MinutesEditEvent minutesEditEvent) {
        // Refreshes for every minutes event, whatever its status.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting pg to 0 makes the reply replace the rows and settle the full-page state.
        pg = 0;
        listMyMeetingRecordsRequest(pg);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // pg is raised before the reply arrives; a failed or quit load-more steps it back so the
        // next load-more asks for the same page again.
        listMyMeetingRecordsRequest(++pg);
    }
}
