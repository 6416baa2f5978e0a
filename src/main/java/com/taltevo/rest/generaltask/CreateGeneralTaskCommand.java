/*
 * A request that creates a task, filled only by setters. It carries the title and content, one
 * processing user, a deadline, carbon copy users, namespace, organization, parent task, module,
 * and attached images and files.
 */
package com.taltevo.rest.generaltask;

import java.util.List;

public class CreateGeneralTaskCommand {
    private List<GeneralTaskImageValue> images;
    private List<GeneralTaskFileValue> files;


    private String title;
    private String content;
    /**
     * A single GeneralTaskUserDTO, while carbonCopyUsers holds any number of them.
     */
    private GeneralTaskUserDTO processUser;
    /**
     * A Long, the same type GeneralTaskDTO uses for its deadline, while that class keeps its other
     * times as Timestamp.
     */
    private Long deadline;
    private List<GeneralTaskUserDTO> carbonCopyUsers;
    private Integer namespaceId;
    private Long organizationId;
    /**
     * Stays null unless setParentId is called.
     */
    private Long parentId;
    private Long moduleId;
    private String moduleType;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setProcessUser(GeneralTaskUserDTO processUser) {
        this.processUser = processUser;
    }

    public void setDeadline(Long deadline) {
        this.deadline = deadline;
    }

    public void setCarbonCopyUsers(List<GeneralTaskUserDTO> carbonCopyUsers) {
        this.carbonCopyUsers = carbonCopyUsers;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setImages(List<GeneralTaskImageValue> images) {
        this.images = images;
    }

    public void setFiles(List<GeneralTaskFileValue> files) {
        this.files = files;
    }
}
