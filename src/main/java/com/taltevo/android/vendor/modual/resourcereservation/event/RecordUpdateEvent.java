package com.taltevo.android.vendor.modual.resourcereservation.event;

/**
 * A reservation record changed.
 */
public class RecordUpdateEvent {
}
