/*
 * Describes one identifier of a user: a Byte type code, the identifier token and a free-form extra
 * info string, printed as JSON through StringHelper.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class UserIdentifierDetailInfo {
    /**
     * Boxed Byte, so null means the type was not set; this class gives its values no meaning.
     */
    private Byte identifierType;
    private String identifierToken;
    /**
     * Opaque text held as given; nothing here parses it.
     */
    private String extraInfo;

    public Byte getIdentifierType() {
        return identifierType;
    }

    public void setIdentifierType(Byte identifierType) {
        this.identifierType = identifierType;
    }

    public String getIdentifierToken() {
        return identifierToken;
    }

    public void setIdentifierToken(String identifierToken) {
        this.identifierToken = identifierToken;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
