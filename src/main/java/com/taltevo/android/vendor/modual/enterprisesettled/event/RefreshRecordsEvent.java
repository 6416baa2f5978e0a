package com.taltevo.android.vendor.modual.enterprisesettled.event;

/**
 * The showing records should be reloaded.
 */
public class RefreshRecordsEvent {
}
