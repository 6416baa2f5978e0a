/*
 * Request bean holding one set-only string naming a template type.
 */
package com.taltevo.rest.user;

public class GetCustomRequestTemplateCommand {

    private String templateType;

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }
}
