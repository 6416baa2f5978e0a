/*
 * Reuses the picture field without a title and adds a second EventBus handler, so the post
 * screen's picture button opens the album. Both handlers receive events only while the view is
 * attached.
 */
package com.taltevo.android.editor;

import com.taltevo.android.forum.event.AddImageEvent;
import com.taltevo.android.gallery.event.DeleteImageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The pictures of a new post; the post screen's picture button (AddImageEvent) opens the album.
 */
public class EditNewImage extends EditAttachments {

    public EditNewImage(String tagName) {
        super(tagName, false);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageDeleteEvent(DeleteImageEvent event) {
        super.onImageDeleteEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageAddEvent(AddImageEvent event) {
        openAlbum();
    }
}
