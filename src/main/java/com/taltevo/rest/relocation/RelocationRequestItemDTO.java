/*
 * One relocation item: its name, an Integer quantity that reads null when absent, and an
 * AttachmentDescriptor for its content URL.
 */
package com.taltevo.rest.relocation;

public class RelocationRequestItemDTO {

    private String itemName;
    private AttachmentDescriptor attachment;
    private Integer itemQuantity;

    public String getItemName() {
        return itemName;
    }

    public AttachmentDescriptor getAttachment() {
        return attachment;
    }

    public Integer getItemQuantity() {
        return itemQuantity;
    }
}
