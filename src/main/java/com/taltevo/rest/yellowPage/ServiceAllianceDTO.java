/*
 * Describes one service alliance entry: its name, template type, owner, category and its own id.
 * It has getters only, and the Long ids are boxed, so absent ones read as null.
 */
package com.taltevo.rest.yellowPage;

public class ServiceAllianceDTO {

    private String name;

    private String templateType;
    private Long ownerId;
    private Long categoryId;
    private Long id;

    public String getTemplateType() {
        return templateType;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
