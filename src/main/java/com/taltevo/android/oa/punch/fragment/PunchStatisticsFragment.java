/*
 * Builds the attendance statistics screen: it reads the organization and app ids from the host
 * activity's intent, binds the toolbar and pager, and asks the server whether the user may view
 * team statistics. The privilege response fills the admin and department fields, and getBundle
 * passes them to each child page it creates. initTabLayout then builds either day, month and
 * personal pages with visible tabs, or only the personal page with the tabs hidden. UiProgress
 * wraps the content, and every retry path sends the privilege request again.
 */
package com.taltevo.android.oa.punch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.adapter.BaseViewPagerAdapter;
import com.taltevo.android.oa.base.ui.OABaseFragment;
import com.taltevo.android.oa.punch.activity.PunchRecordActivity;
import com.taltevo.android.oa.punch.rest.CheckUserStatisticPrivilegeRequest;
import com.taltevo.android.oa.punch.utils.PunchUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.zltablayout.ZLTextTabLayout;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchCheckUserStatisticPrivilegeRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.CheckUserStatisticPrivilegeCommand;
import com.taltevo.officeauto.rest.techpark.punch.CheckUserStatisticPrivilegeResponse;
import com.taltevo.rest.RestResponseBase;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 考勤统计
 */
public class PunchStatisticsFragment extends OABaseFragment implements UiProgress.Callback, RestCallback{
    private FrameLayout mFlContainer;
    private LinearLayout mllContainer;
    private UiProgress mProgress;
    private Toolbar mToolBar;
    private ImageView mIvBack;
    private ImageView mIvPunchRecord;
    /**
     * Defaults to the workbench organization; parseArgument replaces it when the intent carries
     * "organizationId".
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    private long mAppId;

    private ZLTextTabLayout zlTabLayout;
    private ViewPager mVPStatictics;
    private List<String> mTitleList; // fragment title list
    private List<Fragment> mFragmentList; // fragment list
    private PunchStatisticsDayFragment dayFragment;
    private PunchStaticticsMonthFragment monthFragment;
    private PunchStatisticsMyFragment myFragment;


    /**
     * Filled in onRestComplete before initTabLayout runs, because getBundle reads them when the
     * child pages are first created.
     */
    private byte adminFlag;
    private long deptId;
    private String deptName;
    private boolean hasSubDpts;
    private boolean isPrivilege;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_oa_punch_statistics, null);
    }

    @Override
    protected void lazyFetchData() {
        // All setup runs from the base class's lazy hook. The order matters: the views must exist
        // before listeners are attached, and the ids must be parsed before initData sends the
        // request that uses them.
        initialize();
    }

    private void initialize(){
        parseArgument();
        initView();
        initListener();
        initData();
    }

    /**
     * Reads the activity's intent extras, not this fragment's arguments; a missing "appId" leaves
     * 0.
     */
    private void parseArgument(){
        Bundle bundle = null;
        if(getActivity()!= null){
            bundle = getActivity().getIntent().getExtras();
        }
        if(bundle != null){
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            mAppId = bundle.getLong("appId", 0);
        }
    }

    private void initView(){
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvPunchRecord = (ImageView) findViewById(R.id.iv_punch_record);
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mllContainer = (LinearLayout) findViewById(R.id.ll_container);
        zlTabLayout = (ZLTextTabLayout) findViewById(R.id.tab_layout);
        mVPStatictics = (ViewPager) findViewById(R.id.vp_statistics);

        mProgress = new UiProgress(getContext(), this);
        mProgress.attach(mFlContainer, mllContainer);
        mProgress.setThemeColor(R.color.sdk_color_001);
        if(getActivity() != null && getActivity() instanceof AppCompatActivity){
            ((AppCompatActivity) getActivity()).setSupportActionBar(mToolBar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Runs after every privilege response, so the lists are rebuilt each time, but child pages are
     * created only once. Their arguments therefore keep the bundle from the first response.
     * Example: privileged gives titles [day, month, mine] and an offscreen limit of 2, which keeps
     * all three pages loaded; not privileged gives [mine] and a limit of 0.
     */
    private void initTabLayout(){
        mTitleList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        if(isPrivilege){
            mTitleList.add(getString(R.string.oa_punch_team_day));
            mTitleList.add(getString(R.string.oa_punch_team_month));
            if(dayFragment == null){
                dayFragment = new PunchStatisticsDayFragment();
                dayFragment.setArguments(getBundle());
            }
            if(monthFragment == null){
                monthFragment = new PunchStaticticsMonthFragment();
                monthFragment.setArguments(getBundle());
            }
            mFragmentList.add(dayFragment);
            mFragmentList.add(monthFragment);
        }
        mTitleList.add(getString(R.string.oa_punch_mine_month));
        if(myFragment == null){
            myFragment = new PunchStatisticsMyFragment();
            myFragment.setArguments(getBundle());
        }
        mFragmentList.add(myFragment);

        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getChildFragmentManager(), mTitleList, mFragmentList);
        mVPStatictics.setAdapter(adapter);
        mVPStatictics.setOffscreenPageLimit(mTitleList.size() - 1);

        zlTabLayout.setupWithViewPager(mVPStatictics);
        zlTabLayout.setTabItems(PunchUtils.wrap(mTitleList));
        //判断是否有查看统计的权限
        zlTabLayout.setVisibility(isPrivilege ? View.VISIBLE : View.GONE);
    }

    private void initListener(){
        // One shared listener that dispatches on the clicked view's id, serving both toolbar
        // icons.
        mildClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                FragmentActivity activity = getActivity();
                if (v.getId() == R.id.iv_back) {
                    if(activity != null){
                        activity.finish();
                    }
                } else if (v.getId() == R.id.iv_punch_record) {
                    if (activity != null) {
                        PunchRecordActivity.actionActivity(activity, mOrganizationId, 0);
                    }
                }
            }
        };
        mIvBack.setOnClickListener(mildClickListener);
        mIvPunchRecord.setOnClickListener(mildClickListener);
    }

    private MildClickListener mildClickListener;
    private void initData(){
        checkUserStatisticPrivilegeRequest();
    }

    /**
     * Shows loading and then sends the org and app ids. The result arrives in onRestComplete,
     * onRestError or onRestStateChanged, because this fragment is the callback.
     */
    private void checkUserStatisticPrivilegeRequest(){
        mProgress.loading();
        CheckUserStatisticPrivilegeCommand command = new CheckUserStatisticPrivilegeCommand();
        command.setOrgId(mOrganizationId);
        command.setAppId(mAppId);
        CheckUserStatisticPrivilegeRequest request = new CheckUserStatisticPrivilegeRequest(getContext(), command);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void todoAfterEmpty() {
        checkUserStatisticPrivilegeRequest();
    }

    @Override
    public void todoAfterError() {
        checkUserStatisticPrivilegeRequest();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        checkUserStatisticPrivilegeRequest();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Loading ends even when the response is not the expected type or carries no body. In that
        // case isPrivilege stays false and only the personal page is built.
        mProgress.loadingSuccess();
        if(response instanceof TechparkPunchCheckUserStatisticPrivilegeRestResponse){
            CheckUserStatisticPrivilegeResponse respose = ((TechparkPunchCheckUserStatisticPrivilegeRestResponse)response).getResponse();
            if(respose != null){
                Byte queryPrivilege = respose.getQueryPrivilege();
                // Null server values become 0, "" or false. The byte flags count as true only when
                // they equal exactly 1, so a queryPrivilege of 2 is treated as no privilege.
                this.adminFlag = respose.getAdminFlag() == null ? (byte)0 : respose.getAdminFlag().byteValue();
                this.deptId = respose.getDeptId() == null ? 0 : respose.getDeptId();
                this.deptName = respose.getDeptName() == null ? "" : respose.getDeptName();
                this.hasSubDpts = respose.getHasSubDpts() == null ? false : respose.getHasSubDpts() == (byte) 1 ? true : false;
                this.isPrivilege = queryPrivilege == null ? false : queryPrivilege == (byte)1 ? true : false;
            }
        }
        initTabLayout();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String errorDescription) {
        ToastManager.show(getContext(), errorDescription);
        mProgress.networkblocked();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            // Only QUIT is handled, and it is treated as a blocked network; other states are
            // ignored.
            case QUIT:
                mProgress.networkblocked();
                break;
        }
    }

    /**
     * Keys read by the child pages. An admin (adminFlag 1) gets department_id 0, which
     * PunchStatusListFragment replaces with the organization id. Example: adminFlag 1 and deptId
     * 55 send 0; adminFlag 0 sends 55.
     */
    public Bundle getBundle(){
        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", mOrganizationId);
        bundle.putLong("department_id", this.adminFlag == 1 ? 0L : this.deptId );
        bundle.putString("department_name", this.deptName);
        bundle.putBoolean("has_subject_departments", this.hasSubDpts);
        bundle.putLong("appId", mAppId);
        return bundle;
    }
}
