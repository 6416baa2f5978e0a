/*
 * Shows an organization's notice list and keeps a local cache of it in step with the server. On
 * creation it reads the intent extras, builds the views, and shows cached notices if there are
 * any, otherwise a loading state, then requests the first page. Pull-to-refresh, load-more,
 * UiProgress retries and the mark-all-read action all end in listEnterpriseNoticeByUserId. That
 * method shares mPageOffset with the response and error callbacks as a paging cursor. unReadCount,
 * set from first-page answers and lowered by read events, decides whether the mark-all-read menu
 * item is enabled.
 */
package com.taltevo.android.oa.enterprisenotice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.OAEnterpriseNoticeCache;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.enterprisenotice.adapter.EnterpriseNoticeListAdapter;
import com.taltevo.android.oa.enterprisenotice.event.EnterpriseNoticeUpateReadEvent;
import com.taltevo.android.oa.enterprisenotice.rest.ListEnterpriseNoticeByUserIdRequest;
import com.taltevo.android.oa.enterprisenotice.rest.MarkAsReadRequest;
import com.taltevo.android.oa.enterprisenotice.utils.EnterpriseNoticeUtil;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.officeauto.rest.notice.EnterpriseNoticeMarkAsReadCommand;
import com.taltevo.officeauto.rest.notice.ListEnterpriseNoticeCommand;
import com.taltevo.officeauto.rest.notice.ListEnterpriseNoticeResponse;
import com.taltevo.officeauto.rest.notice.MyEnterpriseNoticeDTO;
import com.taltevo.officeauto.rest.officeauto.notice.EnterpriseNoticeListEnterpriseNoticeByUserIdRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * 单位公告列表页面
 */
public class EnterpriseNoticeMainActivity extends BaseFragmentActivity implements RestCallback, UiProgress.Callback, OnRefreshLoadMoreListener {

    private final static String TAG = "EnterpriseNoticeMainActivity";

    private BottomDialog mBottomDialog;

    /**
     * Starts visible; initData hides it at once when the cache has notices, otherwise showContent
     * fades it out after the first list answer.
     */
    private FrameLayout mFlEnterpriseNoticeOffical;
    /**
     * UiProgress attaches here to switch between loading, empty, error and network states and the
     * refresh layout that holds the list.
     */
    private FrameLayout mFlEnterpriseNoticeContainer;
    private SmartRefreshLayout mSrlEnterpriseNoticeContent;
    private RecyclerView mRvEnterpriseNoticeList;
    private EnterpriseNoticeListAdapter mEnterpriseNoticeListAdapter;

    private LinearLayoutManager mLinearLayoutManager;
    private UiProgress mProgress;

    // request id
    private final static int LIST_ENTERPISE_NOTICE_BY_USER_ID = 1;
    /**
     * Both requests report back to this activity, so the callbacks use these ids to tell list
     * answers from mark-all-read answers.
     */
    private final static int MARK_AS_READ = 2;

    /**
     * Defaults to the workbench organization; parseArgument replaces it when the intent carries an
     * "organizationId" extra.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId(); // 当前用户的企业 或 管理员所管理的企业id
    private int mPageSize = 20; // 1 ~ ..
    /**
     * Paging cursor: 0 asks for the first page (sent as null), a positive value is the next offset
     * the server returned, and -1 means no more pages. Refresh and every retry hook reset it to 0.
     */
    private int mPageOffset = 0; // -1 说明没有更多了

    /**
     * Derived from the organization id in parseArgument; every cache read and write uses it, so
     * cached lists of different organizations stay apart.
     */
    private String apiKey;
    /**
     * Taken from first-page answers and lowered by read events; onPrepareOptionsMenu enables
     * mark-all-read only while it is above zero.
     */
    private long unReadCount;

