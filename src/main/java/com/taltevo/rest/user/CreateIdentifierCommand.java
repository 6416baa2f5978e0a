/*
 * Request bean carrying what is needed to create an identifier for a user: a namespace id, a user
 * id, an identifier type code, the identifier token and free-form extra info. All five are
 * nullable wrappers with plain accessors and no checks, so callers must validate them before use.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class CreateIdentifierCommand {
    private Integer namespaceId;
    private String extraInfo;
    private String identifierToken;
    /**
     * Nullable Byte. The only code IdentifierType defines is 0, for ID_CARD, and
     * IdentifierType.fromCode gives null for anything else.
     */
    private Byte identifierType;
    private Long userId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getIdentifierToken() {
        return identifierToken;
    }

    public void setIdentifierToken(String identifierToken) {
        this.identifierToken = identifierToken;
    }

    public Byte getIdentifierType() {
        return identifierType;
    }

    public void setIdentifierType(Byte identifierType) {
        this.identifierType = identifierType;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
