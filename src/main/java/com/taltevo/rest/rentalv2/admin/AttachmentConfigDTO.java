/*
 * Holds one nullable Byte attachment type code and exposes it only through a getter.
 */
package com.taltevo.rest.rentalv2.admin;

public class AttachmentConfigDTO {

    private Byte attachmentType;

    public Byte getAttachmentType() {
        return attachmentType;
    }
}
