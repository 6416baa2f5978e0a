package com.taltevo.android.vendor.modual.park.apply.event;

/**
 * The sub-categories of a car brand were loaded.
 */
public class SubCategoryLoadedEvent {
}