    /**
     * @param context Context
     * @param bundle argument {String displayName}
     */
    public static void actionActivity(Context context, Bundle bundle){
        // A null bundle starts the page with the workbench organization and the default title.
        Intent intent = new Intent(context, EnterpriseNoticeMainActivity.class);
        if (null != bundle)
            intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void actionActivity(Context context, long organizationId) {
        Intent intent = new Intent(context, EnterpriseNoticeMainActivity.class);

        // Only the organization id is passed, so the title stays the layout default.
        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", organizationId);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_notice_main);

        // parseArgument must come first because initData needs apiKey and the organization id, and
        // initViews must precede initListener, which hooks listeners onto the views it creates.
        parseArgument();
        initViews();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancels outstanding requests grouped under this activity's string form before the
        // activity is torn down.
        RestRequestManager.cancelAll(this.toString());
        super.onDestroy();

    }

    private void parseArgument(){
        Bundle bundle = getIntent().getExtras();
        if (null != bundle){
            String displayName = bundle.getString("displayName");
            // Reading with the current value as default keeps the workbench organization when the
            // extra is absent.
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            if (!Utils.isNullString(displayName)) {
                setTitle(displayName);
            }
        }

        // Computed only after the organization id is final, so the cache key matches the
        // organization whose notices are requested.
        apiKey = EnterpriseNoticeUtil.getEnterpriseNoticeApiKey(this, mOrganizationId);
    }

    private void initViews() {
        mFlEnterpriseNoticeOffical = findViewById(R.id.fl_enterprise_notice_official);
        mFlEnterpriseNoticeContainer = findViewById(R.id.enterprise_notice_container);
        mSrlEnterpriseNoticeContent = findViewById(R.id.enterprise_notice_content);
        mRvEnterpriseNoticeList = findViewById(R.id.rv_enterprise_notice_list);

        mLinearLayoutManager = new LinearLayoutManager(this);
        mRvEnterpriseNoticeList.setLayoutManager(mLinearLayoutManager);

        mEnterpriseNoticeListAdapter = new EnterpriseNoticeListAdapter();
        mRvEnterpriseNoticeList.setAdapter(mEnterpriseNoticeListAdapter);
        mProgress = new UiProgress(this, this);
        mProgress.attach(mFlEnterpriseNoticeContainer, mSrlEnterpriseNoticeContent);
    }

    private void initListener() {
        mSrlEnterpriseNoticeContent.setOnRefreshLoadMoreListener(this);
        // A readFlag of 0 marks a notice unread; null or any other value is passed to the detail
        // page as read.
        mEnterpriseNoticeListAdapter.setOnEnterpriseNoticeListItemClickListener(dto -> {
            Bundle bundle = new Bundle();
            boolean isUnread = false;
            if (dto.getReadFlag() != null && dto.getReadFlag() == 0) {
                isUnread = true;
            }
            bundle.putLong("bulletinId", dto.getId());
            bundle.putString("bulletinTitle", dto.getTitle());
            bundle.putBoolean("is_unread", isUnread);
            EnterpriseNoticeDetailActivity.actionActivity(this, bundle);
        });

    }

    private void initData() {
        // Cache first: cached notices and their cached unread count fill the list at once while
        // the refresh header shows. An empty cache shows the loading state instead. In both cases
        // a first-page request follows, since mPageOffset is still 0.
        List<MyEnterpriseNoticeDTO> allNotices = OAEnterpriseNoticeCache.queryAll(this, apiKey);
        if (allNotices != null && !allNotices.isEmpty()) {
            long unreadCount = OAEnterpriseNoticeCache.queryUnReadCount(this, apiKey);
            mEnterpriseNoticeListAdapter.setEnterpriseNoticeData(allNotices, unreadCount);
            mSrlEnterpriseNoticeContent.autoRefresh();
            mFlEnterpriseNoticeOffical.setVisibility(View.GONE);
            mFlEnterpriseNoticeContainer.setVisibility(View.VISIBLE);
        } else {
            mProgress.loading();
        }

        listEnterpriseNoticeByUserId();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_enterprise_notice, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Reruns after each invalidateOptionsMenu call in parseResponse and getUpdateReadEvent, so
        // the item tracks the current unReadCount.
        MenuItem item = menu.findItem(R.id.menu_action_all_read);
        item.setEnabled(unReadCount > 0L);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_all_read) {
            // Marks every notice of the current organization read; its success makes
            // onRestComplete reload the first page so flags and count come from the server.
            markAsReadRequest();
            return true;
        }

        return super.onOptionsItemMildSelected(item);
    }

