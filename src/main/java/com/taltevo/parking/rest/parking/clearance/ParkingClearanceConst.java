/*
 * A compile-time constant, so callers inline its value when they compile.
 */
package com.taltevo.parking.rest.parking.clearance;

public class ParkingClearanceConst {
    /** Workflow module of vehicle release passes. */
    public static final long MODULE_ID = 20900L;
}
