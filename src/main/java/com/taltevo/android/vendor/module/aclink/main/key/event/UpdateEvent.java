package com.taltevo.android.vendor.module.aclink.main.key.event;

/**
 * Posted when keys or doors changed, so that the screens showing them load them again.
 */
public class UpdateEvent {
}
