/*
 * Name and value pair of strings. It can be built empty and filled by setters, or filled at once
 * through the two-argument constructor.
 */
package com.taltevo.aclink.rest.aclink;

public class KeyAuthInfoDTO {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Leaves both fields null.
     */
    public KeyAuthInfoDTO() {
    }

    public KeyAuthInfoDTO(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
