/*
 * Shows one meeting minutes record. The record comes either from a server fetch by record id or
 * from a JSON copy of the DTO passed in the launch extras. It fills the title, date, organizer
 * summary, minutes text, attachments and up to four attendance-status rows. onCreate runs
 * initView, initListener and initData in that order, because listeners and data binding use the
 * views found first. Fetch results arrive through the RestCallback methods, which store dto for
 * the click handlers, the edit menu and the event handler to read. Each UiProgress retry re-issues
 * the fetch, and a matching MinutesEditEvent either closes the screen or redraws it from the
 * event's DTO.
 */
package com.taltevo.android.oa.meeting.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.meeting.bean.MinutesEditEvent;
import com.taltevo.android.oa.meeting.bean.OAMinutesEditParameter;
import com.taltevo.android.oa.meeting.rest.GetMeetingRecordDetailRequest;
import com.taltevo.android.oa.meeting.utils.DateHelper;
import com.taltevo.android.oa.meeting.view.OAMeetingFileView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.meeting.MeetingAttachmentDTO;
import com.taltevo.officeauto.rest.meeting.record.GetMeetingRecordDetailCommand;
import com.taltevo.officeauto.rest.meeting.record.MeetingRecordDetailInfoDTO;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingAttendStatusDTO;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingGetMeetingRecordDetailRestResponse;
import com.taltevo.rest.RestResponseBase;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own UiProgress callback for retries and its own RestCallback for the detail request,
 * so every fetch result or failure is handled in the methods below.
 */
public class OAMinutesDetailActivity extends BaseFragmentActivity implements UiProgress.Callback, RestCallback {

    private FrameLayout mFlContainer;
    private RelativeLayout mRlContainer;
    private NestedScrollView mNsvContainer;
    private TextView mTvOAMeetingDetailTitle;
    private LinearLayout mllOAMeetingDetailContainer;
    private TextView mTvOAMeetingDetailDate;
    private TextView mTvOAMeetingSummaryName;
    private TextView mTvOAMeetingSummaryMore;
    private TextView mTvOAMeetingSummaryTime;
    private LinearLayout mllOAMeetingSummaryCopyPeople;
    private TextView mTvOAMeetingSummaryCopyPeople;
    private TextView mTvOAMeetingMinutesContent;
    private TextView mTvMinutesFileLabel;
    private LinearLayout mllFileContainer;
    private TextView mTvFileTitle;

    private LinearLayout mllAttendMeetingPeopleStatus;
    private LinearLayout mllFileContent;
    private OAMeetingFileView meetingFileView;
    private UiProgress mProgress;

    // 出席人员状态
    private TextView[] mTvAttendStatusNames;
    /**
     * Parallel to mTvAttendStatusNames: index i of the two arrays forms one attendance row, and
     * both hold exactly four views, which caps how many status DTOs can be shown.
     */
    private TextView[] mTvAttendPeoples;

    /**
     * Comes from the "organizationId" extra, but falls back to WorkbenchHelper.getOrgId() when the
     * extra is missing, zero or negative.
     */
    private long mOrganizationId;

    /**
     * Stays 0 until set from the extras or the parsed DTO; it keys the fetch and decides which
     * MinutesEditEvent instances this screen reacts to.
     */
    private long meetingRecordId;

    /**
     * Stays null until a fetch succeeds, JSON extras are parsed or an edit event arrives; the
     * detail-container click and the edit menu item read its ids.
     */
    private MeetingRecordDetailInfoDTO dto;

    /**
     * Recomputed on every bind as "current user is sponsor or manager"; onPrepareOptionsMenu
     * inflates the edit menu only while it is true.
     */
    private boolean canEdit; //是否能够编辑删除

    private static final long NO_OPERATE_TIME                   = 0L;
    private static final String NO_OPERATOR_USER                = "";

    /**
     * Epoch milliseconds passed straight to new Date, so until a DTO is bound the summary time is
     * formatted from 0.
     */
    private long operateDateTime = NO_OPERATE_TIME; // 整理时间
    private String operatorName = NO_OPERATOR_USER; // 整理人
    /**
     * Holds the copy-people text; an empty value from the DTO is replaced by the "none" string
     * during binding.
     */
    private String memberNamesSummary = "";

