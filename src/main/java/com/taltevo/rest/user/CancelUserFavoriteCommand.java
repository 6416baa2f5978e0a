/*
 * Request bean with the same two properties as AddUserFavoriteCommand, a Long target id and a
 * target type string. Nothing here checks that the pair names an existing favorite, and toString
 * delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class CancelUserFavoriteCommand {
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

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
