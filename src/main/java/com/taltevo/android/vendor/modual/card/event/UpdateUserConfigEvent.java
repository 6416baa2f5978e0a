package com.taltevo.android.vendor.modual.card.event;

/**
 * The user's smart card settings changed.
 */
public class UpdateUserConfigEvent {
}
