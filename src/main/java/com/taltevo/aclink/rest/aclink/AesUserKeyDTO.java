/*
 * Carries one user's key for one door as a flat bean. It holds the ids that link the key to an
 * authorization, a door and a user, along with display names, the hardwareId and secret, and
 * creation and expiry times. Every field is a nullable wrapper with no validation, so consumers
 * must handle missing values.
 */
package com.taltevo.aclink.rest.aclink;

public class AesUserKeyDTO {
    private Long id;
    private Long authId;
    private Long doorId;
    private Long userId;
    private String doorName;
    private String ownerName;
    private String hardwareId;
    /**
     * secret and macCopy are opaque Strings passed through unchanged. No encoding, format or
     * length is enforced here.
     */
    private String secret;
    private Byte keyType;
    private String macCopy;
    /**
     * createTimeMs and expireTimeMs are independent Long values. Nothing checks that expiry
     * follows creation, so a key with expireTimeMs 1000 and createTimeMs 2000 is stored as given.
     */
    private Long createTimeMs;
    private Long expireTimeMs;
    /**
     * syncStatus is a raw Byte rather than an enum, so any byte value can be stored and read back.
     */
    private Byte syncStatus;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAuthId() {
        return authId;
    }

    public void setAuthId(Long authId) {
        this.authId = authId;
    }

    public Long getDoorId() {
        return doorId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public Byte getKeyType() {
        return keyType;
    }

    public void setKeyType(Byte keyType) {
        this.keyType = keyType;
    }

    public String getMacCopy() {
        return macCopy;
    }

    public void setMacCopy(String macCopy) {
        this.macCopy = macCopy;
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

    public Byte getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(Byte syncStatus) {
        this.syncStatus = syncStatus;
    }

    /**
     * The userId accessors come last even though the field is declared fourth. Member order has no
     * effect on behaviour.
     */
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
