package com.taltevo.android.oa.filemanager.utils;

/**
 * Hears how opening a file in the app went.
 */
public interface FileManagerOpenListener {

    /** A viewer for the file was made. */
    void success();

    /** The app can't show this kind of file. */
    void unsupport();

    /**
     * The file was handed to another screen; this one can close (animate: with the window's
     * closing animation).
     */
    void finishActivity(boolean animate);
}
