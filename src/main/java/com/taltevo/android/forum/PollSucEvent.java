package com.taltevo.android.forum;

/**
 * A vote of a poll was cast.
 */
public class PollSucEvent {
}
