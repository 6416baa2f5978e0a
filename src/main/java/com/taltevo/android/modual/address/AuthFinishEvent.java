package com.taltevo.android.modual.address;

/**
 * Posted when an address/identity authentication flow has finished, so the screens of that
 * flow can close themselves.
 */
public class AuthFinishEvent {
}
