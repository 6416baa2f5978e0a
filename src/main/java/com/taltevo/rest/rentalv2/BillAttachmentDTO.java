/*
 * Read-only pair of a Byte attachment type and its content string.
 */
package com.taltevo.rest.rentalv2;

public class BillAttachmentDTO {

    private Byte attachmentType;
    private String content;

    public Byte getAttachmentType() {
        return attachmentType;
    }

    public String getContent() {
        return content;
    }
}
