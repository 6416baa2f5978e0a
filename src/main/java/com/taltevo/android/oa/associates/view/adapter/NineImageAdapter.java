package com.taltevo.android.oa.associates.view.adapter;

public class NineImageAdapter {
}
