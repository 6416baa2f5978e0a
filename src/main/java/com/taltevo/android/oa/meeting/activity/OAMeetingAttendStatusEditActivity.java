/*
 * Loads a meeting's attendance status categories, shows one tab and one fragment per status,
 * tracks invitees moved between statuses, and saves those moves. The flow runs from onCreate
 * through parseArgument, initView and initData to the list request; its response reaches
 * onRestComplete, which builds the tabs in updateUI. Fragments post MeetingAttendStatusEvent,
 * whose handler records the changed invitation in dtos, adjusts tab counts and enables the save
 * item. Saving sends dtos in one edit request, and success or certain error codes finish with an
 * "attend_edit_status" result.
 */
package com.taltevo.android.oa.meeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.adapter.ZLViewPagerAdapter;
import com.taltevo.android.oa.meeting.bean.MeetingAttendStatusEvent;
import com.taltevo.android.oa.meeting.fragment.OAMeetingAttendStatusEditFragment;
import com.taltevo.android.oa.meeting.rest.EditAttendStatusRequest;
import com.taltevo.android.oa.meeting.rest.ListAttendStatusRequest;
import com.taltevo.android.oa.meeting.utils.ListUtils;
import com.taltevo.android.sdk.widget.zltablayout.TabItem;
import com.taltevo.android.sdk.widget.zltablayout.ZLTextTabLayout;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.meeting.EditAttendStatusCommand;
import com.taltevo.officeauto.rest.meeting.ListAttendStatusCommand;
import com.taltevo.officeauto.rest.meeting.ListAttendStatusResponse;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingAttendStatusDTO;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingInvitationDTO;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingListAttendStatusRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Edits the attendance status of meeting invitees, one tab per status.
 */
public class OAMeetingAttendStatusEditActivity extends BaseFragmentActivity implements UiProgress.Callback, RestCallback {

    /**
     * Both requests report to the same callbacks, so these ids are the only way onRestError and
     * onRestStateChanged tell them apart.
     */
    private static final int LIST_ATTEND_STATUS_REQUEST = 0;
    private static final int EDIT_ATTEND_STATUS_REQUEST = 1;

    /**
     * Starts from the workbench organization and is replaced only if the launching extras carry
     * "organizationId".
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();
    private long mMeetingReservationId;
    /**
     * Status id whose tab is shown first; updateUI compares it with each status id, where a null
     * id counts as 0.
     */
    private long selectedId;
    private UiProgress mProgress;
    private ArrayList<TabItem> mTitleList;
    private ArrayList<Fragment> mFragmentList;
    /**
     * Stays 0, the first tab, when no status id matches selectedId.
     */
    private int currentPostion;
    private ZLViewPagerAdapter adapter;

    private ZLTextTabLayout tabLayout;
    private ViewPager mViewPager;
    private FrameLayout mFlContainer;
    private LinearLayout mllContainer;

    /**
     * Assigned only in updateUI; the event handler later changes the counts of these same objects
     * in place.
     */
    private List<MeetingAttendStatusDTO> attendStatusDTOS;
    /**
     * Invitations changed in this session, one entry per invitation, sent as a whole by the edit
     * request.
     */
    private List<MeetingInvitationDTO> dtos = new ArrayList<>();
    /**
     * Enabled state of the save menu item; false until the first status change event arrives.
     */
    private boolean enable;

    /**
     * The extra keys written here must match those read in parseArgument; the caller receives the
     * outcome through the "attend_edit_status" result extra.
     */
    public static void actionActivityForResult(Activity activity, int requestCode, long organizationId, long meetingReservationId, long attendStatusId) {
        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", organizationId);
        bundle.putLong("meetingReservationId", meetingReservationId);
        bundle.putLong("meeting_attend_status_id", attendStatusId);
        Intent intent = new Intent(activity, OAMeetingAttendStatusEditActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.activity_bottom_enter, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_meeting_attend_status_edit);
        initialize();
    }

