/*
 * Request payload that carries one preview id, filled through its setter.
 */
package com.taltevo.rest.forum;

public class GetPreviewInfoCommand {

    private Long id;

    public void setId(Long id) {
        this.id = id;
    }
}
