/*
 * "My meetings" tab. It first asks the server for at most one meeting template, only to learn
 * whether any exist. It then fills a ViewPager with two OAMeetingListFragment pages, unfinished
 * and finished, under a sliding tab bar. The add button opens the template-selection panel when
 * templates exist and goes straight to the meeting editor otherwise. Between onViewCreated and
 * onDestroyView the fragment is subscribed on the default EventBus. There, OAModelEvent overwrites
 * the template flag and OAMeetingNumEvent adds a count to the first tab title.
 */
package com.taltevo.android.oa.meeting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.adapter.BaseViewPagerAdapter;
import com.taltevo.android.oa.base.view.tablayout.SlidingTabLayout;
import com.taltevo.android.oa.meeting.activity.OAMeetingEditActivity;
import com.taltevo.android.oa.meeting.bean.OAMeetingEditParameter;
import com.taltevo.android.oa.meeting.bean.OAMeetingNumEvent;
import com.taltevo.android.oa.meeting.bean.OAModelEvent;
import com.taltevo.android.oa.meeting.rest.ListMyMeetingTemplatesRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.panel.dialog.PanelHalfDialog;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.meeting.template.ListMyMeetingTemplateCommand;
import com.taltevo.officeauto.rest.meeting.template.MeetingTemplateDTO;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingListMyMeetingTemplatesRestResponse;
import com.taltevo.rest.RestResponseBase;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的会议tab
 */
public class OAMyMeetingFragment extends BaseFragment implements UiProgress.Callback, RestCallback {
    private ViewPager mVPContainer;
    private RelativeLayout mRlContainer;
    private SlidingTabLayout mTabLayout;
    private String[] mTitles;
    private BaseViewPagerAdapter mAdapter;
    /**
     * Default organization, replaced in parseArgument by the hosting activity's "organizationId"
     * intent extra when present.
     */
    private Long mOrganizationId = WorkbenchHelper.getOrgId();
    private UiProgress mProgress;
    private ImageView mIvAddMeeting;
    /**
     * Stays false until the template response or an OAModelEvent sets it, so a tap before then
     * opens the editor directly.
     */
    private boolean hasModel;
    private OAMeetingListFragment mUnfinishedFragment;
    private OAMeetingListFragment mFinishedFragment;
    private FrameLayout mFlContainer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_oa_my_meeting, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
        // EventBus rejects registering the same subscriber twice, hence the check. The
        // subscription lasts only while the view exists, and onDestroyView undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    private void initialize() {
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            mOrganizationId = activity.getIntent().getLongExtra("organizationId", mOrganizationId);
        }
        // The title order must match the page order in initTabLayout: index 0 is Type.UNFINISHED
        // and index 1 is Type.FINISHED.
        mTitles = new String[]{getString(R.string.oa_meeting_meeting_list), getString(R.string.oa_meeting_is_over)};
    }

    private void initData() {
        listMyMeetingTemplatesRequest();
    }

    private void initView() {
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mRlContainer = (RelativeLayout) findViewById(R.id.rl_container);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.slide_tab_layout);
        mVPContainer = (ViewPager) findViewById(R.id.vp_container);
        mIvAddMeeting = (ImageView) findViewById(R.id.iv_add_meeting);

        mProgress = new UiProgress(getContext(), this);
        mProgress.attach(mFlContainer, mRlContainer);
        mProgress.setThemeColor(R.color.sdk_color_001);
    }

    private void initListener() {
        mIvAddMeeting.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // With templates, a half-height panel lets the user pick one.
                // OAMeetingModelSelectFragment then opens the editor itself, using the same
                // organization id.
                if (hasModel) {
                    new PanelHalfDialog.Builder(getActivity())
                            .setDraggable(true)
                            .setOutsideTouchable(true)
                            .setPanelFragmentBuilder(OAMeetingModelSelectFragment.newBuilder(mOrganizationId))
                            .show();
                } else {
                    OAMeetingEditParameter parameter = new OAMeetingEditParameter(OAMeetingEditParameter.CREATE_MEETING);
                    parameter.setOrganizationId(mOrganizationId);
                    OAMeetingEditActivity.actionActivity(getActivity(), parameter);
                }
            }
        });
    }

    /**
     * Runs after every successful template response, including retries. The two list fragments are
     * created once and reused, while the adapter and the tab binding are rebuilt each time.
     */
    private void initTabLayout() {
        List<String> titles = Arrays.asList(mTitles);
        List<Fragment> fragments = new ArrayList<>();

        if (mUnfinishedFragment == null) {
            mUnfinishedFragment = OAMeetingListFragment.getInstance(getContext(), mOrganizationId, Type.UNFINISHED);
        }
        if (mFinishedFragment == null) {
            mFinishedFragment = OAMeetingListFragment.getInstance(getContext(), mOrganizationId, Type.FINISHED);
        }
        fragments.add(mUnfinishedFragment);
        fragments.add(mFinishedFragment);

        mAdapter = new BaseViewPagerAdapter(getChildFragmentManager(), titles, fragments);
        mVPContainer.setAdapter(mAdapter);
        // A limit of titles.size() - 1, which is 1 for two tabs, keeps the page that is not shown
        // alive instead of recreating it on each swipe.
        mVPContainer.setOffscreenPageLimit(titles.size() - 1);
        mTabLayout.setViewPager(mVPContainer, mTitles);
    }

    private void listMyMeetingTemplatesRequest() {
        mProgress.loading();
        ListMyMeetingTemplateCommand cmd = new ListMyMeetingTemplateCommand();
        cmd.setOrganizationId(mOrganizationId);
        // A page size of 1 is enough because only the emptiness of the list is used.
        cmd.setPageSize(1);
        ListMyMeetingTemplatesRequest request = new ListMyMeetingTemplatesRequest(getContext(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        listMyMeetingTemplatesRequest();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        listMyMeetingTemplatesRequest();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (response instanceof MeetingListMyMeetingTemplatesRestResponse) {
            List<MeetingTemplateDTO> meetingTemplateDTOList = ((MeetingListMyMeetingTemplatesRestResponse) response).getResponse().getTemplates();
            // The tabs are built whether or not templates exist; the result only decides what the
            // add button does.
            hasModel = CollectionUtils.isNotEmpty(meetingTemplateDTOList);
            initTabLayout();
            mProgress.loadingSuccess();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, errorMessage, getString(R.string.retry));
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            case QUIT:
                mProgress.networkblocked();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void getOAModelEvent(OAModelEvent event) {
        // Overwrites the flag from the last server response, so later template changes reach the
        // add button without a new request.
        hasModel = event.isHasModel();
    }

    @Subscribe
    public void getOAMeetingNumEvent(OAMeetingNumEvent event) {
        // Ignored until the first successful response has created the adapter and tabs. The base
        // titles are cloned so that counts never accumulate. For example, a count of 3 turns the
        // first title into title + "·3", while a null or zero count restores the plain title.
        if (mAdapter != null) {
            String[] titles = mTitles.clone();
            Integer total = event.getNum();
            String num = total != null && total > 0 ? "·" + total : "";
            titles[0] = titles[0] + num;
            // The tab layout is re-bound to the same pager to show the new titles.
            mTabLayout.setViewPager(mVPContainer, titles);
        }
    }

    /**
     * These constants are passed to OAMeetingListFragment.getInstance to choose which meetings a
     * page lists. SOURCE retention means the allowed values are checked only by tooling, not at
     * runtime.
     */
    @IntDef({Type.UNFINISHED,
            Type.FINISHED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        int UNFINISHED = 0;
        int FINISHED = 1;
    }
}
