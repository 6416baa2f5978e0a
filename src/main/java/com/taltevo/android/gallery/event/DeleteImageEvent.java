/*
 * Carries the viewer's remaining pictures to listeners; the constructor keeps the caller's list
 * reference as given, so getImages returns that same list object.
 */
package com.taltevo.android.gallery.event;

import com.taltevo.android.gallery.module.Image;

import java.util.ArrayList;

/**
 * Posted by the image viewer after a delete: the pictures that are left, in the viewer's order.
 */
public class DeleteImageEvent {
    private ArrayList<Image> images;

    public DeleteImageEvent(ArrayList<Image> images) {
        this.images = images;
    }

    public ArrayList<Image> getImages() {
        return images;
    }
}
