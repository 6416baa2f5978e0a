package com.taltevo.android.oa.widget;

public class BottomMenuView {
}
