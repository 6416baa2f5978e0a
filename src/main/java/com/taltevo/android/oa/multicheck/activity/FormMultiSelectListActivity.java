package com.taltevo.android.oa.multicheck.activity;

public class FormMultiSelectListActivity {
}
