/*
 * Holds the input of a general-task update: the task id, title, content, deadline, one process
 * user, carbon-copy users, and attached image and file values. It has setters only. Every field is
 * a nullable wrapper or list stored by reference as given, so a list changed after it is set is
 * also changed inside this command.
 */
package com.taltevo.rest.generaltask;

import java.util.List;

public class UpdateGeneralTaskCommand {
    private List<GeneralTaskImageValue> images;
    private List<GeneralTaskFileValue> files;


    private Long id;
    private String title;
    private String content;
    private GeneralTaskUserDTO processUser;
    private Long deadline;
    private List<GeneralTaskUserDTO> carbonCopyUsers;

    public void setId(Long id) {
        this.id = id;
    }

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

    public void setImages(List<GeneralTaskImageValue> images) {
        this.images = images;
    }

    public void setFiles(List<GeneralTaskFileValue> files) {
        this.files = files;
    }
}
