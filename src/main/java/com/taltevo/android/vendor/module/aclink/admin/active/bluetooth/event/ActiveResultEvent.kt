package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.event

/**
 * Posted when activating a device ends, telling whether it succeeded.
 */
class ActiveResultEvent(val isSuccess: Boolean)
