package com.taltevo.android.vendor.modual.park.event;

/**
 * The verification status of a vehicle changed.
 */
public class AttestationStatusEvent {
}
