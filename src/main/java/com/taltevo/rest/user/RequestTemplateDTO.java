/*
 * Read-only template holding a button title and a list of FieldDTO entries.
 */
package com.taltevo.rest.user;

import java.util.List;

public class RequestTemplateDTO {

    private String buttonTitle;
    private List<FieldDTO> dtos;

    public String getButtonTitle() {
        return buttonTitle;
    }

    public List<FieldDTO> getDtos() {
        return dtos;
    }
}
