/*
 * Wraps either a LabelGroupDTO or a LabelDTO; the constructor chosen sets type and leaves the
 * other DTO null, and neither DTO can be replaced afterwards.
 */
package com.taltevo.android.oa.contacts.bean;

import com.taltevo.rest.neworganization.LabelDTO;
import com.taltevo.rest.neworganization.LabelGroupDTO;

/**
 * A label group (type 1) or a label (type 2) in the label picker.
 */
public class OAContactsSelectLabel {
    private int type;
    private LabelGroupDTO groupDTO;
    private LabelDTO labelDTO;
    /**
     * Starts at 0.
     */
    private int selectStatus;
    /**
     * Starts false until setExpand is called.
     */
    private boolean expand;

    public OAContactsSelectLabel(LabelGroupDTO groupDTO) {
        this.groupDTO = groupDTO;
        this.type = 1;
    }

    public OAContactsSelectLabel(LabelDTO labelDTO) {
        this.labelDTO = labelDTO;
        this.type = 2;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        // Changes only the tag; the DTO passed to the constructor stays as it was.
        this.type = type;
    }

    public LabelGroupDTO getGroupDTO() {
        return groupDTO;
    }

    public LabelDTO getLabelDTO() {
        return labelDTO;
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
