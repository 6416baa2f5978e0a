/*
 * Reply payload holding two lists of DoorAuthLiteDTO, auths and topAuths, and a Long
 * nextPageAnchor. It mirrors the keys and topKeys layout of ListDoorAccessPasswordsResponse but
 * uses the lite DTO.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

public class ListUserAuthResponse {
    private List<DoorAuthLiteDTO> auths;
    private List<DoorAuthLiteDTO> topAuths;
    private Long nextPageAnchor;

    public List<DoorAuthLiteDTO> getAuths() {
        return auths;
    }

    public void setAuths(List<DoorAuthLiteDTO> auths) {
        this.auths = auths;
    }

    public List<DoorAuthLiteDTO> getTopAuths() {
        return topAuths;
    }

    public void setTopAuths(List<DoorAuthLiteDTO> topAuths) {
        this.topAuths = topAuths;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }
}
