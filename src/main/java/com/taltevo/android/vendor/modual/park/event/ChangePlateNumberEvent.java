/*
 * Carries the new plate number in a public field set by the constructor.
 */
package com.taltevo.android.vendor.modual.park.event;

/**
 * The plate number was changed.
 */
public class ChangePlateNumberEvent {
    public String plateNumber;

    public ChangePlateNumberEvent(String plateNumber) {
        this.plateNumber = plateNumber;
    }
}
