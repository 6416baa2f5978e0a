/*
 * Runs a screen that creates or edits a meeting template. It loads a template from the server,
 * fills a form with it, then sends the form back as a create-or-update command or deletes the
 * template. The form covers subject, attendees, host, convener, room or address, online app and
 * number, description and attachments. onCreate runs parseArgument, initView, initListener and
 * initData in that order, and initData always issues the fetch whose response drives updateUI.
 * Attendees, rooms, addresses and files come back through onActivityResult, EventBus subscribers
 * and permission callbacks, which write into shared fields such as invitationDTOList, address and
 * addressName that createOrUpdateMeetingTemplateRequest later reads. Every REST call reports to
 * this activity as its RestCallback, and the calls are told apart by request id.
 */
package com.taltevo.android.oa.meeting.activity;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.modual.address.LocateAddressActivity;
import com.taltevo.android.modual.address.model.Address;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.utils.InputFilterUtils;
import com.taltevo.android.oa.base.utils.SoftInputUtils;
import com.taltevo.android.oa.meeting.bean.OAMeetingAttendeeEvent;
import com.taltevo.android.oa.meeting.bean.OAMeetingAttendeeParameter;
import com.taltevo.android.oa.meeting.bean.OAMeetingRoomSelectParameter;
import com.taltevo.android.oa.meeting.fragment.OAMeetingAttendeeFragment;
import com.taltevo.android.oa.meeting.rest.CreateOrUpdateMeetingTemplateRequest;
import com.taltevo.android.oa.meeting.rest.DeleteMeetingTemplateRequest;
import com.taltevo.android.oa.meeting.rest.GetMeetingTemplateByIdRequest;
import com.taltevo.android.oa.meeting.utils.ListUtils;
import com.taltevo.android.oa.meeting.view.OAMeetingEditFile;
import com.taltevo.android.oa.meeting.view.OAMeetingModelDeletePopupWindow;
import com.taltevo.android.oa.meeting.view.OAMeetingPeopleSelectPopupWindow;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.TopTip;
import com.taltevo.android.sdk.widget.panel.dialog.PanelFullDialog;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.meeting.MeetingAttachmentDTO;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingInvitationDTO;
import com.taltevo.officeauto.rest.meeting.template.CreateOrUpdateMeetingTemplateCommand;
import com.taltevo.officeauto.rest.meeting.template.DeleteMeetingTemplateCommand;
import com.taltevo.officeauto.rest.meeting.template.GetMeetingTemplateCommand;
import com.taltevo.officeauto.rest.meeting.template.MeetingTemplateDTO;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingGetMeetingTemplateByIdRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.contentserver.UploadFileInfo;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for picker launches from the attachment view, for UiProgress retries,
 * for every REST call and for permission results, so each callback is routed by request id or
 * request code inside this class.
 */
