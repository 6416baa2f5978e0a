package com.taltevo.android.vendor.modual.park.apply.event;

/**
 * A car brand category was selected.
 */
public class SelectCategoryEvent {
}
