/*
 * Collects what is needed to grant a visitor access to one door: the visitor's phone and userName,
 * the doorId and namespaceId, an auth rule with a total count, a validity window in milliseconds,
 * free-text organization and description, and custom inputs. The bean performs no checks, so any
 * field may be null and the window may be inverted.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

public class CreateDoorVisitorCommand {
    private String phone;
    private Long doorId;
    private Integer namespaceId;
    private String userName;
    /**
     * authRuleType is a raw Byte and totalAuthAmount is an Integer. Neither is range-checked, so
     * zero or negative counts are stored as given.
     */
    private Byte authRuleType;
    private Integer totalAuthAmount;
    /**
     * validFromMs and validEndMs are separate Longs. For example, validFromMs 1000 with validEndMs
     * 500 is accepted here unchanged.
     */
    private Long validFromMs;
    private Long validEndMs;
    private String organization;
    private String description;
    /**
     * customInputs is stored by reference, so changes to the caller's list after setCustomInputs
     * show through getCustomInputs.
     */
    private List<CreateCustomFieldCommand> customInputs;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Long getDoorId() {
        return doorId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Byte getAuthRuleType() {
        return authRuleType;
    }

    public void setAuthRuleType(Byte authRuleType) {
        this.authRuleType = authRuleType;
    }

    public Integer getTotalAuthAmount() {
        return totalAuthAmount;
    }

    public void setTotalAuthAmount(Integer totalAuthAmount) {
        this.totalAuthAmount = totalAuthAmount;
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

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<CreateCustomFieldCommand> getCustomInputs() {
        return customInputs;
    }

    public void setCustomInputs(List<CreateCustomFieldCommand> customInputs) {
        this.customInputs = customInputs;
    }
}
