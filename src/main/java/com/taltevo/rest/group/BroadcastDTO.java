/*
 * Read-only view of one broadcast: the ids of the broadcast and its group, a subject, content and
 * a creation time.
 */
package com.taltevo.rest.group;

import java.sql.Timestamp;

/**
 * A broadcast (notice) of a club.
 */
public class BroadcastDTO {
    private Long id;
    private Long groupId;
    private String subject;
    private String content;
    /**
     * java.sql.Timestamp is mutable, and the getter hands out the stored instance itself.
     */
    private Timestamp createTime;

    public Long getId() {
        return id;
    }

    public Long getGroupId() {
        return groupId;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }
}
