package com.taltevo.android.app;

/**
 * Constants shared by the app's base screens (BaseFragmentActivity, BaseFragment), which
 * implement it; their callers use none of its members yet.
 */
public interface Constant {
}
