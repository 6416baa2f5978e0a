package com.taltevo.android.events.user;

/**
 * Posted on EventBus when the user's phone has been changed; the new one is in UserInfoCache.
 */
public class UserPhoneChangedEvent {
}
