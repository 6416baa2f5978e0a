/*
 * Response splitting a listing into folders and files, two independent FileContentDTO lists.
 * Either list may be null or empty on its own, and the setters keep the passed lists by reference.
 */
package com.taltevo.officeauto.rest.filemanagement;

import java.util.List;

public class ListFileContentResponse {

    private List<FileContentDTO> folders;
    private List<FileContentDTO> files;

    public List<FileContentDTO> getFolders() {
        return folders;
    }

    public void setFolders(List<FileContentDTO> folders) {
        this.folders = folders;
    }

    public List<FileContentDTO> getFiles() {
        return files;
    }

    public void setFiles(List<FileContentDTO> files) {
        this.files = files;
    }
}
