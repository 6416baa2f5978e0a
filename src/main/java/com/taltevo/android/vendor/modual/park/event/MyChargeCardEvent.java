package com.taltevo.android.vendor.modual.park.event;

/**
 * The user's parking cards changed and should be fetched again.
 */
public class MyChargeCardEvent {
}
