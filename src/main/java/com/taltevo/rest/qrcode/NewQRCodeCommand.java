/*
 * Input for creating a QR code: a logo URI, a description, and an action given by a type byte plus
 * a data string. Each field is filled only through its setter.
 */
package com.taltevo.rest.qrcode;

public class NewQRCodeCommand {

    private String logoUri;
    private String description;
    private String actionData;
    private Byte actionType;

    public void setLogoUri(String logoUri) {
        this.logoUri = logoUri;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setActionData(String actionData) {
        this.actionData = actionData;
    }

    public void setActionType(Byte actionType) {
        this.actionType = actionType;
    }
}
