package com.taltevo.android.vendor.modual.attendanceapproval;

public class MyAttendanceApprovalActivity {
}
