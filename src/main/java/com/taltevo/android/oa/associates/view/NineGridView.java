package com.taltevo.android.oa.associates.view;

public class NineGridView {
}
