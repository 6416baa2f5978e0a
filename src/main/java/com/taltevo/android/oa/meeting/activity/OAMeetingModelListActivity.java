/*
 * Shows an organization's meeting templates in pages of `PAGE_SIZE`, fetching the next page when
 * the user pulls to load more; pull-to-refresh is turned off. `nextPageOffset` holds the shared
 * paging state: null means the next request is for the first page, and each response overwrites it
 * with the server's next offset. `UiProgress` switches between loading, empty, error and
 * network-blocked views, and its retry callbacks reissue the request. Tapping a template returns
 * it as JSON in the result and finishes; add and edit open the edit screen for a result, and a
 * successful edit reloads from the first page. Each first-page response posts an `OAModelEvent`
 * saying whether any template exists.
 */
package com.taltevo.android.oa.meeting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.common.navigationbar.BaseActionBar;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.meeting.adapter.OAMeetingModelListAdapter;
import com.taltevo.android.oa.meeting.adapter.holder.OAMeetingModelListHolder;
import com.taltevo.android.oa.meeting.bean.OAModelEvent;
import com.taltevo.android.oa.meeting.rest.ListMyMeetingTemplatesRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.meeting.template.ListMyMeetingTemplateCommand;
import com.taltevo.officeauto.rest.meeting.template.ListMyMeetingTemplateResponse;
import com.taltevo.officeauto.rest.meeting.template.MeetingTemplateDTO;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingListMyMeetingTemplatesRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * OA会议模板列表界面
 */
public class OAMeetingModelListActivity extends BaseFragmentActivity implements RestCallback, UiProgress.Callback, OnLoadMoreListener {

    /**
     * Sent as the page size in every list command.
     */
    private static int PAGE_SIZE = 50;
    /**
     * Shared by the add and edit launches; `onActivityResult` checks it before reloading.
     */
    private static final int REQUEST_CODE = 10002;

    private LinearLayout mllContainer;
    private FrameLayout mFlContainer;
    private UiProgress mProgress;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRvModelList;
    private TextView mTvAddModel;

    private OAMeetingModelListAdapter adapter;
    /**
     * Null before the first load and after a reset. After a response, null means the server
     * reported no further page.
     */
    private Integer nextPageOffset;

