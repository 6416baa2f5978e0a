/*
 * Response wrapping the list of FileCatalogDTO entries; setCatalogs and getCatalogs pass the same
 * list by reference.
 */
package com.taltevo.officeauto.rest.filemanagement;

import java.util.List;

public class ListFileCatalogResponse {

    private List<FileCatalogDTO> catalogs;

    public List<FileCatalogDTO> getCatalogs() {
        return catalogs;
    }

    public void setCatalogs(List<FileCatalogDTO> catalogs) {
        this.catalogs = catalogs;
    }
}
