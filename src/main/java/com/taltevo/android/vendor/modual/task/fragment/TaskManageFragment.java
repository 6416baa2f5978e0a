package com.taltevo.android.vendor.modual.task.fragment;

public class TaskManageFragment {
}
