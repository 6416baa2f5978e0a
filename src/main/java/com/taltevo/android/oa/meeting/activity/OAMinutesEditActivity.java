/*
 * Lets the user write, change or delete the minutes of one meeting reservation. The activity is
 * started with a JSON parameter, loads the reservation detail, and fills the content editor, the
 * four attendance rows, the copy-to summary and the attachment view. It then sends a create,
 * update or delete request. All requests share this activity as their RestCallback and are told
 * apart by request id: 10010 loads the detail, 10011 updates, 10012 deletes and 10013 creates. The
 * save menu item is recomputed by updateCommitStatus from the text watcher, the attendee event and
 * the upload listener, and it is enabled only when the trimmed content is non-empty and something
 * differs from what was loaded. Successful writes post a MinutesEditEvent with type 0, 1 or 2 and
 * finish the activity.
 */
package com.taltevo.android.oa.meeting.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.meeting.bean.MeetingStatusEvent;
import com.taltevo.android.oa.meeting.bean.MinutesEditEvent;
import com.taltevo.android.oa.meeting.bean.OAMeetingAttendeeEvent;
import com.taltevo.android.oa.meeting.bean.OAMeetingAttendeeParameter;
import com.taltevo.android.oa.meeting.bean.OAMinutesEditParameter;
import com.taltevo.android.oa.meeting.fragment.OAMeetingAttendeeFragment;
import com.taltevo.android.oa.meeting.rest.CreateMeetingRecordRequest;
import com.taltevo.android.oa.meeting.rest.DeleteMeetingRecordRequest;
import com.taltevo.android.oa.meeting.rest.GetMeetingReservationDetailRequest;
import com.taltevo.android.oa.meeting.rest.UpdateMeetingRecordRequest;
import com.taltevo.android.oa.meeting.utils.ListUtils;
import com.taltevo.android.oa.meeting.view.OAMeetingEditFile;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.panel.dialog.PanelFullDialog;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.meeting.MeetingAttachmentDTO;
import com.taltevo.officeauto.rest.meeting.record.CreateMeetingRecordCommand;
import com.taltevo.officeauto.rest.meeting.record.DeleteMeetingRecordCommand;
import com.taltevo.officeauto.rest.meeting.record.MeetingRecordDetailInfoDTO;
import com.taltevo.officeauto.rest.meeting.record.UpdateMeetingRecordCommand;
import com.taltevo.officeauto.rest.meeting.reservation.GetMeetingReservationDetailCommand;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingAttendStatusDTO;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingInvitationDTO;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingReservationDetailDTO;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingCreateMeetingRecordRestResponse;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingGetMeetingReservationDetailRestResponse;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingUpdateMeetingRecordRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.contentserver.UploadFileInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * OA 会议预约 - 会议纪要编辑
 */
public class OAMinutesEditActivity extends BaseFragmentActivity implements RestCallback, OnRequest, OAMeetingEditFile.OnUploadFileChangedListener, UiProgress.Callback {


    /**
     * Parallel arrays of four labels each, created in initView; index i of both arrays shows the
     * i-th attendance status from the server.
     */
    TextView[] mTvAttendStatusNames;
    TextView[] mTvAttendPeoples;

    /**
     * The frame and the scroll view are handed to UiProgress, which swaps between loading, error
     * and content states inside them.
     */
    private FrameLayout mFlContainer;
    private NestedScrollView mNsvContainer;

    private LinearLayout mllOAMeetingMinutesPeople;

    private TextView mTvOAMeetingCopyer, mTvOAMeetingInputNum, mTvOAMeetingMinutesDelete;

    private EditText mEditOAMeetingMinutesContent;

    private LinearLayout mllUploadFileContainer;

    private LinearLayout mllUploadFileContent;

    private OAMeetingEditFile editFile;

    private UiProgress mProgress;

