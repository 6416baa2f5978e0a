/*
 * Describes one notice attachment by name, content URL and URI, icon URL, Integer size and id;
 * values are readable through getters only.
 */
package com.taltevo.officeauto.rest.notice;

public class EnterpriseNoticeAttachmentDTO {

    private String name;
    private String contentUrl;
    private String contentUri;
    private String iconUrl;
    /**
     * An Integer, so sizes above 2,147,483,647 cannot be held.
     */
    private Integer size;
    private Long id;

    public String getName() {
        return name;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getContentUri() {
        return contentUri;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Integer getSize() {
        return size;
    }

    public Long getId() {
        return id;
    }
}
