package com.taltevo.android.events.main;

/**
 * The main screen is to show the RongJiang edition's service tip.
 */
public class ShowRongJiangServeTipEvent {
}
