/*
 * Immutable carrier of one finished version check. Its fields are set once in the constructor and
 * read directly by subscribers.
 */
package com.taltevo.android.events;

/**
 * Posted by VersionCheckerService when a version check is done: the check's id, whether it was
 * started by the app itself (not by the user) and the newest version's download url, null when
 * the version in use is the newest or the check failed.
 */
public class AppVersionCheckerEvent {

    /**
     * Tells subscribers which check this result answers.
     */
    public final int checkerId;
    public final boolean auto;
    public final String downloadUrl;

    public AppVersionCheckerEvent(int checkerId, boolean auto, String downloadUrl) {
        this.checkerId = checkerId;
        this.auto = auto;
        this.downloadUrl = downloadUrl;
    }
}