    /**
     * Order matters: the list request in initData needs the ids from parseArgument and the
     * mProgress created in initView.
     */
    private void initialize(){
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);
            // Defaults to 0 when the extra is absent, and that 0 is sent as the reservation id.
            mMeetingReservationId = bundle.getLong("meetingReservationId", 0);
            selectedId = bundle.getLong("meeting_attend_status_id", selectedId);
        }
    }

    private void initView() {
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mllContainer = (LinearLayout) findViewById(R.id.ll_container);

        tabLayout = (ZLTextTabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.vp_attend_status);

        mProgress = new UiProgress(this, this);
        mProgress.attach(mFlContainer, mllContainer);
    }

    private void initListener(){
    }

    private void initData(){
        listAttendStatusRequest();
    }

    /**
     * Also serves as the retry for the error and network-blocked pages, so each retry reloads the
     * whole list.
     */
    private void listAttendStatusRequest() {
        mProgress.loading();
        ListAttendStatusCommand cmd = new ListAttendStatusCommand();
        cmd.setMeetingReservationId(mMeetingReservationId);
        cmd.setOrganizationId(mOrganizationId);
        ListAttendStatusRequest request = new ListAttendStatusRequest(this, cmd);
        request.setId(LIST_ATTEND_STATUS_REQUEST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void editAttendStatusRequest(){
        // This dialog is dismissed in the success, error and QUIT paths for the edit request.
        showProgress(getString(R.string.in_the_save));
        EditAttendStatusCommand cmd = new EditAttendStatusCommand();
        cmd.setMeetingReservationId(mMeetingReservationId);
        cmd.setOrganizationId(mOrganizationId);
        cmd.setMeetingInvitationDTOs(dtos);
        EditAttendStatusRequest request = new EditAttendStatusRequest(this, cmd);
        request.setId(EDIT_ATTEND_STATUS_REQUEST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * An empty list page offers no retry here.
     */
    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        listAttendStatusRequest();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        listAttendStatusRequest();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The list result is recognised by response type and the edit result by request id.
        if (response instanceof MeetingListAttendStatusRestResponse) {
            updateUI(((MeetingListAttendStatusRestResponse) response).getResponse());
            loadSuccess();
        }else if(request.getId() == EDIT_ATTEND_STATUS_REQUEST){
            ToastManager.show(OAMeetingAttendStatusEditActivity.this, getString(R.string.toast_save_success));
            hideProgress();
            Intent intent = new Intent();
            // Result code 0 means saved; showErrorDialog uses 1 and 3 for the failure codes it
            // handles.
            intent.putExtra("attend_edit_status", 0);
            setResult(Activity.RESULT_OK, intent);
            this.finish();
        }
        return true;
    }

    private void updateUI(ListAttendStatusResponse response) {
        if(response != null && response.getMeetingAttendStatusDTOS() != null){
            attendStatusDTOS = response.getMeetingAttendStatusDTOS();
            mTitleList = new ArrayList<>();
            mFragmentList = new ArrayList<>();
            Gson gson = GsonHelper.newGson();
            // The full response is serialized once and the same JSON goes to every fragment, which
            // receives its own status id beside it.
            String json = gson.toJson(response);
            Byte recorded = response.getRecorded();
            // Editing is allowed unless the recorded flag equals the TRUE code; a null flag counts
            // as editable.
            boolean editable = recorded == null || !recorded.equals(TrueOrFalseFlag.TRUE.getCode());
            for (int i = 0; i < attendStatusDTOS.size(); i++) {
                MeetingAttendStatusDTO dto = attendStatusDTOS.get(i);
                String name = dto.getName() == null ? "" : dto.getName();
                int count = dto.getCount() == null ? 0 : dto.getCount();
                long id = dto.getId() == null? 0 : dto.getId();
                // Example: name "Attended" with count 3 gives "Attended·3"; with count 0 the
                // suffix is dropped, giving "Attended".
                String key = name + (count > 0 ? "·"+ count:"");
                // If several statuses match, the last one wins.
                if(id == selectedId){
                    currentPostion = i;
                }
                TabItem item = new TabItem();
                // Tab id and position are list indexes, not status ids.
                item.setId(i);
                item.setName(key);
                item.setPosition(i);
                mTitleList.add(item);
                Bundle bundle = new Bundle();
                bundle.putLong("organizationId", mOrganizationId);
                bundle.putLong("list_attend_status_id", id);
                bundle.putString("list_attend_status_response", json);
                bundle.putBoolean("meeting_attend_status_editable", editable);
                OAMeetingAttendStatusEditFragment fragment = new OAMeetingAttendStatusEditFragment();
                fragment.setArguments(bundle);
                mFragmentList.add(fragment);
            }
            adapter = new ZLViewPagerAdapter(getSupportFragmentManager(), mTitleList, mFragmentList);
            mViewPager.setAdapter(adapter);
            // Keeps every other page alive, so fragments are not rebuilt when switching tabs; with
            // one tab this passes 0, which ViewPager raises to its default.
            mViewPager.setOffscreenPageLimit(mTitleList.size() - 1);
            tabLayout.setupWithViewPager(mViewPager);
            tabLayout.setTabItems(mTitleList);
            // Runs after the adapter and tab layout are set, so the chosen page and its tab are
            // selected together.
            mViewPager.setCurrentItem(currentPostion);
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        if(request.getId() == LIST_ATTEND_STATUS_REQUEST){
            error(errorDescription);
        }else if(request.getId() == EDIT_ATTEND_STATUS_REQUEST){
            hideProgress();
            // Codes 100021 and 100024 give a dialog returning result 1, and 100025 one returning
            // result 3; other codes only toast and keep the screen open.
            switch (errorCode){
                case 100021:
                case 100024:
                    showErrorDialog(errorDescription, false);
                    break;
                case 100025:
                    showErrorDialog(errorDescription, true);
                    break;
            }
            // The toast is shown for every edit error, including those that also open a dialog.
            ToastManager.show(OAMeetingAttendStatusEditActivity.this, errorDescription);
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case QUIT:
                // A QUIT state counts as a network failure: the list request shows the blocked
                // page, while the edit request only toasts so the edits stay.
                if(request.getId() == LIST_ATTEND_STATUS_REQUEST){
                    netwrokBlock();
                }else if(request.getId() == EDIT_ATTEND_STATUS_REQUEST){
                    hideProgress();
                    ToastManager.showToastShort(this, R.string.net_error_wait_retry);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Every close, including after a result is set, plays the exit animation matching the
        // bottom-enter animation used at launch.
        super.finish();
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_bottom_exit);
    }

    @Subscribe
    public void getMeetingAttendStatusEvent(MeetingAttendStatusEvent statusEvent){
        MeetingInvitationDTO dto = statusEvent.getDto();
        Byte id = statusEvent.getId();
        Byte preAttendStatusId = dto.getAttendStatusId() == null ? 0 : dto.getAttendStatusId();
        int index = ListUtils.indexOf(dto, dtos);
        // Removing any earlier entry before adding keeps one entry per invitation, so only its
        // latest status is sent.
        if(index >= 0){
            dtos.remove(index);
        }

        dto.setAttendStatusId(id);
        dtos.add(dto);

        enable = true;
        invalidateOptionsMenu();

        mTitleList = new ArrayList<>();
        for (int i = 0; i < attendStatusDTOS.size(); i++) {
            MeetingAttendStatusDTO dto1 = attendStatusDTOS.get(i);
            Byte id1 = dto1.getId();
            // The old status loses one and the new one gains one; moving an invitee from a status
            // with 3 to one with 0 makes the tabs read "·2" and "·1". Reselecting the same status
            // leaves its count unchanged.
            if(id1 != null && preAttendStatusId != null && id1.equals(preAttendStatusId)){
                dto1.setCount((dto1.getCount() == null ? 0 : dto1.getCount()) - 1);
            }

            if(id1 != null && dto.getAttendStatusId().equals(id1)){
                dto1.setCount((dto1.getCount() == null ? 0 : dto1.getCount()) + 1);
            }

            String name = dto1.getName() == null ? "" : dto1.getName();
            int count = dto1.getCount() == null ? 0 : dto1.getCount();
            String key = name + (count > 0 ? "·"+ count:"");
            TabItem item = new TabItem();
            item.setId(i);
            item.setName(key);
            item.setPosition(i);
            mTitleList.add(item);
        }
        // Only titles are rebuilt; the fragments and adapter pages stay as they are.
        adapter.setTitleList(mTitleList);
        tabLayout.setTabItems(mTitleList);
    }

    public void loadSuccess() {
        mProgress.loadingSuccess();
    }

    public void loadSuccessButEmpty() {
        mProgress.loadingSuccessButEmpty();
    }

    public void netwrokBlock() {
        mProgress.networkblocked(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.no_network_dialog),
                getString(R.string.retry));
    }

    public void error(String message) {
        mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, message,
                getString(R.string.retry));
    }

    private void showErrorDialog(String message, boolean isRecorded){
        AlertDialog.Builder builder = new AlertDialog.Builder(OAMeetingAttendStatusEditActivity.this);
        // Not cancelable, so confirming is the only way out, and that sets the result and
        // finishes.
        builder.setCancelable(false);
        builder.setTitle(R.string.toast_save_fail);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.button_confirm, (dialog, which) ->{
            dialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("attend_edit_status", isRecorded ? 3 : 1);
            setResult(Activity.RESULT_OK, intent);
            this.finish();
        });
        builder.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_meeting_status_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The save item stays disabled until at least one status change has been recorded.
        menu.findItem(R.id.menu_action_save).setEnabled(enable);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_save: {
                // Sends every accumulated change in dtos at once.
                editAttendStatusRequest();
                return true;
            }
            default:
                return super.onOptionsItemMildSelected(item);
        }
    }
}
