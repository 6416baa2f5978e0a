/*
 * Takes typed text and sends it as an OTHER-type ask-for-leave for the meeting reservation and
 * organization the caller passed in. On success it toasts, sets RESULT_OK with the reason and
 * finishes. On error it toasts the server message and stays open, so the user can submit again.
 */
package com.taltevo.android.oa.meeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.meeting.rest.AskForLeaveRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.officeauto.rest.meeting.AskForLeaveCommand;
import com.taltevo.officeauto.rest.meeting.MeetingLeaveType;
import com.taltevo.rest.RestResponseBase;

/**
 * The free-text leave reason of a meeting (the "other" reason): sends the leave and answers the
 * meeting detail with "ask_for_leave_reason".
 */
public class OAMeetingLeaveReasonActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Read from the extras, with 0 if the caller left them out, and sent unchanged.
     */
    private long mMeetingId;
    private long mOrganizationId;
    private EditText mEtReason;

    public static void actionActivityForResult(int requestCode, Activity activity, long meetingId, long organizationId) {
        Intent intent = new Intent(activity, OAMeetingLeaveReasonActivity.class);
        intent.putExtra("meetingId", meetingId);
        intent.putExtra("organizationId", organizationId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_meeting_leave_reason);
        mMeetingId = getIntent().getLongExtra("meetingId", 0);
        mOrganizationId = getIntent().getLongExtra("organizationId", 0);
        mEtReason = findViewById(R.id.et_leave_reason);
        findViewById(R.id.btn_leave_reason_submit).setOnClickListener(this::submit);
    }

    private void submit(View v) {
        // The text is trimmed, so input of only spaces counts as empty and nothing is sent, with
        // no message.
        String reason = mEtReason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            return;
        }
        AskForLeaveCommand cmd = new AskForLeaveCommand();
        cmd.setReason(reason);
        // The same text fills both the reason and the leave type name.
        cmd.setLeaveTypeName(reason);
        cmd.setMeetingReservationId(mMeetingId);
        cmd.setOrganizationId(mOrganizationId);
        cmd.setLeaveType(MeetingLeaveType.OTHER.getCode());
        AskForLeaveRequest request = new AskForLeaveRequest(this, cmd);
        request.setRestCallback(this);
        // The progress indicator is hidden in all three callbacks.
        showProgress(getString(R.string.in_the_operation));
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgress();
        // Success is shown without reading the response body.
        ToastManager.show(this, getString(R.string.oa_meeting_for_successful));
        Intent data = new Intent();
        // The reason is read back from the request's own command, not the EditText, so the value
        // returned is exactly what was sent even if the field changed meanwhile.
        data.putExtra("ask_for_leave_reason", ((AskForLeaveCommand) request.getCommand()).getReason());
        setResult(RESULT_OK, data);
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        hideProgress();
        ToastManager.show(this, errDesc);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if (state == RestRequestBase.RestState.QUIT) {
            hideProgress();
        }
    }
}
