package com.taltevo.android.vendor.modual.card.event;

/**
 * Posted when the collection of smart cards changed.
 */
public class CardCollectionEvent {
}
