/*
 * Shows one department's punch-exception requests for a single day or a whole month, as a row of
 * tabs with one tab per request category. parseArgument reads the launch extras, picks day or
 * month mode and builds the title. initData then shows the loading state and sends one member-list
 * request with those filters. When the response arrives, parseListPunchExceptionRequestMembers
 * turns each returned category into a tab and a PunchExceptionRequestListFragment. It gives each
 * fragment the full response and its own category as JSON, then opens the tab whose type matches
 * the response's current item, while every retry from the progress view reruns the same request.
 */
package com.taltevo.android.oa.punch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.adapter.ZLViewPagerAdapter;
import com.taltevo.android.oa.punch.fragment.PunchExceptionRequestListFragment;
import com.taltevo.android.oa.punch.rest.ListMembersOfAPunchExceptionRequest;
import com.taltevo.android.sdk.widget.zltablayout.TabItem;
import com.taltevo.android.sdk.widget.zltablayout.ZLTextTabLayout;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchListMembersOfAPunchExceptionRequestRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchExceptionRequestMembersCommand;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchExceptionRequestMembersResponse;
import com.taltevo.officeauto.rest.techpark.punch.PunchExceptionRequestStatisticsItemDTO;
import com.taltevo.officeauto.rest.techpark.punch.PunchExceptionRequestStatisticsItemType;
import com.taltevo.rest.RestResponseBase;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements UiProgress.Callback so the loading, empty and blocked views can trigger a reload, and
 * RestCallback so it receives the member-list result and its failures.
 */
public class PunchExceptionMemberActivity extends BaseFragmentActivity implements UiProgress.Callback, RestCallback {
    private ArrayList<Fragment> mFragmentList;
    private ArrayList<TabItem> mTitleList;
    private ZLViewPagerAdapter adapter;
    private FrameLayout mFlContainer;
    private LinearLayout mllContainer;
    private ZLTextTabLayout tabLayout;
    private ViewPager mVPPunchStatus;
    /**
     * Categories from the last parsed response; after a parse it is never null, because a missing
     * list is replaced by an empty one.
     */
    private List<PunchExceptionRequestStatisticsItemDTO> allItems;

    private UiProgress mProgress;
    private final static int PAGE_SIZE = 40;
    /**
     * Never assigned in this class, so it stays 0 and every request goes out with a null page
     * offset.
     */
    private int nextPageOffset;

    private String mTitle = "";

    /**
     * Both ids start as the current workbench organization and are overwritten from the launch
     * extras whenever extras are present.
     */
    private long departmentId = WorkbenchHelper.getOrgId();
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    private String departmentName;
    private String dateStr;

    private long queryByDate;
    private String queryByMonth;
    private int queryType;

    private Bundle bundle;
    /**
     * Category code sent with the request: it starts as ASK_FOR_LEAVE, the launch extras can
     * override it, and the response's current item type replaces it once results arrive.
     */
    private byte type = PunchExceptionRequestStatisticsItemType.ASK_FOR_LEAVE.getCode();
    private long mAppId;
    /**
     * Index of the tab selected after the pager is built; it stays 0 when no category matches
     * type.
     */
    private int currentPostion;

    /**
     * Day-mode launch: queryByDate must be positive, because parseArgument treats a zero or
     * negative date as month mode.
     */
    public static void actionActivity(Context context, long organizationId, long departmentId, String departmentName, long queryByDate, byte type, long appId) {
        Intent intent = new Intent(context, PunchExceptionMemberActivity.class);
        Bundle args = new Bundle();
        args.putLong("organizationId", organizationId);
        args.putLong("department_id", departmentId);
        args.putString("department_name", departmentName);
        args.putLong("query_by_date", queryByDate);
        args.putByte("punch_exception_request_type",type);
        args.putLong("appId",appId);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    /**
     * Month-mode launch: no query_by_date is put, so it reads as 0 and parseArgument uses
     * queryByMonth, which DateUtils.getTimeByYearMonthStr must be able to parse.
     */
    public static void actionActivity(Context context, long organizationId, long departmentId, String departmentName, String queryByMonth, byte type, long appId) {
        Intent intent = new Intent(context, PunchExceptionMemberActivity.class);
        Bundle args = new Bundle();
        args.putLong("organizationId", organizationId);
        args.putLong("department_id", departmentId);
        args.putString("department_name", departmentName);
        args.putString("query_by_month", queryByMonth);
        args.putByte("punch_exception_request_type",type);
        args.putLong("appId",appId);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_status_member);

        initialize();
    }

