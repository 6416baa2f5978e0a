/*
 * Dashboard result: avatar URLs, a badge type, a content string and a count, all mutable and
 * nullable.
 */
package com.taltevo.officeauto.rest.enterprisemoment;

import com.taltevo.util.StringHelper;

import java.util.List;

public class DashboardResponse {
    /**
     * A list of avatar URL strings kept by reference, so a caller that changes the list after
     * setAvatarUrls also changes this response.
     */
    private List<String> avatarUrls;
    /**
     * Badge type and count are boxed Integers, so null stays distinct from zero.
     */
    private Integer badgeType;
    private String content;
    private Integer countNum;

    public List<String> getAvatarUrls() {
        return avatarUrls;
    }

    public void setAvatarUrls(List<String> avatarUrls) {
        this.avatarUrls = avatarUrls;
    }

    public Integer getBadgeType() {
        return badgeType;
    }

    public void setBadgeType(Integer badgeType) {
        this.badgeType = badgeType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getCountNum() {
        return countNum;
    }

    public void setCountNum(Integer countNum) {
        this.countNum = countNum;
    }

    /**
     * Uses the same StringHelper.toJsonString rendering as DashboardCommand.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
