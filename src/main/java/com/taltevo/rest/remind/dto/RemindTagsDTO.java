/*
 * Describes a remind tag by id, name and colour; the id is the only field with a setter.
 */
package com.taltevo.rest.remind.dto;

public class RemindTagsDTO {

    private Long id;
    private String name;
    private String colour;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getColour() {
        return colour;
    }
}
