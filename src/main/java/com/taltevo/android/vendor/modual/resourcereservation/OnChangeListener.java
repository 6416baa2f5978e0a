/*
 * Callback for a changed item count; count is boxed, so it may be null.
 */
package com.taltevo.android.vendor.modual.resourcereservation;

/**
 * Told when the count of an extra item of a reservation changes, with the item's price.
 */
public interface OnChangeListener {
    void onChange(double price, Integer count, int requestCode);
}
