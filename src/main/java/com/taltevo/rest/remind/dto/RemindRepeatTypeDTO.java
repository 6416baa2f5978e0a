/*
 * Read-only pair of a Byte repeat id and its name.
 */
package com.taltevo.rest.remind.dto;

public class RemindRepeatTypeDTO {

    private String name;
    private Byte id;

    public String getName() {
        return name;
    }

    public Byte getId() {
        return id;
    }
}
