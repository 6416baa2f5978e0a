package com.taltevo.android.oa.associates.activity;

public class OAAssociatesTagManageActivity {
}
