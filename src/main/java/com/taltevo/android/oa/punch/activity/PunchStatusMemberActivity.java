/*
 * Lists the members who fall under each attendance status of a department, for either one day or
 * one month, with a tab for each status. One of the two actionActivity overloads starts it, and
 * parseArgument picks day mode when a positive date timestamp was passed and month mode otherwise.
 * A single ListPunchOfAPunchStatusRequest is sent with a page size of 40.
 * parseListPunchStatusMembers turns the response into one tab and one PunchStatusListFragment per
 * status item. Each fragment receives the whole response and its own item as JSON, and the tab
 * matching the response's current item is selected first.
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
import com.taltevo.android.oa.punch.fragment.PunchStatusListFragment;
import com.taltevo.android.oa.punch.rest.ListPunchOfAPunchStatusRequest;
import com.taltevo.android.sdk.widget.zltablayout.TabItem;
import com.taltevo.android.sdk.widget.zltablayout.ZLTextTabLayout;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchListMembersOfAPunchStatusRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchStatusMembersCommand;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchStatusMembersResponse;
import com.taltevo.officeauto.rest.techpark.punch.PunchStatusStatisticsItemDTO;
import com.taltevo.officeauto.rest.techpark.punch.PunchStatusStatisticsItemType;
import com.taltevo.rest.RestResponseBase;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PunchStatusMemberActivity extends BaseFragmentActivity implements UiProgress.Callback, RestCallback {

    private FrameLayout mFlContainer;
    private LinearLayout mllContainer;
    private ZLTextTabLayout tabLayout;
    private ViewPager mVPPunchStatus;

    private ArrayList<TabItem> mTitleList;
    private ArrayList<Fragment> mFragmentList;
    private List<PunchStatusStatisticsItemDTO> allItems;

    private UiProgress mProgress;
    private long departmentId = WorkbenchHelper.getOrgId();
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    private long queryByDate;
    private long mAppId;
    private ZLViewPagerAdapter adapter;
    /**
     * The starting status type, UN_ARRIVED. The launch extra may replace it, and
     * parseListPunchStatusMembers replaces it with the response's current item type.
     */
    private byte type = PunchStatusStatisticsItemType.UN_ARRIVED.getCode();
    private Bundle bundle;

    private String mTitle;

    private int currentPostion;

    private String departmentName;

    /**
     * Number of members asked for in each request.
     */
    private static final int PAGE_SIZE = 40;

    private String queryByMonth;

    // 0: query by day, 1: query by month
    private int queryType;

    private String dateStr;

    private int nextPageOffset;

    /**
     * Day overload: a positive queryByDate makes parseArgument choose day mode.
     */
    public static void actionActivity(Context context, long organizationId, long departmentId, String departmentName, long queryByDate, byte type, long appId) {
        Intent intent = new Intent(context, PunchStatusMemberActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", organizationId);
        bundle.putLong("department_id", departmentId);
        bundle.putString("department_name", departmentName);
        bundle.putLong("query_by_date", queryByDate);
        bundle.putByte("punch_status_type", type);
        bundle.putLong("appId", appId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Month overload: no "query_by_date" is written, so it reads back as 0 and parseArgument
     * chooses month mode with this year-month string.
     */
    public static void actionActivity(Context context, long organizationId, long departmentId, String departmentName, String queryByMonth, byte type, long appId) {
        Intent intent = new Intent(context, PunchStatusMemberActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", organizationId);
        bundle.putLong("department_id", departmentId);
        bundle.putString("department_name", departmentName);
        bundle.putString("query_by_month", queryByMonth);
        bundle.putByte("punch_status_type", type);
        bundle.putLong("appId", appId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_status_member);
        initialize();
    }

    private void initialize() {
        parseArgument();
        initView();
        initListener();
        initData();
    }

    /**
     * A missing or non-positive department id falls back to the organization id; for example,
     * department 0 in organization 12 queries department 12. The title is the department name,
     * then the formatted day or month, then the attendance-detail suffix.
     */
    private void parseArgument() {
        bundle = getIntent().getExtras();
        if (null != bundle) {
            mAppId = bundle.getLong("appId", 0);
            departmentId = bundle.getLong("department_id", 0);
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            if (departmentId <= 0) {
                departmentId = mOrganizationId;
            }
            departmentName = bundle.getString("department_name", "");
            queryByDate = bundle.getLong("query_by_date", 0);
            queryByMonth = bundle.getString("query_by_month", "");
            type = bundle.getByte("punch_status_type", type);
        }
        // Day mode needs a timestamp above 0; any other value means the month string is used
        // instead.
        queryType = queryByDate > 0 ? 0 : 1;
        if (queryType == 0) {
            dateStr = DateUtils.changeMonthDayStrCN(queryByDate);
        } else {
            dateStr = DateUtils.changeMonthStrCN(DateUtils.getTimeByYearMonthStr(queryByMonth));
        }
        mTitle = departmentName + dateStr + getString(R.string.attendance_detail);
    }

    private void initView() {
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mllContainer = (LinearLayout) findViewById(R.id.ll_container);
        tabLayout = (ZLTextTabLayout) findViewById(R.id.tab_layout);
        mVPPunchStatus = (ViewPager) findViewById(R.id.vp_punch_status);
        mProgress = new UiProgress(this, this);
        mProgress.attach(mFlContainer, mllContainer);
        setTitle(mTitle);
    }

    private void initData() {
        mProgress.loading();
        listPunchOfAPunchStatusRequest();
    }

    /**
     * Exactly one of the date and the month is set on the command, according to queryType.
     */
    private void listPunchOfAPunchStatusRequest() {
        ListPunchStatusMembersCommand cmd = new ListPunchStatusMembersCommand();
        cmd.setDepartmentId(departmentId);
        cmd.setOrganizationId(mOrganizationId);
        cmd.setAppId(mAppId);
        if (queryType == 0) {
            cmd.setQueryByDate(queryByDate);
        } else {
            cmd.setQueryByMonth(queryByMonth);
        }
        cmd.setPageSize(PAGE_SIZE);
        // The offset is sent only when positive; otherwise null is sent, which leaves the server
        // to use its first page.
        cmd.setPageOffset(nextPageOffset > 0 ? nextPageOffset : null);
        cmd.setPunchStatusStatisticsItemType(type);
        ListPunchOfAPunchStatusRequest request = new ListPunchOfAPunchStatusRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Each retry path reruns initData, so the loading state is shown again before the request is
     * resent.
     */
    @Override
    public void todoAfterEmpty() {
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
        if (response instanceof TechparkPunchListMembersOfAPunchStatusRestResponse) {
            ListPunchStatusMembersResponse resp = ((TechparkPunchListMembersOfAPunchStatusRestResponse) response).getResponse();
            parseListPunchStatusMembers(resp);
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
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            case QUIT:
                mProgress.networkblocked();
                break;
        }

    }

    /**
     * A null response returns at once and builds no tabs. A null item list becomes an empty list,
     * which also gives no tabs. The whole response is serialized once and passed to every
     * fragment.
     */
    private void parseListPunchStatusMembers(ListPunchStatusMembersResponse resp) {

        if (resp == null) {
            return;
        }
        allItems = resp.getAllItems() == null ? new ArrayList<PunchStatusStatisticsItemDTO>() : resp.getAllItems();
        PunchStatusStatisticsItemDTO currentItem = resp.getCurrentItem();
        mTitleList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        Gson gson = GsonHelper.newGson();
        String response = gson.toJson(resp);

        Byte statusType = currentItem == null ? null : currentItem.getItemType();
        type = statusType == null ? PunchStatusStatisticsItemType.UN_ARRIVED.getCode() : statusType;
        for (int i = 0; i < allItems.size(); i++) {
            PunchStatusStatisticsItemDTO item = allItems.get(i);
            // Tab labels append the member count when it is positive; for example, item name
            // "Late" with num 3 gives "Late·3", while num 0 leaves just "Late".
            String statusName = item.getItemName() == null ? "" : item.getItemName();
            int num = item.getNum() == null ? 0 : item.getNum();
            int itemType = item.getItemType() == null ? PunchStatusStatisticsItemType.UN_ARRIVED.getCode() : item.getItemType();
            if (num > 0) {
                statusName += "·" + num;
            }
            // When several items share the current type, the last one wins. When none matches,
            // currentPostion keeps its earlier value, 0 on the first load.
            if (type == itemType) {
                currentPostion = i;
            }
            TabItem tabItem = new TabItem();
            tabItem.setId(i);
            tabItem.setPosition(i);
            tabItem.setName(statusName);
            mTitleList.add(tabItem);

            // This local Bundle shadows the field of the same name; each fragment gets its own
            // arguments.
            Bundle bundle = new Bundle();
            bundle.putLong("organizationId", mOrganizationId);
            bundle.putLong("appId", mAppId);
            bundle.putLong("department_id", departmentId);
            bundle.putString("department_name", departmentName);
            bundle.putLong("query_by_date", queryByDate);
            bundle.putString("query_by_month", queryByMonth);
            bundle.putString("ListPunchStatusMembersResponse", response);
            bundle.putString("PunchStatusStatisticsItemDTO", gson.toJson(item));
            PunchStatusListFragment punchStatusListFragment = new PunchStatusListFragment();
            punchStatusListFragment.setArguments(bundle);
            mFragmentList.add(punchStatusListFragment);
        }
        adapter = new ZLViewPagerAdapter(getSupportFragmentManager(), mTitleList, mFragmentList);
        mVPPunchStatus.setAdapter(adapter);
        // Keeping size minus one pages off-screen keeps every status fragment alive while the user
        // switches tabs; ViewPager raises a value below 1, such as for zero or one tab, to 1.
        mVPPunchStatus.setOffscreenPageLimit(mTitleList.size() - 1);
        // The tab layout is bound and given its items before the current page is set, so the
        // selected tab follows the chosen status.
        tabLayout.setupWithViewPager(mVPPunchStatus);
        tabLayout.setTabItems(mTitleList);
        mVPPunchStatus.setCurrentItem(currentPostion);
    }

    private void initListener() {
    }

    @Subscribe
    public void getListPunchStatusMembersResponse(ListPunchStatusMembersResponse response) {
    }

}
