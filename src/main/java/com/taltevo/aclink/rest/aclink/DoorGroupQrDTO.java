package com.taltevo.aclink.rest.aclink;

import com.taltevo.aclink.rest.aclink.weigen.WeigenGroupQrDTO;
import java.util.List;

public class DoorGroupQrDTO {
    private String keyQr;
    private String groupQr;
    private List<WeigenGroupQrDTO> groups;

    public String getKeyQr() {
        return keyQr;
    }

    public void setKeyQr(String keyQr) {
        this.keyQr = keyQr;
    }

    public String getGroupQr() {
        return groupQr;
    }

    public void setGroupQr(String groupQr) {
        this.groupQr = groupQr;
    }

    public List<WeigenGroupQrDTO> getGroups() {
        return groups;
    }

    public void setGroups(List<WeigenGroupQrDTO> groups) {
        this.groups = groups;
    }
}
