package com.taltevo.rest.rentalv2;

public class BillAttachmentDTO {

    private String attachmentType;
    private String content;

    public String getAttachmentType() {
        return attachmentType;
    }

    public String getContent() {
        return content;
    }
}
