/*
 * Holds a selectType byte, a selection name, an id and an avatar URL, exposed only through getters
 * and possibly null.
 */
package com.taltevo.rest.flow;

public class FlowUserSelectionDTO {

    private Byte selectType;
    private String selectionName;
    private Long id;
    private String avatarUrl;

    public Byte getSelectType() {
        return selectType;
    }

    public String getSelectionName() {
        return selectionName;
    }

    public Long getId() {
        return id;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