    /**
     * Order matters here: parseArgument fills mTitle and the query fields before initView sets the
     * title and initData sends the request.
     */
    private void initialize() {
        parseArgument();
        initView();
        initListener();
        initData();

    }

    private void initView() {
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mllContainer = (LinearLayout) findViewById(R.id.ll_container);
        tabLayout = findViewById(R.id.tab_layout);
        mVPPunchStatus = (ViewPager) findViewById(R.id.vp_punch_status);

        // The progress helper is attached to the frame and content layouts, and it calls back into
        // this activity for reloads.
        mProgress = new UiProgress(this, this);
        mProgress.attach(mFlContainer, mllContainer);
        setTitle(mTitle);
    }

    private void initListener() {

    }

    private void initData() {
        // Shows the loading state before every request; this is also the reload path for all three
        // UiProgress callbacks.
        mProgress.loading();
        listPunchOfAPunchExceptionRequest();
    }

    private void parseArgument() {
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // Reads 0 when absent, and the lines below then fall back to the organization, e.g.
            // department_id 0 with organizationId 12 gives departmentId 12, so the whole
            // organization is queried.
            departmentId = bundle.getLong("department_id", 0);
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            departmentId = departmentId > 0 ? departmentId : mOrganizationId;
            departmentName = bundle.getString("department_name", "");
            queryByDate = bundle.getLong("query_by_date", 0L);
            queryByMonth = bundle.getString("query_by_month", "");
            type = bundle.getByte("punch_exception_request_type",type);
            mAppId = bundle.getLong("appId", 0);
        }

