/*
 * Shows a meeting's attendance broken down by status, with one swipeable tab and one fragment for
 * each status the server returns. Launch arguments are read once in onCreate, then a list request
 * is sent whose endpoint depends on the expected-attendance flag. onRestComplete feeds either
 * response type into updateUI, which rebuilds tabs, fragments and adapter and returns to the tab
 * whose status id matches selectedId. Pull-to-refresh, the progress view's retry callbacks and a
 * successful return from the edit screen all re-run that same request. The overridden finish
 * reports edits back to the caller, carrying the status the edit screen returned.
 */
package com.taltevo.android.oa.meeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.adapter.ZLViewPagerAdapter;
import com.taltevo.android.oa.meeting.fragment.OAMeetingAttendStatusFragment;
import com.taltevo.android.oa.meeting.rest.ListAttendStatusRequest;
import com.taltevo.android.oa.meeting.rest.listAttendMeetingStatusRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.zltablayout.TabItem;
import com.taltevo.android.sdk.widget.zltablayout.ZLTextTabLayout;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.meeting.ListAttendStatusCommand;
import com.taltevo.officeauto.rest.meeting.ListAttendStatusResponse;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingAttendStatusDTO;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingInvitationDTO;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingListAttendMeetingStatusRestResponse;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingListAttendStatusRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class OAMeetingAttendStatusDetailActivity extends BaseFragmentActivity implements UiProgress.Callback, RestCallback, OnRefreshListener {

    /**
     * Fallback organization id, kept by parseArgument when the launch extras have none.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    private long mMeetingReservationId;
    /**
     * Both list endpoints share this id, so the error and quit handlers treat them alike.
     */
    private static final int LIST_ATTEND_STATUS_REQUEST = 0;
    private static final int EDIT_ATTEND_STATUS_REQUEST = 1;

    private Toolbar mToolbar;
    private FrameLayout mFlContainer;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private LinearLayout mllEditStatus;
    private TextView mTvEditStatus;
    private ZLTextTabLayout tabLayout;
    private ViewPager mViewPager;

    private ArrayList<TabItem> mTitleList;
    private ArrayList<Fragment> mFragmentList;
    private ZLViewPagerAdapter adapter;
    private UiProgress mProgress;

    /**
     * Statuses from the last successful load, in tab order; getSelectedId indexes it by the
     * pager's current item.
     */
    private List<MeetingAttendStatusDTO> attendStatusDTOS;
    private List<MeetingInvitationDTO> dtos = new ArrayList<>();
    /**
     * Tab to show after a rebuild; it is only reassigned when a status id matches selectedId, so
     * an id that matches nothing keeps the previous value, which is 0 on the first load.
     */
    private int currentPostion;
    /**
     * When true, the list request goes to the expected-attendance endpoint and the edit button
     * stays hidden.
     */
    private boolean isExpectedAttendance;
    /**
     * Status id of the tab to reselect after a reload; it starts from the launch extras and is
     * read again from the current page before an edit or a pull-to-refresh.
     */
    private long selectedId;
    private String mTitle;
    /**
     * Set on any RESULT_OK from the edit screen; finish returns a result only when this is true,
     * and then passes status along with it.
     */
    private boolean isEdited;
    private int status;

    /**
     * Starts this screen for a result. The bundle keys must match those read in parseArgument, and
     * listAttendStatusId picks the first tab shown when it matches a status id in the response.
     */
    public static void actionActivityForResult(Activity activity, int requestCode, long orgId, long meetingReservationId, long listAttendStatusId, boolean isExpectedAttendance, String displayName) {
        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", orgId);
        bundle.putLong("meetingReservationId", meetingReservationId);
        bundle.putLong("meeting_attend_status_id", listAttendStatusId);
        bundle.putBoolean("isExpectedAttendance", isExpectedAttendance);
        bundle.putString("displayName", displayName);
        Intent intent = new Intent(activity, OAMeetingAttendStatusDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_meeting_attend_status_detail);
        initialize();
    }

    private void initialize() {
        this.parseArgument();
        this.initView();
        this.initListener();
        this.initData();
    }

    /**
     * Missing extras leave every field at its default. A missing reservation id reads as 0, and a
     * missing title keeps the default title because initData only sets a non-empty one.
     */
    private void parseArgument() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            mMeetingReservationId = bundle.getLong("meetingReservationId");
            selectedId = bundle.getLong("meeting_attend_status_id", selectedId);
            isExpectedAttendance = bundle.getBoolean("isExpectedAttendance", false);
            mTitle=bundle.getString("displayName");
        }
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.tool_bar);
        mFlContainer = findViewById(R.id.fl_container);
        mSwipeRefreshLayout = findViewById(R.id.srl_container);
        mllEditStatus = findViewById(R.id.ll_edit_status);
        mTvEditStatus = findViewById(R.id.tv_edit_status);
        tabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.vp_attend_status);

        mSwipeRefreshLayout.setEnableLoadMore(false);
        mProgress = new UiProgress(this, this);
        mProgress.attach(mFlContainer, mSwipeRefreshLayout);

        //图标
        Drawable drawable = getResources().getDrawable(R.drawable.meeting_statistics_edit_icon);
        // mutate gives this view its own drawable state, so the tint below does not change other
        // users of the same resource.
        drawable = drawable.mutate();
        // Unlike the IntrinsicBounds variant, setCompoundDrawables draws with the bounds the
        // drawable already has, so they are set here from its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        TintUtils.tintDrawable(drawable, ContextCompat.getColor(this, R.color.sdk_color_theme));
        mTvEditStatus.setCompoundDrawables(drawable, null, null, null);
        Resources resources = getResources();
        mTvEditStatus.setCompoundDrawablePadding(resources.getDimensionPixelSize(R.dimen.padding_small));

        mToolbar.setSubtitleTextAppearance(this, R.style.SubtitleTextStyle);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initListener() {
        mllEditStatus.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Captures the status id of the visible tab before opening the editor;
                // onActivityResult does not check request code 10008 and reacts to any RESULT_OK.
                selectedId = getSelectedId();
                OAMeetingAttendStatusEditActivity.actionActivityForResult(OAMeetingAttendStatusDetailActivity.this, 10008, mOrganizationId, mMeetingReservationId, selectedId);
            }

        });

        mSwipeRefreshLayout.setOnRefreshListener(this);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Turns pull-to-refresh off while the user drags the pager sideways and turns it
                // back on once the pager settles, so a horizontal swipe is not taken as a refresh
                // pull.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mSwipeRefreshLayout.setEnabled(false);
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    mSwipeRefreshLayout.setEnabled(true);
                }
            }
        });

    }

    /**
     * Returns the id of the status behind the visible page, or 0 when nothing is loaded yet, when
     * the page index is past the end of the list, or when the DTO or its id is null.
     */
    private long getSelectedId() {
        int pos = mViewPager.getCurrentItem();
        long currentId = 0;
        if (attendStatusDTOS != null && attendStatusDTOS.size() > pos) {
            MeetingAttendStatusDTO attendStatusDTO = attendStatusDTOS.get(pos);
            if (attendStatusDTO != null && attendStatusDTO.getId() != null) {
                currentId = attendStatusDTO.getId().byteValue();
            }
        }
        return currentId;
    }

    private void initData() {
        if(!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        }
        listAttendStatusRequest();
    }

    /**
     * Both branches send the same command fields and request id; only the request class differs,
     * and onRestComplete branches on the response type that comes back.
     */
    private void listAttendStatusRequest() {
        // Shows the loading state before sending; loadSuccess, error or netwrokBlock later replace
        // it and end the refresh animation.
        mProgress.loading();
        if (isExpectedAttendance) {
            ListAttendStatusCommand listMeetingRecordCommand = new ListAttendStatusCommand();
            listMeetingRecordCommand.setMeetingReservationId(mMeetingReservationId);
            listMeetingRecordCommand.setOrganizationId(mOrganizationId);
            listAttendMeetingStatusRequest listAttendStatusRequest = new listAttendMeetingStatusRequest(this, listMeetingRecordCommand);
            listAttendStatusRequest.setId(LIST_ATTEND_STATUS_REQUEST);
            listAttendStatusRequest.setRestCallback(this);
            executeRequest(listAttendStatusRequest.call());
        } else {
            ListAttendStatusCommand listMeetingRecordCommand = new ListAttendStatusCommand();
            listMeetingRecordCommand.setMeetingReservationId(mMeetingReservationId);
            listMeetingRecordCommand.setOrganizationId(mOrganizationId);
            ListAttendStatusRequest listAttendStatusRequest = new ListAttendStatusRequest(this, listMeetingRecordCommand);
            listAttendStatusRequest.setId(LIST_ATTEND_STATUS_REQUEST);
            listAttendStatusRequest.setRestCallback(this);
            executeRequest(listAttendStatusRequest.call());
        }
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        // Retry from the error view just resends the list request; the network-blocked retry below
        // does the same.
        listAttendStatusRequest();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        listAttendStatusRequest();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Both response types carry a ListAttendStatusResponse, so both go through updateUI.
        // loadSuccess runs even when updateUI returned early on a null payload, and any other
        // response type is ignored but still reported as handled.
        if (response instanceof MeetingListAttendStatusRestResponse) {
            MeetingListAttendStatusRestResponse restResponse = (MeetingListAttendStatusRestResponse) response;
            updateUI(restResponse.getResponse());
            loadSuccess();
        } else if (response instanceof MeetingListAttendMeetingStatusRestResponse) {
            MeetingListAttendMeetingStatusRestResponse restResponse = (MeetingListAttendMeetingStatusRestResponse) response;
            updateUI(restResponse.getResponse());
            loadSuccess();
        }
        return true;
    }

    /**
     * Rebuilds every tab and fragment from scratch on each load, replacing the adapter rather than
     * updating it.
     */
    private void updateUI(ListAttendStatusResponse listAttendStatusResponse) {
        // A null payload or a null status list leaves the previous tabs and adapter in place.
        if (listAttendStatusResponse == null || listAttendStatusResponse.getMeetingAttendStatusDTOS() == null) {
            return;
        }
        attendStatusDTOS = listAttendStatusResponse.getMeetingAttendStatusDTOS();
        mTitleList = new ArrayList<TabItem>();
        mFragmentList = new ArrayList<Fragment>();
        // Each fragment receives the whole response serialized as JSON, along with its own status
        // id.
        String response = GsonHelper.newGson().toJson(listAttendStatusResponse);
        boolean isEditStatus = true;
        // Once minutes are recorded (recorded equals the TRUE flag code), editing is off:
        // fragments get editable=false, the edit button hides and a subtitle explains why.
        if (listAttendStatusResponse.getRecorded() != null && listAttendStatusResponse.getRecorded().equals(TrueOrFalseFlag.TRUE.getCode())) {
            isEditStatus = false;
        }
        for (int i = 0; i < attendStatusDTOS.size(); i++) {
            MeetingAttendStatusDTO attendStatusDTO = attendStatusDTOS.get(i);
            String name = attendStatusDTO.getName() == null ? "" : attendStatusDTO.getName();
            int count = attendStatusDTO.getCount() == null ? 0 : attendStatusDTO.getCount();
            long listAttendStatusId = attendStatusDTO.getId() == null ? 0 : attendStatusDTO.getId();
            // The count is appended only when it is positive: name Late with count 3 becomes
            // Late·3, while a count of 0 or null leaves Late.
            String countSuffix = count > 0 ? "·" + count : "";
            name = name + countSuffix;
            // Remembers the tab that matches selectedId. If several match, the last one wins; if
            // none match, currentPostion keeps its earlier value.
            if (listAttendStatusId == selectedId) {
                currentPostion = i;
            }
            TabItem tabItem = new TabItem();
            tabItem.setId(i);
            tabItem.setName(name);
            tabItem.setPosition(i);
            mTitleList.add(tabItem);
            Bundle bundle = new Bundle();
            bundle.putLong("organizationId", mOrganizationId);
            bundle.putLong("list_attend_status_id", listAttendStatusId);
            bundle.putString("list_attend_status_response", response);
            bundle.putBoolean("meeting_attend_status_editable", isEditStatus);
            OAMeetingAttendStatusFragment fragment = new OAMeetingAttendStatusFragment();
            fragment.setArguments(bundle);
            mFragmentList.add(fragment);
        }
        adapter = new ZLViewPagerAdapter(getSupportFragmentManager(), mTitleList, mFragmentList);
        mViewPager.setAdapter(adapter);
        // Keeps all pages alive so switching tabs does not recreate fragments; with a single
        // status this passes 0, which ViewPager raises to its minimum of 1.
        mViewPager.setOffscreenPageLimit(mTitleList.size() - 1);
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setTabItems(mTitleList);
        // For example, if selectedId matches the third status, currentPostion is 2 and the pager
        // opens on that tab.
        mViewPager.setCurrentItem(currentPostion);

        //是否显示修改按钮
        mllEditStatus.setVisibility(isExpectedAttendance || !isEditStatus ? View.GONE : View.VISIBLE);
        if (!isEditStatus) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setSubtitle(getString(R.string.oa_meeting_minutes_issued_cannot_edit));
            }
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        if (request.getId() == LIST_ATTEND_STATUS_REQUEST) {
            error(message);
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            case QUIT:
                // QUIT on the list request is shown as a network failure; other states are
                // ignored.
                if (request.getId() == LIST_ATTEND_STATUS_REQUEST) {
                    netwrokBlock();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK marks the screen as edited, even without data. An edit status of 0 reloads
        // the tabs here, and any other value closes this screen and hands the status back through
        // finish.
        if (resultCode == RESULT_OK) {
            isEdited = true;
            if (data != null) {
                status = data.getIntExtra("attend_edit_status", 0);
                if (status == 0) {
                    listAttendStatusRequest();
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public void finish() {
        // Without an edit, the caller gets the default canceled result and no data.
        if (isEdited) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("attend_edit_status", status);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    public void loadSuccess() {
        mProgress.loadingSuccess();
        mSwipeRefreshLayout.finishRefresh();
    }

    public void loadSuccessButEmpty() {
        mProgress.loadingSuccessButEmpty();
    }

    public void netwrokBlock() {
        mProgress.networkblocked(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.no_network_dialog), getString(R.string.retry));
        mSwipeRefreshLayout.finishRefresh();
    }

    public void error(String error) {
        mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, error, getString(R.string.retry));
        mSwipeRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reads the visible tab before reloading so that updateUI returns to the same status after
        // the rebuild.
        selectedId = getSelectedId();
        listAttendStatusRequest();
    }
}