    private void markAsReadRequest() {
        EnterpriseNoticeMarkAsReadCommand command = new EnterpriseNoticeMarkAsReadCommand();
        command.setOrganizationId(mOrganizationId);
        MarkAsReadRequest request = new MarkAsReadRequest(this, command);
        request.setId(MARK_AS_READ);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void listEnterpriseNoticeByUserId() {
        /*
         *  mPageOffset < 0 表示没有更多了，不再请求数据
         */
        if (mPageOffset < 0) {
            return;
        }
        ListEnterpriseNoticeCommand command = new ListEnterpriseNoticeCommand();

        command.setOrganizationId(mOrganizationId);

        /*
         * 第一次请求时为null
         */
        command.setPageOffset(mPageOffset <= 0 ? null : mPageOffset);

        command.setPageSize(mPageSize);

        ListEnterpriseNoticeByUserIdRequest request = new ListEnterpriseNoticeByUserIdRequest(TaltevoApp.getContext(), command);
        request.setRestCallback(this);
        request.setId(LIST_ENTERPISE_NOTICE_BY_USER_ID);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == LIST_ENTERPISE_NOTICE_BY_USER_ID) {
            // Every list answer stops the refresh header and reveals the content, even when the
            // body is null.
            mSrlEnterpriseNoticeContent.finishRefresh();
            showContent();
            EnterpriseNoticeListEnterpriseNoticeByUserIdRestResponse restResponse = (EnterpriseNoticeListEnterpriseNoticeByUserIdRestResponse) response;
            ListEnterpriseNoticeResponse dto = restResponse.getResponse();
            if (dto != null) {
                List<MyEnterpriseNoticeDTO> dtos = dto.getDtos();
                // A request sent without an offset asked for the first page, even when an earlier
                // first-page answer has already moved the offset on.
                if (((ListEnterpriseNoticeCommand) request.getCommand()).getPageOffset() == null) {
                    mPageOffset = 0;
                }
                // Example: the first page is answered at offset 0 and replaces the whole cache. If
                // nextPageOffset is 20, the next load-more sends 20 and its notices are merged in
                // with incrementUpdate.
                if (mPageOffset == 0) {
                    OAEnterpriseNoticeCache.updateAll(this, apiKey, dtos);
                } else {
                    OAEnterpriseNoticeCache.incrementUpdate(this, apiKey, dtos);
                }
                parseResponse(dto);
            } else {
                mProgress.loadingSuccessButEmpty();
            }
        } else if (request.getId() == MARK_AS_READ) {
            // Reloads from the first page so the cleared unread flags and the new count replace
            // what is shown.
            onRefresh(mSrlEnterpriseNoticeContent);
        }
        return true;
    }