public class OAMeetingModelEditActivity extends BaseFragmentActivity implements OnRequest, OAMeetingEditFile.OnUploadFileChangedListener, UiProgress.Callback,
        RestCallback, PermissionUtils.PermissionListener {

    /**
     * Cap applied to the description field through a length filter in initView; updateUI also uses
     * it to bound the cursor position after restoring text.
     */
    public static final int DESCRIPTION_LIMIT_NUM = 5000;

    /**
     * Maximum subject length, enforced by the input filter on the subject field.
     */
    public static final int SUBJECT_LIMIT_NUM = 40;

    /**
     * Ids set on each REST request so onRestError and onRestStateChanged can tell the fetch, save
     * and delete calls apart.
     */
    private static final int GET_MEETING_TEMPLATE_BY_ID_REQEUST = 1;

    private static final int CREATE_OR_UPDATE_MEETING_TEMPLATE_REQUEST = 2;

    private static final int DELETE_MEETING_TEMPLATE_REQUEST = 3;

    /**
     * Permission request code for the file picker, distinct from code 1 used by the location
     * request, so onPermissionGranted knows which deferred action to run.
     */
    private static final int FILE_PERMISSION_REQUEST = 4;

    private EditText mEtMeetingAppName;
    private EditText mEtMeetingAppNum;
    private OAMeetingModelDeletePopupWindow popupWindow; //删除会议对话框
    private ImageView mIvLocation;
    private EditText mEtMeetingLocation;
    private LinearLayout mllOAMeetingLocation;
    private LinearLayout mllOAMeetingRoom;
    private MaterialRadioButton mMrbMeetingAddress;
    private MaterialRadioButton mMrbMeetingRoom;
    private LinearLayout mllSelectMeetingPeople;
    private TextView mTvMeetingPeopleTitle;
    private LinearLayout mllSelectConver;
    private TextView mTvMeetingConvener;
    private SwitchCompat mScAttendConfirm;
    private EditText mEdtDescription;
    private LinearLayout mllMoreContainer;
    private TextView mTvMoreSetting;
    private Drawable mMoreSettingUp;
    private Drawable mMoreSettingDown;
    private LinearLayout mllUploadFileContainer;

    /**
     * Done button; its click runs the subject check and then the save request.
     */
    private SubmitMaterialButton mSmbDone;

    //标题栏
    private TextView mTvTitle;
    private TextView mTvDelete; //删除会议按钮
    private FrameLayout mFlContainer; //进度条父布局
    private ScrollView mSvContainer; //滑动布局
    private UiProgress mProgress; //进度条
    /**
     * Listener of the attachment view that asked for a picker launch; onActivityResult hands it
     * one result for any request code this activity does not handle itself, then clears it.
     */
    private OnRequest.OnRequestListener mOnRequestListener;
    /**
     * Picker intent and its request code, held while file permissions are being requested;
     * onPermissionGranted launches the intent once and clears it.
     */
    private Intent mPendingIntent;
    private int mPendingRequestCode;

    /**
     * Template being edited; a value above zero means edit mode, otherwise the save builds a
     * command without an id.
     */
    private Long mTemplateId;
    /**
     * Current attendee list; it is the candidate list for host and convener selection and is sent
     * as the invitations of the saved template. Results and events may replace the instance.
     */
    private List<MeetingInvitationDTO> invitationDTOList = new ArrayList<>();
    private LinearLayout mllSelectAttendee;
    private TextView mTvAttendeeTitle;
    private OAMeetingEditFile mEditFile; //附件上传
    private MeetingInvitationDTO mManagerDto; //主持人，每次更新需要== null
    private MeetingInvitationDTO mConvenerDTO; //会议召集人，每次更新需要 == null
    private EditText mEtOAMeetingEdit; //会议主题
    private TextView mTvOAMeetingRoomName; //选中会议室名称
    private Long mMeetingRoomId; //会议室ID 更新时如果是会议室需要对应修改

    /**
     * Defaults to the workbench organization and is overridden by the organizationId extra when
     * that is present.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    /**
     * Located address with coordinates; null when the location field holds only free text. Saving
     * sends coordinates only while this is set.
     */
    private Address address;
    /**
     * Last template received from the fetch; updateUI reads every initial form value from it.
     */
    private MeetingTemplateDTO dto;
    /**
     * Set once in initData; picks titles, toast texts and the progress message.
     */
    private boolean isEditModel;

    /**
     * Created on the first host or convener pick and reused afterwards.
     */
    private OAMeetingPeopleSelectPopupWindow mPeopleSelectPopupWindow;
    /**
     * Plain location text shown when there is no located address; kept in step with the field by
     * the text watcher, onAddressEvent and updateUI.
     */
    private String addressName = "";
    /**
     * Current user from the fetched template, used only to decide whether the more-settings panel
     * starts collapsed.
     */
    private MeetingInvitationDTO mCurrentUser; //当前用户

    /**
     * Passes both ids as extras; a templateId of zero or less opens the screen in create mode. The
     * bottom-enter animation is reversed by the overridden finish.
     */
    public static void actionActivityForResult(int requestCode, Activity activity, long organizationId, long templateId) {
        Intent intent = new Intent(activity, OAMeetingModelEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("organizationId",organizationId);
        bundle.putLong("templateId", templateId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.activity_bottom_enter,R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_meeting_model_edit);
        initialize();
    }

    private void initialize()
    {
        // Order matters: initView creates mProgress and the title view before initData calls
        // loading and setTitle, and listeners are bound before updateUI checks a radio button, so
        // the room and location rows follow the restored choice.
        parseArgument();

        initView();

        initListener();

        initData();

    }

    private void parseArgument()
    {
        // Both arrow drawables are tinted once here and reused by showMoreSetting to mark the
        // expanded or collapsed state.
        mMoreSettingUp = TintUtils.tintDrawableRes(this, R.drawable.meeting_edit_setting_more_arrow_up_icon, R.color.sdk_color_theme);
        mMoreSettingDown = TintUtils.tintDrawableRes(this, R.drawable.meeting_edit_setting_more_arrow_icon, R.color.sdk_color_theme);
    }

    private void initView() {
        initTitleBar();

        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mSvContainer = (ScrollView) findViewById(R.id.sv_container);

        mEtOAMeetingEdit = (EditText) findViewById(R.id.et_oa_meeting_edit);

        mllSelectAttendee = (LinearLayout) findViewById(R.id.ll_select_attendee);
        mTvAttendeeTitle = (TextView) findViewById(R.id.tv_attendee_title);

        mMrbMeetingRoom = (MaterialRadioButton) findViewById(R.id.mrb_meeting_room);
        mMrbMeetingAddress = (MaterialRadioButton) findViewById(R.id.mrb_meeting_address);

        mllOAMeetingRoom = (LinearLayout) findViewById(R.id.ll_oa_meeting_room);
        mTvOAMeetingRoomName = (TextView) findViewById(R.id.tv_oa_meeting_room_name);

        mllOAMeetingLocation = (LinearLayout) findViewById(R.id.ll_oa_meeting_location);

        mEtMeetingLocation = (EditText) findViewById(R.id.et_meeting_location);
        mIvLocation = (ImageView) findViewById(R.id.iv_location);
        mEdtDescription = (EditText) findViewById(R.id.edt_oa_meeting_edit_description);
        mllMoreContainer = (LinearLayout) findViewById(R.id.ll_more_setting);
        mTvMoreSetting = (TextView) findViewById(R.id.tv_more_setting);

        // Length filters cap the subject at 40 characters, the description at 5000, the app name
        // and number at 32 each, and the location text at 100.
        mEtOAMeetingEdit.setFilters(new InputFilter[]{InputFilterUtils.getLengthFilter(this, SUBJECT_LIMIT_NUM)});
        mEdtDescription.setFilters(new InputFilter[]{InputFilterUtils.getLengthFilter(this, DESCRIPTION_LIMIT_NUM)});

        mScAttendConfirm = (SwitchCompat) findViewById(R.id.sc_oa_meeting_notice);
        mllSelectConver = (LinearLayout) findViewById(R.id.ll_select_convener);
        mTvMeetingConvener = (TextView) findViewById(R.id.tv_meeting_convener);
        mllSelectMeetingPeople = (LinearLayout) findViewById(R.id.ll_select_meeting_people);
        mTvMeetingPeopleTitle = (TextView) findViewById(R.id.tv_meeting_people_title);
        mEtMeetingAppName = (EditText) findViewById(R.id.et_meeting_app_name);
        mEtMeetingAppNum = (EditText) findViewById(R.id.et_meeting_app_number);
        mTvDelete = (TextView) findViewById(R.id.tv_oa_meeting_model_delete);

        mllUploadFileContainer = (LinearLayout) findViewById(R.id.oa_meeting_upload_file_container);
        // Must run after mllUploadFileContainer is found, since the attachment view is inflated
        // into it.
        initOAMeetingUploadFileView();

        mEtMeetingAppNum.setFilters(new InputFilter[]{InputFilterUtils.getLengthFilter(this, 32)});
        mEtMeetingAppName.setFilters(new InputFilter[]{InputFilterUtils.getLengthFilter(this, 32)});
        mEtMeetingLocation.setFilters(new InputFilter[]{InputFilterUtils.getLengthFilter(this, 100)});

        // UiProgress is attached to the frame and the scroll view to show loading, error and
        // network-blocked states; its callbacks come back here as UiProgress.Callback.
        mProgress = new UiProgress(this, this);
        mProgress.attach(mFlContainer, mSvContainer);

        // Placeholder title, replaced in initData once the mode is known.
        setTitle(getString(R.string.oa_meeting_edit_meeting_template));
    }

    private void initTitleBar()
    {
        TextView navigator = (TextView) findViewById(R.id.tv_navigator);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mSmbDone = (SubmitMaterialButton) findViewById(R.id.btn_done);
        mSmbDone.updateState(1);
        // Back and done share one MildClickListener, which tells them apart by view id.
        navigator.setOnClickListener(titleListener);
        mSmbDone.setOnClickListener(titleListener);

    }

    private void initOAMeetingUploadFileView(){

        mEditFile = new OAMeetingEditFile("category_file", "", true, false);
        // The attachment view asks this activity, as OnRequest, to launch pickers, so permission
        // checks and picker results are handled here.
        mEditFile.setOnEditViewRequest(this);
        View fileResultView = mEditFile.getView(LayoutInflater.from(this), mllUploadFileContainer);
        mEditFile.setOnUploadFileChangedListener(this);
        mllUploadFileContainer.addView(fileResultView);

        //隐藏附件上传小图标
        mEditFile.setHideIcon(true);
    }

    private void initListener()
    {
        //参会人员选择
        mllSelectAttendee.setOnClickListener(mildClickListener);
        //点击选择会议室模式
        mllOAMeetingRoom.setOnClickListener(mildClickListener);

        //点击更多
        mTvMoreSetting.setOnClickListener(mildClickListener);

        //选择联系人 //召集人选择
        mllSelectMeetingPeople.setOnClickListener(mildClickListener);
        mllSelectConver.setOnClickListener(mildClickListener);

        //监听模式切换 选择会议室或者会议地址
        mMrbMeetingRoom.setOnCheckedChangeListener(onCheckChangeListener);
        mMrbMeetingAddress.setOnCheckedChangeListener(onCheckChangeListener);

        mIvLocation.setOnClickListener(mildClickListener);
        // The watcher turns a located address back into free text as soon as the user edits the
        // field.
        mEtMeetingLocation.addTextChangedListener(mTextWatcher);
        mTvDelete.setOnClickListener(mildClickListener);
    }

    private void initData()
    {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            mTemplateId = bundle.getLong("templateId", 0L);
        }
        // Edit mode depends only on a positive template id; for example templateId 0 gives the
        // create title and hides the delete button.
        isEditModel = mTemplateId > 0L;
        setTitle(getString(isEditModel ? R.string.oa_meeting_edit_template : R.string.oa_meeting_create_template));
        // The form stays behind the loading state until onRestComplete reports the fetched
        // template; the fetch runs in both modes.
        mProgress.loading();
        getMeetingTemplateByIdRequest();
        mTvDelete.setVisibility(isEditModel ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(String text)
    {
        mTvTitle.setText(text);
    }

    private void actionLocateAddressActivity() {
        // When a located address exists, its text, name and coordinates are passed so the locator
        // opens on it; otherwise the locator opens with no preset.
        if (address != null){
            LocateAddressActivity.actionActivity(OAMeetingModelEditActivity.this,LocateAddressActivity.buildBundle(address.getAddress(), address.getName(), address.getLatitude(), address.getLongitude()),false);
        }else {
            LocateAddressActivity.actionActivity(OAMeetingModelEditActivity.this,LocateAddressActivity.buildBundle(null,null),false);
        }
    }


    @Override
    public void onPermissionDenied(int requestCode) {
        // Request code 1 is used by the location permission request; file permissions use their
        // own code.
        if (requestCode == 1) {
            // Only a denied location request shows the permission dialog; other codes are ignored
            // here.
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, requestCode);
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Code 1 resumes the location picker. The file code launches the deferred picker intent,
        // which is cleared before launching so a later grant cannot start it twice.
        if ( requestCode == 1 ){
            actionLocateAddressActivity();
        } else if (requestCode == FILE_PERMISSION_REQUEST && mPendingIntent != null) {
            Intent intent = mPendingIntent;
            mPendingIntent = null;
            startActivityForResult(intent, mPendingRequestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // This activity is passed to PermissionUtils as its PermissionListener for these results.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
    }

    /**
     * 展示更多设置内容
     * @param show
     */
    private void showMoreSetting(boolean show){
        // The arrow points up when expanded and down when collapsed; the container visibility is
        // the state the more-setting toggle reads back.
        mTvMoreSetting.setCompoundDrawables(null,null,show ? mMoreSettingUp : mMoreSettingDown,null);
        mllMoreContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 展示会议相关人选择popupwindow
     * @param convener 是否为召集人
     */
    private void showMeetingPeopleSelectPop(boolean convener){
        // The popup is created once and reused, but its listener is replaced on every open, so the
        // convener flag of the latest call decides which field receives the choice.
        if (mPeopleSelectPopupWindow == null){
            mPeopleSelectPopupWindow = new OAMeetingPeopleSelectPopupWindow(OAMeetingModelEditActivity.this);
        }
        mPeopleSelectPopupWindow.setOnPeopleSelectListener(dto -> {
            if (convener){
                this.mConvenerDTO = dto;
                updateConvenerUI(mConvenerDTO);
            }else {
                this.mManagerDto = dto;
                updateMangerUI();
            }
        });
        String title = getString(convener ? R.string.oa_meeting_please_select_the_convener : R.string.oa_meeting_please_select_the_host);
        // Host and convener are picked from the current attendee list, which is why
        // updateAttendeeUI clears either one who is no longer an attendee.
        mPeopleSelectPopupWindow.setData(invitationDTOList,title);
        mPeopleSelectPopupWindow.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch down the keyboard is hidden when SoftInputUtils judges the touch to be
        // outside the focused input; the event is still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (SoftInputUtils.isShouldHideInput(v, ev)) {
                SoftInputUtils.hideSoftInputFromWindow(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRequest(OnRequestListener listener, Intent intent, int requestCode) {
        // The listener is kept even when the launch is deferred, so the picker result can be
        // routed back after permission is granted.
        this.mOnRequestListener = listener;
        // The picker is launched if either storage or camera permission is already granted.
        // Otherwise all three are requested under their own code and the picker opens on grant.
        if (PermissionUtils.hasPermissionForStorage(this) || PermissionUtils.hasPermissionForCamera(this) ) {
            startActivityForResult(intent, requestCode);
        } else {
            mPendingIntent = intent;
            mPendingRequestCode = requestCode;
            // Requested under FILE_PERMISSION_REQUEST; the stored intent is launched from
            // onPermissionGranted.
            PermissionUtils.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"}, FILE_PERMISSION_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 10000 carries the attendee list as a JSON string. An empty string leaves the list
        // untouched, while JSON that parses to null or an empty list resets it to a new empty list
        // before the summary is refreshed.
        if (requestCode == 10000) {
            //参会人员的选择结果
            if (data != null){
                String listGson = data.getStringExtra("oa_meeting_invitation_list");
                if (!TextUtils.isEmpty(listGson)) {
                    // A TypeToken supplies the generic list type so Gson builds
                    // MeetingInvitationDTO elements.
                    List<MeetingInvitationDTO> invitationList = GsonHelper.newGson().fromJson(listGson, new TypeToken<List<MeetingInvitationDTO>>() {}.getType());
                    if (invitationList != null && !invitationList.isEmpty()) {
                        invitationDTOList = invitationList;
                    } else {
                        invitationDTOList = new ArrayList<>();
                    }
                    updateAttendeeUI(invitationDTOList);
                }
            }
        }else if (requestCode == 10012){
            // Room picker result: the name is shown and the id kept for saving, and a missing id
            // extra yields 0. Cancelled results leave the previous room in place.
            if (data != null && resultCode == Activity.RESULT_OK) {
                //会议室名称展示
                String roomName = data.getStringExtra("meetingRoomName");
                mTvOAMeetingRoomName.setText(roomName);
                //拿到选中会议室ID
                mMeetingRoomId = data.getLongExtra("meetingRoomId",0L);
            }
        }else {
            // Any other code belongs to the attachment view's picker request; it is forwarded once
            // and the method returns without calling super.
            if (mOnRequestListener != null) {
                mOnRequestListener.onActivityResult(requestCode, resultCode, data);
                mOnRequestListener = null;
                return;
            }
        }
        // Reached for codes 10000 and 10012, and for other codes when no picker listener is
        // pending.
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onUploadFileChanged(List<UploadFileInfo> infos) {

    }

    /**
     * 会议主持人UI变化
     */
    private void updateMangerUI(){
        // Shows the host's name, or an empty string when no host is set.
        String managerName = "";
        if (mManagerDto != null) {
            managerName = mManagerDto.getSourceName();
        }
        mTvMeetingPeopleTitle.setText(managerName);
    }

    /**
     * 召集人UI变化
     */
    private void updateConvenerUI(MeetingInvitationDTO dto){
        String manager = "";
        // A missing convener and a convener without a name both show as empty text.
        if (dto == null || dto.getSourceName() == null) {
            manager = "";
        }else {
            manager = dto.getSourceName();
        }
        mTvMeetingConvener.setText(manager);
    }

    /**
     * 创建或者修改会议模版
     */
    private void createOrUpdateMeetingTemplateRequest(Byte cancelFlag){
        EditText editText;
        //会议主题
        String subject = mEtOAMeetingEdit.getText().toString().trim();
        // The progress indicator is shown before the command is built. Success finishes the
        // activity, while the error and no-network paths call hideProgress.
        showProgress(getString(isEditModel ? R.string.in_the_save : R.string.in_the_new));
        //参会人员确认
        Byte attendConfirmFlag = (byte) (mScAttendConfirm.isChecked() ? 1 : 0);
        //主持人ID
        Long managerId = (mManagerDto == null ? null : mManagerDto.getSourceId());
        //召集人ID
        Long conveId = (mConvenerDTO == null ? null : mConvenerDTO.getSourceId());

        CreateOrUpdateMeetingTemplateCommand command = new CreateOrUpdateMeetingTemplateCommand();
        // Setting the id turns the command into an update of that template; in create mode the id
        // is left unset.
        if (mTemplateId > 0) {
            //修改模板
            command.setId(mTemplateId);
        }
        command.setOrganizationId(mOrganizationId);
        command.setSubject(subject);
        command.setInvitations(invitationDTOList);
        command.setAttendConfirmFlag(attendConfirmFlag);
        command.setMeetingManagerDetailId(managerId);
        // Null on a normal save; the overwrite dialog passes the TRUE flag code after the save
        // reports a duplicate name.
        command.setCoverFlag(cancelFlag);

        //修改会议室模式需要加上会议室ID
        if (!TextUtils.isEmpty(mTvOAMeetingRoomName.getText().toString().trim()) && mllOAMeetingRoom.getVisibility() == View.VISIBLE){
            command.setMeetingRoomId(mMeetingRoomId);
        }

        command.setMeetingConveneDetailId(conveId);
        //描述
        String description = mEdtDescription.getText().toString().trim();
        // An empty description is omitted rather than sent as an empty string.
        if (!TextUtils.isEmpty(description)){
            command.setContent(description);
        }
        //选中会议地址
        if (mllOAMeetingLocation.getVisibility() == View.VISIBLE){
            editText = mEtMeetingLocation;
            String address = editText.getText().toString().trim();
            if (!TextUtils.isEmpty(address)){
                command.setAddress(address);
            }

            if (this.address != null){
                command.setLongitude(this.address.getLongitude());
                command.setLatitude(this.address.getLatitude());
            }
        }
        //线上会议模式
        String appNum = mEtMeetingAppNum.getText().toString().trim();
        String appName = mEtMeetingAppName.getText().toString().trim();

        // App name and number are each sent only when non-empty.
        if (!TextUtils.isEmpty(appName)){
            command.setOnlineMeetingApp(appName);
        }
        if (!TextUtils.isEmpty(appNum)){
            command.setOnlineMeetingNO(appNum);
        }

        //附件上传
        ArrayList<UploadFileInfo> uploadFiles = mEditFile.getUploadFileInfoList();
        // Attachments are converted to meeting attachment DTOs only when the upload view holds at
        // least one file.
        if (uploadFiles != null && !uploadFiles.isEmpty()) {
            command.setAttachments(ListUtils.getMeetingAttachments(uploadFiles));
        }

        CreateOrUpdateMeetingTemplateRequest request = new CreateOrUpdateMeetingTemplateRequest(this, command);
        request.setId(CREATE_OR_UPDATE_MEETING_TEMPLATE_REQUEST);
        request.setRestCallback(this);
        // The outcome arrives in onRestComplete, onRestError or onRestStateChanged under
        // CREATE_OR_UPDATE_MEETING_TEMPLATE_REQUEST.
        executeRequest(request.call());
    }

    /**
     * 通过Id获取会议模板
     */
    private void getMeetingTemplateByIdRequest(){
        // In create mode no template id is set, yet the response still fills the form through
        // updateUI, including the current user used by the more-settings decision.
        GetMeetingTemplateCommand command = new GetMeetingTemplateCommand();
        command.setOrganizationId(mOrganizationId);
        if (mTemplateId > 0) {
            command.setTemplateId(mTemplateId);
        }
        GetMeetingTemplateByIdRequest request = new GetMeetingTemplateByIdRequest(this, command);
        request.setRestCallback(this);
        request.setId(GET_MEETING_TEMPLATE_BY_ID_REQEUST);
        // Also re-issued by the UiProgress error and network-blocked retries.
        executeRequest(request.call());
    }

    /**
     * 删除会议模板
     */
    private void getDeleteMeetingTemplateRequest(){
        // Reachable only from the delete button, which initData shows only in edit mode.
        DeleteMeetingTemplateCommand command = new DeleteMeetingTemplateCommand();
        command.setOrganizationId(mOrganizationId);
        command.setTemplateId(mTemplateId);

        DeleteMeetingTemplateRequest request = new DeleteMeetingTemplateRequest(this, command);
        request.setId(DELETE_MEETING_TEMPLATE_REQUEST);
        request.setRestCallback(this);
        executeRequest(request.call());
    };

    /**
     * 更新UI
     */
    private void updateAttendeeUI(List<MeetingInvitationDTO> invitationDTOList) {
        // Summary text: a formatted name with the attendee count for several attendees, the single
        // name for one, and the none string for an empty list.
        if (invitationDTOList.size() > 1) {
            mTvAttendeeTitle.setText(getString(R.string.oa_meeting_attend_format, invitationDTOList.get(1).getSourceName(), invitationDTOList.size()));
        } else if (invitationDTOList.size() == 1) {
            mTvAttendeeTitle.setText(invitationDTOList.get(0).getSourceName());
        } else {
            mTvAttendeeTitle.setText(R.string.none);
        }

        // A host or convener missing from the attendee list, as judged by ListUtils.indexOf, is
        // cleared, and the more-settings panel is opened so the change is visible.
        if (mManagerDto != null && ListUtils.indexOf(mManagerDto, this.invitationDTOList) < 0) {
            //原本的主持人不在参会人员列表内
            mManagerDto = null;
            updateMangerUI();
            showMoreSetting(true);
        }

        if (mConvenerDTO != null && ListUtils.indexOf(mConvenerDTO, this.invitationDTOList) < 0) {
            //原本的召集人不在会议人员之中
            mConvenerDTO = null;
            updateConvenerUI(null);
            showMoreSetting(true);
        }
    }

    private MildClickListener titleListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Done is refused with a top tip when the trimmed subject is empty; for example a
            // subject of only spaces counts as empty.
            if(v.getId() == R.id.tv_navigator) {
                //退出
                finish();
            } else if (v.getId() == R.id.btn_done) {
                //校验会议主题
                if (TextUtils.isEmpty(mEtOAMeetingEdit.getText().toString().trim())){
                    TopTip.showTopTip(OAMeetingModelEditActivity.this, getString(R.string.oa_meeting_subject_empty_tip));
                    return;
                }
                //调用创建或修改模版
                createOrUpdateMeetingTemplateRequest(null);
            }
        }
    };

    @Override
    public void finish() {
        // Pairs the closing animation with the bottom-enter animation used when this screen is
        // started.
        super.finish();
        overridePendingTransition(R.anim.activity_close_enter,R.anim.activity_bottom_exit);
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        // Both retry callbacks simply re-run the template fetch.
        getMeetingTemplateByIdRequest();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        getMeetingTemplateByIdRequest();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The fetched template is recognised by response type, while save and delete are
        // recognised by request id. A null template body shows the error state, whose retry
        // fetches again.
        if (response instanceof MeetingGetMeetingTemplateByIdRestResponse){
            dto = ((MeetingGetMeetingTemplateByIdRestResponse) response).getResponse();
            if (dto != null) {
                updateUI();
                mProgress.loadingSuccess();
            } else {
                mProgress.error();
            }
        }else if (request.getId() == CREATE_OR_UPDATE_MEETING_TEMPLATE_REQUEST){
            // A successful save reports RESULT_OK to the caller and closes the screen; the toast
            // text depends on create or edit mode.
            ToastManager.show(this, getString(isEditModel ? R.string.toast_save_success : R.string.toast_new_success));
            setResult(Activity.RESULT_OK);
            finish();
        } else if(request.getId() == DELETE_MEETING_TEMPLATE_REQUEST) {
            // A successful delete hides the progress first, then reports RESULT_OK and closes.
            hideProgress();
            ToastManager.show(this, R.string.delete_success);
            //执行删除操作
            setResult(Activity.RESULT_OK);
            finish();
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {

        // Every error is handled by request id and then returns true; a failed fetch shows its
        // message and the error state.
        switch (request.getId()) {
            case GET_MEETING_TEMPLATE_BY_ID_REQEUST:
                ToastManager.show(this,message);
                mProgress.error();
                break;
            case CREATE_OR_UPDATE_MEETING_TEMPLATE_REQUEST:
                hideProgress();
                // Error code 100030 on save opens the overwrite confirmation instead of a toast;
                // any other save error shows the server message.
                if (errorCode == 100030) {
                    showModelNameIsExist();
                }else {
                    ToastManager.show(this,message);
                }
                break;
            case DELETE_MEETING_TEMPLATE_REQUEST:
                hideProgress();
                ToastManager.show(this,message);
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only the QUIT state is handled. The fetch shows the network-blocked state with its
        // retry, while save and delete close the progress and show the no-network toast.
        switch (state){
            case QUIT:
                if (request.getId() == GET_MEETING_TEMPLATE_BY_ID_REQEUST){
                    mProgress.networkblocked();
                }else if (request.getId() == CREATE_OR_UPDATE_MEETING_TEMPLATE_REQUEST){
                    hideProgress();
                    ToastManager.show(this,R.string.no_network_dialog);
                } else if (request.getId() == DELETE_MEETING_TEMPLATE_REQUEST){
                    hideProgress();
                    ToastManager.show(this, R.string.no_network_dialog);
                }
                break;
            default:
                break;
        }

    }

    /**
     *  输入框监听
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

            // Acts only while a located address is set: an edit drops the coordinates, keeps the
            // typed text as free text and redraws the field in plain style. With address null the
            // watcher does nothing, so the redraw's own setText does not loop.
            if(address!=null) {
                address = null;
                addressName = s.toString();
                updateEditAddress();
            }
        }
    };

    /**
     * mrb 监听
     */
    private CompoundButton.OnCheckedChangeListener onCheckChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecked events are ignored, so each switch is handled once, by the button that
            // became checked.
            if (!isChecked){
                return;
            }

            if (buttonView.getId() == R.id.mrb_meeting_room){
                //选中会议室，隐藏会议地址
                mllOAMeetingRoom.setVisibility(View.VISIBLE);
                mllOAMeetingLocation.setVisibility(View.GONE);
            }else if (buttonView.getId() == R.id.mrb_meeting_address){
                mllOAMeetingRoom.setVisibility(View.GONE);
                mllOAMeetingLocation.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 无双响应处理
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // The attendee picker opens as a full panel tagged with request code 10002; its result
            // comes back through getOAMeetingAttendeeEvent.
            if (v.getId() == R.id.ll_select_attendee){
                //参会人员选择
                OAMeetingAttendeeParameter parameter = new OAMeetingAttendeeParameter();
                parameter.setInvitationDTOList(invitationDTOList);
                parameter.setOrganizationId(mOrganizationId);
                parameter.setTitle(getString(R.string.attendee));
                parameter.setRequestCode(10002);
                new PanelFullDialog.Builder(OAMeetingModelEditActivity.this)
                        .setDraggable(false)
                        .setPanelFragmentBuilder(OAMeetingAttendeeFragment.newBuilder(parameter))
                        .show();
            }else if (v.getId() == R.id.ll_select_meeting_people) {
                //会议主持人选择
                showMeetingPeopleSelectPop(false);
            }else if (v.getId() == R.id.ll_select_convener){
                //召集人选择
                showMeetingPeopleSelectPop(true);
            }else if (v.getId() == R.id.tv_oa_meeting_model_delete){
                //删除会议模板
                if (popupWindow == null) {
                    // The delete popup is built once, with a dismiss listener that starts the
                    // delete only when the user confirmed; later clicks reuse it.
                    popupWindow = new OAMeetingModelDeletePopupWindow(OAMeetingModelEditActivity.this);
                    popupWindow.setOnDismissListener(confirmed -> {
                        if(confirmed) {
                            showProgress(getString(R.string.is_delete_loading));
                            getDeleteMeetingTemplateRequest();
                        }
                    });
                }
                popupWindow.show();
            }else if (v.getId() == R.id.ll_oa_meeting_room){
                //会议室模式选中 本地选中的名称
                OAMeetingRoomSelectParameter parameter = new OAMeetingRoomSelectParameter();
                parameter.setOrganizationId(mOrganizationId);
                parameter.setType(1);
                // The room picker result returns under request code 10012 in onActivityResult.
                OAMeetingUpdateRoomActivity.actionActivityForResult(OAMeetingModelEditActivity.this,parameter, 10012);
            }else if (v.getId() == R.id.tv_more_setting){
                //更多设置 展开或收缩
                boolean isVisible = mllMoreContainer.getVisibility() == View.VISIBLE;
                // Toggles by reading the container's current visibility.
                showMoreSetting(!isVisible);
            }else if (v.getId() == R.id.iv_location){
                //选择地址 列表或者定位
                if (!PermissionUtils.hasPermissionForLocation(OAMeetingModelEditActivity.this)) {
                    // Missing location permission is requested under code 1; onPermissionGranted
                    // then opens the locator.
                    PermissionUtils.requestPermissions(OAMeetingModelEditActivity.this, PermissionUtils.PERMISSION_LOCATION, 1);
                } else {
                    actionLocateAddressActivity();
                }
            }
        }
    };

    /**
     * 显示确认覆盖对话框
     */
    private void showModelNameIsExist() {
        // Shown when saving hits a duplicate template name. Confirming resends the same form with
        // the overwrite flag, and cancelling leaves the form as it is.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(R.string.oa_meeting_duplicate_template_name_title);
        builder.setMessage(R.string.oa_meeting_duplicate_template_name_message);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.cover, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
               createOrUpdateMeetingTemplateRequest(TrueOrFalseFlag.TRUE.getCode());
            }
        });
        builder.show();
    }

    private void updateUI()
    {
        String subject; //会议主题
        List<MeetingInvitationDTO> invitationDTOS; //参会人员
        Byte attendConfirmFlag; //参会确认
        String description; //描述
        String onlineMeetingNo; //会议号
        String onlineMeetingApp; //会议应用

        Double longitude; //经
        Double latitude;  //纬
        String meetingRoomName;

        // Null fields of the template fall back to 0, empty strings or an empty list, so the later
        // setText and list calls get non-null values.
        mMeetingRoomId = dto.getMeetingRoomId() == null ? 0L : dto.getMeetingRoomId();
        subject = dto.getSubject() == null ? "" : dto.getSubject();
        invitationDTOS = dto.getInvitations() == null ? new ArrayList<MeetingInvitationDTO>() : dto.getInvitations();
        attendConfirmFlag = dto.getAttendConfirmFlag();
        description = TextUtils.isEmpty(dto.getContent()) ? "" : dto.getContent();

        mManagerDto = dto.getManager();
        mCurrentUser = dto.getCurrentUser();
        mConvenerDTO = dto.getMeetingConveneUser();

        //会议详情中还要展示现所在位置，优先给地址
        addressName = (dto.getAddress() == null ? "" : dto.getAddress());

        longitude = dto.getLongitude();
        latitude = dto.getLatitude();
        meetingRoomName = dto.getMeetingRoomName();

        mTvOAMeetingRoomName.setText(meetingRoomName);

        onlineMeetingNo = (dto.getOnlineMeetingNO() == null ? "" : dto.getOnlineMeetingNO());
        onlineMeetingApp = (dto.getOnlineMeetingApp() == null ? "" : dto.getOnlineMeetingApp());

        // With coordinates present, a located address is built and updateEditAddress shows it
        // styled. Without them, the address text goes straight into the field as free text.
        if (longitude != null && latitude != null){
            address = new Address();
            address.setName(addressName);
            address.setLongitude(longitude);
            address.setLatitude(latitude);
        } else {
            //定位无效，直接把地址赋值给地址
            mEtMeetingLocation.setText(addressName);
        }

        // A non-empty address switches to address mode through the radio listener; otherwise the
        // mode from the layout stays.
        if( !TextUtils.isEmpty(addressName)) {
            mMrbMeetingAddress.setChecked(true);
        }
        updateEditAddress();

        //可根据onlineMeetingNo和onlineMeetingApp是否为空展示
        boolean onlineMeeting = !TextUtils.isEmpty(onlineMeetingApp) && !TextUtils.isEmpty(onlineMeetingNo);

        // Attend confirmation is on only when the flag equals 1; a null flag counts as off.
        boolean secrecyFlag = attendConfirmFlag != null && attendConfirmFlag == 1;
        // Cleared and refilled in place, so the field keeps its own list instance instead of
        // sharing the template's list.
        invitationDTOList.clear();

        mEtOAMeetingEdit.setText(subject);
        mEtOAMeetingEdit.setSelection(mEtOAMeetingEdit.getText().length());
        mScAttendConfirm.setChecked(secrecyFlag);
        invitationDTOList.addAll(invitationDTOS);

        boolean hasContent = !TextUtils.isEmpty(description);
        // The length filter can shorten a longer description when it is set, so the cursor index
        // is capped at DESCRIPTION_LIMIT_NUM; for example 6000 characters place the cursor at
        // 5000.
        int textNum = Math.min(DESCRIPTION_LIMIT_NUM, description.length());
        mEdtDescription.setText(description);
        if( hasContent ) {
            mEdtDescription.setSelection(textNum);
        }

        //更新和会议相关人展示
        updateMangerUI();

        updateConvenerUI(mConvenerDTO);

        // Passing the restored list also checks that host and convener are among the attendees,
        // and clears any who are not.
        updateAttendeeUI(invitationDTOS);

        //线上会议模式展示
        mEtMeetingAppNum.setText(onlineMeetingNo);
        mEtMeetingAppName.setText(onlineMeetingApp);


        //恢复本地附件
        List<MeetingAttachmentDTO> fileUploads = dto.getAttachments();
        boolean hasAttachments = CollectionUtils.isNotEmpty(fileUploads);
        // Attachments are restored only when the template has at least one.
        if (hasAttachments) {
            mEditFile.setUploadFileInfoList(ListUtils.getUploadFileInfos( fileUploads));
        }

        //当前用户同时为主持人和召集人
        Long currentUserId = mCurrentUser == null ? null : mCurrentUser.getSourceId();
        Long managerId = mManagerDto == null ? null : mManagerDto.getSourceId();
        Long convenerId = mConvenerDTO == null ? null : mConvenerDTO.getSourceId();
        // The more-settings panel starts collapsed only when the current user is both host and
        // convener and there is neither an online meeting nor an attachment. For example, user 7
        // as host 7 and convener 7 with no app number collapses it, while a host of 8 expands it.
        boolean isOpen = (currentUserId != null) && currentUserId.equals(managerId) && currentUserId.equals(convenerId);
        //此时若无线上会议和附件则收起更多设置，否则展开
        boolean morSetting = !(isOpen && !onlineMeeting && !hasAttachments);
        showMoreSetting(morSetting);

    }

    /**
     * 接收选择参会人员的通知
     *
     */
    @Subscribe
    public void getOAMeetingAttendeeEvent(OAMeetingAttendeeEvent event){
        // Only attendee results tagged 10002 are taken, and delivery is cancelled so other
        // subscribers do not receive the event. A null or empty list resets to a new empty list;
        // otherwise the event's list becomes the attendee list.
        if(event.getRequestCode() == 10002) {
            //参会人员
            EventBus.getDefault().cancelEventDelivery(event);
            List<MeetingInvitationDTO> list = event.getList();
            if(list != null && !list.isEmpty()) {
                invitationDTOList = list;
            } else {
                invitationDTOList = new ArrayList<>();
            }

            updateAttendeeUI(invitationDTOList);
        }
    }

    private void updateEditAddress()
    {
        Address address = this.address;
        // Located style needs both latitude and longitude non-zero; an address with latitude 0
        // falls to the plain branch and shows addressName instead of its own name.
        if(address!=null && address.getLatitude()!=0 && address.getLongitude()!=0) {
            // The watcher is detached around setText so writing the located name does not trigger
            // afterTextChanged, which would discard the address just shown.
            mEtMeetingLocation.removeTextChangedListener(mTextWatcher);
            mEtMeetingLocation.setText(address.getName());
            mEtMeetingLocation.addTextChangedListener(mTextWatcher);

            mEtMeetingLocation.setTextColor(ContextCompat.getColor(this,R.color.sdk_color_theme));
            // The location icon is tinted with the theme color state list, and its bounds are set
            // from its minimum size.
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.selector_calendar_new_location_btn),
                    drawableTint = TintUtils.tintDrawableStateList(Objects.requireNonNull(drawable), ContextCompat.getColorStateList(this, R.color.selector_sdk_theme_color));
            drawableTint.setBounds(0, 0, drawableTint.getMinimumWidth(), drawableTint.getMinimumHeight());
            mIvLocation.setImageDrawable(drawableTint);
        }
        else {

            // Plain mode shows the free-text name in the neutral color with the untinted icon.
            mEtMeetingLocation.setText(addressName);


            mEtMeetingLocation.setTextColor(ContextCompat.getColor(this, R.color.sdk_color_104));
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.selector_calendar_new_location_btn);
            mIvLocation.setImageDrawable(drawable);
        }
        // The cursor moves to the end of the shown text, or to 0 when it is empty.
        mEtMeetingLocation.setSelection(!TextUtils.isEmpty(mEtMeetingLocation.getText()) ? mEtMeetingLocation.getText().length() : 0);
    }

    /**
     * 接收选择地址的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(Address address){
        // Runs on the main thread. A null address is ignored; otherwise it becomes the located
        // address, and its name, or empty when it has none, becomes the fallback text.
        if(address!=null) {
            this.address = address;
            addressName = address.getName() == null ? "" : address.getName();
            updateEditAddress();
        }
    }

}