    /**
     * Attachments as loaded from the server, or null if none were loaded; onUploadFileChanged
     * compares the current file list against this baseline.
     */
    private List<MeetingAttachmentDTO> attachmentDTOS;
    private MeetingReservationDetailDTO detailInfoDTO;
    private MeetingRecordDetailInfoDTO dto;

    /**
     * Upper bound on the editor length, used both by the counter text and by the LengthFilter; the
     * 5000 default is replaced by the server's recordWordLimit when one is returned.
     */
    private int maxNum =5000;//最大限制字符数

    /**
     * Length of the trimmed editor text, so surrounding spaces typed by the user are not counted.
     */
    private int currentNum = 0;

    //会议编号
    private Long mMeetingId;
    //纪要编号
    private Long mMeetingRecordId;

    /**
     * Current copy-to list sent with create and update requests; the picker results replace the
     * whole reference rather than mutating it, so cachedList stays a separate baseline.
     */
    private List<MeetingInvitationDTO> invitationDTOS = new ArrayList<>();
    /**
     * Copy-to list as loaded from the record, used by checkoutAttendeeIsChanged to decide whether
     * the user changed the recipients.
     */
    private List<MeetingInvitationDTO> cachedList = new ArrayList<>();
    /**
     * Trimmed editor text, still null until the first text change; it is both the payload of
     * create/update and the input of updateCommitStatus.
     */
    private String inputContent;
    /**
     * Content of the loaded record, or "" when there is none; it is the baseline for detecting
     * edited text.
     */
    private String content = "";


    /**
     * Decided once in parseArgument and never recomputed, so it alone chooses between update and
     * create on save.
     */
    private boolean isEdit;
    /**
     * Defaults to the workbench organization and is replaced only when the launch parameter
     * carries a non-null organization id.
     */
    private Long mOrganizationId = WorkbenchHelper.getOrgId();


