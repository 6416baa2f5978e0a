package com.taltevo.android.events.forum;

/**
 * A post (topic, poll, activity, feedback or bulletin) was published or changed: the lists reload.
 */
public class NewPostEvent {
}
