/*
 * Holds the fields of one remind as the OA remind lists display them. OARemindBeanConvertHelper
 * fills it by copying a RemindDTO through JSON, matching fields by name, so these names must stay
 * identical to the DTO's. A renamed field would silently stay null.
 */
package com.taltevo.android.oa.remind.bean;

/**
 * A remind as the OA remind lists show it (taken over from the server's RemindDTO by field name).
 */
public class OARemindBean {
    /**
     * All fields use wrapper types, so a value the server left out reads as null, not 0. Callers
     * such as OARemindDateUtil map null to 0 themselves.
     */
    private Long id;
    private Long trackRemindId;
    private Long ownerUserId;
    private String sourceType;
    private String sourceName;
    private String sourceIconUrl;
    private String routeUrl;
    private String planDescription;
    /**
     * Added to planTime by OARemindDateUtil to get the remind's epoch millis.
     */
    private Long planDate;
    /**
     * OARemindDateUtil reads 0 or null here as "date only" and leaves the clock time out of the
     * displayed text.
     */
    private Long planTime;
    private String remindDisplayName;
    /**
     * Kept as delivered by the server. Nothing in these lists interprets its values.
     */
    private Byte repeatType;
    private Integer shareCount;
    private String displayCategoryName;
    /**
     * Passed through unparsed as a string.
     */
    private String displayColour;
    /**
     * Not read by the search adapter, which relies on the caller to sort reminds into the not-done
     * and done lists.
     */
    private Byte status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTrackRemindId() {
        return trackRemindId;
    }

    public void setTrackRemindId(Long trackRemindId) {
        this.trackRemindId = trackRemindId;
    }

    public Long getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(Long ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceIconUrl() {
        return sourceIconUrl;
    }

    public void setSourceIconUrl(String sourceIconUrl) {
        this.sourceIconUrl = sourceIconUrl;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public void setRouteUrl(String routeUrl) {
        this.routeUrl = routeUrl;
    }

    public String getPlanDescription() {
        return planDescription;
    }

    public void setPlanDescription(String planDescription) {
        this.planDescription = planDescription;
    }

    public Long getPlanDate() {
        return planDate;
    }

    public void setPlanDate(Long planDate) {
        this.planDate = planDate;
    }

    public Long getPlanTime() {
        return planTime;
    }

    public void setPlanTime(Long planTime) {
        this.planTime = planTime;
    }

    public String getRemindDisplayName() {
        return remindDisplayName;
    }

    public void setRemindDisplayName(String remindDisplayName) {
        this.remindDisplayName = remindDisplayName;
    }

    public Byte getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(Byte repeatType) {
        this.repeatType = repeatType;
    }

    public Integer getShareCount() {
        return shareCount;
    }

    public void setShareCount(Integer shareCount) {
        this.shareCount = shareCount;
    }

    public String getDisplayCategoryName() {
        return displayCategoryName;
    }

    public void setDisplayCategoryName(String displayCategoryName) {
        this.displayCategoryName = displayCategoryName;
    }

    public String getDisplayColour() {
        return displayColour;
    }

    public void setDisplayColour(String displayColour) {
        this.displayColour = displayColour;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
