/*
 * Carries the latest service state: channel names, a service customer id, two links, a phone
 * number, the service name, its current status text and channelPos. It is a mutable bean with a
 * getter and a setter for each field. toString prints it as Gson JSON and leaves out fields that
 * are null.
 */
package com.taltevo.rest.yellowPage.faq;

import com.taltevo.util.StringHelper;

import java.util.List;

public class GetLatestServiceStateResponse {
    /**
     * setChannels stores the caller's list itself, not a copy, so later changes to that list show
     * through getChannels.
     */
    private List<String> channels;
    private Long serviceCustomerId;
    private String serviceListUrl;
    private String topFAQUrl;
    private String phoneNumber;
    private String serviceName;
    private String currentStatus;
    /**
     * channelPos is a boxed Byte, so its range is -128 to 127 and an unset value stays null.
     */
    private Byte channelPos;

    public List<String> getChannels() {
        return channels;
    }

    public void setChannels(List<String> channels) {
        this.channels = channels;
    }

    public Long getServiceCustomerId() {
        return serviceCustomerId;
    }

    public void setServiceCustomerId(Long serviceCustomerId) {
        this.serviceCustomerId = serviceCustomerId;
    }

    public String getServiceListUrl() {
        return serviceListUrl;
    }

    public void setServiceListUrl(String serviceListUrl) {
        this.serviceListUrl = serviceListUrl;
    }

    public String getTopFAQUrl() {
        return topFAQUrl;
    }

    public void setTopFAQUrl(String topFAQUrl) {
        this.topFAQUrl = topFAQUrl;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public Byte getChannelPos() {
        return channelPos;
    }

    public void setChannelPos(Byte channelPos) {
        this.channelPos = channelPos;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
