/*
 * Settable bean for a form title entry that can nest child entries of the same type in dto,
 * forming a tree.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

public class AclinkFormTitlesDTO {
    private Long id;
    private String name;
    private Byte itemType;
    /**
     * AclinkFormTitlesStatus.fromCode maps 0 to UNNECESSARY and 1 to NECESSARY.
     */
    private Byte status;
    /**
     * Null until set, so code walking the tree must stop where dto is null or empty.
     */
    private List<AclinkFormTitlesDTO> dto;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Byte getItemType() {
        return itemType;
    }

    public void setItemType(Byte itemType) {
        this.itemType = itemType;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public List<AclinkFormTitlesDTO> getDto() {
        return dto;
    }

    public void setDto(List<AclinkFormTitlesDTO> dto) {
        this.dto = dto;
    }
}