    /**
     * Default value, replaced in `initData` by the "organizationId" extra when one is present.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();

    public static void actionActivity(Context context, Long organizationId) {
        Intent intent = new Intent(context, OAMeetingModelListActivity.class);
        Bundle bundle = new Bundle();
        // With a null id no extra is put, and the list screen keeps its own default id.
        if (organizationId != null) {
            bundle.putLong("organizationId", organizationId);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_meeting_model_list);
        initialize();
    }

    private void initialize() {
        initToolbar();
        initView();
        initListener();
        initData();
    }

    private void initToolbar() {
        BaseActionBar baseActionBar = getBaseActionBar();
        if (baseActionBar != null) {
            baseActionBar.setShowDivide(false);
        }
    }

    private void initView() {
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mllContainer = (LinearLayout) findViewById(R.id.ll_container);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        // Only load-more is used; fresh loads happen through retries and after edits.
        mSmartRefreshLayout.setEnableRefresh(false);
        mRvModelList = (RecyclerView) findViewById(R.id.rv_oa_meeting_model_list);
        mTvAddModel = (TextView) findViewById(R.id.tv_oa_meeting_add_model);

        mRvModelList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OAMeetingModelListAdapter();
        mRvModelList.setAdapter(adapter);

        mProgress = new UiProgress(this, this);
        mProgress.setThemeColor(R.color.sdk_color_001);
        mProgress.attach(mFlContainer, mllContainer);
    }

    private MildClickListener mildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_oa_meeting_add_model:
                    // Passes 0L as the template id, whereas the edit path passes `dto.getId()`.
                    OAMeetingModelEditActivity.actionActivityForResult(REQUEST_CODE, OAMeetingModelListActivity.this, mOrganizationId, 0L);
                    break;
            }
        }
    };

    private void listMyMeetingTemplatesRequest() {
        ListMyMeetingTemplateCommand cmd = new ListMyMeetingTemplateCommand();
        cmd.setOrganizationId(mOrganizationId);
        cmd.setPageSize(PAGE_SIZE);
        // A null offset requests the first page.
        cmd.setPageOffset(nextPageOffset);

        ListMyMeetingTemplatesRequest request = new ListMyMeetingTemplatesRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void initListener() {
        mTvAddModel.setOnClickListener(mildClickListener);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        adapter.setOnModelListClickListener(new OAMeetingModelListHolder.OnModelListClickListener() {
            @Override
            public void onItemClick(MeetingTemplateDTO dto) {
                Intent intent = new Intent();
                // The chosen template goes back to the caller as Gson JSON under
                // "meetingTemplateDto".
                intent.putExtra("meetingTemplateDto", GsonHelper.newGson().toJson(dto));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onEditClick(MeetingTemplateDTO dto) {
                //编辑
                OAMeetingModelEditActivity.actionActivityForResult(REQUEST_CODE, OAMeetingModelListActivity.this, mOrganizationId, dto.getId());
            }
        });
    }

    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Must run before the first request, because `listMyMeetingTemplatesRequest` reads
            // `mOrganizationId`.
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
        }
        mProgress.loading();
        listMyMeetingTemplatesRequest();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Responses of any other type are ignored, but are still reported as handled.
        if (response instanceof MeetingListMyMeetingTemplatesRestResponse) {
            MeetingListMyMeetingTemplatesRestResponse restResponse = (MeetingListMyMeetingTemplatesRestResponse) response;
            ListMyMeetingTemplateResponse result = restResponse.getResponse();

            List<MeetingTemplateDTO> list = result.getTemplates();
            if (list != null && !list.isEmpty()) {
                ListMyMeetingTemplateCommand command = (ListMyMeetingTemplateCommand) request.getCommand();
                // The decision uses the offset of the command that produced this response. A null
                // or 0 offset (the first page) replaces the adapter data; any other offset appends
                // to it. For example, the initial load sends null and calls `setData`, while a
                // load-more with the server's offset calls `addData`.
                if (command.getPageOffset() == null || command.getPageOffset() == 0) {
                    adapter.setData(list);
                } else {
                    adapter.addData(list);
                }

                loadSuccess();
            } else {
                // For an empty result, a first page shows the "no templates" state with a create
                // button. An empty later page shows the error state instead.
                if (nextPageOffset == null) {
                    loadSuccessButEmpty();
                } else {
                    error();
                }
            }

            //首页加载时通知是否存在模板
            if (nextPageOffset == null) {
                EventBus.getDefault().post(new OAModelEvent(CollectionUtils.isNotEmpty(list)));
            }

            // Overwritten only after the first-page checks above, which depend on the previous
            // value.
            nextPageOffset = result.getNextPageOffset();
            // A null next offset stops load-more for good; otherwise the spinner just ends and
            // more pages can be requested.
            if (nextPageOffset == null) {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSmartRefreshLayout.finishLoadMore();
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        ToastManager.show(this, errorDescription);
        // With nothing loaded yet, the full-screen error view offers a retry. Otherwise the loaded
        // items stay and only the load-more spinner is stopped.
        if (adapter.getItemCount() == 0) {
            error();
        } else {
            mSmartRefreshLayout.finishLoadMore();
            loadSuccess();
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            // Only `QUIT` is handled. It shows the network-blocked view when the list is empty, or
            // keeps the content and ends load-more otherwise.
            case QUIT:
                if (adapter.getItemCount() == 0) {
                    netwrokBlock();
                } else {
                    mSmartRefreshLayout.finishLoadMore();
                    loadSuccess();
                }
                break;
        }
    }

    public void loadSuccess() {
        mProgress.loadingSuccess();
    }

    public void loadSuccessButEmpty() {
        String tips = getString(R.string.oa_meeting_no_templates_available);
        String tipsButton = getString(R.string.oa_meeting_create_templates);
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, tips, tipsButton);
    }

    public void netwrokBlock() {
        mProgress.networkblocked(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.net_error_wait_retry), getString(R.string.retry));
    }

    public void error() {
        mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.net_error_wait_retry), getString(R.string.retry));
    }

    @Override
    public void todoAfterEmpty() {
        // Opens the editor for a new template, the same way the add button does.
        OAMeetingModelEditActivity.actionActivityForResult(REQUEST_CODE, OAMeetingModelListActivity.this, mOrganizationId, 0L);
    }

    @Override
    public void todoAfterError() {
        // Retries reuse the current `nextPageOffset`, so a failed later page is requested again at
        // the same offset.
        listMyMeetingTemplatesRequest();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        listMyMeetingTemplatesRequest();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            //表示模板编辑成功,需要刷新列表
            nextPageOffset = null;
            // Because `nextPageOffset` is null again, the response replaces the adapter data and
            // posts `OAModelEvent` once more.
            listMyMeetingTemplatesRequest();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the page at the offset saved from the last response.
        listMyMeetingTemplatesRequest();
    }
}
