package com.taltevo.android.events.main;

/**
 * The main screen's tabs (combos) are to be built again, for the RongJiang edition.
 */
public class RefreshRongJiangComboEvent {
}
