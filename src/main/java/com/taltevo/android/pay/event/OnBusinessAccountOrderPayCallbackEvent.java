/*
 * Carries the failure reason, fixed at construction, from the code that tried a business-account
 * payment to its subscribers.
 */
package com.taltevo.android.pay.event;

/**
 * Posted when paying from a business account failed, with the reason.
 */
public class OnBusinessAccountOrderPayCallbackEvent {

    private final String errorDesc;

    public OnBusinessAccountOrderPayCallbackEvent(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public String getErrorDesc() {
        return errorDesc;
    }
}
