/*
 * Runs the form screen that creates a new meeting reservation or edits an existing one, then
 * submits it through a single update-reservation request. The screen is started through
 * actionActivity with a JSON parameter. parseArgument turns that parameter into the create or edit
 * mode and the room-lock flag. initData then fills the form from the passed reservation, from a
 * template request, from a reservation-detail request, or from the current user's contact record.
 * Every REST result comes back to onRestComplete, onRestError and onRestStateChanged, which tell
 * the calls apart by request id. The lock flag isLocking and meetingReservationId are shared by
 * the time pickers, the room screens and the exit path: changing the time releases a room lock in
 * the background, and leaving the screen while holding a lock releases it in the foreground and
 * closes the page when that call ends.
 */
package com.taltevo.android.oa.meeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.modual.address.LocateAddressActivity;
import com.taltevo.android.modual.address.model.Address;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.OAMildClickListener;
import com.taltevo.android.oa.base.picker.OAMeetingPickerView;
import com.taltevo.android.oa.base.utils.InputFilterUtils;
import com.taltevo.android.oa.base.utils.SoftInputUtils;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;
import com.taltevo.android.oa.meeting.bean.MeetingRoomLockingEvent;
import com.taltevo.android.oa.meeting.bean.MeetingRoomStatusEvent;
import com.taltevo.android.oa.meeting.bean.MeetingStatusEvent;
import com.taltevo.android.oa.meeting.bean.OAMeetingAttendeeEvent;
import com.taltevo.android.oa.meeting.bean.OAMeetingAttendeeParameter;
import com.taltevo.android.oa.meeting.bean.OAMeetingEditParameter;
import com.taltevo.android.oa.meeting.bean.OAMeetingRoomSelectParameter;
import com.taltevo.android.oa.meeting.bean.OAMeetingRoomTimeSelectParameter;
import com.taltevo.android.oa.meeting.fragment.OAMeetingAttendeeFragment;
import com.taltevo.android.oa.meeting.rest.AbandonMeetingReservationLockTimeRequest;
import com.taltevo.android.oa.meeting.rest.GetMeetingReservationDetailRequest;
import com.taltevo.android.oa.meeting.rest.GetMeetingTemplateByIdRequest;
import com.taltevo.android.oa.meeting.rest.ListConflictMemberRequest;
import com.taltevo.android.oa.meeting.rest.UpdateMeetingReservationRequest;
import com.taltevo.android.oa.meeting.utils.DateHelper;
import com.taltevo.android.oa.meeting.utils.ListUtils;
import com.taltevo.android.oa.meeting.view.OAMeetingEditFile;
import com.taltevo.android.oa.meeting.view.OAMeetingPeopleSelectPopupWindow;
import com.taltevo.android.oa.meeting.view.OAMeetingRoomTimeSelectPopupWindow;
import com.taltevo.android.oa.salary.utils.SpanUtils;
import com.taltevo.android.rest.org.FindArchivesContactRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.TopTip;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.panel.dialog.PanelFullDialog;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.archives.ArchivesContactDTO;
import com.taltevo.officeauto.rest.meeting.ConflictMemberDTO;
import com.taltevo.officeauto.rest.meeting.ListConflictMemberCommand;
import com.taltevo.officeauto.rest.meeting.MeetingAttachmentDTO;
import com.taltevo.officeauto.rest.meeting.reservation.AbandonMeetingReservationLockTimeCommand;
import com.taltevo.officeauto.rest.meeting.reservation.GetMeetingReservationDetailCommand;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingInvitationDTO;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingReservationDetailDTO;
import com.taltevo.officeauto.rest.meeting.reservation.UpdateMeetingReservationCommand;
import com.taltevo.officeauto.rest.meeting.template.GetMeetingTemplateCommand;
import com.taltevo.officeauto.rest.meeting.template.MeetingTemplateDTO;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingGetMeetingReservationDetailRestResponse;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingGetMeetingTemplateByIdRestResponse;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingListConflictMemberRestResponse;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingUpdateMeetingReservationRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.contentserver.UploadFileInfo;
import com.taltevo.rest.neworganization.FindArchivesContactCommand;
import com.taltevo.rest.neworganization.FindArchivesContactRestResponse;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the callback for its own requests and for the attachment view's activity launches
 * (OnRequest), for the progress page's retry hooks (UiProgress.Callback), and for permission
 * results. Its state lives in fields that the listeners and the request callbacks both read and
 * write.
 */
public class OAMeetingEditActivity extends BaseFragmentActivity implements RestCallback, OnRequest, OAMeetingEditFile.OnUploadFileChangedListener, UiProgress.Callback, PermissionUtils.PermissionListener {

    /**
     * Ids 0, 1 and 2 tag the save call and the two kinds of lock release so the REST callbacks can
     * tell them apart. The other calls use the literal ids 10001, 10004, 10014 and 10018, and each
     * callback switch matches on these ids.
     */
    private static final int UPDATE_MEETING_RESERVATION_REQUEST = 0;
    private static final int ABANDON_LOCK_TIME_REQUEST = 1;
    /**
     * The background release id has no case in any of the three callback switches, so its
     * completion or failure falls to the default branch and changes nothing on screen.
     */
    private static final int ABANDON_LOCK_TIME_BACKGROUND_REQUEST = 2;
    /**
     * Passed to requestPermissions in onRequest and matched in onPermissionGranted to start the
     * deferred attachment activity. It is kept apart from the literal 1 used for the location
     * permission.
     */
    private static final int FILE_PERMISSION_REQUEST = 4;
    /**
     * Used as a length filter on the subject field, cast to int where the filter is built.
     */
    public static final long SUBJECT_LIMIT_NUM = 40;
    /**
     * Used as the length filter on the description, and also as the upper bound when the cursor is
     * placed after loading existing content.
     */
    public static final int DESCRIPTION_LIMIT_NUM = 5000;
    private TextView mTvTitle;
    private SubmitMaterialButton mSmbDone;
    private FrameLayout mFlContainer;
    private ScrollView mSvContainer;
    private EditText mEtOAMeetingEdit;
    private LinearLayout mllStartTime;
    private LinearLayout mllEndTime;
    private TextView mTvStartDate;
    private TextView mTvStartTime;
    private TextView mTvEndDate;
    private TextView mTvEndTime;
    private TextView mTvSelectTimesTip;
    private LinearLayout mllSelectAttendee;
    private TextView mTvAttendeeTitle;
    private TextView mTvAttendeeConflictTip;
    private MaterialRadioButton mMrbMeetingRoom;
    private MaterialRadioButton mMrbMeetingAddress;
    private LinearLayout mllOAMeetingRoom;
    private TextView mTvOAMeetingRoomName;
    private LinearLayout mllOAMeetingLocation;
    private EditText mEtMeetingLocation;
    private ImageView mIvLocation;
    private LinearLayout mllMeetingDescription;
    private EditText mEdtDescription;
    private LinearLayout mllMoreContainer;
    private TextView mTvMoreSetting;
    private SwitchCompat mScAttendConfirm;
    private LinearLayout mllSelectConver;
    private TextView mTvMeetingConvener;
    private LinearLayout mllSelectMeetingPeople;
    private TextView mTvMeetingPeopleTitle;

    /**
     * 当前是否锁定了会议室时间
     */
    private boolean isLocking;
    /**
     * Starts true, so a launch without extras behaves as creating a meeting. parseArgument
     * overwrites it from the parameter flag.
     */
    private boolean isCreateMeeting = true;
    /**
     * The reservation passed in or loaded from the server. When it is present at start,
     * updateMeetingUI fills the form from it instead of issuing a request.
     */
    private MeetingReservationDetailDTO mReservationDTO;
    /**
     * Start and end are epoch milliseconds, and 0 means no time chosen yet. Validation, the
     * conflict check and the room-screen choice all test for a value of 0 or less.
     */
    private long mStartTimes;
    private long mEndTimes;
    private int mThemeColor;
    /**
     * The current attendee list. Several paths replace the reference itself rather than its
     * contents, so anything that keeps the list, such as the people popup, sees the list as it was
     * when it received it.
     */
    private List<MeetingInvitationDTO> invitationDTOList = new ArrayList<>();
    /**
     * The host. It is cleared in updateAttendeeUI whenever it is no longer in the attendee list.
     */
    private MeetingInvitationDTO mManagerDto;
    /**
     * The room id of the last lock or template. It is sent only when a room name is shown in a
     * visible room row.
     */
    private Long mMeetingRoomId;
    /**
     * Holds the last conflict query so that a new query can cancel it before starting.
     */
    private GsonRequest mGsonRequest;
    private MeetingInvitationDTO mConvenerDTO;
    private Drawable mMoreSettingUp;
    private Drawable mMoreSettingDown;
    /**
     * Defaults to the workbench organization, and parseArgument replaces it with the parameter's
     * organization.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    private OAMeetingPeopleSelectPopupWindow mPeopleSelectPopupWindow;
    private BottomDialog mUnselectedMeetingRoomTipDialog;
    private Long mTemplateId;
    /**
     * Set in onRequest and consumed once by onActivityResult for any request code this screen does
     * not handle itself, then reset to null.
     */
    private OnRequestListener mOnRequestListener;
    /**
     * A launch held back until the storage and camera permission is granted, together with its
     * request code.
     */
    private Intent mPendingIntent;
    private int mPendingRequestCode;
    private OAMeetingEditFile mEditFile;
    private MeetingInvitationDTO mCurrentUserDTO;
    private EditText mEtMeetingAppNum;