        // Day mode (0) whenever a positive date was passed, month mode (1) otherwise, including
        // when there were no extras at all.
        queryType = queryByDate > 0 ? 0 : 1;
        if (queryType == 0) {
            dateStr = DateUtils.changeMonthDayStrCN(queryByDate);
        } else {
            dateStr = DateUtils.changeMonthStrCN(DateUtils.getTimeByYearMonthStr(queryByMonth));
        }
        // Title is the department name, then the formatted day or month, then the detail label; an
        // empty department name leaves just the date and the label.
        mTitle = departmentName + dateStr + getString(R.string.oa_punch_apply_detail);

    }

    private void listPunchOfAPunchExceptionRequest() {
        ListPunchExceptionRequestMembersCommand cmd = new ListPunchExceptionRequestMembersCommand();
        cmd.setDepartmentId(departmentId);
        cmd.setOrganizationId(mOrganizationId);
        if (queryType == 0) {
            cmd.setQueryByDate(queryByDate);
        } else {
            cmd.setQueryByMonth(queryByMonth);
        }
        cmd.setPageSize(PAGE_SIZE);
        cmd.setPageOffset(nextPageOffset <= 0 ? null : nextPageOffset);
        // Sends the category from the launch extras, or ASK_FOR_LEAVE when none was given.
        cmd.setPunchExceptionRequestStatisticsItemType(type);
        cmd.setAppId(mAppId);

        ListMembersOfAPunchExceptionRequest mRequest = new ListMembersOfAPunchExceptionRequest(this, cmd);
        mRequest.setRestCallback(this);
        executeRequest(mRequest.call());
    }

    @Override
    public void todoAfterEmpty() {
        // Each reload repeats the request with the same filters; nothing needs clearing first,
        // because tabs and fragments are rebuilt from scratch on every parse.
        initData();
    }

    @Override
    public void todoAfterError() {
        initData();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        initData();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only the member-list response is handled; loadingSuccess runs even when its inner
        // response is null, in which case no tabs are built.
        if (response instanceof TechparkPunchListMembersOfAPunchExceptionRequestRestResponse) {
            ListPunchExceptionRequestMembersResponse listPunchExceptionRequestMembersResponse = ((TechparkPunchListMembersOfAPunchExceptionRequestRestResponse) response).getResponse();
            parseListPunchExceptionRequestMembers(listPunchExceptionRequestMembersResponse);
            mProgress.loadingSuccess();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        ToastManager.show(this, errorDescription);
        mProgress.networkblocked();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only QUIT is handled; other states leave the progress view as it is.
        switch (state) {
            case QUIT:
                mProgress.networkblocked();
                break;
        }

    }

    private void parseListPunchExceptionRequestMembers(ListPunchExceptionRequestMembersResponse listPunchExceptionRequestMembersResponse){
        if (listPunchExceptionRequestMembersResponse == null){
            return;
        }
        allItems = listPunchExceptionRequestMembersResponse.getAllItems() == null ? new ArrayList<PunchExceptionRequestStatisticsItemDTO>() : listPunchExceptionRequestMembersResponse.getAllItems();
        PunchExceptionRequestStatisticsItemDTO currentItemDTO = listPunchExceptionRequestMembersResponse.getCurrentItem();

        mTitleList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        Gson gson = GsonHelper.newGson();
        // The whole response is serialized once, and the same JSON string goes into every
        // fragment's arguments.
        String listPunchStatusMembersResponse = gson.toJson(listPunchExceptionRequestMembersResponse);

        // The current item's type picks the tab to open, with ASK_FOR_LEAVE as the default.
        type = currentItemDTO == null || currentItemDTO.getItemType() == null ? PunchExceptionRequestStatisticsItemType.ASK_FOR_LEAVE.getCode() : currentItemDTO.getItemType();

        // An empty or missing list yields no tabs.
        for (int i = 0; i < allItems.size(); i++){
            PunchExceptionRequestStatisticsItemDTO itemDTO = allItems.get(i);
            // Missing names become empty strings and missing counts become 0, so a tab label never
            // shows null.
            String itemName = itemDTO.getItemName() == null ? "" : itemDTO.getItemName();
            int num = itemDTO.getNum() == null ? 0 : itemDTO.getNum();
            // Items without a type count as ASK_FOR_LEAVE, the same default used for the current
            // item, so such an item can still be the selected tab.
            byte itemType = itemDTO.getItemType() == null ? PunchExceptionRequestStatisticsItemType.ASK_FOR_LEAVE.getCode() : itemDTO.getItemType();
            // A positive count is appended after a middle dot, e.g. name "A" with num 3 gives
            // "A·3"; a count of 0 or a missing count leaves the plain name.
            if (num > 0){
                itemName = itemName + "·" + itemDTO.getNum();
            }
            // If several items share the current type, the last one wins, because the loop keeps
            // overwriting currentPostion.
            if (type == itemType){
                currentPostion = i;
            }
            TabItem item = new TabItem();
            // Id and position both use the list index, so tab i lines up with fragment i in the
            // adapter.
            item.setId(i);
            item.setName(itemName);
            item.setPosition(i);
            mTitleList.add(item);
            // This local bundle shadows the field; each fragment gets its own copy of the filters
            // plus its item's JSON under the PunchStatusStatisticsItemDTO key.
            Bundle bundle = new Bundle();
            bundle.putLong("organizationId", mOrganizationId);
            bundle.putLong("appId", mAppId);
            bundle.putLong("department_id", departmentId);
            bundle.putString("department_name", departmentName);
            bundle.putLong("query_by_date", queryByDate);
            bundle.putString("query_by_month", queryByMonth);
            bundle.putString("ListPunchStatusMembersResponse", listPunchStatusMembersResponse);
            bundle.putString("PunchStatusStatisticsItemDTO",gson.toJson(itemDTO));
            PunchExceptionRequestListFragment punchStatusFragment = new PunchExceptionRequestListFragment();
            punchStatusFragment.setArguments(bundle);
            mFragmentList.add(punchStatusFragment);
        }

        adapter = new ZLViewPagerAdapter(getSupportFragmentManager(), mTitleList, mFragmentList);

        mVPPunchStatus.setAdapter(adapter);
        // Keeps every page alive so that switching tabs does not recreate fragments; with a single
        // tab the value 0 is below ViewPager's minimum, and ViewPager uses 1 instead.
        mVPPunchStatus.setOffscreenPageLimit(mTitleList.size() - 1);
        // The tab layout is linked to the pager before its items are set, and the current page is
        // chosen only after both are in place.
        tabLayout.setupWithViewPager(mVPPunchStatus);
        tabLayout.setTabItems(mTitleList);
        mVPPunchStatus.setCurrentItem(currentPostion);
    }

}
