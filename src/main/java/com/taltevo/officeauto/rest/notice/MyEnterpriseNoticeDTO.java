/*
 * Mutable row for one notice in the current user's list: id, title, summary, publisher, secret and
 * stick flags, read state and last update time. Every field has a plain getter and setter, and
 * toString hands the whole object to StringHelper for a JSON rendering.
 */
package com.taltevo.officeauto.rest.notice;

import com.taltevo.util.StringHelper;

import java.sql.Timestamp;

/**
 * An enterprise notice as the current user sees it; readFlag 0 means unread.
 */
public class MyEnterpriseNoticeDTO {
    private Long id;
    private String title;
    private String summary;
    private String publisher;
    /**
     * The flags are boxed Bytes, so an unset flag reads as null, not 0; code comparing one with a
     * number must check for null first or unboxing throws.
     */
    private Byte secretFlag;
    private Byte stickFlag;
    private Byte readFlag;
    /**
     * A java.sql.Timestamp, which extends Date and also keeps nanoseconds that a plain Date would
     * not hold.
     */
    private Timestamp updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public Byte getSecretFlag() {
        return secretFlag;
    }

    public void setSecretFlag(Byte secretFlag) {
        this.secretFlag = secretFlag;
    }

    public Byte getStickFlag() {
        return stickFlag;
    }

    public void setStickFlag(Byte stickFlag) {
        this.stickFlag = stickFlag;
    }

    public Byte getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(Byte readFlag) {
        this.readFlag = readFlag;
    }

    public Timestamp getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Timestamp updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
