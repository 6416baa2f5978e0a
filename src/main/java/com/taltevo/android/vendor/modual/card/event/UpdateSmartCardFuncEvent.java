package com.taltevo.android.vendor.modual.card.event;

/**
 * The functions shown on the smart card changed.
 */
public class UpdateSmartCardFuncEvent {
}
