/*
 * Lets the user edit a meeting's attendee list in a full-screen panel. A JSON parameter in the
 * arguments supplies the times, ids, title and starting attendees, which are shown in two grids:
 * one for attendees without conflicts and one for conflicting attendees. When conflict checking is
 * on, each new attendee set triggers a conflict-member request, and the response splits members
 * between the grids and checks them all. Users can toggle items, select all, delete checked items,
 * open the schedule table for checked members, or add people through a contacts picker whose
 * selection is read from a shared static list. The title-bar submit button turns the merged list
 * into invitation DTOs and posts them on the EventBus, with the conflict count and the caller's
 * request code.
 */
package com.taltevo.android.oa.meeting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.utils.SoftInputUtils;
import com.taltevo.android.oa.contacts.activity.OAContactsSelectActivity;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectParamenter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;
import com.taltevo.android.oa.contacts.utils.ListUtils;
import com.taltevo.android.oa.meeting.adapter.OAMeetingChooseListAdapter;
import com.taltevo.android.oa.meeting.bean.OAMeetingAttendee;
import com.taltevo.android.oa.meeting.bean.OAMeetingAttendeeEvent;
import com.taltevo.android.oa.meeting.bean.OAMeetingAttendeeParameter;
import com.taltevo.android.oa.meeting.rest.ListConflictMemberRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NoScrollGridView;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.panel.base.BasePanelFullFragment;
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.remind.Colleague;
import com.taltevo.android.vendor.modual.remind.activity.RemindTableActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.meeting.ConflictMemberDTO;
import com.taltevo.officeauto.rest.meeting.ListConflictMemberCommand;
import com.taltevo.officeauto.rest.meeting.ListConflictMemberResponse;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingInvitationDTO;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingListConflictMemberRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.remind.constants.RemindSourceType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Implements RestCallback so the conflict-member request reports back to onRestComplete,
 * onRestError and onRestStateChanged on this instance.
 */
public class OAMeetingAttendeeFragment extends BasePanelFullFragment implements RestCallback {
    /**
     * Holds attendees the server reported as conflicting with the meeting range; its section is
     * hidden while it is empty.
     */
    private OAMeetingChooseListAdapter mConflictAdapter;
    /**
     * Holds non-conflicting attendees, or every attendee when no conflict check has run, and
     * supplies the add tile that opens the contacts picker.
     */
    private OAMeetingChooseListAdapter mAdapter;
    private SubmitMaterialButton mSmbDelete;
    private SubmitMaterialButton mSmbLookTime;
    /**
     * Meeting range copied from the parameter; it is sent with the conflict request and passed to
     * the schedule table.
     */
    private Long mEndTimes;
    private Long mStartTimes;
    private CheckBox mAllCheckBox;
    private FrameLayout mFlContainer;
    private UiProgress mProgress;
    private LinearLayout mllConflict;
    private LinearLayout mllCheckBox;
    /**
     * When true, the schedule button is visible and every new attendee set is sent for a conflict
     * check; otherwise lists are shown as given.
     */
    private boolean showConflict;
    private SubmitMaterialButton buttonSubmit;

    /**
     * Default title, replaced by the parameter's title whenever a parameter JSON is present.
     */
    private String mTitle = TaltevoApp.getContext().getString(R.string.attendee);
    /**
     * Workbench organization, kept only when the parameter carries no organization id.
     */
    private Long mOrganizationId = WorkbenchHelper.getOrgId();

    /**
     * Last conflict request sent, kept so it can be cancelled before another one is issued.
     */
    private GsonRequest mGsonRequest;

    /**
     * Starting attendees built from the parameter's invitations; initData uses them once the
     * delayed load runs.
     */
    private List<OAMeetingAttendee> mSelectedList = new ArrayList<>();
    private Long mReservationId;

    /**
     * Returned in the posted OAMeetingAttendeeEvent to identify which caller opened the panel.
     */
    private int mRequestCode;

