/*
 * Read-only entry holding a numeric id, a name and a contact string, each of which may be null.
 */
package com.taltevo.rest.servicehotline;

public class HotlineDTO {
    private Long id;
    private String name;
    private String contact;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContact() {
        return contact;
    }
}
