package com.taltevo.android.oa.salary.activity;

public class SalaryDetailActivity {
}
