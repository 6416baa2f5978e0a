/*
 * Shows one meeting reservation and lets the current user act on it: cancel, end or edit the
 * meeting, ask for or cancel leave, confirm attendance, add or edit minutes, and save the meeting
 * as a template. onCreate runs parseArgument, initView, initListener and initData in that order,
 * and initData either renders a JSON DTO passed in the extras or loads the detail by reservation
 * id. Each network action is sent through executeRequest with an integer id, and onRestComplete,
 * onRestError and onRestStateChanged switch on that id. updateMeetingDetailUI turns the shared dto
 * field into text, visibility and colours, and it runs again after loads, after ending the meeting
 * and on minutes events. Results from child screens, EventBus subscribers and error dialogs mostly
 * trigger a fresh detail load.
 */
package com.taltevo.android.oa.meeting.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.meeting.adapter.holder.OAMeetingDetailAttendStatusHolder;
import com.taltevo.android.oa.meeting.bean.MeetingStatusEvent;
import com.taltevo.android.oa.meeting.bean.MinutesEditEvent;
import com.taltevo.android.oa.meeting.bean.OAMeetingEditParameter;
import com.taltevo.android.oa.meeting.bean.OAMinutesEditParameter;
import com.taltevo.android.oa.meeting.bean.OAModelEvent;
import com.taltevo.android.oa.meeting.rest.AskForLeaveRequest;
import com.taltevo.android.oa.meeting.rest.AttendMeetingRequest;
import com.taltevo.android.oa.meeting.rest.CancelLeaveRequest;
import com.taltevo.android.oa.meeting.rest.CancelMeetingReservationRequest;
import com.taltevo.android.oa.meeting.rest.EndMeetingReservationRequest;
import com.taltevo.android.oa.meeting.rest.GetMeetingReservationDetailRequest;
import com.taltevo.android.oa.meeting.rest.SaveCurrentMeeting2TemplateRequest;
import com.taltevo.android.oa.meeting.utils.DateHelper;
import com.taltevo.android.oa.meeting.view.OAMeetingDetailAttendStatusView;
import com.taltevo.android.oa.meeting.view.OAMeetingFileView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.meeting.AskForLeaveCommand;
import com.taltevo.officeauto.rest.meeting.CancelLeaveCommand;
import com.taltevo.officeauto.rest.meeting.MeetingAttachmentDTO;
import com.taltevo.officeauto.rest.meeting.MeetingLeaveType;
import com.taltevo.officeauto.rest.meeting.MeetingLeaveTypeDTO;
import com.taltevo.officeauto.rest.meeting.record.MeetingRecordDetailInfoDTO;
import com.taltevo.officeauto.rest.meeting.reservation.AttendMeetingCommand;
import com.taltevo.officeauto.rest.meeting.reservation.CancelMeetingReservationCommand;
import com.taltevo.officeauto.rest.meeting.reservation.EndMeetingReservationCommand;
import com.taltevo.officeauto.rest.meeting.reservation.GetMeetingReservationDetailCommand;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingAttendStatusDTO;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingInvitationDTO;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingReservationDetailDTO;
import com.taltevo.officeauto.rest.meeting.template.SaveCurrentMeeting2TemplateCommand;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingGetMeetingReservationDetailRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的会议预定详情
 **/
public class OAMeetingDetailActivity extends BaseFragmentActivity implements UiProgress.Callback, RestCallback {
    /**
     * Ids passed to setId on each REST request; the three REST callbacks switch on them, so each
     * must differ from every other id used there, including ATTEND_MEETING_REQUEST and
     * SAVE_CURRENT_MEETING_2_TEMPLATE_REQUEST declared further down.
     */
    private static final int MEETING_RECORD_DETAIL = 0;
    private static final int CANCEL_MEETING_RESERVATION = 1;
    private static final int END_MEETING_RESERVATION = 2;
    private static final int ASK_FOR_LEAVE_REQUEST = 3;//请假
    private static final int CANCEL_LEAVE_REQUEST = 4;//取消请假

    //intent params
    private long mId;
    /**
     * Defaults to the workbench organization when the activity is constructed; initData replaces
     * it only when the extras carry "organizationId", and every command built here sends this
     * value.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();

    //Memory data
    private List<MeetingLeaveTypeDTO> mAskForLeaveReasons;
    /**
     * Current user's leave reason, written only by updateLeaveUIByReason; empty or null means no
     * leave, so the leave button opens the reason picker, otherwise it cancels the leave.
     */
    private String mLeaveReason;

    /**
     * Resolved once in parseArgument; updateMeetingDetailUI picks one of them per meeting status
     * as the status bar, toolbar and header colour.
     */
    private int mColor208;
    private int mColor008;
    private int mColor099;
    private int mColorTheme;//主题色
    /**
     * Starts as mColor008 so initToolbar already has a colour before any detail has been rendered.
     */
    private int mBgColor;//背景颜色
    /**
     * Copied from the minutes during a render so updateSummaryMoreUI can refill the expanded
     * summary without reading the dto again.
     */
    private long operateDateTime;
    private String operatorName = "";
    private String memberNamesSummary = "";
    /**
     * Tracks whether the toolbar title is shown, so the scroll listener only calls
     * setDisplayShowTitleEnabled when the state actually flips.
     */
    private boolean isShowTitle;
    private AlertDialog mShowAttendDialog;
    /**
     * True only when the meeting needs attendance confirmation, the server attend flag is FALSE
     * and status is 2; while true, finish() shows the confirm dialog instead of closing.
     */
    private boolean isShowAttendDialog;
    /**
     * Last detail rendered; replaced by load responses and the EventBus refresh, and read by the
     * minutes and edit buttons to build their parameters.
     */
    private MeetingReservationDetailDTO dto;

    //widget
    private FrameLayout mFlContainer;
    private LinearLayout mllContainer;
    private Toolbar mToolbar;
    private UiProgress mProgress;
    private NestedScrollView mNsvContainer;
    private LinearLayout mllOAMeetingDetailContainer;
    private ImageView mIvHeadDivide;


    //会议摘要
    private LinearLayout mllOAMeetingAddSummary;//添加纪要
    private TextView mTvOAMeetingAddSummary;//添加纪要标题
    private TextView mTvOAMeetingNotSummary;//有权限无数据
    private TextView mTvOAMeetingSummaryName;//会议更新人(纪要创建者)
    private TextView mTvOAMeetingSummaryTime;//时间
    private LinearLayout mllOAMeetingSummaryCopyPeople;//抄送人容器
    private TextView mTvOAMeetingSummaryCopyPeople;//会议抄送人
    private TextView mTvOAMeetingSummaryMore;
    private TextView mTvOAMeetingDetailSummary;//纪要内容

    private FrameLayout mFlAttendMeetingPeopleStatus;
    private LinearLayout mllOAMeetingCancel;
    private ImageView mIvOAMeetingEditMinutes;
    private LinearLayout mllOAMeetingSummaryContainer;
    private LinearLayout mllOAMeetingSummaryDetailContainer;//纪要详情布局
    private LinearLayout mllUnFinished;
    private LinearLayout mllFinished;
    private SubmitMaterialButton mSmbEditMeeting;
    private SubmitMaterialButton mSmbLeave;//底部按钮  请假/取消请假

    //request code
    private static final int ASK_FOR_LEAVE_REASON = 10006;
    /**
     * 10006 and 10007 are startActivityForResult request codes checked in onActivityResult, while
     * 10015 and 10017 are REST request ids checked in the REST callbacks.
     */
    private static final int REQUEST_ATTEND_EDIT_STATUS = 10007;
    private static final int ATTEND_MEETING_REQUEST = 10015;
    private static final int SAVE_CURRENT_MEETING_2_TEMPLATE_REQUEST = 10017;

    //会议
    private TextView mTvMeetingContent;
    private TextView mTvMeetingContentEmpty;
    private TextView mTvMinuteFileTitle;//会议纪要附件　标题
    private LinearLayout mllMinutesFileContainer;//会议纪要附件
    private LinearLayout mllMeetingFileContainer;//会议文档　容器

    private LinearLayout mllMinutesFileContent;//会议纪要文档内容
    private TextView mTvMinutesFileLabel;//会议纪要附件数

    //会议材料
    private RelativeLayout mRlMeetingMaterail;//会议材料
    private RelativeLayout mRlShowAllMaterail;//点击展开
    private TextView mTvShowAllMaterail;

    //详情
    private TextView mTvOAMeetingDetailTitle;
    private TextView mTvOAMeetingDetailStatus;
    private TextView mTvOAMeetingDetailDate;
    private TextView mTvOAMyMeetingOnline;
    private TextView mTvOAMyMeetingRoomTitle;
    private TextView mTvOAMyMeetingAddress;
    private TextView mTvCreatorName;//创建人名称
    private TextView mTvOAMeetingDetailAttendee;//参会人员

