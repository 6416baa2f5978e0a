/*
 * A moment tag as an id and a display name, both read-only here.
 */
package com.taltevo.officeauto.rest.enterprisemoment;

public class MomentTagDTO {

    private String name;
    private Long id;

    public String getName() {
        return name;
    }

    public Long getId() {
        return id;
    }
}
