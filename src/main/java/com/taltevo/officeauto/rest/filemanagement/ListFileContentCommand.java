/*
 * Request listing the contents of a catalog, which an optional content id and keyword string can
 * narrow. Each field is nullable and only settable here.
 */
package com.taltevo.officeauto.rest.filemanagement;

public class ListFileContentCommand {

    private Long catalogId;
    private Long contentId;
    private String keywords;

    public void setCatalogId(Long catalogId) {
        this.catalogId = catalogId;
    }

    public void setContentId(Long contentId) {
        this.contentId = contentId;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
