/*
 * Carries one QR-code key for a door. It holds the door's type and names, the owner name, the QR
 * driver and key string, an image timeout, creation and expiry times, a currentTime value, and the
 * DoorAuthLiteDTO entries it supports. The bean only stores these values, so any expiry or refresh
 * decision is made by whoever reads them.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

public class DoorAccessQRKeyDTO {
    private Byte authType;
    private Long id;
    private Byte doorType;
    private String doorName;
    private String doorDisplayName;
    private String ownerName;
    /**
     * qrDriver is a plain String. DoorAccessDriverType.fromCode turns codes such as zuolin into a
     * constant and returns null for any code it does not list.
     */
    private String qrDriver;
    private String qrCodeKey;
    /**
     * qrImageTimeout has no unit in its name, unlike createTimeMs and expireTimeMs, and nothing
     * here ties it to either of them.
     */
    private Long qrImageTimeout;
    private Long createTimeMs;
    private Long expireTimeMs;
    /**
     * currentTime travels in the same object as createTimeMs and expireTimeMs. With createTimeMs
     * 1000, expireTimeMs 5000 and currentTime 3000, a reader comparing the three finds the key
     * inside its window.
     */
    private Long currentTime;
    /**
     * supportAuths is held by reference and stays null until set.
     */
    private List<DoorAuthLiteDTO> supportAuths;

    public Byte getAuthType() {
        return authType;
    }

    public void setAuthType(Byte authType) {
        this.authType = authType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Byte getDoorType() {
        return doorType;
    }

    public void setDoorType(Byte doorType) {
        this.doorType = doorType;
    }

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public String getDoorDisplayName() {
        return doorDisplayName;
    }

    public void setDoorDisplayName(String doorDisplayName) {
        this.doorDisplayName = doorDisplayName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getQrDriver() {
        return qrDriver;
    }

    public void setQrDriver(String qrDriver) {
        this.qrDriver = qrDriver;
    }

    public String getQrCodeKey() {
        return qrCodeKey;
    }

    public void setQrCodeKey(String qrCodeKey) {
        this.qrCodeKey = qrCodeKey;
    }

    public Long getQrImageTimeout() {
        return qrImageTimeout;
    }

    public void setQrImageTimeout(Long qrImageTimeout) {
        this.qrImageTimeout = qrImageTimeout;
    }

    public Long getCreateTimeMs() {
        return createTimeMs;
    }

    public void setCreateTimeMs(Long createTimeMs) {
        this.createTimeMs = createTimeMs;
    }

    public Long getExpireTimeMs() {
        return expireTimeMs;
    }

    public void setExpireTimeMs(Long expireTimeMs) {
        this.expireTimeMs = expireTimeMs;
    }

    public Long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(Long currentTime) {
        this.currentTime = currentTime;
    }

    public List<DoorAuthLiteDTO> getSupportAuths() {
        return supportAuths;
    }

    public void setSupportAuths(List<DoorAuthLiteDTO> supportAuths) {
        this.supportAuths = supportAuths;
    }
}
