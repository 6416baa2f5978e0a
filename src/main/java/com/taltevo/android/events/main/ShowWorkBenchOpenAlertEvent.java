package com.taltevo.android.events.main;

/**
 * The user's first workbench address has arrived (DataSync): the main screen offers to open the workbench.
 */
public class ShowWorkBenchOpenAlertEvent {
}