    private LinearLayout mllAttendMeetingStatus;//参会状态容器
    private OAMeetingDetailAttendStatusView mAttendStatusView;//参会人员状态

    private LinearLayout mllAttendMeetingPeopleStatus;//参会人员容器
    /**
     * Parallel arrays built in initView: index i holds the label and the member names of the i-th
     * attend status, and their fixed length of four caps how many statuses updateAttendeeStatusUI
     * can show.
     */
    private TextView[] mTvAttendStatusNames;//参会人员状态
    private TextView[] mTvAttendPeoples;//参会人员名称

    private LinearLayout mllMeetingFileContent;//会议文档内容
    /**
     * Two instances of the same file view: one bound to the meeting attachments, the other to the
     * minutes attachments.
     */
    private OAMeetingFileView meetingFileView;
    private OAMeetingFileView minutesFileView;

    /**
     * Read by onPrepareOptionsMenu; set from the sponsor or manager check on each render and
     * cleared when the detail load fails with one of the data error codes.
     */
    private boolean showMenu;//发起人或管理员时显示菜单
    /**
     * True when status is 2; picks which attend status list and title the status view shows and is
     * forwarded to the status detail screen.
     */
    private boolean isExpectedAttendance;

    private TextView mTvLeaveTitle;
    private TextView mTvLeaveContent;
    private LinearLayout mllAskForLeave;
    /**
     * Measured once after the first layout in initView; the scroll listener compares the divider's
     * screen position against their sum.
     */
    private int actionbarHeight;
    private int statusBarHeight;

    /**
     * Built on first use from the leave reasons held at that moment and reused on later taps.
     */
    private BottomDialog mBottomDialog;

