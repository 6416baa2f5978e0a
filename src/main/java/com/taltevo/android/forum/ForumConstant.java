package com.taltevo.android.forum;

/**
 * Fixed forum ids of the platform.
 */
public class ForumConstant {
    /** The community's default forum, where posts go when no other forum is named. */
    public static final long DEFAULT_FORUM = 1L;
    /** The forum that takes the users' feedback. */
    public static final long FEEDBACK_FORUM = 2L;
}
