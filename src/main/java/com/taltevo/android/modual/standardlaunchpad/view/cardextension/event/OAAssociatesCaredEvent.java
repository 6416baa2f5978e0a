package com.taltevo.android.modual.standardlaunchpad.view.cardextension.event;

/**
 * Posted when the colleague-moments card should reload its content.
 */
public class OAAssociatesCaredEvent {
}
