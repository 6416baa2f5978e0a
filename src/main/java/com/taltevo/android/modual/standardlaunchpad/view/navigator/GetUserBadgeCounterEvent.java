package com.taltevo.android.modual.standardlaunchpad.view.navigator;

/**
 * Asks the launchpad and its cards to fetch the user's badge counters again.
 */
public class GetUserBadgeCounterEvent {
}
