package com.taltevo.android.events.app;

/**
 * Posted when the user's system info (server settings for this user and device) has been saved
 * anew.
 */
public class UserSystemInfoChangedEvent {
}
