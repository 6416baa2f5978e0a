package com.taltevo.android.vendor.modual.park.apply.event;

/**
 * The parking-card categories were loaded.
 */
public class CategoryLoadedEvent {
}
