/*
 * Carries one activity: post and forum ids, display text, times, price and several status flags.
 * It is the payload of the signup, cancel-signup and checkin envelopes and the item type of
 * ListActivitiesReponse. The flags use mixed types (Byte, Integer and String), so each must be
 * compared with a value of its own type. Times are strings, except systemTime, which is a Long.
 */
package com.taltevo.rest.activity;

import com.taltevo.util.StringHelper;

import java.math.BigDecimal;

public class ActivityDTO {
    /**
     * forumId has a getter, placed at the end of the class, but no setter, so code in this class
     * cannot assign it.
     */
    private Long forumId;
    private Long postId;
    private String posterUrl;
    private String tag;
    private String subject;
    private String location;
    /**
     * favoriteFlag and processStatus are Byte values; compare them with equals against another
     * Byte, because equals against an int literal boxes the literal to an Integer and is always
     * false.
     */
    private Byte favoriteFlag;
    private Byte processStatus;
    /**
     * startTime, stopTime and signupEndTime are held as strings, so this class does no date
     * parsing or comparison.
     */
    private String startTime;
    private String stopTime;
    private Integer enrollUserCount;
    private Long activityId;
    /**
     * chargePrice is a BigDecimal; compare amounts with compareTo, because equals also compares
     * scale and treats 10.0 and 10.00 as different.
     */
    private BigDecimal chargePrice;
    /**
     * userPayFlag is typed as a String, unlike the flags around it, so its values are compared as
     * text.
     */
    private String userPayFlag;
    /**
     * chargeFlag is a Byte, so it can be compared with equals against
     * ActivityChargeFlag.CHARGE.getCode(), which also returns a Byte.
     */
    private Byte chargeFlag;
    /**
     * checkinFlag and confirmFlag are Integers, so they need an Integer comparison, not the Byte
     * comparison used for chargeFlag.
     */
    private Integer checkinFlag;
    private Integer confirmFlag;
    /**
     * maxQuantity is boxed; null is distinct from zero and must be checked before unboxing.
     */
    private Integer maxQuantity;
    private String signupEndTime;
    /**
     * systemTime is the only time kept as a Long rather than a String.
     */
    private Long systemTime;
    private String achievementType;
    private String achievementRichtextUrl;
    private String achievement;

    public Long getPostId() {
        return postId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Byte getFavoriteFlag() {
        return favoriteFlag;
    }

    public void setFavoriteFlag(Byte favoriteFlag) {
        this.favoriteFlag = favoriteFlag;
    }

    public Byte getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(Byte processStatus) {
        this.processStatus = processStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public Integer getEnrollUserCount() {
        return enrollUserCount;
    }

    public void setEnrollUserCount(Integer enrollUserCount) {
        this.enrollUserCount = enrollUserCount;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public BigDecimal getChargePrice() {
        return chargePrice;
    }

    public void setChargePrice(BigDecimal chargePrice) {
        this.chargePrice = chargePrice;
    }

    public String getUserPayFlag() {
        return userPayFlag;
    }

    public void setUserPayFlag(String userPayFlag) {
        this.userPayFlag = userPayFlag;
    }

    public Byte getChargeFlag() {
        return chargeFlag;
    }

    public void setChargeFlag(Byte chargeFlag) {
        this.chargeFlag = chargeFlag;
    }

    public Integer getCheckinFlag() {
        return checkinFlag;
    }

    public void setCheckinFlag(Integer checkinFlag) {
        this.checkinFlag = checkinFlag;
    }

    public Integer getConfirmFlag() {
        return confirmFlag;
    }

    public void setConfirmFlag(Integer confirmFlag) {
        this.confirmFlag = confirmFlag;
    }

    public Integer getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(Integer maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public String getSignupEndTime() {
        return signupEndTime;
    }

    public void setSignupEndTime(String signupEndTime) {
        this.signupEndTime = signupEndTime;
    }

    public Long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(Long systemTime) {
        this.systemTime = systemTime;
    }

    public String getAchievementType() {
        return achievementType;
    }

    public void setAchievementType(String achievementType) {
        this.achievementType = achievementType;
    }

    public String getAchievementRichtextUrl() {
        return achievementRichtextUrl;
    }

    public void setAchievementRichtextUrl(String achievementRichtextUrl) {
        this.achievementRichtextUrl = achievementRichtextUrl;
    }

    public String getAchievement() {
        return achievement;
    }

    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }

    /**
     * toString delegates to StringHelper.toJsonString, so logged output includes whatever fields
     * that helper picks up.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getForumId() {
        return forumId;
    }
}
