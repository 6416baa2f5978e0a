/*
 * A compile-time constant, so callers inline its value when they compile.
 */
package com.taltevo.parking.rest.parking;

public class ParkingFlowConstant {
    /** Workflow module of parking-card applications. */
    public static final long PARKING_RECHARGE_MODULE = 40800L;
}
