package com.taltevo.android.oa.workreport.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.widget.BottomMenuView;
import com.taltevo.android.oa.workreport.event.WorkReportUnReadCountChangeEvent;
import com.taltevo.android.oa.workreport.event.WorkReportUpdateUnReadCountEvent;
import com.taltevo.android.oa.workreport.fragment.WorkReportReciverListFragment;
import com.taltevo.android.oa.workreport.fragment.WorkReportReporterListFragment;
import com.taltevo.android.oa.workreport.fragment.WorkReportTableListFragment;
import com.taltevo.android.oa.workreport.rest.CountUnReadWorkReportsValRequest;
import com.taltevo.android.oa.workreport.rest.CountUnReadWorkReportsValRestResponse;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.workReport.WorkReportOrgIdCommand;
import com.taltevo.rest.RestResponseBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Work reports (routes work-report/main and work-report/index): three tabs under a bottom menu,
 * writing a report (0), the reports sent (1) and the reports received (2), whose menu item shows
 * the unread count. The "tabIndex" extra picks the first tab.
 */
public class WorkReportMainActivity extends BaseFragmentActivity implements BottomMenuView.OnWorkReportBottomMenuItemClickListener, RestCallback {

    private static final int REQUEST_COUNT_UNREAD = 1;
    private static final int TAB_RECEIVED = 2;

    private BottomMenuView mBmvBottomMenu;
    private final Fragment[] mFragments = new Fragment[3];
    private long mOrganizationId = WorkbenchHelper.getOrgId();

    public static void actionActivity(Context context, Bundle extras) {
        Intent intent = new Intent(context, WorkReportMainActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_report_main);
        Bundle extras = getIntent().getExtras();
        int tabIndex = 0;
        if (extras != null) {
            mOrganizationId = extras.getLong("organizationId", mOrganizationId);
            tabIndex = extras.getInt("tabIndex", 0);
        }
        if (tabIndex < 0 || tabIndex > 2) {
            tabIndex = 0;
        }
        mFragments[0] = getSupportFragmentManager().findFragmentByTag(WorkReportTableListFragment.class.getName());
        mFragments[1] = getSupportFragmentManager().findFragmentByTag(WorkReportReporterListFragment.class.getName());
        mFragments[2] = getSupportFragmentManager().findFragmentByTag(WorkReportReciverListFragment.class.getName());
        mBmvBottomMenu = (BottomMenuView) findViewById(R.id.wrbmv_workreport_bottom_menu);
        mBmvBottomMenu.addOnWorkReportBottomMenuItemClickListener(this);
        mBmvBottomMenu.setSelectedItem(tabIndex);
        showTab(tabIndex);
        countUnReadRequest();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onWorkReportBottomMenuItemClick(View view, int position) {
        showTab(position);
    }

    private void showTab(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mFragments[position] == null) {
            mFragments[position] = position == 0 ? new WorkReportTableListFragment()
                    : position == 1 ? new WorkReportReporterListFragment() : new WorkReportReciverListFragment();
            transaction.add(R.id.content_container, mFragments[position], mFragments[position].getClass().getName());
        }
        for (int i = 0; i < mFragments.length; i++) {
            if (mFragments[i] != null && i != position) {
                transaction.hide(mFragments[i]);
            }
        }
        if (!isFinishing()) {
            transaction.show(mFragments[position]);
            transaction.commitAllowingStateLoss();
            setTitle(position == 0 ? R.string.oa_report_write_report
                    : position == 1 ? R.string.oa_report_my_submitted : R.string.oa_report_my_received);
        }
    }

    private void countUnReadRequest() {
        WorkReportOrgIdCommand cmd = new WorkReportOrgIdCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setOrganizationId(mOrganizationId);
        CountUnReadWorkReportsValRequest request = new CountUnReadWorkReportsValRequest(this, cmd);
        request.setId(REQUEST_COUNT_UNREAD);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void setSignal(int count) {
        mBmvBottomMenu.setSignal(count, TAB_RECEIVED);
        EventBus.getDefault().post(new WorkReportUpdateUnReadCountEvent(count));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkReportUnReadCountChangedEvent(WorkReportUnReadCountChangeEvent event) {
        if (mBmvBottomMenu == null) {
            return;
        }
        if (event.getCount() != null) {
            setSignal(event.getCount());
        } else if (event.getChangeCount() == 0) {
            countUnReadRequest();
        } else {
            setSignal(Math.max(0, mBmvBottomMenu.getSignal(TAB_RECEIVED) + event.getChangeCount()));
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == REQUEST_COUNT_UNREAD) {
            Integer count = ((CountUnReadWorkReportsValRestResponse) response).getResponse();
            setSignal(count == null ? 0 : count);
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