    /**
     * Stores the parameter as JSON under the key that parseArgument reads; a null parameter leaves
     * the bundle empty, so parseArgument keeps the field defaults.
     */
    public static Builder newBuilder(OAMeetingAttendeeParameter target) {
        Bundle bundle = new Bundle();
        if (target != null) {
            bundle.putString("OAMeetingAttendeeParameter", GsonHelper.toJson(target));
        }
        Builder builder = new Builder()
                .setPanelArguments(bundle)
                .setPanelClassName(OAMeetingAttendeeFragment.class.getName());
        return builder;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_oa_meeting_attendee;
    }

    @Override
    protected PanelTitleView createPanelTitleView() {
        // Inflated without a parent because the title view adds it as a menu item.
        View submitButtonView = LayoutInflater.from(getContext()).inflate(R.layout.menu_task_create_done, null);
        buttonSubmit = (SubmitMaterialButton) submitButtonView.findViewById(R.id.btn_done);
        buttonSubmit.updateState(1);
        PanelTitleView.Builder builder = new PanelTitleView.Builder(getActivity())
                .setTitle(mTitle)
                .setNavigatorType(1)
                .addMenuItem(submitButtonView, new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        // The keyboard is hidden and the result is posted before the panel closes.
                        SoftInputUtils.hideSoftInputFromWindow(buttonSubmit);
                        setResult();
                        closeDialog();
                    }
                });
        return builder.createTitleView();
    }


    @Override
    protected void initViews() {
        // parseArgument must run first, because initView reads showConflict and the delay below
        // reads mSelectedList.
        parseArgument();
        initView();
        initListener();
        // Loading is posted to the message queue and waits 500 ms when there are more than 30
        // starting attendees (31 gives 500, 30 gives 0); the activity check skips loading if the
        // fragment is detached by then.
        mFlContainer.postDelayed(() -> {
            if (getActivity() != null) {
                initData();
            }
        }, mSelectedList.size() > 30 ? 500 : 0);
    }

    private void parseArgument() {
        Bundle bundle = getArguments();
        // Relies on the arguments bundle set through newBuilder.
        String targetJson = bundle.getString("OAMeetingAttendeeParameter");
        if(!TextUtils.isEmpty(targetJson)) {
            OAMeetingAttendeeParameter target = GsonHelper.fromJson(targetJson, OAMeetingAttendeeParameter.class);
            // A null organization id in the parameter keeps the workbench default.
            mOrganizationId = target.getOrganizationId() == null ? mOrganizationId : target.getOrganizationId() ;
            mStartTimes = target.getStartTimes();
            mEndTimes = target.getEndTimes();
            mReservationId = target.getMeetingReservationId();
            mTitle = target.getTitle();
            showConflict = target.isShowConflict();
            mRequestCode = target.getRequestCode();
            List<MeetingInvitationDTO> invitationDTOList = target.getInvitationDTOList();
            // Only a non-empty invitation list replaces the empty default list.
            if(CollectionUtils.isNotEmpty(invitationDTOList)) {
                mSelectedList = getSelectedStaticListByContacts(invitationDTOList);
            }

        }
    }

    private void initView() {
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        ScrollView svContainer = (ScrollView) findViewById(R.id.sv_container);
        NoScrollGridView nsgvConflictContacts = (NoScrollGridView) findViewById(R.id.nsgv_conflict_contacts);
        NoScrollGridView nsgvOAMeetingContacts = (NoScrollGridView) findViewById(R.id.nsgv_oa_meeting_contacts);
        mllConflict = (LinearLayout) findViewById(R.id.ll_conflict);
        mllCheckBox = (LinearLayout) findViewById(R.id.ll_checkbox);
        mAllCheckBox = (CheckBox) findViewById(R.id.check_box);
        mSmbLookTime = (SubmitMaterialButton) findViewById(R.id.smb_look_times);
        mSmbDelete = (SubmitMaterialButton) findViewById(R.id.smb_delete);


        // The schedule button exists only in conflict mode.
        mSmbLookTime.setVisibility(showConflict ? View.VISIBLE : View.GONE);

        mConflictAdapter = new OAMeetingChooseListAdapter();
        // The conflict grid never shows the add tile, so people are added only through the main
        // grid.
        mConflictAdapter.setHideAdd(true);
        nsgvConflictContacts.setAdapter(mConflictAdapter);

        mAdapter = new OAMeetingChooseListAdapter();
        nsgvOAMeetingContacts.setAdapter(mAdapter);

        // The progress view covers the scroll container and stays in the loading state until
        // initData or the conflict request ends it.
        mProgress = new UiProgress(getContext(), null);
        mProgress.attach(mFlContainer, svContainer);

        mProgress.loading();
    }

    private void initListener() {
        mAdapter.setOnAddContactsClickListener(new OAMeetingChooseListAdapter.OnContactsClickListener() {

            @Override
            public void onAddContactsClick() {
                // Attendees from both grids are handed to the picker as its preprocess list, each
                // with select status 1.
                List<OAMeetingAttendee> contactList = getContactList();
                List<OAContactsSelected> result = getSelectList(contactList);
                //跳转到新的界面去选择人员
                OAContactsSelectParamenter target = new OAContactsSelectParamenter();
                target.setCanChooseUnSignup(false);
                target.setOrganizationId(mOrganizationId);
                target.setSelectType(2);
                // 10001 is the code that onActivityResult matches to recognise the picker's
                // result.
                target.setRequestCode(10001);
                target.setPreprocessList(result);
                target.setTitle(getString(R.string.oa_contacts_select_format, mTitle));
                target.setMode(1);
                OAContactsSelectActivity.actionActivityForResult(OAMeetingAttendeeFragment.this, target);
            }

            @Override
            public void onItemClick(int position) {
                // Toggling one item recomputes the select-all box and button states across both
                // grids.
                OAMeetingAttendee oaMeetingAttendee = mAdapter.getContactList().get(position);
                oaMeetingAttendee.setChecked(!oaMeetingAttendee.isChecked());
                mAdapter.notifyDataSetChanged();
                updateAllChecked();
            }
        });

        mConflictAdapter.setOnAddContactsClickListener(new OAMeetingChooseListAdapter.OnContactsClickListener() {
            @Override
            public void onItemClick(int position) {

                // Same toggle logic as the main grid; this grid's add callback does nothing
                // because its tile is hidden.
                OAMeetingAttendee oaMeetingAttendee = mConflictAdapter.getContactList().get(position);
                oaMeetingAttendee.setChecked(!oaMeetingAttendee.isChecked());
                mConflictAdapter.notifyDataSetChanged();
                updateAllChecked();
            }

            @Override
            public void onAddContactsClick() {

            }
        });

        mllCheckBox.setOnClickListener(mildClickListener);
        mSmbDelete.setOnClickListener(mildClickListener);
        mSmbLookTime.setOnClickListener(mildClickListener);
    }


    /**
     * One listener dispatches on view id for the delete button, the select-all row and the
     * schedule button.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.smb_delete) {

                List<OAMeetingAttendee> tAdapterList = mAdapter.getContactList();
                List<OAMeetingAttendee> cAdapterList = mConflictAdapter.getContactList();
                // A null adapter list counts as size 0, so its loop is skipped.
                int cstSize = tAdapterList==null? 0 : tAdapterList.size();
                int cstCSize = cAdapterList==null? 0 : cAdapterList.size();

                // Removes checked items while scanning; after a removal, i and the size both drop
                // by one so the element shifted into slot i is examined. For flags [T,T,F], index
                // 0 is removed, index 0 is rechecked and removed again, then the last item is kept
                // and the size ends at 1.
                for (int i = 0; i < cstSize; i++) {
                    OAMeetingAttendee oaMeetingAttendee = tAdapterList.get(i);
                    if(oaMeetingAttendee.isChecked()){
                        tAdapterList.remove(i);
                        i--;
                        cstSize--;
                    }
                }
                for (int i = 0; i < cstCSize; i++) {
                    OAMeetingAttendee oaMeetingAttendee = cAdapterList.get(i);
                    if(oaMeetingAttendee.isChecked()){
                        cAdapterList.remove(i);
                        i--;
                        cstCSize--;
                    }
                }

                mAdapter.notifyDataSetChanged();
                mConflictAdapter.notifyDataSetChanged();
                // The conflict section stays visible only while conflicting attendees remain.
                mllConflict.setVisibility(CollectionUtils.isNotEmpty(cAdapterList) ? View.VISIBLE : View.GONE);
                updateBtnEnable();
            } else if (v.getId() == R.id.ll_checkbox) {
                // The new state is the opposite of the box's current state and is applied to every
                // item in both grids.
                boolean checked = !mAllCheckBox.isChecked();
                updateCheckAll(checked);
            } else if (v.getId() == R.id.smb_look_times) {
                //查看冲突时间
                String targetType = RemindSourceType.MEETING.getType();
                Long remindTargetId = RemindSourceType.MEETING.getModuleId();
                List<Colleague> colleagueList = getColleagueList() ;
                List<String> targetTypes = new ArrayList<>();
                targetTypes.add(targetType);
                RemindTableActivity.actionActivity(getContext(), mTitle ,remindTargetId,targetTypes,mStartTimes,mEndTimes,colleagueList,mOrganizationId,null);
            }
        }
    };

    /**
     * Converts checked attendees from both grids into Colleague entries, using the user name as
     * source name and the target id as source id; if nothing is checked, the list is empty.
     */
    private List<Colleague> getColleagueList() {
        List<OAMeetingAttendee> tAdapterList = getContactList();
        List<Colleague> recentPeoples = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(tAdapterList)){
            for (OAMeetingAttendee oaMeetingAtt: tAdapterList) {
                if(oaMeetingAtt.isChecked()) {
                    Colleague recentPeople = new Colleague();
                    recentPeople.setSourceName(oaMeetingAtt.getUserName());
                    recentPeople.setSourceId(oaMeetingAtt.getTargetId());
                    recentPeoples.add(recentPeople);
                }
            }
        }
        return recentPeoples;
    }


    /**
     * Sets the flag on every item in both grids, skipping a null list, then refreshes both grids.
     */
    private void setListChecked(boolean checked){

        List<OAMeetingAttendee> tAdapterList = mAdapter.getContactList();
        List<OAMeetingAttendee> cAdapterList = mConflictAdapter.getContactList();

        if(tAdapterList!=null){
            for (OAMeetingAttendee oaMeetingAttendee : tAdapterList) {
                oaMeetingAttendee.setChecked(checked);
            }
        }
        if(cAdapterList!=null){
            for (OAMeetingAttendee oaMeetingAttendee : cAdapterList) {
                oaMeetingAttendee.setChecked(checked);
            }
        }
        mAdapter.notifyDataSetChanged();
        mConflictAdapter.notifyDataSetChanged();
    }

    /**
     * Select-all is checked only when the merged list is non-empty and every item in it is
     * checked; an empty list leaves it unchecked.
     */
    private void updateAllChecked(){
        //同时更新全选状态
        List<OAMeetingAttendee> contactList = getContactList();
        boolean isChecked = true;
        if(!CollectionUtils.isEmpty(contactList)) {
            for (OAMeetingAttendee oaMeetingAttendee : contactList) {
                if (!oaMeetingAttendee.isChecked()) {
                    isChecked = false;
                    break;
                }
            }
        }else{
            isChecked = false;
        }

        mAllCheckBox.setChecked(isChecked);
        updateBtnEnable();
    }

    /**
     * Applies one state to the box, to every item and to both buttons, keeping them consistent.
     */
    private void updateCheckAll(boolean checked){
        mAllCheckBox.setChecked(checked);
        setListChecked(checked);
        updateBtnEnable();
    }

    /**
     * The buttons are enabled as soon as one item in either grid is checked, and disabled for an
     * empty or fully unchecked list.
     */
    private void updateBtnEnable(){
        boolean isEnable = false;
        for (OAMeetingAttendee oaMeetingAttendee : getContactList()) {
            if(oaMeetingAttendee.isChecked()){
                isEnable = true;
                break;
            }
        }
        mSmbDelete.setEnabled(isEnable);
        mSmbLookTime.updateState(isEnable ? 1 : 0);
    }

    /**
     * Turns attendees into picker entries by copying the detail id, name, avatar and target id; a
     * null or empty input gives an empty list.
     */
    private List<OAContactsSelected> getSelectList(List<OAMeetingAttendee> contactList){
        List<OAContactsSelected> result = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(contactList)) {
            for (int i = 0; i < contactList.size(); i++) {
                OAMeetingAttendee oaMeetingAttendee = contactList.get(i);
                OrganizationMemberDetailDTO organizationMemberDetailDTO = new OrganizationMemberDetailDTO();
                organizationMemberDetailDTO.setDetailId(oaMeetingAttendee.getDetailId());
                organizationMemberDetailDTO.setContactName(oaMeetingAttendee.getUserName());
                organizationMemberDetailDTO.setAvatar(oaMeetingAttendee.getAvatar());
                organizationMemberDetailDTO.setTargetId(oaMeetingAttendee.getTargetId());
                OAContactsSelected oaContactsSelected = new OAContactsSelected(organizationMemberDetailDTO);
                oaContactsSelected.setSelectStatus(1);
                result.add(oaContactsSelected);
            }
        }
        return result;
    }


    /**
     * With starting attendees, setContactList ends the loading state, directly or through the
     * conflict request; otherwise loading ends with an empty grid.
     */
    private void initData() {
        if(CollectionUtils.isNotEmpty(mSelectedList)){
            setContactList(mSelectedList);
            return;
        }
        mProgress.loadingSuccess();
    }

    /**
     * 通过已经选择到的值
     * @param oaContactses
     */
    private List<OAMeetingAttendee> getSelectedStaticListByContacts(List<MeetingInvitationDTO> oaContactses) {

        List<OAMeetingAttendee> oaMeetingAttendees = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(oaContactses)) {
            for (int i = 0; i < oaContactses.size(); i++) {
                MeetingInvitationDTO organizationMemberDetailDTO = oaContactses.get(i);
                OAMeetingAttendee oaMeetingAttendee = new OAMeetingAttendee();
                // The invitation's source id is used as the member detail id, which is the same id
                // setResult writes back as source id.
                oaMeetingAttendee.setDetailId(organizationMemberDetailDTO.getSourceId());
                oaMeetingAttendee.setUserName(organizationMemberDetailDTO.getSourceName());
                oaMeetingAttendee.setAvatar(organizationMemberDetailDTO.getContactAvatar());
                oaMeetingAttendees.add(oaMeetingAttendee);
            }
        }
        return oaMeetingAttendees;
    }

    /**
     * Reverses getSelectList by reading each picker entry's member detail DTO, which must be
     * non-null.
     */
    private List<OAMeetingAttendee> getOAMeetingAttendeeListBySelected(List<OAContactsSelected> oaContactses) {

        List<OAMeetingAttendee> oaMeetingAttendees = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(oaContactses)) {
            for (int i = 0; i < oaContactses.size(); i++) {
                OAContactsSelected oaContactsSelected = oaContactses.get(i);

                OrganizationMemberDetailDTO organizationMemberDetailDTO = oaContactsSelected.getDetailDTO();
                OAMeetingAttendee oaMeetingAttendee = new OAMeetingAttendee();
                oaMeetingAttendee.setDetailId(organizationMemberDetailDTO.getDetailId());
                oaMeetingAttendee.setUserName(organizationMemberDetailDTO.getContactName());
                oaMeetingAttendee.setAvatar(organizationMemberDetailDTO.getAvatar());
                oaMeetingAttendee.setTargetId(organizationMemberDetailDTO.getTargetId());
                oaMeetingAttendees.add(oaMeetingAttendee);
            }
        }
        return oaMeetingAttendees;
    }

    /**
     * 参加人员
     * @param contactList
     */
    private void setContactList(List<OAMeetingAttendee> contactList) {
        // The new list replaces the main grid, and the conflict grid is cleared because conflicts
        // are recomputed for the new set.
        mAdapter.setContactList(contactList);
        mConflictAdapter.setContactList(new ArrayList<>());
        mllConflict.setVisibility(View.GONE);

        if(showConflict){
            listConflictMemberRequest();
        }else{
            mProgress.loadingSuccess();
        }
    }

    /**
     * 请求检测是否有冲突人员
     */
    private void listConflictMemberRequest() {
        // After setContactList, this merged list holds only the main grid's attendees.
        List<OAMeetingAttendee> contactList = getContactList();
        // With nothing to check, loading ends without sending a request.
        if(CollectionUtils.isEmpty(contactList)) {
            mProgress.loadingSuccess();
            return;
        }

        mProgress.loading();

        // An earlier request is cancelled so that two responses do not both rewrite the grids.
        if (mGsonRequest != null) {
            executeCancel(mGsonRequest);
        }
        ListConflictMemberCommand listConflictMemberCommand = new ListConflictMemberCommand();
        listConflictMemberCommand.setStartTime(mStartTimes);
        listConflictMemberCommand.setEndTime(mEndTimes);
        listConflictMemberCommand.setMeetingReservationId(mReservationId);
        // Conflicts are looked up by member detail id.
        listConflictMemberCommand.setDetailIds(getContactIds(contactList));
        ListConflictMemberRequest listConflictMemberRequest = new ListConflictMemberRequest(getContext(), listConflictMemberCommand);
        listConflictMemberRequest.setRestCallback(this);
        mGsonRequest = listConflictMemberRequest.call();
        executeRequest(mGsonRequest);
    }

    private List<Long> getContactIds(List<OAMeetingAttendee> contactList) {
        List<Long> ids = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(contactList)) {
            for (OAMeetingAttendee oaMeetingAttendee : contactList) {
                ids.add(oaMeetingAttendee.getDetailId());
            }
        }
        return ids;
    }

    /**
     * 获取全部人员
     */
    private List<OAMeetingAttendee> getContactList() {


        // The main grid comes first, then the conflict grid; setResult posts attendees in this
        // order.
        List<OAMeetingAttendee> tAdapterList = mAdapter.getContactList();
        List<OAMeetingAttendee> cAdapterList = mConflictAdapter.getContactList();

        List<OAMeetingAttendee> result = new ArrayList<>();

        if(CollectionUtils.isNotEmpty(tAdapterList)) {
            result.addAll(tAdapterList);
        }

        if(CollectionUtils.isNotEmpty(cAdapterList)) {
            result.addAll(cAdapterList);
        }

        return result;

    }

    /**
     * Builds attendees from conflict DTOs, taking the member detail id, name, target id and avatar
     * URL; a null or empty list gives an empty list.
     */
    private List<OAMeetingAttendee> getSelectedStaticListByConflictMemberDTO(List<ConflictMemberDTO> conflictMemberDTOS) {

        List<OAMeetingAttendee> contactList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(conflictMemberDTOS)) {
            for (int i = 0; i < conflictMemberDTOS.size(); i++) {
                ConflictMemberDTO conflictMemberDTO = conflictMemberDTOS.get(i);
                OAMeetingAttendee oaMeetingAttendee = new OAMeetingAttendee();
                oaMeetingAttendee.setDetailId(conflictMemberDTO.getMemberDetailId());
                oaMeetingAttendee.setUserName(conflictMemberDTO.getName());
                oaMeetingAttendee.setTargetId(conflictMemberDTO.getTargetId());
                oaMeetingAttendee.setAvatar(conflictMemberDTO.getAvatarUrl());
                contactList.add(oaMeetingAttendee);
            }
        }
        return contactList;
    }

    @Override
    protected void hide() {

    }

    @Override
    protected void show() {

    }



    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only the conflict response is handled: members without conflicts go to the main grid and
        // conflicting ones to the conflict grid, replacing what setContactList set. Every response
        // returns true.
        if(response instanceof MeetingListConflictMemberRestResponse){
            ListConflictMemberResponse listConflictMemberResponse = ((MeetingListConflictMemberRestResponse) response).getResponse();
            List<ConflictMemberDTO> conflictMemberDTOS = listConflictMemberResponse.getConflictMemberDTOS();
            List<ConflictMemberDTO> notConflictMemberDTOS = listConflictMemberResponse.getNotConflictMemberDTOS();

            mAdapter.setContactList(getSelectedStaticListByConflictMemberDTO(notConflictMemberDTOS));
            mConflictAdapter.setContactList(getSelectedStaticListByConflictMemberDTO(conflictMemberDTOS));
            boolean isShow = CollectionUtils.isNotEmpty(conflictMemberDTOS);
            // The section is shown only when the server returned conflicts; after that, every
            // member in both grids is checked, which enables delete and the schedule button.
            mllConflict.setVisibility(isShow ? View.VISIBLE : View.GONE);

            //默认全部选中
            updateCheckAll(true);

            mProgress.loadingSuccess();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // On error, loading ends and the grids keep their current lists, while the server message
        // is shown as a toast.
        mProgress.loadingSuccess();
        ToastManager.showToastShort(getContext(),message);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A QUIT state also ends loading; other states are ignored.
        switch (state){
            case QUIT:
                mProgress.loadingSuccess();
                break;
        }
    }

    /**
     * Conflicting attendees are included in the posted list rather than dropped; their count is
     * reported separately in the event.
     */
    private void setResult() {

        List<OAMeetingAttendee> oaMeetingAttendeeList = getContactList();
        List<OAMeetingAttendee> cstCAdapterList = mConflictAdapter.getContactList();


        List<MeetingInvitationDTO> invitationDTOList = new ArrayList<>();
        // Each attendee becomes an invitation with its detail id as source id, so parseArgument
        // can rebuild the same list when the panel is opened with it.
        for (OAMeetingAttendee oaMeetingAttendee : oaMeetingAttendeeList) {
            MeetingInvitationDTO meetingInvitationDTO = new MeetingInvitationDTO();
            meetingInvitationDTO.setContactAvatar("MEMBER_DETAIL");
            meetingInvitationDTO.setContactAvatar(oaMeetingAttendee.getAvatar());
            meetingInvitationDTO.setSourceId(oaMeetingAttendee.getDetailId());
            meetingInvitationDTO.setSourceName(oaMeetingAttendee.getUserName());
            invitationDTOList.add(meetingInvitationDTO);
        }
        String s = GsonHelper.toJson(invitationDTOList);

        Intent intent = new Intent();
        intent.putExtra("oa_meeting_invitation_list",s);
        // The conflict count is 0 when the conflict grid's list is null or empty.
        int cstConflictSize = CollectionUtils.isNotEmpty(cstCAdapterList)? cstCAdapterList.size() : 0;
        EventBus.getDefault().post(new OAMeetingAttendeeEvent(invitationDTOList,cstConflictSize,mRequestCode));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker's selection is read from ListUtils.selectedStaticList rather than from the
        // Intent; a null or empty list clears the attendees.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            List<OAContactsSelected> selectedStaticList = ListUtils.selectedStaticList;
            //设置值
            selectedStaticList = CollectionUtils.isEmpty(selectedStaticList)? new ArrayList<>()  : selectedStaticList;
            setContactList(getOAMeetingAttendeeListBySelected(selectedStaticList));
        } else {
            // Results with any other code, or a non-OK result, go to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