    /**
     * The id of the reservation created by a room lock, taken from updateUI. A background release
     * clears it, and in create mode getReservationId returns it.
     */
    private Long meetingReservationId;
    private EditText mEtMeetingAppName;
    /**
     * In edit mode this is the meeting being edited. It is also used as the source meeting for the
     * room screen and for the detail request.
     */
    private Long mSourceMeetingId;
    private LinearLayout mllUploadFileContainer;
    private BottomDialog mFinishBottomDialog;
    private TextView mTvStartHint;
    private TextView mTvEndHint;
    /**
     * A location picked on the map together with its coordinates. It is dropped back to null when
     * the user types over it.
     */
    private Address address;
    /**
     * The plain text of the address, kept in step with the picked address or with what the user
     * typed.
     */
    private String addressName = "";
    private LinearLayout mllMeetingOnline;
    private UiProgress mProgress;

    private OAMeetingPickerView mPickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initialize, because initView looks up every view in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_meeting_edit);
        initialize();
    }

    /**
     * The order matters. parseArgument sets the mode, template id and meeting id that initData
     * reads, the views must exist before initListener attaches to them, and initData fills views,
     * so it runs last.
     */
    private void initialize() {
        parseArgument();
        initView();
        initListener();
        initData();
    }

    /**
     * Reads the launch parameter and derives the mode. Without extras, or with an empty string,
     * every field keeps its default and the screen starts in create mode.
     */
    private void parseArgument() {

        // The theme color is used later for the "view detail" part of the conflict tip.
        mThemeColor = ContextCompat.getColor(this, R.color.sdk_color_theme);

        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            // The key matches the one written by actionActivity.
            String extra = extras.getString("OAMeetingEditParameter", "");
            if (!TextUtils.isEmpty(extra)) {
                OAMeetingEditParameter param = GsonHelper.fromJson(extra, OAMeetingEditParameter.class);
                this.mReservationDTO = param.getReservationDTO();
                mTemplateId = param.getTemplateId();
                mOrganizationId = param.getOrganizationId();
                mSourceMeetingId = param.getMeetingId();
                Byte flag = param.getFlag();

                // A flag at or below LOCKING_MEETING_ROOM means create mode, and a flag above it
                // means edit mode. A lock is held at start only when the flag equals
                // LOCKING_MEETING_ROOM exactly.
                isCreateMeeting = flag <= OAMeetingEditParameter.LOCKING_MEETING_ROOM;
                isLocking = flag.equals(OAMeetingEditParameter.LOCKING_MEETING_ROOM);

                // In edit mode the reservation's own id replaces the meeting id from the
                // parameter, so the later update and detail calls target that reservation.
                if (!isCreateMeeting && mReservationDTO != null) {
                    mSourceMeetingId = mReservationDTO.getId();
                }
            }
        }

        // These two tinted arrows are swapped by showMoreSetting to show whether the
        // extra-settings panel is open or closed.
        mMoreSettingUp = TintUtils.tintDrawableRes(this, R.drawable.meeting_edit_setting_more_arrow_up_icon, R.color.sdk_color_theme);
        mMoreSettingDown = TintUtils.tintDrawableRes(this, R.drawable.meeting_edit_setting_more_arrow_icon, R.color.sdk_color_theme);
    }

    private void initView() {
        initTitleBar();

        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mSvContainer = (ScrollView) findViewById(R.id.sv_container);
        mEtOAMeetingEdit = (EditText) findViewById(R.id.et_oa_meeting_edit);
        mllStartTime = (LinearLayout) findViewById(R.id.ll_start_time);
        mllEndTime = (LinearLayout) findViewById(R.id.ll_end_time);
        mTvStartDate = (TextView) findViewById(R.id.tv_start_date);
        mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
        mTvStartHint = (TextView) findViewById(R.id.tv_start_hint);
        mTvEndHint = (TextView) findViewById(R.id.tv_end_hint);
        mTvEndDate = (TextView) findViewById(R.id.tv_end_date);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mTvSelectTimesTip = (TextView) findViewById(R.id.tv_select_times_tip);
        mllSelectAttendee = (LinearLayout) findViewById(R.id.ll_select_attendee);
        mTvAttendeeTitle = (TextView) findViewById(R.id.tv_attendee_title);
        mTvAttendeeConflictTip = (TextView) findViewById(R.id.tv_attendee_conflict_tip);
        mMrbMeetingRoom = (MaterialRadioButton) findViewById(R.id.mrb_meeting_room);
        mMrbMeetingAddress = (MaterialRadioButton) findViewById(R.id.mrb_meeting_address);
        mllOAMeetingRoom = (LinearLayout) findViewById(R.id.ll_oa_meeting_room);
        mTvOAMeetingRoomName = (TextView) findViewById(R.id.tv_oa_meeting_room_name);
        mllOAMeetingLocation = (LinearLayout) findViewById(R.id.ll_oa_meeting_location);
        mEtMeetingLocation = (EditText) findViewById(R.id.et_meeting_location);
        mIvLocation = (ImageView) findViewById(R.id.iv_location);
        mllMeetingDescription = (LinearLayout) findViewById(R.id.ll_meeting_description);
        mEdtDescription = (EditText) findViewById(R.id.edt_oa_meeting_edit_description);
        mllMoreContainer = (LinearLayout) findViewById(R.id.ll_more_setting);
        mTvMoreSetting = (TextView) findViewById(R.id.tv_more_setting);
        // Caps the subject at 40 characters. Each setFilters call replaces any filters the layout
        // may have declared.
        mEtOAMeetingEdit.setFilters(new InputFilter[]{InputFilterUtils.getLengthFilter(this, (int) SUBJECT_LIMIT_NUM)});
        mEdtDescription.setFilters(new InputFilter[]{InputFilterUtils.getLengthFilter(this, DESCRIPTION_LIMIT_NUM)});
        mScAttendConfirm = (SwitchCompat) findViewById(R.id.sc_oa_meeting_notice);
        mllSelectConver = (LinearLayout) findViewById(R.id.ll_select_convener);
        mTvMeetingConvener = (TextView) findViewById(R.id.tv_meeting_convener);
        mllSelectMeetingPeople = (LinearLayout) findViewById(R.id.ll_select_meeting_people);
        mTvMeetingPeopleTitle = (TextView) findViewById(R.id.tv_meeting_people_title);
        mllMeetingOnline = (LinearLayout) findViewById(R.id.ll_meeting_online);
        mEtMeetingAppName = (EditText) findViewById(R.id.et_meeting_app_name);
        mEtMeetingAppNum = (EditText) findViewById(R.id.et_meeting_app_number);
        mllUploadFileContainer = (LinearLayout) findViewById(R.id.oa_meeting_upload_file_container);
        initOAMeetingUploadFileView();

        // The online meeting number and app name are capped at 32 characters each, and the typed
        // address at 100.
        mEtMeetingAppNum.setFilters(new InputFilter[]{InputFilterUtils.getLengthFilter(this, 32)});
        mEtMeetingAppName.setFilters(new InputFilter[]{InputFilterUtils.getLengthFilter(this, 32)});
        mEtMeetingLocation.setFilters(new InputFilter[]{InputFilterUtils.getLengthFilter(this, 100)});

        // 选择时间的Picker
        mPickerView = new OAMeetingPickerView(this);
        // The time picker's view is added to the window's content root, so it draws over the whole
        // form instead of inside the scroll view.
        ViewGroup viewGroup = (ViewGroup) (getWindow().getDecorView().findViewById(android.R.id.content));
        viewGroup.addView(mPickerView.getView());


        // The progress helper swaps the scroll view for loading, error or blocked pages inside the
        // container. It starts in the success state, and only the initial load requests switch it
        // to loading.
        mProgress = new UiProgress(this, this);
        mProgress.attach(mFlContainer, mSvContainer);
        mProgress.loadingSuccess();

        // Create is the default title. updateUI sets the edit title once a reservation is shown in
        // edit mode.
        setTitle(getString(R.string.create_meeting));

        //顶层的返回按钮不直接关闭页面。
        setSupportHomeButtonFinish(false);
    }

    /**
     * Both the back arrow and the done button go through titleListener, so back can ask for
     * confirmation or release a lock instead of closing at once.
     */
    private void initTitleBar() {
        TextView tvNavigator = (TextView) findViewById(R.id.tv_navigator);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mSmbDone = (SubmitMaterialButton) findViewById(R.id.btn_done);
        mSmbDone.updateState(1);
        tvNavigator.setOnClickListener(titleListener);
        mSmbDone.setOnClickListener(titleListener);
    }

    /**
     * The dialog is built once and reused on later calls. Its first item, id -1, is a message row,
     * and only the item with id 1 submits the reservation without a room.
     */
    private void showUnselectedMeetingRoomTipDialog(String inputSubject) {
        if (mUnselectedMeetingRoomTipDialog == null) {
            ArrayList<BottomDialogItem> dataArray = new ArrayList<>();
            dataArray.add(new BottomDialogItem(-1, getString(R.string.oa_meeting_unselected_room_tip), 2));
            dataArray.add(new BottomDialogItem(1, getString(R.string.button_done)));
            mUnselectedMeetingRoomTipDialog = new BottomDialog(this, dataArray, new BottomDialog.OnBottomDialogClickListener() {
                @Override
                public void onClick(BottomDialogItem bottomDialogItem) {
                    if (bottomDialogItem.getId() == 1) {
                        updateMeetingReservationRequest(inputSubject);
                    }
                }
            });
        }
        mUnselectedMeetingRoomTipDialog.show();
    }

    /**
     * The attachment view receives this screen as its OnRequest handler, so its file-picker
     * launches go through onRequest and come back through onActivityResult.
     */
    private void initOAMeetingUploadFileView() {
        mEditFile = new OAMeetingEditFile("category_file", "", true, false);
        mEditFile.setOnEditViewRequest(this);
        View mEditView = mEditFile.getView(LayoutInflater.from(this), mllUploadFileContainer);
        mEditFile.setOnUploadFileChangedListener(this);
        mllUploadFileContainer.addView(mEditView);
    }

    private void initListener() {
        mTvAttendeeConflictTip.setOnClickListener(mildClickListener);
        mllSelectAttendee.setOnClickListener(mildClickListener);
        mllStartTime.setOnClickListener(mildClickListener);
        mllEndTime.setOnClickListener(mildClickListener);
        mllOAMeetingRoom.setOnClickListener(mildClickListener);
        mTvMoreSetting.setOnClickListener(mildClickListener);
        mllSelectMeetingPeople.setOnClickListener(mildClickListener);
        mllSelectConver.setOnClickListener(mildClickListener);
        mMrbMeetingRoom.setOnCheckedChangeListener(onCheckChangeListener);
        mMrbMeetingAddress.setOnCheckedChangeListener(onCheckChangeListener);
        mIvLocation.setOnClickListener(mildClickListener);

        mEtMeetingLocation.addTextChangedListener(mTextWatcher);
    }

    /**
     * With an empty name, the room text is cleared and the third time tip is shown. With a name,
     * the first tip is shown while a lock is held and the second tip otherwise.
     */
    private void setMeetingRoomName(String meetingRoomName) {
        if (TextUtils.isEmpty(meetingRoomName)) {
            mTvOAMeetingRoomName.setText("");
            mTvSelectTimesTip.setText(R.string.meeting_select_time_tip_3);
        } else {
            mTvOAMeetingRoomName.setText(meetingRoomName);
            mTvSelectTimesTip.setText(isLocking ? R.string.meeting_select_time_tip_1 : R.string.meeting_select_time_tip_2);
        }
    }

    /**
     * Shows or hides the room row and the time tip together. It is only ever called with VISIBLE
     * here.
     */
    private void setMeetingRoomVisible(int visible) {
        mllOAMeetingRoom.setVisibility(visible);
        mTvSelectTimesTip.setVisibility(visible);
    }

    /**
     * Switches the arrow drawable and the visibility of the extra-settings panel together, so the
     * two stay in step.
     */
    private void showMoreSetting(boolean show) {
        mTvMoreSetting.setCompoundDrawables(null, null, show ? mMoreSettingUp : mMoreSettingDown, null);
        mllMoreContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The popup is created once, but its listener is set again on each call, so the latest
     * isConver decides whether a pick becomes the convener or the host. The candidates are the
     * current attendees only.
     */
    private void showMeetingPeopleSelectPop(boolean isConver) {
        if (mPeopleSelectPopupWindow == null) {
            mPeopleSelectPopupWindow = new OAMeetingPeopleSelectPopupWindow(this);
        }

        mPeopleSelectPopupWindow.setOnPeopleSelectListener(invitationDTO -> {
            if (isConver) {
                mConvenerDTO = invitationDTO;
                updateConvenerUI(mConvenerDTO);
            } else {
                mManagerDto = invitationDTO;
                updateMangerUI();
            }
        });
        String tip = getString(isConver ? R.string.oa_meeting_please_select_the_convener : R.string.oa_meeting_please_select_the_host);
        mPeopleSelectPopupWindow.setData(invitationDTOList, tip);
        mPeopleSelectPopupWindow.show();
    }

    private void toSelectDate(boolean isStart) {
        String meetingRoomName = mTvOAMeetingRoomName.getText().toString().trim();
        // A room counts as chosen only when its row is visible and a name is shown. This matches
        // the test used by the done button and the save command.
        boolean hasMeetingRoom = mllOAMeetingRoom.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(meetingRoomName);
        // 有会议室显示时间表，无会议室显示时间的现有逻辑
        if (!hasMeetingRoom) {
            showDatePicker(isStart);
        } else {
            showMeetingTimeSelect(meetingRoomName);
        }
    }

    /**
     * Created lazily on the first room-schedule request and reused afterwards.
     */
    private OAMeetingRoomTimeSelectPopupWindow mPopupWindow;

    private void showMeetingTimeSelect(String meetingRoomName) {
        if (mPopupWindow == null) {
            mPopupWindow = new OAMeetingRoomTimeSelectPopupWindow(this);
            mPopupWindow.setOnSelectTimesListener(new OAMeetingRoomTimeSelectPopupWindow.OnSelectTimesListener() {
                // A pick that locks the room arrives as a reservation. Only its times, room and
                // ids are applied, and the rest of the form is left untouched.
                @Override
                public void onSelectTimes(MeetingReservationDetailDTO dto) {
                    isLocking = true;
                    updateUI(dto, false);
                }

                @Override
                public void onSelectTimes(Long start, Long end) {
                    mStartTimes = start;
                    mEndTimes = end;
                    setMeetingTimes(mStartTimes, mEndTimes);
                    if(isLocking){
                        abandonMeetingReservationLockTimeRequest(true);
                    }
                    setMeetingRoomName("");
                }
            });
        }

        OAMeetingRoomTimeSelectParameter queryParam = new OAMeetingRoomTimeSelectParameter();
        // The query passes the reservation being edited or locked, so the schedule can treat that
        // reservation's own slot accordingly.
        queryParam.setMeetingReservationId(getReservationId());
        queryParam.setMeetingRoomId(mMeetingRoomId);
        queryParam.setOrganizationId(mOrganizationId);
        // When no start time has been chosen yet, the schedule opens at the current moment.
        queryParam.setStartTimes(mStartTimes > 0 ? mStartTimes : System.currentTimeMillis());
        queryParam.setMeetingRoomName(meetingRoomName);
        mPopupWindow.setData(queryParam);
        mPopupWindow.show();
    }

    /**
     * Opens the map picker prefilled with the picked address when there is one, and empty
     * otherwise. The result comes back as an Address event.
     */
    private void actionLocateAddressActivity() {
        if (address != null) {
            Bundle bundle = LocateAddressActivity.buildBundle(address.getAddress(), address.getName(), address.getLatitude(),
                    address.getLongitude());
            LocateAddressActivity.actionActivity(this, bundle, false);
        } else {
            LocateAddressActivity.actionActivity(this, LocateAddressActivity.buildBundle(null, null), false);
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // Request code 1 is the location request made from the location icon. Other denials are
        // ignored here.
        if (requestCode == 1) {
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, requestCode);
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Location granted: open the map picker. File permission granted: the pending launch is
        // cleared before it starts, so a second grant callback cannot start it twice.
        if (requestCode == 1) {
            actionLocateAddressActivity();
        } else if (requestCode == FILE_PERMISSION_REQUEST && mPendingIntent != null) {
            Intent intent = mPendingIntent;
            mPendingIntent = null;
            startActivityForResult(intent, mPendingRequestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to PermissionUtils, which calls onPermissionGranted or
        // onPermissionDenied on this screen.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Opens the free date picker for either end and keeps the two times consistent. A pick always
     * updates the display, releases any room lock and clears the room.
     */
    private void showDatePicker(boolean isStart) {
        int stringResId = isStart ? R.string.start_time : R.string.end_time;
        String title = getString(stringResId);

        mPickerView.setTitle(title);
        // The listener is replaced on every call, so isStart refers to the row that was tapped
        // last.
        mPickerView.setOnPickerListener((isAddFlag, selectedTimes) -> {
            if (isStart) {
                mStartTimes = selectedTimes;
            } else {
                // With isAddFlag the end moves 15 minutes (900000 ms) past the picked time. For
                // example, a pick of 10:00 becomes 10:15.
                int addTimeMinute = isAddFlag? 15 : 0;
                mEndTimes = selectedTimes + (addTimeMinute * 60 * 1000);
            }

            // 如果结束时间小于等于开始时间（或未选开始时间），则要重新调整
            if (isStart && mStartTimes >= mEndTimes) {
                // Example: with the end at 09:30 and a new start at 10:00, the end becomes 10:15.
                mEndTimes = mStartTimes + 15 * 60 * 1000;
            } else if (!isStart && (mEndTimes <= mStartTimes || mStartTimes <= 0)) {
                // Example: with the start at 10:00 and a new end at 09:00, the start becomes
                // 08:45. The same adjustment applies when no start has been chosen yet.
                mStartTimes = mEndTimes - 15 * 60 * 1000;
            }

            // 如果不是同一天，调整为同一天
            if (!DateHelper.isSampleday(mStartTimes, mEndTimes)) {
                // Example: with a new start on Tuesday at 09:00 and the end still on Wednesday at
                // 10:00, the end becomes Tuesday 09:15.
                if (isStart) {
                    mEndTimes = mStartTimes + 15 * 60 * 1000;
                } else {
                    mStartTimes = mEndTimes - 15 * 60 * 1000;
                }
            }

            setMeetingTimes(mStartTimes, mEndTimes);
            // A time change releases any room lock in the background, because the lock was taken
            // for the old times.
            if(isLocking){
                abandonMeetingReservationLockTimeRequest(true);
            }
            setMeetingRoomName("");
        });
        mPickerView.show();
    }

    /**
     * The parameters have the same names as the fields, and all callers pass the fields. The
     * conflict tip is hidden first, so a stale count never shows while the new conflict query
     * runs.
     */
    private void setMeetingTimes(long mStartTimes, long mEndTimes) {
        // The date is shown as the formatted date followed by the weekday, and the time as hours
        // and minutes.
        String startDate = DateHelper.getStrByLong2(mStartTimes) + " " + DateHelper.getWeekOfDate(new Date(mStartTimes));
        String endDate = DateHelper.getStrByLong2(mEndTimes) + " " + DateHelper.getWeekOfDate(new Date(mEndTimes));

        String startTime = DateHelper.getHHMMByTimes(mStartTimes);
        String endTime = DateHelper.getHHMMByTimes(mEndTimes);

        mTvStartDate.setText(startDate);
        mTvStartTime.setText(startTime);
        mTvEndDate.setText(endDate);
        mTvEndTime.setText(endTime);
        mTvStartDate.setVisibility(View.VISIBLE);
        mTvStartTime.setVisibility(View.VISIBLE);
        mTvStartHint.setVisibility(View.GONE);
        mTvEndDate.setVisibility(View.VISIBLE);
        mTvEndTime.setVisibility(View.VISIBLE);
        mTvEndHint.setVisibility(View.GONE);
        mTvAttendeeConflictTip.setVisibility(View.GONE);

        // Issues a new conflict check for the new times. The check is skipped while attendees or
        // either time are missing.
        listConflictMemberRequest();
    }


    private void initData() {
        updateMeetingUI();
    }

    /**
     * Used only for a brand-new meeting with no reservation, template or meeting id. The reply, id
     * 10001, makes the current user the host, the convener and the only attendee.
     */
    private void findArchivesContact() {
        mProgress.loading();
        FindArchivesContactCommand cmd = new FindArchivesContactCommand();
        cmd.setOrganizationId(mOrganizationId);
        cmd.setUserId(UserInfoCache.getUid());
        FindArchivesContactRequest request = new FindArchivesContactRequest(this, cmd);
        request.setId(10001);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Always takes the room id, reservation id and times from the reservation. With updateForm
     * false, used when a room lock arrives, the subject, people, address, online fields and
     * attachments are left as the user set them.
     */
    private void updateUI(MeetingReservationDetailDTO dto, boolean updateForm) {
        if (dto == null)
            return;
        mReservationDTO = dto;
        mMeetingRoomId = dto.getMeetingRoomId();
        meetingReservationId = dto.getId();
        mStartTimes = dto.getExpectBeginTimestamp();
        mEndTimes = dto.getExpectEndTimestamp();

        // With coordinates, an Address is rebuilt so the field shows the picked style. Without
        // them, the text goes into the location field as a typed address.
        if (updateForm) {
            String subject = dto.getSubject() == null ? "" : dto.getSubject();

            List<MeetingInvitationDTO> meetingInvitationDTOS = dto.getMeetingInvitationDTOS() == null ? new ArrayList<>() : dto.getMeetingInvitationDTOS();
            Byte attendConfirmFlag = dto.getAttendConfirmFlag();
            String content = TextUtils.isEmpty(dto.getContent()) ? "" : dto.getContent();

            mManagerDto = dto.getManager();

            Long meetingSponsorDetailId = dto.getMeetingSponsorDetailId();
            String meetingSponsorName = dto.getMeetingSponsorName();
            addressName = dto.getAddress() == null ? "" : dto.getAddress();
            Double longitude = dto.getLongitude();
            Double latitude = dto.getLatitude();
            if (longitude != null && latitude != null) {
                address = new Address();
                address.setName(addressName);
                address.setLongitude(longitude);
                address.setLatitude(latitude);
            } else {
                mEtMeetingLocation.setText(addressName);
            }

            // Checking the address radio runs onCheckChangeListener, which shows the location row
            // and hides the room row.
            if (!TextUtils.isEmpty(addressName)) {
                mMrbMeetingAddress.setChecked(true);
            }
            updateEditAddress();

            String onlineMeetingNO = dto.getOnlineMeetingNO() == null ? "" : dto.getOnlineMeetingNO();
            String onlineMeetingApp = dto.getOnlineMeetingApp() == null ? "" : dto.getOnlineMeetingApp();

            // Only a flag of exactly 1 turns the attendance-confirmation switch on, and null
            // counts as off.
            boolean enable = attendConfirmFlag != null && attendConfirmFlag.byteValue() == 1;

            // The list object is cleared and refilled rather than replaced, so references to it
            // already held elsewhere see the new attendees.
            invitationDTOList.clear();
            mEtOAMeetingEdit.setText(subject);
            mEtOAMeetingEdit.setSelection(mEtOAMeetingEdit.getText().length());
            mScAttendConfirm.setChecked(enable);
            invitationDTOList.addAll(meetingInvitationDTOS);

            boolean setCursorToEnd = !TextUtils.isEmpty(content);
            // The length filter can shorten text longer than 5000 characters, so the cursor is
            // capped at 5000 to stay inside the text.
            int limitNum = Math.min(DESCRIPTION_LIMIT_NUM, content.length());
            mEdtDescription.setText(content);
            if (setCursorToEnd) {
                mEdtDescription.setSelection(limitNum);
            }

            updateMangerUI();

            // The convener defaults to the host. A sponsor with both an id and a name takes its
            // place.
            mConvenerDTO = mManagerDto;
            if (meetingSponsorDetailId != null && !TextUtils.isEmpty(meetingSponsorName)) {
                mConvenerDTO = new MeetingInvitationDTO();
                mConvenerDTO.setSourceId(meetingSponsorDetailId);
                mConvenerDTO.setSourceName(meetingSponsorName);
            }

            updateConvenerUI(mConvenerDTO);
            // Refreshes the attendee summary with no conflicts. This may also clear a host or
            // convener who is not among the loaded attendees.
            updateAttendeeUI(meetingInvitationDTOS, 0);

            mEtMeetingAppNum.setText(onlineMeetingNO);
            mEtMeetingAppName.setText(onlineMeetingApp);
            // Online meeting details count as present only when both the app and the number are
            // filled.
            boolean showMeetingOnline = !TextUtils.isEmpty(onlineMeetingNO) && !TextUtils.isEmpty(onlineMeetingApp);
            List<MeetingAttachmentDTO> files = dto.getMeetingAttachments();
            boolean hasContent = CollectionUtils.isNotEmpty(files);
            if(hasContent){
                List<UploadFileInfo> uploadFileInfoList = ListUtils.getUploadFileInfos(files);
                mEditFile.setUploadFileInfoList(uploadFileInfoList);
            }
            Long sponsorUserId = dto.getMeetingSponsorUserId();
            Long managerUserId = dto.getMeetingManagerUserId();
            Long currentUserId = UserInfoCache.getUid();

            // The extra-settings panel stays collapsed only when the current user is both sponsor
            // and manager and there is no online meeting and no attachment. Example: user 5,
            // sponsor 5, manager 7 opens it.
            boolean sponsorAndManagerThenSelf = currentUserId != null && currentUserId.equals(sponsorUserId) && currentUserId.equals(managerUserId);
            boolean showMoreSetting = !sponsorAndManagerThenSelf || showMeetingOnline || hasContent;
            showMoreSetting(showMoreSetting);
        }
        // The times and room part runs for both updateForm values. An empty room name clears the
        // room but leaves the row's visibility unchanged.
        String meetingRoomName = dto.getMeetingRoomName();
        setMeetingTimes(mStartTimes, mEndTimes);
        setMeetingRoomName(meetingRoomName);
        if (!TextUtils.isEmpty(meetingRoomName)) {
            setMeetingRoomVisible(View.VISIBLE);
        }
        if (isCreateMeeting) {
            setTitle(getString(R.string.create_meeting));
        } else {
            setTitle(getString(R.string.edit_meeting));
        }
    }

    /**
     * Writes to the custom title bar's text view instead of the framework title.
     */
    @Override
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * On each touch-down, the keyboard is hidden when SoftInputUtils decides the touch is outside
     * the focused input. The event is then dispatched as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (SoftInputUtils.isShouldHideInput(v, ev)) {
                SoftInputUtils.hideSoftInputFromWindow(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Fills the form from a template. Unlike updateUI, it sets no times, writes the room name
     * directly without setMeetingRoomName, and takes the convener from the template. A missing
     * room id becomes 0.
     */
    private void updateUIByModel(MeetingTemplateDTO dto) {
        mMeetingRoomId = dto.getMeetingRoomId() == null ? 0L : dto.getMeetingRoomId();
        String subject = dto.getSubject() == null ? "" : dto.getSubject();
        List<MeetingInvitationDTO> meetingInvitationDTOS = dto.getInvitations() == null ? new ArrayList<>() : dto.getInvitations();
        Byte attendConfirmFlag = dto.getAttendConfirmFlag();
        String content = TextUtils.isEmpty(dto.getContent()) ? "" : dto.getContent();

        mManagerDto = dto.getManager();

        MeetingInvitationDTO meetingInvitationDTO = dto.getCurrentUser();
        mConvenerDTO = dto.getMeetingConveneUser();

        addressName = dto.getAddress() == null ? "" : dto.getAddress();
        Double longitude = dto.getLongitude();
        Double latitude = dto.getLatitude();
        String meetingRoomName = dto.getMeetingRoomName();
        mTvOAMeetingRoomName.setText(meetingRoomName);
        if (longitude != null && latitude != null) {
            address = new Address();
            address.setName(addressName);
            address.setLongitude(longitude);
            address.setLatitude(latitude);
        } else {
            mEtMeetingLocation.setText(addressName);
        }

        if (!TextUtils.isEmpty(addressName)) {
            mMrbMeetingAddress.setChecked(true);
        }
        updateEditAddress();

        String onlineMeetingNO = dto.getOnlineMeetingNO() == null ? "" : dto.getOnlineMeetingNO();
        String onlineMeetingApp = dto.getOnlineMeetingApp() == null ? "" : dto.getOnlineMeetingApp();

        boolean enable = attendConfirmFlag != null && attendConfirmFlag.byteValue() == 1;

        invitationDTOList.clear();
        mEtOAMeetingEdit.setText(subject);
        mEtOAMeetingEdit.setSelection(mEtOAMeetingEdit.getText().length());
        mScAttendConfirm.setChecked(enable);
        invitationDTOList.addAll(meetingInvitationDTOS);

        boolean setCursorToEnd = !TextUtils.isEmpty(content);
        int limitNum = Math.min(DESCRIPTION_LIMIT_NUM, content.length());
        mEdtDescription.setText(content);
        if (setCursorToEnd) {
            mEdtDescription.setSelection(limitNum);
        }

        updateMangerUI();

        updateConvenerUI(mConvenerDTO);
        updateAttendeeUI(meetingInvitationDTOS, 0);

        mEtMeetingAppNum.setText(onlineMeetingNO);
        mEtMeetingAppName.setText(onlineMeetingApp);
        boolean showMeetingOnline = !TextUtils.isEmpty(onlineMeetingNO) && !TextUtils.isEmpty(onlineMeetingApp);
        List<MeetingAttachmentDTO> files = dto.getAttachments();
        boolean hasContent = CollectionUtils.isNotEmpty(files);
        if (hasContent) {
            List<UploadFileInfo> uploadFileInfoList = ListUtils.getUploadFileInfos(files);
            mEditFile.setUploadFileInfoList(uploadFileInfoList);
        }
        // The collapse rule uses the template's current user and the source ids of the host and
        // the convener. Any of the three being null keeps the panel open.
        Long currentUserId = null;
        Long managerUserId = null;
        Long convenerUserId = null;
        if (meetingInvitationDTO != null) {
            currentUserId = meetingInvitationDTO.getSourceId();
        }
        if (mManagerDto != null) {
            managerUserId = mManagerDto.getSourceId();
        }
        if (mConvenerDTO != null) {
            convenerUserId = mConvenerDTO.getSourceId();
        }

        boolean sponsorAndManagerThenSelf = currentUserId != null && currentUserId.equals(managerUserId) && currentUserId.equals(convenerUserId);
        boolean showMoreSetting = !sponsorAndManagerThenSelf || showMeetingOnline || hasContent;
        showMoreSetting(showMoreSetting);
    }

    /**
     * The done button checks, in order, subject, attendees, both times, host and convener, and
     * stops at the first failure with a top tip. Host and convener failures also open the extra
     * settings, where those fields live.
     */
    private OAMildClickListener titleListener = new OAMildClickListener() {
        @Override
        public void onMildClick(View view) {
            if (view.getId() == R.id.tv_navigator) {
                onFinish();
            } else if (view.getId() == R.id.btn_done) {
                // Host and convener are checked through the names shown on screen, not through the
                // objects behind them.
                String deputy = mTvMeetingPeopleTitle.getText().toString().trim();
                String convener = mTvMeetingConvener.getText().toString().trim();
                String subject = mEtOAMeetingEdit.getText().toString().trim();

                if (TextUtils.isEmpty(subject)) {
                    TopTip.showTopTip(OAMeetingEditActivity.this, getString(R.string.oa_meeting_subject_empty_tip));
                    return;
                }
                if (CollectionUtils.isEmpty(invitationDTOList)) {
                    TopTip.showTopTip(OAMeetingEditActivity.this, getString(R.string.please_select_participants));
                    return;
                }
                if (mStartTimes <= 0 || mEndTimes <= 0) {
                    TopTip.showTopTip(OAMeetingEditActivity.this, getString(R.string.oa_meeting_time_empty_hint));
                    return;
                }
                if (TextUtils.isEmpty(deputy)) {
                    TopTip.showTopTip(OAMeetingEditActivity.this, getString(R.string.oa_meeting_manager_empty_hint));
                    showMoreSetting(true);
                    return;
                }
                if (TextUtils.isEmpty(convener)) {
                    TopTip.showTopTip(OAMeetingEditActivity.this, getString(R.string.oa_meeting_convener_empty_hint));
                    showMoreSetting(true);
                    return;
                }

                String meetingRoomName = mTvOAMeetingRoomName.getText().toString().trim();
                boolean hasChosenMeetingRoom = mllOAMeetingRoom.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(meetingRoomName);

                // With a room chosen the request is sent at once. Without one, the user must
                // confirm first.
                if (hasChosenMeetingRoom) {
                    updateMeetingReservationRequest(subject);
                } else {
                    showUnselectedMeetingRoomTipDialog(subject);
                }
            }
        }
    };
    /**
     * Once a picked address exists, any edit of the location text drops it. The typed text is then
     * kept as a plain address without coordinates.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // updateEditAddress detaches this watcher while it writes a picked address, so that
            // write does not drop the address it is showing.
            if (address != null) {
                address = null;
                addressName = s.toString();
                updateEditAddress();
            }
        }
    };

    /**
     * With more than one attendee, the title uses the name of the entry at index 1 and the total
     * count; for three entries, that is the second name and 3. With one named attendee, that name
     * is shown; with none, the title is cleared.
     */
    private void updateAttendeeUI(List<MeetingInvitationDTO> meetingInvitationDTOS, int conflictSize) {
        //更新人员的UI
        if (meetingInvitationDTOS.size() > 1) {
            String string = getString(R.string.oa_meeting_attend_format, meetingInvitationDTOS.get(1).getSourceName(), meetingInvitationDTOS.size());
            mTvAttendeeTitle.setText(string);
        } else if (meetingInvitationDTOS.size() == 1) {
            MeetingInvitationDTO meetingInvitationDTO = meetingInvitationDTOS.get(0);
            if (meetingInvitationDTO != null && !TextUtils.isEmpty(meetingInvitationDTO.getSourceName())) {
                mTvAttendeeTitle.setText(meetingInvitationDTO.getSourceName());
            }
        } else {
            mTvAttendeeTitle.setText("");
        }

        // The tip joins the conflict count text with a theme-colored "view detail" part. Tapping
        // it opens the same attendee panel as the attendee row.
        if (conflictSize > 0) {
            CharSequence charSequence = new SpanUtils()
                    .append((getString(R.string.oa_meeting_num_people_conflict_format, conflictSize)))
                    .append(getString(R.string.looking_detail)).setForegroundColor(mThemeColor).create();
            mTvAttendeeConflictTip.setText(charSequence);
            mTvAttendeeConflictTip.setVisibility(View.VISIBLE);
        } else {
            mTvAttendeeConflictTip.setVisibility(View.GONE);
        }
        //主持人或召集人不在参会人中时清空
        if (mManagerDto != null && ListUtils.indexOf(mManagerDto, invitationDTOList) < 0) {
            mManagerDto = null;
            updateMangerUI();
            showMoreSetting(true);
        }

        if (mConvenerDTO != null && ListUtils.indexOf(mConvenerDTO, invitationDTOList) < 0) {
            mConvenerDTO = null;
            updateConvenerUI(mConvenerDTO);
            showMoreSetting(true);
        }
    }

    private void updateMangerUI() {
        String name = mManagerDto == null || mManagerDto.getSourceName() == null ? "" : mManagerDto.getSourceName();
        mTvMeetingPeopleTitle.setText(name);
    }

    /**
     * Reacts only to the button that became checked, so a switch between the two modes is handled
     * once. Room mode shows the room row, and address mode shows the location row.
     */
    private CompoundButton.OnCheckedChangeListener onCheckChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(!isChecked){
                return;
            }

            if(buttonView.getId() == R.id.mrb_meeting_room){
                mllOAMeetingRoom.setVisibility(View.VISIBLE);
                mllOAMeetingLocation.setVisibility(View.GONE);
            }else if(buttonView.getId() == R.id.mrb_meeting_address){
                mllOAMeetingRoom.setVisibility(View.GONE);
                mllOAMeetingLocation.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Handles every row on the form. Both the attendee row and the conflict tip open the attendee
     * panel with the current times and list.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            if (view.getId() == R.id.ll_select_attendee || view.getId() == R.id.tv_attendee_conflict_tip) {
                if (invitationDTOList == null) {
                    invitationDTOList = new ArrayList<>();
                }
                OAMeetingAttendeeParameter param = new OAMeetingAttendeeParameter();
                param.setStartTimes(mStartTimes);
                param.setEndTimes(mEndTimes);
                param.setInvitationDTOList(invitationDTOList);
                param.setOrganizationId(mOrganizationId);
                param.setMeetingReservationId(getReservationId());
                param.setShowConflict(true);
                param.setTitle(getString(R.string.attendee));
                // Request code 10001 travels with the parameter and comes back in
                // OAMeetingAttendeeEvent, where getOAMeetingAttendeeEvent matches it.
                param.setRequestCode(10001);
                new PanelFullDialog.Builder(OAMeetingEditActivity.this)
                        .setDraggable(false)
                        .setPanelFragmentBuilder(OAMeetingAttendeeFragment.newBuilder(param))
                        .show();
            } else if (view.getId() == R.id.ll_select_meeting_people) {
                showMeetingPeopleSelectPop(false);
            } else if (view.getId() == R.id.ll_select_convener) {
                showMeetingPeopleSelectPop(true);
            } else if (view.getId() == R.id.ll_start_time) {
                toSelectDate(true);
            } else if (view.getId() == R.id.ll_end_time) {
                toSelectDate(false);
            } else if (view.getId() == R.id.ll_oa_meeting_room) {
                // With both times set, the free-room list opens for result 10009, which returns a
                // locked reservation. Without times, the room screen opens without a result code,
                // passing the source meeting only when its id is positive.
                if(mStartTimes > 0 && mEndTimes > 0) {
                    OAMeetingFreeRoomActivity.actionActivityResult(OAMeetingEditActivity.this,
                            mOrganizationId,
                            mStartTimes,
                            mEndTimes,
                            getReservationId(),
                            isCreateMeeting,
                            10009);
                }else {
                    OAMeetingRoomSelectParameter param = new OAMeetingRoomSelectParameter();
                    param.setOrganizationId(mOrganizationId);
                    param.setType(0);
                    if(mSourceMeetingId != null && mSourceMeetingId > 0){
                        param.setSourceMeetingId(mSourceMeetingId);
                    }
                    OAMeetingUpdateRoomActivity.actionActivity(OAMeetingEditActivity.this, param);
                }
            } else if (view.getId() == R.id.tv_more_setting) {
                // Toggles the extra-settings panel based on its current visibility.
                boolean show = mllMoreContainer.getVisibility() == View.VISIBLE;
                showMoreSetting(!show);
            }
            else if (view.getId() == R.id.iv_location) {
                // Request code 1 ties the location permission to onPermissionGranted and
                // onPermissionDenied.
                if(!PermissionUtils.hasPermissionForLocation(OAMeetingEditActivity.this)){
                    PermissionUtils.requestPermissions(OAMeetingEditActivity.this, PermissionUtils.PERMISSION_LOCATION, 1);
                }else{
                    actionLocateAddressActivity();
                }
            }
        }
    };


    /**
     * Replaces the attendees with a new list holding only the given person, then refreshes the
     * summary. A null person changes nothing.
     */
    private void updateAttendeeUI(MeetingInvitationDTO managerDto) {
        if (managerDto == null)
            return;
        List<MeetingInvitationDTO> list = new ArrayList<>();
        list.add(managerDto);
        invitationDTOList = list;
        updateAttendeeUI(invitationDTOList, 0);
    }

    /**
     * Code 10000 brings an attendee list as JSON with a conflict count, 10010 brings a convener
     * through the shared contact selection list, and 10009 brings a locked reservation. Any other
     * code goes once to the pending OnRequest listener and returns without calling super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10000) {
            if (data != null) {
                String str = data.getStringExtra("oa_meeting_invitation_list");
                int conflictSize = data.getIntExtra("OAMeeting_conflict_num", 0);
                if (!TextUtils.isEmpty(str)) {
                    Gson gson = GsonHelper.newGson();
                    // A TypeToken keeps the generic element type, so Gson builds
                    // MeetingInvitationDTO entries instead of maps.
                    Type type = new TypeToken<List<MeetingInvitationDTO>>() {
                    }.getType();
                    List<MeetingInvitationDTO> result = gson.fromJson(str, type);
                    if (result != null && !result.isEmpty()) {
                        invitationDTOList = result;
                    } else {
                        invitationDTOList = new ArrayList<>();
                    }
                    updateAttendeeUI(invitationDTOList, conflictSize);
                }
            }
        }else if(requestCode == 10010){
            if (resultCode == Activity.RESULT_OK) {
                // The contacts picker hands its result back through this static list rather than
                // the intent, and only its first entry is used.
                List<OAContactsSelected> selectedList = com.taltevo.android.oa.contacts.utils.ListUtils.selectedStaticList;
                if(CollectionUtils.isNotEmpty(selectedList)){
                    OAContactsSelected selected = selectedList.get(0);
                    if(selected != null){
                        mConvenerDTO = ListUtils.transMeetingInvitationDTO(selected);
                        updateConvenerUI(mConvenerDTO);
                    }
                }
            }
        }else if(requestCode == 10009){
            if(resultCode == RESULT_OK){
                String extra = data.getStringExtra ("MeetingReservationDetailDTO");
                if(!TextUtils.isEmpty(extra)){
                    MeetingReservationDetailDTO reservation = GsonHelper.fromJson(extra, MeetingReservationDetailDTO.class);
                    // A reservation returned from the free-room list means the room is now locked.
                    // Only times and room are applied, as with the schedule popup.
                    isLocking = true;
                    updateUI(reservation, false);
                }
            }
        }else if (mOnRequestListener != null) {
            mOnRequestListener.onActivityResult(requestCode, resultCode, data);
            mOnRequestListener = null;
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the loading page until the template reply (id 10018), its failure, or the QUIT state
     * ends it.
     */
    private void getMeetingTemplateByIdRequest(){
        mProgress.loading();
        GetMeetingTemplateCommand command = new GetMeetingTemplateCommand();
        command.setOrganizationId(mOrganizationId);
        command.setTemplateId(mTemplateId);
        GetMeetingTemplateByIdRequest request = new GetMeetingTemplateByIdRequest(this, command);
        request.setRestCallback(this);
        request.setId(10018);
        executeRequest(request.call());
    }

    /**
     * Loads the reservation for the meeting id. The reply (id 10014) fills the whole form, and a
     * failure shows the error page with a retry option.
     */
    private void getMeetingReservationDetail(){
        mProgress.loading();
        GetMeetingReservationDetailCommand cmd = new GetMeetingReservationDetailCommand();
        cmd.setOrganizationId(mOrganizationId);
        cmd.setMeetingReservationId(mSourceMeetingId);
        GetMeetingReservationDetailRequest request = new GetMeetingReservationDetailRequest(this, cmd);
        request.setId(10014);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Runs only when attendees and both times exist. Any query still in flight is cancelled first,
     * so an older reply cannot overwrite the count for the newer times.
     */
    private void listConflictMemberRequest() {
        boolean startTimeError = mStartTimes <= 0;
        boolean endTimeError = mEndTimes <= 0;
        boolean peopleError = CollectionUtils.isEmpty(invitationDTOList);

        if (!peopleError && !startTimeError && !endTimeError) {
            if (mGsonRequest != null) {
                executeCancel(mGsonRequest);
            }
            ListConflictMemberCommand cmd = new ListConflictMemberCommand();
            cmd.setStartTime(mStartTimes);
            cmd.setEndTime(mEndTimes);
            cmd.setMeetingReservationId(getReservationId());
            cmd.setDetailIds(ListUtils.getMeetingInvitationIds(invitationDTOList));
            ListConflictMemberRequest request = new ListConflictMemberRequest(this, cmd);
            request.setId(10004);
            request.setRestCallback(this);
            // Kept in mGsonRequest so the next call can cancel it.
            mGsonRequest = request.call();
            executeRequest(mGsonRequest);
        }
    }

    private void updateMeetingReservationRequest(String subject) {
        // The attendance-confirmation switch is sent as 1 when on and 0 when off.
        byte b = (byte) (mScAttendConfirm.isChecked() ? 1 : 0);
        Long managerId = mManagerDto == null ? null : mManagerDto.getSourceId();
        Long convenerId = mConvenerDTO == null ? null : mConvenerDTO.getSourceId();
        UpdateMeetingReservationCommand cmd = new UpdateMeetingReservationCommand();
        cmd.setSubject(subject);
        cmd.setAttendConfirmFlag(b);
        cmd.setOrganizationId(mOrganizationId);
        // The reservation id is set only in edit mode. In create mode the command carries no id.
        if (!isCreateMeeting) {
            cmd.setMeetingReservationId(mSourceMeetingId);
        }
        cmd.setMeetingInvitations(invitationDTOList);
        cmd.setMeetingManagerDetailId(managerId);

        String meetingRoomName = mTvOAMeetingRoomName.getText().toString().trim();
        // The room id is sent only when a named room is shown in a visible room row, so choosing
        // address mode leaves the room out.
        boolean chosenMeetingRoom = !(TextUtils.isEmpty(meetingRoomName) || mllOAMeetingRoom.getVisibility() != View.VISIBLE);
        if(chosenMeetingRoom){
            cmd.setMeetingRoomId(mMeetingRoomId);
        }

        cmd.setBeginTimestamp(mStartTimes);
        cmd.setEndTimestamp(mEndTimes);
        cmd.setSponsorDetailId(convenerId);
        String content = mEdtDescription.getText().toString().trim();

        if (!TextUtils.isEmpty(content)) {
            cmd.setContent(content);
        }
        // The address is sent only in address mode. Coordinates are added only when a picked
        // address is still held.
        if (mllOAMeetingLocation.getVisibility() == View.VISIBLE) {
            String inputAddress = mEtMeetingLocation.getText().toString().trim();
            if (!TextUtils.isEmpty(inputAddress)) {
                cmd.setAddress(inputAddress);
            }
            if (address != null) {
                cmd.setLongitude(address.getLongitude());
                cmd.setLatitude(address.getLatitude());
            }
        }
        // Blank online fields, description and attachments are left unset on the command instead
        // of sent as empty values.
        String meetingApp = mEtMeetingAppName.getText().toString().trim();
        String appNum = mEtMeetingAppNum.getText().toString().trim();

        if (!TextUtils.isEmpty(meetingApp)) {
            cmd.setOnlineMeetingApp(meetingApp);
        }

        if (!TextUtils.isEmpty(appNum)) {
            cmd.setOnlineMeetingNO(appNum);
        }

        ArrayList<UploadFileInfo> uploadFileInfoList = mEditFile.getUploadFileInfoList();

        if (uploadFileInfoList != null && !uploadFileInfoList.isEmpty()) {
            List<MeetingAttachmentDTO> meetingAttachments = ListUtils.getMeetingAttachments(uploadFileInfoList);
            cmd.setMeetingAttachments(meetingAttachments);
        }

        UpdateMeetingReservationRequest updateMeetingReservationRequest = new UpdateMeetingReservationRequest(this, cmd);
        updateMeetingReservationRequest.setId(UPDATE_MEETING_RESERVATION_REQUEST);
        updateMeetingReservationRequest.setRestCallback(this);
        executeRequest(updateMeetingReservationRequest.call());
    }

    /**
     * In create mode this is the id of the reservation made by a room lock, which may be null. In
     * edit mode it is the meeting being edited.
     */
    private Long getReservationId() {
        return isCreateMeeting ? meetingReservationId : mSourceMeetingId;
    }

    /**
     * A background abandon clears the lock state and the reservation id once the id has been read
     * for the command. A foreground abandon keeps the id
     * and closes the page once the call ends.
     */
    private void abandonMeetingReservationLockTimeRequest(boolean runInBackground) {
        // The id is read before a background release clears it, so the command still names the
        // reservation that holds the lock.
        Long reservationId = meetingReservationId;
        if(runInBackground){
            isLocking = false;
            meetingReservationId = null;
        }
        AbandonMeetingReservationLockTimeCommand cmd = new AbandonMeetingReservationLockTimeCommand();
        cmd.setMeetingReservationId(reservationId);
        cmd.setOrganizationId(mOrganizationId);
        AbandonMeetingReservationLockTimeRequest request = new AbandonMeetingReservationLockTimeRequest(this, cmd);
        request.setId(runInBackground ? ABANDON_LOCK_TIME_BACKGROUND_REQUEST : ABANDON_LOCK_TIME_REQUEST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Every result returns true. Save success, a failed save and a foreground release are the only
     * cases that hide the blocking progress dialog here.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            // On success the saved reservation is posted on the EventBus, the detail screen opens
            // with it as JSON, and this screen closes. A null body shows the failure toast and
            // keeps the form open.
            case UPDATE_MEETING_RESERVATION_REQUEST:
                if (response instanceof MeetingUpdateMeetingReservationRestResponse) {
                    MeetingReservationDetailDTO dto = ((MeetingUpdateMeetingReservationRestResponse) response).getResponse();
                    hideProgressDialog();
                    if (dto != null) {
                        EventBus.getDefault().post(dto);
                        String json = GsonHelper.toJson(dto);
                        Bundle bundle = new Bundle();
                        bundle.putLong("organizationId", mOrganizationId);
                        bundle.putString("MeetingReservationDetailDTO", json);
                        OAMeetingDetailActivity.actionActivity(OAMeetingEditActivity.this, bundle);
                        toastResult(true);
                        finish();
                    } else {
                        toastResult(false);
                    }
                }
                break;
            // Builds a member detail from the contact so it can go through the same conversion as
            // a contacts-picker selection.
            case 10001:
                if (response instanceof FindArchivesContactRestResponse) {
                    ArchivesContactDTO res = ((FindArchivesContactRestResponse) response).getResponse();
                    OrganizationMemberDetailDTO archivesDetail = new OrganizationMemberDetailDTO();
                    archivesDetail.setDetailId(res.getDetailId());
                    archivesDetail.setContactName(res.getContactName());
                    archivesDetail.setAvatar(res.getAvatar());
                    OAContactsSelected selected = new OAContactsSelected(archivesDetail);
                    mCurrentUserDTO = ListUtils.transMeetingInvitationDTO(selected);
                    // The host and convener point to the same object as the current user, and
                    // updateAttendeeUI(MeetingInvitationDTO) then makes that user the only
                    // attendee.
                    mConvenerDTO = mManagerDto = mCurrentUserDTO;
                    updateMangerUI();
                    updateAttendeeUI(mManagerDto);
                    updateConvenerUI(mConvenerDTO);
                    mProgress.loadingSuccess();
                }
                break;
            case 10004:
                if (response instanceof MeetingListConflictMemberRestResponse) {
                    List<ConflictMemberDTO> conflictMemberDTOS = ((MeetingListConflictMemberRestResponse) response).getResponse().getConflictMemberDTOS();
                    // The count is applied only when there are conflicts. An empty reply leaves
                    // the tip hidden by setMeetingTimes.
                    if (CollectionUtils.isNotEmpty(conflictMemberDTOS)) {
                        updateAttendeeUI(invitationDTOList, conflictMemberDTOS.size());
                    }
                }
                break;
            case 10014:
                if (response instanceof MeetingGetMeetingReservationDetailRestResponse) {
                    mReservationDTO = ((MeetingGetMeetingReservationDetailRestResponse) response).getResponse();
                    // Runs the full form fill. The loading page is closed even when the response
                    // is of another type.
                    updateUI(mReservationDTO, true);
                }
                mProgress.loadingSuccess();
                break;
            case 10018:
                if(response instanceof MeetingGetMeetingTemplateByIdRestResponse){
                    MeetingTemplateDTO  mTemplateDTO = ((MeetingGetMeetingTemplateByIdRestResponse) response).getResponse();
                    if(mTemplateDTO != null){
                        updateUIByModel(mTemplateDTO);
                    }
                    mProgress.loadingSuccess();
                }
                break;
            // A foreground release closes the screen once the server replies.
            case ABANDON_LOCK_TIME_REQUEST:
                hideProgressDialog();
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Chooses the data source in priority order: a passed reservation, then a template id, then a
     * meeting id, then the current user's contact. The retry hooks call it again after an error or
     * a blocked network.
     */
    private void updateMeetingUI() {
        if (mReservationDTO != null) {
            updateUI(mReservationDTO, true);
        } else if (mTemplateId != null) {
            getMeetingTemplateByIdRequest();
        } else if (mSourceMeetingId != null) {
            getMeetingReservationDetail();
        } else {
            findArchivesContact();
        }
    }

    /**
     * A null convener or a null name shows an empty field, which the done button then rejects.
     */
    private void updateConvenerUI(MeetingInvitationDTO convenerDTO) {
        String convener = convenerDTO == null || convenerDTO.getSourceName() == null ? "" : convenerDTO.getSourceName();
        mTvMeetingConvener.setText(convener);
    }

    /**
     * Create mode uses the reservation success or failure text, and edit mode uses the edit texts.
     */
    private void toastResult(boolean success) {
        int resId;
        if (isCreateMeeting) {
            resId = success ? R.string.oa_meeting_reservation_success : R.string.oa_meeting_reservation_failure;
        } else {
            resId = success ? R.string.edit_success : R.string.edit_failure;
        }
        ToastManager.show(this, getString(resId));
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        switch (request.getId()) {
            // Save failures are grouped by server code. The first group posts a
            // MeetingRoomStatusEvent, and 100015 posts a MeetingStatusEvent; both then show the
            // server message. 100010 and 100007 show blocking dialogs, and any other code shows
            // the failure toast.
            case UPDATE_MEETING_RESERVATION_REQUEST:
                hideProgressDialog();
                switch (errorCode) {
                    case 100000:
                    case 100008:
                    case 100009:
                    case 100014:
                        EventBus.getDefault().post(new MeetingRoomStatusEvent());
                        showEditFailDialog(message);
                        break;
                    case 100015:
                        EventBus.getDefault().post(new MeetingStatusEvent());
                        showEditFailDialog(message);
                        break;
                    case 100010:
                        showMeetingCancelDialog(getString(R.string.oa_meeting_change_the_failure));
                        break;
                    case 100007:
                        showNotPermissionDialog(getString(R.string.oa_meeting_change_the_failure));
                        break;
                    default:
                        toastResult(false);
                        break;
                }
                break;
            // The contact and template loads fall back to an empty but usable form on failure.
            // Only the detail load shows the retry page.
            case 10001:
                mProgress.loadingSuccess();
                break;
            case 10014:
                mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, message, getString(R.string.retry));
                break;
            case 10018:
                mProgress.loadingSuccess();
                break;
            // The screen closes even when the release call fails.
            case ABANDON_LOCK_TIME_REQUEST:
                hideProgressDialog();
                finish();
                return true;
            default:
                break;
        }
        return true;
    }

    /**
     * Shows the blocking progress for the save and the foreground release while they run. On QUIT,
     * each initial load or release ends the same way its error path does, except that the detail
     * load shows the blocked-network page.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case RUNNING:
                switch (request.getId()) {
                    case UPDATE_MEETING_RESERVATION_REQUEST:
                        showProgress(getString(R.string.in_the_save));
                        break;
                    case ABANDON_LOCK_TIME_REQUEST:
                        showProgress(getString(R.string.oa_meeting_unlocking));
                        break;
                }
                break;
            case QUIT:
                switch (request.getId()) {
                    case UPDATE_MEETING_RESERVATION_REQUEST:
                        hideProgressDialog();
                        break;
                    case 10001:
                    case 10018:
                        mProgress.loadingSuccess();
                        break;
                    case 10014:
                        mProgress.networkblocked();
                        break;
                    case ABANDON_LOCK_TIME_REQUEST:
                        hideProgressDialog();
                        finish();
                        break;
                }
                break;
        }
    }

    /**
     * Writes the parameter as JSON under the key parseArgument reads. The enter animation slides
     * up from the bottom, matching the exit animation in finish.
     */
    public static void actionActivity(Activity activity, OAMeetingEditParameter param) {
        Intent intent = new Intent(activity, OAMeetingEditActivity.class);
        String extra = GsonHelper.toJson(param);
        intent.putExtra("OAMeetingEditParameter", extra);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_bottom_enter, R.anim.activity_open_exit);
    }

    @Override
    public void onUploadFileChanged(List<UploadFileInfo> uploadFileInfos) {

    }

    /**
     * Back goes through the same confirmation and lock-release path as the title bar's back
     * button.
     */
    @Override
    public void onBackPressed() {
        onFinish();
    }

    /**
     * Every close, including the ones from REST callbacks, uses the slide-down exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_bottom_exit);
    }

    /**
     * In edit mode the user must confirm abandoning the changes. In create mode the screen leaves
     * directly.
     */
    private void onFinish() {
        if (!isCreateMeeting) {
            showFinishDialog();
        } else {
            toFinish();
        }
    }

    /**
     * While a lock is held, the screen only closes after the foreground release completes, fails
     * or quits.
     */
    private void toFinish() {
        if (isLocking)
            abandonMeetingReservationLockTimeRequest(false);
        else
            finish();
    }

    /**
     * Built once. Only the item with id 0 continues to close.
     */
    private void showFinishDialog() {
        if (mFinishBottomDialog == null) {
            BottomDialogItem setTopItem = new BottomDialogItem(0, getString(R.string.oa_meeting_give_up_to_modify), 0);
            ArrayList<BottomDialogItem> dataArray = new ArrayList<>();
            dataArray.add(setTopItem);
            mFinishBottomDialog = new BottomDialog(OAMeetingEditActivity.this, dataArray, new BottomDialog.OnBottomDialogClickListener() {
                @Override
                public void onClick(BottomDialogItem bottomDialogItem) {
                    if (bottomDialogItem.id == 0) {
                        toFinish();
                    }
                }
            });
            mFinishBottomDialog.setMessage(R.string.oa_meeting_confirm_abandon_modification);
        }

        mFinishBottomDialog.show();
    }

    @Override
    public void onRequest(OnRequestListener onRequestListener, Intent intent, int requestCode) {
        // The listener is stored before the permission check, so the result reaches it in
        // onActivityResult whether the launch happens now or after the grant.
        mOnRequestListener = onRequestListener;
        // Permission is requested only when both storage and camera are missing; the target
        // activity starts once it is granted.
        if (!PermissionUtils.hasPermissionForStorage(this) && !PermissionUtils.hasPermissionForCamera(this)) {
            // The launch is deferred and replayed by onPermissionGranted under
            // FILE_PERMISSION_REQUEST.
            mPendingIntent = intent;
            mPendingRequestCode = requestCode;
            PermissionUtils.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"}, FILE_PERMISSION_REQUEST);
            return;
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * The title depends on the mode, and the body is the server's message.
     */
    private void showEditFailDialog(String message) {
        String title = isCreateMeeting ? getString(R.string.oa_meeting_reservation_failure) : getString(R.string.edit_failure);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(R.string.confirm, (dialogInterface, i) -> dialogInterface.dismiss());
        builder.show();
    }

    /**
     * The dialog cannot be dismissed without acknowledging. Acknowledging posts a
     * MeetingStatusEvent and opens the detail screen for the reservation from getReservationId,
     * while this screen stays open.
     */
    private void showMeetingCancelDialog(String tipMessage) {
        AlertDialog.Builder updateTips = new AlertDialog.Builder(this);
        updateTips.setTitle(tipMessage);
        updateTips.setMessage(R.string.meeting_has_been_cancelled);
        updateTips.setCancelable(false);
        updateTips.setNegativeButton(R.string.know_the, (dialog, which) -> {
            dialog.cancel();
            EventBus.getDefault().post(new MeetingStatusEvent());
            Bundle bundle = new Bundle();
            bundle.putLong("meetingReservationId", getReservationId());
            bundle.putLong("organizationId", mOrganizationId);
            OAMeetingDetailActivity.actionActivity(OAMeetingEditActivity.this, bundle);
        });
        updateTips.show();
    }

    /**
     * Behaves like the cancelled-meeting dialog, but with the not-authorized message.
     */
    private void showNotPermissionDialog(String tipMessage) {
        AlertDialog.Builder updateTips = new AlertDialog.Builder(this);
        updateTips.setTitle(tipMessage);
        updateTips.setMessage(R.string.oa_meeting_not_authorized_to_operation);
        updateTips.setCancelable(false);
        updateTips.setNegativeButton(R.string.know_the, (dialog, which) -> {
            dialog.cancel();
            EventBus.getDefault().post(new MeetingStatusEvent());
            Bundle bundle = new Bundle();
            bundle.putLong("meetingReservationId", getReservationId());
            bundle.putLong("organizationId", mOrganizationId);
            OAMeetingDetailActivity.actionActivity(OAMeetingEditActivity.this, bundle);
        });
        updateTips.show();
    }

    @Override
    public void todoAfterEmpty() {

    }

    /**
     * Both retry hooks rerun the same loading choice as the first start.
     */
    @Override
    public void todoAfterError() {
        updateMeetingUI();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        updateMeetingUI();
    }

    /**
     * A room lock posted from another screen is applied like a lock from the schedule popup:
     * isLocking is set, and only times and room are updated. Delivery is cancelled so later
     * subscribers do not receive the same event.
     */
    @Subscribe
    public void getMeetingRoomLockingEvent(MeetingRoomLockingEvent event) {
        EventBus.getDefault().cancelEventDelivery(event);
        isLocking = true;
        updateUI(event.getDto(), false);
    }


    /**
     * Only events carrying request code 10001, the code set on the attendee panel parameter, are
     * taken and consumed. An empty or null list becomes a new empty list before the summary
     * refreshes.
     */
    @Subscribe
    public void getOAMeetingAttendeeEvent(OAMeetingAttendeeEvent event) {
        if (event.getRequestCode() == 10001) {
            EventBus.getDefault().cancelEventDelivery(event);
            int size = event.getConflictSize();
            List<MeetingInvitationDTO> result = event.getList();
            if (result != null && !result.isEmpty()) {
                invitationDTOList = result;
            } else {
                invitationDTOList = new ArrayList<>();
            }
            updateAttendeeUI(invitationDTOList, size);
        }
    }

    /**
     * Delivered on the main thread because it touches views. The map picker's address replaces any
     * typed text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(Address event) {
        if (null != event) {
            this.address = event;
            addressName = address.getName() == null ? "" : address.getName();
            updateEditAddress();
        }
    }

    /**
     * A picked address with nonzero latitude and longitude is shown in the theme color with a
     * tinted icon. Anything else is shown as plain typed text. The cursor is then moved to the end
     * of the text.
     */
    private void updateEditAddress() {
        if(address != null && address.getLatitude() != 0 && address.getLongitude() != 0){
            //选择地址之后
            mEtMeetingLocation.removeTextChangedListener(mTextWatcher);
            mEtMeetingLocation.setText(address.getName());
            mEtMeetingLocation.addTextChangedListener(mTextWatcher);
            mEtMeetingLocation.setTextColor(ContextCompat.getColor(this, R.color.sdk_color_theme));
            Drawable tintDrawable = TintUtils.tintDrawableStateList(Objects.requireNonNull(ContextCompat.getDrawable(this, com.taltevo.android.R.drawable.selector_calendar_new_location_btn)),
                    ContextCompat.getColorStateList(this, com.taltevo.android.R.color.selector_sdk_theme_color));
            tintDrawable.setBounds(0, 0, tintDrawable.getMinimumWidth(), tintDrawable.getMinimumHeight());
            mIvLocation.setImageDrawable(tintDrawable);
        }else{
            mEtMeetingLocation.setText(addressName);
            mEtMeetingLocation.setTextColor(ContextCompat.getColor(this, R.color.sdk_color_104));
            mIvLocation.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.selector_calendar_new_location_btn));
        }
        mEtMeetingLocation.setSelection(!TextUtils.isEmpty(mEtMeetingLocation.getText()) ? mEtMeetingLocation.getText().length(): 0);
    }
}
