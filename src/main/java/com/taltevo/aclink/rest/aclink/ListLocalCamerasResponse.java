/*
 * Reply payload holding a single list of AclinkCameraDTO, with no page anchor field.
 */
package com.taltevo.aclink.rest.aclink;

import java.util.List;

public class ListLocalCamerasResponse {
    private List<AclinkCameraDTO> aclinkCameras;

    public List<AclinkCameraDTO> getAclinkCameras() {
        return aclinkCameras;
    }

    public void setAclinkCameras(List<AclinkCameraDTO> aclinkCameras) {
        this.aclinkCameras = aclinkCameras;
    }
}
