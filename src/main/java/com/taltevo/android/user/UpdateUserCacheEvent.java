package com.taltevo.android.user;

/**
 * Posted after the cached user info (UserInfoCache) was saved, so that views showing it refresh.
 */
public class UpdateUserCacheEvent {
}