    /**
     * Extras read by initData are "meetingRecordId", "organizationId" and, when no record id is
     * given, "MeetingRecordDetailInfoDTO" as a JSON string.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, OAMinutesDetailActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_minutes_detail);
        initialize();
    }

    private void initialize() {
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mRlContainer = (RelativeLayout) findViewById(R.id.rl_container);
        mNsvContainer =  findViewById(R.id.nsv_container);
        mllOAMeetingDetailContainer = (LinearLayout) findViewById(R.id.ll_oa_meeting_detail_container);
        mTvOAMeetingDetailTitle = (TextView) findViewById(R.id.tv_oa_meeting_detail_title);
        mTvOAMeetingDetailDate = (TextView) findViewById(R.id.tv_oa_meeting_detail_date);

        mTvOAMeetingSummaryName = (TextView) findViewById(R.id.tv_oa_meeting_summary_name);
        mTvOAMeetingSummaryMore = (TextView) findViewById(R.id.tv_oa_meeting_summary_more);
        mTvOAMeetingSummaryTime = (TextView) findViewById(R.id.tv_oa_meeting_summary_time);
        mTvMinutesFileLabel = (TextView) findViewById(R.id.tv_oa_meeting_minutes_file_label);

        mllOAMeetingSummaryCopyPeople = (LinearLayout) findViewById(R.id.ll_oa_meeting_summary_copy_people);
        mTvOAMeetingSummaryCopyPeople = (TextView) findViewById(R.id.tv_oa_meeting_summary_copy_people);
        mTvOAMeetingMinutesContent = (TextView) findViewById(R.id.tv_oa_meeting_minutes_content);

        mllFileContainer = (LinearLayout) findViewById(R.id.ll_oa_meeting_minutes_file_container);
        mllFileContent = (LinearLayout) findViewById(R.id.ll_oa_meeting_minutes_file_content);
        mTvFileTitle = (TextView) findViewById(R.id.tv_oa_meeting_minutes_file_title);
        // Must run after mllFileContent is assigned on the line above, because it adds the file
        // view's root into that container.
        initOAMeetingFileView();

        mllAttendMeetingPeopleStatus = (LinearLayout) findViewById(R.id.ll_attend_meeting_people_status);
        TextView mTvAttendStatusName1 = (TextView) findViewById(R.id.tv_attend_status_name_1);
        TextView mTvAttendStatusName2 = (TextView) findViewById(R.id.tv_attend_status_name_2);
        TextView mTvAttendStatusName3 = (TextView) findViewById(R.id.tv_attend_status_name_3);
        TextView mTvAttendStatusName4 = (TextView) findViewById(R.id.tv_attend_status_name_4);
        TextView mTvAttendPeople1 = (TextView) findViewById(R.id.tv_attend_people_1);
        TextView mTvAttendPeople2 = (TextView) findViewById(R.id.tv_attend_people_2);
        TextView mTvAttendPeople3 = (TextView) findViewById(R.id.tv_attend_people_3);
        TextView mTvAttendPeople4 = (TextView) findViewById(R.id.tv_attend_people_4);

        mTvAttendStatusNames = new TextView[] {mTvAttendStatusName1,mTvAttendStatusName2,mTvAttendStatusName3,mTvAttendStatusName4};
        mTvAttendPeoples = new TextView[] {mTvAttendPeople1, mTvAttendPeople2, mTvAttendPeople3,mTvAttendPeople4};

        mProgress = new UiProgress(this, this);
        // From here on mProgress owns the loading, empty and error overlays for these two
        // containers; every state method below delegates to it.
        mProgress.attach(mFlContainer, mRlContainer);

        setTitle(R.string.oa_meeting_minutes_detail);
    }

    private void initOAMeetingFileView() {
        meetingFileView = new OAMeetingFileView(this);
        View view = meetingFileView.getView();
        mllFileContent.addView(view);
    }

    private void initListener() {
        mTvOAMeetingSummaryMore.setOnClickListener(mildClickListener);
        mllOAMeetingDetailContainer.setOnClickListener(mildClickListener);
        mTvMinutesFileLabel.setOnClickListener(mildClickListener);
    }

    /**
     * Dispatches on view id to one of the three views registered in initListener.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if(v.getId() == R.id.tv_oa_meeting_summary_more) {
                // Passes whether the copy-people row is currently visible, so a visible (expanded)
                // section collapses and a hidden one expands; the click therefore toggles.
                updateSummaryMoreUI(mllOAMeetingSummaryCopyPeople.getVisibility() == View.VISIBLE);
            } else if(v.getId() == R.id.ll_oa_meeting_detail_container) {
                Bundle bundle  = new Bundle();
                // A null reservation id is sent as 0 rather than left out of the bundle.
                bundle.putLong("meetingReservationId", dto.getMeetingReservationId() == null ? 0 : dto.getMeetingReservationId());
                bundle.putLong("organizationId", mOrganizationId);
                OAMeetingDetailActivity.actionActivity(OAMinutesDetailActivity.this, bundle);
            } else if(v.getId() == R.id.tv_oa_meeting_minutes_file_label) {
                // Posting defers the measurement until the view is laid out, so
                // getLocationOnScreen returns the title's current position rather than zeros.
                mTvFileTitle.post(() -> {
                    //mTvFileTitle 在屏幕上的坐标位置
                    int[] location = new int[2];
                    mTvFileTitle.getLocationOnScreen(location);
                    int dpPadding = DensityUtils.dp2px(OAMinutesDetailActivity.this,10);
                    int dpTitleHeight = DensityUtils.getActionBarHeight(OAMinutesDetailActivity.this);
                    int statusBarH = DensityUtils.getStatusBarHeight(OAMinutesDetailActivity.this);
                    // Distance needed to bring the file title just below the action bar. For
                    // example, a title at y=1500 with a 168px action bar, a 72px status bar and
                    // 10dp = 30px at density 3 gives 1500-168-72-30 = 1230px.
                    int scrollDis = location[1] - dpTitleHeight - statusBarH -dpPadding;
                    mNsvContainer.smoothScrollBy(0,scrollDis);
                });
            }
        }
    };

    private void initData() {
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            meetingRecordId = arguments.getLong("meetingRecordId");
            mOrganizationId = arguments.getLong("organizationId");
            // A missing extra reads as 0, so both "absent" and non-positive ids fall back to the
            // workbench organization.
            mOrganizationId = mOrganizationId <= 0 ? WorkbenchHelper.getOrgId() : mOrganizationId;
            // A positive record id always triggers a network fetch; otherwise the screen is bound
            // from the serialized DTO without any request.
            if (meetingRecordId > 0) {
                getMeetingRecordDetail();
            } else {
                String dtoStr = arguments.getString("MeetingRecordDetailInfoDTO", "");
                if (!TextUtils.isEmpty(dtoStr)) {
                    dto = GsonHelper.newGson().fromJson(dtoStr,MeetingRecordDetailInfoDTO.class);
                    // Keeps the record id in step with the parsed DTO so edit events can still be
                    // matched; a null id leaves it 0.
                    meetingRecordId = dto.getId() == null ? 0 : dto.getId();
                    updateMeetingDetailUI(dto);
                }
            }
        } else {
            mOrganizationId = WorkbenchHelper.getOrgId();
        }
    }

    /**
     * Shows the loading overlay, then sends the request; the outcome comes back through
     * onRestComplete, onRestError or onRestStateChanged. It is also reused for every retry and
     * after a successful return with request code 10005.
     */
    private void getMeetingRecordDetail() {
        mProgress.loading();
        GetMeetingRecordDetailCommand cmd = new GetMeetingRecordDetailCommand();
        cmd.setOrganizationId(mOrganizationId);
        cmd.setMeetingRecordId(meetingRecordId);
        GetMeetingRecordDetailRequest request = new GetMeetingRecordDetailRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Despite the name, true produces the collapsed state: time in format 2, copy-people and
     * attendance rows hidden, "for more information" with a down arrow. False expands all three
     * with the other time format and an up arrow.
     */
    private void updateSummaryMoreUI(boolean isShowMore) {
        if (isShowMore) {
            mTvOAMeetingSummaryTime.setVisibility(View.VISIBLE);
            mllOAMeetingSummaryCopyPeople.setVisibility(View.GONE);

            mTvOAMeetingSummaryTime.setText(getString(R.string.oa_meeting_edit_date_format_2,
                    DateUtils.changeDate2String3(new Date(operateDateTime))));
            mTvOAMeetingSummaryMore.setText(R.string.for_more_information);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first; without them the arrow would not be sized for display.
            Drawable drawable = getResources().getDrawable(R.drawable.workreport_detail_arrow_down_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvOAMeetingSummaryMore.setCompoundDrawables(null,null,drawable,null);
            mTvOAMeetingSummaryMore.setCompoundDrawablePadding(StaticUtils.dpToPixel(5));
            mllAttendMeetingPeopleStatus.setVisibility(View.GONE);
        } else {
            mTvOAMeetingSummaryMore.setText(R.string.hide);
            Drawable drawable = getResources().getDrawable(R.drawable.workreport_detail_arrow_up_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvOAMeetingSummaryMore.setCompoundDrawables(null,null,drawable,null);
            mTvOAMeetingSummaryMore.setCompoundDrawablePadding(StaticUtils.dpToPixel(5));

            mTvOAMeetingSummaryTime.setVisibility(View.VISIBLE);
            mllOAMeetingSummaryCopyPeople.setVisibility(View.VISIBLE);
            mTvOAMeetingSummaryTime.setText(getString(R.string.oa_meeting_edit_date_format, DateUtils.changeDate2String3(new Date(operateDateTime))));
            mTvOAMeetingSummaryCopyPeople.setText(memberNamesSummary);

            mllAttendMeetingPeopleStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Retry from the network-blocked overlay repeats the same fetch with the current ids.
     */
    @Override
    public void todoAfterNetworkBlocked() {
        getMeetingRecordDetail();
    }

    @Override
    public void todoAfterEmpty() { }

    @Override
    public void todoAfterError() {
        getMeetingRecordDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10005 with RESULT_OK refetches the record; any other result is passed
        // to the superclass untouched.
        if (requestCode == 10005 && resultCode == RESULT_OK) {
            getMeetingRecordDetail();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
        // Only this response type is bound; any other response is ignored, yet true is still
        // returned.
        if (restResponseBase instanceof MeetingGetMeetingRecordDetailRestResponse) {
            MeetingGetMeetingRecordDetailRestResponse response = (MeetingGetMeetingRecordDetailRestResponse) restResponseBase;
            dto = response.getResponse();
            // A successful call without a body switches to the empty overlay instead of binding.
            if (dto != null) {
                updateMeetingDetailUI(dto);
                loadSuccess();
            } else {
                loadSuccessButEmpty();
            }
        }
        return true;
    }

    /**
     * Shared by the fetch callback, the JSON extras path and the edit event. It recomputes
     * permissions, summary state, attachments and attendance rows, then asks for the menu to be
     * rebuilt.
     */
    private void updateMeetingDetailUI(MeetingRecordDetailInfoDTO dto) {
        String subject = dto.getSubject();
        long beginTimestamp = dto.getBeginTimestamp();
        long endTimestamp = dto.getEndTimestamp();
        // Null manager or sponsor ids become 0 before comparing them with the cached uid.
        long managerUserId = dto.getMeetingManagerUserId() == null ? 0: dto.getMeetingManagerUserId();
        long sponsorUserId = dto.getMeetingSponsorUserId() == null ? 0: dto.getMeetingSponsorUserId();
        long userId = UserInfoCache.getUid();
        List<MeetingAttachmentDTO> attachments = dto.getMeetingAttachments();
        canEdit = sponsorUserId == userId || managerUserId == userId;

        mTvOAMeetingDetailTitle.setText(subject);
        mTvOAMeetingDetailDate.setText(DateHelper.getMyMeetingDate(beginTimestamp,endTimestamp));
        operateDateTime = dto.getOperateDateTime();
        operatorName = TextUtils.isEmpty(dto.getOperatorName()) ? NO_OPERATOR_USER : dto.getOperatorName();
        memberNamesSummary = TextUtils.isEmpty(dto.getMemberNamesSummary()) ? getString(R.string.none) : dto.getMemberNamesSummary();
        String mContent = TextUtils.isEmpty(dto.getContent()) ? "" : dto.getContent();

        mTvOAMeetingSummaryName.setText(operatorName);
        mTvOAMeetingSummaryCopyPeople.setText(memberNamesSummary);
        mTvOAMeetingMinutesContent.setText(mContent);
        // Every rebind resets the summary section to collapsed, even if the user had expanded it.
        updateSummaryMoreUI(true);

        if(attachments != null && !attachments.isEmpty()) {
            mllFileContainer.setVisibility(View.VISIBLE);
            mTvMinutesFileLabel.setVisibility(View.VISIBLE);
            // The label shows just the attachment count, e.g. "3" for three files, while the
            // section title formats the same count through attachment_num_format.
            mTvMinutesFileLabel.setText(String.valueOf(attachments.size()));
            mTvFileTitle.setText(getString(R.string.attachment_num_format,attachments.size()));
            meetingFileView.bindData(attachments,false);
        } else {
            mTvMinutesFileLabel.setVisibility(View.GONE);
            mllFileContainer.setVisibility(View.GONE);
        }
        updateAttendeeStatusUI(dto.getMeetingAttendStatusDTOS());

        // Makes the framework call onPrepareOptionsMenu again so the edit item reflects the newly
        // computed canEdit.
        invalidateOptionsMenu();
    }

    /**
     * Fills rows in list order up to four. With two statuses, rows 0 and 1 show name and people,
     * while rows 2 and 3 only get "none" as people and keep whatever status-name text they already
     * had.
     */
    private void updateAttendeeStatusUI(List<MeetingAttendStatusDTO> dtoList) {
        for(int i = 0; i < mTvAttendStatusNames.length; i++) {
            if (dtoList != null && dtoList.size() > i) {
                MeetingAttendStatusDTO statusDTO = dtoList.get(i);
                String name = statusDTO.getName() == null ? "" : statusDTO.getName();
                String peoples = TextUtils.isEmpty(statusDTO.getMembersSummaryName()) ? getString(R.string.none) : statusDTO.getMembersSummaryName();
                // Appends a full-width colon after the status name; a null name leaves just the
                // colon.
                mTvAttendStatusNames[i].setText(String.format("%s：", name));
                mTvAttendPeoples[i].setText(peoples);
            } else {
                mTvAttendPeoples[i].setText(R.string.none);
            }
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String restErrorMessage) {
        // These two error codes show the server's message on the empty overlay; all other codes
        // show the generic error page with a retry button.
        if (errorCode == 100003 || errorCode == 100013) {
            errorCode(restErrorMessage);
        } else {
            error();
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            // A request that ends in QUIT is treated like a failure and shows the error page with
            // retry.
            case QUIT:
                error();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cleared first so that losing edit rights removes the previously inflated item.
        menu.clear();
        if(canEdit) {
            getMenuInflater().inflate(R.menu.menu_oa_minutes_detail, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Passes the loaded record's reservation id and record id, together with the current
        // organization, to the edit screen.
        if(item.getItemId() == R.id.menu_action_edit) {
            OAMinutesEditParameter parameter = new OAMinutesEditParameter();
            parameter.setMeetingId(dto.getMeetingReservationId());
            parameter.setOrganizationId(mOrganizationId);
            parameter.setMeetingRecordId(dto.getId());
            OAMinutesEditActivity.actionActivity(OAMinutesDetailActivity.this, parameter);
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadSuccess() {
        mProgress.loadingSuccess();
    }

    public void loadSuccessButEmpty() {
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,
                getString(R.string.oa_meeting_no_meeting_room_available), null);
    }

    public void netwrokBlock() {
        mProgress.networkblocked(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.no_network_dialog),
                getString(R.string.retry));
    }

    public void error() {
        mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.no_network_dialog),
                getString(R.string.retry));
    }

    /**
     * Uses the interface-error icon with the given text and null where error() passes retry text.
     */
    public void errorCode(String meesage) {
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_error_interface_icon, meesage,  null);
    }

    /**
     * Receives EventBus edit notifications for minutes records.
     */
    @Subscribe
    public void getMinutesDeleteEvent(MinutesEditEvent event) {
        // Events for other records are ignored, which is why meetingRecordId is also set on the
        // JSON extras path.
        if(meetingRecordId != event.getMeetingRecordId()) {
            return;
        }
        // Status 2 closes this screen; any other status rebinds directly from the event's DTO
        // without a new request.
        if(event.getStatus() == 2) {
            finish();
        } else {
            dto = event.getDto();
            updateMeetingDetailUI(dto);
        }
    }
}
