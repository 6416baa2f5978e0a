package com.taltevo.android.pay.event;

/**
 * Posted when the pay-password screen has paid the order.
 */
public class OnPayCompleteEvent {
}
