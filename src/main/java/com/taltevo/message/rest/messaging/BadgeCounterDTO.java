/*
 * The badges returned for the user's modules, one ModuleBadge per entry; badgeList stays null
 * until it is set.
 */
package com.taltevo.message.rest.messaging;

import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * The badges of the user's modules.
 */
public class BadgeCounterDTO {

    private List<ModuleBadge> badgeList;

    public List<ModuleBadge> getBadgeList() {
        return badgeList;
    }

    public void setBadgeList(List<ModuleBadge> badgeList) {
        this.badgeList = badgeList;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
