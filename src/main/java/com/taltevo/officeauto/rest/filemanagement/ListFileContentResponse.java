package com.taltevo.officeauto.rest.filemanagement;

import java.util.List;

public class ListFileContentResponse {

    private List<String> folders;
    private List<String> files;

    public List<String> getFolders() {
        return folders;
    }

    public void setFolders(List<String> folders) {
        this.folders = folders;
    }

    public List<String> getFiles() {
        return files;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }
}
