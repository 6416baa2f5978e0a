package com.taltevo.android.forum.event;

/**
 * Asks the topic editor's picture panel to add a picture.
 */
public class AddImageEvent {
}
