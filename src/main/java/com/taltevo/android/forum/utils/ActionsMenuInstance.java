/*
 * Process-wide state held in one eagerly made instance: screens write the service types and the
 * target forum, and the new-post menu reads them back. The list getter returns the stored list
 * itself, so changes made through it are seen by every reader.
 */
package com.taltevo.android.forum.utils;

import com.taltevo.android.forum.ForumHelper;
import com.taltevo.rest.forum.ForumServiceTypeDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * What the new-post menu offers, shared by every screen that shows the menu: the service types
 * (post kinds) of the forum entry and the forum new posts go to.
 */
public class ActionsMenuInstance {
    private static final ActionsMenuInstance INSTANCE = new ActionsMenuInstance();

    private List<ForumServiceTypeDTO> serviceTypeDTOS = new ArrayList<>();
    private Long forumId;

    public static ActionsMenuInstance getInstance() {
        return INSTANCE;
    }

    public List<ForumServiceTypeDTO> getServiceTypeDTOS() {
        return serviceTypeDTOS;
    }

    public void setServiceTypeDTOS(List<ForumServiceTypeDTO> serviceTypeDTOS) {
        // Null becomes an empty list, so getServiceTypeDTOS never returns null.
        this.serviceTypeDTOS = serviceTypeDTOS == null ? new ArrayList<>() : serviceTypeDTOS;
    }

    /** The forum new posts go to; the community's default forum unless one was set. */
    public Long getForumId() {
        return forumId != null ? forumId : ForumHelper.getDefaultForumId();
    }

    /**
     * Setting null makes getForumId fall back to the default forum again.
     */
    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }
}
