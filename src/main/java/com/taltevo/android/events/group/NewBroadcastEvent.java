package com.taltevo.android.events.group;

/**
 * A club broadcast was published: the broadcast lists reload.
 */
public class NewBroadcastEvent {
}
