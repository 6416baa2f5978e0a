/*
 * Shows the attendance requests waiting for the user's approval. It sets the layout and title,
 * then places a list fragment that asks for the waiting-for-approval query type.
 */
package com.taltevo.android.vendor.modual.attendanceapproval;

import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.attendanceapproval.fragment.MyAttendanceApprovalFragment;
import com.taltevo.officeauto.rest.approval.ApprovalQueryType;

/**
 * Attendance requests waiting for my approval (route attendance/approval).
 */
public class MyAttendanceApprovalActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attendance_approval);
        setTitle(R.string.attendance_approval_title);
        // On re-creation the fragment manager restores the list itself, so it is added only on the
        // first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, MyAttendanceApprovalFragment.newInstance(ApprovalQueryType.WAITING_FOR_APPROVE.getCode()))
                    .commit();
        }
    }
}
