/*
 * Immutable step: id, kind and name are set once in the constructor and only read afterwards.
 */
package com.taltevo.android.oa.contacts.bean;

/**
 * One step of the department path shown above a contacts list (type 1 organization, 2 department).
 */
public class OAContactsLevelPath {
    /**
     * Boxed, so it may be null; compare ids with equals rather than ==.
     */
    private Long id;
    private int type;
    private String name;

    public OAContactsLevelPath(Long id, int type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
