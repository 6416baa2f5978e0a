/*
 * Request bean identifying a target by a Long id and a String type. Both are nullable, have plain
 * accessors and are not checked here.
 */
package com.taltevo.rest.user;

public class GetMessageSessionInfoCommand {

    private Long targetId;
    private String targetType;

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }
}
