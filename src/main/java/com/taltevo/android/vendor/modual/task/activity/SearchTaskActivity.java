package com.taltevo.android.vendor.modual.task.activity;

public class SearchTaskActivity {
}
