/*
 * Holds one door authorization as a flat bean: the door and its hardware, the user and the
 * approver, the owner, the kind and method of the grant, its status and validity window, and a
 * pair of codes with their own status. Every field is a boxed type or a String, so each one starts
 * as null and stays null until its setter runs. Nothing is checked or derived here, and each
 * getter and setter only reads or writes its matching field.
 */
package com.taltevo.aclink.rest.aclink;

public class DoorAuthDTO {
    private Long id;
    private Long doorId;
    private String doorName;
    private String hardwareId;
    private Long userId;
    private String nickname;
    private String phone;
    private Long ownerId;
    private Byte ownerType;
    private String ownerName;
    private Long approveUserId;
    /**
     * Stored as a raw Byte rather than an enum; DoorAuthType.fromCode can convert it and returns
     * null for a code it does not list, for example 5.
     */
    private Byte authType;
    private Byte authMethod;
    /**
     * Raw Byte code; DoorAuthStatus.fromCode maps 0 to 4 onto its constants and gives null for any
     * other value or for null.
     */
    private Byte status;
    private Byte rightOpen;
    /**
     * validFromMs and validEndMs are the lower and upper bounds of the validity window as Long
     * values; nothing here keeps validFromMs at or below validEndMs, and either one may be null.
     */
    private Long validFromMs;
    private Long validEndMs;
    /**
     * The two code strings are kept side by side; setting one never touches the other or
     * codeStatus.
     */
    private String newCode;
    private String oldCode;
    private Byte codeStatus;
    /**
     * An Integer rather than an int, so an unset count reads as null, not 0; unboxing it while it
     * is null throws NullPointerException.
     */
    private Integer count;
    private String description;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Byte getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(Byte ownerType) {
        this.ownerType = ownerType;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public Long getApproveUserId() {
        return approveUserId;
    }

    public void setApproveUserId(Long approveUserId) {
        this.approveUserId = approveUserId;
    }

    public Byte getAuthType() {
        return authType;
    }

    public void setAuthType(Byte authType) {
        this.authType = authType;
    }

    public Byte getAuthMethod() {
        return authMethod;
    }

    public void setAuthMethod(Byte authMethod) {
        this.authMethod = authMethod;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Byte getRightOpen() {
        return rightOpen;
    }

    public void setRightOpen(Byte rightOpen) {
        this.rightOpen = rightOpen;
    }

    public Long getValidFromMs() {
        return validFromMs;
    }

    public void setValidFromMs(Long validFromMs) {
        this.validFromMs = validFromMs;
    }

    public Long getValidEndMs() {
        return validEndMs;
    }

    public void setValidEndMs(Long validEndMs) {
        this.validEndMs = validEndMs;
    }

    public String getNewCode() {
        return newCode;
    }

    public void setNewCode(String newCode) {
        this.newCode = newCode;
    }

    public String getOldCode() {
        return oldCode;
    }

    public void setOldCode(String oldCode) {
        this.oldCode = oldCode;
    }

    public Byte getCodeStatus() {
        return codeStatus;
    }

    public void setCodeStatus(Byte codeStatus) {
        this.codeStatus = codeStatus;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
