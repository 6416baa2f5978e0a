/*
 * Event object carrying the editor's current picture count, fixed when the event is made.
 */
package com.taltevo.android.forum.event;

/**
 * The number of pictures in the topic editor changed.
 */
public class TopicImageCountEvent {
    private int imagesCount;

    public TopicImageCountEvent(int imagesCount) {
        this.imagesCount = imagesCount;
    }

    public int getImagesCount() {
        return imagesCount;
    }
}
