package com.taltevo.android.vendor.modual.enterprisesettled.event;

/**
 * Progress of a settle-in application changed.
 */
public class ProgressCallBackEvent {
}
