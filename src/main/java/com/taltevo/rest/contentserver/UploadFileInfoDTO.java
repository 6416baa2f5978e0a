/*
 * Wraps the list of UploadFileInfo entries for an upload. The list is held by reference, and
 * toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.contentserver;

import com.taltevo.util.StringHelper;

import java.util.List;

public class UploadFileInfoDTO {
    private List<UploadFileInfo> infos;

    public List<UploadFileInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<UploadFileInfo> infos) {
        this.infos = infos;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
