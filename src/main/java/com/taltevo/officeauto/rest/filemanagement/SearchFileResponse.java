/*
 * Search result in three lists: matching catalogs, then folders and files as FileContentDTO.
 * Getters return the stored lists, and no setters exist here.
 */
package com.taltevo.officeauto.rest.filemanagement;

import java.util.List;

public class SearchFileResponse {

    private List<FileCatalogDTO> catalogs;
    private List<FileContentDTO> folders;
    private List<FileContentDTO> files;

    public List<FileCatalogDTO> getCatalogs() {
        return catalogs;
    }

    public List<FileContentDTO> getFolders() {
        return folders;
    }

    public List<FileContentDTO> getFiles() {
        return files;
    }
}