    /**
     * Must run after the cache update in onRestComplete, because the cache branch reads
     * mPageOffset and this method moves it on at the end.
     */
    private void parseResponse(ListEnterpriseNoticeResponse response) {
        if (response == null) {
            return;
        }
        List<MyEnterpriseNoticeDTO> dtos = response.getDtos();
        if (mPageOffset == 0) {
            // A missing unread count counts as 0, which disables mark-all-read once the menu is
            // rebuilt.
            unReadCount = response.getUnReadCount() == null ? 0 : response.getUnReadCount();
            invalidateOptionsMenu();
            mEnterpriseNoticeListAdapter.setEnterpriseNoticeData(dtos, unReadCount);
        } else if (CollectionUtils.isNotEmpty(dtos)) {
            mEnterpriseNoticeListAdapter.addEnterpriseNoticeData(dtos);
        }

        // Empty state is judged by the adapter's total, so an empty later page keeps the items
        // already shown.
        if (mEnterpriseNoticeListAdapter.getItemCount() == 0) {
            mProgress.loadingSuccessButEmpty();
        } else {
            mProgress.loadingSuccess();
        }

        // A null next offset ends paging: mPageOffset -1 makes further load-more calls return
        // early until a refresh or retry resets it, and the footer shows no more data.
        Integer nextPageOffset = response.getNextPageOffset();
        if (nextPageOffset == null) {
            mPageOffset = -1;
            mSrlEnterpriseNoticeContent.finishLoadMoreWithNoMoreData();
        } else {
            mPageOffset = nextPageOffset;
            mSrlEnterpriseNoticeContent.finishLoadMore();
        }
    }


    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        if (request.getId() == LIST_ENTERPISE_NOTICE_BY_USER_ID) {
            mSrlEnterpriseNoticeContent.finishRefresh();
            mSrlEnterpriseNoticeContent.finishLoadMore();
            showContent();
            if (mPageOffset == -1) {
                mProgress.loadingSuccess();
            } else if (mPageOffset == 0) {
                if (mEnterpriseNoticeListAdapter.getItemCount() > 0) {
                    mProgress.loadingSuccess();
                    ToastManager.show(this, message);
                } else {
                    mProgress.error();
                }
            }
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            case QUIT: {
                if (request.getId() == LIST_ENTERPISE_NOTICE_BY_USER_ID) {
                    mSrlEnterpriseNoticeContent.finishRefresh();
                    mSrlEnterpriseNoticeContent.finishLoadMore();
                    showContent();
                    if (mPageOffset == -1) {
                        mProgress.loadingSuccess();
                    } else if (mEnterpriseNoticeListAdapter.getItemCount() > 0) {
                        mProgress.loadingSuccess();
                    } else {
                        mProgress.networkblocked();
                    }
                }
                break;
            }
        }
    }


    private void showContent() {
        // Acts only while the official frame is visible: after 1000 ms it hides that frame and
        // fades the list container in over 500 ms.
        if (mFlEnterpriseNoticeOffical.getVisibility() == View.VISIBLE) {
            mFlEnterpriseNoticeOffical.postDelayed(() -> {
                mFlEnterpriseNoticeOffical.setVisibility(View.GONE);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(500);
                mFlEnterpriseNoticeContainer.setVisibility(View.VISIBLE);
                mFlEnterpriseNoticeContainer.startAnimation(alphaAnimation);
            }, 1000);
        }
    }



    @Override
    public void todoAfterEmpty() {
        // Retry hooks reset to the first page; without the reset a cursor left at -1 would make
        // the request return without doing anything.
        mPageOffset = 0;
        listEnterpriseNoticeByUserId();
    }

    @Override
    public void todoAfterError() {
        mPageOffset = 0;
        listEnterpriseNoticeByUserId();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        mPageOffset = 0;
        listEnterpriseNoticeByUserId();
    }

    @Subscribe
    public void getUpdateReadEvent(EnterpriseNoticeUpateReadEvent event) {
        // Finds the first loaded notice with the event's id, marks it read, redraws that row and
        // lowers the unread count, refreshing the menu once the count reaches zero. Notices not
        // yet loaded into the adapter are left alone.
        long id = event.getId();
        List<MyEnterpriseNoticeDTO> list = mEnterpriseNoticeListAdapter.getEnterpriseNoticeList();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            MyEnterpriseNoticeDTO myEnterpriseNoticeDTO = list.get(i);
            if (myEnterpriseNoticeDTO == null || myEnterpriseNoticeDTO.getId() == null) {
                continue;
            }

            if (myEnterpriseNoticeDTO.getId() == id) {
                myEnterpriseNoticeDTO.setReadFlag((byte) 1);
                mEnterpriseNoticeListAdapter.notifyItemChanged(i);
                unReadCount--;
                if (unReadCount <= 0L) {
                    invalidateOptionsMenu();
                }
                break;
            }
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 0 sends the request without an offset, so its answer replaces both the
        // cache and the adapter data.
        mPageOffset = 0;
        listEnterpriseNoticeByUserId();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Continues from the current cursor; when it is -1 no request is sent.
        listEnterpriseNoticeByUserId();
    }

}