    /**
     * Serializes the parameter to JSON under the key "OAMinutesEditParameter", the same key
     * parseArgument reads back.
     */
    public static void actionActivity(Context context, OAMinutesEditParameter object) {
        Intent intent = new Intent(context, OAMinutesEditActivity.class);
        Bundle args = new Bundle();
        args.putString("OAMinutesEditParameter", GsonHelper.toJson(object));
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_minutes_edit);
        initialize();

    }

    /**
     * Order matters: arguments give the ids used by the requests, initView creates mProgress and
     * editFile before listeners touch them, and initData sends the first request last.
     */
    private void initialize() {
        parseArgument();
        initView();
        initListener();
        initData();
    }

    /**
     * Reads the launch JSON if present; with no extras or an empty string the ids stay null, so
     * the screen falls into create mode.
     */
    private void parseArgument() {
        Intent intent = getIntent();
        Bundle args = intent.getExtras();
        if (args != null) {
            String json = args.getString("OAMinutesEditParameter", "");
            if (!TextUtils.isEmpty(json)) {
                OAMinutesEditParameter parameter = GsonHelper.fromJson(json, OAMinutesEditParameter.class);

                mOrganizationId = parameter.getOrganizationId()==null ? mOrganizationId:parameter.getOrganizationId();
                mMeetingId =parameter.getMeetingId();
                mMeetingRecordId = parameter.getMeetingRecordId();
            }
        }
        // Edit mode needs a positive record id; for example null or 0 gives create mode, and 42
        // gives edit mode.
        isEdit = (mMeetingRecordId!=null && mMeetingRecordId > 0);
    }

    private void initView() {
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mNsvContainer = (NestedScrollView) findViewById(R.id.nested_scrollview);
        mllOAMeetingMinutesPeople = (LinearLayout) findViewById(R.id.ll_oa_meeting_minutes_people);
        mTvOAMeetingCopyer = (TextView) findViewById(R.id.tv_oa_meeting_copyer);
        mEditOAMeetingMinutesContent = (EditText) findViewById(R.id.edit_oa_meeting_minutes_content);
        mTvOAMeetingInputNum = (TextView) findViewById(R.id.tv_oa_meeting_input_num);
        mTvOAMeetingMinutesDelete = (TextView) findViewById(R.id.tv_oa_meeting_minutes_delete);
        mllUploadFileContainer = (LinearLayout) findViewById(R.id.oa_meeting_minutes_upload_file_container);
        mllUploadFileContent = (LinearLayout) findViewById(R.id.oa_meeting_minutes_upload_file_content);
        // Fixed size of four, so at most the first four attendance statuses from the server are
        // shown.
        mTvAttendStatusNames = new TextView[4];
        mTvAttendPeoples = new TextView[4];
        mTvAttendStatusNames[0] = (TextView)findViewById(R.id.tv_attend_status_name_1);
        mTvAttendStatusNames[1] = (TextView)findViewById(R.id.tv_attend_status_name_2);
        mTvAttendStatusNames[2] = (TextView)findViewById(R.id.tv_attend_status_name_3);
        mTvAttendStatusNames[3] = (TextView)findViewById(R.id.tv_attend_status_name_4);
        mTvAttendPeoples[0] = (TextView)findViewById(R.id.tv_attend_people_1);
        mTvAttendPeoples[1] = (TextView)findViewById(R.id.tv_attend_people_2);
        mTvAttendPeoples[2] = (TextView)findViewById(R.id.tv_attend_people_3);
        mTvAttendPeoples[3] = (TextView)findViewById(R.id.tv_attend_people_4);

        int color = ContextCompat.getColor(this, R.color.sdk_color_106);
        for (int i=0; i<mTvAttendStatusNames.length; i++) {
            mTvAttendStatusNames[i].setTextColor(color);
            mTvAttendPeoples[i].setTextColor(color);
        }

        // Runs before any data arrives, showing "(0/5000)" and installing the default length
        // filter.
        updateInputNumUI();
        initOAMeetingUploadFileView();

        mProgress = new UiProgress(this, this);
        mProgress.attach(mFlContainer, mNsvContainer);
        mProgress.setThemeColor(R.color.sdk_color_001);
    }

    private void initOAMeetingUploadFileView() {
        editFile = new OAMeetingEditFile("category_file", "", true, false);
        editFile.setOnEditViewRequest(this);
        // The file view routes its pick-file intents through onRequest and its list changes
        // through onUploadFileChanged, both implemented by this activity.
        View view = editFile.getView(LayoutInflater.from(this), mllUploadFileContainer);
        editFile.setOnUploadFileChangedListener(this);
        mllUploadFileContainer.addView(view);
        editFile.setHideIcon(true);
    }

    /**
     * Must be called whenever maxNum changes, because the LengthFilter keeps its own copy of the
     * limit and the counter text shows it.
     */
    private void updateInputNumUI() {
        mTvOAMeetingInputNum.setText(getInputNumStr(currentNum, maxNum));
        mEditOAMeetingMinutesContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNum)});
    }

    /**
     * Formats the counter, for example current 12 and max 5000 give "(12/5000)".
     */
    private String getInputNumStr(int currentNum, int maxNum) {
        StringBuilder s = new StringBuilder();
        s.append("(");
        s.append(currentNum);
        s.append("/");
        s.append(maxNum);
        s.append(")");
        return s.toString();
    }

    /**
     * Shows the full-page loading state; the result arrives in onRestComplete, onRestError or
     * onRestStateChanged under id 10010.
     */
    private void getMeetingReservationDetail(){
        mProgress.loading();
        GetMeetingReservationDetailCommand command = new GetMeetingReservationDetailCommand();
        command.setOrganizationId(mOrganizationId);
        command.setMeetingReservationId(mMeetingId);

        GetMeetingReservationDetailRequest request = new GetMeetingReservationDetailRequest(this, command);
        request.setId(10010);
        request.setRestCallback(this);
        executeRequest(request.call());

    }

    /**
     * Attachments are set on the command only when the file view holds at least one file;
     * otherwise that field is left unset.
     */
    private void createMeetingRecordRequest(){
        CreateMeetingRecordCommand command = new CreateMeetingRecordCommand();
        command.setContent(inputContent);
        command.setMeetingRecordShareDTOS(invitationDTOS);
        command.setOrganizationId(mOrganizationId);
        command.setMeetingReservationId(mMeetingId);
        ArrayList<UploadFileInfo> uploadFileInfoList = editFile.getUploadFileInfoList();
        if(uploadFileInfoList!=null && !uploadFileInfoList.isEmpty())
        command.setMeetingAttachments(ListUtils.getMeetingAttachments(uploadFileInfoList));

        CreateMeetingRecordRequest request = new CreateMeetingRecordRequest(this,command);
        request.setId(10013);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Same payload as create plus mMeetingRecordId, which updateUI overwrites with the id of the
     * loaded record.
     */
    private void updateMeetingRecordRequest(){
        UpdateMeetingRecordCommand command = new UpdateMeetingRecordCommand();
        command.setContent(inputContent);
        command.setOrganizationId(mOrganizationId);
        command.setMeetingRecordId(mMeetingRecordId);
        command.setMeetingReservationId(mMeetingId);
        command.setMeetingRecordShareDTOS(invitationDTOS);
        ArrayList<UploadFileInfo> uploadFileInfoList = editFile.getUploadFileInfoList();
        if(uploadFileInfoList!=null && !uploadFileInfoList.isEmpty())
        command.setMeetingAttachments(ListUtils.getMeetingAttachments(uploadFileInfoList));

        UpdateMeetingRecordRequest request = new UpdateMeetingRecordRequest(this,command);
        request.setId(10011);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Needs only the organization and record id; the result is handled under id 10012.
     */
    private void deleteMeetingRecordRequest(){
        DeleteMeetingRecordCommand command = new DeleteMeetingRecordCommand();
        command.setOrganizationId(mOrganizationId);
        command.setMeetingRecordId(mMeetingRecordId);

        DeleteMeetingRecordRequest request = new DeleteMeetingRecordRequest(this,command);
        request.setId(10012);
        request.setRestCallback(this);
        executeRequest(request.call());
    }


    /**
     * A MildClickListener shared by the recipients row and the delete text. The row opens the
     * attendee picker panel with request code 10003 and the current list; the picker's answer
     * comes back through getOAMeetingAttendeeEvent.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.ll_oa_meeting_minutes_people) {
                OAMeetingAttendeeParameter parameter = new OAMeetingAttendeeParameter();
                parameter.setInvitationDTOList(invitationDTOS);
                parameter.setOrganizationId(mOrganizationId);
                parameter.setTitle(getString(R.string.minutes_of_people));
                parameter.setRequestCode(10003);
                new PanelFullDialog.Builder(OAMinutesEditActivity.this)
                        .setDraggable(false)
                        .setPanelFragmentBuilder(OAMeetingAttendeeFragment.newBuilder(parameter))
                        .show();
            }else if(v.getId()==R.id.tv_oa_meeting_minutes_delete){
                showDeleteDialog();
            }
        }
    };


    private void initListener() {
        mllOAMeetingMinutesPeople.setOnClickListener(mildClickListener);
        mTvOAMeetingMinutesDelete.setOnClickListener(mildClickListener);
        mEditOAMeetingMinutesContent.addTextChangedListener(textWatcher);
    }

    /**
     * The title is chosen from isEdit before the detail load starts.
     */
    private void initData() {
        setTitle(isEdit ? R.string.oa_meeting_edit_minutes : R.string.oa_meeting_create_minutes);
        getMeetingReservationDetail();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            inputContent = mEditOAMeetingMinutesContent.getText().toString().trim();
            currentNum = inputContent.length();

            mTvOAMeetingInputNum.setText(getInputNumStr(currentNum, maxNum));
            updateCommitStatus();
        }
    };


    /**
     * Fills the screen from an existing record. The baselines content and cachedList, and the new
     * limit, are set before setText. This order matters for two reasons: setText fires
     * afterTextChanged, which compares against content, so unchanged loaded text leaves save
     * disabled; and TextView applies its filters to setText, so the limit must be in place before
     * the text goes in.
     */
    private void updateUI(MeetingRecordDetailInfoDTO dto){
        if(dto==null)
            return ;
        content = TextUtils.isEmpty(dto.getContent())?"":dto.getContent();
        // Null ids become 0 rather than null, so the later longValue calls in the delete callback
        // have a value.
        mMeetingRecordId = dto.getId()==null?0:dto.getId();
        mMeetingId = dto.getMeetingReservationId()!=null?dto.getMeetingReservationId():0;
        invitationDTOS.clear();
        cachedList.clear();
        if(dto.getMeetingRecordShareDTOS()!=null){
            invitationDTOS.addAll(dto.getMeetingRecordShareDTOS());
            cachedList.addAll(dto.getMeetingRecordShareDTOS());
        }
        maxNum = dto.getRecordWordLimit()==null ?maxNum:dto.getRecordWordLimit();
        updateInputNumUI();
        mEditOAMeetingMinutesContent.setText(content);
        int inputNum = mEditOAMeetingMinutesContent.getText().toString().trim().length();
        // Puts the cursor at the trimmed length of the loaded text.
        mEditOAMeetingMinutesContent.setSelection(inputNum);
        // The delete action is shown only here, when a record exists, and hidden in the
        // reservation-only branch.
        mTvOAMeetingMinutesDelete.setVisibility(View.VISIBLE);


       // The baseline is stored even when null; the file view is filled only for a non-empty list.
       attachmentDTOS = dto.getMeetingAttachments();
       if(attachmentDTOS!=null && !attachmentDTOS.isEmpty()){
           editFile.setUploadFileInfoList(ListUtils.getUploadFileInfos(attachmentDTOS));
       }

        updateAttendeeStatusUI(dto.getMeetingAttendStatusDTOS());
        updateAttendeeUI(invitationDTOS);
    }

    /**
     * Uses the record embedded in the reservation when there is one. Otherwise it sets up an empty
     * minutes screen: it takes the reservation id and word limit, hides delete and shows the
     * attendance rows with an empty copy-to line.
     */
    private void updateUI(MeetingReservationDetailDTO dto){
        if(dto==null){
            return ;
        }

        MeetingRecordDetailInfoDTO meetingRecordDetailInfoDTO = dto.getMeetingRecordDetailInfoDTO();
        if(meetingRecordDetailInfoDTO!=null){
            updateUI(meetingRecordDetailInfoDTO);
        }else{
            mMeetingId = dto.getId()==null?0:dto.getId();
            maxNum = dto.getRecordWordLimit()==null?maxNum:dto.getRecordWordLimit();
            updateInputNumUI();
            mTvOAMeetingMinutesDelete.setVisibility(View.GONE);
            updateAttendeeStatusUI(dto.getMeetingAttendStatusDTOS());
            updateAttendeeUI(invitationDTOS);
        }

    }

    /**会议出席情况*/
    private void updateAttendeeStatusUI(List<MeetingAttendStatusDTO> statusDTOS){

        // Row i takes statusDTOS[i] when it exists; rows beyond the list keep their layout label
        // and show "无". A missing name becomes "" and a blank member summary becomes "无". For
        // example, with two statuses, rows 3 and 4 show "无".
        for(int i=0;i<mTvAttendStatusNames.length;i++){
            String statusName = "";
            String memberSummaryName = "无";
            if(statusDTOS==null || statusDTOS.size()<=i){
                mTvAttendPeoples[i].setText("无");
                continue;
            }
            MeetingAttendStatusDTO dto = statusDTOS.get(i);
            statusName = dto.getName()==null?"":dto.getName();
            memberSummaryName = TextUtils.isEmpty(dto.getMembersSummaryName())?"无":dto.getMembersSummaryName();
            mTvAttendStatusNames[i].setText(statusName+"：");
            mTvAttendPeoples[i].setText(memberSummaryName);
        }
    }


    /**抄送人*/
    private void updateAttendeeUI(List<MeetingInvitationDTO> invitationDTOS){
        // Summarizes the list, for example three entries whose first source name is A give "A 等
        // 3人"; one entry shows just its name and an empty list clears the text.
        if(invitationDTOS.size()>1){
            mTvOAMeetingCopyer.setText(String.format("%1$s 等 %2$d人", invitationDTOS.get(0).getSourceName(), invitationDTOS.size()));
        }else if(invitationDTOS.size()==1){
            mTvOAMeetingCopyer.setText(invitationDTOS.get(0).getSourceName());
        }else{
            mTvOAMeetingCopyer.setText("");
        }
    }


    @Override
    public void todoAfterError() {
        getMeetingReservationDetail();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        getMeetingReservationDetail();
    }

    @Override
    public void todoAfterEmpty() {

    }

    /**
     * Dispatches by request id and always returns true. The detail load ends the loading state
     * only when the response has the expected type. Update and create finish only when the
     * returned record is non-null and toast a failure otherwise. Delete posts the record and
     * meeting ids with type 2 without inspecting the response.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()){
            case 10010:
                if(response instanceof MeetingGetMeetingReservationDetailRestResponse){
                    updateUI(((MeetingGetMeetingReservationDetailRestResponse)response).getResponse());
                    mProgress.loadingSuccess();
                }
                break;
            case 10011:
                hideProgressDialog();
                if(response instanceof MeetingUpdateMeetingRecordRestResponse){
                    MeetingRecordDetailInfoDTO dto = ((MeetingUpdateMeetingRecordRestResponse) response).getResponse();
                    if(dto!=null){
                        EventBus.getDefault().post(new MinutesEditEvent(dto, 1));
                        ToastManager.show(this,"编辑成功");
                        finish();

                    }else{
                        ToastManager.show(this,"编辑失败");
                    }
                }
                break;
            case 10012:
                // longValue unboxes both ids, so they must be non-null here; the delete action is
                // only reachable after updateUI has set them.
                EventBus.getDefault().post(new MinutesEditEvent(mMeetingRecordId.longValue(),mMeetingId.longValue(),2));
                ToastManager.show(this,"删除成功");
                finish();
                break;
            case 10013:
                if(response instanceof MeetingCreateMeetingRecordRestResponse){
                    MeetingRecordDetailInfoDTO dto = ((MeetingCreateMeetingRecordRestResponse) response).getResponse();
                    if(dto!=null){
                        EventBus.getDefault().post(new MinutesEditEvent(dto,0));
                        ToastManager.show(this,"发送成功");
                        finish();

                    }else{
                        ToastManager.show(this,"发送失败");
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A failed detail load shows the error page with a retry button. A failed write closes the
     * progress dialog, then shows the no-permission dialog for error code 100006 and a toast with
     * the server message for any other code.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        switch (request.getId()){
            case 10010:
                mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, message, getString(R.string.retry));
                break;
            case 10011:
                hideProgressDialog();
                if(errorCode != 100006){
                    ToastManager.show(this,message);
                }else{
                    showNotPermissionDialog(10011);
                }
                break;
            case 10012:
                hideProgressDialog();
                if(errorCode != 100006){
                    ToastManager.show(this,message);
                }else{
                    showNotPermissionDialog(10012);
                }
                break;
            case 10013:
                hideProgressDialog();
                if(errorCode != 100006){
                    ToastManager.show(this,message);
                }else{
                    showNotPermissionDialog(10013);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * RUNNING shows the blocking progress dialog for the three write requests, "保存中" for update
     * and create and "删除中" for delete. QUIT closes that dialog, or turns the detail load into the
     * network-blocked page.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state){
            case QUIT:
                switch (request.getId()){
                    case 10010:
                        mProgress.networkblocked();
                        break;
                    case 10011:
                    case 10012:
                    case 10013:
                        hideProgressDialog();
                        break;
                    default:
                        break;
                }

                break;
            case RUNNING:
                switch (request.getId()){
                    case 10011:
                    case 10013:
                        showProgress("保存中");
                        break;
                    case 10012:
                        showProgress("删除中");
                        break;
                    default:
                        break;
                }

                break;
                default:
                    break;
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_oa_meeting_edit, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Reads saveEnable, which updateCommitStatus sets before calling invalidateOptionsMenu to
        // trigger this method.
        MenuItem item = menu.findItem(R.id.menu_action_save);
        item.setEnabled(saveEnable);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * False until updateCommitStatus first runs, so save starts disabled.
     */
    private boolean saveEnable;

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Hides the keyboard, then sends an update in edit mode and a create otherwise.
        if (item.getItemId() == R.id.menu_action_save) {
            hideSoftInputFromWindow();
            if (isEdit) {
                updateMeetingRecordRequest();
            }else{
                createMeetingRecordRequest();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Parses a JSON array of invitations with a TypeToken so Gson keeps the element type; callers
     * treat a null or empty result as an empty list.
     */
    private List<MeetingInvitationDTO> getInvitationDTOS(String json) {
        Gson gson = GsonHelper.newGson();
        Type type = new TypeToken<List<MeetingInvitationDTO>>() {
        }.getType();
        List<MeetingInvitationDTO> list = gson.fromJson(json, type);
        return list;
    }

    /**
     * Request code 10000 carries a JSON recipients list in the extra "oa_meeting_invitation_list"
     * and is handled like the picker event. Any other code is forwarded once to the listener saved
     * in onRequest, which is then cleared and super is skipped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        //添加参会人回调
        if(requestCode ==  10000){
            if(intent!=null){
                String json = intent.getStringExtra("oa_meeting_invitation_list");
                if(!TextUtils.isEmpty(json)){
                    List<MeetingInvitationDTO> list = getInvitationDTOS(json);
                    if(list!=null && list.size()>0){
                        invitationDTOS = list;
                    }else{
                        invitationDTOS =new ArrayList<>();
                    }
                    updateAttendeeUI(invitationDTOS);
                    checkoutAttendeeIsChanged(invitationDTOS);
                }
            }
        }else{
            if(mOnRequestListener!=null){
                mOnRequestListener.onActivityResult(requestCode,resultCode,intent);
                mOnRequestListener = null;
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Compares the new list with cachedList by sourceId, ignoring order. For example, cached [1,2]
     * against [2,1] is unchanged, while [1,3] is changed because 3 is not found. With an empty
     * baseline, any non-empty list counts as a change.
     */
    private void checkoutAttendeeIsChanged(List<MeetingInvitationDTO> invitationDTOS){
        boolean attendeeChange = false;
        if(cachedList==null || cachedList.isEmpty()){
            if(invitationDTOS.size()>0){
                attendeeChange = true;
            }
        }else {
            if(cachedList.size()!=invitationDTOS.size()){
                attendeeChange = true;
            }else{
                for(MeetingInvitationDTO dto:invitationDTOS){
                    if(!indexofData(dto,cachedList)){
                        attendeeChange = true;
                        break;
                    }
                }
            }
        }
        invitationChanged = attendeeChange;
        updateCommitStatus();
    }

    /**
     * Linear search for an entry with the same sourceId; the other fields of the DTO are not
     * compared.
     */
    private boolean indexofData(MeetingInvitationDTO invitationDTO,List<MeetingInvitationDTO> invitationDTOS){
        long sourceId = invitationDTO.getSourceId();
        for(MeetingInvitationDTO dto:invitationDTOS){
            if(sourceId==dto.getSourceId()){
                return true;
            }
        }
        return false;
    }

    /**
     * The requester waiting for the next non-recipient activity result, set by onRequest and
     * cleared after one delivery.
     */
    private OnRequestListener mOnRequestListener;

    @Override
    public void onRequest(OnRequestListener onRequestListener, Intent intent, int requestCode) {
            this.mOnRequestListener = onRequestListener;
            if(PermissionUtils.hasPermissionForStorage(this) || PermissionUtils.hasPermissionForCamera(this)){
                startActivityForResult(intent,requestCode);
            }else {
                String [] permissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA};
                PermissionUtils.requestPermissions(this,permissions,1);
            }
    }

    private boolean isUploadFileChanged;
    private boolean invitationChanged = false;
    /**
     * Content counts as changed when the trimmed input is non-empty and differs from the loaded
     * text; for example loaded "abc" with input "abc" is unchanged. Save stays disabled for empty
     * input even when recipients or files changed.
     */
    private void updateCommitStatus() {
        boolean contentChanged = !TextUtils.isEmpty(inputContent) && (TextUtils.isEmpty(content) || !content.equals(inputContent));
        saveEnable =!TextUtils.isEmpty(inputContent) && (contentChanged || invitationChanged || isUploadFileChanged);
        invalidateOptionsMenu();
    }

    @Override
    public void onUploadFileChanged(List<UploadFileInfo> uploadFileInfoList) {
        if(attachmentDTOS!=null){
            if(uploadFileInfoList!=null){
                isUploadFileChanged = !ListUtils.isSimepleList(attachmentDTOS,ListUtils.getMeetingAttachments(uploadFileInfoList));
            }else {
                isUploadFileChanged = attachmentDTOS.size()>0;
            }
        }else {
            isUploadFileChanged = uploadFileInfoList!=null && uploadFileInfoList.size()>0;
        }
        updateCommitStatus();
    }

    /**
     * Indexes the title by requestCode minus 10011, so it only accepts 10011 to 10013; for example
     * 10012 gives "删除失败". The dialog cannot be cancelled, so the only way out posts a
     * MeetingStatusEvent and finishes the activity.
     */
    private void showNotPermissionDialog(int requestCode){
        // 依次对应请求 10011、10012、10013
        String[] msgName = new String[]{"编辑","删除","创建"};
        AlertDialog.Builder builder = new AlertDialog.Builder(OAMinutesEditActivity.this);
        builder.setTitle(msgName[requestCode-10011]+"失败");
        String message = "你无权执行此操作";
        builder.setMessage(message);
        builder.setCancelable(false);
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                EventBus.getDefault().post(new MeetingStatusEvent());
                finish();
            }
        };
        builder.setNegativeButton("知道了",onClickListener);
        builder.show();
    }

    /**
     * Asks for confirmation; only the positive button sends the delete request, and the negative
     * button just closes the dialog.
     */
    private void showDeleteDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(OAMinutesEditActivity.this);
        builder.setCancelable(true);
        builder.setTitle("删除纪要");
        String message = "确认删除纪要？";
        builder.setMessage(message);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteMeetingRecordRequest();
            }
        });
        builder.show();
    }

    @Subscribe
    public void getOAMeetingAttendeeEvent(OAMeetingAttendeeEvent event){
        if(event.getRequestCode() == 10003){

            EventBus.getDefault().cancelEventDelivery(event);
            List<MeetingInvitationDTO> list = event.getList();
            if(list!=null && list.size()>0){
                invitationDTOS = list;
            }else{
                invitationDTOS =new ArrayList<>();
            }
            updateAttendeeUI(invitationDTOS);
            checkoutAttendeeIsChanged(invitationDTOS);
        }
    }

}
