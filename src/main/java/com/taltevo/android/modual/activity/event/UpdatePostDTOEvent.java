/*
 * Carries the changed PostDTO. Its non-null id becomes the detail screen's topic id, which the
 * next reload uses.
 */
package com.taltevo.android.modual.activity.event;
import com.taltevo.rest.forum.PostDTO;

/**
 * The post behind the activity shown by the detail screen changed.
 */
public class UpdatePostDTOEvent {
    private PostDTO postDTO;

    public UpdatePostDTOEvent(PostDTO postDTO) {
        this.postDTO = postDTO;
    }

    public PostDTO getPostDTO() {
        return postDTO;
    }
}
