/*
 * Signup request carrying a type string, a user identifier, an override switch, a channel id, a
 * namespace id and a region code, printed as JSON by toString through StringHelper.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class SignupCommandByAppKey {
    private String type;
    private String userIdentifier;
    /**
     * An Integer switch rather than a boolean, so null, 0 and other values can all arrive, and
     * this class gives none of them a meaning.
     */
    private Integer ifExistsThenOverride;
    /**
     * The underscored name carries into getChannel_id and setChannel_id, so bean-based mappers see
     * the property as channel_id.
     */
    private Long channel_id;
    private Integer namespaceId;
    private Integer regionCode;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public Integer getIfExistsThenOverride() {
        return ifExistsThenOverride;
    }

    public void setIfExistsThenOverride(Integer ifExistsThenOverride) {
        this.ifExistsThenOverride = ifExistsThenOverride;
    }

    public Long getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(Long channel_id) {
        this.channel_id = channel_id;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Integer getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(Integer regionCode) {
        this.regionCode = regionCode;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
