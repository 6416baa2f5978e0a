/*
 * Request bean with two nullable strings, the identifier token and a description, each with plain
 * accessors. Its toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

/** An appeal to change the phone without the old phone's code: the new phone and why. */
public class CreateResetIdentifierAppealCommand {

    /**
     * No format or length check happens here; whatever string is set is passed on unchanged.
     */
    private String identifierToken;
    private String description;

    public String getIdentifierToken() {
        return identifierToken;
    }

    public void setIdentifierToken(String identifierToken) {
        this.identifierToken = identifierToken;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
