package com.taltevo.android.vendor.modual.task.adapter;

public class TaskDetailAdapter {
}