    /**
     * 跳转到详情页面
     */
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, OAMeetingDetailActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_oa_meeting_detail);

        initialize();
    }

    /**
     * 初始化
     */
    private void initialize() {
        // Order matters: colours must be resolved before initView tints drawables and colours the
        // toolbar, views must exist before listeners attach, and initData may render at once.
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {

        mColor208 = ContextCompat.getColor(this, R.color.sdk_color_208);
        mColor008 = ContextCompat.getColor(this, R.color.sdk_color_008);
        mColor099 = ContextCompat.getColor(this, R.color.sdk_color_099);
        mColorTheme = ContextCompat.getColor(this, R.color.sdk_color_theme);

        // Background used before the status is known; updateMeetingDetailUI replaces it per
        // status.
        mBgColor = mColor008;
    }

    private void initView() {

        // toolbar
        initToolbar();

        mFlContainer = findViewById(R.id.fl_container);
        mllContainer = findViewById(R.id.ll_container);
        mNsvContainer = findViewById(R.id.nsv_container);

        mllOAMeetingDetailContainer = findViewById(R.id.ll_oa_meeting_detail_container);
        mIvHeadDivide = findViewById(R.id.iv_head_divide);
        mTvOAMeetingDetailTitle = findViewById(R.id.tv_oa_meeting_detail_title);
        mTvOAMeetingDetailStatus = findViewById(R.id.tv_oa_meeting_detail_status);
        mTvOAMeetingDetailDate = findViewById(R.id.tv_oa_meeting_detail_date);
        mTvOAMyMeetingRoomTitle = findViewById(R.id.tv_oa_my_meeting_room_title);
        mTvOAMyMeetingOnline = findViewById(R.id.tv_oa_my_meeting_online);
        mTvOAMyMeetingAddress = findViewById(R.id.tv_oa_my_meeting_address);
        mTvCreatorName = findViewById(R.id.tv_create_name);
        mTvOAMeetingDetailAttendee = findViewById(R.id.tv_oa_meeting_detail_attendee);

        //纪要详情
        mllOAMeetingSummaryContainer = findViewById(R.id.ll_oa_meeting_summary_container);
        mllOAMeetingAddSummary = findViewById(R.id.ll_oa_meeting_add_summary);
        mTvOAMeetingAddSummary = findViewById(R.id.tv_oa_meeting_add_summary);
        mTvOAMeetingNotSummary = findViewById(R.id.tv_oa_meeting_not_summary);
        mllOAMeetingSummaryDetailContainer = findViewById(R.id.ll_oa_meeting_summary_detail_container);
        mTvOAMeetingSummaryName = findViewById(R.id.tv_oa_meeting_summary_name);

        mTvOAMeetingSummaryMore = findViewById(R.id.tv_oa_meeting_summary_more);
        mTvOAMeetingSummaryTime = findViewById(R.id.tv_oa_meeting_summary_time);
        mllOAMeetingSummaryCopyPeople = findViewById(R.id.ll_oa_meeting_summary_copy_people);
        mTvOAMeetingSummaryCopyPeople = findViewById(R.id.tv_oa_meeting_summary_copy_people);
        mTvOAMeetingDetailSummary = findViewById(R.id.tv_oa_meeting_minutes_content);
        mIvOAMeetingEditMinutes = findViewById(R.id.iv_oa_meeting_edit_minutes);
        mFlAttendMeetingPeopleStatus = findViewById(R.id.fl_attend_meeting_people_status);

        mllUnFinished = findViewById(R.id.ll_unfinished);
        mllFinished = findViewById(R.id.ll_finished);
        mllOAMeetingCancel = findViewById(R.id.ll_oa_meeting_cancel);
        mSmbEditMeeting = findViewById(R.id.smb_edit_meeting);
//         请假
        mllAskForLeave = findViewById(R.id.ll_ask_for_leave);
        mTvLeaveTitle = findViewById(R.id.tv_oa_meeting_detail_leave_title);
        mTvLeaveContent = findViewById(R.id.tv_oa_meeting_detail_leave_content);
        mSmbLeave = findViewById(R.id.smb_leave);
//         参会人员状态
        mllAttendMeetingStatus = findViewById(R.id.ll_attend_meeting_status);
        // The status view fills the existing container itself; its item clicks are wired in
        // initListener.
        mAttendStatusView = new OAMeetingDetailAttendStatusView(this);
        mAttendStatusView.initView(mllAttendMeetingStatus);

//         出席人员
        mllAttendMeetingPeopleStatus = findViewById(R.id.ll_attend_meeting_people_status);
        final TextView mTvAttendStatusName1 = findViewById(R.id.tv_attend_status_name_1);
        final TextView mTvAttendStatusName2 = findViewById(R.id.tv_attend_status_name_2);
        final TextView mTvAttendStatusName3 = findViewById(R.id.tv_attend_status_name_3);
        final TextView mTvAttendStatusName4 = findViewById(R.id.tv_attend_status_name_4);
        final TextView mTvAttendPeople1 = findViewById(R.id.tv_attend_people_1);
        final TextView mTvAttendPeople2 = findViewById(R.id.tv_attend_people_2);
        final TextView mTvAttendPeople3 = findViewById(R.id.tv_attend_people_3);
        final TextView mTvAttendPeople4 = findViewById(R.id.tv_attend_people_4);
        // Slot order follows the layout ids 1 to 4, which is the order updateAttendeeStatusUI
        // fills them in.
        mTvAttendStatusNames = new TextView[]{mTvAttendStatusName1, mTvAttendStatusName2, mTvAttendStatusName3, mTvAttendStatusName4};
        mTvAttendPeoples = new TextView[]{mTvAttendPeople1, mTvAttendPeople2, mTvAttendPeople3, mTvAttendPeople4};

//         会议文档
        mllMeetingFileContainer = findViewById(R.id.ll_oa_meeting_detail_meeting_file_container);
        mllMeetingFileContent = findViewById(R.id.ll_oa_meeting_detail_meeting_file_content);
        initOAMeetingFileView();

//         会议纪要 -> 会议内容
        mTvMeetingContent = findViewById(R.id.tv_oa_meeting_meeting_content);
        mTvMeetingContentEmpty = findViewById(R.id.tv_oa_meeting_content_empty);
        mTvMinutesFileLabel = findViewById(R.id.tv_oa_meeting_minutes_file_label);
        mllMinutesFileContainer = findViewById(R.id.ll_oa_meeting_minutes_file_container);
        mllMinutesFileContent = findViewById(R.id.ll_oa_meeting_minutes_file_content);
        mTvMinuteFileTitle = findViewById(R.id.tv_oa_meeting_minutes_file_title);
        // mutate gives this drawable its own state so tinting it does not recolour other uses of
        // the same resource; setBounds is needed because setCompoundDrawables draws with the
        // bounds already set.
        Drawable drawable = getResources().getDrawable(R.drawable.meeting_summary_attachment_btn).mutate();
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        TintUtils.tintDrawable(drawable, mColorTheme);
        mTvMinutesFileLabel.setCompoundDrawables(drawable, null, null, null);
        initOAMinutesFileView();

//         点击展开 更多会议材料
        mRlMeetingMaterail = findViewById(R.id.rl_meeting_material);

        mRlShowAllMaterail = findViewById(R.id.rl_show_all_materials);
        mTvShowAllMaterail = findViewById(R.id.tv_show_all_materials);
        Drawable drawableUnfold = getResources().getDrawable(R.drawable.meeting_list_histroy_unfold_icon).mutate();
        drawableUnfold.setBounds(0, 0, drawableUnfold.getMinimumWidth(), drawableUnfold.getMinimumHeight());
        TintUtils.tintDrawable(drawableUnfold, mColorTheme);
        mTvShowAllMaterail.setCompoundDrawables(null, null, drawableUnfold, null);


        //Content进行重新布局
        mProgress = new UiProgress(this, this);
        mProgress.attach(mFlContainer, mllContainer);

        // Posted so the heights are read after layout, when the action bar has a real height;
        // until this runs both values are 0.
        mIvHeadDivide.post(() -> {
            actionbarHeight = getSupportActionBar().getHeight();
            statusBarHeight = DensityUtils.getStatusBarHeight(OAMeetingDetailActivity.this);
        });
    }


    private void initToolbar() {
        mToolbar = findViewById(R.id.tool_bar);
        mToolbar.setNavigationIcon(R.drawable.uikit_navigator_back_white_btn_selector);
        setSupportActionBar(mToolbar);
        // Title starts hidden; the scroll listener shows it once the header divider scrolls under
        // the toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // activity背景颜色
        setActivityBgColor(mBgColor);
    }


    /**
     * Status bar and toolbar get the same colour; updateMeetingDetailUI calls this again after
     * choosing the colour for the meeting status.
     */
    private void setActivityBgColor(int color) {
        ImmersionBar.with(this)
                .statusBarColorInt(color)
                .init();

        mToolbar.setBackgroundColor(color);
    }

    /**
     * The file view's root is added once; bindData later fills it without adding more views.
     */
    private void initOAMinutesFileView() {
        minutesFileView = new OAMeetingFileView(this);
        View view = minutesFileView.getView();
        mllMinutesFileContent.addView(view);
    }

    private void initOAMeetingFileView() {
        meetingFileView = new OAMeetingFileView(this);
        View view = meetingFileView.getView();
        mllMeetingFileContent.addView(view);
    }

    private void initListener() {
        // All plain clicks share one MildClickListener that dispatches on the view id.
        mllOAMeetingCancel.setOnClickListener(mildClickListener);
        mTvOAMeetingSummaryMore.setOnClickListener(mildClickListener);
        mllOAMeetingAddSummary.setOnClickListener(mildClickListener);
        mIvOAMeetingEditMinutes.setOnClickListener(mildClickListener);
        mTvMinutesFileLabel.setOnClickListener(mildClickListener);

        mSmbLeave.setOnClickListener(mildClickListener);
        mTvShowAllMaterail.setOnClickListener(mildClickListener);
        mSmbEditMeeting.setOnClickListener(mildClickListener);
        mllFinished.setOnClickListener(mildClickListener);

//         参会人员状态
        mAttendStatusView.setOnClickListener(new OAMeetingDetailAttendStatusHolder.OnClickListener() {
            @Override
            public void onItemClick(MeetingAttendStatusDTO statusDTO) {

                // A status without an id is sent as 0.
                Byte attendStatusId = 0;
                if (statusDTO.getId() != null) {
                    attendStatusId = statusDTO.getId();
                }

                // Title follows the same choice the render made for the status view's heading.
                String title = getString(isExpectedAttendance ? R.string.expected_attendance : R.string.present_situation);
                OAMeetingAttendStatusDetailActivity.actionActivityForResult(OAMeetingDetailActivity.this, REQUEST_ATTEND_EDIT_STATUS, mOrganizationId, mId, attendStatusId, isExpectedAttendance, title);
            }
        });

        mNsvContainer.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            //activity header divider
            int[] location = new int[2];
            mIvHeadDivide.getLocationOnScreen(location);
            // Example: status bar 72px plus action bar 168px gives 240; a divider at screen y 200
            // counts as under the toolbar and shows the title, at y 300 the title is hidden again.
            boolean isAboveTop = location[1] < statusBarHeight + actionbarHeight;
            if (isAboveTop && !isShowTitle) {
                isShowTitle = true;
                getSupportActionBar().setDisplayShowTitleEnabled(isShowTitle);
            } else if (!isAboveTop && isShowTitle) {
                isShowTitle = false;
                getSupportActionBar().setDisplayShowTitleEnabled(isShowTitle);
            }
        });

    }

    private void initData() {
        // Despite its name this bundle is the launching intent's extras, not saved instance state.
        Bundle savedInstanceState = getIntent().getExtras();
        if (savedInstanceState != null) {
            //预定id
            mId = savedInstanceState.getLong("meetingReservationId");
            //组织id
            mOrganizationId = savedInstanceState.getLong("organizationId", mOrganizationId);

            String meetingReservationDetailDTO = savedInstanceState.getString("MeetingReservationDetailDTO", "");
            // The passed DTO is used only when there is no id; with any id, or with no JSON, the
            // detail is loaded from the server, even for id 0.
            if (mId == 0 && !TextUtils.isEmpty(meetingReservationDetailDTO)) {
                //没有预定id时使用传入的DTO
                dto = GsonHelper.newGson().fromJson(meetingReservationDetailDTO, MeetingReservationDetailDTO.class);
                updateMeetingDetailUI(dto);

            } else {
                //按预定id查询详情
                getMeetingReservationDetail();
            }
        }
    }

    /**
     * 我的会议预定-会议预定详情
     */
    private void getMeetingReservationDetail() {

        // Shows the loading page; the answer arrives in onRestComplete under
        // MEETING_RECORD_DETAIL, and failures in onRestError or the QUIT state.
        mProgress.loading();

        GetMeetingReservationDetailCommand cmd = new GetMeetingReservationDetailCommand();
        cmd.setOrganizationId(mOrganizationId);
        cmd.setMeetingReservationId(mId);

        // Retries from the error pages, dialogs, child results and EventBus events all come back
        // through this method.
        GetMeetingReservationDetailRequest request = new GetMeetingReservationDetailRequest(this, cmd);
        request.setId(MEETING_RECORD_DETAIL);
        request.setRestCallback(this);
        executeRequest(request.call());
    }


    /**
     * 取消会议ｒｅｓｔ请求
     */
    private void cancelMeetingReservationRequest() {
        // Sent after the user confirms showCancelDialog; success toasts, posts MeetingStatusEvent
        // and closes the screen.
        CancelMeetingReservationCommand cmd = new CancelMeetingReservationCommand();
        cmd.setOrganizationId(mOrganizationId);
        cmd.setMeetingReservationId(mId);
        CancelMeetingReservationRequest request = new CancelMeetingReservationRequest(this, cmd);
        request.setId(CANCEL_MEETING_RESERVATION);//我的会议－取消会议
        request.setRestCallback(this);
        executeRequest(request.call());

    }

    /**
     * 结束会议ｒｅｓｔ请求
     */
    private void endMeetingReservationRequest() {
        // Sent after the user confirms showEndDialog; success sets the local dto to status 3 and
        // re-renders without a reload.
        EndMeetingReservationCommand cmd = new EndMeetingReservationCommand();
        cmd.setOrganizationId(mOrganizationId);
        cmd.setMeetingReservationId(mId);
        EndMeetingReservationRequest request = new EndMeetingReservationRequest(this, cmd);
        request.setId(END_MEETING_RESERVATION);//我的会议－结束会议
        request.setRestCallback(this);
        executeRequest(request.call());
    }


    private void showLeaveReasonDialog() {
        // The dialog and its items are created only the first time, from mAskForLeaveReasons as it
        // was then.
        if (mBottomDialog == null) {
            ArrayList<BottomDialogItem> bottomDialogItems = new ArrayList<>();
            for (int i = 0; i < mAskForLeaveReasons.size(); i++) {
                String name = mAskForLeaveReasons.get(i).getName() == null ? "" : mAskForLeaveReasons.get(i).getName();
                // The item id is the list index, which onClick uses to look the reason back up.
                bottomDialogItems.add(new BottomDialogItem(i, name, 0));
            }
            mBottomDialog = new BottomDialog(this, bottomDialogItems, new BottomDialog.OnBottomDialogClickListener() {
                @Override
                public void onClick(final BottomDialogItem item) {

                    // The bounds check keeps a stale item id from reading past the current reason
                    // list.
                    if (item != null && item.getId() < mAskForLeaveReasons.size()) {
                        final MeetingLeaveTypeDTO meetingLeaveTypeDTO = mAskForLeaveReasons.get(item.getId());
                        final Byte type = meetingLeaveTypeDTO.getLeaveType();
                        MeetingLeaveType leaveType = MeetingLeaveType.fromCode(type);

                        // OTHER opens a free-text reason screen whose result arrives under
                        // ASK_FOR_LEAVE_REASON; every other type is sent at once with its name as
                        // the reason.
                        if (leaveType != null && leaveType.equals(MeetingLeaveType.OTHER)) {
                            OAMeetingLeaveReasonActivity.actionActivityForResult(ASK_FOR_LEAVE_REASON, OAMeetingDetailActivity.this, mId, mOrganizationId);
                        } else {
                            askForLeaveRequest(meetingLeaveTypeDTO.getName(), type);
                        }
                    }
                }
            });
            mBottomDialog.setMessage(R.string.oa_meeting_select_reason_leave);
        }
        mBottomDialog.show();
    }

    //ｌｅａｖｅ请求
    private void askForLeaveRequest(String reason, Byte leaveType) {

        // Puts the leave button in its busy state; success, error and the QUIT state all call
        // hideLoadingProgress to restore it.
        showLoadingProgress(getString(R.string.in_the_operation));

        AskForLeaveCommand cmd = new AskForLeaveCommand();
        // The same text goes out as reason and leave type name; on success onRestComplete reads
        // the reason back from this command to fill the leave card.
        cmd.setReason(reason);
        cmd.setLeaveTypeName(reason);
        cmd.setMeetingReservationId(mId);
        cmd.setOrganizationId(mOrganizationId);
        cmd.setLeaveType(leaveType);

        AskForLeaveRequest request = new AskForLeaveRequest(this, cmd);
        request.setId(ASK_FOR_LEAVE_REQUEST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }


    //取消请假
    private void cancelLeaveRequest() {

        // Like askForLeaveRequest, the busy state is cleared on success, error and QUIT.
        showLoadingProgress(getString(R.string.in_the_operation));

        CancelLeaveCommand cmd = new CancelLeaveCommand();
        cmd.setMeetingReservationId(mId);
        cmd.setOrganizationId(mOrganizationId);

        CancelLeaveRequest request = new CancelLeaveRequest(this, cmd);
        request.setId(CANCEL_LEAVE_REQUEST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_oa_meeting_summary_more) {
                // A visible copy-people row means the summary is expanded, so passing true
                // collapses it and false expands it.
                updateSummaryMoreUI(mllOAMeetingSummaryCopyPeople.getVisibility() == View.VISIBLE);
            } else if (id == R.id.ll_oa_meeting_cancel) {
                showCancelDialog();
            } else if (id == R.id.ll_finished) {
                showEndDialog();
            } else if (id == R.id.ll_oa_meeting_add_summary
                    //编辑
                    || id == R.id.iv_oa_meeting_edit_minutes) {

                // The record id stays null while the meeting has no minutes, which is the add
                // path; the edit icon is shown only when minutes exist.
                MeetingRecordDetailInfoDTO meetingRecordDetailInfoDTO = dto.getMeetingRecordDetailInfoDTO();
                Long meetingRecordId = meetingRecordDetailInfoDTO == null ? null : meetingRecordDetailInfoDTO.getId();

                OAMinutesEditParameter bean = new OAMinutesEditParameter();
                bean.setMeetingId(dto.getId());
                bean.setOrganizationId(mOrganizationId);
                bean.setMeetingRecordId(meetingRecordId);
                OAMinutesEditActivity.actionActivity(OAMeetingDetailActivity.this, bean);
            } else if (id == R.id.tv_oa_meeting_minutes_file_label) {

                // Posted so positions are read after layout; y is the title's screen top minus
                // toolbar, status bar and 10dp, e.g. 1500 − 168 − 72 − 30 = 1230px scrolled,
                // leaving the title 10dp below the toolbar.
                mTvMinuteFileTitle.post(() -> {
                    int[] locations = new int[2];
                    mTvMinuteFileTitle.getLocationOnScreen(locations);
                    int dp10 = DensityUtils.dp2px(OAMeetingDetailActivity.this, 10);
                    int actionBarHeight = DensityUtils.getActionBarHeight(OAMeetingDetailActivity.this);
                    int statusBarHeight = DensityUtils.getStatusBarHeight(OAMeetingDetailActivity.this);
                    int y = locations[1] - actionBarHeight - statusBarHeight - dp10;
                    mNsvContainer.smoothScrollBy(0, y);
                });
            } else if (id == R.id.smb_leave) {//请假/取消请假
                // The same button asks for leave or cancels it depending on whether a reason is
                // currently held.
                if (TextUtils.isEmpty(mLeaveReason)) {
                    showLeaveReasonDialog();
                } else {
                    cancelLeaveRequest();
                }
            } else if (id == R.id.tv_show_all_materials) {//点击展开 更多会议材料
                // Removes the 192dp height cap set after rendering and hides the expander so all
                // materials show.
                mRlShowAllMaterail.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = mRlMeetingMaterail.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mRlMeetingMaterail.setLayoutParams(layoutParams);
            } else if (id == R.id.smb_edit_meeting) {//编辑会议
                // The edit screen receives the whole dto in EDIT_MEETING mode.
                OAMeetingEditParameter parameter = new OAMeetingEditParameter(OAMeetingEditParameter.EDIT_MEETING);
                parameter.setOrganizationId(mOrganizationId);
                parameter.setReservationDTO(dto);
                OAMeetingEditActivity.actionActivity(OAMeetingDetailActivity.this, parameter);
            }
        }
    };

    //折叠
    private void updateSummaryMoreUI(boolean resumeNotExpandReservationType) {
        // true collapses: down arrow, copy people and the four attendee status rows hidden; false
        // expands: up arrow, those rows shown and time and copy people refilled from the cached
        // fields.
        if (resumeNotExpandReservationType) {
            mTvOAMeetingSummaryMore.setText(R.string.for_more_information);
            Drawable drawable = getResources().getDrawable(R.drawable.workreport_detail_arrow_down_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            TintUtils.tintDrawable(drawable, mColorTheme);
            mTvOAMeetingSummaryMore.setCompoundDrawables(null, null, drawable, null);
            mTvOAMeetingSummaryMore.setCompoundDrawablePadding(StaticUtils.dpToPixel(5));
            mTvOAMeetingSummaryTime.setVisibility(View.VISIBLE);
            mllOAMeetingSummaryCopyPeople.setVisibility(View.GONE);

            mllAttendMeetingPeopleStatus.setVisibility(View.GONE);
            mFlAttendMeetingPeopleStatus.setVisibility(View.GONE);

        } else {

            mTvOAMeetingSummaryMore.setText(R.string.hide);
            Drawable drawable = getResources().getDrawable(R.drawable.workreport_detail_arrow_up_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            TintUtils.tintDrawable(drawable, mColorTheme);
            mTvOAMeetingSummaryMore.setCompoundDrawables(null, null, drawable, null);
            mTvOAMeetingSummaryMore.setCompoundDrawablePadding(StaticUtils.dpToPixel(5));
            mTvOAMeetingSummaryTime.setVisibility(View.VISIBLE);
            mllOAMeetingSummaryCopyPeople.setVisibility(View.VISIBLE);
            // Time text comes from operateDateTime cached during the last render that had minutes.
            mTvOAMeetingSummaryTime.setText(getString(R.string.oa_meeting_edit_date_format, DateUtils.changeDate2String3(new Date(operateDateTime))));
            mTvOAMeetingSummaryCopyPeople.setText(memberNamesSummary);

            mllAttendMeetingPeopleStatus.setVisibility(View.VISIBLE);
            mFlAttendMeetingPeopleStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示加载进度界面
     */
    private void showLoadingProgress(String message) {
        // Uses the base activity's progress dialog plus the leave button's own state so the button
        // cannot be pressed twice.
        super.showProgress(message);
        // Always paired with updateState(1) in hideLoadingProgress.
        mSmbLeave.updateState(2);
    }

    /**
     * 隐藏加载进度界面
     */
    private void hideLoadingProgress() {
        super.hideProgress();
        mSmbLeave.updateState(1);
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        // Retry from the error page reloads the detail.
        getMeetingReservationDetail();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        // Retry from the no-network page reloads the detail.
        getMeetingReservationDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK results are handled; anything else goes straight to super.
        if (RESULT_OK == resultCode) {
            if (requestCode == ASK_FOR_LEAVE_REASON) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {

                        String leaveReason = bundle.getString("ask_for_leave_reason");

                        //是否不参加会议
                        boolean noAttendMeeting = bundle.getBoolean("is_not_need_attend_meeting", false);

                        //是否需要重新查询预定详情
                        boolean isRequestReservationDetail = bundle.getBoolean("is_request_reservation_detail", false);

                        // The reason screen can report that the user will not attend, which closes
                        // this screen, or ask for a reload; otherwise the leave card shows the new
                        // reason with status 2.
                        if (noAttendMeeting) {
                            //离开会议
                            finish();
                        } else if (isRequestReservationDetail) {
                            //重新查询预定详情
                            getMeetingReservationDetail();
                        } else {
                            //更新请假ui
                            updateLeaveUIByReason(2, leaveReason);
                        }
                    }
                }
                // Returning here skips super.onActivityResult for this request code.
                return;
            } else if (requestCode == REQUEST_ATTEND_EDIT_STATUS) {
                if (data != null && data.getExtras() != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {

                        // 3 closes the screen; any other value, including 0 when the key is
                        // missing, reloads the detail.
                        int attendEditStatus = bundle.getInt("attend_edit_status", 0);

                        if (attendEditStatus == 3) {
                            //不需要参会
                            finish();
                        } else if (attendEditStatus == 1) {
                            //修改后-查询预定详情
                            getMeetingReservationDetail();
                        } else {
                            getMeetingReservationDetail();
                        }
                    }
                } else {
                    // Missing extras also reload, so the list always reflects edits made in the
                    // status screen.
                    getMeetingReservationDetail();
                }
            }

        }
        // Reached for results that are not RESULT_OK and for the attend status result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // Every call to finish passes this check, including those from dialogs and the cancel
        // success path, so the confirm dialog can appear in their place.
        if (isShowAttendDialog) {
            showAttendDialog();
        } else {
            super.finish();
        }
    }

    private void showAttendDialog() {

        // Created once and reused on later back presses.
        if (mShowAttendDialog == null) {
            mShowAttendDialog = new AlertDialog.Builder(this)
                    .setCancelable(true)
                    .setTitle(R.string.oa_meeting_attend_dialog_title)
                    .setMessage(R.string.oa_meeting_attend_dialog_desc)
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        // Calls the base finish directly; calling this activity's finish would
                        // reopen the dialog.
                        OAMeetingDetailActivity.super.finish();
                    })
                    .setPositiveButton(R.string.oa_meeting_attend_ok, (dialog, which) -> {
                        // On success onRestComplete calls super.finish; on error only a toast
                        // appears and the screen stays.
                        attendMeetingRequest();
                    })
                    .create();
        }
        mShowAttendDialog.show();

    }

    //确认出席
    private void attendMeetingRequest() {

        // Needs only the organization and reservation ids.
        AttendMeetingCommand cmd = new AttendMeetingCommand();
        cmd.setOrganizationId(mOrganizationId);
        cmd.setMeetingReservationId(mId);

        AttendMeetingRequest request = new AttendMeetingRequest(this, cmd);
        request.setId(ATTEND_MEETING_REQUEST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * The menu sends coverFlag null first; if the server answers 100030, showModelNameIsExist lets
     * the user resend with TRUE to overwrite.
     */
    private void saveCurrentMeeting2TemplateRequest(Byte coverFlag) {

        SaveCurrentMeeting2TemplateCommand cmd = new SaveCurrentMeeting2TemplateCommand();
        cmd.setCoverFlag(coverFlag);
        cmd.setMeetingReservationId(mId);
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setOrganizationId(mOrganizationId);
        SaveCurrentMeeting2TemplateRequest request = new SaveCurrentMeeting2TemplateRequest(this, cmd);
        request.setId(SAVE_CURRENT_MEETING_2_TEMPLATE_REQUEST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Sets the leave card text from the reason and its visibility from status; also hides the
     * attend status view, which updateMeetingDetailUI only re-shows for managers or cancelled
     * meetings.
     */
    private void updateLeaveUIByReason(int status, String reason) {

        mLeaveReason = reason;

        // Empty reason shows the not-on-leave texts and the ask button; a reason shows it with a
        // cancel-leave button.
        if (TextUtils.isEmpty(reason)) {//离开
            mTvLeaveTitle.setText(R.string.view_oa_meeting_detail_leave_text_0);
            mTvLeaveContent.setText(R.string.view_oa_meeting_detail_leave_text_1);
            mSmbLeave.setText(R.string.view_oa_meeting_detail_leave_text_2);
        } else {//请假
            mTvLeaveTitle.setText(R.string.oa_meeting_have_ask_for_leave);
            mTvLeaveContent.setText(reason);
            mSmbLeave.setText(R.string.oa_meeting_ask_for_leave_to_cancel);
        }

        mllAttendMeetingStatus.setVisibility(View.GONE);

        if (status == 1) {//1: 进行中

            mSmbLeave.setVisibility(View.GONE);
            mllAskForLeave.setVisibility(TextUtils.isEmpty(mLeaveReason) ? View.GONE : View.VISIBLE);

        } else if (status == 2) {//2: 未开始

            // Status 2 shows the card and leaves the leave button's visibility as it was.
            mllAskForLeave.setVisibility(View.VISIBLE);

        } else if (status == 3) {//３; // 结束

            mSmbLeave.setVisibility(View.GONE);
            mllAskForLeave.setVisibility(TextUtils.isEmpty(mLeaveReason) ? View.GONE : View.VISIBLE);

        } else if (status == 4) {//4: 取消

            mSmbLeave.setVisibility(View.GONE);
            mllAskForLeave.setVisibility(View.GONE);

        } else {

            // Any other status also hides the whole minutes section.
            mllOAMeetingSummaryContainer.setVisibility(View.GONE);
            mSmbLeave.setVisibility(View.GONE);
            mllAskForLeave.setVisibility(View.GONE);
        }

    }

    /**
     * 设置按钮的显示：发起人或者有审核某个会议的管理权限的人，未开始时可取消、编辑会议，进行中时可结束会议；
     *
     * @param status                 会议状态
     * @param isUser_sponsor_Manager 是否发起人或者有审核某个会议的管理权限能看到
     */
    private void setOAMeetingDetailChange(int status, boolean isUser_sponsor_Manager) {

        // Managers get the cancel/edit row for status 2 and the end row for status 1; everyone
        // else, and every other status, sees neither.
        if (isUser_sponsor_Manager && status == 2) {
            mllUnFinished.setVisibility(View.VISIBLE);
            mllFinished.setVisibility(View.GONE);
        } else if (isUser_sponsor_Manager && status == 1) {
            mllUnFinished.setVisibility(View.GONE);
            mllFinished.setVisibility(View.VISIBLE);
        } else {
            mllUnFinished.setVisibility(View.GONE);
            mllFinished.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The id set on the request picks the branch; success handling for each action lives only
        // here.
        switch (request.getId()) {
            case MEETING_RECORD_DETAIL://查询我的会议预定详情
                // A response of another type leaves the page unchanged.
                if (response instanceof MeetingGetMeetingReservationDetailRestResponse) {
                    dto = ((MeetingGetMeetingReservationDetailRestResponse) response).getResponse();
                    // A null body shows the empty page instead of the content.
                    if (dto != null) {
                        updateMeetingDetailUI(dto);
                        loadSuccess();
                    } else {
                        loadSuccessButEmpty();
                    }
                }
                return true;

            case CANCEL_MEETING_RESERVATION://取消会议预定
                ToastManager.show(this, R.string.meeting_main_cancel_success);
                EventBus.getDefault().post(new MeetingStatusEvent());
                // Goes through this class's finish, so the attend confirm dialog can still appear.
                finish();
                break;
            case END_MEETING_RESERVATION://结束会议
                ToastManager.show(this, getString(R.string.oa_meeting_end_of_success));
                EventBus.getDefault().post(new MeetingStatusEvent());
                // Local update instead of a reload; the status 3 branch of the render then shows
                // the minutes section.
                dto.setStatus((byte) 3);//状态改为：结束
                dto.setShowStatus(getString(R.string.over));
                updateMeetingDetailUI(dto);
                break;
            case ASK_FOR_LEAVE_REQUEST://请假
                hideLoadingProgress();
                ToastManager.show(this, getString(R.string.oa_meeting_for_successful));
                // The reason comes back from the command that was sent, so no reload is needed.
                updateLeaveUIByReason(2, ((AskForLeaveCommand) request.getCommand()).getReason());

                break;
            case CANCEL_LEAVE_REQUEST://取消请假
                hideLoadingProgress();
                ToastManager.show(this, R.string.meeting_main_cancel_success);
                // A null reason resets the card to the not-on-leave texts, and the next tap opens
                // the reason picker.
                updateLeaveUIByReason(2, null);
                break;

            case ATTEND_MEETING_REQUEST:
                //签到－确认参会成功
                ToastManager.showToastShort(this, R.string.oa_meeting_attend_the_success);
                // Base finish is used so the attend confirm dialog is not shown again.
                super.finish();
                break;

            case SAVE_CURRENT_MEETING_2_TEMPLATE_REQUEST:
                // Posts OAModelEvent(true) for other screens subscribed to template changes.
                EventBus.getDefault().post(new OAModelEvent(true));//发出通知
                ToastManager.showToastShort(this, R.string.toast_save_success);
                break;
            default:

                break;
        }
        return true;
    }

    private void updateMeetingDetailUI(MeetingReservationDetailDTO dto) {

        String title = dto.getSubject();
        // Overwrites mId from the dto so later commands target it; a null id becomes 0.
        mId = dto.getId() == null ? 0 : dto.getId();
        long beginTime = dto.getExpectBeginTimestamp() == null ? 0 : dto.getExpectBeginTimestamp();
        long endTime = dto.getExpectEndTimestamp() == null ? 0 : dto.getExpectEndTimestamp();
        String meetingRoomsName = dto.getMeetingRoomName();
        String members = dto.getMemberNamesSummary();
        byte status = dto.getStatus();
        String statusStr = dto.getShowStatus();
        long sponsor_uid = dto.getMeetingSponsorUserId() == null ? 0 : dto.getMeetingSponsorUserId();//发起人id
        // Missing sponsor or manager ids become 0.
        long manager_uid = dto.getMeetingManagerUserId() == null ? 0 : dto.getMeetingManagerUserId();//管理员id//有审核某个会议的管理权限的人员主键

        long current_uid = UserInfoCache.getUid();

        //本人是否是会议发起人或者管理员
        boolean isUser_sponsor_Manager = sponsor_uid == current_uid || manager_uid == current_uid;

        MeetingRecordDetailInfoDTO meetingRecordDetailInfoDTO = dto.getMeetingRecordDetailInfoDTO();//会议纪要信息

        //会议附文档
        List<MeetingAttachmentDTO> meetingAttachments = dto.getMeetingAttachments();

        //会议内容
        String content = TextUtils.isEmpty(dto.getContent()) ? "" : dto.getContent();

        //请假数据集合
        mAskForLeaveReasons = dto.getMeetingLeaveTypeDTOS();

        //本人 获取请假理由
        MeetingInvitationDTO meetingInvitationDTO = dto.getCurUserInvitationDTO();
        // No invitation means no reason, so the leave card shows its not-on-leave state.
        String reason = meetingInvitationDTO == null ? null : meetingInvitationDTO.getAskForLeaveReason();

        //初始－＝－参与会议的人员状态列表
        List<MeetingAttendStatusDTO> attendStatussUnfinished = dto.getMeetingAttendStatusDTOS();
        // Status 2 shows getAttendMeetingStatusDTOS under the expected title; every other status
        // shows getMeetingAttendStatusDTOS.
        List<MeetingAttendStatusDTO> attendStatussFinished = dto.getAttendMeetingStatusDTOS();

        // Example: app "App" and number "88" give "[App] ID：88"; with no app only "ID：88" remains.
        String onlineMeetingApp = TextUtils.isEmpty(dto.getOnlineMeetingApp()) ? "" : "[" + dto.getOnlineMeetingApp() + "] ";
        String onlineMeetingNO = TextUtils.isEmpty(dto.getOnlineMeetingNO()) ? "" : "ID：" + dto.getOnlineMeetingNO();
        String meetingLocation = dto.getMeetingLocation() == null ? "" : dto.getMeetingLocation();
        String creatorName = dto.getCreatorName() == null ? "" : dto.getCreatorName();
        String address = dto.getAddress() == null ? "" : dto.getAddress();
        TrueOrFalseFlag attendConfirmFlagFlag = TrueOrFalseFlag.fromCode(dto.getAttendConfirmFlag());
        // Confirmation is needed only when the flag code maps to TRUE; any other or unknown code
        // means no.
        boolean isNeedConfirmAttend = TrueOrFalseFlag.TRUE.equals(attendConfirmFlagFlag);
        boolean isSameState = status == 2;

        //签到
        TrueOrFalseFlag attendFlagFlag = TrueOrFalseFlag.fromCode(dto.getAttendFlag());
        // attendFlag is true when the server attend flag is FALSE; together with the confirm flag
        // and status 2 this arms the confirm dialog in finish().
        boolean attendFlag = TrueOrFalseFlag.FALSE.equals(attendFlagFlag);
        isShowAttendDialog = isNeedConfirmAttend && attendFlag && isSameState;

        boolean isOnlineEmpty = TextUtils.isEmpty(onlineMeetingApp);
        boolean isOnlineIDEmpty = TextUtils.isEmpty(onlineMeetingNO);
        boolean meetingRoomsNameIsEmpty = TextUtils.isEmpty(meetingRoomsName);
        boolean addressIsEmpey = TextUtils.isEmpty(address);
        boolean meetingLocationIsEmpety = TextUtils.isEmpty(meetingLocation);

        String online = onlineMeetingApp + onlineMeetingNO;
        // Example: room "A" and location "3F" become "A（3F)"; an empty room stays empty even when
        // a location is set.
        if (!meetingLocationIsEmpety) {
            meetingRoomsName = meetingRoomsNameIsEmpty ? "" : (meetingRoomsName + "（" + meetingLocation + ")");
        }

        //参会状态
        isExpectedAttendance = isSameState;
        // Data and title are chosen together so the status detail screen opened from a row gets
        // the matching title.
        if (isExpectedAttendance) {
            mAttendStatusView.setData(attendStatussFinished);
            //预计出席/暂定
            mAttendStatusView.setTitle(R.string.expected_attendance);
        } else {
            //当前情况/出席/暂定
            mAttendStatusView.setTitle(R.string.present_situation);
            mAttendStatusView.setData(attendStatussUnfinished);
        }

        // Managers never see the leave card; their status view is hidden only for status 2 without
        // confirmation.
        if (isUser_sponsor_Manager) {

            // 隐藏请假条
            mllAskForLeave.setVisibility(View.GONE);

            // 未开始且无需确认参会时不显示
            int visibility = isExpectedAttendance && !isNeedConfirmAttend ? View.GONE : View.VISIBLE;
            mllAttendMeetingStatus.setVisibility(visibility);


        } else {
            // Non-managers get the leave card, which also hides the status view; the status 4
            // branch below may change both again.
            updateLeaveUIByReason(status, reason);
        }

        //标题
        setTitle(title);

        //标题
        mTvOAMeetingDetailTitle.setText(title);
        //状态
        mTvOAMeetingDetailStatus.setText(statusStr);
        //时间段
        mTvOAMeetingDetailDate.setText(DateHelper.getMyMeetingDate(beginTime, endTime));
        // The date text changes per render, so the width is put back to wrap_content.
        resetDateViewWidth();
        //地点
        mTvOAMyMeetingRoomTitle.setText(meetingRoomsName);
        //会议软件
        mTvOAMyMeetingOnline.setText(online);
        //地址
        mTvOAMyMeetingAddress.setText(address);
        //参会人员
        mTvOAMeetingDetailAttendee.setText(members);
        //创建人名称
        mTvCreatorName.setText(String.format(getString(R.string.oa_meeting_creator_format), creatorName));

        //地点如果为空，则不显示
        mTvOAMyMeetingRoomTitle.setVisibility(meetingRoomsNameIsEmpty ? View.GONE : View.VISIBLE);
        //在线会议如果为空（名称和No均为空），则不显示
        mTvOAMyMeetingOnline.setVisibility(isOnlineEmpty && isOnlineIDEmpty ? View.GONE : View.VISIBLE);
        //地址如果为空，则不显示
        mTvOAMyMeetingAddress.setVisibility(addressIsEmpey ? View.GONE : View.VISIBLE);

        //会议内容
        mTvMeetingContent.setText(content);
        // Empty content swaps in the empty-content placeholder.
        boolean isEmpty = TextUtils.isEmpty(content);
        mTvMeetingContent.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mTvMeetingContentEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        //会议文档　附件
        if (meetingAttachments == null) {
            //不显示
            mllMeetingFileContainer.setVisibility(View.GONE);
        } else {
            // Null and empty attachment lists both hide the meeting documents block.
            if (meetingAttachments.isEmpty()) {
                //不显示
                mllMeetingFileContainer.setVisibility(View.GONE);
            } else {
                // false is passed in both bindData calls here.
                meetingFileView.bindData(meetingAttachments, false);
                //显示
                mllMeetingFileContainer.setVisibility(View.VISIBLE);
            }
        }

        //更多
        mRlShowAllMaterail.setVisibility(View.GONE);
        // Posted to measure after layout; at 3x density the cap is 576px, so a 800px material
        // block is cut to 576px and the expander shown, while a shorter block keeps its height.
        mRlMeetingMaterail.post(() -> {

            ViewGroup.LayoutParams layoutParams = mRlMeetingMaterail.getLayoutParams();
            int height = mRlMeetingMaterail.getHeight();
            int maxHeight = StaticUtils.dpToPixel(192);
            if (height >= maxHeight) {
                mRlShowAllMaterail.setVisibility(View.VISIBLE);
                layoutParams.height = maxHeight;
                mRlMeetingMaterail.setLayoutParams(layoutParams);
            }

        });

        // Read by onPrepareOptionsMenu after invalidateOptionsMenu at the end of this method.
        showMenu = isUser_sponsor_Manager;

        //根据状态来设置不同视图
        if (status == 1) {//1: 进行中
            // Status 1 and 2 get their own colours and hide the minutes section; 3, 4 and unknown
            // use mColor008.
            mBgColor = mColor099;
            mllOAMeetingSummaryContainer.setVisibility(View.GONE);

        } else if (status == 2) {//2: 未开始
            mBgColor = mColor208;
            mllOAMeetingSummaryContainer.setVisibility(View.GONE);

        } else if (status == 3) {//３; // 结束
            //需要记录会议记录
            mBgColor = mColor008;
            mllOAMeetingSummaryContainer.setVisibility(View.VISIBLE);

            // Without minutes, managers see the add entry and others see the no-minutes text; the
            // detail and edit icon stay hidden.
            if (meetingRecordDetailInfoDTO == null) {
                mllOAMeetingAddSummary.setVisibility(isUser_sponsor_Manager ? View.VISIBLE : View.GONE);//会议发起人/管理员，会议未创建纪要
                mTvOAMeetingNotSummary.setVisibility(isUser_sponsor_Manager ? View.GONE : View.VISIBLE);//非发起人/管理员，会议未创建纪要
                mllOAMeetingSummaryDetailContainer.setVisibility(View.GONE);//会议未创建纪要无详情
                mIvOAMeetingEditMinutes.setVisibility(View.GONE);//会议未创建纪要

            } else {
                mllOAMeetingAddSummary.setVisibility(View.GONE);
                mTvOAMeetingNotSummary.setVisibility(View.GONE);
                mllOAMeetingSummaryDetailContainer.setVisibility(View.VISIBLE);

                mIvOAMeetingEditMinutes.setVisibility(isUser_sponsor_Manager ? View.VISIBLE : View.GONE);//发起人/管理员可编辑纪要

                // Cached so updateSummaryMoreUI can rebuild the expanded time and copy list later.
                operateDateTime = meetingRecordDetailInfoDTO.getOperateDateTime();
                operatorName = TextUtils.isEmpty(meetingRecordDetailInfoDTO.getOperatorName()) ? "" : meetingRecordDetailInfoDTO.getOperatorName();
                // An empty copy list shows the "none" string.
                memberNamesSummary = TextUtils.isEmpty(meetingRecordDetailInfoDTO.getMemberNamesSummary()) ? getString(R.string.none) : meetingRecordDetailInfoDTO.getMemberNamesSummary();
                String minutesContent = TextUtils.isEmpty(meetingRecordDetailInfoDTO.getContent()) ? "" : meetingRecordDetailInfoDTO.getContent();
                //会议纪要附件
                List<MeetingAttachmentDTO> minutesAttachments = meetingRecordDetailInfoDTO.getMeetingAttachments();

                //纪要 -> 创建人
                mTvOAMeetingSummaryName.setText(operatorName);
                //纪要 -> 时间
                mTvOAMeetingSummaryTime.setText(getString(R.string.oa_meeting_edit_date_format, DateUtils.changeDate2String3(new Date(operateDateTime))));
                //纪要 -> 抄送人
                mTvOAMeetingSummaryCopyPeople.setText(memberNamesSummary);
                //纪要 -> 内容
                mTvOAMeetingDetailSummary.setText(minutesContent);
                //纪要 -> 纪要附件
                if (minutesAttachments == null) {
                    //不显示
                    mllMinutesFileContainer.setVisibility(View.GONE);
                    mTvMinutesFileLabel.setVisibility(View.GONE);

                } else {
                    if (!minutesAttachments.isEmpty()) {
                        //显示
                        mllMinutesFileContainer.setVisibility(View.VISIBLE);
                        mTvMinutesFileLabel.setVisibility(View.VISIBLE);

                        // The label shows the bare count, e.g. 3, and tapping it scrolls to the
                        // titled file list.
                        mTvMinutesFileLabel.setText(String.valueOf(minutesAttachments.size()));
                        mTvMinuteFileTitle.setText(getString(R.string.attachment_num_format, minutesAttachments.size()));
                        minutesFileView.bindData(minutesAttachments, false);

                    } else {
                        //不显示
                        mllMinutesFileContainer.setVisibility(View.GONE);
                        mTvMinutesFileLabel.setVisibility(View.GONE);
                    }
                }
                //参会人员状态
                updateAttendeeStatusUI(dto.getMeetingAttendStatusDTOS());

                //折叠
                updateSummaryMoreUI(true);
            }

        } else if (status == 4) {//4: 取消
            mBgColor = mColor008;
            mllOAMeetingSummaryContainer.setVisibility(View.GONE);

            // In a cancelled meeting managers keep the attend status view; nobody sees the leave
            // card.
            if (isUser_sponsor_Manager) {//true：发起人

                mllAttendMeetingStatus.setVisibility(View.VISIBLE);
                mllAskForLeave.setVisibility(View.GONE);
            } else {//false: 其他

                mllAttendMeetingStatus.setVisibility(View.GONE);
                mllAskForLeave.setVisibility(View.GONE);
            }
        } else {
            mBgColor = mColor008;
            mllOAMeetingSummaryContainer.setVisibility(View.GONE);
        }

        // The chosen colour goes to status bar, toolbar and header container so they match.
        setActivityBgColor(mBgColor);
        //设置背景色
        mllOAMeetingDetailContainer.setBackgroundColor(mBgColor);
        //Finished/Unfinished判断是否显示... 是否是会议发起人/有管理权限显示
        setOAMeetingDetailChange(status, isUser_sponsor_Manager);
        //刷新菜单
        invalidateOptionsMenu();
    }

    private void resetDateViewWidth() {
        // Reapplies wrap_content to the date view's layout params so it measures for its new text.
        ViewGroup.LayoutParams layoutParams = mTvOAMeetingDetailDate.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTvOAMeetingDetailDate.setLayoutParams(layoutParams);
    }


    private void updateAttendeeStatusUI(List<MeetingAttendStatusDTO> dtoList) {
        // Always visits all four slots; e.g. with two statuses, slots 0 and 1 are filled and slots
        // 2 and 3 get "none" as names while their labels keep their earlier text.
        for (int i = 0; i < mTvAttendStatusNames.length; i++) {

            if (dtoList != null && dtoList.size() > i) {
                MeetingAttendStatusDTO meetingAttendStatusDTO = dtoList.get(i);
                String name = meetingAttendStatusDTO.getName() == null ? "" : meetingAttendStatusDTO.getName();
                // An empty member summary shows the "none" string.
                String memberNamesSummary = TextUtils.isEmpty(meetingAttendStatusDTO.getMembersSummaryName()) ? getString(R.string.none) : meetingAttendStatusDTO.getMembersSummaryName();
                mTvAttendStatusNames[i].setText(name + "：");
                mTvAttendPeoples[i].setText(memberNamesSummary);
            } else {
                mTvAttendPeoples[i].setText(R.string.none);
            }
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String msg) {
        // A null message becomes "" so dialogs and toasts below get a string.
        msg = TextUtils.isEmpty(msg) ? "" : msg;
        switch (request.getId()) {
            case MEETING_RECORD_DETAIL://会议预定详情出错
                // These three codes show the server message as an empty-style page and hide the
                // menu; any other code shows the generic error page whose retry reloads.
                if (errorCode == 100002
                        || errorCode == 100010
                        || errorCode == 100012) {
                    showMenu = false;
                    invalidateOptionsMenu();
                    loadMeetingErrorCode(msg);//data 错误
                } else {
                    error();
                }
                return true;
            case CANCEL_MEETING_RESERVATION:
                // Codes not listed here produce no feedback.
                switch (errorCode) {//取消会议错误码
                    case 100007:
                        //没有操作权限
                        showNotPermissionDialog(getString(R.string.cancel_failure));
                        break;
                    case 100011:
                        //会议已结束，不能取消
                        showMeetingCancleDialog(true);
                        break;
                    case 100015:
                        //会议已经开始，不能取消
                        showMeetingCancleDialog(false);
                        break;
                    default:
                        break;
                }

                break;
            case END_MEETING_RESERVATION://结束会议错误
                // Other end errors produce no feedback.
                if (errorCode == 100007) {
                    //没有操作权限
                    showNotPermissionDialog(getString(R.string.end_of_failure));
                }
                break;
            case ASK_FOR_LEAVE_REQUEST://请假错误
                // Restores the leave button before any dialog or toast.
                hideLoadingProgress();

                switch (errorCode) {
                    case 100007:
                        //没有操作权限
                        showNotPermissionDialog(getString(R.string.oa_meeting_ask_for_failure));
                        break;
                    // These codes show the server message and reload on dismissal.
                    case 100022:
                    case 100011:
                    case 100010:
                    case 100015:
                        //上次数据已改变，需要刷新。
                        showRefreshDialog(getString(R.string.oa_meeting_ask_for_failure), msg);
                        break;
                    case 100023:
                        //会议已结束
                        showFinishDialog(getString(R.string.oa_meeting_ask_for_failure), msg);
                        break;
                    default:
                        // Unlisted codes show the server message as a toast.
                        ToastManager.show(this, msg);
                        break;
                }

                break;
            case CANCEL_LEAVE_REQUEST://取消请假错误
                // Restores the leave button before any dialog or toast.
                hideLoadingProgress();

                switch (errorCode) {
                    case 100022:
                    case 100011:
                    case 100010:
                    case 100015:
                        //上次数据已改变，需要刷新。
                        showRefreshDialog(getString(R.string.cancel_failure), msg);
                        break;
                    case 100023:
                        //会议已结束
                        showFinishDialog(getString(R.string.cancel_failure), msg);
                        break;
                    // Unlisted codes show the server message as a toast.
                    default:
                        ToastManager.show(this, msg);
                        break;
                }

                break;
            case ATTEND_MEETING_REQUEST:
                // The screen stays open; only the message is shown.
                ToastManager.showToastShort(this, msg);
                break;
            case SAVE_CURRENT_MEETING_2_TEMPLATE_REQUEST:
                // Other template errors produce no feedback.
                if (errorCode == 100030) {//存储模板时，重复
                    showModelNameIsExist();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void showModelNameIsExist() {

        // Cancel only closes; the cover button resends the save with overwrite.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(R.string.oa_meeting_duplicate_template_name_title);
        builder.setMessage(R.string.oa_meeting_duplicate_template_name_message);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.cover, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Same request as the menu's, now with the TRUE code so the existing template is
                // replaced.
                saveCurrentMeeting2TemplateRequest(TrueOrFalseFlag.TRUE.getCode());
            }
        });
        builder.show();

    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // QUIT gives feedback per id; RUNNING and DONE drive the base progress only for attend and
        // template saves, since the detail load uses mProgress and leave actions use
        // showLoadingProgress.
        switch (state) {
            case QUIT:
                switch (request.getId()) {
                    case MEETING_RECORD_DETAIL:
                        // The detail load shows the no-network page, whose retry reloads.
                        netwrokBlock();
                        break;
                    case ASK_FOR_LEAVE_REQUEST://请假
                    case CANCEL_LEAVE_REQUEST://取消请假
                        // Leave actions restore their button before the retry toast.
                        hideLoadingProgress();
                        ToastManager.show(this, R.string.net_error_wait_retry);

                        break;
                    case CANCEL_MEETING_RESERVATION:
                        ToastManager.show(this, R.string.net_error_wait_retry);
                        break;
                    case END_MEETING_RESERVATION:
                        ToastManager.show(this, R.string.net_error_wait_retry);
                        break;
                }

                break;
            case RUNNING:
                if (request.getId() == ATTEND_MEETING_REQUEST) {
                    // Attend and template requests show the base progress only here and hide it on
                    // DONE.
                    showProgress();
                } else if (request.getId() == SAVE_CURRENT_MEETING_2_TEMPLATE_REQUEST) {
                    showProgress(getString(R.string.in_the_save));
                }
                break;
            case DONE:
                if (request.getId() == ATTEND_MEETING_REQUEST) {
                    hideProgress();
                } else if (request.getId() == SAVE_CURRENT_MEETING_2_TEMPLATE_REQUEST) {
                    hideProgress();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Clearing first keeps items from stacking on repeated calls and removes them when
        // showMenu is false.
        menu.clear();

        if (showMenu) {
            getMenuInflater().inflate(R.menu.menu_oa_meeting_detail, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The menu's save item sends a null cover flag; a duplicate name is handled in
        // onRestError.
        if (itemId == R.id.menu_action_save_model) {
            saveCurrentMeeting2TemplateRequest(null);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 加载成功
     */
    public void loadSuccess() {
        // Swaps the loading page for the content.
        mProgress.loadingSuccess();
    }

    /**
     * 暂无会议室
     */
    public void loadSuccessButEmpty() {
        // Shown when the detail request succeeds with a null body.
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.oa_meeting_no_meeting_room_available), null);
    }

    /**
     * 加载失败-显示错误信息
     */
    public void loadMeetingErrorCode(String message) {
        // Reuses the empty-page layout with an error icon and the server's message.
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_error_interface_icon, message, null);
    }

    /**
     * 断网
     */
    public void netwrokBlock() {
        mProgress.networkblocked(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.no_network_dialog), getString(R.string.retry));
    }

    /**
     * 加载失败
     */
    public void error() {
        mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.no_network_dialog), getString(R.string.retry));
    }

    /**
     * 刷新
     */
    @Subscribe
    public void getMeetingReservationDetailDTO(MeetingReservationDetailDTO dto) {
        // Only a DTO with the same id as the current one triggers a reload; others are ignored.
        if (this.dto != null && dto != null && dto.getId().equals(this.dto.getId())) {
            this.dto = dto;
            //预定详情刷新
            getMeetingReservationDetail();
        }
    }

    //刷新
    @Subscribe
    public void getMinutesDeleteEvent(MinutesEditEvent event) {
        // Minutes edits for this meeting are applied to the local dto and rendered without a
        // network call.
        if (dto != null && event != null && mId == event.getMeetingId()) {
            dto.setMeetingRecordDetailInfoDTO(event.getDto());
            updateMeetingDetailUI(dto);
        }
    }

    @Subscribe
    public void getMeetingStatusEvent(MeetingStatusEvent event) {
        //刷新
        getMeetingReservationDetail();
    }

    /**
     * 没有权限
     */
    private void showNotPermissionDialog(String title) {
        // Not cancelable, so the user must tap the button, which reloads the detail to reflect
        // current rights.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(R.string.oa_meeting_not_authorized_to_operation);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.know_the, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                //没有权限重新请求
                getMeetingReservationDetail();
            }
        });
        builder.show();
    }

    /**
     * 会议已结束或已开始，不能取消
     */
    private void showMeetingCancleDialog(boolean meetingState) {
        // Not cancelable; the button's action depends on which error code chose meetingState.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.cancel_failure);
        builder.setMessage(getString(meetingState ? R.string.oa_meeting_has_end : R.string.oa_meeting_has_begun));
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.know_the, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (meetingState) {
                    //会议已结束 -重新加载
                    getMeetingReservationDetail();
                } else {
                    //会议已开始 -返回至上一页面
                    finish();
                }
            }
        });
        builder.show();
    }

    // 会议结束弹窗
    private void showEndDialog() {
        // Cancel only closes; confirm dismisses and sends the end request.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(R.string.oa_meeting_finish_meeting);
        builder.setMessage(R.string.oa_meeting_confirm_end_meeting);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                endMeetingReservationRequest();
            }
        });
        builder.show();
    }

    /**
     * 取消会议的提示框
     */
    private void showCancelDialog() {
        // Cancel only closes; confirm dismisses and sends the cancel request.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(R.string.oa_meeting_cancel_meeting);
        builder.setMessage(R.string.oa_meeting_cancel_meeting_tip);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                cancelMeetingReservationRequest();
            }
        });
        builder.show();
    }


    /**
     * 显示刷新对话框
     */
    private void showRefreshDialog(String title, String msg) {

        // Not cancelable; dismissal always reloads the detail so the screen matches the server
        // again.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.know_the, (dialog, which) -> {
            dialog.cancel();
            getMeetingReservationDetail();
        });
        builder.show();
    }

    /**
     * 会议已经结束的对话框
     */
    private void showFinishDialog(String title, String msg) {

        // Not cancelable; dismissal calls finish(), which may still show the attend confirm
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.know_the, (dialog, which) -> {
            dialog.cancel();
            finish();
        });
        builder.show();
    }
}
