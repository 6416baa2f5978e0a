/*
 * Reply payload holding a single list of AclinkServerDTO, stored as the reference passed to
 * setListServer.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

public class ListLocalServerByOrgResponse {
    private List<AclinkServerDTO> listServer;

    public List<AclinkServerDTO> getListServer() {
        return listServer;
    }

    public void setListServer(List<AclinkServerDTO> listServer) {
        this.listServer = listServer;
    }
}
