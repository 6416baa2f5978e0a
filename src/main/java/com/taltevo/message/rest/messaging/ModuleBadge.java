/*
 * Badge state for one module: moduleId names the module, badgeType holds a numeric badge kind and
 * countNum holds the count.
 */
package com.taltevo.message.rest.messaging;

import com.taltevo.util.StringHelper;

/**
 * The badge of one module's launchpad entry: a number or a spot (BadgeType) and its count.
 */
public class ModuleBadge {

    private Long moduleId;
    /**
     * Kept as a plain Integer code, not an enum, so any value passes through unchecked.
     */
    private Integer badgeType;
    /**
     * Boxed, so it is null when no count was given.
     */
    private Integer countNum;

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public Integer getBadgeType() {
        return badgeType;
    }

    public void setBadgeType(Integer badgeType) {
        this.badgeType = badgeType;
    }

    public Integer getCountNum() {
        return countNum;
    }

    public void setCountNum(Integer countNum) {
        this.countNum = countNum;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
