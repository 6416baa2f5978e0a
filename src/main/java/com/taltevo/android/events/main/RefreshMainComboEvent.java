package com.taltevo.android.events.main;

/**
 * The main screen's tabs (combos) are to be built again.
 */
public class RefreshMainComboEvent {
}
