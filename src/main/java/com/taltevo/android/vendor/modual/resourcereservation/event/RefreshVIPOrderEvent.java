package com.taltevo.android.vendor.modual.resourcereservation.event;

/**
 * A VIP parking order changed.
 */
public class RefreshVIPOrderEvent {
}
