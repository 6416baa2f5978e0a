package com.taltevo.android.oa.associates.adapter;

public class OAAssociatesFilterAdapter {
}
