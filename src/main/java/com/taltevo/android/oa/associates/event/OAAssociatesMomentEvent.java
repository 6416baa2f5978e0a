/*
 * Event carrying a moment and an int flag, with constants 0 for adding and 1 for deleting. Unlike
 * OAAssociateToDetailEvent, the constructor takes the flag first and the moment second; the flag
 * is not checked.
 */
package com.taltevo.android.oa.associates.event;

import com.taltevo.officeauto.rest.enterprisemoment.MomentDTO;

public class OAAssociatesMomentEvent {
    public static final int ADD_MOMENT_DTO = 0;
    public static final int DELETE_MOMENT_DTO = 1;

    private int flag;
    private MomentDTO dto;

    public OAAssociatesMomentEvent(int flag, MomentDTO dto) {
        this.flag = flag;
        this.dto = dto;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public MomentDTO getDto() {
        return dto;
    }

    public void setDto(MomentDTO dto) {
        this.dto = dto;
    }
}
