/*
 * Hosts the punch screen: it asks the server for the punch rule URL and whether go-out punching is
 * open, then builds the tabs. The clock-in page is always the first tab; a field clock page is
 * added only when the go-out flag is true. With one page only the plain title is visible, and with
 * two the tab strip replaces it. While the request runs, UiProgress covers the pager. Its retry
 * callbacks simply repeat the request, and the same page fragments are reused when the tabs are
 * rebuilt.
 */
package com.taltevo.android.oa.punch.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.editor.rest.GetUserPunchRuleInfoUrlRequest;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.adapter.BaseViewPagerAdapter;
import com.taltevo.android.oa.base.ui.OABaseFragment;
import com.taltevo.android.oa.base.view.tablayout.SlidingTabLayout;
import com.taltevo.android.oa.punch.activity.PunchRecordActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchGetUserPunchRuleInfoUrlRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.GetUserPunchRuleInfoUrlCommand;
import com.taltevo.officeauto.rest.techpark.punch.GetUserPunchRuleInfoUrlResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class PunchFragment extends OABaseFragment implements UiProgress.Callback {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private ImageView mIvPunchRecord;
    private SlidingTabLayout mTabLayout;
    private ViewPager mVPStatictics;
    private FrameLayout mFlContainer;
    private UiProgress mProgress;

    private List<String> mTitleList;
    private List<Fragment> mFragmentList;
    private PunchOutFragment mPunchOutFragment;
    private String mPunchRuleUrl;
    private boolean isOpenGoOutPunch;
    /**
     * Created once and kept, so its punch_rule_url argument comes from the first successful
     * response even if the tabs are later rebuilt.
     */
    private Fragment punchClockFragment;
    private long mOrganizationId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_punch, null);
    }

    @Override
    protected void lazyFetchData() {
        initialize();
    }

    /**
     * The organization id must be read before initData, because the request sends it as the owner
     * id.
     */
    private void initialize() {
        parseArgument();
        initViews();
        initListener();
        initData();
    }

    public void parseArgument() {
        FragmentActivity activity = getActivity();
        mOrganizationId = WorkbenchHelper.getOrgId();
        if (activity != null && activity.getIntent().getExtras() != null) {
            Intent intent = activity.getIntent();
            // The organization comes from the hosting activity's intent and defaults to the
            // workbench organization. When the intent has no extras, the default is kept.
            mOrganizationId = intent.getExtras().getLong("organizationId", mOrganizationId);
        }
    }

    private void initViews() {
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.slide_tab_layout);
        mVPStatictics = (ViewPager) findViewById(R.id.vp_statistics);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvPunchRecord = (ImageView) findViewById(R.id.iv_punch_record);
        mProgress = new UiProgress(getContext(), this);
        mProgress.attach(mFlContainer, mVPStatictics);
        mProgress.setThemeColor(R.color.sdk_color_001);
    }

    private void initListener() {
        mIvBack.setOnClickListener(mildClickListener);
        mIvPunchRecord.setOnClickListener(mildClickListener);
    }

    private void initData() {
        getUserPunchRuleInfoUrl();
    }

    /*****************接口请求分割线********************/

    /**
     * 获取打卡规则和是否有外出打卡
     */
    private void getUserPunchRuleInfoUrl() {
        // The request asks for the rule info as of the current time in the device's default time
        // zone.
        mProgress.loading();
        GetUserPunchRuleInfoUrlCommand cmd = new GetUserPunchRuleInfoUrlCommand();
        cmd.setOwnerId(mOrganizationId);
        cmd.setPunchDate(System.currentTimeMillis());
        cmd.setTimeZone(TimeZone.getDefault().getID());

        GetUserPunchRuleInfoUrlRequest request = new GetUserPunchRuleInfoUrlRequest(getContext(), cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
                if (restResponseBase instanceof TechparkPunchGetUserPunchRuleInfoUrlRestResponse) {
                    GetUserPunchRuleInfoUrlResponse response = ((TechparkPunchGetUserPunchRuleInfoUrlRestResponse) restResponseBase).getResponse();
                    // A missing URL is stored as an empty string, so the clock-in page always gets
                    // a non-null argument.
                    mPunchRuleUrl = response.getUrl() == null ? "" : response.getUrl();
                    TrueOrFalseFlag code = TrueOrFalseFlag.fromCode(response.getGoOutPunchFlag());
                    // Comparing against TRUE means an unknown or missing flag code counts as
                    // closed.
                    isOpenGoOutPunch = TrueOrFalseFlag.TRUE.equals(code);
                    // The tabs are built before mProgress hides the loading state, so the pager
                    // already has its pages when it appears.
                    initTabLayout();
                    mProgress.loadingSuccess();
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase restRequestBase, int errorCode, String errorDescription) {
                // On failure the tab strip is hidden and the plain title shown, since no pages
                // were built.
                mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errorDescription, getString(R.string.retry));
                showTabTitle(false);
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState state) {
                switch (state) {
                    case QUIT:
                        showTabTitle(false);
                        // A QUIT state shows the default network-blocked page and the plain title.
                        mProgress.networkblocked();
                        break;
                }
            }
        });
        executeRequest(request.call());
    }

    /**
     * The parameter, not the field, decides: true shows the tab strip in place of the title.
     */
    private void showTabTitle(boolean isOpenGoOutPunch) {
        mTvTitle.setVisibility(isOpenGoOutPunch ? View.GONE : View.VISIBLE);
        mTabLayout.setVisibility(isOpenGoOutPunch ? View.VISIBLE : View.GONE);
    }

    private void initTabLayout() {
        mTitleList = new ArrayList<>();
        mFragmentList = new ArrayList<>();

        // The page fragments are created only on the first build; later builds reuse them with
        // fresh title and page lists.
        if (punchClockFragment == null) {
            punchClockFragment = new PunchClockFragment();
            Bundle bundle = new Bundle();
            bundle.putString("punch_rule_url", mPunchRuleUrl);
            punchClockFragment.setArguments(bundle);
        }
        mTitleList.add(getString(R.string.oa_punch_punch_in));
        mFragmentList.add(punchClockFragment);

        if (isOpenGoOutPunch) {
            if (mPunchOutFragment == null) {
                mPunchOutFragment = new PunchOutFragment();
            }
            mTitleList.add(getString(R.string.oa_punch_field_clock));
            mFragmentList.add(mPunchOutFragment);
        }
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getChildFragmentManager(), mTitleList, mFragmentList);
        mVPStatictics.setAdapter(adapter);
        // With two tabs the limit is 1, so both pages stay alive; with one tab the value 0 is
        // below the minimum ViewPager accepts and is raised to 1.
        mVPStatictics.setOffscreenPageLimit(mTitleList.size() - 1);//滑动时保留所有页面

        mTabLayout.setViewPager(mVPStatictics);
        showTabTitle(isOpenGoOutPunch);
    }

    /**
     * Lets a page check whether it is the current ViewPager page while this fragment is not
     * hidden; it returns false until initViews has run.
     */
    public boolean childIsResume(int position) {
        if (mVPStatictics == null) {
            return false;
        }
        boolean isCurrentPage = mVPStatictics.getCurrentItem() == position;
        return isCurrentPage && !isHidden();
    }

    /**
     * The back button finishes the host activity, and the record icon opens the punch record
     * screen for the current organization.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            FragmentActivity activity = getActivity();
            if (v.getId() == R.id.iv_back) {
                if (activity != null) {
                    activity.finish();
                }
            } else if (v.getId() == R.id.iv_punch_record) {
                if (activity != null) {
                    PunchRecordActivity.actionActivity(activity, mOrganizationId, 0);
                }
            }
        }
    };

    /**
     * Both the error and network-blocked retries repeat the full rule-info request, which rebuilds
     * the tabs on success.
     */
    @Override
    public void todoAfterError() {
        getUserPunchRuleInfoUrl();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        getUserPunchRuleInfoUrl();
    }

    /**
     * No retry action is given for the empty state.
     */
    @Override
    public void todoAfterEmpty() {

    }
}
