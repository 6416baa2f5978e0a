package com.taltevo.android.vendor.modual.attendanceapproval.adapter;

public class AttendanceApprovalDetailAdapter {
}
